/*
 * Shows the list of age groups that the service returns for diet guidance and opens the detail
 * screen for a chosen group. The list adapter, the click handler and a flag array sized to the
 * data are all set up inside the success callback, so the list stays empty until the response
 * arrives. Tapping a group that has no sub-options starts FoodGetSeltypeDetail with that group's
 * name and an empty ageOption. The back button finishes the activity, and resume and pause are
 * reported to Umeng analytics.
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

/**
 * 根据年龄段获取饮食指导
 */
public class FoodGetSeltype extends Activity implements View.OnClickListener {

	private ImageView image_bg;
	private LinearLayout leftbt ;
	private ListView good_get_list;
	private FoodGetSelTypeAdapter adapter;
	/**
	 * One flag per age group, each false at first, passed to the adapter together with the data
	 * list.
	 */
	private boolean[] openitem;
	private List<FoodRecommendAgeVo> dataaAgeVos = new ArrayList<FoodRecommendAgeVo>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_get_seltype);

		initview();

		// The list adapter and the item click listener are attached only here, after a successful
		// response, so taps before then do nothing.
		ApiService.getHttpService().getFoodGetdata(
				new Callback<List<FoodRecommendAgeVo>>() {

					@Override
					public void failure(RetrofitError arg0) {

					}

					@Override
					public void success(List<FoodRecommendAgeVo> ageVos,
							Response arg1) {
						dataaAgeVos = ageVos;
						openitem = new boolean[dataaAgeVos.size()];
						for (int i = 0; i < dataaAgeVos.size(); i++) {
							openitem[i] = false;
						}
						adapter = new FoodGetSelTypeAdapter(
								FoodGetSeltype.this, dataaAgeVos, openitem);
						good_get_list.setAdapter(adapter);

						good_get_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> adapterView,
											View view, int position, long id) {
										System.out.println("openitemonclickS____"
												+ openitem[position]);

										// Only a group whose option list is null or empty opens
										// the detail screen from this handler; taps on groups with
										// options have no effect here.
										if (dataaAgeVos.get(position)
												.getAgeOptions() == null
												|| dataaAgeVos.get(position)
														.getAgeOptions().size() < 1) {
											Intent intent = new Intent(
													FoodGetSeltype.this,
													FoodGetSeltypeDetail.class);
											intent.putExtra("ageName",
													dataaAgeVos.get(position)
															.getAgeName());
											// An empty ageOption means the request is by age group
											// alone; the detail screen shows its
											// precise-recommendation button only in that case.
											intent.putExtra("ageOption", "");
											startActivity(intent);
										}
									}
								});

					}
				});

	}

	/**
	 * 初始化布局
	 */
	private void initview() {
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

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so Umeng can measure time spent on this page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
