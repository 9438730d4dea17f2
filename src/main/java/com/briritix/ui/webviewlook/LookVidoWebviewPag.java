/*
 * Activity that shows one web page in a WebView with a progress bar, a back button and an optional
 * share button. onCreate inflates the layout, lets Butter Knife fill the view fields and then runs
 * initwidget, which configures the WebView and loads the page. The address comes from the "url"
 * extra, with a fixed fallback when that extra is absent. A "title" extra turns on the share
 * button, which passes title, content, icon URL and the loaded address to ShareWeiXin. Both the
 * back button and the back key blank the page and finish with RESULT_OK.
 */
package com.briritix.ui.webviewlook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;

	/**
	 * 分享网页版
	 *
	 */
	public class LookVidoWebviewPag extends Activity{

	@Bind(R.id.leftbt)
	LinearLayout leftbt;
	@Bind(R.id.webview)
	WebView webview;
	@Bind(com.cjj.R.id.title)
	TextView title;
	@Bind(R.id.myProgressBar)
	ProgressBar myProgressBar;

	@Bind(R.id.rightlin)
	LinearLayout rightlin;


	/**
	 * initwidget replaces this value before onCreate returns, so it is never loaded, and share
	 * taps, which can only come later, never send it.
	 */
	private String url="http://look.appjx.cn/mobile_api.php?mod=news&id=12604";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewlook);
		// Must run before initwidget, which dereferences the bound fields.
		ButterKnife.bind(this);
		initwidget();

	}


	private void initwidget() {
		WebSettings ws = webview.getSettings();

		ws.setBuiltInZoomControls(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);
		ws.setSaveFormData(true);
		ws.setJavaScriptEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		ws.setDomStorageEnabled(true);
		webview.setWebChromeClient(new WebChromeClient(){


			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again if hidden, so a second
				// load starting at 10 brings it back.
				if(newProgress==100){
					myProgressBar.setVisibility(View.INVISIBLE);
				}else{
					if(View.INVISIBLE==myProgressBar.getVisibility()){
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webview.setWebViewClient(new WebViewClient());


		leftbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current page is replaced with a blank one before the activity finishes.
				webview.loadUrl("about:blank");

				setResult(RESULT_OK);
				finish();

			}
		});


		// Both branches set an empty title, so the header text is always empty whatever the extras
		// hold.
		if(getIntent().getStringExtra("title")!=null){

			title.setText("");

		}else {
			title.setText("");
		}


		// Only with a "title" extra is the share row made visible and given a listener; otherwise
		// its visibility is whatever the layout sets.
		if(getIntent().getStringExtra("title")!=null){
			rightlin.setVisibility(View.VISIBLE);
			rightlin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//分享
				String sharetitle=	getIntent().getStringExtra("title");
					String sharecontent=getIntent().getStringExtra("content");
					String shareiconurl=getIntent().getStringExtra("iconurl");

					Intent mIntent=new Intent(LookVidoWebviewPag.this,ShareWeiXin.class);
					// The share screen reads these extras; the address sent is the url field at
					// tap time, which is the one actually loaded.
					mIntent.putExtra("type","5");
					mIntent.putExtra("urls",url);
					mIntent.putExtra("title",sharetitle);
					mIntent.putExtra("content",sharecontent);
					mIntent.putExtra("shareiconurl",shareiconurl);
					startActivity(mIntent);
					overridePendingTransition(R.anim.activity_up, 0);
				}
			});
		}





		 url=getIntent().getStringExtra("url");

		// Without a "url" extra the fallback address is loaded instead.
		if(url==null){
			url="https://www.baidu.com/";
		}

	webview.loadUrl(url);
	}

	private int count = 0;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	/**
	 * Returns true for every key, so no key reaches the default handling. Back finishes only while
	 * the WebView is still set, and the volume keys move the music stream by one step, showing the
	 * system volume UI.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (keyCode == KeyEvent.KEYCODE_BACK && webview != null) {
			webview.loadUrl("about:blank");
			// Clearing the field makes later back presses skip this branch and lets onDestroy skip
			// its own blank load.
			webview=null;
			setResult(RESULT_OK);
			finish();
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
		}


		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null after a back-key exit, which has already loaded the blank page.
		if(webview!=null){
			webview.loadUrl("about:blank");
		}
	}
	private GestureDetector gestureScanner;



	private long lastClick;

	private long secClick;

	private long firClick;

	private int firstId;

	class Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.leftbt:

				break;

			}

		}

	}

}
