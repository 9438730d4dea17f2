/*
 * Collects answers to four single-choice questions and moves on to the next step. Each RadioGroup
 * listener records the checked button's index in its scroll field. The next button refuses to
 * continue until all four are set. Then getscroll writes them into the shared
 * Config.commentansermap under keys '1' to '4', and EvaluationTwo starts with tagids forwarded. A
 * receiver registered in onCreate and removed in onDestroy closes this screen on the finish
 * broadcast.
 */
package com.briritix.ui.Evaluation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

/*
* 评估第一步：第1-4题，答案写入Config.commentansermap后进入EvaluationTwo（第5-11题）
* */
public class EvaluationFirst extends Activity implements View.OnClickListener {
    LinearLayout leftbt;//返回
    TextView starteva;//下一步
    RadioGroup group1, group2, group3, group4;
    /**
     * -1 means unanswered; otherwise the 0-based index of the checked button, stored as index + 1.
     */
    int scroll1 = -1, scroll2 = -1, scroll3 = -1, scroll4 = -1;//选择内容
    /**
     * Taken from the starting intent and passed unchanged to EvaluationTwo; null if the extra was
     * absent.
     */
    String tagids = "";

    /**
     * EvaluationTwo broadcasts "com.task.finish" after a successful submission; this step then
     * closes too, so back from the result does not return to the questions.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so every delivery finishes the screen.
            if (intent.getAction().equals("com.task.finish")) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluationfirst);
        findView();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.finish");
        // Registered for the whole life of the screen, not only while it is visible, so the
        // broadcast closes it even when it sits under EvaluationTwo.
        registerReceiver(finishReceiver, mFilter);
    }

    private void findView() {
        tagids = getIntent().getStringExtra("tagids");//首页选择的症状标签
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        starteva = (TextView) findViewById(R.id.starteva);
        group1 = (RadioGroup) findViewById(R.id.first_group1);
        group2 = (RadioGroup) findViewById(R.id.first_group2);
        group3 = (RadioGroup) findViewById(R.id.first_group3);
        group4 = (RadioGroup) findViewById(R.id.first_group4);
        leftbt.setOnClickListener(this);
        starteva.setOnClickListener(this);
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index counts every child of the group, so index + 1 is the answer number
                // only while the answer buttons are the group's only children; a cleared group
                // reports -1, which finds no view and gives -1, unanswered.
                scroll1 = group.indexOfChild(group.findViewById(checkedId));
            }
        });
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                scroll2 = group.indexOfChild(group.findViewById(checkedId));
            }
        });
        group3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                scroll3 = group.indexOfChild(group.findViewById(checkedId));
            }
        });
        group4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                scroll4 = group.indexOfChild(group.findViewById(checkedId));
            }
        });
    }

    /**
     * 第1-4题的答案，第5-11题由EvaluationTwo写入
     */
    private void getscroll() {
        // Earlier answers under these keys are replaced, so going back and answering again
        // overwrites them; keys written by later steps are untouched.
        Config.commentansermap.remove("1");
        Config.commentansermap.remove("2");
        Config.commentansermap.remove("3");
        Config.commentansermap.remove("4");
        // Example: the third button checked gives index 2, which is stored as '3'.
        Config.commentansermap.put("1", (scroll1 + 1) + "");
        Config.commentansermap.put("2", (scroll2 + 1) + "");
        Config.commentansermap.put("3", (scroll3 + 1) + "");
        Config.commentansermap.put("4", (scroll4 + 1) + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end and the resume and pause calls are paired across onResume and
        // onPause, so page and session timing line up.
        MobclickAgent.onPageStart("EvaluationFirst"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EvaluationFirst");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt://返回
                finish();
                break;
            case R.id.starteva://下一步
                // Checked on each tap, so nothing is written to the shared map until every
                // question has an answer.
                if (scroll1 == -1 || scroll2 == -1 || scroll3 == -1 || scroll4 == -1) {
                    Toast.makeText(EvaluationFirst.this, "请完成全部题目！", Toast.LENGTH_SHORT).show();
                } else {
                    getscroll();
                    MobclickAgent.onEvent(EvaluationFirst.this, "3_0_nextevaluation1");
                    Intent intent = new Intent(EvaluationFirst.this, EvaluationTwo.class);
                    intent.putExtra("tagids", tagids);
                    startActivity(intent);
                }
                break;
        }
    }
}
