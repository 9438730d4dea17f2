/*
 * Picks personal-disease or family-history items, where the server list may carry one extra
 * user-defined entry. The code detects that entry by comparing the list size with the matching
 * built-in array, and records the result in the static isauto. In auto mode the code treats index
 * 0 as the extra entry and index 1 as the exclusive "none" item; otherwise index 0 is exclusive
 * and a "-1" item is appended. A broadcast receiver registered in onCreate applies an edit of the
 * extra entry. It swaps the old value for health.getValue() in the map and in the saved profile
 * string, then marks the extra entry to be selected on the next refresh.
 */
package com.briritix.ui.datasel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.adapter.DataMoreAutoSelAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.HealthInfoDiyVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：针对多个选择的项目
 * 
 */
public class DataMoreSelAuto extends Activity implements View.OnClickListener {

	private LinearLayout leftbt;
	private LinearLayout rightbt;

	private TextView title;
	private LinearLayout hasdata;
	private TextView domy;

	private ListView moresel_listview;
	private DataMoreAutoSelAdapter dataMoreSelAdapter;
	private boolean is_sel[];
	private List<String> datas = new ArrayList<String>();

	/**
	 * type, health and isauto are static, so they keep one value across instances; onCreate resets
	 * health and isauto for each new screen.
	 */
	public static String type = "";

	private String seltext = "";

	Map<String, String> map = new HashMap<String, String>();

	public static HealthInfoDiyVo health = new HealthInfoDiyVo();

	public static boolean isauto = false;

	/**
	 * Only the lengths of these arrays are used, as size thresholds (27 and 10 entries).
	 */
	private String disStrings[] = { "无", "高血压", "高血脂", "冠心病", "脂肪肝", "痛风",
			"肥胖", "糖尿病", "贫血", "骨质疏松", "慢性胃炎", "胃食管反流", "消化性溃疡", "便秘", "慢性腹泻",
			"慢性肝炎", "慢性胆囊炎", "胆结石", "肝硬化", "慢性肾病", "尿路结石", "甲亢", "哮喘", "慢性阻塞性肺疾病",
			"骨关节炎", "椎间盘突出", "肿瘤康复期" };

	private String disfamilyStrings[] = { "无", "高血压", "糖尿病", "冠心病",
			"肥胖", "痛风", "肿瘤", "中风", "高血脂", "骨质疏松" };

