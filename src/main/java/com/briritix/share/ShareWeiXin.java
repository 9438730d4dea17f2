/*
 * Shows a share sheet and hands the chosen content to WeChatHandOver.send. onCreate wires the
 * buttons and calls initData, which fills title and content from the 'type' extra or from intent
 * extras. A tap on friend or moments calls share with that scene, toasts the boolean outcome and
 * closes the sheet. Cancel or share_outside only closes it.
 */
package com.briritix.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.ui.find.FoodSuitesearchLook;

/**
 * 分享到微信好友或朋友圈，extra "type"：
 * 1 邀请好友（我的页）；2 食物宜忌结果（FoodSuitesearchLook的静态数据）；
 * 3 文章/医生分享、4 报告、5 网页：由 "urls"、"title"、"content"（5 另有 "shareiconurl"）给出
 */
public class ShareWeiXin extends Activity implements View.OnClickListener {

	private TextView shareFriend, shareCircle, shareCancel;
	private View outside;
	private String type = "";
	private String urls, title, content, iconurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_weixin);
		shareFriend = (TextView) findViewById(R.id.share_friend);
		shareCircle = (TextView) findViewById(R.id.share_circle);
		shareCancel = (TextView) findViewById(R.id.share_cancel);
		outside = findViewById(R.id.share_outside);
		shareFriend.setOnClickListener(this);
		shareCircle.setOnClickListener(this);
		shareCancel.setOnClickListener(this);
		outside.setOnClickListener(this);
		initData();
	}

	private void initData() {
		// A missing extra gives null, which matches neither '1' nor '2', so it takes the extras
		// branch.
		type = getIntent().getStringExtra("type");
		if ("1".equals(type)) {
			// 邀请好友：分享一段文字
			title = getResources().getString(R.string.app_name);
			content = "我正在使用" + getResources().getString(R.string.app_name)
					+ "，可以在线咨询营养师、管理家庭健康档案，邀请你一起来使用！";
		} else if ("2".equals(type)) {
			// 食物宜忌：分享当前查看的食物和疾病的结果文字
			title = FoodSuitesearchLook.titles;
			content = FoodSuitesearchLook.titles + "（" + FoodSuitesearchLook.jbcontent + "）："
					+ FoodSuitesearchLook.reson;
		} else {
			// Types 1 and 2 leave urls and iconurl null; every other type, including 3, 4 and 5,
			// reads all four extras, and absent ones stay null.
			urls = getIntent().getStringExtra("urls");
			title = getIntent().getStringExtra("title");
			content = getIntent().getStringExtra("content");
			iconurl = getIntent().getStringExtra("shareiconurl");
		}
	}

	private void share(int scene) {
		// Both scenes get the same urls, title, content and iconurl; only the scene constant
		// differs.
		if (WeChatHandOver.send(scene, urls, title, content, iconurl)) {
			Toast.makeText(this, "已分享", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
		// The sheet closes on failure too, so a failed share has to be started again from the
		// calling screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_friend:
			share(WeChatHandOver.SCENE_SESSION);
			break;
		case R.id.share_circle:
			share(WeChatHandOver.SCENE_TIMELINE);
			break;
		case R.id.share_cancel:
		// A tap on share_outside dismisses the sheet the same way as cancel.
		case R.id.share_outside:
			finish();
			break;
		default:
			break;
		}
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
