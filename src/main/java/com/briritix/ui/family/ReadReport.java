/*
 * Shows a server-rendered report for the reportid extra in a WebView, with a back button, a share
 * button and a myreport banner. onCreate reads five intent extras, then findView wires the clicks,
 * sets up and loads the WebView, and starts a background fetch of family members. The myreport
 * banner is hidden when Config.famList has more than 8 entries, when the fetch returns 8 or more
 * type-1 members, or when FamilyMemberDetailNew.type is "3". Leaving by the back key or leftbt
 * finishes this screen and, when intype is "2", opens FamilyMemberDetailNew for userid.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;

import java.util.ArrayList;
import java.util.List;

public class ReadReport extends Activity implements View.OnClickListener
{
	private LinearLayout leftbt;
	private WebView webview;
	private RelativeLayout myreport;
	private TextView share;
	/**
	 * These extras are read in onCreate; intype and call are later compared with equals, so the
	 * caller has to supply both.
	 */
	private String reportid = "";
	private String intype = "";
	private String userid = "";
	private String call = "";
	private String urlimage = "";

	/**
	 * Collects the type-1 members from the fetch; its size decides whether myreport is hidden.
	 */
	private List<FamilyMemberNewVo> familyMemberList2 = new ArrayList<FamilyMemberNewVo>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report);

		reportid = getIntent().getStringExtra("reportid");
		intype = getIntent().getStringExtra("intype");
		userid = getIntent().getStringExtra("userid");
		call = getIntent().getStringExtra("call");
		urlimage = getIntent().getStringExtra("urlimage");
		// Must run after the extras are read, because the page URL is built from reportid.
		findView();
	}

	private void findView()
	{

		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		webview = (WebView) findViewById(R.id.webview);
		myreport = (RelativeLayout) findViewById(R.id.myreport);
		share = (TextView) findViewById(R.id.share);

		leftbt.setOnClickListener(this);
		myreport.setOnClickListener(this);
		share.setOnClickListener(this);

		// Hides the banner when the cached list has more than 8 entries; the fetched list below
		// hides it at 8 or more.
		if (Config.famList.size() > 8)
		{
			myreport.setVisibility(View.GONE);
		}

		WebSettings webSettings = webview.getSettings();
		webview.getSettings().setJavaScriptEnabled(true);

		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setUseWideViewPort(true);
		// Opens the page at 120 percent zoom.
		webview.setInitialScale(120);
		webview.setWebChromeClient(new WebChromeClient()
		{
		});

		// For example, reportid "17" loads serverUrl + "report.html?rptId=17".
		webview.loadUrl(ApiService.serverUrl + "report.html?rptId=" + reportid);

		// The member list is fetched in doInBackgroundTask, and its result is applied to the
		// banner in onPostExecuted.
		new WinAsyncTask<Object, Integer, FamilyHomeVo>()
		{

			@Override
			protected FamilyHomeVo doInBackgroundTask(Object... params) throws Exception
			{
				return ApiService.getHttpService().getMembersNew();
			}

			@Override
			protected void onPostExecuted(FamilyHomeVo result)
			{
				if (result != null)
				{
					// Members are examined only when hasReport is 1; a result of 0 or any other
					// value leaves the banner unchanged.
					if (result.getHasReport() == 0)
					{

					}
					else if (result.getHasReport() == 1)
					{

						for (FamilyMemberNewVo familyMemberVo : result.getFamliyMembers())
						{
							if (familyMemberVo.getType() == 0)
							{

							}
							else if (familyMemberVo.getType() == 1)
							{
								familyMemberList2.add(familyMemberVo);
							}
						}

						// For example, 8 type-1 members hide the banner, while 7 leave it as it
						// is.
						if (familyMemberList2.size() >= 8)
						{
							myreport.setVisibility(View.GONE);
						}

					}
				}
			}
		}.execute();

		// Runs right after execute, before the fetch returns; any of these checks can hide the
		// banner, and none of them shows it again.
		if (FamilyMemberDetailNew.type.equals("3"))
		{
			myreport.setVisibility(View.GONE);
			share.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();


		// Handles only the first ACTION_DOWN of a back press; repeats and key-up events go to the
		// default dispatch.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
		{

			// finish only marks this activity for closing, so the startActivity call below still
			// takes effect.
			finish();

			if (intype.equals("2"))
			{
				// An empty call or the literal 我 opens the own-profile view (type "1", call 我, no
				// image); any other call opens type "2" with the received call and image.
				if (call.equals("") || call.equals("我"))
				{
					Intent intent = new Intent(this, FamilyMemberDetailNew.class);
					intent.putExtra("type", "1");
					intent.putExtra("pos", userid);
					intent.putExtra("call", "我");
					intent.putExtra("urlimage", "");
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this, FamilyMemberDetailNew.class);
					intent.putExtra("type", "2");
					intent.putExtra("pos", userid);
					intent.putExtra("call", call);
					intent.putExtra("urlimage", urlimage);
					startActivity(intent);
				}
			}

			// Because super is not called, the default back handling never runs for this press.
			return false;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.myreport:

			// Tapping the banner just dismisses it.
			myreport.setVisibility(View.GONE);

			break;
		case R.id.leftbt:

			// Same navigation as the back key in dispatchKeyEvent; the two blocks have to stay in
			// step.
			finish();

			if (intype.equals("2"))
			{
				if (call.equals("") || call.equals("我"))
				{
					Intent intent = new Intent(this, FamilyMemberDetailNew.class);
					intent.putExtra("type", "1");
					intent.putExtra("pos", userid);
					intent.putExtra("call", "我");
					intent.putExtra("urlimage", "");
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this, FamilyMemberDetailNew.class);
					intent.putExtra("type", "2");
					intent.putExtra("pos", userid);
					intent.putExtra("call", call);
					intent.putExtra("urlimage", urlimage);
					startActivity(intent);
				}
			}

			break;

		case R.id.share:

			Intent mIntent = new Intent(this, ShareWeiXin.class);
			mIntent.putExtra("type", "4");
			// Shares the same URL that the WebView loaded.
			mIntent.putExtra("urls", ApiService.serverUrl + "report.html?rptId=" + reportid);
			mIntent.putExtra("title", getResources().getString(R.string.report));
			mIntent.putExtra("content", getResources().getString(R.string.report));
			startActivity(mIntent);
			// Slides the share screen up, with no exit animation for this one.
			overridePendingTransition(R.anim.activity_up, 0);

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Analytics session tracking is paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
