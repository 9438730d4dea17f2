/*
 * Shows an evaluation result screen with a fixed wave progress display, and its back button closes
 * the screen. onCreate binds the views first, then findView attaches the click listener and
 * initwave configures the wave and text. onResume and onPause report the page and session to
 * MobclickAgent.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.util.WaveProgressView;

public class EvaResult extends Activity implements View.OnClickListener {
	@Bind(R.id.waveProgressbar) WaveProgressView waveProgressbar;
	@Bind(R.id.sroll) TextView sroll;
	@Bind(R.id.leftbt) LinearLayout leftbt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaresult_wave);
		ButterKnife.bind(this);
		findView();
		initwave();
	}
	private void initwave() {
		// The wave gets a current value of 50 with empty text, a maximum of 100 and a fixed green
		// colour. No server data is involved.
		waveProgressbar.setCurrent(50, "");
		waveProgressbar.setMaxProgress(100);
		waveProgressbar.setWaveColor("#3FB791");
        // The score text is drawn with fake bold through its Paint instead of a bold typeface.
        sroll.getPaint().setFakeBoldText(true);
	}
	private void findView() {
		leftbt.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EvaluationFirst"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EvaluationFirst");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
          finish();
            break;

		}
	}
}
