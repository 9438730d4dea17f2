/*
 * Presents a home screen with five entry views that all route their clicks to one onClick switch
 * on the view id. Depending on the id, the switch opens the doctor share screen, the family health
 * report screen or the ThreeHighChat screen. onCreate binds the views before it attaches the
 * listeners. Page and session analytics are paired in onResume and onPause under "findhome".
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticannewVersion.DieticanShareHome;
import com.briritix.ui.family.FamilyHomeNewThree;

public class FindHome extends Activity implements View.OnClickListener {
	@Bind(R.id.d_share) LinearLayout d_share;
	@Bind(R.id.health_report) LinearLayout health_report;
	@Bind(R.id.high1) LinearLayout high1;
	@Bind(R.id.high2) LinearLayout high2;
	@Bind(R.id.high3) LinearLayout high3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_home);
		ButterKnife.bind(this);
		// Each of the five views uses this activity as its listener, so any new entry also needs a
		// case in onClick.
		d_share.setOnClickListener(this);
		health_report.setOnClickListener(this);
		high1.setOnClickListener(this);
		high2.setOnClickListener(this);
		high3.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("findhome"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("findhome");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 医生分享
		case R.id.d_share:
			// Only the doctor share entry logs an analytics event before it opens its screen.
			MobclickAgent.onEvent(FindHome.this, "2_0_gengduo");
			Intent intent1 = new Intent(FindHome.this,DieticanShareHome.class);
			startActivity(intent1);
			break;
		case  R.id.health_report:
			Intent intent2 = new Intent(FindHome.this,FamilyHomeNewThree.class);
			startActivity(intent2);
			break;
		// The three high entries open the same ThreeHighChat screen, differing only in the string
		// extra "type": "1", "2" or "3".
		case R.id.high1:
			Intent high1Int = new Intent(this, ThreeHighChat.class);
			high1Int.putExtra("type", "1");
			startActivity(high1Int);
			break;
		case R.id.high2:
			Intent high2Int = new Intent(this, ThreeHighChat.class);
			high2Int.putExtra("type", "2");
			startActivity(high2Int);
			break;
		case R.id.high3:
			Intent high3Int = new Intent(this, ThreeHighChat.class);
			high3Int.putExtra("type", "3");
			startActivity(high3Int);
			break;
		}
	}
}
