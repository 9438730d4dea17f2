/*
 * Shows a web page in an embedded WebView, with a header and buttons chosen by the "type" extra
 * and the "iconurl" extra. onCreate binds the views and hands off to findView. findView reads the
 * extras, sets the title and visibility, attaches click listeners, configures the WebView through
 * initwebview and then loads the URL. Clicks open login, question, expert or share screens. The
 * fav button toggles a local flag.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;
import com.briritix.ui.dietican.DieticanChoTypeNewActivity;
import com.briritix.ui.dieticannewVersion.TumorNutritionProfessor;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.User;

public class ReadWebviewPag extends Activity implements View.OnClickListener {

	@Bind(R.id.webview)
	WebView webview;
	@Bind(R.id.share)
	TextView share;
	/**
	 * Favourite state lives only in this field and the icon. It starts false each time the screen
	 * is created.
	 */
	boolean is_fav = false;
	private String type = "";
	/**
	 * Holds the "url" extra, or the fallback address when that extra is absent. The share action
	 * passes it on.
	 */
	private String url = "";
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.myreport)
	LinearLayout myreport;
	@Bind(R.id.fav)
	TextView fav;
	@Bind(R.id.fastask)
	LinearLayout fastask;
	@Bind(R.id.askexperts)
	LinearLayout askexperts;
	@Bind(R.id.myProgressBar)
	ProgressBar myProgressBar;
	@Bind(R.id.rightlin)
	LinearLayout rightlin;
	@Bind(R.id.leftbt)
	LinearLayout leftbt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findwebview);
		ButterKnife.bind(this);
		findView();
	}

	// #############init
	private void findView() {
		// Either extra may be null. The type checks below guard against that, and url gets a
		// fallback before loading.
		type = getIntent().getStringExtra("type");
		url = getIntent().getStringExtra("url");

		// The "rule" and "onegood" types behave the same way: the title comes from the "name"
		// extra and both bars are hidden. "ask" sets no title, so the layout's own title text
		// stays. An unknown or missing type clears the title and hides both bars.
		if (type != null && type.equals("nutrotionclass")) {
			title.setText("肿瘤营养课堂");
			myreport.setVisibility(View.GONE);
		} else if (type != null && type.equals("rule")) {
			title.setText(getIntent().getStringExtra("name"));
			myreport.setVisibility(View.GONE);
			rightlin.setVisibility(View.GONE);
		}else if (type != null && type.equals("onegood")) {
			title.setText(getIntent().getStringExtra("name"));
			myreport.setVisibility(View.GONE);
			rightlin.setVisibility(View.GONE);
		} else if (type != null && type.equals("ask")) {
			myreport.setVisibility(View.VISIBLE);
			rightlin.setVisibility(View.GONE);
		} else {
			title.setText("");
			myreport.setVisibility(View.GONE);
			rightlin.setVisibility(View.GONE);
		}

		// Any iconurl extra shows the right bar whatever the type, overriding the GONE set above.
		if (getIntent().getStringExtra("iconurl") != null) {
			rightlin.setVisibility(View.VISIBLE);
		}

		fav.setOnClickListener(this);
		fastask.setOnClickListener(this);
		askexperts.setOnClickListener(this);
		leftbt.setOnClickListener(this);
		share.setOnClickListener(this);

		// Settings and clients must be in place before loadUrl, so that JavaScript, storage and
		// progress reporting apply to the first page.
		initwebview();
		if (url == null) {
			url = "https://www.baidu.com/";
		}
		webview.loadUrl(url);
	}

	// webview设置
	private void initwebview() {
		WebSettings ws = webview.getSettings();
		ws.setBuiltInZoomControls(false);
		// NARROW_COLUMNS together with wide viewport and overview mode lets a page laid out for
		// desktop width open zoomed out to fit the screen.
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(false);
		ws.setSaveFormData(true);
		ws.setJavaScriptEnabled(true);

		// enable navigator.geolocation
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

		// enable DOM storage API
		ws.setDomStorageEnabled(true);

		// At 100 the bar is hidden. Below 100 it is shown again if hidden and set to the new
		// value, so a second page load brings the bar back.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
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
		// A plain WebViewClient keeps links that the page navigates to inside this WebView instead
		// of handing them to a browser.
		webview.setWebViewClient(new WebViewClient());
	}

	/**
	 * The first back-key press closes the screen at once, even if the WebView has page history,
	 * and returns false so super never sees it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.fastask:
			// Two login checks are in use: fastask and fav ask User.islogin, while askexperts
			// compares the stored token to an empty string.
			if (!User.islogin(this)) {
				Intent mIntent1 = new Intent(ReadWebviewPag.this,
						LoginActivityNew.class);
				mIntent1.putExtra("type", "1");
				startActivity(mIntent1);
			} else {
				MobclickAgent.onEvent(this, "3_0_askquickQ");
				Intent mIntent1 = new Intent(ReadWebviewPag.this,
						DieticanChoTypeNewActivity.class);
				mIntent1.putExtra("first", "yes");
				startActivity(mIntent1);
			}
			break;
		case R.id.askexperts:
			// readTocken must not return null here, or equals throws.
			if (User.readTocken().equals("")) {
				Intent mIntent = new Intent(ReadWebviewPag.this,
						LoginActivityNew.class);
				mIntent.putExtra("type", "1");
				startActivity(mIntent);
			} else {
				MobclickAgent.onEvent(this, "3_0_askproQ");
				Intent mIntentt = new Intent(ReadWebviewPag.this,
						TumorNutritionProfessor.class);
				startActivity(mIntentt);
			}
			break;
		case R.id.share:
			// The share details come from this screen's own extras, and any of them may be null.
			// The url field is sent as "urls".
			String sharetitle = getIntent().getStringExtra("title");
			String sharecontent = getIntent().getStringExtra("content");
			String shareiconurl = getIntent().getStringExtra("iconurl");
			Intent mIntent = new Intent(ReadWebviewPag.this, ShareWeiXin.class);
			mIntent.putExtra("type", "5");
			mIntent.putExtra("urls", url);
			mIntent.putExtra("title", sharetitle);
			mIntent.putExtra("content", sharecontent);
			mIntent.putExtra("shareiconurl", shareiconurl);
			startActivity(mIntent);
			// Sets the opening animation for the share screen. The 0 means no exit animation for
			// this one.
			overridePendingTransition(R.anim.activity_up, 0);
			break;
		case R.id.fav:
			if (!User.islogin(this)) {
				Intent mIntent1 = new Intent(ReadWebviewPag.this,
						LoginActivityNew.class);
				mIntent1.putExtra("type", "1");
				startActivity(mIntent1);
			} else {
				// Flips the flag and swaps the icon between the two drawables. Nothing else
				// records the change.
				if (!is_fav) {
					is_fav = true;
					fav.setBackgroundResource(R.drawable.icon_com_coll);
				} else {
					is_fav = false;
					fav.setBackgroundResource(R.drawable.icon_com_coll_n);
				}
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("webview"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("webview");
		MobclickAgent.onPause(this);
	}
}
