/*
 * Provides an entry screen whose three buttons each open a different screen through
 * FlowHelper.go2Profile. Views are looked up with findViewById in onCreate instead of being bound,
 * so each lookup must come before the listener is set on that view. Only session time is reported
 * to MobclickAgent, with no page name.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.briritix.app.FlowHelper;
import com.briritix.jkqapp.R;

public class FindA extends Activity {

	boolean isNew = false;
	String doctorName;
	int doctorId;
	LinearLayout findFoodSuit;
	RelativeLayout RelativeLayout3;
	RelativeLayout food_get_btn;
	RelativeLayout threeHighBtn;
	View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fregment_find);
		findFoodSuit = (LinearLayout) findViewById(R.id.find_food_suit);
		RelativeLayout3 = (RelativeLayout) findViewById(R.id.RelativeLayout3);
		food_get_btn=(RelativeLayout)findViewById(R.id.food_get_btn);

		// The click handlers differ only in the target activity class passed to go2Profile.
		RelativeLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FlowHelper.go2Profile(FindA.this, FoodSuitesearch.class);

			}
		});
		threeHighBtn=(RelativeLayout)findViewById(R.id.three_high_btn);
		threeHighBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlowHelper.go2Profile(FindA.this, ThreeHighSel.class);
			}
		});
		food_get_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this button logs an analytics event, and it does so before navigating.
				MobclickAgent.onEvent(FindA.this, "2_0_shicaituijian");

				FlowHelper.go2Profile(FindA.this, FoodGetSeltype.class);
			}
		});

	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
