/*
 * Shows a user's health profile and a paged list of dietitian records on one screen with two tabs,
 * and sends profile edits back to the server. onCreate binds the views, resets the shared
 * Config.infoAndRecordVo and Config.profileVoadd objects and calls findView, which wires the
 * listeners and starts initdata one second later. initdata fetches the first page of records and
 * the profile; the profile callback copies the data into the Config objects and showview renders
 * them. Once the first onResume has cleared is_first, every showview call ends in saveInfo, so the
 * Config objects are the state that showview reads and saveInfo sends.
 */
package com.briritix.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanInfoRecordAdapter;
import com.briritix.adapter.DieticanRecordAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.HomeTipsVo;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.ProfileVo;
import com.briritix.beanv3.InfoAndRecordBackVo;
import com.briritix.beanv3.InfoAndRecordVo;
import com.briritix.beanv3.V3PRecordInfoVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.imagelook.ImagePagerActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.datasel.DataMoreSelAccept;
import com.briritix.ui.datasel.DataMoreSelCancer;
import com.briritix.ui.datasel.DataSigleSelCancer;
import com.briritix.ui.family.BirthDayActivityNew;
import com.briritix.util.NoScrollListview;
import com.briritix.util.PrefInstance;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks for the tabs and every editable row itself; onClick dispatches on the view id.
 */
