/*
 * Shows one family member's detail screen and a pageable feed of their health dynamics, driven by
 * the type, pos and call extras of the launching intent. initView loads the avatar, asks the
 * server whether the member is eighteen and wires the XListView to the paging methods. refrashData
 * and reLoadData turn each server dynamic into a time row plus a content row, then switch between
 * the empty and filled layouts. The flags is_refrsh and updatae_nick are set before other screens
 * open and decide what onResume reloads on return. A floating add menu is toggled by addmenu and
 * collapsed by stray touches, and a broadcast can close the screen.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.DynamicVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.ui.adapter.FamilyDynamicListAdapter;
import com.briritix.ui.adapter.FamilyDynamicListAdapter.DynamicListVo;
import com.briritix.ui.dietican.DieticanChoTypeActivity;
import com.briritix.ui.view.UserRoundImageView;
import com.briritix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class FamilyMemberDetailNew extends Activity implements
		XListView.IXListViewListener, View.OnClickListener {
	private TextView title;
	private String pos;
	/**
	 * Request code for ProfileBaseInfoActivity; onActivityResult only acts on codes 2 and 3, so
	 * results for this code fall through to default.
	 */
	public static final int REQUSET = 1;
	private TextView addpic;
	private TextView noaddpic;
	private TextView noreporttext;
	private TextView addmenu;
	ImageView addreport;
	private LinearLayout leftbt;
	private LinearLayout rightbt;
	private RelativeLayout noreport;
	private LinearLayout hasreport;
	private RelativeLayout health_home;
	private LinearLayout click_bg;
	private UserRoundImageView family_member_detail_img;
	public static Integer del_posion = -1;
	/**
	 * True while the add menu is expanded; avatar and health_home clicks do nothing while it is
	 * set. Being static, its last value is shared by every instance of this screen.
	 */
	public static boolean is_open = false;
	/**
	 * Member nickname from the intent, used as the title and inside the labels passed to the
	 * profile and health screens.
	 */
	public static String call = "";
	// 家庭状态 ：type : 1.主账户，2，家人，3，子女
	public static String type = "";
	private XListView mListView;
	FamilyDynamicListAdapter familyDynamicListAdapter;
	/**
	 * Backing list owned by the adapter; each kept dynamic adds two entries, a type-6 row carrying
	 * only the time and then the content row.
	 */
	List<DynamicListVo> familyDynamicList = new ArrayList<DynamicListVo>();
	/**
	 * Last page loaded, starting at 1; reLoadData requests page + 1 and only advances it when the
	 * server returns items.
	 */
	private int page = 1;

	private Bitmap image = null;
	private int mWidth = 960;
	private int mweight = 100;
	/**
	 * Allows only one load-more request at a time: onLoadMore clears it and onLoadComplete sets it
	 * again.
	 */
	private boolean is_getmore = true;
	String filepath = "";
	/**
	 * When true, onResume reloads page 1; it starts true, so the first onResume fills the feed.
	 * Paths that expect no feed change set it false before opening another screen.
	 */
	private boolean is_refrsh = true;
	private String urlimage = "";
	/**
	 * Set when the avatar opens profile editing, so onResume refreshes the title and the age
	 * check; menu actions and touches clear it.
	 */
	private boolean updatae_nick = false;
	/**
	 * Set when the isEighteen call returns code 0; it changes what noreport and addreport do and
	 * the empty-state text.
	 */
	private boolean is_eighteen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_new_detail);
		Intent intent = getIntent();
		// type and pos are required: type.equals is called on type directly, and pos is parsed
		// with Integer.valueOf in every server call.
		type = intent.getStringExtra("type");
		pos = intent.getStringExtra("pos");
		call = intent.getStringExtra("call");

		initView();
	}

	private void initView() {
		click_bg = (LinearLayout) findViewById(R.id.click_bg);
		mListView = (XListView) findViewById(R.id.xListView);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		hasreport = (LinearLayout) findViewById(R.id.hasreport);
		noreport = (RelativeLayout) findViewById(R.id.noreport);
		health_home = (RelativeLayout) findViewById(R.id.health_home);
		family_member_detail_img = (UserRoundImageView) findViewById(R.id.family_member_detail_img);
		addpic = (TextView) findViewById(R.id.addpic);
		noaddpic = (TextView) findViewById(R.id.noaddpic);
		addmenu = (TextView) findViewById(R.id.addmenu);
		addreport = (ImageView) findViewById(R.id.addreport);
		title = (TextView) findViewById(com.cjj.R.id.title);
		noreporttext = (TextView) findViewById(R.id.noreporttext);
		// The adapter wraps familyDynamicList itself, so the code changes that list and then calls
		// notifyDataSetChanged instead of handing over new data.
		familyDynamicListAdapter = new FamilyDynamicListAdapter(this,familyDynamicList);
		mListView.setAdapter(familyDynamicListAdapter);
		// 设置支持加载更多和下拉刷新
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);

		mListView.setXListViewListener(this);

		health_home.setOnClickListener(this);
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		addpic.setOnClickListener(this);
		addmenu.setOnClickListener(this);
		addreport.setOnClickListener(this);
		noreport.setOnClickListener(this);
		title.setText(call);

		System.out.println("---:"+type);
		
		// Type 1 hides rightbt, titles the screen with the fixed self label and takes the avatar
		// from Config.profileVo; types 2 and 3 take it from the urlimage extra, and type 3 also
		// hides addmenu. Each avatar URL is serverUrl plus the download path plus the stored file
		// name.
		if (type.equals("1")) {
			rightbt.setVisibility(View.GONE);
			addmenu.setVisibility(View.VISIBLE);
			title.setText("我");
			if (Config.profileVo != null
					&& StringUtil.isNotNull(Config.profileVo.getImgUrl())) {
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="
								+ Config.profileVo.getImgUrl(),
						family_member_detail_img);
			}
		} else if (type.equals("2")) {
			urlimage = getIntent().getStringExtra("urlimage");
			if (StringUtil.isNotNull(urlimage)) {
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="
								+ urlimage, family_member_detail_img);
			}
		} else if (type.equals("3")) {
			urlimage = getIntent().getStringExtra("urlimage");
			addmenu.setVisibility(View.GONE);
			if (StringUtil.isNotNull(urlimage)) {
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="
								+ urlimage, family_member_detail_img);
			}
		}

		// 判空是否是十八岁
		new WinAsyncTask<Object, Integer, SmsVo>() {
			protected SmsVo doInBackgroundTask(Object... params)
					throws Exception {
				return ApiService.getHttpService().isEighteen(
						Integer.valueOf(pos));
			};

			protected void onPostExecuted(SmsVo result) {
				if (result != null) {
					if (result.getCode() == 0) {
						is_eighteen = true;
						addreport.setAlpha(100);
					}
				} else {
					Toast.makeText(FamilyMemberDetailNew.this, "网络错误", 0).show();
				}
			};
		}.execute();

		// When the menu is closed, opens ProfileBaseInfoActivity for a result with pos as an
		// Integer; the three type branches differ only in the callName label. updatae_nick makes
		// onResume refresh the title and age state afterwards.
		family_member_detail_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("----:"+is_open);
				if (!is_open) {
					if (type.equals("1")) {
						updatae_nick = true;
						Intent intent1 = new Intent(
								FamilyMemberDetailNew.this,
								ProfileBaseInfoActivity.class);
						intent1.putExtra("health", type);
						intent1.putExtra("pos", Integer.valueOf(pos));
						intent1.putExtra("callName", "我的基本信息");
						FamilyMemberDetailNew.this.startActivityForResult(
								intent1, REQUSET);
					} else if (type.equals("2")) {
						updatae_nick = true;
						Intent intent1 = new Intent(
								FamilyMemberDetailNew.this,
								ProfileBaseInfoActivity.class);
						intent1.putExtra("health", type);
						intent1.putExtra("pos", Integer.valueOf(pos));
						intent1.putExtra("callName", call + "的基本信息");
						FamilyMemberDetailNew.this.startActivityForResult(
								intent1, REQUSET);
					} else if (type.equals("3")) {
						updatae_nick = true;
						Intent intent1 = new Intent(
								FamilyMemberDetailNew.this,
								ProfileBaseInfoActivity.class);
						intent1.putExtra("health", type);
						intent1.putExtra("pos", Integer.valueOf(pos));
						intent1.putExtra("callName", call + "的基本信息");
						FamilyMemberDetailNew.this.startActivityForResult(
								intent1, REQUSET);
					}
				}

			}
		});

		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.finishreceive");
		registerReceiver(finishreceive, mFilter1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishreceive);
	}

	/**
	 * Appends the next page. Example: with page 1 it requests page 2; three items make page 2,
	 * while an empty reply shows a toast and leaves page at 1.
	 */
	private void reLoadData() {
		new WinAsyncTask<Object, Integer, List<DynamicVo>>() {
			@Override
			protected List<DynamicVo> doInBackgroundTask(Object... params)
					throws Exception {
				return ApiService.getHttpService().getDynamics(
						Integer.valueOf(pos), page + 1);
			}

			protected void onPostExecuted(List<DynamicVo> result) {
				int listCount = result.size();
				if (result.isEmpty() || result.size() == 0) {
					Toast.makeText(FamilyMemberDetailNew.this, "已经是最新数据了",
							Toast.LENGTH_SHORT).show();
				} else {
					page++;
				}
				for (int i = 0; i < listCount; i++) {
					DynamicListVo vo = new DynamicListVo();
					DynamicVo resultVo = result.get(i);
					// Separator row of type 6 holding only the time; it is added just before its
					// content row.
					DynamicListVo vo1 = new DynamicListVo();
					vo1.setType(6);
					// Dynamics of types 2 and 3 are dropped, but page has already advanced, so a
					// page made only of them still counts as loaded.
					if (resultVo.getDynamicTypeId() == 2) {
						continue;
					}
					if (resultVo.getDynamicTypeId() == 3) {
						continue;
					}
					vo.setType(resultVo.getDynamicTypeId());
					vo.setAvata(resultVo.getHeadImg());
					// Type 4 uses content as the message; type 5 uses content as the message and
					// description as detail; every other type swaps them, with description as the
					// message and content as detail.
					if (resultVo.getDynamicTypeId() == 4) {
						vo.setMsg(resultVo.getContent());
					} else if (resultVo.getDynamicTypeId() == 5) {
						vo.setMsg(resultVo.getContent());
						vo.setDetailData(resultVo.getDescription());
					} else {
						vo.setMsg(resultVo.getDescription());
						vo.setDetailData(resultVo.getContent());
					}
					vo.setResourceId(resultVo.getResourceId());
					vo.setHealthId(resultVo.getHealthId());
					vo.setDynamicId(resultVo.getDynamicId());
					vo.setName(resultVo.getName());
					vo.setState("正常");
					vo.setTime(resultVo.getTime());
					vo1.setTime(resultVo.getTime());
					vo.setPosition(resultVo.getPos());
					familyDynamicList.add(vo1);
					familyDynamicList.add(vo);
				}

				// An empty list shows the noreport layout, and its text offers the dietitian
				// consult when is_eighteen is set.
				if (familyDynamicList.isEmpty() || familyDynamicList.size() == 0) {
					noreport.setVisibility(View.VISIBLE);
					hasreport.setVisibility(View.GONE);
					addmenu.setVisibility(View.VISIBLE);
					if (is_eighteen) {
						noreporttext.setText("为Ta咨询临床营养师");
					}
				} else {
					noreport.setVisibility(View.GONE);
					hasreport.setVisibility(View.VISIBLE);
					addmenu.setVisibility(View.VISIBLE);
				}
				// Type 3 overrides the layout chosen above: health_home is shown, and noreport and
				// addmenu are hidden whether or not there is data.
				if (type.equals("3")) {
					health_home.setVisibility(View.VISIBLE);
					noreport.setVisibility(View.GONE);
					addmenu.setVisibility(View.GONE);
				}
				// onLoadComplete stops both XListView indicators and re-arms load-more.
				familyDynamicListAdapter.notifyDataSetChanged();
				onLoadComplete();
			};
		}.execute();
	}


	/**
	 * Clears and redraws at once so old rows vanish, then fetches page 1. The list is cleared
	 * again in onPostExecuted, so only page 1 rows remain even if a load-more reply came in
	 * meanwhile.
	 */
	public void refrashData() {
		familyDynamicList.clear();
		familyDynamicListAdapter.notifyDataSetChanged();
		page = 1;
		System.out.println("pos____:"+pos+"---:"+page);
		new WinAsyncTask<Object, Integer, List<DynamicVo>>() {
			@Override
			protected List<DynamicVo> doInBackgroundTask(Object... params)
					throws Exception {
				return ApiService.getHttpService().getDynamics(
						Integer.valueOf(pos), page);
			}

			protected void onPostExecuted(List<DynamicVo> result) {
				int listCount = result.size();
				familyDynamicList.clear();
				for (int i = 0; i < listCount; i++) {
					DynamicListVo vo1 = new DynamicListVo();
					vo1.setType(6);
					DynamicListVo vo = new DynamicListVo();
					DynamicVo resultVo = result.get(i);
					if (resultVo.getDynamicTypeId() == 2) {
						continue;
					}
					if (resultVo.getDynamicTypeId() == 3) {
						continue;
					}
					vo.setType(resultVo.getDynamicTypeId());
					vo.setAvata(resultVo.getHeadImg());
					if (resultVo.getDynamicTypeId() == 4) {
						vo.setMsg(resultVo.getContent());
					}else if (resultVo.getDynamicTypeId() == 5) {
						vo.setMsg(resultVo.getContent());
						vo.setDetailData(resultVo.getDescription());
					} else {
						vo.setMsg(resultVo.getDescription());
						vo.setDetailData(resultVo.getContent());
					}
					vo.setResourceId(resultVo.getResourceId());
					vo.setHealthId(resultVo.getHealthId());
					vo.setDynamicId(resultVo.getDynamicId());
					vo.setName(resultVo.getName());
					vo.setState("正常");
					vo.setTime(resultVo.getTime());
					vo1.setTime(resultVo.getTime());
					vo.setPosition(resultVo.getPos());
					familyDynamicList.add(vo1);
					familyDynamicList.add(vo);
				}

				if (familyDynamicList.isEmpty() || familyDynamicList.size() == 0) {
					noreport.setVisibility(View.VISIBLE);
					hasreport.setVisibility(View.GONE);
					addmenu.setVisibility(View.VISIBLE);
					if (is_eighteen) {
						noreporttext.setText("为Ta咨询临床营养师");
					}
				} else {
					noreport.setVisibility(View.GONE);
					hasreport.setVisibility(View.VISIBLE);
					addmenu.setVisibility(View.VISIBLE);
				}
				if (type.equals("3")) {
					health_home.setVisibility(View.VISIBLE);
					noreport.setVisibility(View.GONE);
					addmenu.setVisibility(View.GONE);
				}
				familyDynamicListAdapter.notifyDataSetChanged();
				onLoadComplete();
			};
		}.execute();
	}

	@Override
	public void onRefresh() {
		refrashData();
	}

	/**
	 * is_getmore stays false until onLoadComplete runs, so scroll events that repeat during a
	 * pending request start no second request.
	 */
	@Override
	public void onLoadMore() {
		if (is_getmore) {
			is_getmore = !is_getmore;
			reLoadData();
		}
	}

	/**
	 * Called at the end of both load paths, so either one releases the pull indicators and the
	 * load-more guard.
	 */
	private void onLoadComplete() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("已经是最新数据了！");
		is_getmore = true;
	}

	/**
	 * Touches not consumed by child views collapse the add menu with the same reset as addpic and
	 * clear updatae_nick; returning true consumes the event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		is_open = false;
		updatae_nick = false;
		click_bg.setBackgroundColor(getResources()
				.getColor(R.color.transparen));
		addmenu.setBackgroundResource(R.drawable.icon_com_add);
		addpic.setVisibility(View.GONE);
		addreport.setVisibility(View.GONE);
		noaddpic.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		// For types 2 and 3 opens SelectDelPopupWindow with request code 2, handled in
		// onActivityResult; is_refrsh is cleared so returning does not reload the feed. The types
		// exclude each other, so at most one of the two ifs runs.
		case R.id.rightbt:
			is_refrsh = false;
			updatae_nick = false;
			if (type.equals("2")) {
				startActivityForResult(new Intent(this,
						SelectDelPopupWindow.class).putExtra("type", type), 2);
			} if (type.equals("3")) {
				startActivityForResult(new Intent(this,
						SelectDelPopupWindow.class).putExtra("type", type), 2);
			}
			break;
		// Passes pos as a String here, unlike the Integer passed to the profile screen.
		case R.id.health_home:
			if (!is_open) {
				updatae_nick = false;
				is_refrsh = false;
				Intent intent = new Intent(this,
						FamilyMemberHealthInfoActivity.class);
				intent.putExtra("pos", pos);
				if (type.equals("1")) {
					intent.putExtra("callName", "我的健康信息");
				} else {
					intent.putExtra("callName", call + "的健康信息");
				}
				intent.putExtra("type", type);
				startActivity(intent);
			}
			break;
		// When is_eighteen is set, getisfive decides: codes 0, 2 and 3 open
		// DieticanChoTypeActivity with first=yes and finish, code 1 toasts the info and finishes,
		// any other code only toasts, and null does nothing. Otherwise it opens the health info
		// screen and reloads the feed on return.
		case R.id.noreport:
			if (is_eighteen) {
				new WinAsyncTask<Object, Integer, SmsVo>() {
					@Override
					protected SmsVo doInBackgroundTask(Object... params)
							throws Exception {
						return ApiService.getHttpService().getisfive();
					}

					@Override
					protected void onPostExecuted(SmsVo result) {
						if (result != null) {
							if (result.getCode() == 0) {
								Intent mIntent = new Intent(
										FamilyMemberDetailNew.this,
										DieticanChoTypeActivity.class);
								mIntent.putExtra("first", "yes");
								startActivity(mIntent);
								finish();
							} else if (result.getCode() == 1) {
								Toast.makeText(FamilyMemberDetailNew.this,
										result.getInfo(), 0).show();
								finish();
							} else if (result.getCode() == 2) {
								Intent mIntent = new Intent(
										FamilyMemberDetailNew.this,
										DieticanChoTypeActivity.class);
								mIntent.putExtra("first", "yes");
								startActivity(mIntent);
								finish();
							} else if (result.getCode() == 3) {
								Intent mIntent = new Intent(
										FamilyMemberDetailNew.this,
										DieticanChoTypeActivity.class);
								mIntent.putExtra("first", "yes");
								startActivity(mIntent);
								finish();
							} else {
								Toast.makeText(FamilyMemberDetailNew.this,
										result.getInfo(), 0).show();

							}
						}
					};
				}.execute();

			} else {
				if (!is_open) {
					is_refrsh = true;
					updatae_nick = false;
					Intent intent = new Intent(this,
							FamilyHealthyInfoActivityNew.class);
					intent.putExtra("userId", pos);
					intent.putExtra("intype", "1");
					intent.putExtra("call", "");
					intent.putExtra("urlimage", "");
					startActivity(intent);
				}

			}
			break;
		// Collapses the menu and opens FamilyRecordNew for this member; is_refrsh makes the new
		// record appear on return.
		case R.id.addpic: {
			is_refrsh = true;
			updatae_nick = false;
			is_open = false;
			click_bg.setBackgroundColor(getResources().getColor(
					R.color.transparen));
			addmenu.setBackgroundResource(R.drawable.icon_com_add);
			addpic.setVisibility(View.GONE);
			addreport.setVisibility(View.GONE);
			noaddpic.setVisibility(View.VISIBLE);
			Intent intent = new Intent(this, FamilyRecordNew.class);
			intent.putExtra("pos", pos);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		}
		// Toggles is_open, swapping the add and cancel icon, the dimmed background and whether
		// addpic and addreport or noaddpic are visible.
		case R.id.addmenu:
			is_open = !is_open;
			updatae_nick = false;
			if (is_open) {
				addmenu.setBackgroundResource(R.drawable.icon_com_cancel);
				click_bg.setBackgroundColor(getResources().getColor(
						R.color.transparen1));
				addpic.setVisibility(View.VISIBLE);
				addreport.setVisibility(View.VISIBLE);
				noaddpic.setVisibility(View.GONE);
			} else {
				click_bg.setBackgroundColor(getResources().getColor(
						R.color.transparen));
				addmenu.setBackgroundResource(R.drawable.icon_com_add);
				addpic.setVisibility(View.GONE);
				addreport.setVisibility(View.GONE);
				noaddpic.setVisibility(View.VISIBLE);
			}
			break;
		// Acts only when is_eighteen is false; otherwise the dimmed button does nothing.
		case R.id.addreport:
			if (!is_eighteen) {
				is_refrsh = true;
				updatae_nick = false;
				is_open = false;
				click_bg.setBackgroundColor(getResources().getColor(
						R.color.transparen));
				addmenu.setBackgroundResource(R.drawable.icon_com_add);
				addpic.setVisibility(View.GONE);
				addreport.setVisibility(View.GONE);
				noaddpic.setVisibility(View.VISIBLE);

				// The title equals the self label only when initView set it for type 1, so this
				// branch is the account-owner case.
				if (title.getText().toString().equals("我")) {
					try {
						// A RetrofitError in the background returns null and nothing happens. Code
						// 0 opens the health info screen; any other code opens
						// FamilyCreateFamilyActivityNew with this userid.
						new AsyncTask<Integer, Integer, SmsVo>() {
							@Override
							protected SmsVo doInBackground(
									Integer... params) {
								try {
									return ApiService.getHttpService()
											.checkgenderandbirth(
													Integer.valueOf(pos));
								} catch (RetrofitError e) {
									return null;
								}
							}

							@Override
							protected void onPostExecute(SmsVo smsVo) {
								if (smsVo != null) {
									if (smsVo.getCode() == 0) {
										Intent intentreport = new Intent(
												FamilyMemberDetailNew.this,
												FamilyHealthyInfoActivityNew.class);
										intentreport.putExtra("userId",
												pos);
										intentreport.putExtra("intype",
												"1");
										intentreport.putExtra("call", "");
										intentreport
												.putExtra("urlimage", "");
										startActivity(intentreport);
									} else {
										Intent intent = new Intent(
												FamilyMemberDetailNew.this,
												FamilyCreateFamilyActivityNew.class);
										intent.putExtra("call", " ");
										intent.putExtra("sex", "");
										intent.putExtra("userid", pos);
										startActivity(intent);
									}
								}
							}
						}.execute();
					} catch (Exception e) {
					}

				} else {
					// Other members go straight to the health info screen with empty call and
					// urlimage.
					Intent intent = new Intent(this,
							FamilyHealthyInfoActivityNew.class);
					intent.putExtra("userId", pos);
					intent.putExtra("intype", "1");
					intent.putExtra("call", "");
					intent.putExtra("urlimage", "");
					startActivity(intent);
				}
			}

			break;
		}
	}

	/**
	 * Ignores any resultCode other than RESULT_OK. Code 2 comes from the delete popup and opens
	 * SelectDelWindow with a type prefix joined to pos, for example type 2 with pos "12" gives
	 * "512". Code 3 reloads the feed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				if (type.equals("2")) {
					Intent mIntent = new Intent(this, SelectDelWindow.class);
					mIntent.putExtra("type", "5" + pos);
					startActivity(mIntent);
				} else if (type.equals("3")) {
					Intent mIntent = new Intent(this, SelectDelWindow.class);
					mIntent.putExtra("type", "6" + pos);
					startActivity(mIntent);
				}
				break;
			case 3:
				refrashData();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (is_refrsh) {
			refrashData();
		}
		// Unlike initView, this check also clears is_eighteen on non-zero codes and restores
		// addreport to full alpha 255. Type 3 members are not rechecked.
		if (updatae_nick) {
			if (!type.equals("1")) {
				title.setText(call);
			}
			if (type.equals("1") || type.equals("2")) {
				new WinAsyncTask<Object, Integer, SmsVo>() {
					protected SmsVo doInBackgroundTask(Object... params)
							throws Exception {
						return ApiService.getHttpService().isEighteen(
								Integer.valueOf(pos));
					};

					protected void onPostExecuted(SmsVo result) {
						if (result != null) {
							if (result.getCode() == 0) {
								is_eighteen = true;
								noreporttext.setText("为" + call + "咨询临床营养师");
								addreport.setAlpha(100);
							} else {
								is_eighteen = false;
								noreporttext.setText("定制Ta的健康管理方案");
								addreport.setAlpha(255);
							}
						} else {
							Toast.makeText(FamilyMemberDetailNew.this, "网络错误", 0)
									.show();
						}
					};
				}.execute();
			}
		}

		// The shared bitmap is applied once for type 2 and then nulled, so later resumes keep the
		// loaded avatar.
		if (type.equals("2") && Config.familyBitmap != null) {
			family_member_detail_img.setImageBitmap(Config.familyBitmap);
			Config.familyBitmap = null;
		}
		// Umeng session tracking; onResume here is paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	/**
	 * Closes this screen when any component sends the com.task.finishreceive broadcast.
	 */
	private BroadcastReceiver finishreceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.finishreceive")) {
				FamilyMemberDetailNew.this.finish();
			}
		}
	};
}
