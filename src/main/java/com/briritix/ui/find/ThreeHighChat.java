/*
 * Runs a question-and-answer chat screen for one of three conditions, chosen by the "type" intent
 * extra. initView wires the views and the category grid. initData seeds the list with a greeting
 * bubble. send appends the user's text and hands a SearchWord to ThreeHighTask, whose background
 * ApiService call returns answers that onPostExecute appends as one reply bubble. The activity and
 * the task share the same dataList and adapter, so each reply lands in the list the ListView
 * shows. The category picked in the grid is kept in kindL and sent with every later search.
 */
package com.briritix.ui.find;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.ChatMsgVo;
import com.briritix.bean.SearchWord;
import com.briritix.bean.THQuestionVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.ChatMsgViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeHighChat extends BaseActivity implements View.OnClickListener {

    private TextView mBtnSend;// 发送btn

    private TextView title, no_search;

    private EditText mEditTextContent;

    private ListView mListView;

    private ChatMsgViewAdapter mAdapter;

    private List<ChatMsgVo> dataList = new ArrayList<ChatMsgVo>();

    /**
     * Static, so every instance shares it; onResume swaps in a new empty map each time the screen
     * returns to the foreground.
     */
    public static Map<String, String> juggMap = new HashMap<String, String>();

    /**
     * Static value set from the type extra in initView: 3 for type "1", 1 for "2" and 2 for "3".
     * It keeps the last value across instances.
     */
    public static Integer checkedItem = 0;

    private String type = "";

    private GridView sel_type;

    private BaseAdapter gridviewAdapter;

    private int selid = 0;

    /**
     * Short labels shown in the category grid and on the sel button. Indexes line up with
     * selStringsL and issel, so all three arrays must keep the same length, seven.
     */
    private String[] selStrings = new String[] {"全部", "症状", "指标诊断", "饮食", "运动", "药物治疗",
            "其他"};
    /**
     * Long labels sent as the search's kindL; index i matches selStrings[i].
     */
    private String[] selStringsL = new String[] {"所有", "症状SYMPTOM",
            "指标检查诊断INDEX", "饮食DIET", "运动SPORT", "药物治疗DRUG", "其他OTHER"};

    /**
     * Selection flags for the grid cells, starting with index 0 (all). After any tap exactly one
     * flag is true.
     */
    private boolean issel[] = new boolean[] {true, false, false, false, false,
            false, false};

    private LinearLayout l1, leftbt, rightbt;

    private TextView sel;
    /**
     * Records whether the category panel l1 should be shown. Taps on sel toggle it, and send
     * forces it to false.
     */
    private boolean is_open = true;

    /**
     * Long category label for the search. It stays empty until a grid cell is tapped, so a search
     * before any pick sends an empty kindL.
     */
    private String kindL = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.threehighchat);
        initView();
        initData();
    }

    /** 初始化view */
    private void initView() {

        // Read first because the branch below picks the title, hint and checkedItem from it;
        // ThreeHighSel sends "1", "2" or "3". Any other value leaves the title text as laid out,
        // and send then uses that text as the kind.
        type = this.getIntent().getStringExtra("type");

        mListView = (ListView) findViewById(R.id.listview);
        mBtnSend = (TextView) findViewById(R.id.chat_btn_send);
        mBtnSend.setOnClickListener(this);
        no_search = (TextView) findViewById(R.id.no_search);
        mEditTextContent = (EditText) findViewById(R.id.chat_send_text);
        sel_type = (GridView) findViewById(R.id.sel_type);
        l1 = (LinearLayout) findViewById(R.id.l1);

        // The title view's id comes from the com.cjj R class, not from this app's R.
        title = (TextView) findViewById(com.cjj.R.id.title);
        sel = (TextView) findViewById(R.id.sel);
        sel.setOnClickListener(this);

        // The watcher recolours the send button whenever the text becomes empty or non-empty.
        mEditTextContent.addTextChangedListener(mTextWatcher);

        if (type.equals("1")) {
            title.setText("高血糖");
            no_search.setText("远离度娘，搜索关于高血糖的专业答案");
            checkedItem = 3;
        } else if (type.equals("2")) {
            title.setText("高血压");
            no_search.setText("远离度娘，搜索关于高血压的专业答案");
            checkedItem = 1;
        } else if (type.equals("3")) {
            title.setText("高血脂");
            no_search.setText("远离度娘，搜索关于高血脂的专业答案");
            checkedItem = 2;
        }
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        rightbt = (LinearLayout) findViewById(R.id.rightbt);
        leftbt.setOnClickListener(this);
        rightbt.setOnClickListener(this);

        sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Makes the tapped cell the only selected one. The grid shows these flags the next
                // time sel calls notifyDataSetChanged.
                for (int i = 0; i < issel.length; ++i) {
                    if (i == arg2)
                        issel[arg2] = true;
                    else
                        issel[i] = false;
                }
                // For example, tapping index 4 shows 运动 on the button, stores 运动SPORT as kindL,
                // and hides the panel.
                sel.setText(selStrings[arg2]);
                kindL = selStringsL[arg2];
                l1.setVisibility(View.GONE);
            }
        });
        // The grid adapter is built when mHandler handles message 1 on the main thread after
        // initView returns, not inline here.
        mHandler.sendEmptyMessage(1);
    }

    /** 创建分类选择的GridView适配器 */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each cell inflates gridview_item and colours itself from issel. A selected
                    // cell gets the chat_input_bgsel background and alahgreen text; the others get
                    // the plain background and the border colour.
                    gridviewAdapter = new BaseAdapter() {
                        @Override
                        public View getView(int position, View convertView,
                                ViewGroup parent) {
                            View gridview = LayoutInflater.from(
                                    getApplicationContext()).inflate(
                                    R.layout.gridview_item, null);
                            TextView textview = (TextView) gridview
                                    .findViewById(R.id.textview);
                            textview.setText(selStrings[position]);
                            if (issel[position]) {
                                textview.setBackgroundResource(R.drawable.chat_input_bgsel);
                                textview.setTextColor(getResources().getColor(
                                        R.color.alahgreen));
                            } else {
                                textview.setBackgroundResource(R.drawable.chat_input_bg);
                                textview.setTextColor(getResources().getColor(
                                        R.color.text_color_border));
                            }
                            return gridview;
                        }

                        @Override
                        public int getCount() {
                            // One cell per label, so the grid always has seven cells.
                            return selStrings.length;
                        }

                        @Override
                        public Object getItem(int position) {
                            return selStrings[position];
                        }

                        @Override
                        public long getItemId(int position) {
                            return (long) position;
                        }
                    };
                    sel_type.setAdapter(gridviewAdapter);
                    break;
            }
        };
    };

    private void initData() {
        // Seeds the chat with one incoming (msgType true) greeting bubble with an empty search
        // word and jugge "-2", so the list is not empty when first shown.
        ChatMsgVo entity = new ChatMsgVo();
        entity.setMsgType(true);
        entity.setSearchWord("");
        entity.setJugge("-2");
        entity.setSingleMsg(new ChatMsgVo.SingleMsg("您好！我是大麦王，有问必答，不信您试试！O(∩_∩)O", ""));
        dataList.add(entity);

        // The adapter holds the same dataList that send and ThreeHighTask append to, so
        // notifyDataSetChanged is enough to show new bubbles.
        mAdapter = new ChatMsgViewAdapter(this, dataList, mListView, 1);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                this.finish();
                break;
            case R.id.sel:
                // Logs an analytics event before toggling the panel.
                MobclickAgent.onEvent(ThreeHighChat.this, "sangaowenda_xuanzefenlei");
                is_open = !is_open;
                // Redraws the grid so the cell colours match the current issel flags before the
                // panel is shown or hidden.
                gridviewAdapter.notifyDataSetChanged();
                if (is_open) {
                    l1.setVisibility(View.VISIBLE);
                } else {
                    l1.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_btn_send:
                send();
                break;
        }
    }

    private void send() {
        String contString = mEditTextContent.getText().toString();
        // Empty input does nothing: no bubble is added and no request is made.
        if (contString.length() > 0) {
            // 发送数据

            MobclickAgent.onEvent(ThreeHighChat.this, "sangaowenda_fasong");

            // The user's own message is outgoing (msgType false) and is stamped with getDate's
            // hour:minute text.
            ChatMsgVo entity = new ChatMsgVo();
            entity.setDate(getDate());
            entity.setMsgType(false);
            entity.setText(contString);
            entity.setJugge("-2");
            dataList.add(entity);

            mAdapter.notifyDataSetChanged();// 通知ListView，数据已发生改变
            mEditTextContent.setText("");// 清空编辑框数据
            mListView.setSelection(mListView.getCount() - 1);// 发送一条消息时，ListView显示选择最后一项
            // Sending also closes the category panel and records it as closed, so the next tap on
            // sel reopens it.
            is_open = false;
            l1.setVisibility(View.GONE);

            SearchWord searchWord = new SearchWord();
            // Every search asks for the first page only.
            searchWord.setPage(1);

            searchWord.setWord(contString);
            // The 高血糖 screen searches under the kind 糖尿病; the other two screens send their title
            // text as the kind.
            if (title.getText().toString().equals("高血糖")) {
                searchWord.setKind("糖尿病");
            } else {
                searchWord.setKind(title.getText().toString());
            }
            searchWord.setKindL(kindL);

            // Hides the soft keyboard before the request starts.
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
            // Starts a new task for each message. The task appends its reply to dataList in
            // onPostExecute, on the main thread.
            new ThreeHighTask(mAdapter, mListView, dataList)
                    .execute(searchWord);
        }
    }

    /**
     * temp holds the latest text from onTextChanged so afterTextChanged can check whether the
     * field is empty. Clearing the field in send turns the button back to the border colour.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 0) {
                mBtnSend.setBackgroundColor(getResources().getColor(
                        R.color.alahgreen));
            } else {
                mBtnSend.setBackgroundColor(getResources().getColor(
                        R.color.text_color_border));
            }
        }
    };

    /**
     * 点击屏幕，使软键盘自动隐藏
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes hides the keyboard, then falls through to the
        // default handling.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(),
                0);
        return super.onTouchEvent(event);
    }

    // 获取时间
    public static String getDate() {
        Calendar c = Calendar.getInstance();

        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH));
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH) + 1);
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String mins = String.valueOf(c.get(Calendar.MINUTE));

        StringBuffer sbBuffer = new StringBuffer();

        // Only the hour and minute reach the result, joined by a colon without zero padding; for
        // example, 9:05 gives "9:5".
        sbBuffer.append(hour + ":" + mins);

        return sbBuffer.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        juggMap = new HashMap<String, String>();
        // Page tracking starts here and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ThreeHighChat");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ThreeHighChat");
        MobclickAgent.onPause(this);
    }

    /**
     * 应答数据处理
     */
    public static class ThreeHighTask extends
            AsyncTask<SearchWord, Integer, THQuestionVo> {

        private ChatMsgViewAdapter mAdapter;
        private ListView mListView;
        private List<ChatMsgVo> dataList = new ArrayList<ChatMsgVo>();
        private TextView no_search;
        private SearchWord searchWord;

        /**
         * Stores references to the activity's adapter, list view and list, so onPostExecute
         * updates the live chat.
         */
        public ThreeHighTask(ChatMsgViewAdapter mAdapter, ListView mListView,
                List<ChatMsgVo> dataList) {
            this.mAdapter = mAdapter;
            this.mListView = mListView;
            this.dataList = dataList;
            this.no_search = no_search;
        }

        @Override
        protected THQuestionVo doInBackground(SearchWord... params) {
            // 把数据请求放在子线程中进行
            searchWord = params[0];

            // Runs on a background thread. The SearchWord is also kept in a field so onPostExecute
            // can attach it to the reply.
            THQuestionVo THQuestionVo = ApiService.getHttpService()
                    .findThAnswers(params[0]);
            return THQuestionVo;
        }

        @Override
        protected void onPostExecute(THQuestionVo result) {
            // Reply bubbles are incoming (msgType true) and carry the query that produced them.
            ChatMsgVo entity = new ChatMsgVo();
            entity.setMsgType(true);
            entity.setSearchWord(searchWord);

            // With more than one answer, each non-null word has &nbsp;, <br/>, <p> and </p>
            // removed. The whole list is shown as one multi-answer bubble with jugge "-2".
            if (result.getAnswers().size() > 1) {// 多条数据

                List<THQuestionVo.THQuestionVoAnswer> answers = result.getAnswers();
                for (int i = 0; i < answers.size(); i++) {
                    THQuestionVo.THQuestionVoAnswer answer = answers.get(i);
                    if (answer != null && answer.getWord() != null)
                        answer.setWord(answer.getWord()
                                .replaceAll("&nbsp;", "")
                                .replaceAll("<br/>", "").replace("<p>", "")
                                .replace("</p>", ""));
                }
                entity.setMultiMsgTh(answers);
                entity.setJugge("-2");
                entity.setId(0);

            } else if (result.getAnswers().size() == 1) {// 单条数据

                // A single answer becomes a title-and-text bubble with jugge "-1" and the answer's
                // id. A null word becomes empty text, and the same markup is stripped as in the
                // multi-answer case.
                THQuestionVo.THQuestionVoAnswer answer = result.getAnswers().get(0);
                entity.setSingleMsg(new ChatMsgVo.SingleMsg(
                        answer.getTitle(),
                        answer.getWord() == null ? "" : answer.getWord().replaceAll("&nbsp;", "")
                                .replaceAll("<br/>", "").replace("<p>", "")
                                .replace("</p>", "")));

                entity.setJugge("-1");
                entity.setId(answer.getId());

            } else {// 没有搜索到数据
                // With no answers, a plain text bubble with jugge "-2" and id 0 is shown.
                entity.setText("没有找到结果");
                entity.setJugge("-2");
                entity.setId(0);
            }
            // Runs on the main thread, so the shared list and adapter are changed only there. The
            // list then scrolls to the new last item.
            dataList.add(entity);
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mListView.getCount() - 1);
        }
    }
}
