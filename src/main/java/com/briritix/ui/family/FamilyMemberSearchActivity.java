/*
 * Searches users by keyword on the server and shows the matches in a list, with a "not found"
 * panel for empty results. The keyword comes in as the intent extra "keyword", is prefilled into
 * the edit box and searched in onResume, and the search button searches again with the typed text.
 * Both paths run a WinAsyncTask that calls ApiService searchUsers and then refills the shared
 * userList that backs the adapter. One progress dialog is created on first use, reused for later
 * searches and closed through the task's cancelProgressDlg hook.
 */
package com.briritix.ui.family;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.FindUserVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.FamilyMemberSearchListAdapter;
import com.briritix.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲友圈搜索界面
 */
public class FamilyMemberSearchActivity extends BaseActivity {
    private LinearLayout leftbt;
    private EditText keywordView;
    private TextView searchView;
    private ListView resultListView;
    private LinearLayout cantFind;
    /**
     * Both search paths read this field, and a button search overwrites it with the typed text, so
     * a later onResume searches that text rather than the intent value.
     */
    String keyword;
    private ProgressDialog progressDlg;
    private Context context;
    /**
     * 数据源
     */
    List<FindUserVo> userList = new ArrayList<FindUserVo>();

    /**
     * Holds the same userList instance, so results must be changed in place and then notified
     * rather than by assigning a new list.
     */
    FamilyMemberSearchListAdapter familyMemberSearchListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_search);
        context = this;
        keyword = this.getIntent().getStringExtra("keyword");

        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        keywordView = (EditText) findViewById(R.id.family_member_search_keyword1);
        searchView = (TextView) findViewById(R.id.family_member_menu_search);
        resultListView = (ListView) findViewById(R.id.family_member_search_result);
        cantFind = (LinearLayout) findViewById(R.id.family_member_menu_search_not_find);

        keywordView.setText(keyword);
        // The adapter is bound before any search runs, so the list starts empty until the first
        // result arrives.
        familyMemberSearchListAdapter = new FamilyMemberSearchListAdapter(FamilyMemberSearchActivity.this, userList);
        resultListView.setAdapter(familyMemberSearchListAdapter);

        leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                progressDlg();
                keyword = keywordView.getText().toString();
                // Empty input clears the results without querying and leaves the list and "not
                // found" panel visibility as they were.
                if (keyword.equals("")) {
                    Toast.makeText(context, "请输入健康号或者姓名", Toast.LENGTH_SHORT).show();
                    userList.clear();
                    familyMemberSearchListAdapter.notifyDataSetChanged();
                    // nothing is loaded, so the dialog opened above must not stay up
                    cancelDlg();
                } else {
                    MobclickAgent.onEvent(FamilyMemberSearchActivity.this, "guanliansousuo_sousuo");
                    familyMemberSearchListAdapter.notifyDataSetChanged();
                    // doInBackgroundTask reads the keyword field when it runs, not a copy taken
                    // here.
                    new WinAsyncTask<String, Integer, List<FindUserVo>>() {
                        @Override
                        protected List<FindUserVo> doInBackgroundTask(String... params) throws Exception {
                            return ApiService.getHttpService().searchUsers(keyword);
                        }

                        @Override
                        protected void onPostExecuted(List<FindUserVo> result) {
                            // For example, zero users hides the list and shows the "not found"
                            // panel, while three users hides the panel and shows the list.
                            if (result.size() == 0) {
                                resultListView.setVisibility(View.GONE);
                                cantFind.setVisibility(View.VISIBLE);
                            } else {
                                cantFind.setVisibility(View.GONE);
                                resultListView.setVisibility(View.VISIBLE);
                            }
                            // Clearing and refilling keeps the list object the adapter holds, so
                            // notifyDataSetChanged redraws the new rows.
                            userList.clear();
                            userList.addAll(result);
                            familyMemberSearchListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void cancelProgressDlg() {
                            cancelDlg();
                        }
                    }.execute();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every return to the foreground, so the search repeats each time the screen is
        // resumed with a non-empty keyword.
        if (!keyword.equals("")) {
            progressDlg();
            new WinAsyncTask<String, Integer, List<FindUserVo>>() {
                @Override
                protected List<FindUserVo> doInBackgroundTask(String... params) throws Exception {
                    return ApiService.getHttpService().searchUsers(keyword);
                }

                @Override
                protected void onPostExecuted(List<FindUserVo> result) {
                    if (result.size() == 0) {
                        resultListView.setVisibility(View.GONE);
                        cantFind.setVisibility(View.VISIBLE);
                    } else {
                        cantFind.setVisibility(View.GONE);
                        resultListView.setVisibility(View.VISIBLE);
                    }
                    userList.clear();
                    userList.addAll(result);
                    familyMemberSearchListAdapter.notifyDataSetChanged();
                }

                @Override
                protected void cancelProgressDlg() {
                    cancelDlg();
                }
            }.execute();
        }
    }


    /**
     * The dialog is built only once and then reshown, and cancelability is set again on each call.
     */
    private void progressDlg() {
        if (null == progressDlg) {
            progressDlg = DialogHelper.showProgress("正在加载数据...", this);
        }
        progressDlg.setCancelable(true);
        progressDlg.show();
    }

    /**
     * 取消进度对话框
     */
    private void cancelDlg() {
        // Guarded because cancelDlg does nothing useful until progressDlg has created the dialog.
        if (null != progressDlg) {
            progressDlg.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_null, and returning true makes the menu appear.
        getMenuInflater().inflate(R.menu.menu_null, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar home button closes the screen, just like the leftbt button.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call so that the analytics session is ended when
        // the screen leaves the foreground.
        MobclickAgent.onPause(this);
    }


}
