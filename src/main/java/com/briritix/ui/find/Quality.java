/*
 * Presents a thirty-question questionnaire in sel_listview and collects answers through broadcasts
 * with action com.task.recevienum, which update selmap and the selnum_text counter. Tapping
 * look_result with every question answered turns selmap into QualityUpVo items and sends them
 * through getQuality. A non-null reply is stored in the static qualityResultVo, and then
 * QualityResult is started with request code 1. Its "back" or "again" result is relayed to this
 * activity's caller. The back key and leftbt both close the screen with RESULT_CANCELED.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.QualityResultVo;
import com.briritix.beanv3.QualityUpVo;
import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollListview;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 
 * @description:生活质量评估
 */
public class Quality extends Activity implements View.OnClickListener {

	QualityAdapter adapter;
	@Bind(R.id.leftbt)
	LinearLayout leftbt;
	@Bind(R.id.sel_listview)
	NoScrollListview sel_listview;
	@Bind(R.id.look_result)
	TextView look_result;
	@Bind(R.id.selnum_text)
	TextView selnum_text;
	@Bind(R.id.img1)
	ImageView img1;
	private List<String> list = new ArrayList<String>();
	/**
	 * selmap maps a question position to the chosen answer id, both as strings. Its size compared
	 * with list.size() serves both as the progress counter and as the check for a complete
	 * questionnaire.
	 */
	private Map<String,String> selmap=new HashMap<String, String>();
	/**
	 * Static, so the latest reply outlives this instance. It is replaced only by a non-null server
	 * reply.
	 */
	public static QualityResultVo qualityResultVo=new QualityResultVo();
	List<QualityUpVo> qualityUpVos=new ArrayList<QualityUpVo>();
	/**
	 * is_look blocks a second request while one is pending. It goes back to false when a request
	 * fails or returns a result.
	 */
	private boolean is_look=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_find);
		ButterKnife.bind(this);
		leftbt.setOnClickListener(this);
		look_result.setOnClickListener(this);
		img1.setImageBitmap(User.readBitMap(this, R.drawable.img_appraisal_shsss));
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.recevienum");
		// The receiver registered here is unregistered in onDestroy, and these two calls must stay
		// paired.
		registerReceiver(recevienum, mFilter);
		list.clear();
		list.add("1、从事一些费力活动有困难吗，比如提很重的购物袋或手提箱？");
		list.add("2、长距离行走有困难吗？");
		list.add("3、户外短距离行走有困难吗？");
		list.add("4、白天需要呆在床上或椅子上吗？");
		list.add("5、吃饭、穿衣、洗澡或上厕所时需要他人帮忙吗？");
		list.add("6、在工作和日常活动中有无受到限制？");
		list.add("7、在从事爱好或休闲活动时有无受到限制？");
		list.add("8、有气促吗？");
		list.add("9、有疼痛吗？");
		list.add("10、总是想要休息吗？");
		list.add("11、睡眠有困难吗？");
		list.add("12、觉得虚弱吗？");
		list.add("13、食欲不振（没有胃口）吗？");
		list.add("14、觉得恶心吗？");
		list.add("15、有呕吐吗？");
		list.add("16、有便秘吗？");
		list.add("17、有腹泻吗？");
		list.add("18、觉得累吗？");
		list.add("19、疼痛影响日常活动吗？");
		list.add("20、集中精力做事有困难吗，如读报纸或看电视？");
		list.add("21、觉得紧张吗？");
		list.add("22、觉得忧虑吗？");
		list.add("23、觉得脾气急躁吗？");
		list.add("24、觉得压抑（情绪低落）吗？");
		list.add("25、感到记忆困难吗？");
		list.add("26、身体状况或治疗影响家庭生活吗？");
		list.add("27、身体状况或治疗影响社交活动吗？");
		list.add("28、身体状况或治疗是否使经济陷入困难？");
		list.add("29、过去一个星期内，个人感觉身体健康状况和心理状态如何？");
		list.add("30、过去一个星期内，个人觉得生活质量和舒适度如何？");
		adapter = new QualityAdapter(Quality.this, list);
		sel_listview.setAdapter(adapter);
		// The counter starts as 0/30, since no answers have arrived yet.
		selnum_text.setText(selmap.size()+"/"+list.size());
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Quality");
		MobclickAgent.onResume(this);
	}
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("Quality");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(recevienum);
	}

	@Override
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
		case R.id.look_result:
			// A request goes out only when every question has an answer.
			if(selmap.size()==list.size()){
				if(!is_look){
					is_look=true;
					// The list is rebuilt from scratch on each request, so a changed answer
					// replaces its old item.
					qualityUpVos.clear();
					Set<Map.Entry<String, String>> set=selmap.entrySet();
					Iterator<Map.Entry<String, String>> iter = set.iterator();
					while(iter.hasNext()){
						Map.Entry<String, String> entry = iter.next();
						// HashMap order is not fixed, so items go out in no set order and each one
						// carries its own issue id, which is the key plus one: the key "4" becomes
						// issue id "5".
						String posion = entry.getKey();
						String value = entry.getValue();
						QualityUpVo qualityUpVo=new QualityUpVo();
						qualityUpVo.setAnswerId(value);
						qualityUpVo.setIssueId(""+(Integer.valueOf(posion)+1));
						qualityUpVos.add(qualityUpVo);
					}
					ApiService.getHttpService().getQuality(qualityUpVos,new Callback<QualityResultVo>() {
						@Override
						public void success(QualityResultVo qualityResultVos, Response response) {
							if(qualityResultVos!=null){
								is_look=false;
								qualityResultVo=qualityResultVos;
								Intent intent = new Intent(Quality.this,
										QualityResult.class);
								startActivityForResult(intent, 1);
							}
						}

						@Override
						public void failure(RetrofitError retrofitError) {
							is_look=false;
						}
					});
				}
			}else{
				// Otherwise a short toast asks the user to answer every question.
				Toast.makeText(this,"请选择完整！",Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the call in the look_result handler. The "back" or "again" value
		// from that screen is handed to this activity's caller before it closes.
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
	/**
	 * Each broadcast carries a question position ("recevienum") and an answer id
	 * ("receviequesid"). The latest answer for a position replaces an earlier one, and the counter
	 * counts the positions answered.
	 */
	private BroadcastReceiver recevienum = new BroadcastReceiver() {
		public void onReceive(
				Context context,
				Intent intent) {
			if (intent.getAction()
					.equals("com.task.recevienum")) {
				String recevienum= intent.getStringExtra("recevienum");
				String qid = intent.getStringExtra("receviequesid");
				// After answers for positions 0 and 3 and a later change to position 0, the map
				// holds two entries and the text reads 2/30.
				selmap.put(recevienum, qid);
				selnum_text.setText(selmap.size()+"/"+list.size());
			}
		}
	};

}
