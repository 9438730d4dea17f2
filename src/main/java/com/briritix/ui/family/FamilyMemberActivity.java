/*
 * Shows the server's family members in two lists: members of type 0 go in the first list and
 * members of type 1 in the second. Every onResume calls refresh(), which fetches the members in
 * the background. It then drops repeated health ids, refills both lists and Config.famList, shows
 * or hides the invite and create panels, and installs fresh adapters. Tapping a row opens
 * FamilyMemberDetailActivity with that member's name, call name, position and image. Long-pressing
 * a row opens a confirmation dialog, and the header buttons either close the screen or open the
 * add menu.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.FamilyMemberListAdapter;
import com.briritix.util.DialogHelper;
import com.briritix.util.NoScrollListview;
import com.briritix.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyMemberActivity extends Activity  implements View.OnClickListener{


    private Context context;
	LinearLayout inviteBtn;
	LinearLayout createBtn;
	NoScrollListview listView;
	NoScrollListview listView2;
    private LinearLayout leftbt;
    private LinearLayout rightbt;
    LinearLayout inviteLayout;
    LinearLayout createLayout;
    /**
     * Backs the first list view and holds type-0 members; the adapters and click listeners read
     * this same instance, so refresh() clears and refills it in place.
     */
    List<FamilyMemberNewVo> familyMemberList = new ArrayList<FamilyMemberNewVo>();
    /**
     * Backs the second list view and holds type-1 members, and is refilled in place just like
     * familyMemberList.
     */
    List<FamilyMemberNewVo> familyMemberList2 = new ArrayList<FamilyMemberNewVo>();
	FamilyMemberListAdapter familyMemberListAdapter;
	FamilyMemberListAdapter familyMemberListAdapter2;
    /**
     * Type code for members shown in the first list; type 1 goes to the second list, and any other
     * type appears in neither.
     */
    private static final int NOT_ATTENTION    = 0;
    private ProgressDialog progressDlg;
    /**
     * Health ids already placed during the current refresh; only the keys matter, and every value
     * is an empty string.
     */
    private Map<String,String> healthMap = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;
		setContentView(R.layout.activity_family_member);
		inviteLayout = (LinearLayout) findViewById(R.id.family_member_invite);
		createLayout = (LinearLayout) findViewById(R.id.family_member_create);
		inviteBtn = (LinearLayout) findViewById(R.id.family_member_invite_btn);
		createBtn = (LinearLayout) findViewById(R.id.family_member_create_btn);
		listView = (NoScrollListview) findViewById(R.id.family_member_list);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        rightbt = (LinearLayout) findViewById(R.id.rightbt);
        leftbt.setOnClickListener(this);
        rightbt.setOnClickListener(this);
		// The adapter wraps the field's list instance, so later changes to familyMemberList show
		// up after notifyDataSetChanged().
		familyMemberListAdapter = new FamilyMemberListAdapter(this,familyMemberList);

		listView2 = (NoScrollListview) findViewById(R.id.family_member_list2);
		familyMemberListAdapter2 = new FamilyMemberListAdapter(this,familyMemberList2);

		listView.setAdapter(familyMemberListAdapter);
		listView2.setAdapter(familyMemberListAdapter2);
        // Row index i indexes familyMemberList directly, while "pos" carries the member's own
        // position, which the detail screen passes to getMember().
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle mBundle = new Bundle();
                mBundle.putString("name", familyMemberList.get(i).getName());
                mBundle.putString("callName", familyMemberList.get(i).getCallName());
                mBundle.putInt("pos", familyMemberList.get(i).getPosition());
                mBundle.putString("img",familyMemberList.get(i).getImg());
                FlowHelper.go2Profile(FamilyMemberActivity.this, FamilyMemberDetailActivity.class, mBundle);
                System.out.println("sss_______:"+familyMemberList.get(i).getName()+"---"+familyMemberList.get(i).getCallName()+"---"+familyMemberList.get(i).getPosition()+"---"+familyMemberList.get(i).getImg());
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle mBundle = new Bundle();
                mBundle.putString("name", familyMemberList2.get(i).getName());
                mBundle.putString("callName", familyMemberList2.get(i).getCallName());
                mBundle.putInt("pos", familyMemberList2.get(i).getPosition());
                mBundle.putString("img",familyMemberList2.get(i).getImg());
                FlowHelper.go2Profile(FamilyMemberActivity.this, FamilyMemberDetailActivity.class, mBundle);
                System.out.println("sss_______:"+familyMemberList2.get(i).getName()+"---"+familyMemberList2.get(i).getCallName()+"---"+familyMemberList2.get(i).getPosition()+"---"+familyMemberList2.get(i).getImg());
            }
        });

		// Both long-press listeners are field initializers, so they already exist by the time
		// onCreate runs.
		listView.setOnItemLongClickListener(longClickListener);
		listView2.setOnItemLongClickListener(longClickListener2);
		inviteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Bundle mBundle = new Bundle();
				 FlowHelper.go2Profile(context, FamilyMemberAddMenuActivity.class, mBundle);
			}
		});
		createBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Bundle mBundle = new Bundle();
				 FlowHelper.go2Profile(context, FmailyCreateMemberActivity.class, mBundle);
			}
		});
	}
    /**
     * Creates the dialog on first use and re-shows the same instance on later calls.
     */
    private void progressDlg() {

        if (progressDlg == null) {
            progressDlg = DialogHelper.showProgress("正在加载数据...", this);
        }
        progressDlg.setCancelable(true);
        progressDlg.show();
    }


    private void cancelDlg() {
        if (progressDlg != null) {
            progressDlg.cancel();
        }
    }

    /**
     * Reloads both lists from the server; runs on every onResume and shows the loading dialog
     * until the task's cancelProgressDlg hook closes it.
     */
    private void refresh() {
        progressDlg();
        long time = 0;
        // When nothing is stored yet (0), the current time is used; either way the value is saved
        // back, so it is written once and then kept unchanged on later calls.
        time = PreferenceUtil.getInstance(this).getLong("member_last_time",0);
        if (time == 0){
            time = new Date().getTime();
            CharSequence timeStr = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            timeStr.toString();
        }else{
            CharSequence timeStr = DateFormat.format("yyyy-MM-dd kk:mm:ss", time);
            String resultTime = timeStr.toString();
        }
        PreferenceUtil.getInstance(this).saveLong("member_last_time",time);
        // A fresh map for each refresh, so dedup starts empty instead of hiding members seen on an
        // earlier load.
        healthMap = new HashMap<String, String>();
        new WinAsyncTask<Object, Integer, FamilyHomeVo>() {

            @Override
            protected FamilyHomeVo doInBackgroundTask(Object... params) throws Exception {
                // Runs off the UI thread through WinAsyncTask; its result is handed to
                // onPostExecuted.
                return ApiService.getHttpService().getMembersNew();
            }

            @Override
            protected void onPostExecuted(FamilyHomeVo result) {
                // All three lists are cleared before refilling, so repeated resumes do not pile up
                // duplicate rows.
                familyMemberList.clear();
                familyMemberList2.clear();
                Config.famList.clear();
                for(FamilyMemberNewVo familyMemberVo : result.getFamliyMembers()){
                    // members already listed under the same health id are skipped
                    if(!healthMap.containsKey(familyMemberVo.getHealthId())){
                        if (familyMemberVo.getType() == NOT_ATTENTION){
                            System.out.println("result11____:"+familyMemberVo.getName());
                            familyMemberList.add(familyMemberVo);
                            // A type-0 member whose call name equals this fixed label is also
                            // added to Config.famList, ahead of the type-1 members appended after
                            // the loop.
                            if (familyMemberVo.getCallName().equals("我")){
                                Config.famList.add(familyMemberVo);
                            }
                        }else if(familyMemberVo.getType() == 1){
                            familyMemberList2.add(familyMemberVo);
                            System.out.println("result22____:"+familyMemberVo.getName());
                        }
                        // The id is recorded whatever the member's type, so only the first entry
                        // wins: ids A (type 0) then A (type 1) leave A only in the first list.
                        healthMap.put(familyMemberVo.getHealthId(),"");
                    }
                }
                // Config.famList ends up as the matching type-0 entries followed by every type-1
                // member.
                Config.famList.addAll(familyMemberList2);
                familyMemberListAdapter.notifyDataSetChanged();
                familyMemberListAdapter2.notifyDataSetChanged();
                // Panels appear when the first list has at most one row and the second is empty: 1
                // and 0 shows them, while 2 and 0 or 1 and 1 hides them.
                if (familyMemberList.size()<=1&&familyMemberList2.size()==0){
                    inviteLayout.setVisibility(View.VISIBLE);
                    createLayout.setVisibility(View.VISIBLE);
                }else{
                    inviteLayout.setVisibility(View.GONE);
                    createLayout.setVisibility(View.GONE);
                }
                // The new adapters wrap the same list instances the click listeners index, so row
                // positions stay aligned.
                familyMemberListAdapter = new FamilyMemberListAdapter(FamilyMemberActivity.this,familyMemberList);
                familyMemberListAdapter2 = new FamilyMemberListAdapter(FamilyMemberActivity.this,familyMemberList2);
                listView.setAdapter(familyMemberListAdapter);
                listView2.setAdapter(familyMemberListAdapter2);
            }
            @Override
            protected void cancelProgressDlg() {
                cancelDlg();
            }
        }.execute();
    }

	
	public AdapterView.OnItemLongClickListener longClickListener =new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {
            // The last row of the first list ignores long-press by returning false, e.g. index 2
            // when there are 3 rows.
            if (familyMemberList.size()-1==arg2){
                return false;
            }
            String memberName = "";
            // The dialog title falls back to the health id when the member has no name.
            if (familyMemberList.get(arg2).getName()!=null){
                memberName = familyMemberList.get(arg2).getName();
            }else{
                memberName = familyMemberList.get(arg2).getHealthId();
            }
			 AlertDialog dialog = new AlertDialog.Builder(context)
	  		.setTitle("取消关注 " +memberName)
	  		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	  			  public void onClick(DialogInterface dialog, int whichButton) {
	  			   }
	  			  }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
	  			  public void onClick(DialogInterface dialog, int whichButton) {
	  			   }}).show();;
			return true;
		}
	};
    public AdapterView.OnItemLongClickListener longClickListener2 =new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
            // Rows in the second list are titled by call name rather than name.
            String memberName = familyMemberList2.get(arg2).getCallName();
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("删除 " +memberName)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }}).show();;
            return true;
        }
    };

    @Override
    public void onResume(){
        // Reloading here also refreshes the lists when the user returns from the detail or add
        // screens.
        refresh();
        super.onResume();
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        // leftbt closes the screen; rightbt opens the same add menu as inviteBtn, but through an
        // explicit Intent.
        switch (view.getId()){
            case R.id.leftbt:
                this.finish();
                break;
            case R.id.rightbt:
                intent = new Intent(this,FamilyMemberAddMenuActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
