/*
 * Screen that decides on start whether to show recommended dietitians or redirect elsewhere. init
 * asks userGetDieDynamicList for a list; if it is empty, getRecommendDieList fills the list view,
 * otherwise DieticanMyAttention opens and this screen finishes. Each onResume after the first
 * repeats that check. Tapping the settings text opens MyattentionSetting only when
 * getDieticansByUserId returns a non-empty list, and shows a toast otherwise.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanSearchResultThreeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieSearchVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Myattention extends Activity implements View.OnClickListener {

    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.my_attention_listview)
    ListView myAttentionListview;
    @Bind(R.id.tx_attention_setting)
    TextView tx_attention_setting;

    /**
     * Replaced by a new adapter on every successful recommendation load instead of being refreshed
     * in place.
     */
    private DieticanSearchResultThreeAdapter adapterresult;//调用适配器
    DieSearchVo inputVo = new DieSearchVo();
    /**
     * Swapped for the server's list on success, so the adapter always wraps the latest response.
     */
    List<DieticanDetailVo> listrecommend = new ArrayList<DieticanDetailVo>();
    /**
     * Lets onResume skip its check right after onCreate, because init has already started one.
     */
    private boolean is_first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        // Must run before init, which sets listeners on the bound views.
        ButterKnife.bind(this);
        init();

    }

    private void getdoctordatas() {
        ApiService.getHttpService().getRecommendDieList(
                new Callback<List<DieticanDetailVo>>() {

                    @Override
                    public void success(List<DieticanDetailVo> dieticanDetailVos, Response response) {
                        // A null response leaves the current list and adapter as they were.
                        if (dieticanDetailVos != null) {
                            listrecommend = dieticanDetailVos;
                            adapterresult = new DieticanSearchResultThreeAdapter(Myattention.this, listrecommend);
                            myAttentionListview.setAdapter(adapterresult);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // For example, coming back from MyattentionSetting runs the check again, so this screen
        // can redirect if the list is no longer empty.
        if (!is_first) {
            checkHaveAttention();
        } else {
            is_first = false;
        }

    }
    private void init() {
        leftbt.setOnClickListener(this);
        tx_attention_setting.setOnClickListener(this);
        checkHaveAttention();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.tx_attention_setting:
                // The two 1 arguments are passed as given; only whether the returned list is empty
                // is used.
                ApiService.getHttpService().getDieticansByUserId(1, 1, new Callback<List<DieticanDetailVo>>() {
                    @Override
                    public void success(List<DieticanDetailVo> dieticanDetailVos, Response response) {
                        // An empty result shows a toast and keeps the user on this screen.
                        if (dieticanDetailVos.isEmpty()) {
                            Toast.makeText(Myattention.this, "没有关注人员", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Myattention.this, MyattentionSetting.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
                break;
        }
    }

    private void checkHaveAttention() {
        // Passes null and 1 as given; the callback acts only on whether the returned list is
        // empty.
        ApiService.getHttpService().userGetDieDynamicList(null, 1, new Callback<List<DieticanMsgDetailVo>>() {
            @Override
            public void success(List<DieticanMsgDetailVo> dieticanMsgDetailVos, Response response) {
                // An empty list loads recommendations here; a non-empty one hands off to
                // DieticanMyAttention.
                if (dieticanMsgDetailVos.isEmpty()) {
                    getdoctordatas();
                } else {
                    Intent intent = new Intent(Myattention.this, DieticanMyAttention.class);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from DieticanMyAttention does
                    // not land here.
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }
}
