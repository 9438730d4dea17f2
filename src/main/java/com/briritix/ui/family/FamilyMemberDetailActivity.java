/*
 * Shows one family member, chosen by the "pos" extra. Each onResume fetches that member in the
 * background with getMember(pos), stores it in memberVo, and loads the image, completion tip and
 * title. Three click listeners pass pos and fields of memberVo on to the profile, monitor and
 * health-info screens. Until the first fetch finishes, memberVo is an empty FamilyMemberNewVo.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;

public class FamilyMemberDetailActivity extends Activity{


	/**
	 * Starts as an empty object so the listeners have a value before the first fetch; every fetch
	 * replaces it.
	 */
	private FamilyMemberNewVo memberVo = new FamilyMemberNewVo();
    private Integer pos;
    private Context context;
    private LinearLayout leftbt;
    private TextView title;
    private TextView description;
    private LinearLayout tipLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_detail);
        // Falls back to 0 when the intent carries no "pos".
        pos      = getIntent().getIntExtra("pos", 0);
		context  = this;
        description = (TextView) findViewById(R.id.family_member_detail_description);
		title = (TextView) findViewById(R.id.title);
        tipLayout = (LinearLayout) findViewById(R.id.family_member_tip);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.family_member_detail_img).setOnClickListener(baseInfoListener);
        findViewById(R.id.family_member_health).setOnClickListener(healthMonitorListener);
        findViewById(R.id.family_member_healthData).setOnClickListener(healthDataListener);
	}

    @Override
    public void onResume(){
        super.onResume();
        new WinAsyncTask<Integer,Integer,FamilyMemberNewVo>(){
            @Override
            protected FamilyMemberNewVo doInBackgroundTask(Integer... params) throws Exception {
                return ApiService.getHttpService().getMember(pos);
            }

            @Override
            protected void onPostExecuted(FamilyMemberNewVo result) {
                // Assigned before the null check, so a null result also replaces the current
                // value.
                memberVo = result;
                System.out.println("result______:"+memberVo);
                // Any exception while updating the views is caught and ignored, leaving the screen
                // as it was.
                try{
                    if (result!=null){
                        // Image URL is serverUrl, then the download path, then the file name from
                        // getImg().
                        ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+result.getImg(), (ImageView)findViewById(R.id.family_member_detail_img));
                        // The tip stays visible only while the member's profile is not complete.
                        if ( result.getIsCompleted()){
                            tipLayout.setVisibility(View.GONE);
                        }else{
                            tipLayout.setVisibility(View.VISIBLE);
                        }
                        title.setText(result.getCallName());
                    }else{
                        Toast.makeText(FamilyMemberDetailActivity.this,"获取失败",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                }
            }

            @Override
            protected void cancelProgressDlg() {

            }
        }.execute();
    }

    public View.OnClickListener baseInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("pos", pos);
            mBundle.putString("callName", memberVo.getCallName());
            mBundle.putString("health",memberVo.getHealthId());
            System.out.println("error___:"+memberVo.getHealthId());
            // only the logged-in user's own profile gets its health id passed on
            if (memberVo.getHealthId()!=null&&memberVo.getHealthId().equals(PrefInstance.getInstance(context).getString("uidNo", ""))){
                mBundle.putString("health",memberVo.getHealthId());
                FlowHelper.go2Profile(context, ProfileBaseInfoActivity.class, mBundle);
            }else{
                mBundle.putString("health","");
                FlowHelper.go2Profile(context, ProfileBaseInfoActivity.class, mBundle);
            }
        }
    };
    public View.OnClickListener healthMonitorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mBundle = new Bundle();
            mBundle.putString("name", memberVo.getCallName());
            mBundle.putInt("pos", pos);
            mBundle.putString("monName", "");
            FlowHelper.go2Profile(context, FamilyNewMonitor2Activity.class, mBundle);
        }
    };
    public View.OnClickListener healthDataListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("----:"+String.valueOf(pos)+"---"+memberVo.getCallName());
            Bundle mBundle = new Bundle();
            // pos goes as a string, the same way FamilyMemberAddRecultActivity sends it.
            mBundle.putString("pos", String.valueOf(pos));
            // Type-1 members get "2"; others get "1" when their health id matches the stored
            // "uidNo", else "3". For example, type 0 with a matching id gives "1".
            mBundle.putString("type", memberVo.getType() == 1 ? "2" : PrefInstance.getInstance(context).getString("uidNo", "").equals(memberVo.getHealthId()) ? "1" : "3");
            mBundle.putString("callName",memberVo.getCallName());
            FlowHelper.go2Profile(context, FamilyMemberHealthInfoActivity.class, mBundle);
        }
    };
}
