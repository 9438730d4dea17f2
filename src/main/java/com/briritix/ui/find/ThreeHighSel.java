/*
 * Shows a menu of three condition buttons. Each button opens ThreeHighChat with the "type" extra
 * set to "1", "2" or "3" for the first, second and third button, and the chat screen uses that
 * value to pick its title, hint and search kind. The back area closes the menu.
 */
package com.briritix.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briritix.baseui.BaseActivity;
import com.briritix.jkqapp.R;

public class ThreeHighSel extends BaseActivity implements View.OnClickListener {

	// 三高start
	private RelativeLayout threeHighBtn1, threeHighBtn2, threeHighBtn3;
	private LinearLayout leftbt;
	/**
	 * Holds the type of the last button tapped; each tap overwrites it before building the intent.
	 */
	private String type = "";

	// 三高end

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.threehighsel);
		initview();
	}

	private void initview() {
		threeHighBtn1 = (RelativeLayout) findViewById(R.id.three_high_btn1);
		threeHighBtn2 = (RelativeLayout) findViewById(R.id.three_high_btn2);
		threeHighBtn3 = (RelativeLayout) findViewById(R.id.three_high_btn3);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		threeHighBtn1.setOnClickListener(this);
		threeHighBtn2.setOnClickListener(this);
		threeHighBtn3.setOnClickListener(this);
		leftbt.setOnClickListener(this);
	}

	/**
	 * Each button builds its own intent. Starting the chat without finishing leaves this menu on
	 * the back stack, so leaving the chat returns here.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftbt:
				this.finish();
				break;
			case R.id.three_high_btn1:
				type = "1";
				Intent intent1 = new Intent(ThreeHighSel.this, ThreeHighChat.class);
				intent1.putExtra("type", type);
				startActivity(intent1);
				break;
			case R.id.three_high_btn2:
				type = "2";
				Intent intent2 = new Intent(ThreeHighSel.this, ThreeHighChat.class);
				intent2.putExtra("type", type);
				startActivity(intent2);
				break;
			case R.id.three_high_btn3:
				type = "3";
				Intent intent3 = new Intent(ThreeHighSel.this, ThreeHighChat.class);
				intent3.putExtra("type", type);
				startActivity(intent3);
				break;
		}
	}
}
