/*
 * Drives the nutrition home screen. It binds its views, wires click, tag-selection, pager and
 * scroll listeners, and then fills the screen from one home request; that result feeds the food
 * pager, the report or tag area, the banner, the class list and the Q&A list. onCreate sets
 * Config.is_refresh, so the next onResume schedules getdata after 500 ms, and later resumes fetch
 * again only when that flag is true again. onClick routes each tap to a target activity and sends
 * guests to login where the action needs an account. Selected tags live in sel_tag as position
 * strings that index the static getTag list, and the evaluation button turns them into an id:group
 * string.
 */
package com.briritix.ui.dieticannewVersion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.AskfindAdapter;
import com.briritix.adapter.ClipFoodsPagerAdapter;
import com.briritix.adapter.GridViewMoreSelAdapter;
import com.briritix.adapter.TumorNutritionClassHomeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.HomeTipsVo;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.beanv3.V3CommentResultVo;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.beanv3.V3HomeVo;
import com.briritix.beanv3.V3TagsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.Evaluation.EvaluationResult;
import com.briritix.ui.Evaluation.StartEvaluation;
import com.briritix.ui.TumorNutrition.TumorNutritionClass;
import com.briritix.ui.dietican.DieticanChoTypeNewActivity;
import com.briritix.ui.dietican.QrActivityNew;
import com.briritix.ui.find.AskListActivity;
import com.briritix.ui.find.ReadWebviewPag;
import com.briritix.ui.find.StartPneum;
import com.briritix.ui.find.StartQuality;
import com.briritix.ui.food.FoodsListActivity;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.ui.my.DieticanInfoAndRecord;
import com.briritix.ui.test.ADInfo;
import com.briritix.ui.test.ImageCycleView;
import com.briritix.ui.test.ImageCycleViewNopoint;
import com.briritix.ui.webviewlook.LookVidoWebviewPag;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.NoScrollListview;
import com.briritix.util.PrefInstance;
import com.briritix.util.TasksCompletedHomeView;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 营养初稿首页
 */
