/*
 * Edits one record folder or creates a new one: up to four pictures, a type picked from four fixed
 * names, a date and a description. The intent extra "type" picks the mode: "1" starts empty for
 * member pos, "2" loads folder pos from the server through initdata. Every slot's bitmap lives in
 * the shared Config.imagemap under keys "1" to "4", and imgNum counts the filled slots. Pictures
 * are added through displayImg, removed when the viewer returns RESULT_OK, and sent by moreimages
 * when the right button is tapped.
 */
package com.briritix.ui.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.HzHealthDocVo;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.ChatSaveReportBaseAdapter;
import com.briritix.ui.dietican.PhotoPriViewerActivity;
import com.briritix.util.FileUtil;
import com.briritix.util.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

/**
 * Handles every registered click in onClick(View); the parameterless onClick() only wires the
 * listeners.
 */
public class FamilyRecordEditNew1 extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to the doc behind a tapped slot just before the viewer is started; being static, another
	 * activity can read it without intent extras.
	 */
	public static HzHealthDocVo healthDocVo = new HzHealthDocVo();
	private ImageView die_queInfoGv_imgIv1, die_queInfoGv_imgIv2, die_queInfoGv_imgIv3,die_queInfoGv_imgIv4, die_queInfoGv_addImgIv;
	/**
	 * Number of filled slots, from 0 to 4; it also selects the next free slot, so imgNum 2 means
	 * the next picture goes into slot 3 under key "3".
	 */
	private int imgNum = 0;
	private LinearLayout leftbt, rightbt;
	private Bitmap image = null;
	private HorizontalListView sel_type;
	/**
	 * Target for the longer side of a picked picture; getThumbnail samples down toward it.
	 */
	private int mWidth = 960;
	/**
	 * Slot (1 to 4) last opened in the viewer; onActivityResult reads it to know which slot to
	 * remove.
	 */
	private int pictype = 0;
	private TextView del_report;
	private EditText info;
	private TextView edited;
	private TextView time;
	private RelativeLayout timere;
	/**
	 * Mode from the intent: "1" creates a record, "2" edits an existing folder.
	 */
	private String type = "1";
	/**
	 * Member id in mode "1", folder id in mode "2"; both save calls pass it as their last
	 * argument.
	 */
	private String pos = "1";
	List<String> imageStrings = new ArrayList<String>();
	/**
	 * Request code for the date picker; onActivityResult tests the literal 3, so both must change
	 * together.
	 */
	private int BIRTHDAY_COM_RESTART = 3;
	private String resourceId = "";
	ChatSaveReportBaseAdapter mAdapter2;
	/**
	 * Folder id from the server, set only after initdata succeeds; delete and update both parse it
	 * as an integer.
	 */
	private String florderid = "";

	/**
	 * Chosen type name; while it is empty the save button refuses to upload.
	 */
	private String typesel="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_file);
		findView();
		onClick();
	}

	/**
	 * Docs of the loaded folder, in slot order; it stays empty in mode "1", and docAt falls back
	 * to a new object for indexes past its end.
	 */
	private List<HzHealthDocVo> healthDocVos = new ArrayList<HzHealthDocVo>();;
	
	/**
	 * Loads the folder named by resourceId and fills the form; views are touched only in
	 * onPostExecute on the main thread.
	 */
	private void initdata() {
		try {
			// Clears every slot, so the loaded pictures do not mix with earlier ones.
			Config.imagemap = new HashMap<String, Bitmap>();
			new AsyncTask<Integer, Integer, HzHealthFolderVo>() {
				// Pictures are downloaded here, off the main thread, in slot order.
				private List<Bitmap> docBitmaps = new ArrayList<Bitmap>();

				@Override
				protected HzHealthFolderVo doInBackground(Integer... params) {
					try {
						// Integer.valueOf throws on a non-numeric id; the catch turns that into a
						// null result, and onPostExecute then leaves the form unchanged.
						HzHealthFolderVo folder = ApiService.getHttpService().getFamilyFolders(Integer.valueOf(resourceId));
						// Caps the downloads at four, one for each slot; docBitmaps index i
						// matches healthDocVos index i.
						for (int i = 0; i < folder.getDocs().size() && i < 4; i++) {
							docBitmaps.add(ImageLoader.getInstance().loadImageSync(ApiService.serverUrl + "index/processDownload?file="+ folder.getDocs().get(i).getDocPath()));
						}
						return folder;
					} catch (Exception e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(HzHealthFolderVo result) {
					// A null result, from any failure in the background, skips the whole update.
					if (result != null) {
						time.setText(result.getAddDate()+"");
						info.setText(result.getDescription());
						florderid=result.getFolderId()+"";
						typesel=result.getType();
						
						// Maps each of the four type names to its list position (0 to 3) in
						// personMap2, so the adapter can mark the saved type as chosen.
						if (result.getType().equals("门诊")) {
							personMap2.clear();
							personMap2.put(0+"", "");
						}
						if (result.getType().equals("住院")) {
							personMap2.clear();
							personMap2.put(1+"", "");
						}
						if (result.getType().equals("体检")) {
							personMap2.clear();
							personMap2.put(2+"", "");
						}
						if (result.getType().equals("其他")) {
							personMap2.clear();
							personMap2.put(3+"", "");
						}
						mAdapter2.notifyDataSetChanged();
						
						healthDocVos = result.getDocs();
						// Hidden first and shown again below only when a slot is left free.
						die_queInfoGv_addImgIv.setVisibility(View.GONE);
						if (healthDocVos.size()==1) {
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.GONE);
							die_queInfoGv_imgIv3.setVisibility(View.GONE);
							System.out.println("url___:"+ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath() );
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath(), die_queInfoGv_imgIv1);
							// The bitmap fetched in the background, not the one ImageLoader shows,
							// is what goes into Config.imagemap, so the upload sends it again.
							Bitmap bitmap = docBitmaps.get(0);
							Config.imagemap.put("1", bitmap);
							imgNum=1;
						}else if (healthDocVos.size()==2) {
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv3.setVisibility(View.GONE);
							System.out.println("url___:"+ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath() );
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath(), die_queInfoGv_imgIv1);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(1).getDocPath(), die_queInfoGv_imgIv2);
							
							Bitmap bitmap = docBitmaps.get(0);
							Config.imagemap.put("1", bitmap);
							bitmap = docBitmaps.get(1);
							Config.imagemap.put("2", bitmap);
							imgNum=2;
						}else if (healthDocVos.size()==3) {
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
							System.out.println("url___:"+ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath() );
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath(), die_queInfoGv_imgIv1);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(1).getDocPath(), die_queInfoGv_imgIv2);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(2).getDocPath(), die_queInfoGv_imgIv3);
													
							Bitmap bitmap = docBitmaps.get(0);
							Config.imagemap.put("1", bitmap);
							bitmap = docBitmaps.get(1);
							Config.imagemap.put("2", bitmap);
							bitmap = docBitmaps.get(2);
							Config.imagemap.put("3", bitmap);
							imgNum=3;
						}else if (healthDocVos.size()>=4) {
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
							die_queInfoGv_imgIv4.setVisibility(View.VISIBLE);
							System.out.println("url___:"+ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath() );
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(0).getDocPath(), die_queInfoGv_imgIv1);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(1).getDocPath(), die_queInfoGv_imgIv2);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(2).getDocPath(), die_queInfoGv_imgIv3);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="+ healthDocVos.get(3).getDocPath(), die_queInfoGv_imgIv4);
													
							Bitmap bitmap = docBitmaps.get(0);
							Config.imagemap.put("1", bitmap);
							bitmap = docBitmaps.get(1);
							Config.imagemap.put("2", bitmap);
							bitmap = docBitmaps.get(2);
							Config.imagemap.put("3", bitmap);
							bitmap = docBitmaps.get(3);
							Config.imagemap.put("4", bitmap);
							imgNum=4;
						}	
						// With four pictures every slot is full and the add button stays hidden.
						if (imgNum<4) {
							die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						}
					}
				}
			}.execute();
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化组件
	 */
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
		timere=(RelativeLayout) findViewById(R.id.timere);
		time=(TextView) findViewById(R.id.time);
		info=(EditText) findViewById(R.id.info);
		// Starts each open with empty slots; initdata clears them again when it runs.
		Config.imagemap = new HashMap<String, Bitmap>();
		type = getIntent().getStringExtra("type");
		edited.setText("确定");
		// Only mode "2" sets resourceId, so only that mode calls the server on open.
		if (type.equals("1")) {
			pos = getIntent().getStringExtra("pos");
		}else if (type.equals("2")) {
			pos = getIntent().getStringExtra("pos");
			resourceId=pos;
			initdata();
		}
		// Builds the four type entries in the fixed order that onPostExecute and onItemClick rely
		// on: position 0 to 3.
		familyMemberNewVo = new FamilyMemberNewVo();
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

		// The adapter gets the same personMap2 that the click handler and initdata change, so
		// notifyDataSetChanged is enough to redraw the choice.
		mAdapter2 = new ChatSaveReportBaseAdapter(this, familyMemberNewVos,personMap2);
		sel_type.setAdapter(mAdapter2);
		sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				typesel=familyMemberNewVos.get(position).getCallName();
				// Cleared before the put, so at most one position is marked at a time.
				personMap2.clear();
				personMap2.put(position+"", "");
				mAdapter2.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 设置监听事件
	 */
	private void onClick() {
		leftbt.setOnClickListener(this);
		// When FamilyMemberDetailNew.type is "3" only leftbt gets a listener, so the screen can be
		// viewed but not changed.
		if (!FamilyMemberDetailNew.type.equals("3") ) {
		rightbt.setOnClickListener(this);
		die_queInfoGv_imgIv1.setOnClickListener(this);
		die_queInfoGv_imgIv2.setOnClickListener(this);
		die_queInfoGv_imgIv3.setOnClickListener(this);
		die_queInfoGv_imgIv4.setOnClickListener(this);
		die_queInfoGv_addImgIv.setOnClickListener(this);
		timere.setOnClickListener(this);
		del_report.setOnClickListener(this);}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the add button when fewer than three slots are filled; it is never hidden here.
		if (imgNum < 3) {
			die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
		}
		// Paired with MobclickAgent.onPause for the analytics session of this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			MobclickAgent.onEvent(this, "danganbianji_quxiao");
			finish();
			break;
		case R.id.rightbt:
			// is_save is set before the upload starts and cleared in its callback, so a second tap
			// during an upload only shows a toast.
			if (!is_save) {
				if (!typesel.equals("")) {
					is_save = true;
					moreimages();
				} else {
					Toast.makeText(this, "建档二要素：图片，档案类型，缺一不可哦！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "正在处理请稍候", Toast.LENGTH_SHORT).show();
			}
			break;
		// Each slot tap records pictype and healthDocVo, then opens the viewer with request code 5
		// and the slot number as "type".
		case R.id.die_queInfoGv_imgIv1:
			pictype = 1;
			healthDocVo = docAt(0);
			Intent intent = new Intent(FamilyRecordEditNew1.this, PhotoPriViewerActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, 5);
			break;
		case R.id.die_queInfoGv_imgIv2:
			pictype = 2;
			healthDocVo = docAt(1);
			Intent intent1 = new Intent(FamilyRecordEditNew1.this, PhotoPriViewerActivity.class);
			intent1.putExtra("type", "2");
			startActivityForResult(intent1, 5);
			break;
		case R.id.die_queInfoGv_imgIv3:
			pictype = 3;
			healthDocVo = docAt(2);
			Intent intent2 = new Intent(FamilyRecordEditNew1.this, PhotoPriViewerActivity.class);
			intent2.putExtra("type", "3");
			startActivityForResult(intent2, 5);
			break;
		// Opens the picture chooser with request code 1 while imgNum is 0 to 3; with four pictures
		// the tap does nothing.
		case R.id.die_queInfoGv_addImgIv:
			// 插入图片
			if (imgNum == 0) {
				Intent mIntent = new Intent(this, SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1);
			}
			if (imgNum == 1) {
				Intent mIntent = new Intent(this, SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1);
			}
			if (imgNum == 2) {
				Intent mIntent = new Intent(this, SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1);
			}
			if (imgNum == 3) {
				Intent mIntent = new Intent(this, SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1);
			}

			break;
		case R.id.die_queInfoGv_imgIv4:
			pictype = 4;
			healthDocVo = docAt(3);
			Intent intent3 = new Intent(FamilyRecordEditNew1.this, PhotoPriViewerActivity.class);
			intent3.putExtra("type", "4");
			startActivityForResult(intent3, 5);
			break;
		case R.id.timere:
			Intent mIntent1 = new Intent(this, BirthDayActivityNew.class);
			mIntent1.putExtra("type", "3");
			mIntent1.putExtra("time", time.getText().toString());
			startActivityForResult(mIntent1, BIRTHDAY_COM_RESTART);
			break;
		// Deletes the folder by florderid and closes the screen when the server answers with code
		// 0.
		case R.id.del_report:
			MobclickAgent.onEvent(this, "danganshanchu");
			new AsyncTask<Object, Integer, SmsVo>() {

				@Override
				protected SmsVo doInBackground(Object... params) {
					SmsVo smsVo = null;
					try {
						// An empty or non-numeric florderid makes Integer.valueOf throw; the catch
						// leaves smsVo null, which onPostExecute reports as a network error.
						smsVo = ApiService.getHttpService().delFamilyFolders(Integer.valueOf(florderid));
					} catch (Exception e) {
					}
					return smsVo;
				}

				@Override
				protected void onPostExecute(SmsVo result) {
					if (result == null) {
						Toast.makeText(FamilyRecordEditNew1.this, "网络链接异常", Toast.LENGTH_SHORT).show();
					} else {
						if (result.getCode() == 0) {
							Toast.makeText(FamilyRecordEditNew1.this, "删除成功",Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(FamilyRecordEditNew1.this, "删除失败",Toast.LENGTH_SHORT).show();
						}
					}
				}
			}.execute();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; a cancelled viewer or picker leaves every slot as it
		// was.
		switch (resultCode) {
		case RESULT_OK:
			// The viewer's RESULT_OK removes slot pictype, and later slots move down so the filled
			// keys stay "1" up to imgNum. Example: four pictures, slot 2 removed: "3" moves into
			// "2", then moveFourthIntoThird moves "4" into "3", and imgNum ends at 3.
			if (requestCode == 5) {
				switch (pictype) {
				case 1:
					// Only slot 2 is left after slot 1, so it moves into slot 1.
					if (Config.imagemap.containsKey("2") && Config.imagemap.containsKey("3") == false) {
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("1", Config.imagemap.get("2"));
						die_queInfoGv_imgIv1.setImageBitmap(Config.imagemap.get("1"));
						Config.imagemap.remove("2");
						imgNum = 1;
					} else if (Config.imagemap.containsKey("2") && Config.imagemap.containsKey("3")) {
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("1", Config.imagemap.get("2"));
						Config.imagemap.put("2", Config.imagemap.get("3"));
						die_queInfoGv_imgIv1.setImageBitmap(Config.imagemap.get("1"));
						die_queInfoGv_imgIv2.setImageBitmap(Config.imagemap.get("2"));
						Config.imagemap.remove("3");
						imgNum = 2;
						if (Config.imagemap.containsKey("4")) {
							moveFourthIntoThird();
						}
					} else if (Config.imagemap.containsKey("2") == false && Config.imagemap.containsKey("3") == false) {
						die_queInfoGv_imgIv1.setVisibility(View.GONE);
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.remove("1");
						imgNum = 0;
					}
					break;
				case 2:
					// A picture in slot 3 moves into slot 2; otherwise slot 2 was the last one and
					// is simply dropped.
					if (Config.imagemap.containsKey("3")) {
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("2", Config.imagemap.get("3"));
						die_queInfoGv_imgIv2.setImageBitmap(Config.imagemap.get("2"));
						Config.imagemap.remove("3");
						imgNum = 2;
						if (Config.imagemap.containsKey("4")) {
							moveFourthIntoThird();
						}
					} else {
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						Config.imagemap.remove("2");
						imgNum = 1;
					}
					break;
				case 3:
					// With a fourth picture it takes slot 3; otherwise slot 3 was the last one.
					if (Config.imagemap.containsKey("4")) {
						die_queInfoGv_imgIv4.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("3", Config.imagemap.get("4"));
						die_queInfoGv_imgIv3.setImageBitmap(Config.imagemap.get("3"));
						Config.imagemap.remove("4");
						imgNum = 3;
					} else {
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						Config.imagemap.remove("3");
						imgNum = 2;
					}
					break;
					// Slot 4 is always the last, so nothing shifts and the add button comes back.
					case 4:
						die_queInfoGv_imgIv4.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.remove("4");
						imgNum = 3;
						break;
				default:
					break;
				}
			}else if (requestCode == 3) {
				// Date picked in BirthDayActivityNew, returned in the "chosenDate" extra.
				String birthDayString = data.getExtras().getString("chosenDate");
				time.setText(birthDayString);
			}else {
				// Any other request code, such as 1 from the picture chooser, is taken as a picked
				// picture.
				displayImg(data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Puts a picked picture into the next free slot, chosen by imgNum, and counts it.
	 */
	private void displayImg(Intent intent) {
		// 获得uri
		if (intent == null || intent.getData() == null) {
			return;
		}
		Uri mImgUri = intent.getData();
		System.out.println("uri____:" + mImgUri);
		if (mImgUri != null) {
			try {
				// getThumbnail may return null for an unreadable picture; every branch below then
				// fails, and nothing changes.
				image = getThumbnail(mImgUri, mWidth);
				if (image != null && imgNum == 0) {
					die_queInfoGv_imgIv1.setImageBitmap(image);
					die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
					Config.imagemap.put("1", image);
					imgNum++;
				} else if (image != null && imgNum == 1) {
					die_queInfoGv_imgIv2.setImageBitmap(image);
					die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
					Config.imagemap.put("2", image);
					imgNum++;
				} else if (image != null && imgNum == 2) {
					die_queInfoGv_imgIv3.setImageBitmap(image);
					die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
					Config.imagemap.put("3", image);
					imgNum++;
				} else if (image != null && imgNum == 3) {
					die_queInfoGv_imgIv4.setImageBitmap(image);
					die_queInfoGv_imgIv4.setVisibility(View.VISIBLE);
					// Filling slot 4 uses up all four, so the add button hides.
					die_queInfoGv_addImgIv.setVisibility(View.GONE);
					Config.imagemap.put("4", image);
					imgNum++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (intent.getExtras() != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				Bitmap camImage = (Bitmap) extras.getParcelable("data");
				image = getImgThumbnail(camImage, mWidth);
				image = camImage;
				if (image != null && imgNum == 0) {
					die_queInfoGv_imgIv1.setImageBitmap(image);
					die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
					Config.imagemap.put("1", image);
					imgNum++;
				} else if (image != null && imgNum == 1) {
					die_queInfoGv_imgIv2.setImageBitmap(image);
					die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
					Config.imagemap.put("2", image);
					imgNum++;
				} else if (image != null && imgNum == 2) {
					die_queInfoGv_imgIv3.setImageBitmap(image);
					die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
					Config.imagemap.put("3", image);
					imgNum++;
				} else if (image != null && imgNum == 3) {
					die_queInfoGv_imgIv4.setImageBitmap(image);
					die_queInfoGv_imgIv4.setVisibility(View.VISIBLE);
					die_queInfoGv_addImgIv.setVisibility(View.GONE);
					Config.imagemap.put("4", image);
					imgNum++;
				}
			}
		}
	}

	/**
	 * 缩放
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException, IOException {
		// Decodes the picture twice: first only its size, then the pixels with a power-of-two
		// sample size.
		InputStream input = this.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true; // 设置成了true,不占用内存，只获取bitmap宽高
		onlyBoundsOptions.inDither = true; // optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		// With inJustDecodeBounds set, only outWidth and outHeight are filled, and no pixels are
		// loaded.
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// An outWidth or outHeight of -1 means the stream could not be read as an image.
		if (onlyBoundsOptions.outWidth == -1 || onlyBoundsOptions.outHeight == -1) {
			return null;
		}
		int originalSize;
		if (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) {
			originalSize = onlyBoundsOptions.outHeight;
		} else {
			originalSize = onlyBoundsOptions.outWidth;
		}
		// originalSize / size is integer division before widening; for a 3000 px side and size 960
		// it gives 3.0, and a side of 960 or less gives 1.0.
		double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// Continuing the example: highestOneBit(3) is 2, so the decoder keeps every second pixel
		// and a 3000 px side becomes 1500.
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true; // optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		// The first stream was read to its end and closed, so a new stream is opened for the real
		// decode.
		input = this.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	/**
	 * Scales a camera bitmap by the same integer ratio of its longer side to size; a longer side
	 * of size or less gives ratio 1, keeping the bitmap's size.
	 */
	private Bitmap getImgThumbnail(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int originalSize;
		if (height > width) {
			originalSize = height;
		} else {
			originalSize = width;
		}
		float ratio = (originalSize > size) ? (originalSize / size) : 1.0f;
		Matrix m = new Matrix();
		m.postScale(ratio, ratio);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
		return result;

	}

	private int getPowerOfTwoForSampleRatio(double ratio) {
		// Rounds the ratio down to a power of two: 3 gives 2, 5 gives 4, 8 gives 8.
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		// Only a ratio below 1 yields 0, and that is raised to 1, the smallest sample size
		// BitmapFactory takes.
		if (k == 0)
			return 1;
		else
			return k;
	}

	/** Moves the picture in slot 4 down into the freed slot 3. */
	private void moveFourthIntoThird() {
		// Called only after slot 3 has been freed and filled from the slots above it, with key "4"
		// still present.
		die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
		die_queInfoGv_imgIv4.setVisibility(View.GONE);
		// remove returns the bitmap of slot 4, so it moves into key "3" in one step.
		Config.imagemap.put("3", Config.imagemap.remove("4"));
		die_queInfoGv_imgIv3.setImageBitmap(Config.imagemap.get("3"));
		imgNum = 3;
	}

	/**
	 * Returns an empty doc for a slot beyond the loaded docs, such as every slot in mode "1".
	 */
	private HzHealthDocVo docAt(int index) {
		return index < healthDocVos.size() ? healthDocVos.get(index) : new HzHealthDocVo();
	}

	/**
	 * Guards against a second save while an upload is running.
	 */
	boolean is_save = false;
	/**
	 * Holds the chosen type's list position as its only key; the value is always empty.
	 */
	private Map<String, String> personMap2 = new HashMap<String, String>();
	List<FamilyMemberNewVo> familyMemberNewVos = new ArrayList<FamilyMemberNewVo>();
	/**
	 * Scratch object, replaced for each type entry that findView builds.
	 */
	FamilyMemberNewVo familyMemberNewVo = new FamilyMemberNewVo();

	/**
	 * Sends the filled slots in key order with the form fields, then closes the screen on success.
	 */
	private void moreimages() {
		// Rebuilt on each save, so slots removed since the last attempt are left out.
		imageStrings.clear();
		if (Config.imagemap.containsKey("1")) {
			imageStrings.add("1");
		}
		if (Config.imagemap.containsKey("2")) {
			imageStrings.add("2");
		}
		if (Config.imagemap.containsKey("3")) {
			imageStrings.add("3");
		}
		if (Config.imagemap.containsKey("4")) {
			imageStrings.add("4");
		}
		System.out.println("-----:"+florderid);
		new WinAsyncTask<Object, Integer, SmsVo>() {
			@Override
			protected SmsVo doInBackgroundTask(Object... params) throws Exception {

				Map<String, TypedFile> files = new HashMap<String, TypedFile>();
				// Each bitmap is written to a temporary file named by FileUtil and sent as a
				// binary part.
				for (int i = 0; i < imageStrings.size(); i++) {
					if (Config.imagemap.get(imageStrings.get(i)) != null) {
						String tempFileName = FileUtil.getFileName();
						String tempFilePath = "";
						if (FileUtil.saveImgFile(Config.imagemap.get(imageStrings.get(i)), tempFileName)) {
							tempFilePath = tempFileName;
							TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFilePath));
							// The part name uses i, the index in imageStrings; a bitmap that fails
							// to save leaves a gap, for example file[0] and file[2].
							files.put("file[" + i + "]", imgFile);
						}

					}
				}

				SmsVo smsVo1 = new SmsVo();
				// Sends the folder id, the date text, the chosen type name, the description and
				// pos as its last argument. A new record (mode "1") has no folder yet, so it is
				// added for the member pos, as FamilyRecordNew adds one.
				smsVo1 = type.equals("1") ? ApiService.getHttpService().uploadFiles(files, time.getText().toString(), typesel, info.getText().toString(), Integer.valueOf(pos))
						: ApiService.getHttpService().upDataFamily(files, Integer.valueOf(florderid), time.getText().toString(), typesel, info.getText().toString(), Integer.valueOf(pos));
				return smsVo1;
			}

			@Override
			protected void onPostExecuted(SmsVo result) {
				// Cleared whatever the result, so the user can try again after a failure.
				is_save = false;
				if (result == null) {
					Toast.makeText(FamilyRecordEditNew1.this, "网络链接异常", Toast.LENGTH_SHORT).show();
				} else if (result.getCode() == 0) {
					Toast.makeText(FamilyRecordEditNew1.this, "成功", Toast.LENGTH_SHORT).show();
					FamilyRecordEditNew1.this.finish();
				} else {
					Toast.makeText(FamilyRecordEditNew1.this, result.getInfo(), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();

	}

}
