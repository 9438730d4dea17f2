package com.briritix.ui.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.app.FlowHelper;
import com.briritix.bean.Config;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.PushObjectVo;
import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;
import com.briritix.ui.family.FamilyInviteActivity;
import com.briritix.ui.family.FamilyMemberHealthInfoActivity;
import com.briritix.ui.family.ProfileBaseInfoActivity;
import com.briritix.ui.login.LoginActivity;
import com.briritix.util.StringUtil;
import com.briritix.util.User;

import retrofit.RetrofitError;

public class ProfileFmA extends Activity{
	private static final String TAG = "ProfileFm";

	public static TextView healthId;
	public static String mes="";
	
	
	RelativeLayout baseInfoLayout;
	RelativeLayout healthInfoLayout;
	RelativeLayout setting,message,profile_fovirate;
	
	LinearLayout baseInfoTip; // 需要完善基本信息的提示
	Switch infoSwitch;

	ProfileVo profileVo;
	TextView realname;
	ImageView healthImg;
	private TextView leftbt;
	private TextView title;
	private TextView rightbt;
	private RelativeLayout profile_invitation;
	private RelativeLayout meg_bg;
	private TextView meg_num;
	private Integer pos;
	private int mesnum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		healthImg=(ImageView) findViewById(R.id.profile_img);
		realname=(TextView) findViewById(R.id.profile_realName);
		healthId=(TextView) findViewById(R.id.profile_healthId);
		leftbt=(TextView) findViewById(R.id.leftbt);
		title=(TextView) findViewById(R.id.title);
		rightbt=(TextView) findViewById(R.id.rightbt);
		meg_bg=(RelativeLayout) findViewById(R.id.meg_bg);
		meg_num=(TextView) findViewById(R.id.meg_num);
		title.setText("我");
		leftbt.setVisibility(View.GONE);
		rightbt.setVisibility(View.GONE);
		infoSwitch = (Switch) findViewById(R.id.profile_info_switch);
		healthInfoLayout=(RelativeLayout) findViewById(R.id.profile_healthInfo);
		baseInfoLayout= (RelativeLayout) findViewById(R.id.profile_baseInfo);
		setting=(RelativeLayout) findViewById(R.id.profile_health_setting);
		message=(RelativeLayout) findViewById(R.id.profile_msg);
		profile_invitation=(RelativeLayout) findViewById(R.id.profile_invitation);
		profile_fovirate=(RelativeLayout) findViewById(R.id.profile_fovirate);
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ProfileFmA.this,ProfileSettingActivity.class);
				startActivityForResult(intent, 2);
			}
		});
		
		healthInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(profileVo!=null&&profileVo.getUserId()!=null){
					Bundle mBundle=new Bundle();
					mBundle.putString("pos",profileVo.getUserId()+"");
					mBundle.putString("callName", "我的健康信息");
					mBundle.putString("type", "1");
					FlowHelper.go2Profile(ProfileFmA.this, FamilyMemberHealthInfoActivity.class,mBundle);
				}
			}
		});
		
		message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				meg_bg.setVisibility(View.GONE);
				mesnum=0;
				meg_num.setText(mesnum+"");
				FlowHelper.go2Profile(ProfileFmA.this, FamilyInviteActivity.class);
			}
		});
		
		baseInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(profileVo!=null&&profileVo.getUserId()!=null){
					Intent intent = new Intent(ProfileFmA.this, ProfileBaseInfoActivity.class);
					intent.putExtra("health", "1");
					intent.putExtra("pos",profileVo.getUserId());
					intent.putExtra("callName", "我的基本信息");
					startActivityForResult(intent, 1);

				}
			}
		});
	
		IntentFilter mFilter = new IntentFilter();  
        mFilter.addAction("com.task.receviemes");  
        registerReceiver(broadcastReceiver, mFilter); 
		
		profile_invitation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent=new Intent(ProfileFmA.this,ShareWeiXin.class);
				mIntent.putExtra("type", "1");
				startActivity(mIntent);
				
				overridePendingTransition(R.anim.activity_up, 0);
			}
		});
		
		profile_fovirate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(ProfileFmA.this, Myfavrite.class);
				startActivity(mIntent);
			}
		});
		
		
		try {
			new AsyncTask<Integer, Integer, ProfileVo>() {

				@Override
				protected ProfileVo doInBackground(Integer... params) {

					try {
						return ApiService.getHttpService().getProfileInfo();
					} catch (RetrofitError e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(final ProfileVo result) {
					if (result != null) {
						Config.profileVo = result;
							profileVo = result;
							
							if (StringUtil.isNotNull(profileVo.getImgUrl())){
								
								ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+profileVo.getImgUrl(), healthImg);
								
								}
							healthId.setText("健康号："+profileVo.getName());

					}
				}
			}.execute();
		} catch (Exception e) {
		}
		
	}
	 private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {    

	        @Override  
	        public void onReceive(Context context, Intent intent) {

	        	String receive=intent.getStringExtra("receive");
	            if(intent.getAction().equals("com.task.receviemes")){  
	            	  	Gson gson=new Gson();
	                    PushObjectVo push=gson.fromJson(receive, PushObjectVo.class);
	                    int type=push.getType();
	            		String token=push.getToken();
	            		String body=push.getBody();
	            		 switch (type){
	                     case 7://家人有新的动态信息，显示消息数
	                    	 if(token.equals(User.readTocken())){
	                    	 meg_bg.setVisibility(View.VISIBLE);
	                    	 mesnum=mesnum+Integer.valueOf(body);
	                    	 meg_num.setText(mesnum+"");
	                    	 }
	                    	 break;

	                     default:break;
	                 }
	           
	                
	            }
	        }  
	    }; 
	    
	    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				Intent intent1 =  new Intent();
		        intent1.setAction("com.task.receviefamily");   
		        sendBroadcast(intent1);  
				try {
					new AsyncTask<Integer, Integer, ProfileVo>() {

						@Override
						protected ProfileVo doInBackground(Integer... params) {
							try {
								System.out.println("jjjjjjjjjjjj_____:"+ApiService.getHttpService().getProfileInfo());
								return ApiService.getHttpService().getProfileInfo();
							} catch (RetrofitError e) {
								return null;
							}
						}

						@Override
						protected void onPostExecute(final ProfileVo result) {
							if (result != null) {
								Config.profileVo = result;
								try {	
									profileVo = Config.profileVo;

									if (StringUtil.isNotNull(profileVo.getImgUrl())){
										
										ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+profileVo.getImgUrl(), healthImg);
										}else if (StringUtil.isNotNull(profileVo.getGender())) {

									}

									healthId.setText("健康号："+profileVo.getName());
								} catch (Exception e) {
								}
							}
						}
					}.execute();
				} catch (Exception e) {
				}
				break;
			case 2:
				Intent intent=new Intent(this,LoginActivity.class);
				    startActivity(intent);
				    finish();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

}
