/*
 * Shows the family members held in the shared static Config.famList as a grid, and offers buttons
 * for adding a new member. Tapping a grid cell opens FamilyHealthyInfoActivityNew for that member.
 * Each add button opens FamilyCreateFamilyActivityNew with a preset call label and sex. In both
 * cases this screen finishes, so Back does not return to it. The layout is built once in onCreate
 * through findview, which reads the shared list for both the column count and the adapter data.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FamilyHomeNewAdapter;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollGridView;

/**
 * The activity is its own click listener: onClick dispatches on the view id of the back bar, the
 * right bar and the seven preset buttons.
 */
public class FamilyHomeAddSelAndPersonNew extends Activity implements
		View.OnClickListener {

	private NoScrollGridView family_home_item1;
	private Button sel1;
	private Button sel2;
	private Button sel3;
	private Button sel4;
	private Button sel5;
	private Button sel6;
	private Button sel7;
	private LinearLayout leftbt;
	private LinearLayout rightbt;
	/**
	 * Built over the same Config.famList instance, so grid positions match indexes in that shared
	 * list.
	 */
	private FamilyHomeNewAdapter familyMemberListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.familyhome_sel_new);
		findview();
	}

	/**
	 * Must run after setContentView, since every findViewById here resolves against the
	 * familyhome_sel_new layout.
	 */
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

		sel1.setOnClickListener(this);
		sel2.setOnClickListener(this);
		sel3.setOnClickListener(this);
		sel4.setOnClickListener(this);
		sel5.setOnClickListener(this);
		sel6.setOnClickListener(this);
		sel7.setOnClickListener(this);

		family_home_item1 = (NoScrollGridView) findViewById(R.id.family_home_item1);
		// Column count follows member count: up to 4 members get one column each, 5 or 6 get 3
		// columns, and 7 or more get 4. For example, 6 members fill 3 columns in two rows, and 10
		// members fill 4 columns in three rows.
		if (Config.famList.size() <= 4) {
			family_home_item1.setNumColumns(Config.famList.size());
		} else if (Config.famList.size() == 5 || Config.famList.size() == 6) {
			family_home_item1.setNumColumns(3);
		} else if (Config.famList.size() == 7 || Config.famList.size() >= 8) {
			family_home_item1.setNumColumns(4);
		}
		
		// With more than 8 members the right bar, which also leads to adding a member, is hidden,
		// while the seven preset buttons stay clickable.
		if (Config.famList.size() > 8) {
			rightbt.setVisibility(View.GONE);
		}

		familyMemberListAdapter = new FamilyHomeNewAdapter(this,
				Config.famList);
		family_home_item1.setAdapter(familyMemberListAdapter);

		family_home_item1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes Config.famList directly because the adapter was built over that
				// list. The extras carry the member's getPosition() value as a string userId, an
				// intype of "2", the call name and the image.
				Intent intentreport = new Intent(
						FamilyHomeAddSelAndPersonNew.this,
						FamilyHealthyInfoActivityNew.class);
				intentreport.putExtra("userId",
						Config.famList.get(position).getPosition() + "");
				intentreport.putExtra("intype", "2");
				intentreport.putExtra("call", Config.famList.get(position)
						.getCallName());
				intentreport.putExtra("urlimage", Config.famList.get(position)
						.getImg());
				startActivity(intentreport);
				// Finishing here removes this picker from the back stack once a member has been
				// chosen.
				finish();
			}

		});

	}

	/**
	 * Each add case builds the same kind of Intent and differs only in its call and sex extras;
	 * rightbt and sel7 send identical extras.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leftbt:
			finish();
			break;

		case R.id.rightbt:
			Intent intent8 = new Intent(FamilyHomeAddSelAndPersonNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent8.putExtra("call", "其他");
			intent8.putExtra("sex", "男");
			startActivity(intent8);
			finish();
			break;

		case R.id.sel1:
			Intent intent1 = new Intent(FamilyHomeAddSelAndPersonNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent1.putExtra("call", "爸爸");
			intent1.putExtra("sex", "男");
			startActivity(intent1);
			finish();
			break;

		case R.id.sel2:
			Intent intent2 = new Intent(FamilyHomeAddSelAndPersonNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent2.putExtra("call", "妈妈");
			intent2.putExtra("sex", "女");
			startActivity(intent2);
			finish();
			break;

		case R.id.sel3:
			Intent intent3 = new Intent(FamilyHomeAddSelAndPersonNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent3.putExtra("call", "爱人");
			intent3.putExtra("sex", "男");
			startActivity(intent3);
			finish();
			break;

		case R.id.sel4:
			Intent intent4 = new Intent(FamilyHomeAddSelAndPersonNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent4.putExtra("call", "小孩");
			intent4.putExtra("sex", "男");
			startActivity(intent4);
			finish();
			break;

		case R.id.sel5:
			Intent intent5 = new Intent(FamilyHomeAddSelAndPersonNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent5.putExtra("call", "爷爷");
			intent5.putExtra("sex", "男");
			startActivity(intent5);
			finish();
			break;

		case R.id.sel6:
			Intent intent6 = new Intent(FamilyHomeAddSelAndPersonNew.this,
					FamilyCreateFamilyActivityNew.class);
			intent6.putExtra("call", "奶奶");
			intent6.putExtra("sex", "女");
			startActivity(intent6);
			finish();
			break;

		case R.id.sel7:
			Intent intent7 = new Intent(FamilyHomeAddSelAndPersonNew.this,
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
	 * Umeng MobclickAgent session tracking is paired: onResume here with onPause below.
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
