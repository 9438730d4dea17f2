/*
 * Single-choice picker over one of three fixed option lists, selected by a "type" extra of "1",
 * "2" or "3". Each onResume rebuilds the list for that type. A tap writes the chosen label to the
 * matching field of Config.infoAndRecordVo (cancer class, current stage or treatment plan) and
 * closes without setting a result. Any other type value gives an empty list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.adapter.DataSigleSelAdapter;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 癌症信息单项选择界面类
 */
public class DataSigleSelCancer extends Activity implements View.OnClickListener {
	private ListView moresel_listview;
	// 定义适配器
	private DataSigleSelAdapter dataMoreSelAdapter;
	private TextView title;
	private LinearLayout ll;
	private RelativeLayout re1;
	private List<String> datas = new ArrayList<String>();
	private String type = "";
	private String seltext = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.data_sigle_sel);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");

		findview();

	}

	private void findview() {

		title = (TextView) findViewById(com.cjj.R.id.title);
		re1= (RelativeLayout) findViewById(R.id.re1);
		// Blanks the title and hides re1 in the layout shared with the general single-choice
		// screen.
		title.setText("");
		re1.setVisibility(View.GONE);
		moresel_listview = (ListView) findViewById(R.id.moresel_listview);

		ll = (LinearLayout) findViewById(R.id.ll);
		// An empty listener makes ll consume clicks, so only touches outside it reach onTouchEvent
		// and close.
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
				// The same type code that picked the option list picks the setter, so the label
				// always lands in the field it was listed for.
				if (type.equals("1")) {
					Config.infoAndRecordVo.setCancerClass(seltext);
				}
				if (type.equals("2")) {
					Config.infoAndRecordVo.setCurrentStge(seltext);
				}
				if (type.equals("3")) {
					Config.infoAndRecordVo.setTreatmentPlan(seltext);
				}
				finish();
			}
		});
	}

	private void refresh() {
		// Cleared first so a repeated onResume does not append the options twice.
		datas.clear();
		if (type.equals("1")) {
			datas.add("肺癌");
			datas.add("胃癌");
			datas.add("肝癌");
			datas.add("乳腺癌");
			datas.add("食道癌");
			datas.add("子宫癌颈癌");
			datas.add("膀胱癌");
			datas.add("胰腺癌");
			datas.add("前列腺癌");
			datas.add("卵巢癌");
			datas.add("鼻咽癌");
			datas.add("结/直肠癌");
			datas.add("子宫内膜癌");
			datas.add("恶性淋巴瘤");
			datas.add("脑恶性肿瘤");
			datas.add("间质瘤");
			datas.add("胆道恶性肿瘤");
			datas.add("其他");
		} else if(type.equals("2")){
			datas.add("治疗前期");
			datas.add("治疗期");
			datas.add("康复期");
			datas.add("终末期");
		}else if(type.equals("3")){
			datas.add("手术");
			datas.add("放疗");
			datas.add("化疗");
			datas.add("免疫治疗");
			datas.add("其他治疗");
		}
		// A new adapter is attached on each resume over the rebuilt list.
		dataMoreSelAdapter = new DataSigleSelAdapter(this, datas);
		moresel_listview.setAdapter(dataMoreSelAdapter);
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
