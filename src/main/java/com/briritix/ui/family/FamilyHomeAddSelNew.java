/*
 * Presents a fixed set of relation buttons for creating a family member, each launching
 * FamilyCreateFamilyActivityNew with a preset call label and sex and then finishing. Unlike the
 * grid screen, it reads no member list. Its only input is the type string extra, which changes the
 * header texts and hides the right bar when it equals "1". The views and that switch are set up
 * once in findview, called from onCreate.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;

public class FamilyHomeAddSelNew extends Activity implements View.OnClickListener {
	private TextView title;
	private TextView nofamily_text;
	/**
	 * Overwritten in findview with the launching Intent's type extra.
	 */
	private String type = "";
	private Button sel1;
	private Button sel2;
	private Button sel3;
	private Button sel4;
	private Button sel5;
	private Button sel6;
	private Button sel7;
	private LinearLayout leftbt;
	private LinearLayout rightbt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familyhome_add_new);
		findview();
	}

	private void findview() {
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		sel1 = (Button) findViewById(R.id.sel1);
		sel2 = (Button) findViewById(R.id.sel2);
		sel3 = (Button) findViewById(R.id.sel3);
		sel4 = (Button) findViewById(R.id.sel4);
		sel5 = (Button) findViewById(R.id.sel5);
		sel6 = (Button) findViewById(R.id.sel6);
		sel7 = (Button) findViewById(R.id.sel7);
		// This id comes from the com.cjj R class rather than the app's own R, so the layout must
		// contain a view with that library id.
		title = (TextView) findViewById(com.cjj.R.id.title);
		nofamily_text = (TextView) findViewById(R.id.nofamily_text);
		sel1.setOnClickListener(this);
		sel2.setOnClickListener(this);
		sel3.setOnClickListener(this);
		sel4.setOnClickListener(this);
		sel5.setOnClickListener(this);
		sel6.setOnClickListener(this);
		sel7.setOnClickListener(this);
		// Every caller is expected to set the type extra, since equals is called directly on the
		// returned value.
		type = getIntent().getStringExtra("type");
		// Only the exact value "1" changes the screen; any other value keeps the layout's default
		// header texts and leaves the right bar visible.
		if (type.equals("1")) {
			rightbt.setVisibility(View.GONE);
			title.setText("添加家庭成员");
			nofamily_text.setText("添加谁");
		}

	}

	/**
	 * Back finishes the screen. Every other id opens the create screen with its own call and sex
	 * extras and then finishes; rightbt and sel7 send the same extras.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leftbt:
			finish();
			break;
		case R.id.rightbt:
			Intent intent8 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent8.putExtra("call", "其他");
			intent8.putExtra("sex", "男");
			startActivity(intent8);
			finish();
			break;

		case R.id.sel1:
			Intent intent1 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent1.putExtra("call", "爸爸");
			intent1.putExtra("sex", "男");
			startActivity(intent1);
			finish();
			break;

		case R.id.sel2:
			Intent intent2 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent2.putExtra("call", "妈妈");
			intent2.putExtra("sex", "女");
			startActivity(intent2);
			finish();
			break;

		case R.id.sel3:
			Intent intent3 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent3.putExtra("call", "爱人");
			intent3.putExtra("sex", "男");
			startActivity(intent3);
			finish();
			break;

		case R.id.sel4:
			Intent intent4 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent4.putExtra("call", "小孩");
			intent4.putExtra("sex", "男");
			startActivity(intent4);
			finish();
			break;

		case R.id.sel5:
			Intent intent5 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent5.putExtra("call", "爷爷");
			intent5.putExtra("sex", "男");
			startActivity(intent5);
			finish();
			break;

		case R.id.sel6:
			Intent intent6 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent6.putExtra("call", "奶奶");
			intent6.putExtra("sex", "女");
			startActivity(intent6);
			finish();
			break;

		case R.id.sel7:
			Intent intent7 = new Intent(FamilyHomeAddSelNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent7.putExtra("call", "其他");
			intent7.putExtra("sex", "男");
			startActivity(intent7);
			finish();
			break;

		default:
			break;

		}
	}

	/**
	 * Umeng analytics session hook, paired with the MobclickAgent.onPause call below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
