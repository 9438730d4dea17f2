/*
 * Runs the family health home screen: every time the screen resumes, refresh shows the user's
 * avatar and fetches the member overview from the server. The result's hasReport value picks the
 * layout. With 0 the screen shows the guide view, and a second call decides whether the "my
 * report" entry appears. With 1 it fills two grids, one for created family members
 * (familyMemberList2) and one for related people (familyMemberList). refresh also rebuilds the
 * shared Config.famList and appends the user's own entry to myfamilyMemberList. The img and
 * myreport click handlers read that entry at index 0, so they do nothing until a refresh has added
 * it.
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
import android.widget.Toast;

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

public class FamilyHomeNewActivity extends Activity implements View.OnClickListener{

	private TextView  addmember, addrelevance,nofamily_text,shortline,longline,addmembertext,addrelevancetext;
	private RelativeLayout myreport,familyreport;
	private LinearLayout noreport,hasrepaort,nofamily_sel1,nofamily_sel2,family_member,has_relevance;
	private Button sel1,sel2,sel3,sel4,sel5,sel6,sel7;
	private ProgressDialog progressDlg;
	private NoScrollGridView family_home_item1,family_home_item2;
	private FamilyHomeNewAdapter familyMemberListAdapter, familyMemberListAdapter2;
	/**
	 * Holds related people for the family_home_item2 grid; refresh replaces this reference with
	 * the server's list when hasReport is 1.
	 */
	private List<FamilyMemberNewVo> familyMemberList = new ArrayList<FamilyMemberNewVo>();
	/**
	 * Holds created family members for the family_home_item1 grid; refresh replaces it the same
	 * way as familyMemberList.
	 */
	private List<FamilyMemberNewVo> familyMemberList2 = new ArrayList<FamilyMemberNewVo>();
	/**
	 * Only ever appended to; every reader takes get(0), which is the first entry any refresh
	 * added.
	 */
	private List<FamilyMemberNewVo> myfamilyMemberList = new ArrayList<FamilyMemberNewVo>();
	private RoundImageView img;
	/**
	 * Registered in findview and unregistered in onDestroy; a matching "com.task.familyhomenew"
	 * broadcast reaches the empty branch, so it changes no state.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.task.familyhomenew")) {
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familyhome_new);
		// findview runs once here, so listeners and the receiver are registered exactly once per
		// activity instance.
		findview();
	}
	
	private void findview(){
		img = (RoundImageView) findViewById(R.id.img);
		noreport = (LinearLayout) findViewById(R.id.noreport);  //缺省图
		hasrepaort = (LinearLayout) findViewById(R.id.hasrepaort);  //有自己的评估
		nofamily_sel1 = (LinearLayout) findViewById(R.id.nofamily_sel1);
		nofamily_sel2 = (LinearLayout) findViewById(R.id.nofamily_sel2);
		family_member = (LinearLayout) findViewById(R.id.family_member);
		has_relevance = (LinearLayout) findViewById(R.id.has_relevance);
		myreport = (RelativeLayout) findViewById(R.id.myreport);
		familyreport = (RelativeLayout) findViewById(R.id.familyreport);
		longline = (TextView) findViewById(R.id.longline);
		shortline = (TextView) findViewById(R.id.shortline);
		nofamily_text = (TextView) findViewById(R.id.nofamily_text);
		addmember = (TextView) findViewById(R.id.addmember);
		addrelevance = (TextView) findViewById(R.id.addrelevance);
		addmembertext = (TextView) findViewById(R.id.addmembertext);
		addrelevancetext = (TextView) findViewById(R.id.addrelevancetext);
		sel1 = (Button) findViewById(R.id.sel1);
		sel2 = (Button) findViewById(R.id.sel2);
		sel3 = (Button) findViewById(R.id.sel3);
		sel4 = (Button) findViewById(R.id.sel4);
		sel5 = (Button) findViewById(R.id.sel5);
		sel6 = (Button) findViewById(R.id.sel6);
		sel7 = (Button) findViewById(R.id.sel7);
		// Every clickable view shares this activity as its listener, and onClick tells them apart
		// by view id.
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
		
		family_home_item1 = (NoScrollGridView) findViewById(R.id.family_home_item1);
		family_home_item2 = (NoScrollGridView) findViewById(R.id.family_home_item2);
		
		// A transparent selector removes the grid's default highlight when a tile is pressed.
		family_home_item1.setSelector(new ColorDrawable(Color.TRANSPARENT));   
		family_home_item2.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		// This grid shows familyMemberList2, so the tapped position indexes that list; the detail
		// screen gets type "2" and the member's position as a string.
		family_home_item1.setOnItemClickListener(new AdapterView.OnItemClickListener() {                  //点击可以打开详情
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(FamilyHomeNewActivity.this, FamilyMemberDetailNew.class);
				intent.putExtra("type", "2");
				intent.putExtra("pos", familyMemberList2.get(position).getPosition()+"");
				intent.putExtra("call", familyMemberList2.get(position).getCallName());
				intent.putExtra("urlimage", familyMemberList2.get(position).getImg());  //成员头像url
				startActivity(intent);
			}
		}); 
		// This grid shows familyMemberList (related people), so the detail screen gets type "3"
		// instead of "2".
		family_home_item2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(FamilyHomeNewActivity.this, FamilyMemberDetailNew.class); 
				intent.putExtra("type", "3");
				intent.putExtra("pos", familyMemberList.get(position).getPosition()+"");
				intent.putExtra("call", familyMemberList.get(position).getCallName());
				intent.putExtra("urlimage", familyMemberList.get(position).getImg()); //成员头像url
				startActivity(intent);
			}
		}); 
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.familyhomenew");
		// Needs the unregisterReceiver call in onDestroy; without it the activity would leak the
		// registered receiver.
		registerReceiver(broadcastReceiver, mFilter);
	}
	
	private void progressDlg() {
	}

	private void cancelDlg() {
	}

	/**
	 * Called from onResume, so it runs on first display and again on each return from a screen
	 * this one starts.
	 */
	private void refresh() {
		try {
			// The avatar is fetched through the server's download endpoint with the profile image
			// path appended; any exception is swallowed so that a failed image load does not stop
			// the member fetch below.
			if(Config.profileVo != null&&StringUtil.isNotNull(Config.profileVo.getImgUrl())){
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl+"index/processDownload?file="+Config.profileVo.getImgUrl(), img);
			}
		} catch (Exception e) {}
		progressDlg();
		
		// The member overview request runs in doInBackgroundTask, and onPostExecuted applies the
		// result to the views.
		new WinAsyncTask<Object, Integer, FamilyHomeVo>() {
			@Override
			protected FamilyHomeVo doInBackgroundTask(Object... params) throws Exception {
				return ApiService.getHttpService().getMembersNew();
			}

			@Override
			protected void onPostExecuted(FamilyHomeVo result) {
				
				// These clears empty whatever lists the previous refresh's adapters still point
				// at, because the hasReport 1 branch swapped the fields to the server's lists.
				familyMemberList.clear();
				familyMemberList2.clear();
				// The grids are told, so no tile of a cleared list is left to tap.
				if (familyMemberListAdapter != null) {
					// Both adapters are created together in the hasReport 1 branch, so checking
					// one for null covers both.
					familyMemberListAdapter.notifyDataSetChanged();
					familyMemberListAdapter2.notifyDataSetChanged();
				}
				// A hasReport value other than 0 or 1 leaves both member lists and their grids
				// empty and every other view as it was.
				if (result != null){
					// The guide branch: it leaves the member lists empty and, unlike branch 1,
					// does not clear Config.famList itself. The nested task below refills
					// Config.famList from a fresh fetch.
					if(result.getHasReport()==0){  //0:没有上传过自己的评估。那么主页显示引导图片
						 new WinAsyncTask<Object, Integer, SmsVo>(){                    
								@Override
								protected SmsVo doInBackgroundTask(
										Object... params) throws Exception {
									// Reads the user's own entry from myfamilyMemberList, which
									// the main thread appends to at the add just below this task's
									// execute call.
									return ApiService.getHttpService().isEighteen(myfamilyMemberList.get(0).getPosition());
								}
								@Override
							protected void onPostExecuted(SmsVo result) {                            //判断是否为18--成人
								if(result!=null){
									// Both outcomes show noreport and hide hasrepaort; the code
									// only decides whether myreport is visible (hidden for code 0,
									// shown otherwise). A null result shows a network-error toast
									// and changes no views.
									if(result.getCode()==0){     //属于小孩  。 显示家人评估
										noreport.setVisibility(View.VISIBLE);
										myreport.setVisibility(View.GONE);
										hasrepaort.setVisibility(View.GONE);
									}else{                                              //属于成人评估
										noreport.setVisibility(View.VISIBLE);
										hasrepaort.setVisibility(View.GONE);
										myreport.setVisibility(View.VISIBLE);
									}  
								}else{
									Toast.makeText(FamilyHomeNewActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
								}						
							}
						}.execute();
						 
						FamilyMemberNewVo familyMemberVo = result.getMe(); //0表示自己
						myfamilyMemberList.add(familyMemberVo);
						//再获取一次家庭成员，更新 Config.famList
                         try {
		 						// A second call to the same endpoint rebuilds Config.famList in
		 						// this order: the user's own entry first, then the created
		 						// members. An empty cancelProgressDlg keeps this inner task from
		 						// touching the dialog.
		 						new WinAsyncTask<Object, Integer, FamilyHomeVo>() {
		 							@Override
		 							protected FamilyHomeVo doInBackgroundTask(Object... params) throws Exception {
		 								return ApiService.getHttpService().getMembersNew();
		 							}
		 							@Override
		 							protected void onPostExecuted(FamilyHomeVo result) {
		 								Config.famList.clear();
		 								List<FamilyMemberNewVo> familyMemberVos = result.getFamliyCreateMembers();
		 								Config.famList.add(result.getMe());
		 								Config.famList.addAll(familyMemberVos);
		 							}
		 							@Override
		 							protected void cancelProgressDlg() {}
		 						}.execute();
	                         } catch(Exception e) {}

					}else if(result.getHasReport()==1){   //1:上传过评估。 显示有自己评估和家人的评估列表。
						// The report branch: Config.famList is rebuilt here from the same result,
						// again with the user first and then the created members.
						Config.famList.clear();
						noreport.setVisibility(View.GONE);
						hasrepaort.setVisibility(View.VISIBLE);
						FamilyMemberNewVo familyMemberVo = result.getMe(); //0表示自己
						myfamilyMemberList.add(familyMemberVo);
						// The fields now point at the result's lists, so the adapters built at the
						// end of this branch wrap these new objects.
						familyMemberList2 = result.getFamliyCreateMembers();  //（1）显示家庭成员的头像和名字
						familyMemberList = result.getFamliyMembers();	      //（2）显示相关人的头像和名字 
						Config.famList.add(familyMemberVo);
						Config.famList.addAll(familyMemberList2);
						// The related-people section is hidden when the list is empty. When the
						// list is not empty, the "+" tile and its label show only while there are
						// fewer than 8 people; at 8 or more both are hidden.
						if(familyMemberList.size()==0){
							has_relevance.setVisibility(View.GONE);
						}else if(familyMemberList.size()>0){ 	
							if(familyMemberList.size()>=8){             //（3）如果相关人家庭成员达到了8个，相关人集合不能再显示“+”头像
								addrelevance.setVisibility(View.GONE);
								addrelevancetext.setVisibility(View.GONE);
							}else{
								addrelevance.setVisibility(View.VISIBLE);
								addrelevancetext.setVisibility(View.VISIBLE);
							}
							has_relevance.setVisibility(View.VISIBLE);
						}
						   
						// With no created members, the long divider and the nofamily shortcut rows
						// (the sel1–sel7 buttons) replace the member grid. Otherwise the grid
						// shows, and its "+" tile follows the same fewer-than-8 rule.
						if(familyMemberList2.size()==0){              //（4）如果家庭有成员，或者没成员
							longline.setVisibility(View.VISIBLE);
							shortline.setVisibility(View.GONE);
							family_member.setVisibility(View.GONE);
							nofamily_text.setVisibility(View.VISIBLE);
							nofamily_sel1.setVisibility(View.VISIBLE);
							nofamily_sel2.setVisibility(View.VISIBLE);
						}else{
							if(familyMemberList2.size()>=8){   //（5）如果家庭成员达到了8个，家庭成员集合不能再显示“+”头像   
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
						
						// Sets the column count from the list size: up to 4 members use one column
						// each, 5 or 6 use 3 columns, and 7 or more use 4. For example, 6 members
						// give 3 columns and two full rows, and 9 give 4 columns and three rows.
						if(familyMemberList2.size()<=4){      //（6）如果家庭成员达到8个，或者 family_home_item2 达到8个，需要显示列数控制。
							family_home_item1.setNumColumns(familyMemberList2.size());
						}else if(familyMemberList2.size()==5||familyMemberList2.size()==6){
							family_home_item1.setNumColumns(3);
						}else if(familyMemberList2.size()==7||familyMemberList2.size()>=8){
							family_home_item1.setNumColumns(4);
						}
						
						// The related-people grid follows the same size-to-columns rule as
						// family_home_item1.
						if(familyMemberList.size()<=4){
							family_home_item2.setNumColumns(familyMemberList.size());
						}else if(familyMemberList.size()==5||familyMemberList.size()==6){
							family_home_item2.setNumColumns(3);
						}else if(familyMemberList.size()==7||familyMemberList.size()>=8){
							family_home_item2.setNumColumns(4);
						}
						
						// New adapters are created on every report refresh and set on the grids;
						// the item click listeners read the same field lists, so taps line up with
						// the shown tiles.
						familyMemberListAdapter2 = new FamilyHomeNewAdapter(FamilyHomeNewActivity.this, familyMemberList2);
						familyMemberListAdapter = new FamilyHomeNewAdapter(FamilyHomeNewActivity.this, familyMemberList);
						family_home_item1.setAdapter(familyMemberListAdapter2);
						family_home_item2.setAdapter(familyMemberListAdapter); 
					}		
				}
			}

			@Override
			protected void cancelProgressDlg() {
				// The outer task routes its dialog cancel to cancelDlg.
				cancelDlg();
			}
		}.execute();

	}

	@Override
	public void onResume() {
		super.onResume();

		// refresh runs before the analytics calls, so the member data is reloaded on every resume,
		// including the first.
		refresh();
		MobclickAgent.onPageStart("FamilyHomeNew");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the "FamilyHomeNew" page timing that onResume started, keeping the analytics start
		// and end calls paired.
		MobclickAgent.onPageEnd("FamilyHomeNew");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that findview registered.
		unregisterReceiver(broadcastReceiver);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each sel button opens the create screen with a preset call name and sex; sel1–sel7
		// differ only in those two extras.
		case R.id.sel1:
			Intent intent1 = new Intent(FamilyHomeNewActivity.this, FamilyCreateFamilyActivityNew.class);
			intent1.putExtra("call", "爸爸");
			intent1.putExtra("sex", "男");
			startActivity(intent1);
			break;
		case R.id.sel2:
			Intent intent2 = new Intent(FamilyHomeNewActivity.this, FamilyCreateFamilyActivityNew.class);
			intent2.putExtra("call", "妈妈");
			intent2.putExtra("sex", "女");
			startActivity(intent2);
			break;	
		case R.id.sel3:
			Intent intent3 = new Intent(FamilyHomeNewActivity.this, FamilyCreateFamilyActivityNew.class);
			intent3.putExtra("call", "爱人");
			intent3.putExtra("sex", "男");
			startActivity(intent3);
			break;	
		case R.id.sel4:
			Intent intent4 = new Intent(FamilyHomeNewActivity.this, FamilyCreateFamilyActivityNew.class);
			intent4.putExtra("call", "小孩");
			intent4.putExtra("sex", "男");
			startActivity(intent4);
			break;	
		case R.id.sel5:
			Intent intent5 = new Intent(FamilyHomeNewActivity.this, FamilyCreateFamilyActivityNew.class);
			intent5.putExtra("call", "爷爷");
			intent5.putExtra("sex", "男");
			startActivity(intent5);
			break;	
		case R.id.sel6:
			Intent intent6 = new Intent(FamilyHomeNewActivity.this, FamilyCreateFamilyActivityNew.class);
			intent6.putExtra("call", "奶奶");
			intent6.putExtra("sex", "女");
			startActivity(intent6);
			break;	
		case R.id.sel7:
			Intent intent7 = new Intent(FamilyHomeNewActivity.this, FamilyCreateFamilyActivityNew.class);
			intent7.putExtra("call", "其他");
			intent7.putExtra("sex", "男");
			startActivity(intent7);
			break;
		// Does nothing until a refresh has stored the user's own entry. If the server returns code
		// 1, the create screen opens with call "-1", an empty sex and the userid. Any other code
		// opens the detail screen with type "1". Exceptions become a null result, and nothing
		// opens.
		case R.id.img:
			if(myfamilyMemberList.size()>0){
			new AsyncTask<Object, Integer, SmsVo>(){                    
				
				@Override
				protected SmsVo doInBackground(Object... params) {
					SmsVo vo = null;
					try {
						vo = ApiService.getHttpService().checkgenderandbirth(myfamilyMemberList.get(0).getPosition());
					} catch (Exception e) {
					}
					return vo;
				}
				@Override
				protected void onPostExecute(SmsVo result) {
					if(result!=null){
						if(result.getCode()==1){
							Intent intent = new Intent(FamilyHomeNewActivity.this,
									FamilyCreateFamilyActivityNew.class);
							intent.putExtra("userid", myfamilyMemberList.get(0).getPosition()+"");
							intent.putExtra("call", "-1");  
							intent.putExtra("sex", "");
							startActivity(intent);
						}else{
							Intent intent = new Intent(FamilyHomeNewActivity.this,
									FamilyMemberDetailNew.class);
							intent.putExtra("type", "1");
							intent.putExtra("pos",myfamilyMemberList.get(0).getPosition()+"");
							startActivity(intent);
						}
					}	
				}
			}.execute();
		}
			break;	
		// Records an analytics event, then checks the user's entry with the same server call as
		// img. A non-zero code opens the create screen. Code 0 opens the health info list with
		// intype "2" and call "我". This task catches only RetrofitError and turns it into a null
		// result, for which nothing opens.
		case R.id.myreport:
			if(myfamilyMemberList.size()>0){
				MobclickAgent.onEvent(this, "jiatingjiankangchushi_weizijipinggu");     //**友盟代码
				try {
					new AsyncTask<Integer, Integer, SmsVo>() {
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
							if(result!=null){
								if(result.getCode()!=0){    //表示没有列表时，显示个人体检页面
									Intent intent = new Intent(FamilyHomeNewActivity.this,
											FamilyCreateFamilyActivityNew.class);
									intent.putExtra("call", "-1");  
									intent.putExtra("sex", "");
									intent.putExtra("userid", myfamilyMemberList.get(0).getPosition()+"");
									startActivity(intent);
								}else{                      //表示已经存在了体检表单，那么显示我的评估列表页面
									Intent intentreport = new Intent(FamilyHomeNewActivity.this,
											FamilyHealthyInfoActivityNew.class);
                                   	intentreport.putExtra("userId", myfamilyMemberList.get(0).getPosition()+"");
                                   	intentreport.putExtra("intype", "2");
                                   	intentreport.putExtra("call", "我");
                                   	intentreport.putExtra("urlimage", "");
									startActivity(intentreport);
								}
							}
						}
					}.execute();
				} catch (Exception e) {}
			}
			break;	
		case R.id.familyreport:
			// Opens the add-selection screen with type "2" after recording an analytics event.
			MobclickAgent.onEvent(this, "jiatingjiankangchushi_weijiarenpinggu");     //**友盟代码
			Intent intentf = new Intent(FamilyHomeNewActivity.this, FamilyHomeAddSelNew.class);
			intentf.putExtra("type", "2");    // type  2. 表示添加成人评估
			startActivity(intentf);
			break;	
		case R.id.addmember:
			// Opens the same add-selection screen as familyreport, but with type "1".
			Intent intent8 = new Intent(FamilyHomeNewActivity.this, FamilyHomeAddSelNew.class);
			intent8.putExtra("type", "1");   //  type 1  表示添加成员
			startActivity(intent8);
			break;
		case R.id.addrelevance:   //头像 “+”
			// The "+" tile in the related-people section; an empty bundle is passed to the add
			// menu screen.
			Bundle mBundle = new Bundle();
			FlowHelper.go2Profile(FamilyHomeNewActivity.this, FamilyMemberAddMenuActivity.class, mBundle);
			break;
		}
	}
}
