/*
 * Shows a family member's monitoring data as a web page for one monitor type and lets the user
 * switch between types through a dropdown list. onCreate reads the member position and an optional
 * starting type from the intent. When a position is given, it fetches that member's monitor types,
 * fills the dropdown with every type except the current one, and loads the page. Picking an entry
 * swaps it with the current type and reloads the page. Tapping the title shows the list, and the
 * back button closes the activity.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.adapter.pop_adapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.HealthApp;
import com.briritix.bean.Config;
import com.briritix.bean.MonitorVo;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyNewMonitor2Activity extends Activity implements View.OnClickListener{


	boolean[] savedCheckedStates;
	List<String> monitorTypes;
	CharSequence currentMonitorType;
	private LinearLayout leftbt;
	String chosenDate;
	/**
	 * These three fields are static, so they are shared by every instance of this activity;
	 * onCreate overwrites all three from the intent each time.
	 */
	private static int pos = -1;
	private static String memberName = "";
	private static String monName = "";
	private TextView die_queInfoTitle_tv;
	private ListView home_data_sel;
	private BaseAdapter adapterdata;
	/**
	 * Holds the types offered in the dropdown, which normally excludes the type held in monName.
	 */
	private List<String> data = new ArrayList<String>();
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Config.isin = true;
		setContentView(R.layout.activity_health_monitor);
		memberName = getIntent().getStringExtra("name");
		pos = getIntent().getIntExtra("pos", -1);
		monName = getIntent().getStringExtra("monName");
		// Normalising a missing extra to "" lets the later equals checks against monName run
		// without a null value.
		if (monName == null) monName = "";
		die_queInfoTitle_tv = (TextView) findViewById(R.id.die_queInfoTitle_tv);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		home_data_sel = (ListView)findViewById(R.id.home_data_sel);
		webview = (WebView)findViewById(R.id.webview);
		leftbt.setOnClickListener(this);
		die_queInfoTitle_tv.setOnClickListener(this);
		WebSettings webSettings = webview.getSettings();
		webview.getSettings().setJavaScriptEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.getSettings().setUseWideViewPort(true);  
		webview.setInitialScale(120);
		webview.setWebChromeClient(new WebChromeClient());
		home_data_sel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// swap the picked type with the current one in the dropdown list
				die_queInfoTitle_tv.setText(data.get(arg2));
				// The old type is appended before the picked one is removed, so index arg2 still
				// points at the picked entry. Example: data [A,B], monName C, pick 1 gives title
				// B, data [A,B,C], monName B, then data [A,C].
				data.add(monName);
				monName = data.get(arg2);
				data.remove(arg2);
				loadwebview();
				home_data_sel.setVisibility(View.GONE);
				adapterdata.notifyDataSetChanged();
			}

		});
		// With no member position, nothing is fetched, the list gets no adapter and no page is
		// loaded.
		if (pos!=-1) {
			final int memberPos = pos;
			new WinAsyncTask<Integer, Integer, MonitorVo>() {

				@Override
				protected MonitorVo doInBackgroundTask(Integer... params) {
					MonitorVo vo = ApiService.getHttpService().findFamilyMonitorTypes(memberPos);
					return vo;
				}

				@Override
				protected void onPostExecuted(MonitorVo o) {
					List<MonitorVo.MonitorVoDetails> details = o.getDetails();
					for (MonitorVo.MonitorVoDetails detail : details) {
						if (!detail.getName().equals(monName))
							data.add(detail.getName());
					}
					adapterdata = new pop_adapter(FamilyNewMonitor2Activity.this, data);
					home_data_sel.setAdapter(adapterdata);
					// If the intent gave no type, the first fetched type becomes current; if no
					// types came back, monName stays "" and no page is loaded.
					if(monName.equals(""))
					monName = data.size()>0?data.get(0):"";
					die_queInfoTitle_tv.setText(monName);
					if(!monName.equals(""))
					loadwebview();
				}
			}.execute();
		}

	}
	/**
	 * Requests the monitor page for the current type and member, sending the stored token as a
	 * header (empty if none is saved); e.g. type X and pos 3 request serverUrl +
	 * "index/findFamilyMonitor?type=X&pos=3".
	 */
	private void loadwebview(){
		Map<String,String> head = new HashMap<String,String>();
		head.put("token",PrefInstance.getInstance(HealthApp.getInstance()).getString("token", ""));
		System.out.println("url____:"+ApiService.serverUrl+"index/findFamilyMonitor?type="+monName+"&pos="+pos);
		webview.loadUrl(ApiService.serverUrl+"index/findFamilyMonitor?type="+monName+"&pos="+pos,head);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
			case R.id.die_queInfoTitle_tv:
				// The list is hidden again by the item click handler after a pick.
				home_data_sel.setVisibility(View.VISIBLE);
				break;
		default:
			break;
		}
	}


}
