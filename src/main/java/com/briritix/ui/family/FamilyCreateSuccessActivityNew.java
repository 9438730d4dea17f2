/*
 * Confirms a newly created family member and offers the next step. It reads the member's name and
 * id from FamilyCreateFamilyActivityNew.mAddUserVo, so that object must be filled first. init
 * builds the texts and asks the server isEighteen for that id. The reply sets is_eighteen, which
 * decides whether tapping healthyinfo opens the health-info form or checks getisfive and opens the
 * dietitian chooser.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanChoTypeActivity;

public class FamilyCreateSuccessActivityNew extends Activity {
	private TextView familyName;
	private TextView createEnd;
	private TextView healthyinfo;
	private String mString = "";
	private String mString2 = "";
	/**
	 * Stays false until the age check returns code 0, so a tap before the reply arrives takes the
	 * health-info path.
	 */
	private boolean is_eighteen = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_sreatesuccess);
		findView();
		init();
		onclick();
	}

	private void findView() {
		familyName = (TextView) findViewById(R.id.familyName);
		createEnd = (TextView) findViewById(R.id.createEnd);
		healthyinfo = (TextView) findViewById(R.id.healthyinfo);

	}

	private void init() {

		mString = "成员" + FamilyCreateFamilyActivityNew.mAddUserVo.getCall()
				+ "创建成功！";
		SpannableStringBuilder style = new SpannableStringBuilder(mString);
		// The span runs from index 2 to length minus 5, skipping "成员" and the five characters of
		// "创建成功！", so only the name is colored. For example, "成员妈妈创建成功！" has length 9 and colors
		// characters 2 and 3, "妈妈".
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.alahgreen)), 2, mString.length() - 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		familyName.setText(style);
		mString2 = "为" + FamilyCreateFamilyActivityNew.mAddUserVo.getCall()
				+ "定制一份健康管理方案";
		healthyinfo.setText(mString2);
		new WinAsyncTask<Object, Integer, SmsVo>() {
			@Override
			protected SmsVo doInBackgroundTask(Object... params) throws Exception {
				return ApiService.getHttpService().isEighteen(FamilyCreateFamilyActivityNew.mAddUserVo.getCreateUserId());
			}

			@Override
			protected void onPostExecuted(SmsVo result) {
				if (result!=null) {
					// Code 0 sets is_eighteen and switches the prompt to the clinical-dietitian
					// consultation text; other codes leave the health-plan text.
					if (result.getCode() == 0) {
						is_eighteen = true;
						mString2 = "为" + FamilyCreateFamilyActivityNew.mAddUserVo.getCall()
								+ "咨询临床营养师";
						healthyinfo.setText(mString2);
					}
				}else{
					Toast.makeText(FamilyCreateSuccessActivityNew.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
			}
			
		}.execute();
	}

	private void onclick() {
		createEnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		healthyinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(!is_eighteen){
					Intent mIntent = new Intent(FamilyCreateSuccessActivityNew.this, FamilyHealthyInfoActivityNew.class);
					// Passes the new member's id as a string with intype "2", the same extras the
					// self-update path of FamilyCreateFamilyActivityNew sends.
					mIntent.putExtra("userId",""+ FamilyCreateFamilyActivityNew.mAddUserVo.getCreateUserId());//ID
					mIntent.putExtra("intype", "2");
					mIntent.putExtra("call", FamilyCreateFamilyActivityNew.mAddUserVo.getCall());
					mIntent.putExtra("urlimage", "");
					startActivity(mIntent);
					finish();
					
				}else{
						new WinAsyncTask<Object, Integer, SmsVo>() {
							@Override
							protected SmsVo doInBackgroundTask(
									Object... params) throws Exception {
								// Codes 0, 2 and 3 open the dietitian chooser with first "yes".
								// Code 1 shows the server's message and closes, other codes show
								// the message and stay, and a null result does nothing.
								return ApiService.getHttpService().getisfive();
							}
							@Override
							protected void onPostExecuted(SmsVo result) {
								if (result!=null) {
									if (result.getCode() == 0) {
										Intent mIntent = new Intent(FamilyCreateSuccessActivityNew.this,
												DieticanChoTypeActivity.class);
										mIntent.putExtra("first", "yes");
										startActivity(mIntent);
										finish();
									}else if (result.getCode()==1) {
										Toast.makeText(FamilyCreateSuccessActivityNew.this, result.getInfo(), Toast.LENGTH_SHORT).show();
										finish();
									}else if (result.getCode()==2) {
										Intent mIntent = new Intent(FamilyCreateSuccessActivityNew.this,
												DieticanChoTypeActivity.class);
										mIntent.putExtra("first", "yes");
										startActivity(mIntent);
										finish();
									}else if (result.getCode()==3) {
										Intent mIntent = new Intent(FamilyCreateSuccessActivityNew.this,
												DieticanChoTypeActivity.class);
										mIntent.putExtra("first", "yes");
										startActivity(mIntent);
										finish();
									}else{
										Toast.makeText(FamilyCreateSuccessActivityNew.this, result.getInfo(), Toast.LENGTH_SHORT).show();
									}
								}
							}
						}.execute();
					
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The paired analytics calls in onResume and onPause track this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
