/*
 * Entry screen for the quality assessment. The start button sends logged-out users to login and
 * logged-in users to Quality for a result with request code 1. onActivityResult closes this screen
 * when that result carries "back" and stays open otherwise.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.User;

public class StartQuality extends Activity implements View.OnClickListener {
	@Bind(R.id.img1)
	ImageView img1;
	@Bind(R.id.leftbt)
	LinearLayout leftbt;
	@Bind(R.id.start)
	TextView start;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_quality_find);
		ButterKnife.bind(this);
		leftbt.setOnClickListener(this);
		start.setOnClickListener(this);
		// The picture is set in code through User.readBitMap from a drawable resource, not taken
		// from the layout.
		img1.setImageBitmap(User.readBitMap(this,
				R.drawable.img_appraisal_sh_wz));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("StartQuality");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StartQuality");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.start:
			MobclickAgent.onEvent(StartQuality.this, "3_0_docsharerukou");
			// The login screen opens only when the user is not logged in and isFastDoubleClick
			// returns false. A logged-in user gets Quality.
			if (!User.islogin(StartQuality.this)) {
				if (!User.isFastDoubleClick()) {
					Intent mIntentk = new Intent(StartQuality.this,
							LoginActivityNew.class);
					mIntentk.putExtra("type", "1");
					startActivity(mIntentk);
				}
			} else {
				Intent intent = new Intent(StartQuality.this, Quality.class);
				// Request code 1 is the value that onActivityResult checks before reading the
				// reply.
				startActivityForResult(intent, 1);
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null)) {
			// The reply must carry a "result" extra, or equals on null throws. "again" and any
			// other value leave this screen showing, so the user can press start once more.
			if (data.getStringExtra("result").equals("back")) {
				finish();
			} else if (data.getStringExtra("result").equals("again")) {

			}
		}
	}

}
