/*
 * Collects a name, a gender, optional interest tags and an optional free-text health note, then
 * submits them to follow the dietitian whose id arrives in the "diecanId" extra. onCreate binds
 * the views, requests the tag list from the server, and wires the listeners; the tag list arrives
 * asynchronously and fills the list adapter. mChecked holds the chosen tag names and is shared by
 * the item click listener, the adapter's row rendering and commit. The submit button is switched
 * on once the name is non-empty and the gender text is no longer its placeholder. On a successful
 * submit it broadcasts a refresh, marks the dietitian as followed in DieticanHomePageNew's static
 * detail, and closes.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.AttentionTagVo;
import com.briritix.attentionVo.AttentionVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.view.MyPersonInfoListView;
import com.briritix.util.CheckNameDialog;
import com.briritix.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//完善个人信息主页
public class PersonalInfoActivity extends Activity implements View.OnClickListener {

    /**
     * 下一步按钮
     */
    @Bind(R.id.tx_ok)
    TextView tx_ok;
    /**
     * 填写姓名输入框
     */
    @Bind(R.id.tx_name)
    EditText txName;
    /**
     * 性别输入框
     */
    @Bind(R.id.tx_sex)
    TextView txSex;
    /**
     * 自我描述输入框
     */
    @Bind(R.id.btn_health_diy)
    RelativeLayout btnHealthDiy;

    /**
     * 返回按钮
     */
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    /**
     * 手动填写的健康信息栏
     */
    @Bind(R.id.diy_info)
    TextView diyInfo;
    /**
     * 手动填写健康信息修改按钮
     */
    @Bind(R.id.edit_img)
    ImageView editImg;
    /**
     * 个人信息TAG列表
     */
    @Bind(R.id.my_tag_list)
    MyPersonInfoListView myTagList;

    /**
     * Last text confirmed in the health dialog; it is also copied into diyInfo, and commit reads
     * diyInfo rather than this field.
     */
    String tx_diyhealth = null;

    /**
     * Created once in init and reused by every commit call, so a retry after a failure overwrites
     * the same object's fields.
     */
    AttentionVo attentionVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        // Kept as a string; commit parses it with Integer.valueOf only when it is non-empty.
        diecanId = getIntent().getStringExtra("diecanId");
        // The request is asynchronous, so init runs immediately and the tag list stays empty until
        // the callback arrives.
        getAttentionTags();
        init();
    }

    /**
     * Null until the tag request succeeds; the adapter's getCount treats null as zero rows.
     */
    List<AttentionTagVo> attentionTags;

    //获取关注标签
    private void getAttentionTags() {
        // On failure the callback does nothing, so no adapter is attached and the tag list shows
        // nothing.
        ApiService.getHttpService().getAttentionTags(new Callback<List<AttentionTagVo>>() {
            @Override
            public void success(List<AttentionTagVo> attentionTagVos, Response response) {
                attentionTags = attentionTagVos;
                // Retrofit delivers callbacks on the Android main thread, so the list view can be
                // touched here.
                settaglist();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Called on each successful tag load and builds a fresh adapter over attentionTags, so that
     * list and the adapter's listtag are the same list.
     */
    private void settaglist() {//设置标签列表

        mytagadapter = new TagListAdapter(this, attentionTags);//创建适配器列表
        myTagList.setAdapter(mytagadapter);  //设置适配器

        myTagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//标签点击事件处理
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is keyed by tag name: the first tap on tag "A" stores A→A and the
                // second tap removes it. Two tags with the same name therefore toggle together.
                if (mChecked.containsKey(attentionTags.get(position).getName())) {
                    mChecked.remove(attentionTags.get(position).getName());
                } else {
                    mChecked.put(attentionTags.get(position).getName(), attentionTags.get(position).getName());
                }
                // Redraws the rows so getView swaps the selected and not-selected icons for the
                // changed tag.
                mytagadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Used as a set of tag names; the value only repeats the key, and commit reads only the keys.
     */
    Map<String, String> mChecked = new HashMap<String, String>();//标签选择标记列表

    /**
     * tx_ok gets no listener here; it is attached only when the name and gender checks pass.
     */
    private void init() {

        attentionVo = new AttentionVo();

        //绑定注册监听

        // 注册txSex监听
        txSex.setOnClickListener(this);

        // 注册leftbt监听
        leftbt.setOnClickListener(this);

        // 注册btnHealthDiy监听
        btnHealthDiy.setOnClickListener(this);


        //注册姓名改变监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Re-checked after every edit. An empty name switches the button off. A non-empty name
            // with the gender still at its placeholder leaves the button as it was.
            @Override
            public void afterTextChanged(Editable s) {
                //判断是否填写了姓名
                if (!TextUtils.isEmpty(txName.getText())) {
                    //判断是否填写了性别
                    if (!txSex.getText().equals("性别")) {//都填写了,打开提交按钮
                        // Turns the button on: green-style background, clickable, listener
                        // attached, white text.
                        tx_ok.setBackgroundColor(getResources().getColor(
                                R.color.btn_ok_bg));
                        tx_ok.setClickable(true);
                        tx_ok.setOnClickListener(PersonalInfoActivity.this);
                        tx_ok.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {

                    tx_ok.setBackgroundColor(getResources().getColor(
                            R.color.white));

                    tx_ok.setOnClickListener(PersonalInfoActivity.this);
                    tx_ok.setTextColor(getResources().getColor(R.color.black));
                    // Must stay after setOnClickListener, because setting a listener makes a view
                    // clickable again; reversing the order would leave the button tappable.
                    tx_ok.setClickable(false);
                }
            }

        };
        txName.addTextChangedListener(textWatcher);

    }

    /**
     * Default "" covers the field's state before onCreate reads the intent extra.
     */
    String diecanId = "";

    @Override
    public void onClick(View v) {
        // One dispatcher for back, submit, gender and health-note views, matched by view id.
        switch (v.getId()) {
            case R.id.leftbt:
                this.finish();
                break;
            case R.id.tx_ok:
                // Records an analytics event before the submit request is built.
                MobclickAgent.onEvent(this, "2_0_fasong");
                commit();
                break;
            case R.id.tx_sex:
                showChooseSexDialog();
                break;
            case R.id.btn_health_diy:
                showDiyHealthDialog();
                break;

        }

    }

    List<String> mytag = new ArrayList<String>();

    /**
     * Builds the request from the current screen state: tag names from mChecked, the name and
     * gender as shown, the dietitian id if given, and the health note unless the placeholder is
     * still shown.
     */
    private void commit() {
        //组装提交数据
        //姓名,标签,性别
        mytag.clear();
        // HashMap iteration order is unspecified, so the submitted tag order need not match the
        // order the tags were tapped.
        Set set = mChecked.entrySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String posion = (String) entry.getKey();
            mytag.add(posion);
        }
        attentionVo.setAttentionTags(mytag);
        attentionVo.setName(txName.getText().toString());
        attentionVo.setGender(txSex.getText().toString());
        // For "12", Integer.valueOf gives 12. A non-numeric string throws NumberFormatException
        // here, before any request is sent.
        if (!diecanId.equals("")) {
            attentionVo.setDieticanId(Integer.valueOf(diecanId));
        }
        // The placeholder text means no note was entered, so no remark is set.
        if (!diyInfo.getText().equals("其他(手动填写)")) {
            attentionVo.setRemark(diyInfo.getText().toString());
        }

        // 提交数据
        ApiService.getHttpService().userAttentionDietican(attentionVo, new Callback<SmsVo>() {
            @Override
            public void success(SmsVo smsVo, Response response) {
                // Other screens listening for this action can reload after the follow succeeds.
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("com.task.recevierefresh");
                sendBroadcast(refreshIntent);
                Toast.makeText(PersonalInfoActivity.this, "已关注", Toast.LENGTH_SHORT).show();
                // Updates the shared detail object of the dietitian page directly, so it shows the
                // followed state without reloading.
                DieticanHomePageNew.dieticanDetailVo.setIsAttention("1");
                finish();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The screen stays open on failure, so the user can press submit again.
                Toast.makeText(PersonalInfoActivity.this, Constants.error + "关注失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Runs after a gender is picked. Unlike the text watcher, an empty name shows the name prompt
     * dialog instead of switching the button off.
     */
    private void checkIsOK() {
        //判断是否填写了姓名
        if (!TextUtils.isEmpty(txName.getText())) {
            //判断是否填写了性别
            if (!txSex.getText().equals("性别")) {//都填写了,打开提交按钮
                tx_ok.setBackgroundColor(getResources().getColor(
                        R.color.btn_ok_bg));
                tx_ok.setClickable(true);
                tx_ok.setOnClickListener(PersonalInfoActivity.this);
                tx_ok.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            showNameDiaolog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟，统计方式
        MobclickAgent.onPause(this);
    }

    /**
     * The dialog's button only dismisses it; the user then fills in the name field.
     */
    private void showNameDiaolog() {
        com.briritix.util.CheckNameDialog.namedialog namedialog = new CheckNameDialog.namedialog(
                this);
        namedialog.setmyOnclick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        namedialog.creat().show();
    }

    /**
     * 选择性别dialog
     */
    private void showChooseSexDialog() {

        // This outer SexDialog is only needed to create the inner sexdialog; creat builds and
        // shows a separate themed SexDialog.
        final SexDialog sexDialog = new SexDialog(this);
        SexDialog.sexdialog dialog = sexDialog.new sexdialog(this);
        // 获取设置性别的View
        dialog.creat().show();
    }

    /**
     * 手动填写健康信息dialog
     */
    private void showDiyHealthDialog() {

        final DiyHealthyDialog diyhealth = new DiyHealthyDialog(this);
        DiyHealthyDialog.mydialog dialog = diyhealth.new mydialog(this);
        dialog.creat().show();
    }

    /**
     * @Description: 性别弹出框
     */
    class SexDialog extends Dialog {

        public SexDialog(Context context) {
            super(context);
        }

        public SexDialog(Context context, int theme) {
            super(context, theme);
        }



        /*
         * 继承方式实现性别弹出框
         * */
        public class sexdialog {
            private Context context;

            public sexdialog(Context context) {
                this.context = context;
            }

            /**
             * Inflates the gender layout into a new dialog with the Dialog style and wires the two
             * choices. findViewById on the dialog finds the buttons only because the layout was
             * added first.
             */
            public SexDialog creat() {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final SexDialog dialog = new SexDialog(context, R.style.Dialog);
                View layout = inflater.inflate(
                        R.layout.personal_sex_dialog, null);

                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.getWindow().getAttributes().windowAnimations = 1;


                dialog.findViewById(R.id.relativeLayout_men).setOnClickListener(new View.OnClickListener() {//点击每个性别都要回调了
                    @Override
                    public void onClick(View v) {
                        // Sets the text before checkIsOK so the button check sees the new gender.
                        txSex.setText("男");
                        checkIsOK();
                        dialog.dismiss();

                    }
                });
                dialog.findViewById(R.id.relativeLayout_women).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txSex.setText("女");
                        checkIsOK();
                        dialog.dismiss();
                    }
                });
                // Replaces the content with the same layout view that already holds the wired
                // listeners.
                dialog.setContentView(layout);
                return dialog;
            }
        }
    }


    /**
     * Same builder pattern as SexDialog, for the free-text health note.
     */
    class DiyHealthyDialog extends Dialog {

        public DiyHealthyDialog(Context context) {
            super(context);
        }

        public DiyHealthyDialog(Context context, int theme) {
            super(context, theme);
        }



        /*
         * 继承方式实现手动填写健康信息弹出框
         * */
        public class mydialog {
            private Context context;

            public mydialog(Context context) {
                this.context = context;
            }

            public DiyHealthyDialog creat() {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final DiyHealthyDialog dialog = new DiyHealthyDialog(context, R.style.Dialog);
                View layout = inflater.inflate(
                        R.layout.dialog_personal_info_health_diy, null);

                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.getWindow().getAttributes().windowAnimations = 1;

                // When a note already exists, the edit box is pre-filled with it and the cursor is
                // moved to its end.
                if (!diyInfo.getText().equals("其他(手动填写)")) {
                    EditText mytx = (EditText) dialog.findViewById(R.id.dialog_tx);
                    mytx.setText(diyInfo.getText());
                    mytx.setSelection(mytx.getText().length());
                }

                // Copies the entered text to diyInfo and tx_diyhealth, then switches the side icon
                // to the edit icon and resizes it. An empty entry is also accepted.
                dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText tx = (EditText) dialog.findViewById(R.id.dialog_tx);
                        tx_diyhealth = tx.getText().toString();
                        diyInfo.setText(tx_diyhealth);
                        // View.setBackground exists from API 16; older versions use
                        // setBackgroundResource for the same icon.
                        if (Build.VERSION.SDK_INT >= 16) {
                            editImg.setBackground(getResources().getDrawable(R.drawable.icon_com_edit));
                        } else {
                            editImg.setBackgroundResource(R.drawable.icon_com_edit);

                        }
                        // Converts 30dp to pixels, with +0.5 rounding before the int cast
                        // truncates: density 1.5 gives 45.5 and becomes 45, and density 2.0 gives
                        // 60.5 and becomes 60.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (30 * getResources().getDisplayMetrics().density + 0.5f), (int) (30 * getResources().getDisplayMetrics().density + 0.5f));
                        editImg.setLayoutParams(layoutParams);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(layout);
                return dialog;
            }
        }
    }


    //标签适配器
    class TagListAdapter extends BaseAdapter {

        Context Mcontext = null;
        /**
         * Caches one inflated row per position and ignores convertView, so each position keeps its
         * own view for the adapter's lifetime.
         */
        HashMap<Integer, View> map = new HashMap<Integer, View>();
        List<AttentionTagVo> listtag = new ArrayList<AttentionTagVo>();

        public TagListAdapter(Context context, List<AttentionTagVo> list) {
            listtag = list;
            Mcontext = context;
        }

        public int getCount() {
            // A null list, for example before tags load, gives zero rows instead of throwing.
            return (listtag == null) ? 0 : listtag.size();
        }

        public Object getItem(int position) {
            return listtag.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // A position is inflated the first time it is shown; later calls reuse the cached view
            // and its holder.
            if (map.get(position) == null) {
                LayoutInflater mInflater = (LayoutInflater) Mcontext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.listitem_people_info_tag, null);
                holder = new ViewHolder();
                holder.selected = (CheckBox) convertView
                        .findViewById(R.id.my_check_box);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.text_check = (TextView) convertView
                        .findViewById(R.id.text_check);
                map.put(position, convertView);
                convertView.setTag(holder);
            } else {
                convertView = map.get(position);
                holder = (ViewHolder) convertView.getTag();
            }
            // Reads the activity's attentionTags, which is the same list as listtag because
            // settaglist passes it in.
            if (mChecked.containsKey(attentionTags.get(position).getName())) {
                holder.text_check
                        .setBackgroundResource(R.drawable.icon_selecte);
            } else {
                holder.text_check
                        .setBackgroundResource(R.drawable.icon_not_selecte);
            }
            // The name is set on every call, whether the row is new or cached.
            holder.name.setText(listtag.get(position).getName());
            return convertView;
        }
    }

    /**
     * Selection is shown through text_check's background; the CheckBox is looked up and held here.
     */
    class ViewHolder {
        TextView name;
        CheckBox selected;
        TextView text_check;
    }

    /**
     * Assigned in settaglist and needed by the item click listener to redraw after a toggle.
     */
    TagListAdapter mytagadapter;//声明个人信息TAG列表适配器
}
