/*
 * Shows a server article, chosen by the docid intent extra, in a WebView and lets the user save or
 * remove it or hand it to a share screen. The "type" extra sets the starting state: "2" means not
 * saved, and any other value means saved. The is_farvite flag, set in onCreate and read in
 * onClick, picks which request the toggle button sends. A successful save changes the icon and
 * flag, while a successful removal closes the screen. Requests run in a background AsyncTask, and
 * their results are handled back on the UI thread.
 */
package com.briritix.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class FavriteDetail extends Activity implements View.OnClickListener{
	private LinearLayout leftbt;
	private WebView  webview;
	/**
	 * Article id from the intent, used in the detail URL and passed through Integer.valueOf for
	 * save and remove requests, so those requests need a numeric value.
	 */
	private String docid="";
	private List<FamilyMemberNewVo> familyMemberList2 = new ArrayList<FamilyMemberNewVo>();
	private String type="";
	private TextView isfarvite;
	private TextView share;
	/**
	 * True when the article counts as already saved, so the next toggle tap sends a remove request
	 * instead of a save.
	 */
	private boolean is_farvite=false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favrite_detail);
		type=this.getIntent().getStringExtra("type");
		docid=this.getIntent().getStringExtra("docid");
		findView();
		
		  // Only "2" starts unsaved with the unsaved icon; both branches load the same URL, e.g.
		  // id 15 gives serverUrl + "/index/getNewDetail?id=15".
		  if(type.equals("2")){
			  this.is_farvite=false;
			  isfarvite.setBackgroundResource(R.drawable.icon_com_coll_n);
			  this.webview.loadUrl( ApiService.serverUrl+"/index/getNewDetail?id="+docid);
		  }else{
			  this.is_farvite=true;
			  this.webview.loadUrl( ApiService.serverUrl+"/index/getNewDetail?id="+docid);
			  
		  }
	}

	/**
	 * Binds the views, registers this activity for all three clickable views and configures the
	 * WebView, so it must run after setContentView.
	 */
	private void findView() {
		leftbt= (LinearLayout) this.findViewById(R.id.leftbt);
		webview=(WebView) this.findViewById(R.id.webview);
		isfarvite=(TextView) this.findViewById(R.id.isfarvite);
		share=(TextView) this.findViewById(R.id.share);
		leftbt.setOnClickListener(this);
		isfarvite.setOnClickListener(this);
		share.setOnClickListener(this);
		//webview
		WebSettings webSettings = this.webview.getSettings();
		this.webview.getSettings().setJavaScriptEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		this.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webview.getSettings().setUseWideViewPort(true);//设置是否使用宽Viewport,默认为true
		// Sets the page's initial zoom to 120 percent.
		webview.setInitialScale(120);
		this.webview.setWebChromeClient(new WebChromeClient());
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			this.finish();
			break;
		case R.id.share:
			Intent mIntent = new Intent(FavriteDetail.this, ShareWeiXin.class);
			mIntent.putExtra("type", "3");
			// The share screen gets the same detail URL plus the title and content extras copied
			// unchanged from this screen's intent.
			mIntent.putExtra("urls",  ApiService.serverUrl+"/index/getNewDetail?id="+docid);
			mIntent.putExtra("title", this.getIntent().getStringExtra("title"));
			mIntent.putExtra("content", this.getIntent().getStringExtra("content"));

			startActivity(mIntent);
			overridePendingTransition(R.anim.activity_up, 0);
			break;
		case R.id.isfarvite:
			if(is_farvite){
				MobclickAgent.onEvent(this, "shoucang_shanchu");
				  new AsyncTask<Integer, Integer, SmsVo>(){
						@Override
						protected SmsVo doInBackground(Integer... params) {
							try {
								// A RetrofitError becomes null, which onPostExecute ignores
								// without telling the user.
								return ApiService.getHttpService().delfavrite(Integer.valueOf(docid));
							} catch (RetrofitError e) {
								return null;
							}
						}
						@Override
						protected void onPostExecute(SmsVo result) {
							if (result!=null) {
								// Code 0 means the removal succeeded and the screen closes; any
								// other code shows the server's info text as a toast.
								if (result.getCode()==0) {
									FavriteDetail.this.finish();
								}else {
									Toast.makeText(FavriteDetail.this, result.getInfo(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					}.execute();
			}else{
				MobclickAgent.onEvent(this, "zixunwenzhang_shoucang");
				  new AsyncTask<Integer, Integer, SmsVo>(){
						@Override
						protected SmsVo doInBackground(Integer... params) {
							try {
								return ApiService.getHttpService().favrite(Integer.valueOf(docid));
							} catch (RetrofitError e) {
								return null;
							}
						}
						@Override
						protected void onPostExecute(SmsVo result) {
							if (result!=null) {
								if (result.getCode()==0) {
									// Switching icon and flag together makes the next tap send a
									// remove request.
									isfarvite.setBackgroundResource(R.drawable.icon_com_coll);
									FavriteDetail.this.is_farvite=true;
								}else {
									Toast.makeText(FavriteDetail.this, result.getInfo(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					}.execute();
			}

			break;
			default:
				break;
		}
		
	}
	
	
}
