/*
 * Shows a people count spread one digit per counter across five animated counter views, then lets
 * the user go on to the evaluation screen. onCreate inflates the layout, binds the views, reads
 * the "tagids" extra and wires the two click targets, then asks the server for the count. The
 * tagids string is not used here and is only passed on unchanged to EvaluationFirst. onResume and
 * onPause report page start and end to Umeng analytics under one shared page name.
 */
package com.briritix.ui.Evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.CounterView.RiseNumberTextView;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3PeopelVo;
import com.briritix.jkqapp.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StartEvaluation extends Activity implements View.OnClickListener {

    /**
     * Set in findView from the "tagids" intent extra; getStringExtra yields null if the caller
     * left the extra out, and that null is forwarded as is.
     */
    String tagids = "";
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.starteva)
    TextView starteva;
    @Bind(R.id.text1)
    RiseNumberTextView text1;
    @Bind(R.id.text2)
    RiseNumberTextView text2;
    @Bind(R.id.text3)
    RiseNumberTextView text3;
    @Bind(R.id.text4)
    RiseNumberTextView text4;
    @Bind(R.id.text5)
    RiseNumberTextView text5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startevaluation);
        // Must run before findView, which sets listeners on the bound fields and would hit null
        // fields otherwise.
        ButterKnife.bind(this);
        findView();
        initdata();
    }

    private void findView() {
        tagids = getIntent().getStringExtra("tagids");
        leftbt.setOnClickListener(this);
        starteva.setOnClickListener(this);
    }

    private void initdata() {
        // The request is asynchronous, so the counters keep their layout values until the response
        // arrives.
        ApiService.getHttpService().getnum(new Callback<V3PeopelVo>() {
            @Override
            public void success(V3PeopelVo peopleVo, Response response) {
                if (peopleVo != null) {
                    String peoples = peopleVo.getPeople() + "";
                    String peopleresult = "";
                    // Left-pads with zeros to exactly five characters so each counter gets one
                    // digit; for example 42 becomes "00042", giving 0, 0, 0, 4, 2.
                    if (peoples.length() <= 5) {
                        if (peoples.length() == 1) {
                            peopleresult = "0000" + peoples;
                        } else if (peoples.length() == 2) {
                            peopleresult = "000" + peoples;
                        } else if (peoples.length() == 3) {
                            peopleresult = "00" + peoples;
                        } else if (peoples.length() == 4) {
                            peopleresult = "0" + peoples;
                        } else if (peoples.length() == 5) {
                            peopleresult = peoples;
                        }
                    } else {
                        // More digits than there are counter views: show the largest value they can hold.
                        peopleresult = "99999";
                    }
                    // text1 takes the leftmost digit and text5 the rightmost; each counter is
                    // given its digit and the same duration before start.
                    text1.withNumber(Integer.valueOf(peopleresult.substring(0, 1)));
                    text1.setDuration(500);
                    text1.start();
                    text2.withNumber(Integer.valueOf(peopleresult.substring(1, 2)));
                    text2.setDuration(500);
                    text2.start();
                    text3.withNumber(Integer.valueOf(peopleresult.substring(2, 3)));
                    text3.setDuration(500);
                    text3.start();
                    text4.withNumber(Integer.valueOf(peopleresult.substring(3, 4)));
                    text4.setDuration(500);
                    text4.start();
                    text5.withNumber(Integer.valueOf(peopleresult.substring(4, 5)));
                    text5.setDuration(500);
                    text5.start();
                }
            }

            // Failure is ignored, so the counters simply keep showing their layout values.
            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause for Umeng to pair the
        // two calls.
        MobclickAgent.onPageStart("StartEvaluation");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StartEvaluation");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            // Logs the start event, opens EvaluationFirst with the same tagids, and finishes this
            // activity so Back does not return to the start screen.
            case R.id.starteva:
                MobclickAgent.onEvent(this,"3_0_startevaluation");
                Intent intent = new Intent(StartEvaluation.this, EvaluationFirst.class);
                intent.putExtra("tagids", tagids);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }
}
