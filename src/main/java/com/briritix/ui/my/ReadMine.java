/*
 * Shows a web page of service terms loaded from the API server, with a back button that closes the
 * screen. On creation the layout is inflated and findView wires the button, configures the WebView
 * and starts the load. Before that, it prints a JSON summary of device identifiers built by
 * getDeviceInfo to standard output.
 */
package com.briritix.ui.my;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.briritix.apiservice.ApiService;
import com.briritix.jkqapp.R;

import org.json.JSONObject;

public class ReadMine extends Activity implements View.OnClickListener{
	private LinearLayout leftbt;
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.readmine);		
		findView();
	}
	
	private void findView() {
		// The printed value is the JSON text, or null when reading the identifiers threw.
		System.out.println("log___:"+getDeviceInfo(ReadMine.this));
		leftbt = (LinearLayout) this.findViewById(R.id.leftbt);
		webview = (WebView) this.findViewById(R.id.webview);	
		leftbt.setOnClickListener(this);

		WebSettings webSettings = webview.getSettings();

		webview.getSettings().setJavaScriptEnabled(true);

		webSettings
				.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		// -1 is WebSettings.LOAD_DEFAULT: cached content is used while valid, otherwise the
		// network.
		webview.getSettings().setCacheMode(-1);

		webview.getSettings().setUseWideViewPort(true);
		// The initial scale is a percentage, so 120 opens the page at 120% zoom.
		webview.setInitialScale(120);
		webview.setWebChromeClient(new WebChromeClient());
		webview.loadUrl(ApiService.serverUrl+"/terms/serviceTermHealth.html");
		
	}
	
    /**
     * Builds a JSON object with "mac" and "device_id". The id falls back from the telephony device
     * id to the Wi-Fi MAC and then to the secure Android ID, taking the first one that is
     * non-empty. Any exception while reading them, such as a SecurityException from the telephony
     * call, makes the result null.
     */
    public static String getDeviceInfo(Context context) {
    	String rtnstr = null;
	        try {
	            JSONObject json = new JSONObject();
	            TelephonyManager tm = (TelephonyManager) context
	                    .getSystemService(Context.TELEPHONY_SERVICE);
	            
	            String device_id = tm.getDeviceId();
	            WifiManager wifi = (WifiManager) context
	                    .getSystemService(Context.WIFI_SERVICE);
	            String mac = wifi.getConnectionInfo().getMacAddress();
	            json.put("mac", mac);
	            if (TextUtils.isEmpty(device_id)) {
	                device_id = mac;
	            }
	            if (TextUtils.isEmpty(device_id)) {
	                device_id = android.provider.Settings.Secure.getString(
	                        context.getContentResolver(),
	                        android.provider.Settings.Secure.ANDROID_ID);
	            }
	            json.put("device_id", device_id);
	            rtnstr = json.toString();
	        } catch (Exception e) {
	        	rtnstr = null;
	            e.printStackTrace();
	        }
	    return rtnstr;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and its click closes the activity.
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;

		default:
			break;
		}
	}
}
