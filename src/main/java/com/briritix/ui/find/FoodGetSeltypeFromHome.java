/*
 * Loads the age groups over the network and lists them, using the "type" intent extra either to
 * expand one group or to open the detail page for a fixed group at once. The request is sent in
 * onCreate after initview has read the extra. The success callback builds one expansion flag per
 * group, applies the extra, then installs the adapter and a click handler. Tapping a group with no
 * age options opens FoodGetSeltypeDetail for it with an empty ageOption.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FoodGetSelTypeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FoodRecommendAgeVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodGetSeltypeFromHome extends Activity implements
		View.OnClickListener {
	private ListView good_get_list;
	private ImageView image_bg;
	private LinearLayout leftbt;
	private List<FoodRecommendAgeVo> dataaAgeVos = new ArrayList<FoodRecommendAgeVo>();
	private FoodGetSelTypeAdapter adapter;
	/**
	 * One flag per age group, passed to the adapter; true marks a group that starts expanded.
	 */
	private boolean[] openitem;
	/**
	 * Stays empty when the intent has no "type" extra, which matches none of the checks in the
	 * callback.
	 */
	private String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_get_seltype);
		initview();
		ApiService.getHttpService().getFoodGetdata(
				new Callback<List<FoodRecommendAgeVo>>() {

					@Override
					public void success(List<FoodRecommendAgeVo> ageVos,
							Response arg1) {
						dataaAgeVos = ageVos;
						// Rebuilt on each response so its length matches the number of groups.
						openitem = new boolean[dataaAgeVos.size()];
						for (int j = 0; j < dataaAgeVos.size(); j++) {
							openitem[j] = false;
						}
						// the "type" extra either expands an age group or opens its detail page directly
						if (type.equals("1")) {
							// Types "1", "3" and "4" expand groups 0, 2 and 1. Types "2" and "5"
							// open the detail page for groups 3 and 4 while the list is still set
							// up behind it, so the response must hold enough groups for the chosen
							// index.
							openitem[0] = true;
						}
						if (type.equals("2")) {
							Intent intent = new Intent(
									FoodGetSeltypeFromHome.this,
									FoodGetSeltypeDetail.class);
							intent.putExtra("ageName", dataaAgeVos.get(3)
									.getAgeName());
							intent.putExtra("ageOption", "");
							startActivity(intent);
						}
						if (type.equals("3")) {
							openitem[2] = true;
						}
						if (type.equals("4")) {
							openitem[1] = true;
						}
						if (type.equals("5")) {
							Intent intent = new Intent(
									FoodGetSeltypeFromHome.this,
									FoodGetSeltypeDetail.class);
							intent.putExtra("ageName", dataaAgeVos.get(4)
									.getAgeName());
							intent.putExtra("ageOption", "");
							startActivity(intent);
						}
						adapter = new FoodGetSelTypeAdapter(
								FoodGetSeltypeFromHome.this, dataaAgeVos,openitem);
						good_get_list.setAdapter(adapter);
						good_get_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										System.out.println("openitemonclickS____"+ openitem[position]);
										// Only groups with a null or empty option list open the
										// detail page; other rows do nothing in this listener.
										if (dataaAgeVos.get(position)
												.getAgeOptions() == null
												|| dataaAgeVos.get(position)
														.getAgeOptions().size() < 1) {
											Intent intent = new Intent(
													FoodGetSeltypeFromHome.this,
													FoodGetSeltypeDetail.class);
											intent.putExtra(
													"ageName",
													dataaAgeVos.get(position)
															.getAgeName());
											intent.putExtra(
													"ageOption",
													"");
											startActivity(intent);
										}
									}
								});
					}

					// A failed request is ignored: no adapter is set, so the list stays empty and
					// no message is shown.
					@Override
					public void failure(RetrofitError retrofitError) {

					}
				});
	}

	private void initview() {
		String extra = getIntent().getStringExtra("type");
		if (extra != null) {
			type = extra;
		}
		image_bg = (ImageView) findViewById(R.id.image_bg);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		good_get_list = (ListView) findViewById(R.id.good_get_list);
		leftbt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
