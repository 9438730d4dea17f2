/*
 * Shows one health-document folder taken from the static ChatSelReportList.healthDocForderVo and
 * lists its documents in a horizontal list, where each tap toggles that document's selection.
 * Selection lives in is_sel, which the adapter reads by index. onCreate runs findView, which calls
 * initdata, and then onClick, so views, data and click handlers are ready in that order. The send
 * button joins the selected document names and posts them with the question id taken from the
 * intent.
 */
package com.briritix.ui.dietican;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.ChatSelPicAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.HzHealthDocVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.util.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ChatSelReportSelDetail extends BaseActivity implements View.OnClickListener {

	private LinearLayout leftbt, rightbt;
	private TextView title, content, addtime;
	private HorizontalListView die_queInfoGv;
	ChatSelPicAdapter mAdapter;

	private String type = "", pos = "", resourceId = "", typesel = "";
	/**
	 * One flag per document, at the same index as healthDocVos, shared with the adapter so a
	 * toggled flag shows on redraw.
	 */
	private boolean[] is_sel;

	private List<HzHealthDocVo> healthDocVos = new ArrayList<HzHealthDocVo>();

	private String questionId="", imageId="";
	/**
	 * Blocks a second send while one is running; it is set before sending and cleared in
	 * onPostExecuted or when nothing was selected.
	 */
	private boolean is_send = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_sel_pic_selfile);
		// getStringExtra returns null when the launching intent has no "questionId" extra.
		questionId = getIntent().getStringExtra("questionId");
		findView();
		onClick();
	}

	private void initdata() {
		title.setText(ChatSelReportList.healthDocForderVo.getCreateDate() + "   " + ChatSelReportList.healthDocForderVo.getType());
		content.setText(ChatSelReportList.healthDocForderVo.getDescription());
		addtime.setText("于" + ChatSelReportList.healthDocForderVo.getAddDate() + "上传");
		healthDocVos = ChatSelReportList.healthDocForderVo.getDocs();
		
		// Sized to the document list so a tapped list position indexes straight into the array.
		is_sel = new boolean[healthDocVos.size()];
		for(int i = 0; i < healthDocVos.size(); i ++){
			is_sel[i] = false;
		}
		
		mAdapter = new ChatSelPicAdapter(this, healthDocVos, is_sel);
		die_queInfoGv.setAdapter(mAdapter);

	}

	private void findView() {
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		title = (TextView) findViewById(com.cjj.R.id.title);
		content = (TextView) findViewById(R.id.content);
		addtime = (TextView) findViewById(R.id.addtime);
		die_queInfoGv = (HorizontalListView) findViewById(R.id.die_queInfoGv);
		die_queInfoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped position; flipping its flag and notifying the adapter redraws
				// the selection.
				is_sel[arg2] = !is_sel[arg2];
				mAdapter.notifyDataSetChanged();
			}
		});
		// Runs only after every view above is found, since it fills the text views and sets the
		// list adapter.
		initdata();
	}

	private void onClick() {
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.rightbt:
			if(is_send == false){
				MobclickAgent.onEvent(this, "liaotian_fasongjiankangdangan");
				is_send = true;
				imageId = "";
				// Joins selected names in list order with commas, e.g. names a, b, c with items 0
				// and 2 selected give "a,c".
				for(int i = 0; i < healthDocVos.size(); i++){
					if(is_sel[i] == true){
						if(imageId.equals("")){
							imageId = healthDocVos.get(i).getName();
						}else{
							imageId += "," + healthDocVos.get(i).getName();
						}
					}
				}
				// Stored on the other activity before the empty check, so an empty selection
				// stores "".
				DieticanAnswerGetNoWaSKMoneyActivity.urls=imageId;
				if (!(imageId.equals(""))) {
					new WinAsyncTask<Object, Integer, SmsVo>() {
						@Override
						protected SmsVo doInBackgroundTask(Object... params) throws Exception {
							return ApiService.getHttpService().sendreportpic(imageId, questionId);
						}
						@Override
						protected void onPostExecuted(SmsVo result) {
							is_send = false;
							if (result != null) {
								// Code 0 broadcasts "com.task.recevieupdataState" so its receivers
								// can refresh, then closes this screen; any other code shows the
								// server's info text.
								if(result.getCode().intValue() == 0){
									Intent intent = new Intent();
									intent.setAction("com.task.recevieupdataState");
									sendBroadcast(intent);
									finish();
								}else{
									Toast.makeText(ChatSelReportSelDetail.this, result.getInfo(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					}.execute();
				}else{
					is_send = false;
					Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
