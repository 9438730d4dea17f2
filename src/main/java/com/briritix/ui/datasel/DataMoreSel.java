/*
 * Lets the user pick several options for one health-profile category, named by the "type" extra,
 * and writes the choice back into Config.profileVoadd. onCreate reads the currently saved string
 * for that category and loads its parts into a lookup map. Each onResume fetches the option list
 * from the server and rebuilds the is_sel flags from that map. Taps flip flags in the array that
 * the adapter was built with and then refresh the list. Confirming joins the checked labels with
 * "|" and stores them under the setter that matches the type.
 */
package com.briritix.ui.datasel;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.adapter.DataMoreSelAdapter;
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
 * 类描述：针对多个选择的项目，选择输入项
 * 
 */
public class DataMoreSel extends Activity implements View.OnClickListener {

	private LinearLayout leftbt;
	private LinearLayout rightbt;

	private TextView title;
	private LinearLayout hasdata;
	private TextView domy;

	private ListView moresel_listview;
	private DataMoreSelAdapter dataMoreSelAdapter;
	private boolean is_sel[];
	private List<String> datas = new ArrayList<String>();

	private String type = "";
	private String state = "";

	private String seltext = "";
	Map<String, String> map = new HashMap<String, String>();

	private HealthInfoDiyVo health = new HealthInfoDiyVo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_more_sel);
		// The type extra is compared with equals in every branch, so the activity must be started
		// with a "type" extra.
		type = getIntent().getStringExtra("type");
		state = getIntent().getStringExtra("state");
		String content = "";
		if (type.equals("饮食情况")) {

			content = Config.profileVoadd.getDietrayStatus();
			System.out.println("1111+++:" + content);
		}

		if (type.equals("自我疾病情况"))
			content = Config.profileVoadd.getMyDiseases();
		if (type.equals("家族史"))
			content = Config.profileVoadd.getFamilyDiss();

		health.setKey(type);

		// Both "|" and "。" count as separators, so a value saved with "|" by the confirm button
		// splits back into its labels; "A|B" gives the keys "A" and "B".
		String[] keyValue = content.replace("|", "。").split("。");

		for (int i = 0; i < keyValue.length; i++) {
			map.put(keyValue[i], keyValue[i]);
		}

		findview();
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

						// The flag is flipped first, and the exclusivity rules below read the new
						// state; only a tap that turns an item on clears the others, while a tap
						// that turns it off changes nothing else.
						is_sel[arg2] = !is_sel[arg2];
						if (type.equals("饮食情况")) {
							// For the diet type the all-inclusive item is the last one; with four
							// items, checking index 3 clears indexes 0 to 2.
							if (arg2 == datas.size() - 1
									&& is_sel[datas.size() - 1]) {
								// 点击不限的选项时，所有其他选项设置为不选中状态
								for (int i = 0; i < datas.size() - 1; i++) {
									is_sel[i] = false;
								}
							} else if (arg2 != datas.size() - 1 && is_sel[arg2]) {
								// 点击除不限之外的其他自选项时，不限选项的选中状态被移除
								is_sel[datas.size() - 1] = false;
							}
						} else {
							// For every other type that item is index 0 instead.
							if (arg2 == 0 && is_sel[0]) {
								// 点击不限的选项时，所有其他选项设置为不选中状态
								for (int i = 1; i < datas.size(); i++) {
									is_sel[i] = false;
								}
							} else if (arg2 > 0 && is_sel[arg2]) {
								// 点击除不限之外的其他自选项时，不限选项的选中状态被移除
								is_sel[0] = false;
							}
						}
						dataMoreSelAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Runs on every resume, so toggles that were not confirmed are replaced by the saved selection
	 * whenever the screen comes back.
	 */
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

					// The array is sized to the new list and filled only with labels found in the
					// saved map, so a saved label the server no longer returns is dropped.
					is_sel = new boolean[datas.size()];

					for (int i = 0; i < datas.size(); i++) {
						if (map.containsKey(datas.get(i))) {
							is_sel[i] = true;
						} else
							is_sel[i] = false;
					}

					dataMoreSelAdapter = new DataMoreSelAdapter(
							DataMoreSel.this, datas, is_sel);
					moresel_listview.setAdapter(dataMoreSelAdapter);
				}
			}

		}.execute();

	}

	/**
	 * Activity.onTouchEvent only receives touches that no view handled, so a tap outside the
	 * dialog content closes it without saving.
	 */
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

			// is_sel stays null until the first server response arrives, so confirming before then
			// does nothing and the screen stays open.
			if (is_sel == null) {
				break;
			}
			for (int i = 0; i < is_sel.length; i++) {
				if (is_sel[i]) {
					// Labels are joined in list order; if items 0 and 2 are checked, the result is
					// "item0|item2".
					seltext = seltext.equals("") ? datas.get(i) : seltext + "|"
							+ datas.get(i);
				}
			}
			// An empty selection is stored as the "未选择" placeholder rather than as an empty
			// string.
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

}
