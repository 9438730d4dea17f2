/*
 * Screen for writing and uploading a review of an ordered product: the user lights one to five
 * stars, types text and attaches up to three photos, then submits everything in one request. Photo
 * state lives in the static Bimp fields, where drr holds chosen file paths, bmp the decoded
 * bitmaps and max how many paths have been decoded so far. initView clears them, a camera result
 * appends a path, and GridAdapter.loading decodes pending paths on a worker thread and refreshes
 * the grid. Stars are kept as keys of startmap, whose size is the rating sent and which mHandler
 * turns into a rating label. Leaving through the back key or button opens a confirmation activity
 * first, and only its OK result clears the photo state and closes the screen.
 */
package com.briritix.ui.goodsShop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.ArticleVo;
import com.briritix.bean.Config;
import com.briritix.dialog.GoodsCommentDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.photosel.Bimp;
import com.briritix.photosel.FileUtils;
import com.briritix.photosel.PhotoActivity;
import com.briritix.photosel.PhotoAlbumActivity;
import com.briritix.util.FileUtil;
import com.briritix.util.User;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 商品评论上传
 *
 */
public class GoodsCommentUp extends Activity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills these annotated fields; they are null before that call.
     */
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;
    //添加照片或照相的标志
    private final static int TAKE_PICTURE = 1;
    private GridAdapter adapter;
    /**
     * File the camera was asked to write to; set in photo() and read back when the TAKE_PICTURE
     * result arrives.
     */
    private String path = "";
    @Bind(R.id.logosmall)
    ImageView logosmallimg;
    //评论的订单的id
    private String ordid;
    /**
     * Image path that is appended to Config.imgUrlHead to load the product thumbnail.
     */
    private String logosmall;
    /**
     * Overwritten in initView by the intent extra, which is null if the caller passed none; unlike
     * ordid it gets no fallback.
     */
    private String productId="";
    @Bind(R.id.edit_content)
    EditText edit_content;
    @Bind(com.cjj.R.id.up)
    TextView up;
    @Bind(R.id.star1)
    TextView star1;
    @Bind(R.id.star2)
    TextView star2;
    @Bind(R.id.star3)
    TextView star3;
    @Bind(R.id.star4)
    TextView star4;
    @Bind(R.id.star5)
    TextView star5;
    @Bind(R.id.text_num)
    TextView text_num;
    @Bind(R.id.comment_text)
    TextView comment_text;
    ArticleVo myarticleVo;
    //返回dialog
    private static final int COMMENT_DIALOG = 2;
    /**
     * Upload parts keyed images[0], images[1] and so on; cleared and rebuilt on every submit.
     */
    Map<String, TypedFile> files = new HashMap<String, TypedFile>();
    /**
     * Keys are the lit star numbers as strings; the star handlers keep them a run starting at "1",
     * so size() is the rating, e.g. {"1","2","3"} means three stars.
     */
    Map<String, String> startmap = new HashMap<String, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_comment_up);
        ButterKnife.bind(this);
        // initView must come after bind because it uses the bound views; onClick() here only
        // registers listeners and is not the View.OnClickListener callback.
        initView();
        onClick();
    }
    private boolean is_up = false;//防止发布按钮没响应时重复发布
    private void initView() {
        Intent intent = getIntent();
        ordid = intent.getStringExtra("ordid");
        logosmall = intent.getStringExtra("logosmall");
        productId =intent.getStringExtra("productId");
        // A missing order id becomes "0" so both requests and the success broadcast carry a value.
        if(ordid==null){
            ordid="0";
        }
        // Keeps the text_num counter in step with the review text.
        edit_content.addTextChangedListener(textWatcher);
        ImageLoader.getInstance().displayImage(Config.imgUrlHead+logosmall, logosmallimg);

        // Bimp's fields are static and outlive this activity, so photos from an earlier review
        // would otherwise reappear; clearing both lists and resetting max to 0 starts with an
        // empty grid.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        // A transparent selector stops the grid from drawing a highlight on tap.
        noScrollgridview.setSelector(new ColorDrawable(0));
        adapter = new GridAdapter(this);
        // With the lists just cleared, the worker finds max equal to drr.size() at once and only
        // posts one refresh.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell, at position bmp.size(), is the add-picture cell; e.g. with two
                // photos, position 2 opens the picker and positions 0 and 1 open the viewer with
                // that index.
                if(position ==Bimp.bmp.size()){
                    //到添加图片的ImageView
                    closeImm();
                    new PopupWindows(GoodsCommentUp.this,noScrollgridview);
                }else{
                    //到查看图片
                    Intent intent = new Intent(GoodsCommentUp.this,PhotoActivity.class);
                    intent.putExtra("ID",position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 关闭软键盘
     */
    private void closeImm() {
        // Uses the edit box's window token, so the keyboard is hidden for the window that holds
        // edit_content.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics is told about resume and pause so it can time the screen; the two calls
        // are kept in matching lifecycle pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Every registered view reports to onClick(View), which tells them apart by id.
     */
    private void onClick() {
        leftbt.setOnClickListener(this);
        up.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of the back key is caught: it opens the confirmation activity
        // and returns false without passing the event on, so the default back handling never sees
        // the press and the dialog result decides in onActivityResult whether to close. Repeats,
        // key-up and other keys go to the normal dispatch.
        boolean flag = false;
        //这里重写返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, GoodsCommentDialogActivity.class);
            startActivityForResult(intent, COMMENT_DIALOG);
        } else {
            return super.dispatchKeyEvent(event);
        }
        return flag;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt://返回按钮
                // The on-screen back button takes the same path as the hardware back key.
                Intent intent = new Intent(this, GoodsCommentDialogActivity.class);
                startActivityForResult(intent, COMMENT_DIALOG);
                break;

            case com.cjj.R.id.up://完成发布的按钮
                // Submitting needs at least one star, no request in flight and every chosen photo
                // decoded. Otherwise the tap does nothing.
                if(!User.isFastDoubleClick()){
                    // is_up is set before either request starts and cleared in both success and
                    // failure callbacks, so taps while a request is waiting are ignored.
                    if(startmap.size()>0&&!is_up&&Bimp.bmp.size()==Bimp.drr.size()){//是否添加了星级
                        is_up=true;
                        files.clear();
                        List<String> list = new ArrayList<String>();
                        for(int a=0;a< Bimp.drr.size();a++){//遍历Bimp.drr中存储的图片路径
                            // Takes the name between the last '/' and the last '.', e.g.
                            // /a/b/pic.jpg gives pic, and forms the .JPEG path under
                            // FileUtils.SDPATH from it.
                            String Str = Bimp.drr.get(a).substring(Bimp.drr.get(a).lastIndexOf("/")+1,Bimp.drr.get(a).lastIndexOf("."));
                            list.add(FileUtils.SDPATH+Str+".JPEG");//把图片存储的路径添加到list中
                        }
                        TypedFile files2;
                        int a=0;
                        // Each decoded bitmap is written to a fresh file named by
                        // FileUtil.getFileName and sent as image/jpeg under images[a]; a failed
                        // save just skips that index, so keys can have gaps such as images[0] and
                        // images[2].
                        for(a=0;a<list.size();a++){//遍历list将压缩过的图片保存到本地，将保存后的文件生成File，再转换成TypedFile存储在map中。
                            String lastStr = FileUtil.getFileName();
                            if(FileUtil.saveImgFile(Bimp.bmp.get(a), lastStr)){
                                File filexuan = new File(lastStr);
                                files2 = new TypedFile("image/jpeg", filexuan);
                                files.put("images["+a+"]",files2);
                            }
                        }
                        // When no image file was saved, including when no photo was chosen, the
                        // text-only endpoint is used instead.
                        if(files.size()>0){
                            // The rating is sent as the count of lit stars in text form, e.g.
                            // three stars send "3", followed by the review text and product id.
                            ApiService.getHttpService().goodscommentup(ordid, files,startmap.size() + "",edit_content.getText().toString(),productId, new Callback<Void>() {
                                @Override
                                public void success(Void aVoid, Response response) {
                                    // Broadcasts action com.task.comment with the order id to any
                                    // registered receivers, then opens the result screen and
                                    // closes this one.
                                    Intent intent = new Intent();
                                    intent.setAction("com.task.comment");
                                    intent.putExtra("ordid",ordid);
                                    sendBroadcast(intent);
                                    Intent intent2 = new Intent(GoodsCommentUp.this,GoodsCommentResult.class);
                                    startActivity(intent2);
                                    is_up=false;
                                    finish();
                                }
                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // A failed request only clears is_up, so the entered text,
                                    // stars and photos stay and the user can tap submit again.
                                    is_up=false;
                                }
                            });
                        }else{
                            //上传文字内容
                            ApiService.getHttpService().goodscommentupNoimage(ordid,startmap.size() + "",edit_content.getText().toString(), productId,new Callback<Void>() {
                                @Override
                                public void success(Void aVoid, Response response) {
                                    // Same success handling as the request with images.
                                    Intent intent = new Intent();
                                    intent.setAction("com.task.comment");
                                    intent.putExtra("ordid",ordid);
                                    sendBroadcast(intent);
                                    Intent intent2 = new Intent(GoodsCommentUp.this,GoodsCommentResult.class);
                                    startActivity(intent2);
                                    is_up=false;
                                    finish();
                                }
                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // As with images, failure just allows another submit.
                                    is_up=false;
                                }
                            });
                        }
                    }
                }

                break;
            // Each star handler follows one rule: tapping a lit star n turns off n and every
            // higher star, tapping a dark star n lights exactly 1 to n; e.g. with four lit,
            // tapping 2 leaves only star 1, and with one lit, tapping 3 lights 1 to 3.
            case R.id.star1:
                if(startmap.containsKey("1")){
                    startmap.remove("1");
                    startmap.remove("2");
                    startmap.remove("3");
                    startmap.remove("4");
                    startmap.remove("5");
                    star1.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star2.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star3.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star4.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star5.setBackgroundResource(R.drawable.icon_evaluate_0);
                }else{
                    // Star 1 can only be dark when no star is lit, so adding "1" without clearing
                    // still leaves a run from "1".
                    startmap.put("1","1");
                    star1.setBackgroundResource(R.drawable.icon_evaluate_1);
                }
                // Green once at least one star is lit, grey otherwise; this only changes the
                // colour, the submit branch's own startmap check is what blocks an empty rating.
                if(startmap.size()>0){
                    up.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                }else{
                    up.setBackgroundColor(getResources().getColor(R.color.noclickbg));
                }
                // Message 1 makes mHandler redraw the rating label from startmap's new size.
                mHandler.sendEmptyMessage(1);
                break;

            case R.id.star2:
                if(startmap.containsKey("2")){
                    startmap.remove("2");
                    startmap.remove("3");
                    startmap.remove("4");
                    startmap.remove("5");
                    star2.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star3.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star4.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star5.setBackgroundResource(R.drawable.icon_evaluate_0);
                }else{
                    // If star n is dark, every higher star is already dark too, so only stars 1 to
                    // n need new icons after the map is rebuilt.
                    startmap.clear();
                    startmap.put("1","1");
                    startmap.put("2","2");
                    star1.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star2.setBackgroundResource(R.drawable.icon_evaluate_1);
                }
                if(startmap.size()>0){
                    up.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                }else{
                    up.setBackgroundColor(getResources().getColor(R.color.noclickbg));
                }
                mHandler.sendEmptyMessage(1);
                break;

            case R.id.star3:
                if(startmap.containsKey("3")){
                    startmap.remove("3");
                    startmap.remove("4");
                    startmap.remove("5");
                    star3.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star4.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star5.setBackgroundResource(R.drawable.icon_evaluate_0);
                }else{
                    startmap.clear();
                    startmap.put("1","1");
                    startmap.put("2","2");
                    startmap.put("3","3");
                    star1.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star2.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star3.setBackgroundResource(R.drawable.icon_evaluate_1);
                }
                if(startmap.size()>0){
                    up.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                }else{
                    up.setBackgroundColor(getResources().getColor(R.color.noclickbg));
                }
                mHandler.sendEmptyMessage(1);
                break;

            case R.id.star4:
                if(startmap.containsKey("4")){
                    startmap.remove("4");
                    startmap.remove("5");
                    star4.setBackgroundResource(R.drawable.icon_evaluate_0);
                    star5.setBackgroundResource(R.drawable.icon_evaluate_0);
                }else{
                    startmap.clear();
                    startmap.put("1","1");
                    startmap.put("2","2");
                    startmap.put("3","3");
                    startmap.put("4","4");
                    star1.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star2.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star3.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star4.setBackgroundResource(R.drawable.icon_evaluate_1);
                }
                if(startmap.size()>0){
                    up.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                }else{
                    up.setBackgroundColor(getResources().getColor(R.color.noclickbg));
                }
                mHandler.sendEmptyMessage(1);
                break;

            case R.id.star5:
                // Star 5 has nothing above it, so turning it off removes only "5" and leaves four
                // stars.
                if(startmap.containsKey("5")){
                    startmap.remove("5");
                    star5.setBackgroundResource(R.drawable.icon_evaluate_0);
                }else{
                    startmap.clear();
                    startmap.put("1","1");
                    startmap.put("2","2");
                    startmap.put("3","3");
                    startmap.put("4","4");
                    startmap.put("5","5");
                    star1.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star2.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star3.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star4.setBackgroundResource(R.drawable.icon_evaluate_1);
                    star5.setBackgroundResource(R.drawable.icon_evaluate_1);
                }
                if(startmap.size()>0){
                    up.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                }else{
                    up.setBackgroundColor(getResources().getColor(R.color.noclickbg));
                }
                mHandler.sendEmptyMessage(1);
                break;
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i++) {
            s.charAt(i);
        }
        return path;
    }

    @Override
    protected void onRestart() {
        // When the user comes back from another screen, decoding resumes for any paths in drr past
        // max and the grid is redrawn.
        adapter.update();
        super.onRestart();
    }
    /**
     * Grid of the decoded photos plus one trailing add-picture cell; it reads Bimp.bmp directly
     * and keeps no list of its own, so getItem and getItemId carry no data.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        public int getCount() {
            // One cell per decoded bitmap plus the add cell, e.g. two photos give three cells.
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell keeps its ViewHolder in its tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.foodselitem_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position ==Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.foodselicon_addpic_unfocused));
                // With three photos the add cell is hidden, matching the limit of three paths a
                // camera result may add in onActivityResult.
                if (position == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }
            return convertView;
        }
        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created with the default looper of the thread building the adapter, which is the UI
         * thread in initView, so notifyDataSetChanged runs there even though loading() posts from
         * a worker thread.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        /**
         * Decodes on a new thread every path in drr from index max on: each is read through
         * revitionImageSize, appended to bmp, saved via FileUtils.saveBitmap under its bare file
         * name, and max moves up, with a grid refresh after each one. The loop stops with a last
         * refresh when max reaches drr.size(). Holding the Bimp class lock makes two calls, e.g.
         * from onCreate and onRestart, run one after the other instead of both decoding the same
         * index.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    synchronized (Bimp.class) {
                        while (true) {
                            if (Bimp.max == Bimp.drr.size()) {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                break;
                            } else {
                                try {
                                    String path = Bimp.drr.get(Bimp.max);
                                    System.out.println(path);
                                    Bitmap bm = Bimp.revitionImageSize(path);
                                    Bimp.bmp.add(bm);
                                    String newStr=path.substring(path.lastIndexOf("/")+1,path.lastIndexOf("."));
                                    FileUtils.saveBitmap(bm, ""+newStr);
                                    // max moves only after the bitmap is added and saved, so
                                    // between iterations max equals bmp.size().
                                    Bimp.max += 1;
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Keep the bitmap if it was added, else drop the path, so both
                                    // lists stay in step.
                                    if (Bimp.bmp.size() > Bimp.max) {
                                        Bimp.max += 1;
                                    } else {
                                        Bimp.drr.remove(Bimp.max);
                                    }
                                }
                            }
                        }
                    }
                }
            }).start();
        }


    }
    /**
     * Asks a camera app to write a full-size picture into myimage on external storage, named by
     * the current time in milliseconds; the file path is stored in path so onActivityResult can
     * add it to drr.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File fileimagecash = new File(Environment.getExternalStorageDirectory() + "/myimage/");
        if (!fileimagecash.exists()) {
            fileimagecash.mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())+ ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
    /**
     * Full-screen sheet with camera, album and cancel choices; it shows itself from its
     * constructor, so creating it is enough, and every choice dismisses it.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Together with outside-touchable, a background drawable makes a tap outside the
            // content close the popup.
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparen));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.cancel);
            TextView text_dismiss =(TextView)view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The album is started without a request code, so nothing comes back through
                    // onActivityResult; the grid is redrawn through onRestart instead.
                    Intent intent = new Intent(GoodsCommentUp.this,
                            PhotoAlbumActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });

            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A camera path is added only after a successful capture and only while fewer than
                // three paths exist, e.g. with three photos a new capture is ignored.
                if (Bimp.drr.size() < 3 && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.notifyDataSetChanged();
                }
                break;
            case COMMENT_DIALOG:
                // OK from the confirmation activity discards the photo state and removes the saved
                // image folder through FileUtils.deleteDir before closing; any other result keeps
                // the user on this screen.
                if(resultCode==RESULT_OK){
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    Bimp.max = 0;
                    FileUtils.deleteDir();
                    finish();
                }
                break;
        }
    }

    /**
     * Turns the number of lit stars into a label: none for 0, negative for 1, neutral for 2 or 3,
     * positive for 4 or 5.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if(startmap.size()==0){
                        comment_text.setText("");
                    }else if(startmap.size()==1){
                        comment_text.setText("差评");
                    }else if(startmap.size()<=3){
                        comment_text.setText("中评");
                    }else if(startmap.size()<=5){
                        comment_text.setText("好评");
                    }
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows the current length over 500, e.g. 37 characters give 37/500; this code only
            // displays the count.
            text_num.setText(s.length()+"/500");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
