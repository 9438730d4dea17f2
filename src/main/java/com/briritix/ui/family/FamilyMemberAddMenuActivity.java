/*
 * Takes a health number or registered phone number typed by the user and opens the member search
 * screen for it. The search icon shows a toast instead when the keyword is empty or equals the
 * user's own profile name or stored uidNo; otherwise it passes the text as the keyword extra
 * through FlowHelper.go2Profile.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.app.FlowHelper;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;

public class FamilyMemberAddMenuActivity extends Activity {
	private Context context;
	private Button addBtn;
	private TextView keywordView;
	private ImageView searchView;
	private LinearLayout leftbt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_add_menu);
		context = this;
		addBtn = (Button) findViewById(R.id.family_member_add_menu_btn);

		keywordView = (TextView) findViewById(R.id.family_member_search_keyword);
		searchView = (ImageView) findViewById(R.id.family_member_search_img);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		leftbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (keywordView.getText().toString().equals("")) {
					Toast.makeText(context, "请输入健康号或注册手机号", Toast.LENGTH_SHORT).show();
				} else if (null != Config.profileVo && null != Config.profileVo.getName() && (keywordView.getText().toString().equals(Config.profileVo.getName()) || keywordView.getText().toString().equals(PrefInstance.getInstance(context).getString("uidNo", "")))) {
					Toast.makeText(context, "请输入他人的健康号或注册手机号", Toast.LENGTH_SHORT).show();
				} else {
					Bundle mBundle = new Bundle();
					mBundle.putString("keyword", keywordView.getText().toString());
					FlowHelper.go2Profile(context, FamilyMemberSearchActivity.class, mBundle);
				}
			}
		});

	}
}
