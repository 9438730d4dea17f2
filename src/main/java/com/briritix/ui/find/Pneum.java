/*
 * Shows ten statements about how well a person manages daily life, ranging from no discomfort to
 * near death, and sends the tapped statement's list position to getscore. A non-null reply is kept
 * in the static pneumResultVo, which PneumResult reads in its onCreate, and then PneumResult is
 * started with request code 1. When that screen finishes with RESULT_OK, its "back" or "again"
 * value is passed on to this activity's own caller and this activity closes. The back key and the
 * leftbt button both leave with RESULT_CANCELED.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.EvaluMoreSelAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.PneumResultVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Pneum  extends Activity implements View.OnClickListener {

	EvaluMoreSelAdapter pneumAdapter;
	@Bind(R.id.leftbt)
	LinearLayout leftbt;
	@Bind(R.id.sel_listview)
	ListView sel_listview;
	List<String> list = new ArrayList<String>();
	private Map<String, String> sel = new HashMap<String, String>();
	public static PneumResultVo pneumResultVo=new PneumResultVo();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pneum_find);
		ButterKnife.bind(this);
		leftbt.setOnClickListener(this);
		// List order fixes what a tap means: the tapped position, 0 for the first statement up to
		// 9 for the last, is the number passed to getscore.
		list.add("身体正常，无任何不适");
		list.add("能进行正常活动，有轻微不适 ");
		list.add("勉强可正常活动，有一些不适");
		list.add("生活可自理，但不能维持正常生活或工作");
		list.add("有时需人扶助，多数时间可自理");
		list.add("常需人照料");
		list.add("生活不能自理，需特别照顾");
		list.add("生活严重不能自理");
		list.add("病重，需住院积极支持治疗");
		list.add("病危，临近死亡");
		pneumAdapter = new EvaluMoreSelAdapter(Pneum.this, list, sel);
		sel_listview.setAdapter(pneumAdapter);
		sel_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						// Each tap stores the position as both key and value, and nothing is ever
						// removed, so earlier taps stay in the map the adapter was built with.
						sel.put(position + "", position + "");
						pneumAdapter.notifyDataSetChanged();
						ApiService.getHttpService().getscore(position, new Callback<PneumResultVo>() {
							@Override
							public void success(PneumResultVo pneumResultVos, Response response) {
								if(pneumResultVos!=null){
									// The static field has to be set before the start, because
									// PneumResult takes this reply from it when it builds its
									// view.
									pneumResultVo=pneumResultVos;
									Intent intent = new Intent(Pneum.this,
											PneumResult.class);
									startActivityForResult(intent, 1);
								}
							}

							@Override
							public void failure(RetrofitError retrofitError) {

							}
						});

					}
				});
	}
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("Pneum");
		MobclickAgent.onResume(this);
	}
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("Pneum");
		MobclickAgent.onPause(this);
	}
	/**
	 * A back press is handled on its first key-down: the screen closes with RESULT_CANCELED and
	 * false is returned. Every other key event goes to the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& action == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbt:
		setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the startActivityForResult call in the item listener. A result
		// value other than "back" or "again" still closes this screen, without setting a result
		// here.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getStringExtra("result").equals("back")) {
						setResult(RESULT_OK, new Intent().putExtra(
								"result", "back"));
					} else
						if (data.getStringExtra("result").equals("again")) {
							setResult(RESULT_OK, new Intent().putExtra(
									"result", "again"));
						}
					finish();
				}
			}
		} 
	}

	
}
