/*
 * Shows a multi-choice list of names fetched from the server's disease list, preselecting rows
 * whose name is a key in the shared Config.dizease map. onCreate wires the buttons and then starts
 * the request. Only on success does it fill datas, build the is_sel flags parallel to it, and
 * attach the adapter and the toggling listener. Confirm rewrites Config.dizease from the flags and
 * returns the selected names comma-joined as the "dizease" extra. Cancel and outside touches close
 * without setting a result.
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

import com.briritix.adapter.DataMoreSelAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.FoodRecommendDiseaseVo;
import com.briritix.bean.HealthInfoDiyVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DataMoreSelDialog extends Activity implements View.OnClickListener {
	private ListView moresel_listview;
	// 定义适配器
	private DataMoreSelAdapter dataMoreSelAdapter;

	private LinearLayout confirm;
	private TextView cancel;
	private LinearLayout allview;
	private List<String> datas = new ArrayList<String>();
	/**
	 * Holds one flag per entry of datas at the same index, and stays null until the request
	 * succeeds.
	 */
	private boolean is_sel[];
	private HealthInfoDiyVo health = new HealthInfoDiyVo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.data_more_sel_dialog);

		findview();
		ApiService.getHttpService().getDiseaseList(
				new Callback<FoodRecommendDiseaseVo>() {

					@Override
					public void success(FoodRecommendDiseaseVo result, Response arg1) {
						if (result.getDiseaseList() != null) {
						datas = result.getDiseaseList();
						is_sel = new boolean[datas.size()];
						for (int i = 0; i < datas.size(); i++) {
							// Preselection compares names exactly against the keys of
							// Config.dizease.
							if (Config.dizease.containsKey(datas.get(i))) {
								is_sel[i] = true;
							} else {
								is_sel[i] = false;
							}
						}
						dataMoreSelAdapter = new DataMoreSelAdapter(
								DataMoreSelDialog.this, datas, is_sel);
						moresel_listview.setAdapter(dataMoreSelAdapter);
						moresel_listview
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int position, long id) {
										// Flipping the flag is enough, since the adapter reads
										// this same array when it redraws.
										is_sel[position] = !is_sel[position];
										dataMoreSelAdapter.notifyDataSetChanged();

									}
								});
						}
					}

					@Override
					public void failure(RetrofitError arg0) {

					}
				});

	}

	private void findview() {
		confirm = (LinearLayout) findViewById(R.id.confirm);
		allview = (LinearLayout) findViewById(R.id.allview);
		cancel = (TextView) findViewById(R.id.cancel);
		moresel_listview = (ListView) findViewById(R.id.moresel_listview);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		allview.setOnClickListener(this);

		// Placeholder listener; the real one is attached once data arrives, so clicks before then
		// change nothing.
		moresel_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.confirm:
			String dizease = "";
			// If confirm is tapped before the list loads, Config.dizease keeps its contents and no
			// result is set.
			if (is_sel == null) {
				finish();
				break;
			}
			// Clearing first removes deselected names, so the map ends holding exactly the flagged
			// ones: flags [true,false,true] over [A,B,C] give "A,C".
			Config.dizease.clear();
			for (int i = 0; i < is_sel.length; i++) {
				if (is_sel[i]) {
					dizease = dizease.equals("") ? datas.get(i) : dizease + ","
							+ datas.get(i);
					Config.dizease.put(datas.get(i), datas.get(i));
				}
			}
			Intent intent = new Intent();
			intent.putExtra("dizease", dizease);
			setResult(RESULT_OK, intent);

			finish();
			break;

		}

	}
}
