/*
 * Runs a four-step health-profile form for one family member, identified by the userId extra. init
 * fetches the profile in the background, stores it in the shared Config.profileVoadd, fills the
 * rows and writes default answers back into that object. Each row opens a picker with
 * startActivity rather than for a result, so picked values reach the screen only through onResume
 * re-reading Config.profileVoadd. nextNo tracks the step: rightbt moves forward, while leftbtLL
 * and the back key move back. Reaching the last step saves the profile, requests a report and
 * opens ReadReport.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.datasel.DataMoreSel;
import com.briritix.ui.datasel.DataMoreSelAuto;
import com.briritix.ui.datasel.DataSigleSel;
import com.briritix.ui.my.Sel_WeightOrHeight;
import com.briritix.util.User;

import retrofit.RetrofitError;

/**
 * 家庭健康信息-新
 */
public class FamilyHealthyInfoActivityNew extends Activity implements
		View.OnClickListener {

	private TextView title;
	private TextView isPregnant;
	private TextView pregnant;
	private TextView disease;
	private TextView familyHistory;
	private TextView surgeryhistory;
	private TextView professional;
	private TextView diet;
	private TextView dietNo;
	private TextView smoking;
	private TextView sleep;
	private LinearLayout leftbtTv;
	private LinearLayout leftbtLL;
	private LinearLayout rightbt;
	private TextView rightbtTv;
	/**
	 * Current step, from 0 to 3, selecting which of healthyInfo1 to healthyInfo4 is visible. Only
	 * the rightbt branch of onClick increments it, and only leftbtLL and the back key decrement
	 * it, so it stays within 0..3.
	 */
	private int nextNo = 0;
	/**
	 * Filled from the launching intent in onCreate. Both init and save parse it with
	 * Integer.valueOf, so it must be a decimal integer string.
	 */
	private String userId = "";
	/**
	 * intype, call and urlimage are not read here; they are only forwarded as extras to ReadReport
	 * after a successful report request.
	 */
	private String intype = "";
	private String call = "";
	private String urlimage = "";
	private LinearLayout healthyInfo1, healthyInfo2, healthyInfo3,PregnantLL,isPregnantLL
			,heightLL,weightLL,diseaseLL,familyHistoryLL,surgeryhistoryLL,professionalLL,dietLL,dietNoLL,drinkingLL,smokingLL,sportsLL,sleepLL,pressureLL;
	private RelativeLayout healthyInfo4;
	private LinearLayout  line;
	private TextView leftbtTvT,height,weight,line1,line2,line3,drinking,sports,pressure;
	/**
	 * Opens Sel_WeightOrHeight with type "2" and the current height as hintdata, with the unit
	 * removed. For example, "170cm" sends "170", while "0cm" becomes "0" and sends an empty hint
	 * instead.
	 */
	public View.OnClickListener tallListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FamilyHealthyInfoActivityNew.this,
					Sel_WeightOrHeight.class);
			if (height.getText().toString().replace("cm", "").equals("0")) {
				intent.putExtra("hintdata", "");
			} else {
				intent.putExtra("hintdata", height.getText().toString()
						.replace("cm", ""));
			}
			intent.putExtra("type", "2");
			startActivity(intent);
		}
	};

	/**
	 * Same as tallListener, but for weight: type "1" and the "kg" unit stripped. For example,
	 * "0kg" sends an empty hint and "62kg" sends "62".
	 */
	public View.OnClickListener weightListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FamilyHealthyInfoActivityNew.this,
					Sel_WeightOrHeight.class);
			if (weight.getText().toString().replace("kg", "").equals("0")) {
				intent.putExtra("hintdata", "");
			} else {
				intent.putExtra("hintdata", weight.getText().toString()
						.replace("kg", ""));
			}
			intent.putExtra("type", "1");
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_familyhealthyinfo);
		// The extras are read before anything else so that init, which parses userId, can use
		// them. Order matters below: findView must fill the fields before onclick attaches
		// listeners and before init's callback writes to the views.
		userId = getIntent().getStringExtra("userId");
		intype = getIntent().getStringExtra("intype");
		call = getIntent().getStringExtra("call");
		urlimage = getIntent().getStringExtra("urlimage");

		findView();
		onclick();
		init();
	}

	/***
	 * findView方法的描述：findView
	 */
	private void findView() {
		// The casts must match the view types in activity_familyhealthyinfo; a mismatch throws
		// ClassCastException here.
		leftbtTv = (LinearLayout) findViewById(R.id.leftbtTv);
		leftbtLL = (LinearLayout) findViewById(R.id.leftbtLL);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		line3 = (TextView) findViewById(R.id.line3);
		healthyInfo1 = (LinearLayout) findViewById(R.id.healthyInfo1);
		healthyInfo2 = (LinearLayout) findViewById(R.id.healthyInfo2);
		healthyInfo3 = (LinearLayout) findViewById(R.id.healthyInfo3);
		heightLL = (LinearLayout) findViewById(R.id.heightLL);
		height = (TextView) findViewById(R.id.heighted);
		weightLL = (LinearLayout) findViewById(R.id.weightLL);
		weight = (TextView) findViewById(R.id.weighted);
	
		isPregnant = (TextView) findViewById(R.id.isPregnant);
		PregnantLL = (LinearLayout) findViewById(R.id.PregnantLL);
		pregnant = (TextView) findViewById(R.id.pregnant);
		diseaseLL = (LinearLayout) findViewById(R.id.diseaseLL);
		disease = (TextView) findViewById(R.id.disease);
		familyHistoryLL = (LinearLayout) findViewById(R.id.familyHistoryLL);
		familyHistory = (TextView) findViewById(R.id.familyHistory);
		surgeryhistoryLL = (LinearLayout) findViewById(R.id.surgeryhistoryLL);
		surgeryhistory = (TextView) findViewById(R.id.surgeryhistory);
		professionalLL = (LinearLayout) findViewById(R.id.professionalLL);
		professional = (TextView) findViewById(R.id.professional);
		dietLL = (LinearLayout) findViewById(R.id.dietLL);
		diet = (TextView) findViewById(R.id.diet);
		dietNoLL = (LinearLayout) findViewById(R.id.dietNoLL);
		dietNo = (TextView) findViewById(R.id.dietNo);
		drinkingLL = (LinearLayout) findViewById(R.id.drinkingLL);
		drinking = (TextView) findViewById(R.id.drinking);
		smokingLL = (LinearLayout) findViewById(R.id.smokingLL);
		smoking = (TextView) findViewById(R.id.smoking);
		sportsLL = (LinearLayout) findViewById(R.id.sportsLL);
		sports = (TextView) findViewById(R.id.sports);
		sleepLL = (LinearLayout) findViewById(R.id.sleepLL);
		sleep = (TextView) findViewById(R.id.sleep);
		pressureLL = (LinearLayout) findViewById(R.id.pressureLL);
		pressure = (TextView) findViewById(R.id.pressure);
		rightbtTv = (TextView) findViewById(R.id.rightbtTv);
		line = (LinearLayout) findViewById(R.id.line);
		healthyInfo4 = (RelativeLayout) findViewById(R.id.healthyInfo4);
		leftbtTvT = (TextView) findViewById(R.id.leftbtTvT);
		title = (TextView) findViewById(R.id.title);
		isPregnantLL = (LinearLayout) findViewById(R.id.isPregnantLL);
		
	}

	/***
	 * onclick方法的描述：onclick
	 */
	private void onclick() {
		// Most rows share this activity's onClick, which dispatches on the view id. The height and
		// weight rows use their own listeners instead.
		leftbtTv.setOnClickListener(this);
		leftbtLL.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		isPregnantLL.setOnClickListener(this);
		PregnantLL.setOnClickListener(this);
		heightLL.setOnClickListener(tallListener);
		weightLL.setOnClickListener(weightListener);
		PregnantLL.setOnClickListener(this);
		diseaseLL.setOnClickListener(this);
		familyHistoryLL.setOnClickListener(this);
		surgeryhistoryLL.setOnClickListener(this);
		professionalLL.setOnClickListener(this);
		dietLL.setOnClickListener(this);
		dietNoLL.setOnClickListener(this);
		drinkingLL.setOnClickListener(this);
		smokingLL.setOnClickListener(this);
		sportsLL.setOnClickListener(this);
		sleepLL.setOnClickListener(this);
		pressureLL.setOnClickListener(this);
	}

	/***
	 * init方法的描述：http请求profile
	 */
	private void init() {
		// Fetches the profile for userId off the UI thread. A RetrofitError becomes null, and
		// onPostExecute then returns early, leaving the views and Config.profileVoadd unchanged.
		// Integer.valueOf(userId) runs on the UI thread before the task starts and throws
		// NumberFormatException if userId is null or not numeric.
		new AsyncTask<Integer, Integer, ProfileVo>() {

			@Override
			protected ProfileVo doInBackground(Integer... params) {
				try {
					return ApiService.getHttpService().getProfile(params[0]);
				} catch (RetrofitError e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(ProfileVo result) {
				if (result == null) {
					return;
				}
				// Publishes the fetched profile globally, so that onResume, the later save call
				// and any code sharing Config all work on this same object.
				Config.profileVoadd = result;
				// Gender "1" hides both pregnancy rows. Any other value, including null, shows
				// them, and the pregnancy status then decides whether the due-date row stays
				// visible.
				if (Config.profileVoadd.getGender() != null
						&& Config.profileVoadd.getGender().equals("1")) {
					PregnantLL.setVisibility(View.GONE);
					isPregnantLL.setVisibility(View.GONE);
				} else {
					PregnantLL.setVisibility(View.VISIBLE);
					isPregnantLL.setVisibility(View.VISIBLE);
					// A status containing "孕妇" keeps the due-date row and shows the due date, or
					// "未选择" when it is absent. Any other non-null status hides the row, and a null
					// status shows "未选择" and hides it.
					if (Config.profileVoadd.getIsPregnant()!=null&&Config.profileVoadd.getIsPregnant().contains("孕妇")) {
						isPregnant.setText(Config.profileVoadd.getIsPregnant());
						PregnantLL.setVisibility(View.VISIBLE);
						if (Config.profileVoadd.getDueDate() != null) {
							pregnant.setText(Config.profileVoadd.getDueDate());
						} else {
							pregnant.setText("未选择");
						}
					} else if(Config.profileVoadd.getIsPregnant()!=null&&!Config.profileVoadd.getIsPregnant().contains("孕妇")) {
						isPregnant.setText(Config.profileVoadd.getIsPregnant());
						PregnantLL.setVisibility(View.GONE);
					} else if(Config.profileVoadd.getIsPregnant() == null){
						isPregnant.setText("未选择");
						PregnantLL.setVisibility(View.GONE);
					}
				}
				// Tall and weight are formatted through User.doubletointString plus a unit. When
				// they are null the view keeps its layout text, which the step-0 check then tests.
				if (Config.profileVoadd.getTall() != null) {
					height.setText(User.doubletointString(Config.profileVoadd.getTall())
							+ "cm");
				}
				if (Config.profileVoadd.getWeight() != null) {
					weight.setText(User.doubletointString(Config.profileVoadd.getWeight())
							+ "kg");
				}
				// Each field from here on follows one rule. A null value or "未选择" is replaced by a
				// default that goes both into the view and back into the profile, so save sends
				// the default. Multi-value fields stored with "|" are shown with commas; for
				// example, "A|B" displays as "A,B" while the stored value keeps "|".
				if (Config.profileVoadd.getMyDiseases() != null
						&& !Config.profileVoadd.getMyDiseases().equals("未选择")) {
					disease.setText(Config.profileVoadd.getMyDiseases().replace("|", ","));
				}else{
					disease.setText("无");
					Config.profileVoadd.setMyDiseases("无");
				}
				if (Config.profileVoadd.getFamilyDiss() != null
						&& !Config.profileVoadd.getFamilyDiss().equals("未选择")) {
					familyHistory.setText(Config.profileVoadd.getFamilyDiss().replace("|", ","));
				}else{
					familyHistory.setText("无");
					Config.profileVoadd.setFamilyDiss("无");
				}
				if (Config.profileVoadd.getOperationHis() != null
						&& !Config.profileVoadd.getOperationHis().equals("未选择")) {
					surgeryhistory.setText(Config.profileVoadd.getOperationHis());
				} else{
					surgeryhistory.setText("无");
					Config.profileVoadd.setOperationHis("无");
				}
				if (Config.profileVoadd.getJob() != null
						&& !Config.profileVoadd.getJob().equals("未选择")) {
					professional.setText(Config.profileVoadd.getJob());
				}else{
					professional.setText("办公室职员");
					Config.profileVoadd.setJob("办公室职员");
				}
				if (Config.profileVoadd.getDrink() != null
						&& !Config.profileVoadd.getDrink().equals("未选择")) {
					drinking.setText(Config.profileVoadd.getDrink());
				}else{
					drinking.setText("不饮酒");
					Config.profileVoadd.setDrink("不饮酒");
				}
				if (Config.profileVoadd.getSmoke() != null
						&& !Config.profileVoadd.getSmoke().equals("未选择")) {
					smoking.setText(Config.profileVoadd.getSmoke());
				} else{
					smoking.setText("不吸烟");
					Config.profileVoadd.setSmoke("不吸烟");
				}
				if (Config.profileVoadd.getSleep() != null
						&& !Config.profileVoadd.getSleep().equals("未选择")) {
					sleep.setText(Config.profileVoadd.getSleep());
				} else{
					sleep.setText("睡眠时间保证或睡觉醒来精力充沛");
					Config.profileVoadd.setSleep("睡眠时间保证或睡觉醒来精力充沛");
				}
				if (Config.profileVoadd.getSport() != null
						&& !Config.profileVoadd.getSport().equals("未选择")) {
					sports.setText(Config.profileVoadd.getSport());
				} else{
					sports.setText("运动偏少");
					Config.profileVoadd.setSport("运动偏少");
				}
				if (Config.profileVoadd.getWorkPressure() != null
						&& !Config.profileVoadd.getWorkPressure().equals("未选择")) {
					pressure.setText(Config.profileVoadd.getWorkPressure());
				}else{
					pressure.setText("一般");
					Config.profileVoadd.setWorkPressure("一般");
				}
				if (Config.profileVoadd.getDietrayStatus() != null
						&& !Config.profileVoadd.getDietrayStatus().equals("未选择")) {
					diet.setText(Config.profileVoadd.getDietrayStatus().replace("|", ","));
				}else{
					diet.setText("营养搭配，饮食健康");
					Config.profileVoadd.setDietrayStatus("营养搭配，饮食健康");
				}
				if (Config.profileVoadd.getDietrayIntake() != null
						&& !Config.profileVoadd.getDietrayIntake().equals("未选择")) {
					dietNo.setText(Config.profileVoadd.getDietrayIntake());
				}else{
					dietNo.setText("正常食量，饮食规律");
					Config.profileVoadd.setDietrayIntake("正常食量，饮食规律");
				}
			}

		}.execute(Integer.valueOf(userId));
	}

	/**
	 * The back key never reaches super.onKeyDown. On steps 1 to 3 it moves back one step with the
	 * same view changes as leftbtLL; on step 0 nextNo is left unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();

			// Set on every back press before the step check, so the caller receives RESULT_OK with
			// an empty intent whatever the step.
			setResult(RESULT_OK, i);
			if (nextNo == 1) {
				nextNo--;
				healthyInfo1.setVisibility(View.VISIBLE);
				healthyInfo2.setVisibility(View.GONE);
				healthyInfo3.setVisibility(View.GONE);
				healthyInfo4.setVisibility(View.GONE);
				leftbtLL.setVisibility(View.GONE);
				leftbtTv.setVisibility(View.VISIBLE);
				rightbtTv.setText("下一步");
				leftbtTvT.setText("取消");
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
				line3.setVisibility(View.INVISIBLE);
			} else if (nextNo == 2) {
				nextNo--;
				healthyInfo1.setVisibility(View.GONE);
				healthyInfo2.setVisibility(View.VISIBLE);
				healthyInfo3.setVisibility(View.GONE);
				healthyInfo4.setVisibility(View.GONE);
				rightbtTv.setText("下一步");
				leftbtLL.setVisibility(View.VISIBLE);
				leftbtTv.setVisibility(View.GONE);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.INVISIBLE);
			} else if (nextNo == 3) {
				nextNo--;
				healthyInfo1.setVisibility(View.GONE);
				healthyInfo2.setVisibility(View.GONE);
				healthyInfo3.setVisibility(View.VISIBLE);
				healthyInfo4.setVisibility(View.GONE);
				leftbtLL.setVisibility(View.VISIBLE);
				leftbtTv.setVisibility(View.GONE);
				rightbtTv.setText("确定");
				line.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.VISIBLE);
				title.setText("健康信息");
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		/*
		 * 下一步
		 */
		case R.id.rightbt:
			// The step-0 gate: spaces are removed first, then the unit. For example, "0 cm"
			// becomes "0cm" and then "0", which is rejected, as is a blank value; "165cm" passes.
			// Both height and weight must pass to advance.
			if (nextNo == 0) {
				if (height.getText().toString().replace(" ", "").equals("")
						|| height.getText().toString().replace(" ", "")
								.replace("cm", "").equals("0")
						|| weight.getText().toString().replace(" ", "")
								.equals("")
						|| weight.getText().toString().replace(" ", "")
								.replace("kg", "").equals("0")) {

					Toast.makeText(this, "请输入完整！", Toast.LENGTH_SHORT).show();

				} else {
					nextNo++;
					healthyInfo1.setVisibility(View.GONE);
					healthyInfo2.setVisibility(View.VISIBLE);
					healthyInfo3.setVisibility(View.GONE);
					healthyInfo4.setVisibility(View.GONE);
					leftbtLL.setVisibility(View.VISIBLE);
					leftbtTv.setVisibility(View.GONE);
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.INVISIBLE);
				}
			} else if (nextNo == 1) {

				// Step 1 to 2 is unconditional; the forward label changes to "确定" because the next
				// press saves.
				nextNo++;
				healthyInfo1.setVisibility(View.GONE);
				healthyInfo2.setVisibility(View.GONE);
				healthyInfo3.setVisibility(View.VISIBLE);
				healthyInfo4.setVisibility(View.GONE);
				leftbtLL.setVisibility(View.VISIBLE);
				leftbtTv.setVisibility(View.GONE);
				rightbtTv.setText("确定");
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.VISIBLE);
			} else if (nextNo == 2) {
				// Step 2 to 3 shows the result panel and hides rightbt, so no further forward
				// press can reach save again from this screen. It then sends Config.profileVoadd,
				// including any defaults init wrote into it.
				nextNo++;
				healthyInfo1.setVisibility(View.GONE);
				healthyInfo2.setVisibility(View.GONE);
				healthyInfo3.setVisibility(View.GONE);
				healthyInfo4.setVisibility(View.VISIBLE);
				leftbtLL.setVisibility(View.GONE);
				leftbtTv.setVisibility(View.VISIBLE);
				rightbt.setVisibility(View.GONE);
				leftbtTvT.setText("关闭");
				line.setVisibility(View.GONE);
				title.setText("健康管理方案");
				save(Config.profileVoadd);
			}
			break;

		/*
		 * 取消
		 */
		case R.id.leftbtTv:
			// Closes without saving at any step; on step 3 this same view is relabeled "关闭".
			finish();
			break;

		/*
		 * 上一步
		 */
		case R.id.leftbtLL:
			// Mirrors the back-key branches but does not call setResult. On step 0 this view is
			// hidden, so no branch applies.
			if (nextNo == 1) {
				nextNo--;
				healthyInfo1.setVisibility(View.VISIBLE);
				healthyInfo2.setVisibility(View.GONE);
				healthyInfo3.setVisibility(View.GONE);
				healthyInfo4.setVisibility(View.GONE);
				leftbtLL.setVisibility(View.GONE);
				leftbtTv.setVisibility(View.VISIBLE);
				rightbtTv.setText("下一步");
				leftbtTvT.setText("取消");
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
				line3.setVisibility(View.INVISIBLE);
			} else if (nextNo == 2) {
				nextNo--;
				healthyInfo1.setVisibility(View.GONE);
				healthyInfo2.setVisibility(View.VISIBLE);
				healthyInfo3.setVisibility(View.GONE);
				healthyInfo4.setVisibility(View.GONE);
				rightbtTv.setText("下一步");
				leftbtLL.setVisibility(View.VISIBLE);
				leftbtTv.setVisibility(View.GONE);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.INVISIBLE);
			} else if (nextNo == 3) {
				nextNo--;
				healthyInfo1.setVisibility(View.GONE);
				healthyInfo2.setVisibility(View.GONE);
				healthyInfo3.setVisibility(View.VISIBLE);
				healthyInfo4.setVisibility(View.GONE);
				leftbtLL.setVisibility(View.VISIBLE);
				leftbtTv.setVisibility(View.GONE);
				rightbtTv.setText("确定");
				line.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.VISIBLE);
				title.setText("健康信息");
			}
			break;
		/*
		 * 是否孕产妇
		 */
		case R.id.isPregnantLL:
			// The pickers are started without a result request, so whatever they change can appear
			// here only when onResume re-reads Config.profileVoadd.
			Intent mPregnant1 = new Intent(this,DataSigleSel.class);
			mPregnant1.putExtra("type", "是否孕产妇");
			startActivity(mPregnant1);
			break;
		/*
		 * 预产期
		 */
		case R.id.PregnantLL:
			Intent mPregnant = new Intent(this,BirthDayActivityNew.class);
			mPregnant.putExtra("type","4");
			startActivity(mPregnant);
			break;
		/*
		 * 自我疾病情况
		 */
		case R.id.diseaseLL:
			// Disease and family history use DataMoreSelAuto, and diet status uses DataMoreSel.
			// The single-choice rows use DataSigleSel, most with state "new".
			Intent mDisease = new Intent(this,DataMoreSelAuto.class);
			mDisease.putExtra("type", "自我疾病情况");
			startActivity(mDisease);
			break;
		/*
		 * 家族病史
		 */
		case R.id.familyHistoryLL:
			Intent mFamilyHistory = new Intent(this,DataMoreSelAuto.class);
			mFamilyHistory.putExtra("type", "家族史");
			startActivity(mFamilyHistory);
			break;
		/*
		 * 手术史
		 */
		case R.id.surgeryhistoryLL:
			Intent mSurgeryhistory = new Intent(this,DataSigleSel.class);
			mSurgeryhistory.putExtra("type", "手术史");
			mSurgeryhistory.putExtra("state", "new");
			startActivity(mSurgeryhistory);
			break;
		/*
		 * 职业属性
		 */
		case R.id.professionalLL:
			Intent mProfessional = new Intent(this,DataSigleSel.class);
			mProfessional.putExtra("type", "职业属性");
			mProfessional.putExtra("state", "new");
			startActivity(mProfessional);
			break;
		/*
		 * 饮食情况
		 */
		case R.id.dietLL:
			Intent mDiet = new Intent(this,DataMoreSel.class);
			mDiet.putExtra("type", "饮食情况");
			startActivity(mDiet);
			break;
		/*
		 * 饮食量
		 */
		case R.id.dietNoLL:
			Intent mDietNo = new Intent(this,DataSigleSel.class);
			mDietNo.putExtra("type", "饮食量");
			mDietNo.putExtra("state", "new");
			startActivity(mDietNo);
			break;
		/*
		 * 饮酒情况
		 */
		case R.id.drinkingLL:
			Intent mDrinking = new Intent(this,DataSigleSel.class);
			mDrinking.putExtra("type", "饮酒情况");
			mDrinking.putExtra("state", "new");
			startActivity(mDrinking);
			break;
		/*
		 * 吸烟情况
		 */
		case R.id.smokingLL:
			Intent mSmoking = new Intent(this,DataSigleSel.class);
			mSmoking.putExtra("type", "吸烟情况");
			mSmoking.putExtra("state", "new");
			startActivity(mSmoking);
			break;
		/*
		 * 运动情况
		 */
		case R.id.sportsLL:
			Intent mSports = new Intent(this,DataSigleSel.class);
			mSports.putExtra("type", "运动情况");
			mSports.putExtra("state", "new");
			startActivity(mSports);
			break;
		/*
		 * 睡眠情况
		 */
		case R.id.sleepLL:
			Intent mSleep = new Intent(this,DataSigleSel.class);
			mSleep.putExtra("type", "睡眠情况");
			mSleep.putExtra("state", "new");
			startActivity(mSleep);
			break;
		/*
		 * 自感工作压力
		 */
		case R.id.pressureLL:
			Intent mPressure = new Intent(this,DataSigleSel.class);
			mPressure.putExtra("type", "自感工作压力");
			mPressure.putExtra("state", "new");
			startActivity(mPressure);
			break;
		default:
			break;
		}
	}

	/***
	 * save方法的描述：http请求保存ProfileVo
	 * 
	 * @param profileVo
	 *            the profile vo
	 */
	public void save(ProfileVo profileVo) {
		// Chains two requests. saveUser runs in the background and yields null on RetrofitError.
		// Its onPostExecute does not read that result and starts the report request regardless.
		// Only a non-null report result closes the activity, so a failed report request leaves the
		// user on step 3 with rightbt hidden.
		new AsyncTask<ProfileVo, Integer, String>() {

			@Override
			protected String doInBackground(ProfileVo... vo) {
				try {
					return ApiService.getHttpService().saveUser(vo[0],
							Integer.valueOf(userId));
				} catch (RetrofitError e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				try {

					// Created inside onPostExecute, which runs on the UI thread, where
					// AsyncTask.execute must be called. Any exception thrown while creating or
					// starting it is swallowed by the surrounding catch.
					new AsyncTask<Integer, Integer, SmsVo>() {

						@Override
						protected SmsVo doInBackground(Integer... params) {
							try {
								return ApiService.getHttpService().getreport(
										Integer.valueOf(userId));
							} catch (RetrofitError e) {
								return null;
							}
						}

						@Override
						protected void onPostExecute(SmsVo result) {
							if (result != null) {
								// Code 0 opens ReadReport with the report info as reportid and
								// forwards the launch extras. Any other code shows the info text
								// as a toast. Both paths finish this activity.
								if (result.getCode() == 0) {
									Intent intent = new Intent(
											FamilyHealthyInfoActivityNew.this,
											ReadReport.class);
									intent.putExtra("reportid", result.getInfo());
									intent.putExtra("intype", intype);
									intent.putExtra("userid", userId);
									intent.putExtra("call", call);
									intent.putExtra("urlimage", urlimage);
									startActivity(intent);
									finish();
								} else {
									Toast.makeText(FamilyHealthyInfoActivityNew.this,
											result.getInfo(), Toast.LENGTH_SHORT)
											.show();
									finish();
								}
							}

						}

					}.execute();
				} catch (Exception e) {
				}
			}
		}.execute(profileVo);
	}
	@Override
	protected void onResume() {
		// Runs after onCreate and again each time a picker closes. On the first call, init's
		// request has usually not finished, so the rows show whatever Config.profileVoadd held
		// before; init's callback then overwrites them.
		super.onResume();
		MobclickAgent.onResume(this); 
		// The due date is written before the status check, so it shows even when the row ends up
		// hidden. Gender is not checked here, and isPregnantLL visibility is left as init set it.
		pregnant.setText(Config.profileVoadd.getDueDate()!=null?Config.profileVoadd.getDueDate():"未选择");
		if (Config.profileVoadd.getIsPregnant()!=null&&Config.profileVoadd.getIsPregnant().contains("孕妇")) {
			isPregnant.setText(Config.profileVoadd.getIsPregnant());
			PregnantLL.setVisibility(View.VISIBLE);
			if (Config.profileVoadd.getDueDate() != null) {
				pregnant.setText(Config.profileVoadd.getDueDate());
			} 
		} else if(Config.profileVoadd.getIsPregnant()!=null&&!Config.profileVoadd.getIsPregnant().contains("孕妇")) {
			isPregnant.setText(Config.profileVoadd.getIsPregnant());
			PregnantLL.setVisibility(View.GONE);
		} else if(Config.profileVoadd.getIsPregnant() == null){
			isPregnant.setText("未选择");
			PregnantLL.setVisibility(View.GONE);
		}
		// intValue truncates, so 170.9 shows as "170cm"; init formats the same value through
		// User.doubletointString instead.
		if (Config.profileVoadd.getTall() != null) {
			height.setText(Config.profileVoadd.getTall().intValue()
					+ "cm");
		}
		if (Config.profileVoadd.getWeight() != null) {
			weight.setText(Config.profileVoadd.getWeight().intValue()
					+ "kg");
		}
		// Unlike init, a null value here shows "未选择" and no default is written back. Only
		// diseases, family history and diet status convert "|" separators to commas.
		disease.setText(Config.profileVoadd.getMyDiseases()!=null?Config.profileVoadd.getMyDiseases().replace("|", ","):"未选择");
		familyHistory.setText(Config.profileVoadd.getFamilyDiss()!=null?Config.profileVoadd.getFamilyDiss().replace("|", ","):"未选择");
		surgeryhistory.setText(Config.profileVoadd.getOperationHis()!=null?Config.profileVoadd.getOperationHis():"未选择");
		professional.setText(Config.profileVoadd.getJob()!=null?Config.profileVoadd.getJob():"未选择");
		diet.setText(Config.profileVoadd.getDietrayStatus()!=null?Config.profileVoadd.getDietrayStatus().replace("|", ","):"未选择");
		dietNo.setText(Config.profileVoadd.getDietrayIntake()!=null?Config.profileVoadd.getDietrayIntake():"未选择");
		drinking.setText(Config.profileVoadd.getDrink()!=null?Config.profileVoadd.getDrink():"未选择");
		smoking.setText(Config.profileVoadd.getSmoke()!=null?Config.profileVoadd.getSmoke():"未选择");
		sports.setText(Config.profileVoadd.getSport()!=null?Config.profileVoadd.getSport():"未选择");
		sleep.setText(Config.profileVoadd.getSleep()!=null?Config.profileVoadd.getSleep():"未选择");
		pressure.setText(Config.profileVoadd.getWorkPressure()!=null?Config.profileVoadd.getWorkPressure():"未选择");
		
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics library can track time
		// spent on this screen.
		MobclickAgent.onPause(this); 
	}
	

}