	/**
	 * Set only by the broadcast receiver, and it stays true for the rest of this instance.
	 */
	private boolean is_addedit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_more_sel);

		type = getIntent().getStringExtra("type");

		String content = "";

		if (type.equals("自我疾病情况"))
			content = Config.profileVoadd.getMyDiseases();
		else if (type.equals("家族史"))
			content = Config.profileVoadd.getFamilyDiss();

		isauto = false;
		health = new HealthInfoDiyVo();
		health.setKey(type);

		// Splits on both "|" and ","; "高血压|痛风" gives two keys, matching the "|" join used on
		// confirm.
		String[] keyValue = content.replace("|", ",").split(",");

		for (int i = 0; i < keyValue.length; i++) {
			map.put(keyValue[i], keyValue[i]);
		}

		findview();

		IntentFilter mFilter = new IntentFilter();

		mFilter.addAction("com.task.recevieupdatamore");
		registerReceiver(recevieupdatamore, mFilter);

	}

	private void findview() {

		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);

		hasdata = (LinearLayout) findViewById(R.id.hasdata);
		title = (TextView) findViewById(com.cjj.R.id.title);
		title.setText(type);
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

						is_sel[arg2] = !is_sel[arg2];
						// The flag is already flipped, so these rules act only when the tapped
						// item became selected.
						if (!isauto) {
							if (arg2 == 0 && is_sel[0]) {
								// 点击不限的选项时，所有其他选项设置为不选中状态 其他自选能力项的选中状态均移除
								for (int i = 1; i < datas.size(); i++) {
									is_sel[i] = false;
								}
							} else if (arg2 > 0 && is_sel[arg2]) {
								// 点击除不限之外的其他自选项时，不限选项的选中状态被移除
								is_sel[0] = false;
							}
						} else {
							// In auto mode, checking index 1 clears every other index, including
							// the extra entry at 0; checking index 0 or any index above 1 clears
							// index 1.
							if (arg2 == 1 && is_sel[1]) {
								// 点击无的选项时，所有其他选项设置为不选中状态 其他自选能力项的选中状态均移除
								for (int i = 0; i < datas.size(); i++) {
									if (i != 1)
										is_sel[i] = false;
								}
							}
							else if (arg2 > 1 && is_sel[arg2] || arg2 == 0
									&& is_sel[arg2])// 点击除无之外的其他选项时，无选项的选中状态被移除
							{
								is_sel[1] = false;
							}

						}

						dataMoreSelAdapter.notifyDataSetChanged();
					}
				});
	}

	private void refresh() {

		new WinAsyncTask<Object, Integer, List<String>>() {

			@Override
			protected List<String> doInBackgroundTask(Object... params)
					throws Exception {

				List<String> list = ApiService.getHttpService().getHealthInfo(
						health);

				return list;
			}

			@Override
			protected void onPostExecuted(List<String> result) {

				if (result != null) {

					datas = result;

					// 返回的选项多于内置选项时，按含自定义项处理
					if (type.equals("自我疾病情况")) {
						// A family list of 11 items against 10 built-in labels sets isauto;
						// nothing in refresh sets it back to false.
						if (disStrings.length < result.size())
							isauto = true;

					} else if (type.equals("家族史")) {
						System.out.println("ssss____:"
								+ disfamilyStrings.length + "---:"
								+ result.size());
						if (disfamilyStrings.length < result.size())
							isauto = true;
					}

					if (!isauto) {
						// datas is the server list itself, so the "-1" item is appended to that
						// list and is counted in is_sel.
						datas.add("-1");
						health.setOldValue("-1");
					} else {
						// Records the current extra entry as the old value, so the receiver knows
						// which text to replace.
						health.setOldValue(result.get(0));
					}

					is_sel = new boolean[datas.size()];

					for (int i = 0; i < datas.size(); i++) {
						System.out.println("_2222:" + datas.get(i));
						if (map.containsKey(datas.get(i))) {
							is_sel[i] = true;
						} else {
							is_sel[i] = false;
						}

					}

					// After an edit broadcast, auto mode forces the edited entry on and "none"
					// off, overriding the map-based flags set above.
					if (isauto && is_addedit) {
						is_sel[0] = true;
						is_sel[1] = false;
					}

					dataMoreSelAdapter = new DataMoreAutoSelAdapter(
							DataMoreSelAuto.this, datas, is_sel);
					moresel_listview.setAdapter(dataMoreSelAdapter);

				}
			}

		}.execute();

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

		case R.id.rightbt:
			if (is_sel == null)
				break;
			// Cleared before the loop, so confirming builds the string only from the current
			// flags.
			seltext = "";

			for (int i = 0; i < is_sel.length; i++) {
				if (is_sel[i]) {
					seltext = seltext.equals("") ? datas.get(i) : seltext + "|"
							+ datas.get(i);
				}
			}
			if (seltext.equals("")) {
				seltext = "未选择";
			}
			if (type.equals("饮食情况")) {
				Config.profileVoadd.setDietrayStatus(seltext);

			}

			if (type.equals("自我疾病情况"))
				Config.profileVoadd.setMyDiseases(seltext);

			if (type.equals("家族史"))
				Config.profileVoadd.setFamilyDiss(seltext);

			finish();
			break;

		default:
			break;
		}
	}

	// 接收选项修改后的更新广播
	private BroadcastReceiver recevieupdatamore = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The map is updated before the next refresh, so the new value is found and checked
			// when is_sel is rebuilt.
			if (intent.getAction().equals("com.task.recevieupdatamore")) {
				is_addedit = true;
				map.put(health.getValue(), health.getValue());
				map.remove(health.getOldValue());

				String content = "";
				if (type.equals("自我疾病情况"))
					content = Config.profileVoadd.getMyDiseases();
				if (type.equals("家族史"))
					content = Config.profileVoadd.getFamilyDiss();
				if (type.equals("自我疾病情况")) {
					// String.replace swaps every occurrence of the old value as a substring; "A|X"
					// with old "X" and new "Y" becomes "A|Y".
					Config.profileVoadd
							.setMyDiseases(content.replace(
									health.getOldValue(), health.getValue()));
					System.out.println("-----:"
							+ content.replace(health.getOldValue(),
									health.getValue()));
				}
				if (type.equals("家族史")) {
					System.out.println("-----:"
							+ content.replace(health.getOldValue(),
									health.getValue()));
					Config.profileVoadd.setFamilyDiss(content.replace(
							health.getOldValue(), health.getValue()));
				}
			}

		}
	};

}
