/*
 * Builds a family screen that, each time it resumes, reloads the avatar from Config.profileVo and
 * fetches a FamilyHomeVo through ApiService. The result is split into the user's own entry, the
 * members from getFamliyCreateMembers and the members from getFamliyMembers. findview runs once
 * from onCreate: it binds the views, routes every clickable view to onClick and registers a
 * broadcast receiver that onDestroy unregisters. The refresh callback switches between empty and
 * filled layouts, sizes the two grids, rebuilds their adapters and refills the shared
 * Config.famList. onClick and the grid item listeners read the lists filled by the last refresh
 * and start other family screens with string extras.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FamilyHomeNewAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.RoundImageView;
import com.briritix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * The activity is its own click listener, so one switch in onClick handles the back area, the
 * avatar, both report rows, both add links and the seven preset buttons.
 */
public class FamilyMyHomeMemberActivity extends Activity implements View.OnClickListener{
	private RoundImageView img ;
	private LinearLayout noreport,hasrepaort,nofamily_sel1,nofamily_sel2,family_member,has_relevance,leftbt;
	private RelativeLayout myreport,familyreport;
	private TextView longline,shortline,nofamily_text,addmember,addrelevance,addmembertext,addrelevancetext;
	private Button sel1,sel2,sel3,sel4,sel5,sel6,sel7;
	private ProgressDialog progressDlg;//进度ProgressDialog
	/**
	 * Holds the members from getFamliyMembers, which are shown in family_home_item2 and looked up
	 * by grid position. Each successful refresh replaces the list reference rather than refilling
	 * it.
	 */
	private List<FamilyMemberNewVo> familyMemberList = new ArrayList<FamilyMemberNewVo>();
	/**
	 * Holds the getMe entry. The myreport branch reads only index 0 and does nothing while this
	 * list is empty.
	 */
	private List<FamilyMemberNewVo> myfamilyMemberList = new ArrayList<FamilyMemberNewVo>();
	/**
	 * Holds the members from getFamliyCreateMembers, which are shown in family_home_item1 and
	 * looked up by grid position.
	 */
	private List<FamilyMemberNewVo> familyMemberList2 = new ArrayList<FamilyMemberNewVo>();
	private NoScrollGridView family_home_item1,family_home_item2;
	private FamilyHomeNewAdapter familyMemberListAdapter,familyMemberListAdapter2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.familyhome_new);
		findview();
	}
	/**
	 * This must run after setContentView in onCreate, because findViewById only finds views in the
	 * inflated layout.
	 */
	private void findview(){
		img = (RoundImageView)findViewById(R.id.img);
		noreport=(LinearLayout) findViewById(R.id.noreport);
		hasrepaort=(LinearLayout) findViewById(R.id.hasrepaort);
		nofamily_sel1=(LinearLayout) findViewById(R.id.nofamily_sel1);
		nofamily_sel2=(LinearLayout) findViewById(R.id.nofamily_sel2);
		family_member=(LinearLayout) findViewById(R.id.family_member);
		has_relevance=(LinearLayout) findViewById(R.id.has_relevance);
		leftbt=(LinearLayout) findViewById(R.id.leftbt);
		leftbt.setOnClickListener(this);
		myreport=(RelativeLayout) findViewById(R.id.myreport);
		familyreport=(RelativeLayout) findViewById(R.id.familyreport);
		longline=(TextView) findViewById(R.id.longline);
		shortline=(TextView) findViewById(R.id.shortline);
		nofamily_text=(TextView) findViewById(R.id.nofamily_text);
		addmember=(TextView) findViewById(R.id.addmember);
		addrelevance=(TextView) findViewById(R.id.addrelevance);
		addmembertext=(TextView) findViewById(R.id.addmembertext);
		addrelevancetext=(TextView) findViewById(R.id.addrelevancetext);
		sel1=(Button) findViewById(R.id.sel1);
		sel2=(Button) findViewById(R.id.sel2);
		sel3=(Button) findViewById(R.id.sel3);
		sel4=(Button) findViewById(R.id.sel4);
		sel5=(Button) findViewById(R.id.sel5);
		sel6=(Button) findViewById(R.id.sel6);
		sel7=(Button) findViewById(R.id.sel7);
		img.setOnClickListener(this);
		myreport.setOnClickListener(this);
		familyreport.setOnClickListener(this);
		addmember.setOnClickListener(this);
		addrelevance.setOnClickListener(this);
		sel1.setOnClickListener(this);
		sel2.setOnClickListener(this);
		sel3.setOnClickListener(this);
		sel4.setOnClickListener(this);
		sel5.setOnClickListener(this);
		sel6.setOnClickListener(this);
		sel7.setOnClickListener(this);
		family_home_item1 = (NoScrollGridView)findViewById(R.id.family_home_item1);
		family_home_item2 = (NoScrollGridView)findViewById(R.id.family_home_item2);
		// Transparent selectors stop grid cells from drawing the default press highlight.
		family_home_item1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		family_home_item2.setSelector(new ColorDrawable(Color.TRANSPARENT));	
		// The position indexes familyMemberList2, because family_home_item1's adapter is built
		// from that list. The member's position is sent as a string by concatenating it with an
		// empty string.
		family_home_item1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id){
				Intent intent = new Intent(FamilyMyHomeMemberActivity.this,
						FamilyMemberDetailNewThree.class);
				intent.putExtra("type", "2");
				intent.putExtra("pos", ""+familyMemberList2.get(position).getPosition());
				intent.putExtra("call", familyMemberList2.get(position).getCallName());
				intent.putExtra("urlimage", familyMemberList2.get(position).getImg());
				FamilyMyHomeMemberActivity.this.startActivity(intent);
			}
		});
			// This listener mirrors the one above but reads familyMemberList, the source of
			// family_home_item2's adapter, and sends type "3" instead of "2".
			family_home_item2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id){
					Intent intent = new Intent(FamilyMyHomeMemberActivity.this,
							FamilyMemberDetailNewThree.class);
					intent.putExtra("type", "3");
					intent.putExtra("pos", ""+familyMemberList.get(position).getPosition());
					intent.putExtra("call", familyMemberList.get(position).getCallName());
					intent.putExtra("urlimage", familyMemberList.get(position).getImg());
					FamilyMyHomeMemberActivity.this.startActivity(intent);
				}
			});
			// Registration happens once per onCreate, and onDestroy makes the matching unregister
			// call.
			IntentFilter mFilter = new IntentFilter();
			 mFilter.addAction("com.task.familyhomenew");
			registerReceiver(broadcastReceiver, mFilter);
	}
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	            String action = intent.getAction();  
	            if(action.equals("com.task.familyhomenew")){  
	            }
	    }  
	
	};
	private void progressDlg() {
	}
	private void cancelDlg() {
	}
	/**
	 * onResume calls this, so the data reloads on first display and every time the user comes back
	 * from a screen started here.
	 */
	private void refresh()
	 {
		 try {
		    	 // Any exception while loading the avatar is swallowed, so a failed image load
		    	 // never stops the member fetch below. The image URL is ApiService.serverUrl plus
		    	 // "index/processDownload?file=" plus the profile's image path.
		    	 if(Config.profileVo!=null)
		    	 {
		    		 if(StringUtil.isNotNull(Config.profileVo.getImgUrl()))
		    		 {
		    			 ImageLoader imageLoader = ImageLoader.getInstance();
		    		 imageLoader.displayImage(ApiService.serverUrl+"index/processDownload?file="+Config.profileVo.getImgUrl(), img);
		    		 }
		    	 }
			} catch (Exception e) {
			}
		progressDlg();
		 // doInBackgroundTask makes the network call off the UI thread. onPostExecuted gets its
		 // result to update views, and cancelProgressDlg is the hook where the task hands back to
		 // cancelDlg.
		 new WinAsyncTask<Object, Integer, FamilyHomeVo>() {

				@Override
				protected FamilyHomeVo doInBackgroundTask(Object... params) throws Exception {
					return ApiService.getHttpService().getMembersNew();
				}

				@Override
				protected void onPostExecuted(FamilyHomeVo familyhomevo) {
					// Both lists are cleared before the null check. A null result therefore leaves
					// them empty and returns before any view, adapter or Config.famList update.
					familyMemberList.clear();
					familyMemberList2.clear();
					if(familyhomevo == null) {
						return ;
					}else{
							// Config.famList is rebuilt as the getMe entry followed by every
							// getFamliyCreateMembers entry. Entries from getFamliyMembers are
							// never added to it.
							Config.famList.clear();
							noreport.setVisibility(View.GONE);
							hasrepaort.setVisibility(View.VISIBLE);
							FamilyMemberNewVo familyMemberVo = familyhomevo.getMe();
							myfamilyMemberList.add(familyMemberVo);
							// These assignments point the fields at the lists inside familyhomevo.
							// The grid listeners and the new adapters below all work with those
							// same lists.
							familyMemberList2 = familyhomevo.getFamliyCreateMembers();
							familyMemberList = familyhomevo.getFamliyMembers();
							Config.famList.add(familyMemberVo);
							Config.famList.addAll(familyMemberList2);
							// With zero members the whole has_relevance block is hidden. With 8 or
							// more the add link and its text are hidden. For example, 3 members
							// show the block and the link, while 8 show the block without the
							// link.
							if(familyMemberList.size()==0){
								has_relevance.setVisibility(View.GONE);
							}else if(familyMemberList.size()>0){
								if(familyMemberList.size()>=8){
									addrelevance.setVisibility(View.GONE);
									addrelevancetext.setVisibility(View.GONE);
								}else{
									addrelevance.setVisibility(View.VISIBLE);
									addrelevancetext.setVisibility(View.VISIBLE);
								}
								has_relevance.setVisibility(View.VISIBLE);
							}
							// With no created members, the long divider and the preset buttons
							// replace the member grid. Otherwise the grid and short divider
							// appear, and the add link hides at 8 members, the same cap used
							// above.
							if(familyMemberList2.size()==0){
								longline.setVisibility(View.VISIBLE);
								shortline.setVisibility(View.GONE);
								family_member.setVisibility(View.GONE);
								nofamily_text.setVisibility(View.VISIBLE);
								nofamily_sel1.setVisibility(View.VISIBLE);
								nofamily_sel2.setVisibility(View.VISIBLE);
							}else{
								if(familyMemberList2.size()>=8){
									addmember.setVisibility(View.GONE);
									addmembertext.setVisibility(View.GONE);
								}else{
									addmember.setVisibility(View.VISIBLE);
									addmembertext.setVisibility(View.VISIBLE);
								}
								family_member.setVisibility(View.VISIBLE);
								longline.setVisibility(View.GONE);
								shortline.setVisibility(View.VISIBLE);
								nofamily_text.setVisibility(View.GONE);
								nofamily_sel1.setVisibility(View.GONE);
								nofamily_sel2.setVisibility(View.GONE);
							}
							// Up to 4 members get one column each, and 0 members sets 0 columns.
							// Five or six members use 3 columns, and seven or more use 4. For
							// example, 6 members fill two rows of 3, and 7 members give a row of 4
							// and a row of 3. Every size falls into exactly one branch.
							if(familyMemberList2.size()<=4){
								family_home_item1.setNumColumns(familyMemberList2.size());
							}else if(familyMemberList2.size()==5||familyMemberList2.size()==6){
								family_home_item1.setNumColumns(3);
							}else if(familyMemberList2.size()==7||familyMemberList2.size()>=8){
								family_home_item1.setNumColumns(4);
							}
							// The same column rule is applied to family_home_item2 using the size
							// of familyMemberList.
							if(familyMemberList.size()<=4){
								family_home_item2.setNumColumns(familyMemberList.size());
							}else if(familyMemberList.size()==5||familyMemberList.size()==6){
								family_home_item2.setNumColumns(3);
							}else if(familyMemberList.size()==7||familyMemberList.size()>=8){
								family_home_item2.setNumColumns(4);
							}
							
							// New adapters are built on every refresh so that each grid is bound
							// to the list the fields now reference, not to the list from the
							// previous call.
							familyMemberListAdapter2 =  new FamilyHomeNewAdapter(FamilyMyHomeMemberActivity.this,familyMemberList2);
							familyMemberListAdapter =  new FamilyHomeNewAdapter(FamilyMyHomeMemberActivity.this,familyMemberList);
							family_home_item1.setAdapter(familyMemberListAdapter2);
							family_home_item2.setAdapter(familyMemberListAdapter);
							}
				}
				@Override
				protected void cancelProgressDlg() {
					cancelDlg();
				}

			}.execute();
	 }
	 /**
	  * refresh runs before the page-start analytics call. Its network work is asynchronous, so
	  * onResume returns without waiting for it.
	  */
	 public void onResume() {
	        super.onResume();
	        this.refresh();
	        MobclickAgent.onPageStart("FamilyHomeNew"); //统计页面
	        MobclickAgent.onResume(this);   
	  }  
	    
	  public void onPause() {  
	        super.onPause();  
	        MobclickAgent.onPageEnd("FamilyHomeNew"); 
	        MobclickAgent.onPause(this);
        }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftbt:
			finish();
			break;
		// Tapping the avatar closes the screen, the same as the back area.
		case R.id.img:
			finish();
			break;
		case R.id.myreport:
			// This branch acts only after a refresh has stored the getMe entry.
			// checkgenderandbirth is called with that entry's position on a background thread.
			if(myfamilyMemberList.size()>0){
				MobclickAgent.onEvent(FamilyMyHomeMemberActivity.this, "jiatingjiankangchushi_weizijipinggu");
				try {
					new AsyncTask<Integer, Integer, SmsVo>(){
						@Override
						protected SmsVo doInBackground(Integer... params) {
							try {
								return ApiService.getHttpService().checkgenderandbirth(myfamilyMemberList.get(0).getPosition());
							} catch (RetrofitError e) {
								return null;
							}
						}
						@Override
						protected void onPostExecute(SmsVo result) {
							if (result != null) {
								// A nonzero code opens the create screen with call "-1", an empty
								// sex and the user's id. A code of 0 opens
								// FamilyHealthyInfoActivityNew for that id with intype "2".
								if(result.getCode()!=0){
									Intent intent3 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
									intent3.putExtra("call", "-1");
									intent3.putExtra("sex", "");
									intent3.putExtra("userid", ""+myfamilyMemberList.get(0).getPosition());
									FamilyMyHomeMemberActivity.this.startActivity(intent3);
								}else{
									Intent intentreport = new Intent(FamilyMyHomeMemberActivity.this,FamilyHealthyInfoActivityNew.class);
									intentreport.putExtra("userId", ""+myfamilyMemberList.get(0).getPosition());
									intentreport.putExtra("intype", "2");
									intentreport.putExtra("call", "我");
									intentreport.putExtra("urlimage", "");
									FamilyMyHomeMemberActivity.this.startActivity(intentreport);
								}
							}
						}
					}.execute();
				} catch (Exception e) {
				}
				
			}
			break;
		// Each preset button opens FamilyCreateFamilyActivityNew with a fixed call label and sex
		// value and no userid extra, unlike the myreport path, which does send one.
		case R.id.sel1:
			Intent intent1 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
			intent1.putExtra("call", "爸爸");
			intent1.putExtra("sex", "男");
			this.startActivity(intent1);
			break;
		case R.id.sel2:
			Intent intent2 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
			intent2.putExtra("call", "妈妈");
			intent2.putExtra("sex", "女");
			this.startActivity(intent2);
			break;
		case R.id.sel3:
			Intent intent3 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
			intent3.putExtra("call", "爱人");
			intent3.putExtra("sex", "男");
			this.startActivity(intent3);
			break;
		case R.id.sel4:
			Intent intent4 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
			intent4.putExtra("call", "小孩");
			intent4.putExtra("sex", "男");
			this.startActivity(intent4);
			break;
		case R.id.sel5:
			Intent intent5 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
			intent5.putExtra("call", "爷爷");
			intent5.putExtra("sex", "男");
			this.startActivity(intent5);
			break;
		case R.id.sel6:
			Intent intent6 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
			intent6.putExtra("call", "奶奶");
			intent6.putExtra("sex", "女");
			this.startActivity(intent6);
			break;
		case R.id.sel7:
			Intent intent7 = new Intent(FamilyMyHomeMemberActivity.this,FamilyCreateFamilyActivityNew.class);
			intent7.putExtra("call", "其他");
			intent7.putExtra("sex", "男");
			this.startActivity(intent7);
			break;
		// familyreport and addmember open the same FamilyHomeAddSelNew screen and differ only in
		// the type extra, "2" here and "1" for addmember.
		case R.id.familyreport:
			MobclickAgent.onEvent(FamilyMyHomeMemberActivity.this, "jiatingjiankangchushi_weijiarenpinggu");
			Intent intentf = new Intent(FamilyMyHomeMemberActivity.this,FamilyHomeAddSelNew.class);
			intentf.putExtra("type", "2");
			startActivity(intentf);
			break;
		case R.id.addmember:
			Intent intent8 = new Intent(FamilyMyHomeMemberActivity.this,FamilyHomeAddSelNew.class);
			intent8.putExtra("type", "1");
			startActivity(intent8);
			break;
		// The add-relevance flow goes through FlowHelper.go2Profile with an empty Bundle rather
		// than calling startActivity directly.
		case R.id.addrelevance:
			Class<FamilyMemberAddMenuActivity> c = FamilyMemberAddMenuActivity.class;
			Bundle mBundle = new Bundle();
			FlowHelper.go2Profile(FamilyMyHomeMemberActivity.this, c, mBundle);
			break;
		}
	}
}
