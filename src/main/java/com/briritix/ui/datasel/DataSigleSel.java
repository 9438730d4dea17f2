/*
 * Single-choice picker whose title and option source come from the "type" extra. For the gender
 * type the two options are built locally. For any other type they are fetched in the background by
 * sending a HealthInfoDiyVo keyed by the type string. Tapping a row stores the chosen text in the
 * field of Config.profileVoadd that matches the type, or sets gender 1/0 on both user objects,
 * then closes without setting a result. The list is reloaded on every onResume.
 */
package com.briritix.ui.datasel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.adapter.DataSigleSelAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.HealthInfoDiyVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.FamilyCreateFamilyActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项选择界面类
 */
public class DataSigleSel extends Activity implements View.OnClickListener {
	private ListView moresel_listview;
	// 定义适配器
	private DataSigleSelAdapter dataMoreSelAdapter;
	private TextView title;
	private TextView domy;
	private LinearLayout ll;
	private List<String> datas = new ArrayList<String>();
	/**
	 * Read in onCreate and compared with equals in findview, refresh and the click handler, so it
	 * must be present in the starting intent.
	 */
	private String type = "";
	private String state = "";
	private String seltext = "";
	private HealthInfoDiyVo health = new HealthInfoDiyVo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.data_sigle_sel);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		state = intent.getStringExtra("state");

		findview();

	}

	private void findview() {

		title = (TextView) findViewById(com.cjj.R.id.title);
		title.setText(type);
		// The request key is set here, before onResume triggers refresh and the background fetch
		// that sends it.
		health.setKey(type);
		moresel_listview = (ListView) findViewById(R.id.moresel_listview);

		ll = (LinearLayout) findViewById(R.id.ll);
		// An empty listener makes this container consume clicks, so only touches outside it reach
		// onTouchEvent and close the screen.
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		moresel_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				seltext = datas.get(position);
				// The label of local row 1 maps to 1 and any other label maps to 0, so row 0 gives
				// gender 0 and row 1 gives gender 1.
				if (type.equals("性别")) {

					FamilyCreateFamilyActivityNew.mAddUserVo
							.setGender(seltext.equals("男") ? 1 : 0);

					Config.mAddUserVo
							.setGender(seltext.equals("男") ? 1 : 0);
				}
				// Each type string matches at most one branch; a type with no branch still loads
				// and shows options, but a tap only closes the screen.
				if (type.equals("饮食情况")) {
					Config.profileVoadd.setDietrayStatus(seltext);

				}
				if (type.equals("饮食量")) {
					Config.profileVoadd.setDietrayIntake(seltext);
				}
				if (type.equals("自感工作压力")) {
					Config.profileVoadd.setWorkPressure(seltext);
				}
				if (type.equals("是否孕产妇")) {
					Config.profileVoadd.setIsPregnant(seltext);
				}
				if (type.equals("自我疾病情况")) {
					Config.profileVoadd.setMyDiseases(seltext);
				}
				if (type.equals("手术史")) {
					Config.profileVoadd.setOperationHis(seltext);
				}
				if (type.equals("饮酒情况")) {
					Config.profileVoadd.setDrink(seltext);
				}
				if (type.equals("吸烟情况")) {
					Config.profileVoadd.setSmoke(seltext);
				}
				if (type.equals("运动情况")) {
					Config.profileVoadd.setSport(seltext);
				}
				if (type.equals("睡眠情况")) {
					Config.profileVoadd.setSleep(seltext);
				}
				if (type.equals("职业属性")) {
					Config.profileVoadd.setJob(seltext);
				}
				finish();

			}
		});
	}

	private void refresh() {
		if (type.equals("性别")) {
			datas.clear();
			datas.add("女");
			datas.add("男");
			dataMoreSelAdapter = new DataSigleSelAdapter(this, datas);
			moresel_listview.setAdapter(dataMoreSelAdapter);

		} else {
			new WinAsyncTask<Object, Integer, List<String>>() {

				@Override
				protected List<String> doInBackgroundTask(Object... params)
						throws Exception {
					// Runs off the UI thread and returns the option labels for the key set in
					// findview.
					return ApiService.getHttpService().getHealthInfo(health);
				}

				@Override
				protected void onPostExecuted(List<String> result) {
					// A null result leaves whatever list was shown before.
					if (result != null) {
						datas = result;
						dataMoreSelAdapter = new DataSigleSelAdapter(
								DataSigleSel.this, datas);
						moresel_listview.setAdapter(dataMoreSelAdapter);
					}
				}

			}.execute();

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		}
	}
}
