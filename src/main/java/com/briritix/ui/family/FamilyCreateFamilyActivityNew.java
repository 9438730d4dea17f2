/*
 * Shows a form for adding a family member or, when the "call" extra is "-1", for completing the
 * user's own gender and birthday. init reads the extras and sets the mode. The birthday row opens
 * BirthDayActivityNew for a result, and the gender row opens DataSigleSel, with onResume reading
 * the chosen gender back from the static mAddUserVo. The save button either posts a new member and
 * opens FamilyCreateSuccessActivityNew, which reads the same mAddUserVo, or updates the user and
 * then routes by a server age check. is_save blocks a second save while one is running.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.bean.AddUserVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.datasel.DataSigleSel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FamilyCreateFamilyActivityNew extends Activity implements View.OnClickListener {
	private EditText call;
	private TextView gender, birth;
	private LinearLayout leftbt, rightbt;
	private LinearLayout callLL, genderLL, birthLL;
	private String callString, genderString, birthDayString;

	/**
	 * FamilyCreateSuccessActivityNew reads its call and createUserId, so it must be filled before
	 * that screen starts. Being static, it keeps values from earlier visits.
	 */
	public static AddUserVo mAddUserVo = new AddUserVo();

	private TextView title;

	private int BIRTHDAY_COM_RESTART = 1;
	private String userid = "";
	/**
	 * Stays true until the gender row is tapped, so onResume does not overwrite the gender passed
	 * in the "sex" extra with a value left in mAddUserVo.
	 */
	private boolean is_first = true;// 用于回到本界面，不影响选择的值
	private boolean is_save = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_createfamily);
		findView();
		init();
		onclick();
	}

	private void findView() {
		call = (EditText) findViewById(R.id.call);
		gender = (TextView) findViewById(R.id.gender);
		birth = (TextView) findViewById(R.id.birth);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		title = (TextView) findViewById(com.cjj.R.id.title);
		callLL = (LinearLayout) findViewById(R.id.callLL);
		genderLL = (LinearLayout) findViewById(R.id.genderLL);
		birthLL = (LinearLayout) findViewById(R.id.birthLL);
	}

	private void init() {
		Intent mIntent = getIntent();
		callString = mIntent.getStringExtra("call");
		genderString = mIntent.getStringExtra("sex");
		// The "call" extra must be present. "-1" means self-update: the name row is hidden, but
		// the field still holds "-1", and the second save branch relies on that.
		if (callString.equals("-1")) {// 更新个人
			userid = mIntent.getStringExtra("userid");
			callLL.setVisibility(View.GONE);
			title.setText("完善个人信息");
		} else {
			title.setText("创建家庭成员");
			mAddUserVo.setImage(callString);
		}
		call.setText(callString);
		// "其他" starts the name field empty so the user must type a name.
		if (callString.equals("其他")) {
			call.setText("");
		}
		gender.setText(genderString);
	}

	private void onclick() {
		leftbt.setOnClickListener(this);
		birthLL.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		genderLL.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.leftbt:
			this.finish();
			break;
		case R.id.rightbt:
			if (is_save) {
				Toast.makeText(this, "正在努力保存请稍候", Toast.LENGTH_SHORT).show();
				break;
			}
			// This is the new-member branch. It needs all fields filled, a name other than "我" or
			// "-1", and no userid, so it never runs in self-update mode.
			if (!birth.getText().toString().equals("")
					&& !gender.getText().toString().equals("")
					&& !call.getText().toString().equals("我")
					&& !call.getText().toString().equals("-1")
					&& !call.getText().toString().equals("")
					&& userid.equals("")) {
				mAddUserVo.setCall(call.getText().toString());
				mAddUserVo.setBirthday(birth.getText().toString());
				// Gender is sent as 1 for "男" and 0 for any other text.
				mAddUserVo.setGender(gender.getText().toString().equals("男") ? 1 : 0);// 1:男

				is_save = true;
				new AsyncTask<AddUserVo, Integer, Integer>() {

					@Override
					protected Integer doInBackground(AddUserVo... params) {
						try {
							Integer id = ApiService.getHttpService().addUser(
									mAddUserVo);
							return id;
						} catch (RetrofitError e) {
							return null;
						}
					}

					@Override
					protected void onPostExecute(Integer id) {
						if (id == null) {
							Toast.makeText(FamilyCreateFamilyActivityNew.this,
									"网络错误", Toast.LENGTH_SHORT).show();
						} else if (id == -1) {
							Toast.makeText(FamilyCreateFamilyActivityNew.this,
									"创建成员数已达上限", Toast.LENGTH_SHORT).show();
						} else {
							mAddUserVo.setCreateUserId(id);
							FlowHelper.go2Profile(
									FamilyCreateFamilyActivityNew.this,
									FamilyCreateSuccessActivityNew.class);
							// Sends a broadcast with action "com.task.familyhomenew" so listeners
							// can refresh the family list.
							Intent broadcastIntent = new Intent();//广播刷新
							broadcastIntent.setAction("com.task.familyhomenew");
							FamilyCreateFamilyActivityNew.this
									.sendBroadcast(broadcastIntent);
						}
						// The screen closes on every outcome, so is_save is not reset in this
						// branch.
						FamilyCreateFamilyActivityNew.this.finish();
					}

				}.execute();

			} else if (!birth.getText().toString().equals("")
					&& !gender.getText().toString().equals("")
					&& call.getText().toString().equals("-1")
					&& !userid.equals("")) {
				// This is the self-update branch. It is reached when the hidden name field still
				// holds "-1" and a userid was passed, and it sends only gender and birthday.
				mAddUserVo.setBirthday(birth.getText().toString());
				mAddUserVo.setGender(gender.getText().toString().equals("男") ? 1 : 0);// 1:男

				is_save = true;
				// Uses Retrofit's asynchronous callback form. is_save is cleared on a non-zero
				// code or a failure so the user can retry.
				ApiService
						.getHttpService()
						.updategenderandbirth(
								Integer.valueOf(userid),
								gender.getText().toString().equals("男") ? 1 : 0,
								birth.getText().toString(),

								new Callback<SmsVo>() {
									@Override
									public void success(SmsVo smsVo,
											Response response) {
										if (smsVo.getCode() == 0) {
											new WinAsyncTask<Object, Integer, SmsVo>() {

												@Override
												protected SmsVo doInBackgroundTask(
														Object... params)
														throws Exception {
													
														// After a successful update, isEighteen decides the
														// next step: code 0 just closes, and any other code
														// opens the health-info screen for the user with
														// call "我" and intype "2".
														return ApiService.getHttpService().isEighteen(Integer.valueOf(userid));
  
												}

												@Override
												protected void onPostExecuted(
														SmsVo result) {
													if (result!=null) {
														if (result.getCode() == 0) {
															finish();
														} else {
															Intent mIntent = new Intent(FamilyCreateFamilyActivityNew.this,FamilyHealthyInfoActivityNew.class);
															mIntent.putExtra("userId", userid);
															mIntent.putExtra("intype", "2");
															mIntent.putExtra("call", "我");
															mIntent.putExtra("urlimage", "");
															startActivity(mIntent);
															finish();
														}
													}else{
														// A null result only shows a network error, and the
														// screen stays open.
														Toast.makeText(FamilyCreateFamilyActivityNew.this, "网络错误", Toast.LENGTH_SHORT).show();
													}
													
												}
												
											}.execute();
										} else {
											is_save = false;
										}
									}
									@Override
									public void failure(RetrofitError retrofitError) {
										is_save = false;
									}
								});
			} else {
				// Neither branch matched: "我" gets its own message, and anything else is treated
				// as missing input.
				if (call.getText().toString().equals("我")) {
					Toast.makeText(this, "称呼不能为我", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "请输入完整！", Toast.LENGTH_SHORT).show();

				}
			}
			break;
		case R.id.genderLL:
			// Marks that a gender may now be chosen elsewhere, which lets onResume apply the value
			// from mAddUserVo.
			is_first = false;

			Intent intent = new Intent(this, DataSigleSel.class);
			intent.putExtra("type", "性别");
			startActivity(intent);

			break;
		case R.id.birthLL:
			Intent mIntent = new Intent(this, BirthDayActivityNew.class);
			// Type "2" opens the picker on 1980-05-15 and forbids future dates.
			mIntent.putExtra("type", "2");
			startActivityForResult(mIntent, BIRTHDAY_COM_RESTART);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode only, so any RESULT_OK with a "chosenDate" extra fills the
		// birthday, whichever request started it.
		switch (resultCode) {
		case RESULT_OK:// 生日返回结果
			if (data != null) {
				birthDayString = data.getExtras().getString("chosenDate");
				birth.setText(birthDayString);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen to the analytics agent; the onResume and onPause calls are paired.
		MobclickAgent.onResume(this);
		// Skipped on first entry and while mAddUserVo has no gender. A value of 1 shows "男", and
		// anything else shows "女".
		if (mAddUserVo.getGender() != null && !is_first)// 防止第一次进入报错
			gender.setText(mAddUserVo.getGender() == 1 ? "男" : "女");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
