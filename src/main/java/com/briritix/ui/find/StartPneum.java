/*
 * Shows the introduction image for the rating and a start button. Logged-in users go to Pneum
 * through startActivityForResult, and others go to LoginActivityNew with type "1". A RESULT_OK
 * carrying "back" from Pneum finishes this screen as well.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.User;

/**
 * Entry screen for the KPS self-rating. It opens Pneum for a result and closes itself when the
 * result asks to go back.
 */
public class StartPneum extends Activity implements View.OnClickListener {
	ImageView img1;
	LinearLayout leftbt;
	TextView start;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_pneum_find);
		img1 = (ImageView) findViewById(R.id.img1);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		start = (TextView) findViewById(R.id.start);
		leftbt.setOnClickListener(this);
		start.setOnClickListener(this);
		img1.setImageBitmap(User.readBitMap(this,
				R.drawable.img_appraisal_list_ks));
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same page name, so the two calls
		// bracket each visit.
		MobclickAgent.onPageStart("StartPneum");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StartPneum");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.start:
			// Same gate as StartQuality: logged-out users go to the login screen first.
			if (!User.islogin(StartPneum.this)) {
				// Taps repeated within User.isFastDoubleClick's window are ignored, so one tap
				// opens one login screen; the Pneum branch has no such check.
				if (User.isFastDoubleClick()) {
					break;
				}
				Intent mIntentk = new Intent(StartPneum.this,
						LoginActivityNew.class);
				mIntentk.putExtra("type", "1");
				startActivity(mIntentk);
			} else {
				Intent intent = new Intent(StartPneum.this, Pneum.class);
				// Request code 1 must match the check in onActivityResult.
				startActivityForResult(intent, 1);
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pneum passes on PneumResult's "back" (close this screen too) or "again" (stay here).
		if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null)) {
			if (data.getStringExtra("result").equals("back")) {
				finish();
			}
		}
	}

}
