/*
 * Hosts the order list as two swipeable tabs, each backed by its own fragment, with a back button
 * that closes the screen. onCreate binds the views and then builds the pager, adapter and tab
 * strip in initPagers. onResume and onPause report the page to analytics in matching start and end
 * pairs.
 */
package com.briritix.ui.dieticanPayAsk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.MyFragmentPagerAdapter;
import com.briritix.jkqapp.R;
import com.briritix.util.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragmentActivity extends FragmentActivity{

    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private ViewPager viewpager;
    /**
     * Tab titles pair with pages by index: the first titles OrderlistOneFragment and the second
     * titles OrderlistTwoFragment.
     */
    private final String[] titles = {"咨询订单","购物订单"};
    private Fragment f1,f2;
    private List<Fragment> pages=new ArrayList<Fragment>();

    @Bind(R.id.btn_back)
    LinearLayout btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_fragment);
        ButterKnife.bind(this);

        initPagers();

    }

    /**
     * Appends to pages on every call, so it must run only once; onCreate is its only caller.
     */
    private void initPagers() {
        viewpager = (ViewPager) findViewById(R.id.viewPager);

        if(f1 == null){
            f1 = new OrderlistOneFragment();
        }
        if(f2 == null){
            f2 = new OrderlistTwoFragment();
        }
        pages.add(f1);
        pages.add(f2);

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));

        viewpager.setCurrentItem(0);

        // With two pages, a limit of one keeps both fragments alive while switching between them.
        viewpager.setOffscreenPageLimit(1);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        tabs.setViewPager(viewpager);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    /**
     * The page start here is matched by a page end under the same name in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("orderhome"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("orderhome");
        MobclickAgent.onPause(this);
    }


}
