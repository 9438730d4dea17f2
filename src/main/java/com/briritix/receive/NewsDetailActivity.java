/*
 * Shows the server's latest-news page in a WebView with JavaScript and file access enabled, along
 * with back, like and favorite buttons. Each like or favorite tap calls its ApiService method in
 * the background of a WinAsyncTask and reports the outcome on the UI side with a toast. A non-null
 * result signals success. After a success the matching button is disabled and drawn half
 * transparent, so it stops taking taps.
 */
package com.briritix.receive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.jkqapp.R;

public class NewsDetailActivity extends Activity {
	String id;
	String title;
	WebView webView;
	ImageView news_detail_upView;
	ImageView news_detail_likeView;

	LinearLayout leftbt;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		webView = (WebView) findViewById(R.id.news_detail_webView);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		news_detail_upView = (ImageView) findViewById(R.id.news_detail_upView);
		news_detail_likeView = (ImageView) findViewById(R.id.news_detail_likeView);

		// 启用js功能
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setAllowFileAccess(true);

		title = getIntent().getStringExtra("title");

		webView.loadUrl(ApiService.serverUrl + "index/getLatestNews?id=");

		leftbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		news_detail_upView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new WinAsyncTask() {
					@Override
					protected Object doInBackground(Object... params) {
						Object result = null;
						try {
							ApiService.getHttpService().newUpdate();
							// The return value of newUpdate is not used; any non-null object
							// stands for success, so onPostExecute only has to check for null.
							result = new Object();
						} catch (Exception e) {
							result = null;

						}
						return result;
					}

					@Override
					protected void onPostExecute(Object result) {

						// Null means newUpdate() threw; the button stays enabled so the user can
						// try again.
						if (result == null){

							Toast.makeText(NewsDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT)
									.show();
						}else {
							Toast.makeText(NewsDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT)
									.show();
							disableUp();
						}
					}

				}.execute();
			}
		});
		news_detail_likeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new WinAsyncTask() {
					@Override
					protected Object doInBackground(Object... params) {
						Object result = null;
						try {
							// This uses the same success marker as the like button; a thrown
							// exception leaves result null.
							ApiService.getHttpService().newFavorite();
							result = new Object();
						} catch (Exception e) {
							result = null;

						}
						return result;
					}

					@Override
					protected void onPostExecute(Object result) {
						// On failure the favorite button stays enabled, so the user can tap it
						// again.
						if (result == null){

							Toast.makeText(NewsDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT)
									.show();
						}else {
							Toast.makeText(NewsDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT)
									.show();
							disableLike();
						}
					}

				}.execute();
			}
		});
	}

	/**
	 * Finds the view again by id instead of using the field. Disabling it stops further clicks,
	 * and an alpha of 0.5 draws it half transparent as a visual cue.
	 */
	final void disableUp() {
		View view = findViewById(R.id.news_detail_upView);
		view.setEnabled(false);

		view.setAlpha(Float.valueOf("0.5"));
	}

	final void disableLike() {
		View view = findViewById(R.id.news_detail_likeView);
		view.setEnabled(false);

		view.setAlpha(Float.valueOf("0.5"));
	}
}
