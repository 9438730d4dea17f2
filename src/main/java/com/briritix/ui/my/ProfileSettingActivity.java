/*
 * Settings screen that toggles a message-notification flag stored in the "isOn" preference, opens
 * the change-password, cache-clearing, about and advanced screens, and logs the user out. Butter
 * Knife binds advance and notice_setting, while the other views are looked up by id. Both logout
 * and a successful password change finish with RESULT_OK.
 */
package com.briritix.ui.my;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.ProfileChangePasswordActivity;
import com.briritix.ui.family.SelectDelWindow;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

public class ProfileSettingActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout changePwdLayout;
    RelativeLayout deleteCachefoLayout;
    RelativeLayout loginOut;
    RelativeLayout profile_about;
    @Bind(R.id.advance)RelativeLayout advance;
    Switch infoSwitch;
    private LinearLayout leftbt;
    ProfileVo profileVo;
    private TextView profile_info_switch;
    /**
     * In-memory copy of the "isOn" preference; loaded in onCreate and flipped on each
     * notice_setting tap.
     */
    private boolean ison = true;
    private Integer pos;
    @Bind(R.id.notice_setting) RelativeLayout notice_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        // Must run before the advance and notice_setting calls below, because those fields are
        // only filled by the binder.
        ButterKnife.bind(this);
        advance.setOnClickListener(this);
        changePwdLayout = (RelativeLayout) findViewById(R.id.profile_changePwd);
        deleteCachefoLayout = (RelativeLayout) findViewById(R.id.profile_deleteCache);
        loginOut = (RelativeLayout) findViewById(R.id.profile_login_out);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        profile_info_switch = (TextView) findViewById(R.id.profile_info_switch);
        profile_about = (RelativeLayout) findViewById(R.id.profile_about);
        // Defaults to off when the preference has never been saved.
        boolean is_on = PrefInstance.getInstance(this).getBoolean("isOn",false);
        ison = is_on;
        if(is_on){
        	profile_info_switch.setBackgroundResource(R.drawable.btn_switch_on);
        }else{
        	profile_info_switch.setBackgroundResource(R.drawable.btn_switch_off);
        }
        notice_setting.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		MobclickAgent.onEvent(ProfileSettingActivity.this, "shezhi_xiaoxitongzhi");
        			// The flag is flipped first, then the matching drawable and preference value
        			// are written, so the switch image and the stored value agree after every tap.
        			ison=!ison;
        			if(ison){
        				profile_info_switch.setBackgroundResource(R.drawable.btn_switch_on);
        				PrefInstance.getInstance(ProfileSettingActivity.this).saveBoolean("isOn", true);
        			}else{
        				profile_info_switch.setBackgroundResource(R.drawable.btn_switch_off);
        				PrefInstance.getInstance(ProfileSettingActivity.this).saveBoolean("isOn", false);
        			}
        			
        	}	
        });
        leftbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        changePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileSettingActivity.this, ProfileChangePasswordActivity.class);
                // Request code 2 is matched in onActivityResult to close this screen after the
                // password is changed.
                startActivityForResult(intent, 2);
            }
        });
        deleteCachefoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	MobclickAgent.onEvent(ProfileSettingActivity.this, "shezhi_qingchuhuancun");
            	Intent mIntent = new Intent(ProfileSettingActivity.this, SelectDelWindow.class);
            	mIntent.putExtra("type", "1");
    			startActivity(mIntent);
    			// Opens SelectDelWindow with the activity_up enter animation and no exit
    			// animation.
    			overridePendingTransition(R.anim.activity_up, 0);
            }
        });
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The logout request runs in the background. Failures are only printed and the
            	// result is ignored, and the local cleanup below runs at once without waiting for
            	// it.
            	new AsyncTask<Object, Integer, SmsVo>() {
					@Override
					protected SmsVo doInBackground(Object... params) {
						SmsVo token = null;
						try {
							token = ApiService.getHttpService().logout();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return token;
					}
					@Override
					protected void onPostExecute(SmsVo result) {
					}
            	}.execute();
            	// Local session state is cleared whether or not the server call succeeds:
            	// Config.dizease, auto-login, the saved password and the stored token.
            	Config.dizease.clear();
            	PrefInstance.getInstance(ProfileSettingActivity.this).saveBoolean("isAutoLogin", false);
            	PrefInstance.getInstance(ProfileSettingActivity.this).saveString("uinPassword", "");
            	User.writeTocken("");
                // Returns RESULT_OK to whichever activity started this screen for a result.
                setResult(RESULT_OK, new Intent());                
                finish();
            }
        });
        profile_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Intent mIntent = new Intent(ProfileSettingActivity.this,AboutActivity.class);
        		startActivity(mIntent);
            }
        });
    }
    /**
     * Only request code 2 with RESULT_OK is acted on: it passes RESULT_OK up and closes this
     * screen, the same result logout gives. Every result still reaches super afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 2:
                setResult(RESULT_OK, new Intent());                
                finish();

                break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Handles only the advance row, whose listener is this activity; the other rows have their own
     * anonymous listeners.
     */
    @Override
	public void onClick(View v) {
    	
		switch (v.getId()) {
		case R.id.advance:
			Intent intent = new Intent(this, AdvanceUpActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}
}
