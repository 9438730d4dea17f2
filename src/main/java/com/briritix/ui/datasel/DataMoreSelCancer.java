/*
 * Lets the user pick up to three entries from a fixed list of ten labels, where the first entry
 * excludes every other one, and writes the choice into the symptom list of Config.infoAndRecordVo.
 * Each onResume rebuilds the list and preselects whatever getSymptom already holds, so changes
 * that were not confirmed are dropped whenever the screen comes back. Row clicks edit the shared
 * sel_tag map, which the adapter reads to draw checked rows. The right button copies the map's
 * keys into the symptom list and returns them comma-joined as the "result" extra. The left button,
 * the back key and unhandled touches return an empty "result".
 */
package com.briritix.ui.datasel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.adapter.DataMoreSelAdapterMap;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataMoreSelCancer extends Activity implements View.OnClickListener {
	private ListView moresel_listview;
	// 定义适配器
	private DataMoreSelAdapterMap dataMoreSelAdapter;
	private TextView title;
	private TextView domy;
	// 定义标题栏容器
	private LinearLayout leftbt;
	private LinearLayout rightbt;
	private List<String> datas = new ArrayList<String>();
	private String type = "";
	private String seltext = "";
	private LinearLayout hasdata;

	/**
	 * Key and value are the same label, so the map works as the selected set shared with the
	 * adapter; every change must be followed by notifyDataSetChanged to redraw the checks. HashMap
	 * order means the returned text need not follow list order.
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
		title.setText("主要症状");
		domy = (TextView) findViewById(R.id.domy);
		moresel_listview = (ListView) findViewById(R.id.moresel_listview);
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		domy.setOnClickListener(this);
		moresel_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// 第一项与其他项互斥，最多可选3项
				if (sel_tag.containsKey(datas.get(position))) {
					sel_tag.remove(datas.get(position));
					dataMoreSelAdapter.notifyDataSetChanged();
				} else if (sel_tag.size() >= 3) {
					if (position == 0) {
						sel_tag.clear();
						sel_tag.put(datas.get(position), datas.get(position));
						dataMoreSelAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(DataMoreSelCancer.this, "只能选择3项！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Below the limit, picking row 0 wipes the other choices, and picking any
					// other row drops row 0 if it is present: {0} plus row 5 becomes {5}.
					if (position == 0) {
						sel_tag.clear();
					} else if (sel_tag.containsKey(datas.get(0))) {
						sel_tag.remove(datas.get(0));
					}
					sel_tag.put(datas.get(position), datas.get(position));
					dataMoreSelAdapter.notifyDataSetChanged();
				}

			}
		});

	}

	private void refresh() {
		// Clearing both lists before refilling them keeps a repeated onResume from duplicating
		// rows or keeping stale checks.
		datas.clear();
		sel_tag.clear();
		datas.add("无不良症状");
		datas.add("体重下降");
		datas.add("食欲不振");
		datas.add("免疫力差");
		datas.add("恶心呕吐");
		datas.add("便秘");
		datas.add("腹泻");
		datas.add("口腔溃疡");
		datas.add("吞咽困难");
		datas.add("其他");
		// Saved labels are matched by exact text; a saved label that matches no row still sits in
		// sel_tag and counts toward the three-item limit.
		if(Config.infoAndRecordVo.getSymptom()!=null&&Config.infoAndRecordVo.getSymptom().size()>0){
			for(int i=0;i<Config.infoAndRecordVo.getSymptom().size();i++){
				sel_tag.put(Config.infoAndRecordVo.getSymptom().get(i), Config.infoAndRecordVo.getSymptom().get(i));
			}
		}

		dataMoreSelAdapter = new DataMoreSelAdapterMap(this, datas, sel_tag);
		moresel_listview.setAdapter(dataMoreSelAdapter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Intent intent = new Intent();
		intent.putExtra("result", "");
		setResult(RESULT_OK, intent);
		finish();
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only the first key-down of back is handled here; after finishing, false is returned
		// instead of marking the event consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("result", "");
			setResult(RESULT_OK, intent);
			finish();
			return false;
		} else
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
			Intent intent = new Intent();
			intent.putExtra("result", "");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rightbt:
			List<String> stringList = new ArrayList<String>();
			Set<Map.Entry<String, String>> set = sel_tag.entrySet();
			Iterator<Map.Entry<String, String>> iter = set.iterator();
			seltext = "";
			// A comma is placed before each key except the first, and stringList receives the keys
			// in the same order as seltext.
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String posion = entry.getKey();
				String value = entry.getValue();
				seltext = seltext.equals("") ? posion : seltext + "," + posion;
				stringList.add(posion);
				Config.infoAndRecordVo.setSymptom(stringList);
			}
			// With nothing selected, the symptom list becomes empty and the result carries a fixed
			// placeholder text instead of "".
			if (seltext.equals("")) {
				seltext = "未选择";
				Config.infoAndRecordVo.setSymptom(stringList);
			}
			intent = new Intent();
			intent.putExtra("result", seltext);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
