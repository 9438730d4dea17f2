/*
 * Lets the user pick a three-level area by drilling down through one list view. Each tap on a
 * level-1 or level-2 row loads that row's children from the local area table and swaps in a new
 * adapter. A tap on a level-3 row joins the three chosen names into AddOrEditAddrss.addressel and
 * closes the screen. The top level is loaded one second after start on a timer thread; if the
 * table has no top-level rows, the whole area list is fetched over HTTP, saved on a worker thread
 * and re-read. The back key and the on-screen back button each step up one level.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.AreaSelAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3AreaVo;
import com.briritix.db.DB_Area;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AreaSelThree extends Activity implements View.OnClickListener {

    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.listview)
    ListView listview;
    LoadToast lt;
    private List<V3AreaVo> listarray = new ArrayList<V3AreaVo>();
    private List<V3AreaVo> v3AreaVoAll = new ArrayList<V3AreaVo>();
    AreaSelAdapter adapter;
    /**
     * Current depth: 0 shows top-level areas, 1 their children, 2 the third level; each tap or
     * back step moves it by one.
     */
    private int selnum = 0;
    private int firstpos = 0;
    private int twopos = 0;
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    /**
     * Id of the chosen top-level area, kept so that stepping back from level 2 can reload the same
     * level-1 children.
     */
    String pid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_sel);
        ButterKnife.bind(this);
        findView();
    }


    private void findView() {
        leftbt.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The tapped row's id becomes the parent for the next query, e.g. tapping a row
                // with id 11 calls getbyid("2", "11").
                if (selnum == 0) {
                    firstpos = position;
                    address1 = listarray.get(position).getName();
                    pid = listarray.get(position).getId() + "";
                    listarray = DB_Area.getInstance(AreaSelThree.this).getbyid("2", pid);
                    adapter = new AreaSelAdapter(AreaSelThree.this, listarray);
                    listview.setAdapter(adapter);
                    selnum = 1;
                } else if (selnum == 1) {
                    twopos = position;
                    address2 = listarray.get(position).getName();
                    // Held only locally: going back from level 3 reloads level 2 by pid, so this
                    // third-level parent never needs storing.
                    String parid = listarray.get(position).getId() + "";
                    listarray = DB_Area.getInstance(AreaSelThree.this).getbyid("3", parid);
                    adapter = new AreaSelAdapter(AreaSelThree.this, listarray);
                    listview.setAdapter(adapter);
                    selnum = 2;
                } else if (selnum == 2) {
                    address3 = listarray.get(position).getName();
                    // Names are joined with no separator, so "A", "B" and "C" give "ABC".
                    AddOrEditAddrss.addressel = address1 + address2 + address3;
                    finish();
                }
            }
        });
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        // The toast spins until mHandler calls success or the network fetch calls error.
        lt.show();
        Timer timer = new Timer();
        // initdata runs on the timer's background thread after 1000 ms, so the list it loads
        // reaches the view only through mHandler.
        timer.schedule(new TimerTask() {
            public void run() {
                initdata();
            }
        }, 1000);
    }

    private void initdata() {
        listarray = DB_Area.getInstance(this).getbyid("1", "0");
        // Top-level rows have parent id "0"; finding any means the table is already filled and no
        // network call is made.
        if (listarray.size() > 0) {
            mHandler.sendEmptyMessage(1);
        } else {
            ApiService.getHttpService().getarea(new retrofit.Callback<List<V3AreaVo>>() {
                @Override
                public void success(List<V3AreaVo> v3AreaVo, Response response) {
                    // A null body leaves the toast spinning and the list empty.
                    if (v3AreaVo != null) {
                        v3AreaVoAll = v3AreaVo;
                        new Thread(new ProgressRunablesmall()).start();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    lt.error();
                }
            });
        }
    }

    /**
     * Saves every fetched area off the main thread, then re-reads the top level so the list shown
     * comes from the table rather than the raw response.
     */
    class ProgressRunablesmall implements Runnable {

        @Override
        public void run() {
            for (int i = 0; i < v3AreaVoAll.size(); i++) {
                DB_Area.getInstance(AreaSelThree.this).save(v3AreaVoAll.get(i));
            }
            listarray = DB_Area.getInstance(AreaSelThree.this).getbyid("1", "0");
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Created along with the activity on the main thread, so its messages run there; what 1 is the
     * only case and means listarray is ready to show.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    adapter = new AreaSelAdapter(AreaSelThree.this, listarray);
                    listview.setAdapter(adapter);
                    lt.success();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Same steps as the back button in onClick: level 0 closes the screen, and deeper
            // levels reload the parent level and lower selnum.
            if (selnum == 0) {
                finish();
            } else if (selnum == 1) {
                address2 = "";
                listarray = DB_Area.getInstance(this).getbyid("1", "0");
                adapter = new AreaSelAdapter(this, listarray);
                listview.setAdapter(adapter);
                selnum = 0;
            } else if (selnum == 2) {
                address3 = "";
                listarray = DB_Area.getInstance(this).getbyid("2", pid);
                adapter = new AreaSelAdapter(this, listarray);
                listview.setAdapter(adapter);
                selnum = 1;
            }
            // The handled down press is not passed to the superclass, so the default back action
            // does not also close the screen; other keys and actions fall through below.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                if (selnum == 0) {
                    finish();
                } else if (selnum == 1) {
                    address2 = "";
                    listarray = DB_Area.getInstance(this).getbyid("1", "0");
                    adapter = new AreaSelAdapter(this, listarray);
                    listview.setAdapter(adapter);
                    selnum = 0;
                } else if (selnum == 2) {
                    address3 = "";
                    listarray = DB_Area.getInstance(this).getbyid("2", pid);
                    adapter = new AreaSelAdapter(this, listarray);
                    listview.setAdapter(adapter);
                    selnum = 1;
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end is reported before the session pause, mirroring the start-then-resume order
        // in onResume, under the page name "areathree".
        MobclickAgent.onPageEnd("areathree");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("areathree");
        MobclickAgent.onResume(this);
    }
}
