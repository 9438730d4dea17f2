/*
 * Shows the signed-in user's own activity feed as a list with pull-to-refresh and
 * pull-to-load-more, and sends the header buttons to the record, health-plan and family-member
 * screens. Startup fetches the profile in the background, and its callback stores the user id in
 * pos and Config.userid, then loads page 1 through refrashData and runs checkEighteen. Both
 * loaders turn each kept server item into three adapter rows held in the shared familyDynamicList,
 * and onLoadComplete reopens the is_getmore gate that onRefresh and onLoadMore close. onResume
 * reloads the feed on later visits and repeats the age check after the avatar was tapped. A
 * broadcast with action com.task.finishreceive closes the screen.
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
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.DynamicVo;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.ui.adapter.FamilyDynamicListAdapter;
import com.briritix.ui.view.UserRoundImageView;
import com.briritix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Serves as its own list listener and click listener; the leftbt, addpic, addreport and my_member
 * ids are dispatched in onClick, while the avatar has its own listener.
 */
public class FamilyHomeNewThree extends Activity implements XListView.IXListViewListener, View.OnClickListener {
    private XListView mListView;
    private LinearLayout hasreport;
    private LinearLayout noreport;
    private LinearLayout leftbt;
    private LinearLayout my_member;
    private UserRoundImageView family_member_detail_img;
    private LinearLayout addpic, addreport;
    FamilyDynamicListAdapter familyDynamicListAdapter;
    /**
     * Backing list shared by every adapter this screen creates; both loaders change it in place,
     * so reassigning it would leave the adapter showing a stale list.
     */
    List<FamilyDynamicListAdapter.DynamicListVo> familyDynamicList = new ArrayList<FamilyDynamicListAdapter.DynamicListVo>();
    /**
     * Last feed page loaded, 1-based; refrashData resets it to 1 and reLoadData advances it only
     * when the next page comes back non-empty.
     */
    private int page = 1;
    private Bitmap image = null;
    private int mWidth = 960;
    private int mweight = 100;
    /**
     * Lets only one pull refresh or load-more run at a time; onRefresh and onLoadMore close it,
     * and only onLoadComplete opens it again.
     */
    private boolean is_getmore = true;
    String filepath = "";

