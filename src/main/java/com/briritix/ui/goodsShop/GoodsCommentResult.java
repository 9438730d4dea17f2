/*
 * Confirmation screen with no data of its own: the back area and the finish button both just close
 * it, returning to whatever screen lies below it. The onPageStart/onPageEnd pair uses one name, so
 * each visit is timed under that name.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;

/**
 * 商品评价提交成功页，GoodsCommentUp发表成功后打开（不带参数）
 */
public class GoodsCommentResult extends Activity implements View.OnClickListener {

	LinearLayout leftbt;
	TextView finishBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_comment_result);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		finishBtn = (TextView) findViewById(R.id.comment_result_finish);
		leftbt.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GoodsCommentResult");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GoodsCommentResult");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
		// The two ids share one case, so either control ends the screen the same way.
		case R.id.comment_result_finish:
			finish();
			break;
		default:
			break;
		}
	}
}
