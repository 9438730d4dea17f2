/*
 * Shows the outcome of a dietary evaluation that arrives as a serialized V3CommentResultVo extra.
 * It displays the score in two animated gauges, a description and a note, up to two dieticians,
 * products, articles and diet rules, and each of these opens its own screen when tapped. findView
 * reads the extra and derives the gauge values from the score. Only when the extra is present does
 * it start the animation and call initdata to fill the screen. The score fields are set before the
 * animation threads start and are only read by them. A gift card is passed to GiveCardDialog
 * through the static giftCard field.
 */
package com.briritix.ui.Evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.HomeShoplistAdapter;
import com.briritix.adapter.RulesAdapter;
import com.briritix.adapter.TumorNutritionClassAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.beanv3.V3CommentResultVo;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.beanv3.V3RulesVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.dialog.GiveCardDialog;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.ui.find.ReadWebviewPag;
import com.briritix.ui.webviewlook.LookVidoWebviewPag;
import com.briritix.util.NoScrollListview;
import com.briritix.util.RoundImageView;
import com.briritix.util.TasksCompletedView;
import com.briritix.util.TasksCompletedViewsmall;
import com.briritix.util.Util;

import java.util.ArrayList;
import java.util.List;

public class EvaluationResult extends Activity implements View.OnClickListener {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.goods)
    NoScrollListview goods;
    @Bind(R.id.listview)
    NoScrollListview listview;
    @Bind(R.id.tasks_view)
    TasksCompletedView mTasksView;
    @Bind(R.id.tasks_view1)
    TasksCompletedViewsmall mTasksView1;

    @Bind(R.id.commentDesc)
    TextView commentDesc;
    @Bind(R.id.note)
    TextView note;
    @Bind(R.id.avata)
    RoundImageView avata;
    @Bind(R.id.avata1)
    RoundImageView avata1;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.name1)
    TextView name1;
    @Bind(R.id.jobtitle)
    TextView jobtitle;
    @Bind(R.id.jobtitle1)
    TextView jobtitle1;
    @Bind(R.id.tips)
    TextView tips;

    @Bind(R.id.re_click)
    RelativeLayout re_click;
    @Bind(R.id.re_click1)
    RelativeLayout re_click1;
    @Bind(R.id.icon1)
    TextView icon1;
    @Bind(R.id.rulelist)
    com.briritix.util.NoScrollListview rulelistl;
    @Bind(R.id.readwhat)
    TextView readwhat;
    @Bind(R.id.inver)
    LinearLayout inver;
    @Bind(R.id.invergoods)
    LinearLayout invergoods;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.moregoods)
    LinearLayout moregoods;
    HomeShoplistAdapter adapter;
    TumorNutritionClassAdapter adapterread;
    RulesAdapter adapterule;
    /**
     * These start empty, but initdata replaces them with the result's own lists, so each adapter
     * and its click handler index the same list object.
     */
    private List<V3GoodsVo> questionHistoryList = new ArrayList<V3GoodsVo>();
    private List<V3AskArticlesVo> readlist = new ArrayList<V3AskArticlesVo>();
    private List<V3RulesVo> rulelist = new ArrayList<V3RulesVo>();
    private List<String> questionHistoryListread = new ArrayList<String>();
    /**
     * Step counters for the large and small gauges. Each animation thread advances its own counter
     * by one per 30 ms tick.
     */
    private int mCurrentProgress;
    private int mCurrentProgresssmll;
    /**
     * scroll is the score clamped to at most 19 and sets the gauge length. scrolltext keeps the
     * unclamped score for the gauge text and the description color.
     */
    private int scroll = 0;
    private int scrolltext = 0;
    private V3CommentResultVo v3CommentResultVo = new V3CommentResultVo();
    // 总共进度
    private int mTotalProgress;
    /**
     * Static so the gift card dialog, which is started without extras, can reach the card. It
     * keeps the last card assigned until a later result with a positive amount replaces it.
     */
    public static V3TicketItemVo giftCard = new V3TicketItemVo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluationresult);
        // Binding must follow setContentView, because the binder looks views up in that content.
        // findView then relies on every bound field being set.
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        Intent intent = getIntent();
        // The activity must be started with extras. If the result inside them is null, the three
        // click listeners are still set, but no animation runs and no content is filled.
        v3CommentResultVo = (V3CommentResultVo) intent.getExtras().getSerializable("v3CommentResultVo");
        leftbt.setOnClickListener(this);
        moregoods.setOnClickListener(this);
        readwhat.setOnClickListener(this);

        if (v3CommentResultVo != null) {
            mCurrentProgress = 0;
            mCurrentProgresssmll = 0;
            // Example: a score of 25 stays 25 in scrolltext, but scroll is clamped to 19, so
            // mTotalProgress is (19+1)*4 = 80. A score of 5 gives (5+1)*4 = 24.
            scroll = v3CommentResultVo.getScore();
            scrolltext = scroll;
            if (scroll > 19) {
                scroll = 19;
            }
            // 计算总共进度
            mTotalProgress = (scroll + 1) * 4;
            // Only the small gauge thread starts here. After its 80 steps, about 2.4 s at 30 ms
            // each, it starts ProgressRunable, so the two gauges animate one after the other.
            new Thread(new ProgressRunablesmall()).start();
            initdata();
        }

    }

    private void initdata() {
        // Scores above 3 use the cardDel color and scores up to 3 use alahgreen. The check uses
        // the unclamped score, so 4 and 25 both take the first branch.
        if (Integer.valueOf(scrolltext) > 3) {
            commentDesc.setTextColor(getResources().getColor(R.color.cardDel));
        } else {
            commentDesc.setTextColor(getResources().getColor(R.color.alahgreen));
        }
        commentDesc.setText(v3CommentResultVo.getCommentDesc());
        note.setText("    " + v3CommentResultVo.getNote());
        if (v3CommentResultVo.getDieticans() != null && v3CommentResultVo.getDieticans().size() > 0) {
            inver.setVisibility(View.VISIBLE);
            // The avatar address is the service base URL plus a download path, with the
            // dietician's image name as the file parameter. Only indices 0 and 1 of the list are
            // ever shown.
            ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file=" +
                    v3CommentResultVo.getDieticans().get(0).getDieticanImg(), avata);
            name.setText(v3CommentResultVo.getDieticans().get(0).getDieticanName());
            if (v3CommentResultVo.getDieticans().get(0).getTitle() != null) {
                // Rewrites four grade keywords in the title into display titles, with the first
                // two mapping to the same text. Other titles pass through unchanged, and a null
                // title leaves the layout's text in place.
                jobtitle.setText(v3CommentResultVo.getDieticans().get(0).getTitle().replace("中级", "临床营养师").replace("初级", "临床营养师").replace("正高", "主任医师").replace("副高", "副主任医师"));
            }

            re_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both dietician cards log this same event name, so the analytics counts do
                    // not tell taps on the first card from taps on the second.
                    MobclickAgent.onEvent(EvaluationResult.this, "3_0_plandoc");
                    Intent intent = new Intent(EvaluationResult.this, DieticanHomePageNew.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("dieticanVo", v3CommentResultVo.getDieticans().get(0));
                    intent.putExtras(mbundle);
                    startActivity(intent);
                }
            });
            if (v3CommentResultVo.getDieticans().size() > 1) {
                ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file=" +
                        v3CommentResultVo.getDieticans().get(1).getDieticanImg(), avata1);
                name1.setText(v3CommentResultVo.getDieticans().get(1).getDieticanName());
                if (v3CommentResultVo.getDieticans().get(1).getTitle() != null) {
                    jobtitle1.setText(v3CommentResultVo.getDieticans().get(1).getTitle().replace("中级", "临床营养师").replace("初级", "临床营养师").replace("正高", "主任医师").replace("副高", "副主任医师"));
                }
                re_click1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(EvaluationResult.this, "3_0_plandoc");
                        Intent intent = new Intent(EvaluationResult.this, DieticanHomePageNew.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("dieticanVo", v3CommentResultVo.getDieticans().get(1));
                        intent.putExtras(mbundle);
                        startActivity(intent);
                    }
                });
            } else {
                // With exactly one dietician, the second card's avatar, name, title and icon are
                // hidden, while re_click1 stays visible with no click listener.
                avata1.setVisibility(View.GONE);
                name1.setVisibility(View.GONE);
                jobtitle1.setVisibility(View.GONE);
                icon1.setVisibility(View.GONE);
            }
        } else {
            inver.setVisibility(View.GONE);
        }
        // A gift card counts only when its amount is positive. It is stored in the static field
        // before the dialog starts, because that intent carries no extras.
        if (v3CommentResultVo.getGiftCard() != null && v3CommentResultVo.getGiftCard().getAmount() > 0) {
            giftCard = v3CommentResultVo.getGiftCard();
            Intent intent1 = new Intent(this, GiveCardDialog.class);
            startActivity(intent1);
        }
        tips.setText("    " + v3CommentResultVo.getTips());
        if (v3CommentResultVo.getProducts() != null && v3CommentResultVo.getProducts().size() > 0) {
            invergoods.setVisibility(View.VISIBLE);
            questionHistoryList = v3CommentResultVo.getProducts();
            adapter = new HomeShoplistAdapter(this, questionHistoryList);
            goods.setAdapter(adapter);
            // Only the product list gets this height pass. The article and rule lists below are
            // attached without it.
            Util.getTotalHeightofListView(goods);
        } else {
            invergoods.setVisibility(View.GONE);
        }
        // getDocs must not be null here, because its size is read directly. Every article is
        // tagged with type "1" before its adapter is built.
        readlist = v3CommentResultVo.getDocs();
        for (int i = 0; i < readlist.size(); i++) {
            readlist.get(i).setType("1");
        }
        adapterread = new TumorNutritionClassAdapter(this, readlist);
        listview.setAdapter(adapterread);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MobclickAgent.onEvent(EvaluationResult.this, "3_0_planarticle");
                Intent mIntent = new Intent(EvaluationResult.this, ReadWebviewPag.class);
                mIntent.putExtra("type", "nutrotionclass");
                // position indexes readlist directly. This lines up with the rows because the
                // adapter was built on that same list.
                mIntent.putExtra("url", readlist.get(position).getLinkUrl());
                startActivity(mIntent);
            }
        });
        // Rules are wired like articles, with two differences: the screen is tagged "rule", and
        // the rule name is passed along with its URL.
        rulelist = v3CommentResultVo.getDietRules();

        adapterule = new RulesAdapter(this, rulelist);
        rulelistl.setAdapter(adapterule);
        rulelistl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MobclickAgent.onEvent(EvaluationResult.this, "3_0_plansuggestion");
                Intent mIntent = new Intent(EvaluationResult.this, ReadWebviewPag.class);
                mIntent.putExtra("type", "rule");
                mIntent.putExtra("name", rulelist.get(position).getName());
                mIntent.putExtra("url", rulelist.get(position).getUrl());
                startActivity(mIntent);
            }
        });
        // Requested last, after every list has been filled, so the screen opens at its top.
        scrollview.smoothScrollTo(0, 0);
    }


    /**
     * Animates the large gauge from its current step up to mTotalProgress, one step per 30 ms.
     * Each update passes the clamped and unclamped scores as text. For scores of 19 and above that
     * is 80 steps, about 2.4 s.
     */
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            while (mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                mTasksView.setProgress(mCurrentProgress, scroll + "", scrolltext + "");
                // A failed sleep is only logged and the loop continues, so an interruption
                // shortens one tick without stopping the animation.
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class ProgressRunablesmall implements Runnable {
        @Override
        public void run() {
            // Runs a fixed 80 steps whatever the score, then starts the large gauge's thread. This
            // is what makes the large gauge animate second.
            while (mCurrentProgresssmll < 80) {
                mCurrentProgresssmll += 1;
                mTasksView1.setProgress(mCurrentProgresssmll);
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new Thread(new ProgressRunable()).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name here must match the one ended in onPause, or the page timing
        // will not pair up.
        MobclickAgent.onPageStart("EvaluationFirst");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EvaluationFirst");
        MobclickAgent.onPause(this);
    }

    /**
     * Handles only the three views registered in findView. Dietician cards and list rows use their
     * own listeners. leftbt closes the screen, and moregoods logs an event and opens
     * EvaluationReport without passing any data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.readwhat:
                // The reading page address is fixed in code rather than taken from the result.
                String url = "http://articles.example/s?id=evaluation-reading";
                Intent intent1 = new Intent(this, LookVidoWebviewPag.class);
                intent1.putExtra("url", url);
                startActivity(intent1);
                break;
            case R.id.moregoods:
                MobclickAgent.onEvent(this, "3_0_planmoregoods");
                Intent intent = new Intent(this, EvaluationReport.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