    public static Integer del_posion = -1;
    /**
     * Starts true and is only ever set to true in this class, so every onResume after the first
     * reloads page 1.
     */
    private boolean is_refrsh = true;
    //用户头像的路径
    private String urlimage = "";
    /**
     * User id whose feed, health record and age status are requested; 0 means it is not yet known.
     */
    private int pos = 0;
    /**
     * Makes the first onResume skip the refresh, because initView already starts the profile
     * request that loads page 1.
     */
    private boolean isfirst = true;
    //是否是18岁以上
    private boolean is_eighteen = false;
    //是否更新年龄重新计算，避免多次读取网络
    private boolean updataeage = true;
    /**
     * Request code for the profile screen opened from the avatar; onActivityResult does not act on
     * it.
     */
    public static final int REQUSET = 0x1;
    public static boolean is_open = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familyhome_new_three);
        initView();
    }

    /**
     * Called once from onCreate: binds the views, wires the list to familyDynamicList with both
     * pull directions enabled, starts the profile request, and registers the finish receiver.
     */
    private void initView() {
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        leftbt.setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.xListView);
        hasreport = (LinearLayout) findViewById(R.id.hasreport);
        noreport = (LinearLayout) findViewById(R.id.noreport);
        my_member = (LinearLayout) findViewById(R.id.my_member);
        family_member_detail_img = (UserRoundImageView) findViewById(R.id.family_member_detail_img);
        addpic = (LinearLayout) findViewById(R.id.addpic);
        addreport = (LinearLayout) findViewById(R.id.addreport);
        familyDynamicListAdapter = new FamilyDynamicListAdapter(FamilyHomeNewThree.this, familyDynamicList);
        mListView.setAdapter(familyDynamicListAdapter);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        addpic.setOnClickListener(this);
        addreport.setOnClickListener(this);
        my_member.setOnClickListener(this);
        //查询用户自己是否存在
        try {
            // A RetrofitError becomes a null result, and a null result leaves pos at 0, so no feed
            // load or age check starts from here.
            new AsyncTask<Integer, Integer, ProfileVo>() {
                @Override
                protected ProfileVo doInBackground(Integer... params) {
                    try {
                        ProfileVo pvo = ApiService.getHttpService().getProfileInfo();
                        return pvo;
                    } catch (RetrofitError e) {
                        return null;
                    }
                }

                protected void onPostExecute(ProfileVo result) {
                    if (result != null) {
                        if (result.getImgUrl() != null) {
                            ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file=" + result.getImgUrl(), family_member_detail_img);
                        }
                        // Publishes the id globally before refrashData runs, because refrashData
                        // falls back to Config.userid when pos is 0.
                        Config.userid = result.getUserId() + "";
                        pos = result.getUserId();
                        refrashData();
                        // updataeage is cleared before the check so that onResume, which tests the
                        // same flag once pos is non-zero, does not start a second request.
                        if (updataeage) {
                            updataeage = false;
                            checkEighteen();
                        }
                    }
                }

            }.execute();
        } catch (Exception e) {
        }

        family_member_detail_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-arms the age check; when the profile screen returns, onResume finds the flag
                // set with a non-zero pos and calls checkEighteen again.
                updataeage = true;
                Intent intent = new Intent(FamilyHomeNewThree.this, ProfileBaseInfoActivity.class);
                intent.putExtra("health", "1");
                intent.putExtra("pos", pos);
                intent.putExtra("callName", "我的个人信息");
                FamilyHomeNewThree.this.startActivityForResult(intent, REQUSET);
            }
        });

        //添加广播
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.finishreceive");
        // Registered here and unregistered in onDestroy; the pair must stay balanced, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(finishreceive, mFilter1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishreceive);
    }

    /**
     * Loads the page after the current one, appends its rows to familyDynamicList and notifies the
     * current adapter. Example: with page 1 it requests page 2; four items move page to 2, and the
     * next pull asks for page 3. An empty reply shows a toast and leaves page at 1, so page 2 is
     * requested again.
     */
    private void reLoadData() {
        new WinAsyncTask<Object, Integer, List<DynamicVo>>() {

            @Override
            protected List<DynamicVo> doInBackgroundTask(Object... params) throws Exception {
                // page is read here and only incremented after the reply arrives, so the request
                // and the increment both refer to the same next page.
                List<DynamicVo> list = ApiService.getHttpService().getDynamics(pos, page + 1);
                return list;
            }

            @Override
            protected void onPostExecuted(List<DynamicVo> result) {
                int listCount = result.size();
                if (result.isEmpty() || result.size() == 0) {
                    Toast.makeText(FamilyHomeNewThree.this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
                } else {
                    page++;
                }

                // Each kept item becomes three rows: a type 21 row with its time, the item row
                // typed by its dynamic type id, and a type 22 row with its source.
                for (int i = 0; i < listCount; i++) {
                    FamilyDynamicListAdapter.DynamicListVo vo = new FamilyDynamicListAdapter.DynamicListVo();
                    DynamicVo resultVo = result.get(i);
                    //跳过类型为 2 和 3 的动态
                    if (resultVo.getDynamicTypeId() == 2 || resultVo.getDynamicTypeId() == 3)
                        continue;
                    //添加时间
                    FamilyDynamicListAdapter.DynamicListVo vo1 = new FamilyDynamicListAdapter.DynamicListVo();
                    vo1.setType(21);
                    //添加下载
                    FamilyDynamicListAdapter.DynamicListVo resource = new FamilyDynamicListAdapter.DynamicListVo();
                    resource.setType(22);
                    vo.setType(resultVo.getDynamicTypeId());
                    vo.setAvata(resultVo.getHeadImg());
                    // Field mapping by type: 4 puts content in the message only; 5 puts content in
                    // the message and description in the detail; every other kept type swaps them,
                    // with description as the message and content as the detail.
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
                    //时间赋值
                    vo1.setTime(resultVo.getTime());
                    //下载
                    resource.setSource(resultVo.getSource());
                    vo.setPosition(resultVo.getPos());
                    familyDynamicList.add(vo1);
                    familyDynamicList.add(vo);
                    familyDynamicList.add(resource);
                }

                // The empty and has-report panels are chosen from the whole accumulated list, not
                // from this page alone.
                if (familyDynamicList.isEmpty() || familyDynamicList.size() == 0) {
                    noreport.setVisibility(View.VISIBLE);
                    hasreport.setVisibility(View.GONE);
                } else {
                    noreport.setVisibility(View.GONE);
                    hasreport.setVisibility(View.VISIBLE);
                }
                // Reaches the adapter that refrashData last installed, which wraps this same list,
                // so the appended rows appear.
                familyDynamicListAdapter.notifyDataSetChanged();
                onLoadComplete();
            }
        }.execute();
    }

    /**
     * Reloads from page 1, replacing the contents of familyDynamicList, and installs a new adapter
     * over it; while pos is still 0 it takes the id from Config.userid when that is non-empty.
     * Example: five items of types 1, 2, 4, 3, 5 keep three of them and yield nine rows typed
     * 21,1,22, 21,4,22, 21,5,22.
     */
    public void refrashData() {
        page = 1;
        if (pos == 0) {
            if (Config.userid != null && !Config.userid.equals(""))
                pos = Integer.valueOf(Config.userid);
        }
        new WinAsyncTask<Object, Integer, List<DynamicVo>>() {
            @Override
            protected List<DynamicVo> doInBackgroundTask(Object... params) throws Exception {
                List<DynamicVo> list = ApiService.getHttpService().getDynamics(pos, page);
                return list;
            }

            @Override
            protected void onPostExecuted(List<DynamicVo> result) {
                int listCount = result.size();
                // The list is cleared only when the reply arrives, so the old rows stay visible
                // while the request runs.
                familyDynamicList.clear();
                for (int i = 0; i < listCount; i++) {
                    FamilyDynamicListAdapter.DynamicListVo vo1 = new FamilyDynamicListAdapter.DynamicListVo();
                    vo1.setType(21);
                    FamilyDynamicListAdapter.DynamicListVo resource = new FamilyDynamicListAdapter.DynamicListVo();
                    resource.setType(22);
                    FamilyDynamicListAdapter.DynamicListVo vo = new FamilyDynamicListAdapter.DynamicListVo();
                    DynamicVo resultVo = result.get(i);
                    //跳过类型为 2 和 3 的动态
                    if (resultVo.getDynamicTypeId() == 2 || resultVo.getDynamicTypeId() == 3)
                        continue;
                    vo.setType(resultVo.getDynamicTypeId());
                    vo.setAvata(resultVo.getHeadImg());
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
                    //下载
                    resource.setSource(resultVo.getSource());
                    vo.setPosition(resultVo.getPos());
                    familyDynamicList.add(vo1);
                    familyDynamicList.add(vo);
                    familyDynamicList.add(resource);
                }

                if (familyDynamicList.isEmpty() || familyDynamicList.size() == 0) {
                    noreport.setVisibility(View.VISIBLE);
                    hasreport.setVisibility(View.GONE);
                    if (is_eighteen) {

                    }
                } else {
                    noreport.setVisibility(View.GONE);
                    hasreport.setVisibility(View.VISIBLE);
                }
                // The field is reassigned so that a later reLoadData notifies this new instance.
                familyDynamicListAdapter = new FamilyDynamicListAdapter(FamilyHomeNewThree.this, familyDynamicList);
                mListView.setAdapter(familyDynamicListAdapter);
                onLoadComplete();
            }

        }.execute();

    }

    @Override
    public void onRefresh() {
        // Ignored while another load is running; otherwise page 1 is reloaded.
        if (is_getmore) {
            is_getmore = false;
            refrashData();
        }
    }

    @Override
    public void onLoadMore() {
        // Same gate as onRefresh, so a load-more cannot overlap a refresh.
        if (is_getmore) {
            is_getmore = false;
            reLoadData();
        }

    }

    /**
     * Ends both pull indicators and reopens the is_getmore gate; only the two loaders'
     * post-execute callbacks call it.
     */
    private void onLoadComplete() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("已经是最新数据了！");
        is_getmore = true;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.addpic:
                MobclickAgent.onEvent(this, "2_0_shangchuandangan");
                is_refrsh = true;
                intent = new Intent(this, FamilyRecordNew.class);
                intent.putExtra("pos", pos + "");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.addreport:
                MobclickAgent.onEvent(this, "2_0_zhidingfangan");
                Log.e("onClick___: ", is_eighteen + "");
                // When the user is not yet known to be 18 or older, the server is asked first. A
                // nonzero code opens FamilyCreateFamilyActivityNew with call "-1" and an empty
                // sex, code 0 opens the health info screen, and a null reply from a RetrofitError
                // does nothing.
                if (!is_eighteen) {
                    is_refrsh = true;
                    try {
                        new AsyncTask<Integer, Integer, SmsVo>() {
                            @Override
                            protected SmsVo doInBackground(Integer... params) {
                                try {
                                    SmsVo pvo = ApiService.getHttpService().checkgenderandbirth(pos);
                                    return pvo;
                                } catch (RetrofitError e) {
                                    return null;
                                }
                            }

                            protected void onPostExecute(SmsVo result) {
                                if (result != null) {
                                    if (result.getCode() != 0) {
                                        Intent intent = new Intent(FamilyHomeNewThree.this, FamilyCreateFamilyActivityNew.class);
                                        intent.putExtra("call", "-1");
                                        intent.putExtra("sex", "");
                                        intent.putExtra("userid", pos + "");
                                        startActivity(intent);

                                    } else {
                                        Intent intentreport = new Intent(FamilyHomeNewThree.this, FamilyHealthyInfoActivityNew.class);
                                        intentreport.putExtra("userId", pos + "");
                                        intentreport.putExtra("intype", "1");
                                        intentreport.putExtra("call", "");
                                        intentreport.putExtra("urlimage", "");
                                        startActivity(intentreport);
                                    }
                                }

                            }

                        }.execute();
                    } catch (Exception e) {
                    }
                } else {
                    //获取健康档案
                    Intent intentreport = new Intent(FamilyHomeNewThree.this, FamilyHealthyInfoActivityNew.class);
                    // Already confirmed as 18 or older, so the server check is skipped and the
                    // health info screen opens with the same extras as the code 0 branch.
                    intentreport.putExtra("userId", pos + "");
                    intentreport.putExtra("intype", "1");
                    intentreport.putExtra("call", "");
                    intentreport.putExtra("urlimage", "");
                    startActivity(intentreport);
                }
                break;
            case R.id.my_member:
                MobclickAgent.onEvent(this, "2_0_wodejiaren");
                Intent intentmember = new Intent(FamilyHomeNewThree.this, FamilyMyHomeMemberActivity.class);
                startActivity(intentmember);
                break;
        }
    }

    /**
     * Only forwards to super; the return from the avatar screen is handled through updataeage in
     * onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the avatar from Config.profileVo on each resume whenever StringUtil.isNotNull
        // accepts its image URL.
        if (StringUtil.isNotNull(Config.profileVo.getImgUrl())) {
            ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file=" + Config.profileVo.getImgUrl(), family_member_detail_img);
        }
        // The first resume only clears isfirst; later resumes reload page 1 while is_refrsh is
        // true.
        if (is_refrsh && !isfirst) {
            refrashData();
        }
        if (isfirst) {
            isfirst = false;
        }
        // Runs once the user id is known, and again only after the avatar was tapped.
        if (updataeage && pos != 0) {
            updataeage = false;
            checkEighteen();
        }

        MobclickAgent.onResume(this);
    }

    /**
     * Asks the server about user pos. Code 0 sets is_eighteen and hides addreport; any other code
     * shows addreport but leaves is_eighteen as it was, so the flag only ever turns true. A null
     * reply shows a network-error toast.
     */
    private void checkEighteen() {
            new WinAsyncTask<Object, Integer, SmsVo>() {

                @Override
                protected SmsVo doInBackgroundTask(Object... params) throws Exception {
                    SmsVo vo = ApiService.getHttpService().isEighteen(pos);
                    return vo;
                }

                @Override
                protected void onPostExecuted(SmsVo result) {
                    if (result != null) {
                        if (result.getCode() == 0) {
                            is_eighteen = true;
                            addreport.setVisibility(View.GONE);
                        } else {
                            addreport.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(FamilyHomeNewThree.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }

            }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Finishes this screen whenever a broadcast with the com.task.finishreceive action arrives,
     * whoever sends it.
     */
    private BroadcastReceiver finishreceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.finishreceive")) {
                finish();
            }
        }
    };

}
