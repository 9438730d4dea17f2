/*
 * Shows a fixed external web page in a JavaScript-enabled WebView, with a back control that closes
 * the activity. findView binds the views and starts the page load, so it runs once from onCreate
 * after the layout is set.
 */
package com.briritix.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.briritix.jkqapp.R;

public class GetIp  extends Activity implements View.OnClickListener{
	private LinearLayout leftbt;
	private WebView  webview;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The readmine layout must provide the leftbt and webview ids that findView looks up.
		setContentView(R.layout.readmine);
		findView();
	}

	private void findView() {
		leftbt= (LinearLayout) this.findViewById(R.id.leftbt);
		webview=(WebView) this.findViewById(R.id.webview);
		leftbt.setOnClickListener(this);
		//webview
		WebSettings webSettings = this.webview.getSettings();
		this.webview.getSettings().setJavaScriptEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		this.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webview.getSettings().setUseWideViewPort(true);//设置是否使用宽Viewport,默认为true
		webview.setInitialScale(120);
		this.webview.setWebChromeClient(new WebChromeClient());
		this.webview.loadUrl("http://ip168.com/");
	}


	@Override
	public void onClick(View v) {
		// Only leftbt is registered with this listener, so the leftbt case is the only one
		// expected here.
		switch (v.getId()) {
		case R.id.leftbt:
			this.finish();
			break;
			default:
				break;
		}
		
	}
	
	
}
