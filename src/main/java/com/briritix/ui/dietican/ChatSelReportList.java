/*
 * Lists a family member's health folders, fetched with getReports for the member id in the pos
 * extra. The title comes from the call extra, or is 我 when type is 1. Picking a folder stores it
 * in the static healthDocForderVo and opens ChatSelReportSelDetail with Config.qid as questionId,
 * so that screen can take the selection from the field. The list closes when the
 * com.task.recevieupdataState broadcast arrives, or when SelectHealthPopupWindow, opened from
 * health_home, returns RESULT_OK.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.ChatSelRepotListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatSelReportList extends Activity implements View.OnClickListener {
	private LinearLayout leftbt;
	private TextView title;
	private TextView noreport;
	private TextView noreporttitle;
	private RelativeLayout health_home;
	private ListView mListView;
	ChatSelRepotListAdapter familyDynamicListAdapter;
	List<HzHealthFolderVo> familyDynamicList = new ArrayList<HzHealthFolderVo>();
	private boolean is_getmore = true;
	public static Integer del_posion = -1;// 删除档案位置
	/**
	 * This is the shared selection for ChatSelReportSelDetail. It starts as an empty
	 * HzHealthFolderVo and is overwritten on each item tap.
	 */
	public static HzHealthFolderVo healthDocForderVo = new HzHealthFolderVo();
	String filepath = "";
	private String type;
	private String pos;
	private String call="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_sel_report_list);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		pos = intent.getStringExtra("pos");
		call = intent.getStringExtra("call");
		// The receiver is registered before initView starts the fetch, so a state-update broadcast
		// that arrives while reports load still closes the page.
		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.recevieupdataState");
		registerReceiver(recevieupdataState, mFilter1);
		initView();
	}

	/**
	 * 收到更新状态广播后关闭页面
	 */
	private BroadcastReceiver recevieupdataState = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};
	
	private void initView() {
		mListView = (ListView) findViewById(R.id.xListView);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		health_home = (RelativeLayout) findViewById(R.id.health_home);
		title = (TextView) findViewById(R.id.title);
		noreport=(TextView)findViewById(R.id.noreport);
		noreporttitle=(TextView)findViewById(R.id.noreporttitle);
		health_home.setOnClickListener(this);
		leftbt.setOnClickListener(this);
		title.setText(call);
		// The type extra must be present, because a missing extra makes equals throw here. Types 2
		// and 3 keep the call text as the title.
		if (type.equals("1")) {
			title.setText("我");
		} else if (type.equals("2")) {
			
		} else if (type.equals("3")) {
			
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes familyDynamicList, the same list instance handed to the adapter
				// in onPostExecuted, so rows and entries line up.
				ChatSelReportList.healthDocForderVo = familyDynamicList.get(position);
				Intent intent = new Intent(ChatSelReportList.this,
						ChatSelReportSelDetail.class);
				intent.putExtra("questionId", Config.qid);
				startActivity(intent);
			}
		});
		refrashData();
	}

	public void refrashData() {
		// pos must parse as an integer in the background call, for example "12" fetches the
		// reports for member 12. The fetched list later replaces this list reference rather than
		// being copied into it.
		familyDynamicList.clear();
		System.out.println("pos____:"+pos);
		new WinAsyncTask<Object, Integer, List<HzHealthFolderVo>>() {

			@Override
			protected List<HzHealthFolderVo> doInBackgroundTask(
					Object... params) throws Exception {
				return ApiService.getHttpService().getReports(Integer.valueOf(pos));
			}

			@Override
			protected void onPostExecuted(List<HzHealthFolderVo> result) {
				// A null result leaves the old adapter, or none at all, in place. An empty result
				// shows both no-report hints and still installs an empty adapter.
				if (result != null) {
					if (result.size()==0) {
						noreport.setVisibility(View.VISIBLE);
						noreporttitle.setVisibility(View.VISIBLE);
					}
					familyDynamicList = result;
					familyDynamicListAdapter = new ChatSelRepotListAdapter(
							ChatSelReportList.this, familyDynamicList);
					mListView.setAdapter(familyDynamicListAdapter);
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.health_home:
			Intent intent1 = new Intent(this, SelectHealthPopupWindow.class);
			intent1.putExtra("pos", pos);
			intent1.putExtra("callName", call+"的健康信息");			
			// Request code 2 pairs with the case in onActivityResult, and type "2" tells the popup
			// which screen called it.
			intent1.putExtra("type", "2");// 调用者标识
			startActivityForResult(intent1, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 2 closes this list; any other result keeps it open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				finish();
				break;
			default:
				break;
			}

		}
	}
}
