/*
 * Lets the user archive chat photos as a health record. It loads the photo names for questionId,
 * the family members (from Config.famList, fetched and cached there when empty) and four fixed
 * record types, each in a horizontal list. The user picks up to four photos, one member and one
 * type, plus an optional date from BirthDayActivityNew and a note. Save joins the picked names
 * with commas and sends them, with the member's position, through saveChatPic. is_sel,
 * healthDocVos and the two selection maps are shared between adapters and click handlers: taps
 * change them and then notify the adapter to redraw.
 */
package com.briritix.ui.dietican;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.ChatSelPicAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.HzHealthDocVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.ChatSaveReportBaseAdapter;
import com.briritix.ui.family.BirthDayActivityNew;
import com.briritix.util.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSelReportSaveDetail extends BaseActivity implements View.OnClickListener {
	private LinearLayout leftbt;
	private LinearLayout save_report;// 保存档案
	private RelativeLayout timere;
	private TextView time;
	private EditText info;
	private String type = "";
	List<String> imageStrings = new ArrayList<String>();
	private String resourceId = "";
	private HorizontalListView die_queInfoGv;
	ChatSelPicAdapter mAdapter;
	private HorizontalListView sel_person;
	private HorizontalListView sel_type;
	ChatSaveReportBaseAdapter mAdapter1;
	ChatSaveReportBaseAdapter mAdapter2;
	private String florderid = "";
	private String typesel = "";
	/**
	 * Holds one flag per loaded photo, index-aligned with healthDocVos. It stays null until
	 * getpics has a result.
	 */
	private boolean[] is_sel;
	private List<HzHealthDocVo> healthDocVos = new ArrayList<HzHealthDocVo>();
	/**
	 * Used as a scratch object while healthDocVos is built; after loading it holds the last
	 * photo's entry.
	 */
	public static HzHealthDocVo healthDocVo = new HzHealthDocVo();
	/**
	 * Selection state read by mAdapter1. It holds at most one key, the chosen row's index as a
	 * string, with an empty value. personMap2 plays the same role for mAdapter2.
	 */
	private Map<String, String> personMap = new HashMap<String, String>();
	List<FamilyMemberNewVo> familyMemberNewVos = new ArrayList<FamilyMemberNewVo>();// 存档类型
	FamilyMemberNewVo familyMemberNewVo = new FamilyMemberNewVo();
	private Map<String, String> personMap2 = new HashMap<String, String>();
	/**
	 * Holds the chosen member's getPosition() as text. It stays "" until a member is picked and
	 * must parse as an int when saving.
	 */
	String openidString = "";
	String questionId = "";
	String urlString="";
	/**
	 * Stays true while a save request is in flight, so further Save taps only show a wait toast.
	 */
	boolean is_save=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_sel_pic_savefile);
		questionId = getIntent().getStringExtra("questionId");
		findView();
		onClick();
		getpics();
	}

	private void getpics() {
		new WinAsyncTask<Object, Integer, List<String>>() {

			@Override
			protected List<String> doInBackgroundTask(Object... params)
					throws Exception {
				return ApiService.getHttpService().getchatlist(questionId);
			}

			@Override
			protected void onPostExecuted(List<String> result) {
				if (result != null) {
					// getpics runs once from onCreate, so healthDocVos and is_sel are built
					// together with matching indexes, and every photo starts unselected.
					is_sel = new boolean[result.size()];
					for (int i = 0; i < result.size(); i++) {
						healthDocVo = new HzHealthDocVo();
						healthDocVo.setName(result.get(i));
						is_sel[i] = false;
						healthDocVos.add(healthDocVo);
					}
					mAdapter = new ChatSelPicAdapter(
							ChatSelReportSaveDetail.this, healthDocVos, is_sel);
					die_queInfoGv.setAdapter(mAdapter);
					// With no photos there is nothing to archive, so the screen closes after the
					// toast.
					if (result.size() == 0) {
						Toast.makeText(ChatSelReportSaveDetail.this, "没有照片",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}

		}.execute();
	}

	private void findView() {
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		save_report = (LinearLayout) findViewById(R.id.save_report);
		timere = (RelativeLayout) findViewById(R.id.timere);
		time = (TextView) findViewById(R.id.time);
		info = (EditText) findViewById(R.id.info);
		// 照片
		die_queInfoGv = (HorizontalListView) findViewById(R.id.die_queInfoGv);
		// 为谁建档
		sel_person = (HorizontalListView) findViewById(R.id.sel_person);
		// 档案类型
		sel_type = (HorizontalListView) findViewById(R.id.sel_type);
		// Config.famList works as a shared cache and is fetched only when empty. The fetch adds
		// the current user first, then the members they created, so list indexes follow that
		// order.
		if (Config.famList.size() == 0) {
			try {
				new WinAsyncTask<Object, Integer, FamilyHomeVo>() {

					@Override
					protected FamilyHomeVo doInBackgroundTask(Object... params)
							throws Exception {
						return ApiService.getHttpService().getMembersNew();
					}

					@Override
					protected void onPostExecuted(FamilyHomeVo result) {
						List<FamilyMemberNewVo> familyMembers = new ArrayList<FamilyMemberNewVo>();
						List<FamilyMemberNewVo> familyMemberVos = result
								.getFamliyCreateMembers();
						Config.famList.add(result.getMe());
						Config.famList.addAll(familyMemberVos);
						mAdapter1 = new ChatSaveReportBaseAdapter(
								ChatSelReportSaveDetail.this, Config.famList,
								personMap);
						sel_person.setAdapter(mAdapter1);
					}

					// Overridden with an empty body, replacing WinAsyncTask's own
					// cancelProgressDlg for this background fetch.
					@Override
					protected void cancelProgressDlg() {

					}
				}.execute();
			} catch (Exception e) {}
		} else {
			mAdapter1 = new ChatSaveReportBaseAdapter(
					ChatSelReportSaveDetail.this, Config.famList,
					personMap);
			sel_person.setAdapter(mAdapter1);
		}
		// The record types are built locally, and only callName is set. That text becomes typesel
		// and is sent to the server unchanged.
		familyMemberNewVo = new FamilyMemberNewVo();
		familyMemberNewVo.setCallName("门诊");
		familyMemberNewVos.add(familyMemberNewVo);
		familyMemberNewVo = new FamilyMemberNewVo();
		familyMemberNewVo.setCallName("住院");
		familyMemberNewVos.add(familyMemberNewVo);
		familyMemberNewVo = new FamilyMemberNewVo();
		familyMemberNewVo.setCallName("体检");
		familyMemberNewVos.add(familyMemberNewVo);
		familyMemberNewVo = new FamilyMemberNewVo();
		familyMemberNewVo.setCallName("其他");
		familyMemberNewVos.add(familyMemberNewVo);
		mAdapter2 = new ChatSaveReportBaseAdapter(ChatSelReportSaveDetail.this,
				familyMemberNewVos, personMap2);
		sel_type.setAdapter(mAdapter2);
		die_queInfoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code toggles first, then counts. For example, with four photos already
				// selected, picking a fifth gives m = 5, so the toggle is undone and the adapter
				// is not refreshed.
				is_sel[position] = is_sel[position] ? false : true;
				int m = 0;
				for (int i = 0; i < is_sel.length; i++) {
					if (is_sel[i]) {
						m++;
					}
				}
				if (m > 4) {
					Toast.makeText(ChatSelReportSaveDetail.this, 
							"最多存档4张图片", Toast.LENGTH_SHORT).show();
					is_sel[position] = is_sel[position] ? false : true;
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		sel_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// openidString takes the member's getPosition() value, not the list index; the
				// index only keys personMap for highlighting.
				openidString = Config.famList.get(position).getPosition() + "";
				personMap.clear();
				personMap.put(position + "", "");
				mAdapter1.notifyDataSetChanged();
			}
		});
		sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				typesel = familyMemberNewVos.get(position).getCallName();
				personMap2.clear();
				personMap2.put(position + "", "");
				mAdapter2.notifyDataSetChanged();
			}
		});

	}

	private void onClick() {
		leftbt.setOnClickListener(this);
		save_report.setOnClickListener(this);
		timere.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.timere:// 时间选择
			Intent mIntent1 = new Intent(this, BirthDayActivityNew.class);
			mIntent1.putExtra("type", "1");
			startActivityForResult(mIntent1, 3);
			break;
		case R.id.save_report:// 保存档案
			if (!is_save) {
				MobclickAgent.onEvent(this, "danganbianji_cundang");
				urlString = "";
				// The null check covers a Save tap before photos have loaded. For example,
				// selecting the first and third of a.jpg, b.jpg, c.jpg gives urlString
				// "a.jpg,c.jpg".
				for (int i = 0; is_sel != null && i < is_sel.length; i++) {
					if (is_sel[i]) {
						urlString=urlString.equals("")?healthDocVos.get(i).getName():urlString+","+healthDocVos.get(i).getName();
					}
				}
				// Photos, member and type are all required. The date and note are optional and are
				// sent as whatever their fields hold.
				if (urlString.equals("")||openidString.equals("")||typesel.equals("")) {
					Toast.makeText(this, "存档三要素：图片，为谁创建，档案类型。缺一不可哦！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The flag is set before the request starts and is cleared only in onPostExecuted.
				is_save=true;
				moreimages();
			}
			else {
				Toast.makeText(this, "正在处理请稍候", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 3) {
				// Only request 3, the date picker, is handled. Its chosenDate extra is shown in
				// time and later sent as the record date.
				String birthDayString = data.getExtras().getString("chosenDate");
				time.setText(birthDayString);
			}
			break;
		}
	}

	private void moreimages() {
		// openidString is non-empty here because the Save check returned early otherwise, so
		// Integer.valueOf gets a member position.
		System.out.println("-----:" + time.getText().toString() + "---:"+ typesel + "---:" + info.getText().toString()+ "---:" + Integer.valueOf(openidString) + "---:"+ urlString + "---:" + questionId);
		new WinAsyncTask<Object, Integer, SmsVo>() {
			@Override
			protected SmsVo doInBackgroundTask(Object... params)
					throws Exception {

				return ApiService.getHttpService().saveChatPic(
						time.getText().toString(), typesel,
						info.getText().toString(),
						Integer.valueOf(openidString), urlString, questionId);
			}

			@Override
			protected void onPostExecuted(SmsVo result) {
				// The flag is cleared on every outcome so Save can be retried. Code 0 means
				// success and closes the screen; any other code shows the server's info text.
				is_save=false;
				if (result == null) {
					Toast.makeText(ChatSelReportSaveDetail.this, "网络链接异常",
							Toast.LENGTH_SHORT).show();
				} else {
					if (result.getCode() == 0) {
						Toast.makeText(ChatSelReportSaveDetail.this, "成功",
								Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(ChatSelReportSaveDetail.this, result.getInfo(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute();
	}
}
