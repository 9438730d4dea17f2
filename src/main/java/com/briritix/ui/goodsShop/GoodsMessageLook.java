/*
 * Shows the current goods' title and loads its link URL into a WebView, with a progress bar
 * tracking the page load. Everything comes from the static Config.goodsDetailVo, so this screen
 * shows whichever goods was last loaded. If none was, the title and page stay empty.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

/**
 * 商品图文详情：GoodsDetail的“查看”打开（不带参数），显示Config.goodsDetailVo中当前商品的详情页
 */
public class GoodsMessageLook extends Activity implements View.OnClickListener {

	LinearLayout leftbt;
	TextView title;
	WebView webview;
	ProgressBar myProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_message_look);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		title = (TextView) findViewById(R.id.goods_message_title);
		webview = (WebView) findViewById(R.id.webview);
		myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		leftbt.setOnClickListener(this);

		WebSettings ws = webview.getSettings();
		// A wide viewport with overview mode fits a page laid out wider than the screen into the
		// view. JavaScript and DOM storage are switched on for pages that use them.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; a later load that reports less than 100 makes it visible
				// again before the progress is updated.
				if (newProgress == 100) {
					myProgressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == myProgressBar.getVisibility()) {
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to an external browser.
		webview.setWebViewClient(new WebViewClient());

		// GoodsDetail keeps the loaded goods in Config.goodsDetailVo; it is null until a detail has loaded.
		if (Config.goodsDetailVo != null) {
			title.setText(Config.goodsDetailVo.getName());
			webview.loadUrl(Config.goodsDetailVo.getLinkUrl());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GoodsMessageLook");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GoodsMessageLook");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		default:
			break;
		}
	}
}
