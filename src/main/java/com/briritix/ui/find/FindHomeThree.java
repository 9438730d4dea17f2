/*
 * Shows a doctor share banner above a two-column grid of goods that is fetched once in onCreate,
 * and keeps the scroll position across pause and resume. TouchListenerImpl stores the offset into
 * scrolly through getY on every drag move. After the finger lifts, it polls the offset every 5 ms
 * through a Handler until two reads match, then stores the final value. onResume scrolls back to
 * scrolly.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.HomeShoplistHomeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3GoodsClassVo;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticannewVersion.DieticanShareHome;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindHomeThree extends Activity implements View.OnClickListener {
    @Bind(R.id.d_share)
    ImageView d_share;
    @Bind(R.id.goods)
    NoScrollGridView goods;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * This list is replaced by the response's content list and handed to the grid adapter.
     */
    private List<V3GoodsVo> questionHistoryList = new ArrayList<V3GoodsVo>();
    HomeShoplistHomeAdapter adapter;
    private int page = 0;
    /**
     * With a size of 100 and page fixed at 0, every goods item comes from a single request, and no
     * further pages are fetched.
     */
    private int pagesize = 100;
    private int scrolly = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_home_three);
        ButterKnife.bind(this);
        d_share.setImageBitmap(User.readBitMap(this, R.drawable.img_doctor_share));
        d_share.setOnClickListener(this);
        scrollview.setOnTouchListener(new TouchListenerImpl());
        ApiService.getHttpService().getgoods(page, pagesize, new Callback<V3GoodsClassVo>() {
            @Override
            public void success(V3GoodsClassVo v3GoodsClassVo, Response response) {
                if (v3GoodsClassVo != null && v3GoodsClassVo.getContent() != null) {
                    questionHistoryList.clear();
                    questionHistoryList = v3GoodsClassVo.getContent();
                    adapter = new HomeShoplistHomeAdapter(FindHomeThree.this, questionHistoryList);
                    goods.setAdapter(adapter);
                    // The two-column layout and the jump back to the top are applied only after
                    // the grid has been filled.
                    goods.setNumColumns(2);
                    scrollview.smoothScrollTo(0, 0);
                }
            }

            // A failed request is ignored, and the grid stays empty.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // This restores the last stored offset. Before any touch, scrolly is 0, so the view stays
        // at the top.
        scrollview.smoothScrollTo(0, scrolly);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 医生分享入口
            case R.id.d_share:
                MobclickAgent.onEvent(FindHomeThree.this, "3_0_docsharerukou");
                Intent intent1 = new Intent(FindHomeThree.this, DieticanShareHome.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Stores the offset reported by the touch listener for the next onResume.
     */
    private void getY(int y) {
        this.scrolly = y;
    }

    // Remembers the scroll position once the scroll view has stopped moving
    private class TouchListenerImpl implements View.OnTouchListener {
        /**
         * Holds the offset read at the previous poll, starting at 0.
         */
        private int lastY = 0;
        /**
         * Message what-code that lets handleMessage recognise this listener's polling messages.
         */
        private int touchEventId = -9983761;
        /**
         * Because this Handler is created with no looper argument while the activity sets up the
         * listener in onCreate, its polls run on the main thread.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View scroller = (View) msg.obj;
                // If the offset has not changed since the last poll, the scroll has stopped and
                // the offset is stored. Otherwise another poll is posted in 5 ms. Example: lastY
                // is 0 and a fling reads 120, so it reposts with lastY 120. The next read of 150
                // reposts again, and a second read of 150 stores 150.
                if (msg.what == touchEventId) {
                    if (lastY == scroller.getScrollY()) {
                        handleStop(scroller);
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                        lastY = scroller.getScrollY();
                    }
                }
            }
        };

        /**
         * The cast holds because the listener is attached only to the ScrollView.
         */
        private void handleStop(Object view) {
            ScrollView scroller = (ScrollView) view;
            int scrollY = scroller.getScrollY();
            getY(scrollY);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    // Polling starts on release because a fling can keep the view scrolling after
                    // the finger lifts.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);

                    break;
                // While dragging, the current offset is stored on every move event, and only that
                // offset affects scrolly.
                case MotionEvent.ACTION_MOVE:
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    int scrollViewMeasuredHeight = scrollview.getChildAt(0).getMeasuredHeight();
                    scrollY = v.getScrollY();
                    getY(scrollY);

                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the ScrollView still handles its own
            // scrolling.
            return false;
        }

    }
}
