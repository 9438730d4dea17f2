/*
 * Lists the user's question history in a pull-to-refresh XListView, 20 items per page. refrashData
 * reloads page 1 and replaces the list and adapter, or shows the noask panel when that page is
 * empty. reLoadData advances page and appends the next page to questionHistoryList. Both show the
 * shared progress dialog and end in onLoadComplete, which stops the list's indicators, re-enables
 * load-more and dismisses the dialog. onResume and onPause report the page to the Umeng analytics
 * agent.
 */
package com.briritix.ui.dietican;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.MyAskhistoryAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.bean.RequestQusetionTitleVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAskhisory extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{
	
    private MyAskhistoryAdapter adapter;
    XListView mListView;
    TextView die_patients_tableTableName;
    private ProgressDialog progressDlg;
    private LinearLayout leftbt;//返回
    private LinearLayout noask;//没有提问记录时显示
    /**
     * Backing list given to the adapter. refrashData swaps it for the response's list, so later
     * load-more appends go into the list the current adapter holds.
     */
    private List<QuestionHistoryListVo.QuestionHistory> questionHistoryList=new ArrayList<QuestionHistoryListVo.QuestionHistory>();
    private QuestionHistoryListVo result;
    /**
     * Lets only one load-more request run at a time. onLoadMore clears it, and onLoadComplete sets
     * it back.
     */
    private boolean is_getmore = true;
    /**
     * Page last requested. It is reset to 1 on refresh and incremented before each load-more
     * request, so the first load-more asks for page 2.
     */
    private int page = 1; //分页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietician_patients);
        findView();
        initdata();
    }
    /**
     * The dialog is built once and reused, and the user can dismiss it with the back key.
     */
    private void progressDlg() {
        if (progressDlg == null) {
            progressDlg = DialogHelper.showProgress("正在加载数据...", this);
        }
        progressDlg.setCancelable(true);
        progressDlg.show();
    }

    private void cancelDlg() {
        if (progressDlg != null) {
            progressDlg.cancel();
        }
    }
    private void findView(){
    	mListView = (XListView) findViewById(R.id.die_patients_lvShowItem);
    	leftbt = (LinearLayout) findViewById(R.id.leftbt);
    	noask = (LinearLayout) findViewById(R.id.noask);
    	leftbt.setOnClickListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        
    }
    /**
     * An adapter over the empty list is attached first, so the list view has an adapter before the
     * first response arrives.
     */
    private void initdata(){
        adapter = new MyAskhistoryAdapter(this,questionHistoryList);
        mListView.setAdapter(adapter);
        refrashData();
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
		}
    }
    /**
     * 加载更多
     */
    private void reLoadData() {
    	// page is advanced before the task starts, so the background request reads the new value.
    	page = page+1;
    	progressDlg();
    	new WinAsyncTask<Object, Integer, QuestionHistoryListVo>() {
            @Override
            protected QuestionHistoryListVo doInBackgroundTask(Object... params)
                    throws Exception {
				return ApiService.getHttpService().asklist(new RequestQusetionTitleVo(page, 20));
            }
            @Override
		        protected void onPostExecuted(QuestionHistoryListVo result) {
            	if (result != null) {
            		// An empty page means there is nothing more to append, and the user is told
            		// the data is current.
            		if(result.getQuestionHistoryList().size() != 0 ){
    		        	for (int i = 0; i < result.getQuestionHistoryList().size(); i++) {
    		                questionHistoryList.add(result.getQuestionHistoryList().get(i));
    		            }
    		        	adapter.notifyDataSetChanged();
            		}else{
            			Toast.makeText(MyAskhisory.this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
            		}
		        }
            	// Runs whether or not data came back, so the indicators and the dialog stop in
            	// every case.
            	onLoadComplete();
		        }
        }.execute();
	   }
    
	 @Override
	    public void onRefresh() {
		 	refrashData();
	    }
	    @Override
	    public void onLoadMore() {
	    	if (is_getmore) {
				// Set to false so repeated pull-up events are ignored until onLoadComplete resets
				// it.
				is_getmore = !is_getmore;
				reLoadData();
			}
    }
	    /***
         * 界面完成载入
         *
         */
        private void onLoadComplete() {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setRefreshTime("已经是最新数据了！");
            is_getmore = true;
    		cancelDlg();
        }
    /**
     * 刷新
     */
    public void refrashData() {
    	page = 1;
    	// The old items are dropped before the request, and the list view is rebuilt only when a
    	// non-empty page arrives.
    	questionHistoryList.clear();
    	progressDlg();
    	 new WinAsyncTask<Object, Integer, QuestionHistoryListVo>() {
             @Override
             protected QuestionHistoryListVo doInBackgroundTask(Object... params)
                     throws Exception {
 				return ApiService.getHttpService().asklist(new RequestQusetionTitleVo(1, 20));
             }
             @Override
		        protected void onPostExecuted(QuestionHistoryListVo result) {
            	 if (result != null) {
            		 if(result.getQuestionHistoryList().size() == 0){
            			 // An empty first page hides the list and shows the no-questions panel in
            			 // its place.
            			 noask.setVisibility(View.VISIBLE);
            			 mListView.setVisibility(View.GONE); 
            		 }else{
            			 // A new adapter is built because the field now points to the response's
            			 // list, which the previous adapter does not hold.
            			 questionHistoryList = result.getQuestionHistoryList();
            			 adapter = new MyAskhistoryAdapter(MyAskhisory.this, questionHistoryList);
            			 mListView.setAdapter(adapter);
            		 }
    		     }
            	 System.out.println("2222222222");
            	onLoadComplete();
		        }
         }.execute();
    }
    
}
