/*
 * Shows the dynamics of followed dietitians in an XListView with pull-to-refresh and lets the user
 * send a comment on one of them. getdata fetches ten items and rebuilds the list behind a leading
 * placeholder whose msgType is "6"; is_getmore keeps fetches from overlapping. The comment bar
 * views and posion are public static so other classes can reach them, and posion selects which
 * item a sent comment attaches to. A successful comment is appended to that item's comments
 * locally instead of triggering a reload. Pulling up ends the indicator without fetching.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanMyAttentionAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanMsgCommentVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DieticanMyAttention extends Activity implements View.OnClickListener, XListView.IXListViewListener {

    private LinearLayout leftbt;
    private XListView dietican_myattention_listview;
    private DieticanMyAttentionAdapter adapter;
    /**
     * Static fields are overwritten in each onCreate, so they refer to the views of the most
     * recently created instance of this activity.
     */
    public static EditText content_edit;
    public static TextView content_text_send, hide_input;
    public static RelativeLayout re_comment_send;
    private List<DieticanMsgDetailVo> list = new ArrayList<DieticanMsgDetailVo>();
    private TextView title;
    private TextView tx_setting;
    /**
     * Reset on refresh and incremented by loadmore; it is not sent with any request, since paging
     * uses the last item's time.
     */
    private int page = 1;
    private boolean is_getmore = false;
    /**
     * Set before a comment is sent and cleared on failure or on a non-null reply; while it is set,
     * further send taps are ignored.
     */
    private boolean is_comment = false;
    /**
     * Index into list of the item a comment targets; index 0 is the placeholder row, so fetched
     * items start at 1.
     */
    public static int posion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dietican_my_attention);
        re_comment_send = (RelativeLayout) findViewById(R.id.re_comment_send);
        content_text_send = (TextView) findViewById(R.id.content_text_send);
        hide_input = (TextView) findViewById(R.id.hide_input);
        content_edit = (EditText) findViewById(R.id.content_edit);
        content_text_send.setOnClickListener(this);
        hide_input.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        tx_setting = (TextView) findViewById(R.id.tx_setting);
        tx_setting.setOnClickListener(this);
        dietican_myattention_listview = (XListView) findViewById(R.id.dietican_myattention_listview);
        dietican_myattention_listview.setPullLoadEnable(true);
        dietican_myattention_listview.setPullRefreshEnable(true);
        dietican_myattention_listview.setXListViewListener(this);
        // click
        leftbt.setOnClickListener(this);
        // Starts with the keyboard and the comment bar hidden. It must follow the lookups above
        // because closeImm uses content_edit, re_comment_send and hide_input.
        closeImm();
        getdata();
    }

    private void getdata() {
        is_getmore = true;
        ApiService.getHttpService().userGetDieDynamicList(null, 10, new Callback<List<DieticanMsgDetailVo>>() {

            @Override
            public void success(List<DieticanMsgDetailVo> dieticanMsgDetailVos, Response response) {
                // Clears before refilling, so a refresh replaces the rows instead of appending
                // duplicates; the placeholder goes first and the fetched items follow it.
                list.clear();
                DieticanMsgDetailVo dieticanMsgDetailVo = new DieticanMsgDetailVo();
                dieticanMsgDetailVo.setMsgType("6");
                list.add(dieticanMsgDetailVo);
                list.addAll(dieticanMsgDetailVos);
                adapter = new DieticanMyAttentionAdapter(DieticanMyAttention.this,
                        list);
                dietican_myattention_listview.setAdapter(adapter);
                onLoadComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                onLoadComplete();
            }
        });
    }

    private void loadmore() {
        is_getmore = true;
        // Uses the time of the last row as the cursor and appends a non-empty page to the existing
        // adapter.
        ApiService.getHttpService().userGetDieDynamicList(list.get(list.size() - 1).getTime(), 10, new Callback<List<DieticanMsgDetailVo>>() {

            @Override
            public void success(List<DieticanMsgDetailVo> dieticanMsgDetailVos, Response response) {
                if (dieticanMsgDetailVos.size() > 0) {
                    list.addAll(dieticanMsgDetailVos);
                    adapter.notifyDataSetChanged();
                    page++;
                }

                onLoadComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                onLoadComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.tx_setting:
                Intent intent = new Intent(DieticanMyAttention.this, MyattentionSetting.class);
                startActivity(intent);
                break;
            case R.id.content_text_send:
                // Only an exactly empty text is rejected; for example, "  " is not equal to "" and
                // is still sent.
                if (!content_edit.getText().toString().equals("")) {

                    if (!is_comment) {
                        is_comment = true;
                        DieticanMsgCommentVo dieticanMsgCommentVo = new DieticanMsgCommentVo();
                        // The target is read from list at posion when the request is built and
                        // again in the success callback, so both reads rely on posion and list
                        // being unchanged in between.
                        dieticanMsgCommentVo.setDieticanMsgId(list.get(
                                posion).getDieticanMsgId());
                        dieticanMsgCommentVo.setCommentContent(content_edit.getText().toString());
                        ApiService.getHttpService().userCommentDieticanDynamic(dieticanMsgCommentVo, new Callback<DieticanMsgCommentVo>() {

                            @Override
                            public void success(DieticanMsgCommentVo smsVo, Response response) {
                                if (smsVo != null) {
                                    content_edit.setText("");
                                    // Adds the server-returned comment to that item's comment list
                                    // and redraws, keeping the view current without refetching.
                                    list.get(posion).getComments().add(smsVo);
                                    adapter.notifyDataSetChanged();
                                    closeImm();
                                    is_comment = false;
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                closeImm();
                                is_comment = false;
                            }
                        });
                    }
                }

                break;
            case R.id.hide_input:
                closeImm();
                break;
        }
    }

    /**
     * Hides the soft keyboard for content_edit's window and collapses the comment bar and the
     * hide_input view. It is used at startup, after a send, and on the hide_input tap.
     */
    private void closeImm() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(content_edit.getWindowToken(), 0);
        re_comment_send.setVisibility(View.GONE);
        hide_input.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        if (!is_getmore) {
            page = 1;
            getdata();
        }
    }

    /**
     * When no request is running, this only stops the pull-up indicator through onLoadComplete; no
     * further page is requested here.
     */
    @Override
    public void onLoadMore() {
        if (!is_getmore) {
            onLoadComplete();
        }
    }

    /**
     * Stops both indicators and clears is_getmore; getdata and loadmore call it on success and on
     * failure so later pulls are accepted.
     */
    private void onLoadComplete() {
        dietican_myattention_listview.stopRefresh();
        dietican_myattention_listview.stopLoadMore();
        dietican_myattention_listview.setRefreshTime("已经是最新数据了！");
        is_getmore = false;
    }
}
