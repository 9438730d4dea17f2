/*
 * Read-only view of one family health record folder, identified by the "pos" extra. findView binds
 * the views, builds the four category entries for the horizontal type list and starts initdata.
 * initdata fetches the folder and fills in its date, description, category highlight and up to
 * four document thumbnails. Tapping a thumbnail stores that document in the static healthDocVo and
 * opens PicProViewerActivity. When the "type" extra is "1", the right button is shown; it opens
 * the edit screen for the same folder and closes this one. findView must run before onClick(),
 * because the listeners are set on views that findView looks up.
 */
package com.briritix.ui.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.HzHealthDocVo;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.ChatSaveReportBaseAdapter;
import com.briritix.util.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class FamilyRecordLookNew extends BaseActivity implements View.OnClickListener{
	private LinearLayout leftbt;
	private LinearLayout rightbt;
	private int imgNum=0;
	private Bitmap image = null;
	private ImageView die_queInfoGv_imgIv1,die_queInfoGv_imgIv2,die_queInfoGv_imgIv3,die_queInfoGv_imgIv4;
	private ImageView die_queInfoGv_addImgIv;
	private HorizontalListView sel_type;
	private TextView edited,del_report;
	private RelativeLayout timere;
	private TextView time,info;
	private int mWidth=960;
	private int pictype = 0;
	private String type = "1";
	private String pos = "1";
	List<String> imageStrings = new ArrayList<String>();
	private int BIRTHDAY_COM_RESTART=3;
	/**
	 * Static, so the document picked in onClick stays reachable from other code after this
	 * activity starts the viewer.
	 */
	public static HzHealthDocVo healthDocVo = new HzHealthDocVo();
	ChatSaveReportBaseAdapter mAdapter2;
	private String resourceId = "";
	private String florderid = "";
	private String typesel = "";
	private List<HzHealthDocVo> healthDocVos = new ArrayList<HzHealthDocVo>();
	List<FamilyMemberNewVo> familyMemberNewVos = new ArrayList<FamilyMemberNewVo>();
	FamilyMemberNewVo familyMemberNewVo = new FamilyMemberNewVo();
	/**
	 * Passed to the category adapter; after a load it holds a single key "0" to "3" matching the
	 * position of the folder's category in familyMemberNewVos.
	 */
	private Map<String,String> personMap2 = new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_file_look);
		findView();
		onClick();
	}

	
	/**
	 * Loads the folder for resourceId in the background and updates the views in onPostExecute;
	 * resourceId must be a decimal integer string.
	 */
	private void initdata() {
		try {
			new AsyncTask<Integer, Integer, HzHealthFolderVo>() {

				@Override
				protected HzHealthFolderVo doInBackground(Integer... params) {
					
					try {
						// A RetrofitError returns null, so onPostExecute leaves every view as it
						// was.
						return ApiService.getHttpService().getFamilyFolders(Integer.valueOf(resourceId));
					} catch (RetrofitError e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(HzHealthFolderVo result) {
					
					if(result!=null){
						time.setText(""+result.getAddDate());
						info.setText(result.getDescription());
						florderid = ""+result.getFolderId();
						typesel = result.getType();
						// Each branch clears the map first, so at most one category key remains; a
						// type outside these four leaves the previous map contents unchanged.
						if(result.getType().equals("门诊")){
							personMap2.clear();
							personMap2.put("0","");
						}
						if(result.getType().equals("住院")){
							personMap2.clear();
							personMap2.put("1","");
						}
						if(result.getType().equals("体检")){
							personMap2.clear();
							personMap2.put("2","");
						}
						if(result.getType().equals("其他")){
							personMap2.clear();
							personMap2.put("3","");
						}
						// Redraws the category list so that it reflects the new key in personMap2.
						mAdapter2.notifyDataSetChanged();
						healthDocVos = result.getDocs();
						// The add-image slot is always hidden here, because this screen only views
						// a record.
						die_queInfoGv_addImgIv.setVisibility(View.GONE);
						// The branch is chosen by document count, and slot n shows document n-1.
						// With zero documents none of the branches runs, so no thumbnail is
						// loaded.
						if(healthDocVos.size()==1){
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.GONE);
							die_queInfoGv_imgIv3.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(0).getDocPath(),
									die_queInfoGv_imgIv1);
						}else if(healthDocVos.size()==2){
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv3.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(0).getDocPath(),
									die_queInfoGv_imgIv1);

							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(1).getDocPath(),
									die_queInfoGv_imgIv2);
						}
						else if(healthDocVos.size()==3){
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(0).getDocPath(),
									die_queInfoGv_imgIv1);

							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(1).getDocPath(),
									die_queInfoGv_imgIv2);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(2).getDocPath(),
									die_queInfoGv_imgIv3);
						}else if(healthDocVos.size()>=4){
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv4.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(0).getDocPath(),
									die_queInfoGv_imgIv1);

							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(1).getDocPath(),
									die_queInfoGv_imgIv2);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(2).getDocPath(),
									die_queInfoGv_imgIv3);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+healthDocVos.get(3).getDocPath(),
									die_queInfoGv_imgIv4);
						}

					}
				}
			}.execute();
		}catch (Exception e){

		}
	}
	private void findView() {
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		die_queInfoGv_imgIv1 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv1);
		die_queInfoGv_imgIv2 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv2);
		die_queInfoGv_imgIv3 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv3);
		die_queInfoGv_imgIv4 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv4);
		die_queInfoGv_addImgIv = (ImageView) findViewById(R.id.die_queInfoGv_addImgIv);
		sel_type = (HorizontalListView) findViewById(R.id.sel_type);
		edited = (TextView) findViewById(R.id.edited);
		del_report = (TextView) findViewById(R.id.del_report);
		timere = (RelativeLayout) findViewById(R.id.timere);
		time = (TextView) findViewById(com.cjj.R.id.time);
		info = (TextView) findViewById(com.cjj.R.id.info);
		// Replaces the shared Config.imagemap with an empty map each time this screen is built.
		Config.imagemap = new HashMap<>();
		type = getIntent().getStringExtra("type");
		pos = getIntent().getStringExtra("pos");
		// The "pos" extra is the folder id used both for the fetch and for the edit screen.
		resourceId = pos;
		// Starting the fetch before mAdapter2 exists works because onPostExecute runs on the main
		// thread only after onCreate has returned, and by then the adapter is set.
		initdata();
		familyMemberNewVo = new FamilyMemberNewVo();
		// The order of these entries fixes the keys used in personMap2: "门诊" is 0, "住院" is 1, "体检"
		// is 2 and "其他" is 3.
		familyMemberNewVo.setCallName("门诊");
		familyMemberNewVos.add(familyMemberNewVo);
		familyMemberNewVo = new FamilyMemberNewVo();
		familyMemberNewVo.setCallName("住院");
		familyMemberNewVos.add(familyMemberNewVo);
		familyMemberNewVo = new FamilyMemberNewVo();
		familyMemberNewVo.setCallName("体检");
		familyMemberNewVos.add(familyMemberNewVo);
		familyMemberNewVo = new FamilyMemberNewVo();
		familyMemberNewVo.setCallName("其他");
		familyMemberNewVos.add(familyMemberNewVo);
		mAdapter2 = new ChatSaveReportBaseAdapter(this, familyMemberNewVos,
				personMap2);
		sel_type.setAdapter(mAdapter2);
		// The "type" extra must be present, because equals is called on it here and again in
		// onClick().
		if(type.equals("1")){
			rightbt.setVisibility(View.VISIBLE);
		}
	}

	private void onClick() {
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		die_queInfoGv_imgIv1.setOnClickListener(this);
		die_queInfoGv_imgIv2.setOnClickListener(this);
		die_queInfoGv_imgIv3.setOnClickListener(this);
		die_queInfoGv_imgIv4.setOnClickListener(this);
		if(type.equals("1")){
			rightbt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.rightbt:
			// Passes the same folder id with type "2" to the edit screen, then finishes so that
			// returning does not show this copy of the record.
			Intent intent = new Intent(FamilyRecordLookNew.this,FamilyRecordEditNew1.class);
			intent.putExtra("pos",""+resourceId);
			intent.putExtra("type","2");
			startActivity(intent);
			finish();

			break;
		case R.id.die_queInfoGv_imgIv1:
			// The viewer receives "5" followed by the document path in its "type" extra, while the
			// full document object travels through the static healthDocVo.
			healthDocVo = healthDocVos.get(0);
			Intent intent1 = new Intent(FamilyRecordLookNew.this,PicProViewerActivity.class);
			intent1.putExtra("type","5"+healthDocVos.get(0).getDocPath());
			startActivity(intent1);
			break;
		case R.id.die_queInfoGv_imgIv2:
			healthDocVo = healthDocVos.get(1);
			Intent intent2 = new Intent(FamilyRecordLookNew.this,PicProViewerActivity.class);
			intent2.putExtra("type","5"+healthDocVos.get(1).getDocPath());
			startActivity(intent2);
			break;
		case R.id.die_queInfoGv_imgIv3:
			healthDocVo = healthDocVos.get(2);
			Intent intent3 = new Intent(FamilyRecordLookNew.this,PicProViewerActivity.class);
			intent3.putExtra("type","5"+healthDocVos.get(2).getDocPath());
			startActivity(intent3);
			break;
		case R.id.die_queInfoGv_imgIv4:
			healthDocVo = healthDocVos.get(3);
			Intent intent4 = new Intent(FamilyRecordLookNew.this,PicProViewerActivity.class);
			intent4.putExtra("type","5"+healthDocVos.get(3).getDocPath());
			startActivity(intent4);
			break;


		default:
			break;
		}
	}

}
