/*
 * Runs a three-page follow-up questionnaire inside one Activity and shows lintwostep, linthreestep
 * or linfourstep according to step (2, 3 or 4). Radio listeners record single answers as 0-based
 * indices in scroll1 to scroll4. Two multi-select lists record chosen positions as string keys in
 * is_sel1 and is_sel2, where position 0 excludes every other choice. The next button checks the
 * current page before it advances. On the last page, starteva calls getscroll to write 1-based
 * answers into the shared Config.commentansermap, posts every entry with tagids through
 * ApiService.comment, and opens EvaluationResult on success.
 */
package com.briritix.ui.Evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.EvaluMoreSelAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3CommentAnswers;
import com.briritix.beanv3.V3CommentResultVo;
import com.briritix.beanv3.V3CommentUp;
import com.briritix.jkqapp.R;
import com.briritix.ui.my.Sel_WeightOrHeight;
import com.briritix.util.NoScrollListview;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/*
* 第二次评估
* */
public class EvaluationTwo extends Activity implements View.OnClickListener{
    @Bind(R.id.leftbt)
    LinearLayout leftbt;//返回
    @Bind(R.id.starteva)
    TextView starteva;//开始测评
    @Bind(R.id.lintwostep)
    LinearLayout lintwostep;//第一步
    @Bind(R.id.group1)
    RadioGroup group1;//第一题
    @Bind(R.id.group2)
    RadioGroup group2;//第二题
    @Bind(R.id.group3)
    RadioGroup group3;//第三题
    @Bind(R.id.weight)
    TextView weight;//选择体重
    @Bind(R.id.oldweight)
    TextView oldweight;//上次体重
    @Bind(R.id.linthreestep)
    LinearLayout linthreestep;
    @Bind(R.id.scroll)
    ScrollView scroll;
    @Bind(R.id.scrollListview1)
    NoScrollListview scrollListview1;//多选列表
    @Bind(R.id.line2)
    LinearLayout line2;//多选2分割线
    @Bind(R.id.scrollListview2)
    NoScrollListview scrollListview2;//多选列2表
    @Bind(R.id.title2)
    TextView title2;//多选2标题栏
    @Bind(R.id.linfourstep)
    LinearLayout linfourstep;
    @Bind(R.id.group4)
    RadioGroup group4;//第四题
    /**
     * Progress toast shown while the answers upload; its look is set once in findView.
     */
    LoadToast lt;
    /**
     * Current page: 2 shows lintwostep, 3 linthreestep and 4 linfourstep. onClick and
     * dispatchKeyEvent move it by one and toggle the layouts to match, so the value and the
     * visible layout must change together.
     */
    int step = 2;//步骤布局线
    /**
     * Each holds the 0-based index of the checked button in group1 to group4, or -1 while
     * unanswered. The next button refuses to advance while a required one is -1, and getscroll
     * sends index + 1.
     */
    int scroll1 = -1,scroll2 = -1,scroll3 = -1,scroll4 = -1;//选择内容
    List<String> list1 = new ArrayList<>();
    EvaluMoreSelAdapter adapter1;
    /**
     * Selected positions of list1, with key and value both equal to the position as a string (for
     * example "3" -> "3"). The map is passed to adapter1 together with list1.
     */
    Map<String,String> is_sel1 = new HashMap<>();
    List<String> list2 = new ArrayList<>();
    EvaluMoreSelAdapter adapter2;
    Map<String,String> is_sel2 = new HashMap<>();
    /**
     * True until the first onResume, which copies the initial weight texts into Config instead of
     * reading Config back.
     */
    boolean is_first = true;//第一次进入
    /**
     * Tag ids handed over as the "tagids" extra; sent unchanged as the tags of the upload.
     */
    String tagids = "";
    /**
     * Set when an upload starts and cleared in both callbacks, so the finish button does nothing
     * while a request is in flight.
     */
    private boolean is_up = false;//防止重复提交
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluationtwo);
        // Must follow setContentView so the binder can find the views; findView and initdata then
        // attach listeners to these bound fields.
        ButterKnife.bind(this);
        findView();
        initdata();
    }
    private void findView(){
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        tagids = getIntent().getStringExtra("tagids");//获取上一个标签收集到的数据
        leftbt.setOnClickListener(this);
        starteva.setOnClickListener(this);
        weight.setOnClickListener(this);
        oldweight.setOnClickListener(this);
        // Each radio listener maps the checked button id to a 0-based index. Any other id, such as
        // the -1 that RadioGroup reports when it is cleared, leaves the previous value in place.
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radiobtn11:
                        scroll1 = 0;

                        break;
                    case R.id.radiobtn12:
                        scroll1 = 1;
                        break;
                    case R.id.radiobtn13:
                        scroll1 = 2;
                        break;
                }
            }
        });
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radiobtn21:
                        scroll2 = 0;

                        break;
                    case R.id.radiobtn22:
                        scroll2 = 1;
                        break;
                    case R.id.radiobtn23:
                        scroll2 = 2;

                        break;
                }
            }
        });
        group3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radiobtn31:
                        scroll3 = 0;

                        break;
                    case R.id.radiobtn32:
                        scroll3 = 1;

                        break;
                    case R.id.radiobtn33:
                        scroll3 = 2;

                        break;
                }
            }
        });
        // group4 has five options, so scroll4 ranges from 0 to 4 and is sent as 1 to 5.
        group4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radiobtn41:
                        scroll4 = 0;

                        break;
                    case R.id.radiobtn42:
                        scroll4 = 1;

                        break;
                    case R.id.radiobtn43:
                        scroll4 = 2;

                        break;
                    case R.id.radiobtn44:
                        scroll4 = 3;

                        break;
                    case R.id.radiobtn45:
                        scroll4 = 4;

                        break;
                }
            }
        });
    }
    /**
     * Fills both option lists and attaches their click handlers. The strings are shown in order,
     * so each list position is the answer id minus one.
     */
    private void initdata(){
        list1.clear();
        is_sel1.clear();
        list1.add("饮食正常");
        list1.add("饮食略有减少");
        list1.add("只能吃少量固体食物");
        list1.add("只能进食液体食物");
        list1.add("只能口服营养补充剂");
        list1.add("几乎吃不下什么");
        adapter1 = new EvaluMoreSelAdapter(this,list1,is_sel1);
        scrollListview1.setAdapter(adapter1);
        scrollListview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a selected item unselects it. If that item was position 0, the second
                // list and its title are shown again because the symptom question applies once
                // more.
                if(is_sel1.containsKey(""+position)){
                    is_sel1.remove(""+position);
                    if(position == 0) {
                        line2.setVisibility(View.VISIBLE);
                        scrollListview2.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Position 0 is exclusive. Selecting it clears every other choice and hides
                    // the symptom question, and selecting any other position drops 0 and shows
                    // that question. For example, {1,3} then a tap on 0 gives {0}, and {0} then a
                    // tap on 2 gives {2}.
                    if(position==0) {
                        is_sel1.clear();
                        line2.setVisibility(View.GONE);
                        scrollListview2.setVisibility(View.GONE);
                        title2.setVisibility(View.GONE);
                    }else {

                        line2.setVisibility(View.VISIBLE);
                        scrollListview2.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.VISIBLE);
                        is_sel1.remove("0");
                    }
                    is_sel1.put(""+position,""+position);
                }
                adapter1.notifyDataSetChanged();
            }
        });

        list2.clear();
        is_sel2.clear();
        list2.add("吃饭没有问题");
        list2.add("没有食欲，不想吃");
        list2.add("恶心");
        list2.add("呕吐");
        list2.add("口腔溃疡");
        list2.add("便秘");
        list2.add("腹泻");
        list2.add("口干");
        list2.add("食物没味道");
        list2.add("食物气味不好");
        list2.add("吞咽困难");
        list2.add("吃一点就饱了");
        list2.add("疼痛");
        list2.add("其他原因（如：心情差，牙齿不好等）");
        adapter2 = new EvaluMoreSelAdapter(this,list2,is_sel2);
        scrollListview2.setAdapter(adapter2);
        scrollListview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same exclusivity rule for the symptom list: position 0 clears the others and any
                // other position drops 0, but nothing is hidden here.
                if(is_sel2.containsKey(""+position)){
                    is_sel2.remove(""+position);

                }else{
                    if(position==0) {
                        is_sel2.clear();
                    }else {
                        is_sel2.remove("0");
                    }
                    is_sel2.put(""+position,""+position);
                }
                adapter2.notifyDataSetChanged();
            }
        });
    }
    /**
     * 获取所有测评结果
     */
    private void getscroll(){
        // Builds the answers under question ids 5 to 11. Multi-select positions become a
        // comma-separated list of 1-based ids in HashMap iteration order, which is not sorted, so
        // positions {2,4} can give "3,5" or "5,3".
        String selids = "";
        String selids1 = "";
        // Position 0 overrides the rest and is sent as id 1 alone.
        if(is_sel1.containsKey("0")){
            selids = "1";
        }else{
            Set<Map.Entry<String, String>> set = is_sel1.entrySet();
            Iterator<Map.Entry<String, String>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String posion = entry.getKey();
                String value = entry.getValue();
                if(selids.equals("")){
                    selids = (Integer.valueOf(posion)+1)+"";
                }else{
                    selids = selids+","+(Integer.valueOf(posion)+1);
                }
            }
        }
        if(is_sel2.containsKey("0")){
            selids1 = "1";
        }else {
            Set<Map.Entry<String, String>> set = is_sel2.entrySet();
            Iterator<Map.Entry<String, String>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String posion = entry.getKey();
                String value = entry.getValue();
                if (selids1.equals("")) {
                    selids1 = (Integer.valueOf(posion) + 1) + "";
                } else {
                    selids1 = selids1 + "," + (Integer.valueOf(posion) + 1);
                }
            }
        }
        // The symptom answer is forced to "0" whatever remains selected in list2, because list2
        // may still hold choices from before position 0 was picked.
        if(selids.equals("1")){//饮食正常时不计第二个多选题
            selids1 = "0";
        }
        // Only ids 5 to 11 are replaced; any other entries already in the shared map stay and are
        // uploaded as well.
        Config.commentansermap.remove("5");
        Config.commentansermap.remove("6");
        Config.commentansermap.remove("7");
        Config.commentansermap.remove("8");
        Config.commentansermap.remove("9");
        Config.commentansermap.remove("10");
        Config.commentansermap.remove("11");
        // Indices are sent 1-based: radiobtn12 sets scroll1 = 1, which is sent as "2".
        Config.commentansermap.put("5", (scroll1 + 1) + "");
        Config.commentansermap.put("6", (scroll2 + 1) + "");
        // Both weights are cut to their whole part by turning '.' into ',' and keeping the first
        // piece, so an old weight of "62.5" and a current one of "60" give "62,60". Both Config
        // weights must be non-null at this point.
        Config.commentansermap.put("7", Config.oldweight.replace(".",",").split(",")[0] + "," + Config.nowweight.replace(".",",").split(",")[0]);
        Config.commentansermap.put("8", (scroll3 + 1) + "");
        Config.commentansermap.put("9", selids);
        Config.commentansermap.put("10", selids1);
        Config.commentansermap.put("11", (scroll4 + 1) + "");
    }
    //一般来讲，Android 开发者需要在合适的生命周期函数中分别调用 onResume 和 onPause 方法
    @Override
    public void onResume() {

        // The first resume stores the weight texts as laid out. Each later resume, such as after
        // returning from Sel_WeightOrHeight, shows the non-empty Config weights cut to whole
        // numbers.
        super.onResume();
        MobclickAgent.onPageStart("EvaluationFirst"); //统计页面
        MobclickAgent.onResume(this); //统计时长
        if(is_first){
            is_first = false;
            Config.nowweight = weight.getText().toString();
            Config.oldweight = oldweight.getText().toString();
        }else {
            if(Config.nowweight != null&&!Config.nowweight.equals(""))
                weight.setText(Config.nowweight.replace(".",",").split(",")[0]);
            if(Config.oldweight != null&&!Config.oldweight.equals(""))
                oldweight.setText(Config.oldweight.replace(".",",").split(",")[0]);

        }
    }
    @Override
    public void onPause() {
        // Ends the analytics page and duration that onResume started; the page name must match the
        // one passed to onPageStart.
        super.onPause();
        MobclickAgent.onPageEnd("EvaluationFirst");
        MobclickAgent.onPause(this);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the first press-down of the back key, in the same way as leftbt: page 2
        // closes the screen, and pages 3 and 4 go back one page. That event returns false without
        // default handling, while every other key event, including the back release, goes to
        // super.
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (step==2) {
                finish();
            }else if(step==3) {
                step--;
                lintwostep.setVisibility(View.VISIBLE);
                linthreestep.setVisibility(View.GONE);
            }else if(step==4) {
                step--;
                starteva.setText("下一步");
                linthreestep.setVisibility(View.VISIBLE);
                linfourstep.setVisibility(View.GONE);
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }
    /**
     * Uploads all answers. It sets is_up, shows the toast and refreshes the map through getscroll.
     * It then turns each map entry into a V3CommentAnswers with the key as issue id and the value
     * as answer ids. The request completes asynchronously in the callback, which clears is_up in
     * both outcomes.
     */
    private void starteva(){
        is_up = true;
        lt.show();
        getscroll();
        List<V3CommentAnswers> answerses = new ArrayList<>();
        Set<Map.Entry<String, String>> set = Config.commentansermap.entrySet();
        Iterator<Map.Entry<String, String>> iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String posion = entry.getKey();
            String value = entry.getValue();
            V3CommentAnswers v3CommentAnswers = new V3CommentAnswers();
            v3CommentAnswers.setIssueId(posion);
            v3CommentAnswers.setAnswerIds(value);
            answerses.add(v3CommentAnswers);
        }
        V3CommentUp v3CommentUp = new V3CommentUp();
        v3CommentUp.setTags(tagids);
        v3CommentUp.setAnswers(answerses);
        ApiService.getHttpService(). comment(v3CommentUp, new Callback<V3CommentResultVo>() {
            @Override
            public void success(V3CommentResultVo v3CommentResultVo, Response response) {
                // On success it sets Config.is_refresh, broadcasts the "com.task.finish" action,
                // passes the result to EvaluationResult as a Serializable extra and closes this
                // screen.
                Config.is_refresh = true;
                lt.success();
                is_up = false;
                //发广播
                Intent intent2 = new Intent();
                intent2.setAction("com.task.finish");
                sendBroadcast(intent2);
                Intent intent = new Intent(EvaluationTwo.this, EvaluationResult.class);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("v3CommentResultVo", v3CommentResultVo);
                intent.putExtras(mbundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                lt.error();
                is_up = false;//请求错误就允许重复提交
            }
        });
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.leftbt://返回
                // Same page-back logic as dispatchKeyEvent; the two branches must change together.
                if(step == 2){
                    finish();
                }else if(step == 3) {
                    step--;
                    lintwostep.setVisibility(View.VISIBLE);
                    linthreestep.setVisibility(View.GONE);
                }else if(step == 4) {
                    step--;
                    starteva.setText("下一步");
                    linthreestep.setVisibility(View.VISIBLE);
                    linfourstep.setVisibility(View.GONE);
                }
                break;
            case R.id.starteva://下一步
                if(step == 2) {
                    // Page 2 needs all three radio answers and both weight texts to be non-empty.
                    // Before page 3 is shown, the scroll view returns to the top so the new page
                    // starts at its beginning.
                    if(scroll1 == -1||scroll2 == -1||scroll3 == -1||weight.getText().toString().equals("")
                            ||oldweight.getText().toString().equals("")){
                        Toast.makeText(EvaluationTwo.this,"请完成全部题目！",Toast.LENGTH_SHORT).show();
                    }else{
                        step = 3;
                        scroll.scrollTo(0, 0);
                        lintwostep.setVisibility(View.GONE);
                        linthreestep.setVisibility(View.VISIBLE);
                        MobclickAgent.onEvent(EvaluationTwo.this, "3_0_nextevaluation2");
                    }
                }else if(step == 3) {
                    // Page 3 needs a diet choice, and also a symptom choice unless the diet choice
                    // is position 0. Only then does the button switch to "完成" for the last page.
                    if(is_sel1.size()>0){
                        if(is_sel1.containsKey("0")){
                            step = 4;
                            linthreestep.setVisibility(View.GONE);
                            linfourstep.setVisibility(View.VISIBLE);
                            starteva.setText("完成");
                            MobclickAgent.onEvent(EvaluationTwo.this, "3_0_nextevaluation3");
                        }else{
                            if(is_sel2.size()>0){
                                step = 4;
                                linthreestep.setVisibility(View.GONE);
                                linfourstep.setVisibility(View.VISIBLE);
                                starteva.setText("完成");
                            }else{
                                Toast.makeText(EvaluationTwo.this,"请完成全部题目！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        Toast.makeText(EvaluationTwo.this,"请完成全部题目！",Toast.LENGTH_SHORT).show();
                    }

                }else if(step == 4) {
                    // The last page needs group4 answered. A further tap is ignored while is_up is
                    // set or when User.isFastDoubleClick returns true.
                    if(scroll4 != -1){
                        if(!is_up) {
                            if (User.isFastDoubleClick()) {

                            } else {
                                MobclickAgent.onEvent(EvaluationTwo.this, "3_0_finishevaluation");
                                starteva();
                            }
                        }
                    }else{
                        Toast.makeText(EvaluationTwo.this,"请完成全部题目！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.weight://体重
                intent = new Intent(this, Sel_WeightOrHeight.class);
                // The current text is passed as the picker's hint unless it is empty or "0". Type
                // "3" is sent for this field and "4" for oldweight below.
                if (!weight.getText().toString().equals("0") && !weight.getText().toString().equals("")) {
                    intent.putExtra("hintdata", weight.getText().toString());
                } else {
                    intent.putExtra("hintdata", "");
                }
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.oldweight://之前的体重
                Intent intentold = new Intent(this, Sel_WeightOrHeight.class);
                if (!oldweight.getText().toString().equals("0") && !oldweight.getText().toString().equals("")) {
                    intentold.putExtra("hintdata", oldweight.getText().toString());
                } else {
                    intentold.putExtra("hintdata", "");
                }
                intentold.putExtra("type", "4");
                startActivity(intentold);
                break;
        }
    }

}
