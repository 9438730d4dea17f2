/*
 * Edits the treatment plan in Config.infoAndRecordVo using a fixed list of five treatment labels.
 * The selection is held in sel_tag as a set of labels, with each key mapped to itself. Each resume
 * resets sel_tag from the saved comma-separated plan and builds a new adapter on datas and
 * sel_tag. Taps add or remove a label, and confirming joins the keys with "," and saves them.
 */
package com.briritix.ui.datasel;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.adapter.DataMoreSelAdapterMap;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类描述：针对多个选择的项目
 * 
 */
public class DataMoreSelAccept extends Activity implements View.OnClickListener {

	private LinearLayout leftbt;
	private LinearLayout rightbt;

	private TextView title;
	private LinearLayout hasdata;
	private TextView domy;

	private ListView moresel_listview;
	private DataMoreSelAdapterMap dataMoreSelAdapter;
	private List<String> datas = new ArrayList<String>();

	private String type = "";

	private String seltext = "";
	/**
	 * Membership in this map is the selected state; the adapter is built with this map rather than
	 * with a boolean array.
	 */
	Map<String, String> sel_tag = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_more_sel);
		findview();
	}

	private void findview() {

		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);

		hasdata = (LinearLayout) findViewById(R.id.hasdata);
		title = (TextView) findViewById(com.cjj.R.id.title);
		title.setText("接受的治疗");
		domy = (TextView) findViewById(R.id.domy);

		moresel_listview = (ListView) findViewById(R.id.moresel_listview);

		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);

		domy.setOnClickListener(this);

		moresel_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// 切换所点选项的选中状态
						if (sel_tag.containsKey(datas.get(arg2))) {
							// Toggles by the label text, not by position, so a label counts as
							// selected no matter where it sits in the list.
							sel_tag.remove(datas.get(arg2));
						} else {
							sel_tag.put(datas.get(arg2), datas.get(arg2));
						}
						dataMoreSelAdapter.notifyDataSetChanged();
					}
				});
	}

	private void refresh() {

		// Both collections are cleared before they are refilled, so repeated resumes do not
		// duplicate the five labels.
		datas.clear();
		sel_tag.clear();

		datas.add("手术");
		datas.add("放疗");
		datas.add("化疗");
		datas.add("免疫治疗");
		datas.add("其他治疗");

		
		if (Config.infoAndRecordVo.getTreatmentPlan() != null) {
			// "手术,化疗" gives two keys; a saved label that is not among the five still goes into the
			// map and is written back on confirm.
			String plans[] = Config.infoAndRecordVo.getTreatmentPlan().split(",");
			for (int i = 0; i < plans.length; i++) {
				sel_tag.put(plans[i], plans[i]);
			}
		}

		dataMoreSelAdapter = new DataMoreSelAdapterMap(
				DataMoreSelAccept.this, datas, sel_tag);
		moresel_listview.setAdapter(dataMoreSelAdapter);
	}

	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();

		return true;
	}
	
	/**
	 * The back key is handled on its first down event only: the screen closes and false is
	 * returned, so the event is not passed on to the default handler.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			finish();
		
			return false;

		}

		return super.dispatchKeyEvent(event);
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

		case R.id.rightbt:

			// Iteration follows HashMap order, so the saved plan may list labels in a different
			// order from the screen.
			Set set = sel_tag.entrySet();

			seltext = "";
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();

				Object val = entry.getValue();

				seltext = seltext.equals("") ? key.toString() : seltext + ","
						+ key.toString();

				// Each pass stores the string built so far, so after the last pass the plan holds
				// every selected label.
				Config.infoAndRecordVo.setTreatmentPlan(seltext);

			}

			// With nothing selected the plan is stored as an empty string; the "未选择" placeholder
			// only ever goes into seltext.
			if (seltext.equals("")) {
				seltext = "未选择";
				Config.infoAndRecordVo.setTreatmentPlan("");
			}

			finish();
			break;

		default:
			break;
		}
	}

}
