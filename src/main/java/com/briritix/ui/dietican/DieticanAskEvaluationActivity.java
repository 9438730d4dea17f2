/*
 * Lets the user rate a dietitian's answer at one of three levels and submits the rating. Each
 * level's click sets evaType to 1, 2 or 3 and calls up(), which sends the rating on a background
 * thread. On success up() records it through Talk_Master.updateeve and Config.is_eve, then opens
 * DieticanAskEndActivity unless type is "history", and finishes. The skip button, hidden for
 * history, opens the end page without sending anything.
 */
package com.briritix.ui.dietican;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.QuestionEvaluateVo;
import com.briritix.datamaster.Talk_Master;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

/**
 * 聊天评价页面
 */
public class DieticanAskEvaluationActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout leftbt;
	private LinearLayout right_evabt;
	private RelativeLayout die_AskEva_evaBel;
	private RelativeLayout die_AskEva_evaGeneral;
	private RelativeLayout die_AskEva_evaDistrust;
	private String qid;
	private Integer evaType = 0;
	/**
	 * Blocks a second submission while one is pending or done; it is reset only when a submission
	 * fails.
	 */
	private boolean is_eva = false;

	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dietican_askevaluation_activity);
		findView();
		onClick();
	}

	private void findView() {
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		right_evabt = (LinearLayout) findViewById(R.id.right_evabt);
		die_AskEva_evaBel = (RelativeLayout) findViewById(R.id.die_AskEva_evaBel);
		die_AskEva_evaGeneral = (RelativeLayout) findViewById(R.id.die_AskEva_evaGeneral);
		die_AskEva_evaDistrust = (RelativeLayout) findViewById(R.id.die_AskEva_evaDistrust);
		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");

		type = intent.getStringExtra("type");

		System.out.println("qid____:" + qid);
		// type is dereferenced directly, so the starting intent must supply it.
		if (type.equals("history")) {
			right_evabt.setVisibility(View.GONE);
		}
	}

	private void onClick() {
		leftbt.setOnClickListener(this);
		right_evabt.setOnClickListener(this);
		die_AskEva_evaBel.setOnClickListener(this);
		die_AskEva_evaGeneral.setOnClickListener(this);
		die_AskEva_evaDistrust.setOnClickListener(this);

	}

	private void up() {
		if (!is_eva) {
			is_eva = true;
			new AsyncTask<Object, Integer, QuestionEvaluateVo>() {

				@Override
				protected QuestionEvaluateVo doInBackground(Object... params) {
					QuestionEvaluateVo vo = null;
					try {
						// evask returns its result directly, so it blocks and has to stay in
						// doInBackground; any exception leaves vo null and is handled as a
						// failure.
						vo = ApiService.getHttpService().evask(
								new QuestionEvaluateVo(qid, evaType, true));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return vo;
				}

				@Override
				protected void onPostExecute(QuestionEvaluateVo result) {
					// On a null result the flag is cleared so the user can tap a level again.
					if (result == null) {
						is_eva = false;
						Toast.makeText(DieticanAskEvaluationActivity.this,
								"网络链接异常", 0).show();
					} else {
						Talk_Master.updateeve(
								DieticanAskEvaluationActivity.this, qid,
								evaType, User.readTocken());
						// Marks this qid as rated in the shared Config.is_eve map.
						Config.is_eve.put(qid, "1");
						if (!type.equals("history")) {
							Intent mIntent = new Intent(
									DieticanAskEvaluationActivity.this,
									DieticanAskEndActivity.class);
							mIntent.putExtra("qid", qid);
							startActivity(mIntent);
						}
						finish();
					}
				}
			}.execute();
		} else {
			Toast.makeText(this, "正在处理请稍候", 0).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.right_evabt:
			// Skipping sets evaType to 0 but sends no rating.
			evaType = 0;
			Intent mIntent = new Intent(this, DieticanAskEndActivity.class);
			mIntent.putExtra("qid", qid);
			startActivity(mIntent);
			finish();
			break;
		case R.id.die_AskEva_evaBel:
			evaType = 1;
			up();
			break;
		case R.id.die_AskEva_evaGeneral:
			evaType = 2;
			up();
			break;
		case R.id.die_AskEva_evaDistrust:
			evaType = 3;
			up();
			break;
		default:
			break;
		}
	}
}