public class DieticanActivityThree extends Activity implements View.OnClickListener {
    @Bind(R.id.scan_dietican)//扫码按钮
    TextView scan_dietican;
    @Bind(R.id.fastask)//快速提问按钮
    LinearLayout fastask;
    @Bind(R.id.askexperts)//向专家提问按钮
    LinearLayout askexperts;
    @Bind(R.id.re_title)//标题
    RelativeLayout re_title;
    @Bind(R.id.scrollview)//滚动
    ScrollView scrollview;
    @Bind(R.id.more_ask)//更多讲座
    LinearLayout more_ask;
    @Bind(R.id.startevaluation)//开始评估
    RelativeLayout startevaluation;
    @Bind(R.id.week_time)//标签
    NoScrollGridView week_time;
    @Bind(R.id.ad_view)//banner
    ImageCycleView ad_view;
    /**
     * Bound through the com.cjj library's id. alphatitle hides this title near the top of the page
     * and shows it once the scroll passes 180 pixels.
     */
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.foods)//种食物
    ViewPager foods;
    @Bind(R.id.more_foodstype)//更多食物
            LinearLayout more_foodstype;
    @Bind(R.id.addinfo)//添加信息
            RelativeLayout addinfo;
    @Bind(R.id.addinfotext)
    TextView addinfotext;
    @Bind(R.id.report_look)//报告查看
            RelativeLayout report_look;
    @Bind(R.id.lookreport)
    TextView lookreport;


    @Bind(R.id.tasks_view)//圆形进度条若已经有报告
    TasksCompletedHomeView mTasksView;
    @Bind(R.id.have_report)//已经有报告
            RelativeLayout have_report;
    @Bind(R.id.look_report)//查看历史进度
            TextView look_report;
    @Bind(R.id.report_des)//已经有报告描述
            TextView report_des;
    @Bind(com.cjj.R.id.time)//时间
            TextView time;
    @Bind(R.id.classlist)//肿瘤营养课堂
            NoScrollListview classlist;
    @Bind(R.id.answer)//肿瘤营养问答快
            NoScrollListview answer;
    @Bind(R.id.more_answer)//更多问答
            LinearLayout more_answer;
    @Bind(R.id.image1)//肺栓塞风险评估
            ImageView image1;
    @Bind(R.id.image2)//生活质量自测
            ImageView image2;

    private List<String> list = new ArrayList<String>();//标签
    /**
     * Static, so it outlives the instance. onCreate resets it and getdata replaces it with the
     * server's tags. sel_tag keys are indexes into this list, so both must come from the same
     * response.
     */
    public static List<V3TagsVo> getTag = new ArrayList<V3TagsVo>();//医生对应tag
    /**
     * Set from the archive in getdata and sent by the look_report click. It stays empty until an
     * archive with a date has been loaded.
     */
    String reportid = "";//报告ID
    /**
     * The key and the value are both the tapped grid position as a string; for example, tapping
     * the third cell stores "2" -> "2". The tag adapter receives this same map, so an edit here
     * followed by notifyDataSetChanged redraws the selection.
     */
    private Map<String, String> sel_tag = new HashMap<String, String>();//选中的tag;

    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
    private TumorNutritionClassHomeAdapter adapterclass;//肿瘤营养课堂适配器
    /**
     * Backs the class list. initPagers replaces it with a new list, getdata clears and refills it
     * in place, and the item click reads it by position.
     */
    private List<V3AskArticlesVo> mData = new ArrayList<V3AskArticlesVo>();

    private AskfindAdapter askadapter;//肿瘤营养问答列表适配器
    private GridViewMoreSelAdapter seladapter;//选择tag
    ClipFoodsPagerAdapter adapterfoods;

    /**
     * Current food pager index; getdata starts it at the middle of the doubled food list.
     */
    private int selpagefoods = 1;

    /**
     * Holds the server's diets twice in a row so the pager can wrap around; see onPageSelected.
     */
    private List<V3FoodsVo> foodslist = new ArrayList<V3FoodsVo>();

    /**
     * scroll is the report score after setcircle caps it for the progress ring, and scrolltext is
     * the uncapped score shown as the label.
     */
    private int scroll = 0;
    private int scrolltext = 0;
    /**
     * True when getdata found a dated archive for a logged-in user. It decides where the
     * evaluation button leads.
     */
    private boolean is_have = false;//是否有报告

    /**
     * Created in initdate, which must run before onCreate calls lt.show() and before any request
     * callback reports success or error.
     */
    LoadToast lt;

    // 消息2时显示加载失败
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    lt.error();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dietican_home_three);
        // Binding must come right after setContentView, because every following line uses the
        // bound fields.
        ButterKnife.bind(this);
        // Each new instance starts with an empty static tag list until getdata supplies the
        // server's tags.
        getTag = new ArrayList<V3TagsVo>();
        scan_dietican.setOnClickListener(this);
        // initdate builds lt before lt.show() below. initbannerView also draws the ring once, with
        // a score of 0, before any data arrives.
        initdate();
        initbannerView();
        lt.show();
        initPagers();
        // Makes the first onResume schedule getdata.
        Config.is_refresh = true;
        //肺栓塞图片
        image1.setImageBitmap(User.readBitMap(DieticanActivityThree.this, R.drawable.img_appraisal_list_ks));
        image2.setImageBitmap(User.readBitMap(DieticanActivityThree.this, R.drawable.img_appraisal_list_sh));
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);

    }

    /**
     * banner点击
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Counts the banner read. Both callbacks are empty, so the result neither delays nor
            // changes the page.
            ApiService.getHttpService().bannerreadnum(info.getId(), new retrofit.Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {

                }

                @Override
                public void failure(RetrofitError retrofitError) {

                }

            });
            MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_sybanner");
            // Passes the banner's link and share fields, which getdata filled from the home
            // response, to the video web page.
            Intent intent = new Intent(DieticanActivityThree.this, LookVidoWebviewPag.class);
            intent.putExtra("url", info.getContent());
            intent.putExtra("title", info.getWeixinTitle());
            intent.putExtra("content", info.getWeixinSummary());
            intent.putExtra("iconurl", info.getWeixinUrl());
            startActivity(intent);

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // The placeholder shows while loading and on failure. RGB_565 stores two bytes per
            // pixel instead of four, halving bitmap memory.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_placeholder) // 设置图片在下载期间显示的图片
                    .showImageOnFail(R.drawable.img_placeholder) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
            ImageLoader.getInstance().displayImage(imageURL, imageView, options);
        }

    };

    /**
     * 无指示点banner点击
     */
    private ImageCycleViewNopoint.ImageCycleViewListener mAdCycleViewListener1 = new ImageCycleViewNopoint.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

            Intent intent = new Intent(DieticanActivityThree.this, ReadWebviewPag.class);
            intent.putExtra("url", info.getContent());
            intent.putExtra("title", info.getWeixinTitle());
            intent.putExtra("content", info.getWeixinSummary());
            intent.putExtra("iconurl", info.getWeixinUrl());
            startActivity(intent);

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
        }

    };

    /**
     * 初始化加载
     */
    private void initdate() {
        lt = new LoadToast(DieticanActivityThree.this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
    }

    /**
     * 获取首页数据
     */
    private void getdata() {
        // The constant 2 is passed unchanged to the home endpoint together with the stored did.
        // The callback drives lt to its success or error state.
        ApiService.getHttpService().getHome(User.getDid(DieticanActivityThree.this), 2, new Callback<V3HomeVo>() {
            @Override
            public void success(final V3HomeVo o, Response response) {
                // A null body counts as a failure and leaves every section as it was.
                if (o == null) {
                    lt.error();
                } else {
                    lt.success();
                    // The token is written only for a guest when the response carries a non-empty
                    // one; a logged-in user's stored token is left untouched.
                    if (!User.islogin(DieticanActivityThree.this) && o.getToken() != null && !o.getToken().equals("")) {
                        User.writeTocken(o.getToken());
                    }
                    //营养食物
                    foodslist.clear();
                    // Adding the diets twice doubles the list for the wrap-around pager. With 4
                    // diets the list has 8 items, and the pager opens at 8 / 2 = 4, the first item
                    // of the second copy.
                    foodslist.addAll(o.getDiets());
                    foodslist.addAll(o.getDiets());
                    adapterfoods = new ClipFoodsPagerAdapter(DieticanActivityThree.this, foodslist);
                    foods.setAdapter(adapterfoods);
                    // Keeps two pages on each side of the current one created.
                    foods.setOffscreenPageLimit(2);
                    foods.setPageMargin(10);
                    selpagefoods = foodslist.size() / 2;
                    foods.setCurrentItem(selpagefoods);
                    //居家管理报告  tag
                    if (o.getArchives() != null && o.getArchives().getDate() != null && !o.getArchives().getDate().equals("") && User.islogin(DieticanActivityThree.this)) {
                        have_report.setVisibility(View.VISIBLE);
                        week_time.setVisibility(View.GONE);
                        is_have = true;
                        getTag = o.getTags();
                        report_des.setText(o.getArchives().getScoreDescription());
                        time.setText(o.getArchives().getDate());
                        reportid = o.getArchives().getId();
                        scroll = o.getArchives().getScore();
                        // A score above 3 colours the description with cardDel, and 3 or less with
                        // the green colour; for example, a score of 4 shows in cardDel.
                        if (scroll > 3) {
                            report_des.setTextColor(getResources().getColor(R.color.cardDel));
                        } else {
                            report_des.setTextColor(getResources().getColor(R.color.alahgreen));
                        }
                        // Redraws the ring with the new score.
                        setcircle();

                    } else {
                        is_have = false;
                        have_report.setVisibility(View.GONE);
                        week_time.setVisibility(View.VISIBLE);
                        getTag = o.getTags();
                        // The adapter gets the same sel_tag map that the grid's click listener
                        // edits, so the grid shows the current selection.
                        seladapter = new GridViewMoreSelAdapter(DieticanActivityThree.this, o.getTags(), sel_tag);
                        week_time.setNumColumns(3);
                        week_time.setAdapter(seladapter);
                    }
                    //banner
                    infos.clear();
                    // Each banner's icon path gets Config.imgUrlHead in front to form the image
                    // URL. The ADInfo id set here is what bannerreadnum later receives on a click.
                    for (int i = 0; i < o.getBanners().size(); i++) {
                        ADInfo info = new ADInfo();
                        info.setUrl(Config.imgUrlHead + o.getBanners().get(i).getIconUrl());
                        info.setId(o.getBanners().get(i).getId());
                        info.setContent(o.getBanners().get(i).getLinkUrl());
                        info.setWeixinTitle(o.getBanners().get(i).getWeixinTitle());
                        info.setWeixinSummary(o.getBanners().get(i).getWeixinSummary());
                        info.setWeixinUrl(o.getBanners().get(i).getWeixinUrl());
                        infos.add(info);
                    }
                    // With no banners, the cycle view keeps whatever it showed before.
                    if (infos.size() > 0) {
                        ad_view.setImageResources(infos, mAdCycleViewListener);
                    }

                    //ke tang
                    mData.clear();
                    // mData is cleared first. With no docs, the list stays empty and the old
                    // adapter stays attached.
                    if (o.getDocs().size() > 0) {
                        mData.addAll(o.getDocs());
                        adapterclass = new TumorNutritionClassHomeAdapter(DieticanActivityThree.this, mData);
                        classlist.setAdapter(adapterclass);
                    }
                    // Sets the first-guide flag to "nofirst" whenever it is not already that
                    // value, so later launches find it set.
                    if (PrefInstance.getInstance(DieticanActivityThree.this).getString("firstguide", "") == null || !PrefInstance.getInstance(DieticanActivityThree.this).getString("firstguide", "").equals("nofirst")) {
                        PrefInstance.getInstance(DieticanActivityThree.this).saveString("firstguide", "nofirst");
                    }


                    //answer
                    if (o.getAsks() != null && o.getAsks().size() > 0) {
                        askadapter = new AskfindAdapter(DieticanActivityThree.this, o.getAsks());
                        answer.setAdapter(askadapter);
                    }
                    //滚到顶部
                    scrollview.smoothScrollTo(0, 0);
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network or conversion errors only show the toast's error state; nothing on
                // screen is reset.
                lt.error();
            }
        });
    }

    /**
     * 响应快速提问/查看报告/查看历史记录/向专家提问/更多讲座/评估入口/更多食物/相关食物/肺栓塞/生活质量
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent mIntentt;
        // Each case handles one of the views registered in initbannerView or onCreate; any other
        // id falls through to default.
        switch (v.getId()) {

            case R.id.fastask:
                // Continues when logged in; otherwise it
                // opens login with type "1". lookreport, addinfotext and startevaluation use the
                // same rule.
                if (User.islogin(this)) {
                    MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_quickQ");
                    Intent mIntentKS = new Intent(this, DieticanChoTypeNewActivity.class);
                    mIntentKS.putExtra("first", "yes");
                    startActivity(mIntentKS);
                } else {
                    Intent mIntent = new Intent(this, LoginActivityNew.class);
                    mIntent.putExtra("type", "1");
                    startActivity(mIntent);
                }
                break;
            case R.id.askexperts:
                MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_proQ");
                // Opens the expert page without the login check that fastask makes.
                mIntentt = new Intent(this, TumorNutritionProfessor.class);
                startActivity(mIntentt);
                break;
            case R.id.scan_dietican:
                //扫码
                MobclickAgent.onEvent(DieticanActivityThree.this, "2_0_saoma");
                Intent intent3 = new Intent(DieticanActivityThree.this, QrActivityNew.class);
                startActivity(intent3);
                break;
            case R.id.lookreport:

                if (User.islogin(this)) {
                    //进入方式
                    Intent intentinfo = new Intent(DieticanActivityThree.this, DieticanInfoAndRecord.class);
                    // addinfotext below starts the same activity without this type extra.
                    intentinfo.putExtra("type", "report");
                    startActivity(intentinfo);
                } else {
                    Intent mIntent = new Intent(this, LoginActivityNew.class);
                    mIntent.putExtra("type", "1");
                    startActivity(mIntent);
                }
                break;
            case R.id.addinfotext:
                if (User.islogin(this)) {
                    //进入方式
                    Intent intentinfo = new Intent(DieticanActivityThree.this, DieticanInfoAndRecord.class);
                    startActivity(intentinfo);

                } else {
                    Intent mIntent = new Intent(this, LoginActivityNew.class);
                    mIntent.putExtra("type", "1");
                    startActivity(mIntent);
                }

                break;
            case R.id.more_foodstype:
                Intent mIntentfood = new Intent(this, FoodsListActivity.class);
                startActivity(mIntentfood);
                break;
            case R.id.more_answer:

                MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_moreask");
                Intent intentanswer = new Intent(this, AskListActivity.class);
                startActivity(intentanswer);
                break;
            case R.id.look_report:
                // isget blocks a second request while one is pending, and isFastDoubleClick drops
                // rapid repeat taps. Both callbacks clear isget, so the view responds again after
                // success or failure.
                if (!User.isFastDoubleClick() && !isget) {
                    isget = true;
                    // reportid comes from the archive loaded in getdata. On success the whole
                    // result object goes to EvaluationResult as a Serializable extra.
                    ApiService.getHttpService().getlastreport(reportid, new Callback<V3CommentResultVo>() {
                        @Override
                        public void success(V3CommentResultVo v3CommentResultVo, Response response) {
                            isget = false;
                            Intent intent1 = new Intent(DieticanActivityThree.this, EvaluationResult.class);
                            Bundle mbundle = new Bundle();
                            mbundle.putSerializable("v3CommentResultVo", v3CommentResultVo);
                            intent1.putExtras(mbundle);
                            startActivity(intent1);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            isget = false;
                        }
                    });

                }
                break;
            case R.id.startevaluation:
                // With a report, evaluation starts at PgsaSelTag without a login check. Without
                // one, at least one tag must be selected and the user must be logged in.
                if (is_have) {
                    MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_pinggurukou");
                    Intent mIntent2 = new Intent(this, PgsaSelTag.class);
                    startActivity(mIntent2);
                } else {
                    if (sel_tag.size() > 0) {
                        if (User.islogin(this)) {
                            // Builds comma-separated id:group pairs from the selected positions in
                            // HashMap iteration order, which need not match the tap order. For
                            // example, positions 0 and 2 whose tags have ids 5 and 7 in group 1
                            // give "5:1,7:1" or "7:1,5:1".
                            String tagids = "";
                            Set set = sel_tag.entrySet();
                            Iterator iter = set.iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                String posion = (String) entry.getKey();//原第几个tag
                                String value = (String) entry.getValue();
                                if (tagids.equals("")) {
                                    tagids = getTag.get(Integer.valueOf(posion)).getId() + ":" + getTag.get(Integer.valueOf(posion)).getGroup();
                                } else {
                                    tagids = tagids + "," + getTag.get(Integer.valueOf(posion)).getId() + ":" + getTag.get(Integer.valueOf(posion)).getGroup();
                                }
                            }
                            MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_pinggurukou");
                            Intent mIntent2 = new Intent(this, StartEvaluation.class);
                            mIntent2.putExtra("tagids", tagids);
                            startActivity(mIntent2);
                        } else {
                            Intent mIntent = new Intent(this, LoginActivityNew.class);
                            mIntent.putExtra("type", "1");
                            startActivity(mIntent);
                        }

                    } else {
                        // An empty selection only shows a toast asking for symptoms first.
                        Toast.makeText(DieticanActivityThree.this, "请先选择症状！", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.more_ask://更多肿瘤营养讲堂
                MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_moreketang");
                Intent mIntent1 = new Intent(this, TumorNutritionClass.class);
                startActivity(mIntent1);
                break;
            case R.id.image1:
                //肺栓塞
                Intent image1 = new Intent(DieticanActivityThree.this, StartPneum.class);
                startActivity(image1);
                break;
            case R.id.image2:
                //生活质量自测
                Intent image2 = new Intent(DieticanActivityThree.this, StartQuality.class);
                startActivity(image2);
                break;
            default:
                break;

        }


    }

    /**
     * 初始化点击事件与标签选择
     */
    private void initbannerView() {

        fastask.setOnClickListener(this);
        askexperts.setOnClickListener(this);
        lookreport.setOnClickListener(this);
        more_ask.setOnClickListener(this);
        startevaluation.setOnClickListener(this);
        more_foodstype.setOnClickListener(this);
        addinfotext.setOnClickListener(this);
        look_report.setOnClickListener(this);
        more_answer.setOnClickListener(this);
        week_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping a tag that is already selected deselects it.
                if (sel_tag.containsKey("" + position)) {
                    sel_tag.remove("" + position);
                    seladapter.notifyDataSetChanged();
                } else {
                    // At the limit of three, a tag from another group replaces the whole
                    // selection, while a fourth tag from the same group is refused with a toast.
                    // For example, with three group-1 tags selected, tapping a group-2 tag leaves
                    // only that tag.
                    if (sel_tag.size() >= 3) {
                        Set set = sel_tag.entrySet();
                        boolean ischangegroup = false;
                        Iterator iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String posion = (String) entry.getKey();//原第几个tag
                            String value = (String) entry.getValue();
                            // Compares the tapped tag's group with each selected tag's group; one
                            // difference is enough to stop the loop.
                            if (getTag.get(position).getGroup() != getTag.get(Integer.valueOf(posion)).getGroup()) {
                                ischangegroup = true;
                                break;
                            }
                        }
                        if (ischangegroup) {
                            sel_tag.clear();
                            sel_tag.put("" + position, position + "");
                            seladapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(DieticanActivityThree.this, "只能选择3项！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        //判断分组
                        Set set = sel_tag.entrySet();
                        boolean ischangegroup = false;
                        Iterator iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String posion = (String) entry.getKey();//原第几个tag
                            String value = (String) entry.getValue();
                            if (getTag.get(position).getGroup() != getTag.get(Integer.valueOf(posion)).getGroup()) {
                                ischangegroup = true;
                                break;
                            }

                        }
                        // Below the limit the same group rule applies: a tag from another group
                        // first clears the selection. After any add, sel_tag therefore holds tags
                        // of a single group.
                        if (ischangegroup) {
                            sel_tag.clear();

                        }
                        sel_tag.put("" + position, position + "");
                        seladapter.notifyDataSetChanged();

                    }
                }
            }
        });
        // The title bar starts fully transparent, and alphatitle raises its alpha as the page
        // scrolls.
        re_title.getBackground().setAlpha(0);
        scrollview.setOnTouchListener(new TouchListenerImpl());
        // Draws the ring once with the initial score of 0.
        setcircle();

    }

    /**
     * 营养食物描述
     */
    private void initPagers() {

        // Replaces mData before any data arrives; getdata later clears and refills this same list
        // object.
        mData = new ArrayList<V3AskArticlesVo>();

        foods.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selpagefoods = position;
                // Reaching the last item jumps without animation to the matching item in the first
                // copy, and reaching item 0 jumps to the first item of the second copy, so swiping
                // never reaches an end. With 8 items, index 7 goes to 3 and index 0 goes to 4.
                if (selpagefoods == foodslist.size() - 1) {
                    selpagefoods = foodslist.size() / 2 - 1;
                    foods.setCurrentItem(selpagefoods, false);
                } else if (selpagefoods == 0) {
                    selpagefoods = foodslist.size() / 2;
                    // With an empty list, size / 2 is 0, and this bound check keeps the index at
                    // 0.
                    if (selpagefoods > foodslist.size() - 1) {
                        selpagefoods = 0;
                    }
                    foods.setCurrentItem(selpagefoods, false);
                } else {
                    // Any other position is set again with animation, which leaves the pager on
                    // the page just selected.
                    foods.setCurrentItem(selpagefoods);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 关联Listview事件
        classlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // The read count is reported in the background while the local count rises by one
                // at once, so the list shows the new number without waiting for the server.
                ApiService.getHttpService().addreadnum(mData.get(arg2).getId(), new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
                MobclickAgent.onEvent(DieticanActivityThree.this, "3_0_newketang");
                mData.get(arg2).setReadAmount(mData.get(arg2).getReadAmount() + 1);
                adapterclass.notifyDataSetChanged();
                Intent mIntent = new Intent(DieticanActivityThree.this, ReadWebviewPag.class);
                // The type extra and the article's link, name and share icon go to ReadWebviewPag;
                // the name serves as both title and content.
                mIntent.putExtra("type", "nutrotionclass");
                mIntent.putExtra("url", mData.get(arg2).getLinkUrl());
                mIntent.putExtra("title", mData.get(arg2).getName());
                mIntent.putExtra("content", mData.get(arg2).getName());
                mIntent.putExtra("iconurl", mData.get(arg2).getWeixinUrl());
                startActivity(mIntent);
            }
        });

    }

    @Override
    public void onResume() {

        super.onResume();
        // Page analytics start here and end in onPause.
        MobclickAgent.onPageStart("DieticanActivityThree"); //统计页面
        MobclickAgent.onResume(this);
        // Banner cycling runs only while the page is visible; onPause calls pushImageCycle.
        ad_view.startImageCycle();
        // Guests never see the add-info or report prompts. For a logged-in user the tips request
        // decides: type 1 shows the report prompt and stores its URL under "reporturl", type 2
        // shows the add-info prompt, and any other type or a null body hides both.
        if (!User.islogin(DieticanActivityThree.this)) {
            addinfo.setVisibility(View.GONE);
            report_look.setVisibility(View.GONE);
        } else {
            ApiService.getHttpService().gethometips(new Callback<HomeTipsVo>() {
                @Override
                public void success(HomeTipsVo homeTipsVo, Response response) {
                    if (homeTipsVo == null) {
                        addinfo.setVisibility(View.GONE);
                        report_look.setVisibility(View.GONE);
                    } else if (homeTipsVo.getType() == 1) {
                        if (homeTipsVo.getUrl() != null) {
                            PrefInstance.getInstance(DieticanActivityThree.this).saveString("reporturl", homeTipsVo.getUrl());
                        }
                        addinfo.setVisibility(View.GONE);
                        report_look.setVisibility(View.VISIBLE);
                    } else if (homeTipsVo.getType() == 2) {
                        addinfo.setVisibility(View.VISIBLE);
                        report_look.setVisibility(View.GONE);
                    } else {
                        addinfo.setVisibility(View.GONE);
                        report_look.setVisibility(View.GONE);
                    }
                }

                // On failure both prompts keep their current visibility.
                @Override
                public void failure(RetrofitError retrofitError) {

                }
            });

        }

        // Config.likemap keys are positions in the doubled foodslist. Each entry whose value is
        // not "-1" raises that food's like count by one; for example, key "3" adds one to item 3.
        if (Config.likemap.size() > 0) {
            Set<Map.Entry<String, String>> set = Config.likemap.entrySet();
            Iterator<Map.Entry<String, String>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String posion = entry.getKey();

                if (!entry.getValue().equals("-1")) {
                    foodslist.get(Integer.valueOf(posion)).setGoodCount(foodslist.get(Integer.valueOf(posion)).getGoodCount() + 1);
                    adapterfoods.notifyDataSetChanged();
                }

            }

        }

        // Clearing the flag first means only one fetch is scheduled for each time it is set. The
        // Timer runs getdata after 500 ms on the timer's own thread, not the main thread.
        if (Config.is_refresh) {
            Config.is_refresh = false;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getdata();

                }
            }, 500);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("DieticanActivityThree");
        MobclickAgent.onPause(this);

        // Stops the banner cycle that onResume started.
        ad_view.pushImageCycle();
    }

    public static boolean is_touch = false;

    /**
     * Detects when a fling has stopped after the finger lifts. On ACTION_UP it checks the scroll
     * offset every 5 ms, and once two readings match it treats the scroll as finished and updates
     * the title alpha.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        private int lastY = 0;
        /**
         * Only tags this listener's messages; handleMessage ignores any other what value.
         */
        private int touchEventId = -9983761;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                View scroller = (View) msg.obj;
                if (msg.what == touchEventId) {
                    // Equal offsets 5 ms apart mean the scroll has stopped. Otherwise it polls
                    // again and records the new offset.
                    if (lastY == scroller.getScrollY()) {
                        handleStop(scroller);
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                        lastY = scroller.getScrollY();
                    }
                }
            }
        };

        private void handleStop(Object view) {
            ScrollView scroller = (ScrollView) view;
            int scrollY = scroller.getScrollY();

            alphatitle(scrollY);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_UP:
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
                    break;
                // While dragging, the alpha follows the current offset directly.
                case MotionEvent.ACTION_MOVE:
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    int scrollViewMeasuredHeight = scrollview.getChildAt(0).getMeasuredHeight();
                    scrollY = view.getScrollY();
                    alphatitle(scrollY);
                    break;
                default:
                    break;
            }
            // Returning false leaves the touch to the ScrollView, so scrolling itself still works.
            return false;
        }
    }

    /**
     * ac标题随滚动变化
     *
     * @param scrollY
     */
    private void alphatitle(int scrollY) {
        // 255 / 180 maps 180 pixels of scroll onto full alpha; at scrollY 90 the alpha is
        // (int)(1.4167 * 90) = 127. At 10 or less the bar is transparent, the title hidden and
        // icon_scan_title used. Past 180 the bar is opaque, the title shown and icon_scan used. In
        // between only the alpha changes.
        float i = 255 / 180f;
        System.out.println("scrollY_____:" + scrollY);
        if (scrollY <= 180) {
            if (scrollY <= 10) {
                re_title.getBackground().setAlpha(0);
                title.setVisibility(View.GONE);
                scan_dietican.setBackgroundResource(R.drawable.icon_scan_title);
            } else {
                re_title.getBackground().setAlpha((int) (i * scrollY));
            }

        } else {
            re_title.getBackground().setAlpha(255);
            title.setVisibility(View.VISIBLE);
            scan_dietican.setBackgroundResource(R.drawable.icon_scan);
        }
    }

    /**
     * 圆心进度条
     */
    private int mCurrentProgress;
    private int mTotalProgress;

    /**
     * scrolltext keeps the full score for the label, while the ring's value is capped at 19. For
     * example, a score of 25 draws progress 19 with the text "25", and a score of 12 draws 12 with
     * "12".
     */
    private void setcircle() {
        mCurrentProgress = 0;
        scrolltext = scroll;
        if (scroll > 19) {
            scroll = 19;
        }
        mTotalProgress = scroll;
        new Thread(new ProgressRunable()).start();
    }

    // 线程需要运行的方法
    class ProgressRunable implements Runnable {

        @Override
        public void run() {
            // The loop sets the current progress straight to the total, so it runs once and makes
            // one setProgress call. With a total of 0 it does not run at all.
            while (mCurrentProgress < mTotalProgress) {

                mCurrentProgress = mTotalProgress;

                //通知界面更新
                mTasksView.setProgress(mTotalProgress, "" + scroll, "" + scrolltext);
            }
        }
    }

    /**
     * Set while a last-report request is pending; see the look_report case.
     */
    boolean isget = false;
    List<Integer> datas = new ArrayList<Integer>();
    int posion = 0;

}
