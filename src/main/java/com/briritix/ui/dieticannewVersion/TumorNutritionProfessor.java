/*
 * Shows a screen of tumor nutrition experts: a horizontal list of recommended experts and a
 * vertical, paged list of all experts inside a scroll view. initdata fires two independent
 * requests through ApiService, and each success callback builds and attaches its list's adapter. A
 * touch listener on the scroll view detects a drag that ends at the bottom and calls moredata,
 * which fetches the next page and appends it. The page field tracks the last page loaded, and
 * isloadmore blocks a second fetch while one is pending.
 */
package com.briritix.ui.dieticannewVersion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanHorResultAdapter;
import com.briritix.adapter.DieticanSearchResultThreeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.util.HoriScrollView;
import com.briritix.util.HorizontalListView;
import com.briritix.util.NoScrollListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 肿瘤营养专家
 */

public class TumorNutritionProfessor extends Activity implements View.OnClickListener {

    private List<DieticanDetailVo> listhor = new ArrayList<DieticanDetailVo>();
    private List<DieticanDetailVo> listresult = new ArrayList<DieticanDetailVo>();
    @Bind(R.id.dietican_horizontal_listview)
    HorizontalListView dietican_horizontal_listview;
    @Bind(R.id.dietican_all_listview)
    NoScrollListview dietican_all_listview;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    private DieticanHorResultAdapter adapterlisthor;
    private DieticanSearchResultThreeAdapter adapterresult;
    @Bind(R.id.scroll)
    HoriScrollView scroll;

    /**
     * Counts move events in the current touch gesture; any value above zero at finger-up marks the
     * gesture as a drag rather than a tap.
     */
    private int index = 0;
    /**
     * True while a next-page request is in flight; it is cleared on both success and failure so
     * paging can resume.
     */
    private boolean isloadmore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tumornutritionprofess);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        leftbt.setOnClickListener(this);
        initdata();
        scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        index++;
                        break;
                    default:
                        break;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (0 < index) {

                        index = 0;
                        ScrollView scrollview = (ScrollView) v;
                        View view = ((ScrollView) v).getChildAt(0);
                        // The bottom is reached when the content height is no more than the scroll
                        // offset plus the visible height. For example, content 2000, offset 1200
                        // and viewport 800 give 2000 <= 2000. The cast requires the touched view
                        // to be a ScrollView.
                        if (view.getMeasuredHeight() <= scrollview.getScrollY() + scrollview.getHeight()) {

                            if (!isloadmore)
                                moredata();
                        }
                    }
                }
                // Returning false leaves the event to the scroll view, so scrolling itself still
                // works.
                return false;
            }
        });
    }

    /**
     * Zero-based index of the last page of all experts loaded; moredata requests page + 1 and
     * advances it only when that page comes back non-empty.
     */
    private int page = 0;
    private int pagesize = 10;

    private void initdata() {
        // 页码
        page = 0;
        // 每页条目
        ApiService.getHttpService().tumor(page, pagesize, new Callback<List<DieticanDetailVo>>() {

            @Override
            public void failure(RetrofitError retrofitError) {

            }

            @Override
            public void success(List<DieticanDetailVo> v3ProfessVo, Response response) {
                if (v3ProfessVo != null) {
                    listresult.clear();
                    // The list from the response replaces the field, and later pages from moredata
                    // are appended to this same object that was handed to the adapter.
                    listresult = v3ProfessVo;
                    adapterresult = new DieticanSearchResultThreeAdapter(TumorNutritionProfessor.this, listresult);
                    dietican_all_listview.setAdapter(adapterresult);
                    if (listresult.size() == 10) {
                    }
                    scroll.smoothScrollTo(0, 0);

                }
            }
        });
        // The recommended list loads in parallel with the first page; its item click listener is
        // set only once data arrives.
        ApiService.getHttpService().tumorrecommend(new Callback<List<DieticanDetailVo>>() {

            @Override
            public void failure(RetrofitError retrofitError) {

            }

            @Override
            public void success(List<DieticanDetailVo> v3ProfessVos, Response response) {
                if (v3ProfessVos != null) {
                    listhor.clear();
                    listhor = v3ProfessVos;
                    adapterlisthor = new DieticanHorResultAdapter(TumorNutritionProfessor.this, listhor);
                    dietican_horizontal_listview.setAdapter(adapterlisthor);
                    dietican_horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent;
                            Bundle mbundle = new Bundle();
                            // The tapped expert is passed as a Serializable extra under
                            // dieticanVo, so the cast requires each list item to be Serializable.
                            mbundle.putSerializable("dieticanVo", (Serializable) listhor.get(position));
                            intent = new Intent(TumorNutritionProfessor.this, DieticanHomePageNew.class);
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            MobclickAgent.onEvent(TumorNutritionProfessor.this, "3_0_tuijiancancerdoc");
                        }
                    });
                }
            }
        });
    }

    private void moredata() {
        isloadmore = true;
        ApiService.getHttpService().tumor(page + 1, pagesize, new Callback<List<DieticanDetailVo>>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                isloadmore = false;
            }

            @Override
            public void success(List<DieticanDetailVo> v3ProfessVo, Response response) {
                // Results are dropped and page is not advanced if the first page has not arrived
                // yet or the response is empty. In either case the next drag to the bottom asks
                // for the same page again.
                if (adapterresult != null && v3ProfessVo != null && v3ProfessVo.size() > 0) {
                    page++;
                    listresult.addAll(v3ProfessVo);
                    adapterresult.notifyDataSetChanged();
                }
                isloadmore = false;

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("zhongliuzhuanjia");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhongliuzhuanjia");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
        }
    }
}