public class DieticanInfoAndRecord extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.sel_info)
    TextView sel_info;
    @Bind(R.id.sel_record)
    TextView sel_record;
    @Bind(com.cjj.R.id.info)
    ScrollView info;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    @Bind(R.id.sex_re)
    RelativeLayout sex_re;
    @Bind(R.id.sex_text)
    TextView sex_text;
    @Bind(R.id.bir_re)
    RelativeLayout bir_re;
    @Bind(R.id.bir_text)
    TextView bir_text;
    @Bind(R.id.sel_weight)
    RelativeLayout sel_weight;
    @Bind(R.id.sel_height)
    RelativeLayout sel_height;
    @Bind(R.id.height)
    TextView height;
    @Bind(R.id.weight)
    TextView weight;

    @Bind(R.id.pc_bmi_result)
    TextView pc_bmi_result;
    @Bind(R.id.pc_bmi_result_value)
    TextView pc_bmi_result_value;

    @Bind(R.id.dietican_re)
    RelativeLayout dietican_re;
    @Bind(R.id.dietican_text)
    TextView dietican_text;
    @Bind(R.id.cancer_re)
    RelativeLayout cancer_re;
    @Bind(R.id.cancer_text)
    TextView cancer_text;
    @Bind(R.id.now_re)
    RelativeLayout now_re;
    @Bind(R.id.now_text)
    TextView now_text;
    @Bind(com.cjj.R.id.line1)
    TextView line1;
    @Bind(R.id.accept_re)
    RelativeLayout accept_re;
    @Bind(R.id.accept_text)
    TextView accept_text;
    @Bind(R.id.main_re)
    RelativeLayout main_re;
    @Bind(R.id.main_text)
    TextView main_text;

    @Bind(R.id.evaluat)
    NoScrollListview evaluat;

    @Bind(R.id.leftbt)
    LinearLayout leftbt;

    @Bind(R.id.listview)
    ListView listview;

    /**
     * Progress toast shown in findView; the records callback in initdata ends it with success or
     * error.
     */
    LoadToast lt;

    /**
     * Entries from the profile response's ask-for-illness list, shown in evaluat; it is cleared
     * and then replaced as a whole on each profile load.
     */
    private List<V3PRecordInfoVo> listthree = new ArrayList<>();
    DieticanRecordAdapter adapter;
    DieticanInfoRecordAdapter adapterthree;
    /**
     * Backing list of the record tab. initdata replaces it with the first page, getmoredata
     * appends to it, and the item click handler reads it by position.
     */
    private List<V3PRecordVo> questionHistoryList = new ArrayList<>();
    /**
     * Index of the last page loaded. initdata resets it to 0; getmoredata asks for page + 1 and
     * advances it only after a non-null reply, so a failed load-more asks for the same page next
     * time.
     */
    private int page = 0;
    private int pagesize = 10;

    /**
     * Last profile response; its id decides whether saveInfo creates a record or updates one. It
     * stays the empty instance until a response with a disease object arrives.
     */
    private InfoAndRecordBackVo result = new InfoAndRecordBackVo();
    /**
     * Cleared by the first onResume. While it is false, every showview call ends with saveInfo,
     * including the call from initdata.
     */
    private boolean is_first = true;
    /**
     * Intent extra; the value "report" opens the screen on the record tab. It is null when the
     * extra is absent, which findView checks.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_and_record);
        // Must come before findView, which uses the bound fields.
        ButterKnife.bind(this);
        // Fresh shared objects are created before any request starts, so values from an earlier
        // visit do not reach showview or saveInfo.
        Config.infoAndRecordVo = new InfoAndRecordVo();
        Config.profileVoadd = new ProfileVo();
        type = getIntent().getStringExtra("type");
        findView();
    }

    private void findView() {
        leftbt.setOnClickListener(this);
        sel_info.setOnClickListener(this);
        sel_record.setOnClickListener(this);

        sex_re.setOnClickListener(this);
        bir_re.setOnClickListener(this);
        sel_weight.setOnClickListener(this);
        sel_height.setOnClickListener(this);
        dietican_re.setOnClickListener(this);
        cancer_re.setOnClickListener(this);
        now_re.setOnClickListener(this);
        accept_re.setOnClickListener(this);
        main_re.setOnClickListener(this);

        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        // Pull-down reloads from page 0; pull-up appends the next page.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                getmoredata();
            }
        });
        lt.show();
        // initdata runs once after a one-second delay on the Timer's background thread, not on the
        // UI thread; only the two requests are started there.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                initdata();
            }
        }, 1000);

        // report entries open the saved report images
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only records of type 1 respond to a tap; they open the images whose names are
                // saved as a comma-separated list under reporturl. For example "a.jpg,b.jpg" gives
                // two URLs, each prefixed with Config.imgUrlHead, and the viewer starts at the
                // first. An empty or missing preference opens the viewer with an empty list.
                if (questionHistoryList.get(position).getType() == 1) {
                    String url = PrefInstance.getInstance(DieticanInfoAndRecord.this).getString("reporturl", "");
                    ArrayList<String> ls = new ArrayList<String>();
                    if (url != null && !url.equals("")) {
                        String[] strings = url.split(",");
                        for (int i=0; i<strings.length; i++) {
                            ls.add(Config.imgUrlHead + strings[i]);
                        }
                    }
                    imageBrower(0, ls);

                    // Reports the read to the server; both outcomes are ignored.
                    ApiService.getHttpService().readhometips(new Callback<HomeTipsVo>() {
                        @Override
                        public void success(HomeTipsVo homeTipsVo, Response response) {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                }
            }
        });

        // 转自其他界面
        if (type != null && type.equals("report")) {
            // Same switch as the sel_record branch of onClick, so the record tab is showing from
            // the start.
            materialRefreshLayout.setVisibility(View.VISIBLE);
            info.setVisibility(View.GONE);
            sel_info.setTextColor(getResources().getColor(R.color.alahgreen));
            sel_info.setBackgroundResource(R.drawable.setbg_round_green_whitebg);
            sel_record.setTextColor(getResources().getColor(R.color.white));
            sel_record.setBackgroundResource(R.drawable.setbg_round_green);
        }
    }

    /**
     * Sends two independent requests, records and profile, whose callbacks may finish in either
     * order. Only the records callback ends the toast and the refresh indicator.
     */
    private void initdata() {
        page = 0;

        ApiService.getHttpService().getDieticanRecord(page, pagesize, new Callback<List<V3PRecordVo>>() {
            @Override
            public void success(List<V3PRecordVo> recordVoList, Response response) {
                // The old list is cleared and its adapter notified before the reference is
                // replaced, so a null reply leaves the tab empty.
                questionHistoryList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                if (recordVoList != null) {
                    questionHistoryList = recordVoList;
                    adapter = new DieticanRecordAdapter(DieticanInfoAndRecord.this, questionHistoryList);
                    listview.setAdapter(adapter);
                    // Exactly 10 items means a full page, so load-more is switched on; a shorter
                    // page leaves the setting as it was.
                    if (questionHistoryList.size() == 10)
                        materialRefreshLayout.setLoadMore(true);
                }

                // Scrolls the profile tab back to the top after each reload.
                info.smoothScrollTo(0,0);
                lt.success();
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                materialRefreshLayout.finishRefresh();
                lt.error();
            }
        });
        // Profile request. Its failure is silent, so values already on screen stay.
        ApiService.getHttpService().getdisease(0, new Callback<InfoAndRecordBackVo>() {
            @Override
            public void success(InfoAndRecordBackVo infoAndRecordVo, Response response) {
                listthree.clear();
                if (adapterthree != null) adapterthree.notifyDataSetChanged();
                if (infoAndRecordVo != null) {
                    if (infoAndRecordVo.getDisease() != null) {
                        result = infoAndRecordVo;
                        Config.infoAndRecordVo = infoAndRecordVo.getDisease();

                        // A missing weight or height becomes "0" so that Double.valueOf never
                        // receives null; a height of 0 later makes bmi show its height-not-filled
                        // label.
                        if (infoAndRecordVo.getDisease().getWeight() == null) infoAndRecordVo.getDisease().setWeight("0");
                        if (infoAndRecordVo.getDisease().getHeight() == null) infoAndRecordVo.getDisease().setHeight("0");
                        Config.profileVoadd.setWeight(Double.valueOf(infoAndRecordVo.getDisease().getWeight()));
                        Config.profileVoadd.setTall(Double.valueOf(infoAndRecordVo.getDisease().getHeight()));
                        sex_text.setText(Config.infoAndRecordVo.getSex());
                        bir_text.setText(Config.infoAndRecordVo.getBirthday());

                        // Joins the symptom names with commas, e.g. ["a","b"] gives "a,b".
                        // main_text is left unchanged when the list is null or empty.
                        String s = "";
                        if (Config.infoAndRecordVo.getSymptom() != null && Config.infoAndRecordVo.getSymptom().size() > 0) {
                            for (int i=0; i<Config.infoAndRecordVo.getSymptom().size(); i++) {
                                if (s.equals(""))
                                    s = Config.infoAndRecordVo.getSymptom().get(i);
                                else
                                    s = s + "," + Config.infoAndRecordVo.getSymptom().get(i);
                            }
                            main_text.setText(s);
                        }
                    }
                    // 已诊疗
                    if (infoAndRecordVo.getAskForIllness() != null && infoAndRecordVo.getAskForIllness().size() > 0) {
                        listthree = infoAndRecordVo.getAskForIllness();
                        adapterthree = new DieticanInfoRecordAdapter(DieticanInfoAndRecord.this, listthree);
                        evaluat.setAdapter(adapterthree);
                    }
                    // Runs for any non-null response, even one without a disease object, in which
                    // case it renders whatever Config still holds.
                    showview();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Relies on adapter having been created by an earlier initdata whose records reply was
     * non-null.
     */
    private void getmoredata() {
        ApiService.getHttpService().getDieticanRecord(page + 1, pagesize, new Callback<List<V3PRecordVo>>() {
            @Override
            public void success(List<V3PRecordVo> recordVoList, Response response) {
                if (recordVoList != null) {
                    // The counter moves on any non-null reply, so an empty list still advances it.
                    page++;
                    for (int i = 0; i < recordVoList.size(); i++) {
                        questionHistoryList.add(recordVoList.get(i));
                    }
                    adapter.notifyDataSetChanged();


                }
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError error) {
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * Renders Config.profileVoadd and Config.infoAndRecordVo, and writes the whole-number height
     * and weight back into infoAndRecordVo as strings. For example a height of 170.6 becomes "170"
     * there and "170cm" on screen.
     */
    private void showview() {
        if (Config.profileVoadd.getTall() != null) {
            Config.infoAndRecordVo.setHeight(""+Config.profileVoadd.getTall().intValue());
            height.setText(Config.profileVoadd.getTall().intValue() + "cm");
        }
        if (Config.profileVoadd.getWeight() != null) {
            Config.infoAndRecordVo.setWeight(""+Config.profileVoadd.getWeight().intValue());
            weight.setText(Integer.valueOf(Config.profileVoadd.getWeight().intValue()) + "kg");
        }
        // BMI is shown only when both values exist; otherwise its label is hidden and its value
        // cleared.
        if (Config.profileVoadd.getTall() == null || Config.profileVoadd.getWeight() == null) {
            pc_bmi_result.setVisibility(View.GONE);
            pc_bmi_result_value.setText("");
        } else {
            bmi();
        }

        if (Config.infoAndRecordVo.getCancerClass() != null
                && !Config.infoAndRecordVo.getCancerClass().equals("")) {
            cancer_text.setText(Config.infoAndRecordVo.getCancerClass());
        }

        if (Config.infoAndRecordVo.getCurrentStge() != null
                && !Config.infoAndRecordVo.getCurrentStge().equals("")){
            now_text.setText(Config.infoAndRecordVo.getCurrentStge());
            // The acceptance row and its divider are shown only for the treatment-stage value;
            // when the stage is empty their visibility is left as it was.
            if (now_text.getText().equals("治疗期")) {
                line1.setVisibility(View.VISIBLE);
                accept_re.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.GONE);
                accept_re.setVisibility(View.GONE);
            }
        }

        if (Config.infoAndRecordVo.getTreatmentPlan() != null
                && !Config.infoAndRecordVo.getTreatmentPlan().equals("")) {
            accept_text.setText(Config.infoAndRecordVo.getTreatmentPlan());
        }

        // Because of this call, returning to the screen after the first resume sends the current
        // Config values to the server.
        if (!is_first)
            saveInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DieticanRecord");
        MobclickAgent.onResume(this);
        // the first resume only clears the flag; later ones refresh and save
        if (is_first) {
            is_first = false;
        } else
            showview();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DieticanRecord");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // The two tab buttons swap which panel is visible and swap their own colours and
        // backgrounds; the other rows open editors.
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.sel_info:
                materialRefreshLayout.setVisibility(View.GONE);
                info.setVisibility(View.VISIBLE);

                sel_info.setTextColor(getResources().getColor(R.color.white));
                sel_info.setBackgroundResource(R.drawable.setbg_round_green);
                sel_record.setTextColor(getResources().getColor(R.color.alahgreen));
                sel_record.setBackgroundResource(R.drawable.setbg_round_green_whitebg);
                break;
            case R.id.sel_record:
                materialRefreshLayout.setVisibility(View.VISIBLE);
                info.setVisibility(View.GONE);

                sel_info.setTextColor(getResources().getColor(R.color.alahgreen));
                sel_info.setBackgroundResource(R.drawable.setbg_round_green_whitebg);
                sel_record.setTextColor(getResources().getColor(R.color.white));
                sel_record.setBackgroundResource(R.drawable.setbg_round_green);
                break;
            case R.id.sex_re:
                new PopupWindows(DieticanInfoAndRecord.this, sex_re);
                break;
            case R.id.bir_re:
                // Request code 1 is handled in onActivityResult; the current date text is passed
                // along as the starting value.
                Intent mIntent = new Intent(DieticanInfoAndRecord.this,
                        BirthDayActivityNew.class);
                mIntent.putExtra("type","3");
                mIntent.putExtra("time", bir_text.getText().toString());
                startActivityForResult(mIntent, 1);
                break;
            case R.id.sel_height:
                Intent intent = new Intent(DieticanInfoAndRecord.this, Sel_WeightOrHeight.class);
                // A stored height of 0 shows as "0cm"; removing the unit gives "0", which is sent
                // as an empty hint instead. The weight branch below does the same with "kg".
                if (height.getText().toString().replace("cm", "").equals("0"))
                    intent.putExtra("hintdata", ""); else
                    intent.putExtra("hintdata", height.getText().toString().replace("cm", ""));
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.sel_weight:
                Intent intent1 = new Intent(DieticanInfoAndRecord.this, Sel_WeightOrHeight.class);
                if (weight.getText().toString().replace("kg", "").equals("0"))
                    intent1.putExtra("hintdata", ""); else
                    intent1.putExtra("hintdata", weight.getText().toString().replace("kg", ""));
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.cancer_re:
                // The same activity is opened with type "1" for the cancer row and type "2" for
                // the stage row.
                Intent intent2 = new Intent(DieticanInfoAndRecord.this, DataSigleSelCancer.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.now_re:
                Intent intent3 = new Intent(DieticanInfoAndRecord.this, DataSigleSelCancer.class);
                intent3.putExtra("type", "2");
                startActivity(intent3);
                break;
            case R.id.accept_re:
                Intent intent4 = new Intent(DieticanInfoAndRecord.this, DataMoreSelAccept.class);
                startActivity(intent4);
                break;
            case R.id.main_re:
                Intent intent5 = new Intent(DieticanInfoAndRecord.this, DataMoreSelCancer.class);
                // Request code 2; onActivityResult reads its result extra into main_text.
                startActivityForResult(intent5, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled picker changes nothing.
        if (resultCode != 0) {
            if (requestCode == 1) {
                String birthDayString = data.getExtras().getString("chosenDate");
                bir_text.setText(birthDayString);
            }
            if (requestCode == 2 && data != null && data.getStringExtra("result") != null) {
                // An empty result string keeps the old symptom text.
                if (!data.getStringExtra("result").equals(""))
                    main_text.setText(data.getStringExtra("result"));
            }
        }
    }

    /**
     * Computes BMI as weight in kg over the square of height in metres, squaring the height in cm
     * and dividing by 10000. For 170 cm and 65 kg: 28900 / 10000 = 2.89, and 65 / 2.89 ≈ 22.49,
     * which lies between 18.5 and 23.9, so the normal label is shown with the value 22.5.
     */
    private void bmi() {
        if (Config.profileVoadd.getTall() == null || Config.profileVoadd.getWeight() == null) return;
        Double t = Config.profileVoadd.getTall();
        double w = Config.profileVoadd.getWeight();
        double v = 0;
        String s = "";
        String vString = v + "";
        NumberFormat nf = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));

        // A zero height gives the height-not-filled label, and a weight of 0 or above 500 gives
        // the weight-unknown label; in both cases v stays 0 and 0.0 is shown.
        if (t != 0) {
            if (w != 0 && w <= 500) {
                v = w / ((t * t) / 10000);
                if (v < 18.5) {
                    s = "消瘦";
                } else if (v > 18.5 && v < 23.9 || vString.equals("18.5")
                        || vString.equals("23.9")) {
                    s = "正常";
                } else if (v > 23.9 && v < 27.9 || vString.equals("27.9")) {
                    s = "超重";
                } else if (v > 27.9) {
                    s = "肥胖";
                }
            } else {
                s = "体重未知";
            }
        } else {
            s = "身高未填";
        }

        // Rounds to one decimal with US symbols, so the decimal separator is a dot and parseDouble
        // can read it back; parseDouble ignores the pattern's trailing space.
        v = Double.parseDouble(nf.format(v));
        pc_bmi_result.setText(s);
        pc_bmi_result.setVisibility(View.VISIBLE);
        pc_bmi_result_value.setText(v + "");
    }

    /**
     * Creates the record when result has no id, passing "0" as the id and keeping the id from the
     * reply so that later saves update it; otherwise updates the record under result's id.
     * Failures are ignored and nothing is retried until the next showview.
     */
    private void saveInfo() {
        if (result == null || result.getId() == null || result.getId().equals("")) {
            ApiService.getHttpService().savedisease("0", "0", Config.infoAndRecordVo, new Callback<InfoAndRecordBackVo>() {
                @Override
                public void success(InfoAndRecordBackVo vo, Response response) {
                    if (vo != null && vo.getId() != null)
                        result.setId(vo.getId());
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            ApiService.getHttpService().savedisease("0", result.getId(), Config.infoAndRecordVo, new Callback<InfoAndRecordBackVo>() {
                @Override
                public void success(InfoAndRecordBackVo vo, Response response) {
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    /**
     * Building an instance shows it at once at the bottom of parent; there is no separate show
     * call. It reuses a two-button popup layout and relabels the buttons with the two sex options.
     * Each choice sets both the label and Config.infoAndRecordVo before closing, and text_dismiss
     * closes without a change.
     */
    private class PopupWindows extends PopupWindow {
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparen));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            bt1.setText("男");
            bt2.setText("女");
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sex_text.setText("男");
                    Config.infoAndRecordVo.setSex(sex_text.getText().toString());
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sex_text.setText("女");
                    Config.infoAndRecordVo.setSex(sex_text.getText().toString());
                    dismiss();
                }
            });
            text_dismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Opens the image pager on the given URLs, starting at position.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
