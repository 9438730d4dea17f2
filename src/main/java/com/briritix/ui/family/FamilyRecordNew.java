/*
 * Builds a screen that creates a medical record with up to four photo slots, a category picked
 * from a horizontal list, a date and a note, then uploads them. Photos chosen in
 * SelectPicPopupWindow come back through onActivityResult, and displayImg puts each one in the
 * next free slot. Slots are stored in the shared static Config.imagemap under keys "1" to "4", and
 * imgNum counts the filled ones. Tapping a filled slot opens PhotoPriViewerActivity; an OK result
 * there removes that slot and shifts later ones down so keys stay contiguous from "1". Save checks
 * that slot "1" and a category exist, then moreimages writes each bitmap to a file and sends
 * everything in one background upload.
 */
package com.briritix.ui.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyMemberNewVo;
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

public class FamilyRecordNew extends BaseActivity implements View.OnClickListener {

	private LinearLayout leftbt, rightbt;

	private ImageView die_queInfoGv_imgIv1;
	private ImageView die_queInfoGv_imgIv2;
	private ImageView die_queInfoGv_imgIv3;
	private ImageView die_queInfoGv_imgIv4;
	private ImageView die_queInfoGv_addImgIv;

	private HorizontalListView sel_type;

	private TextView edited, del_report;
	private RelativeLayout timere;
	private TextView time;
	private EditText info;

	/**
	 * Number of photo slots filled, 0 to 3 through picking; it decides which slot displayImg fills
	 * next and drops when a slot is removed.
	 */
	private int imgNum = 0;
	private Bitmap image = null;
	/**
	 * Target length in pixels for the longer side of a picked photo when getThumbnail scales it
	 * down.
	 */
	private int mWidth = 960;
	/**
	 * Slot number, 1 to 4, whose viewer was opened last, so the request-5 result knows which slot
	 * to remove.
	 */
	private int pictype = 0;

	/**
	 * Mode from the launching intent; "2" stops slot viewers from opening, and "1" also reads pos.
	 */
	private String type = "1";
	/**
	 * Sent as the last upload argument through Integer.valueOf, so it must hold digits; it stays
	 * "1" unless a type "1" intent supplies it.
	 */
	private String pos = "1";

	/**
	 * Keys of Config.imagemap that hold a bitmap at save time, in slot order; moreimages fills it
	 * and its background task reads it.
	 */
	List<String> imageStrings = new ArrayList<String>();

	/**
	 * Request code for the date picker; onActivityResult compares against the literal 3, so both
	 * must stay equal.
	 */
	private int BIRTHDAY_COM_RESTART = 3;

	private String resourceId = "";
	/**
	 * Name of the chosen category; empty means none is chosen, which blocks saving.
	 */
	private String typesel = "";

	List<FamilyMemberNewVo> familyMemberNewVos = new ArrayList<FamilyMemberNewVo>();

	FamilyMemberNewVo familyMemberNewVo = new FamilyMemberNewVo();

	/**
	 * Holds only the list position, as a string, of the last tapped category.
	 */
	private Map<String, String> personMap2 = new HashMap<String, String>();

	ChatSaveReportBaseAdapter mAdapter2;

	/**
	 * Set while an upload runs, so repeated save taps only show a wait message; onPostExecuted
	 * resets it whatever the outcome.
	 */
	boolean is_save = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_file);
		findView();
		onClick();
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
		info = (EditText) findViewById(com.cjj.R.id.info);

		// A fresh shared map each time the screen is created, so bitmaps from an earlier visit do
		// not count as slots here.
		Config.imagemap = new HashMap<String, Bitmap>();

		// The intent must carry a "type" extra, since the equals call below is made on the
		// returned value.
		type = this.getIntent().getStringExtra("type");
		// 8 is View.GONE, so the delete action starts hidden and nothing in this screen shows it
		// again.
		del_report.setVisibility(8);
		if (type.equals("1")) {
			pos = this.getIntent().getStringExtra("pos");
		} else if (type.equals("2")) {
		}

		// Four fixed categories feed the horizontal list; the call name of the tapped one becomes
		// typesel and is sent as the category.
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

		mAdapter2 = new ChatSaveReportBaseAdapter(this, familyMemberNewVos,
				personMap2);
		sel_type.setAdapter(mAdapter2);
		sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				typesel = familyMemberNewVos.get(position).getCallName();
				// Clearing before putting keeps a single selected position, and
				// notifyDataSetChanged redraws the list with it.
				personMap2.clear();
				personMap2.put(position + "", "");
				mAdapter2.notifyDataSetChanged();
			}
		});
	}

	private void onClick() {
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		die_queInfoGv_imgIv1.setOnClickListener(this);
		die_queInfoGv_imgIv2.setOnClickListener(this);
		die_queInfoGv_imgIv3.setOnClickListener(this);
		die_queInfoGv_imgIv4.setOnClickListener(this);
		die_queInfoGv_addImgIv.setOnClickListener(this);
		timere.setOnClickListener(this);
		del_report.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leftbt:
			this.finish();
			break;
		case R.id.rightbt:
			System.out.println("pos______________:" + pos);
			// Save goes ahead only when no upload is running, a category is chosen and slot "1"
			// holds an image; slots stay contiguous, so an empty slot "1" means no image at all.
			if (!is_save) {
				if (!typesel.equals("")) {
					if (Config.imagemap.containsKey("1")) {
						is_save = true;
						// 一张或多张
						moreimages();
					} else {
						Toast.makeText(
								FamilyRecordNew.this,
								"建档二要素：图片，档案类型，缺一不可哦！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(FamilyRecordNew.this, "建档二要素：图片，档案类型，缺一不可哦！",
							Toast.LENGTH_SHORT).show();
				}
				 
			} else {
				Toast.makeText(FamilyRecordNew.this, "正在处理请稍候",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.die_queInfoGv_imgIv1:
			// Slot viewers open only when type is not "2"; each case records its slot in pictype
			// before launching with request code 5.
			if (!type.equals("2")) {
				pictype = 1;
				Intent intent1 = new Intent(FamilyRecordNew.this,
						PhotoPriViewerActivity.class);
				intent1.putExtra("type", "1");
				startActivityForResult(intent1, 5); // 跳转，获取对应添加图片的返回值
			}
			break;
		case R.id.die_queInfoGv_imgIv2:
			if (!type.equals("2")) {
				pictype = 2;
				Intent intent2 = new Intent(FamilyRecordNew.this,
						PhotoPriViewerActivity.class);
				intent2.putExtra("type", "2");
				startActivityForResult(intent2, 5); // 跳转，获取对应添加图片的返回值
			}
			break;
		case R.id.die_queInfoGv_imgIv3:
			if (!type.equals("2")) {
				pictype = 3;
				Intent intent3 = new Intent(FamilyRecordNew.this,
						PhotoPriViewerActivity.class);
				intent3.putExtra("type", "3");
				startActivityForResult(intent3, 5); // 跳转，获取对应添加图片的返回值
			}
			break;
		case R.id.die_queInfoGv_addImgIv:
			// The three checks cover imgNum 0 to 2 with the same picker launch on request code 1;
			// with three slots filled the tap does nothing.
			if (imgNum == 0) {
				Intent mIntent = new Intent(FamilyRecordNew.this,
						SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1); // 跳转选图片功能处
			}
			if (imgNum == 1) {
				Intent mIntent2 = new Intent(FamilyRecordNew.this,
						SelectPicPopupWindow.class);
				startActivityForResult(mIntent2, 1); // 跳转选图片功能处
			}

			if (imgNum == 2) {
				Intent mIntent3 = new Intent(FamilyRecordNew.this,
						SelectPicPopupWindow.class);
				startActivityForResult(mIntent3, 1); // 跳转选图片功能处
			}
			break;
		case R.id.die_queInfoGv_imgIv4:
			if (!type.equals("2")) {
				pictype = 4;
				Intent intent4 = new Intent(FamilyRecordNew.this,
						PhotoPriViewerActivity.class);
				intent4.putExtra("type", "4");
				startActivityForResult(intent4, 5); // 跳转，获取对应添加图片的返回值
			}
			break;
		case R.id.timere:
			Intent mIntent = new Intent(FamilyRecordNew.this,
					BirthDayActivityNew.class);
			// If a date is already shown, the picker gets mode "3" and the current text; otherwise
			// it gets mode "1".
			if (!time.getText().toString().equals("")) {
				mIntent.putExtra("type", "3");
				mIntent.putExtra("time", time.getText().toString());
			} else {
				mIntent.putExtra("type", "1");
			}

			startActivityForResult(mIntent, BIRTHDAY_COM_RESTART);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; canceled ones leave slots and date untouched.
		switch (resultCode) {
		case RESULT_OK:
			// An OK from the viewer for slot pictype is handled as removing that slot, and later
			// slots move down one key and one view. Example: slots 1, 2 and 3 filled and slot 1
			// removed: key "2" goes to "1", "3" goes to "2", key "3" is dropped, view 3 hides and
			// imgNum becomes 2.
			if (requestCode == 5) {
				switch (pictype) {
				case 1:
					// Slots 1 and 2 filled: the second image moves into slot 1, and views 2 and 3
					// hide.
					if (Config.imagemap.containsKey("2")
							&& !Config.imagemap.containsKey("3")) {
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("1", Config.imagemap.get("2"));
						die_queInfoGv_imgIv1.setImageBitmap(Config.imagemap
								.get("1"));
						Config.imagemap.remove("2");
						imgNum = 1;
					} else if (Config.imagemap.containsKey("2")
							&& Config.imagemap.containsKey("3")) {
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("1", Config.imagemap.get("2"));
						Config.imagemap.put("2", Config.imagemap.get("3"));
						die_queInfoGv_imgIv1.setImageBitmap(Config.imagemap
								.get("1"));
						die_queInfoGv_imgIv2.setImageBitmap(Config.imagemap
								.get("2"));
						Config.imagemap.remove("3");
						imgNum = 2;
					} else if (!Config.imagemap.containsKey("2")
							&& !Config.imagemap.containsKey("3")) {
						die_queInfoGv_imgIv1.setVisibility(View.GONE);
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.remove("1");
						imgNum = 0;
					}
					break;
				case 2:
					if (Config.imagemap.containsKey("3")) {
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("2", Config.imagemap.get("3"));
						die_queInfoGv_imgIv2.setImageBitmap(Config.imagemap
								.get("2"));
						Config.imagemap.remove("3");
						imgNum = 2;
					} else {
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						Config.imagemap.remove("2");
						imgNum = 1;
					}
					break;
				case 3:
					// A slot 4 image moves down into slot 3; otherwise slot 3 is simply dropped.
					if (Config.imagemap.containsKey("4")) {
						die_queInfoGv_imgIv4.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("3", Config.imagemap.get("4"));
						die_queInfoGv_imgIv3.setImageBitmap(Config.imagemap
								.get("3"));
						Config.imagemap.remove("4");
						imgNum = 3;
					} else {
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.remove("3");
						imgNum = 2;
					}
					break;
				case 4:
					die_queInfoGv_imgIv4.setVisibility(View.GONE);
					die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
					Config.imagemap.remove("4");
					imgNum = 3;
					break;
				}
			} else if (requestCode == 3) {
				Bundle bundle = data.getExtras();
				String birthDayString = bundle.getString("chosenDate");
				time.setText(birthDayString);

			} else {
				// Any other OK request, here the picker launched with code 1, carries the chosen
				// photo.
				displayImg(data);
			}
			break;
		}
	}

	private void displayImg(Intent i) {

		// Puts a returned photo into slot imgNum+1, using keys "1" to "3", and shows its view;
		// filling slot 3 also hides the add button so no fourth pick starts.
		if (i != null && i.getData() != null) {
			Uri mImgUri = i.getData();
			System.out.println("uri____:" + mImgUri);
			if (mImgUri != null) {
				try {
					// A null from getThumbnail, such as for an unreadable image, leaves every slot
					// and imgNum unchanged; decoding exceptions are only printed.
					image = getThumbnail(mImgUri, mWidth);
					if (image != null && imgNum == 0) {
						// 保存到show 第一位
						die_queInfoGv_imgIv1.setImageBitmap(image);
						die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
						// 保存到本地集合中
						Config.imagemap.put("1", image);
						imgNum++;
					} else if (image != null && imgNum == 1) {
						// 保存到show 第二位
						die_queInfoGv_imgIv2.setImageBitmap(image);
						die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
						Config.imagemap.put("2", image);
						imgNum++;
					} else if (image != null && imgNum == 2) {
						// 保存到show 第三位
						die_queInfoGv_imgIv3.setImageBitmap(image);
						die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
						die_queInfoGv_addImgIv.setVisibility(View.GONE);
						Config.imagemap.put("3", image);
						imgNum++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (i.getExtras() != null) {
				Bundle extras = i.getExtras();
				if (extras != null) {
					// A bitmap passed in the "data" extra fills the same slots as the URI path.
					Bitmap camImage = extras.getParcelable("data");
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
					}
				}
			}
		}
	}

	/**
	 * 获取缩略图
	 * 
	 * @param uri
	 * @param size
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
			IOException {
		// Decodes in two passes: first only the dimensions, then the pixels at a power-of-two
		// sample size, so the longer side lands near size.
		Bitmap bitmap = null;
		InputStream input = this.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// A width or height of -1 means the bounds pass could not read the image, so null is
		// returned.
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1)) {
			return null;
		}
		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;
		double ratio = 1.0;
		if (originalSize > size) {
			// Integer division truncates before the cast. Example: 3000 by 2000 with size 960
			// gives 3000 / 960 = 3, so ratio is 3.0, inSampleSize becomes 2 and the decode is
			// about 1500 by 1000.
			ratio = (double) (originalSize / size);
		}
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// The bounds pass used up the first stream, so a second one is opened for the real decode.
		input = this.getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	/**
	 * 获取缩略图
	 * 
	 * @param image
	 * @param size
	 * @return
	 */
	private Bitmap getImgThumbnail(Bitmap image, int size) {
		Bitmap bitmap = null;
		if (image == null) {
			return null;
		} else {
			int originalSizeW = image.getWidth();
			int originalSizeH = image.getHeight();
			// The longer side divided by size, truncated to an integer, becomes the factor for
			// both axes; at or below size the factor stays 1. Example: 1920 wide with size 960
			// gives 2.
			int originalSize = (originalSizeH > originalSizeW) ? originalSizeH
					: originalSizeW;
			float ratio = 1;
			if (originalSize > size) {
				ratio = (float) (originalSize / size);
			}
			Matrix matrix = new Matrix(); // 缩放比
			matrix.postScale(ratio, ratio);
			// createBitmap applies the matrix to the whole source, with filtering because the last
			// argument is true.
			bitmap = Bitmap.createBitmap(image, 0, 0, originalSizeW,
					originalSizeH, matrix, true);
			return bitmap;
		}
	}

	/**
	 * 比例compute
	 * 
	 * @param ratio
	 * @return
	 */
	private int getPowerOfTwoForSampleRatio(double ratio) {
		// Rounds down and keeps only the highest set bit, which gives a power of two for
		// inSampleSize. Example: 3.0 gives 2, 5.0 gives 4 and 8.0 gives 8; ratios below 1 give 0,
		// which is returned as 1, meaning full size.
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	private void moreimages() {
		// Rebuilt on each save so it lists only the keys present now, in order "1" to "4"; the
		// background task reads this list.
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
		new WinAsyncTask<Object, Integer, SmsVo>() {
			@Override
			protected SmsVo doInBackgroundTask(Object... params)
					throws Exception {

				TypedFile imgFile = null;

				Map<String, TypedFile> files = new HashMap<>();

				// Each bitmap is written to a new file named by FileUtil and attached as a part
				// named by its index in imageStrings; a failed write skips that index, so part
				// names can have a gap.
				for (int i = 0; i < imageStrings.size(); i++) {
					if (Config.imagemap.get(imageStrings.get(i)) != null) {
						String tempFileName = FileUtil.getFileName();
						if (FileUtil.saveImgFile(
								Config.imagemap.get(imageStrings.get(i)),
								tempFileName)) {
							String tempFilePath = tempFileName;
							imgFile = new TypedFile("application/octet-stream",
									new File(tempFilePath));
							files.put("file[" + i + "]", imgFile);
						}
					}
				}

				// One call sends the parts with the date text, category name, note text and pos as
				// an integer.
				SmsVo vo = ApiService
						.getHttpService()
						.uploadFiles(files,
								time.getText().toString(),
								typesel,
								info.getText().toString(),
								Integer.valueOf(pos));

				return vo;
			}

			@Override
			protected void onPostExecuted(SmsVo result) {

				// Cleared first, so a failed or rejected upload lets the user tap save again.
				is_save = false;

				// A null result is shown as a network error; code 0 means success and closes the
				// screen; any other code shows the server's info text.
				if (result == null) {
					Toast.makeText(FamilyRecordNew.this, "网络链接异常",
							Toast.LENGTH_SHORT).show();
				} else {
					if (result.getCode() == 0) {

						Toast.makeText(FamilyRecordNew.this, "成功", Toast.LENGTH_SHORT)
								.show();
						FamilyRecordNew.this.finish();
					} else {
						Toast.makeText(FamilyRecordNew.this, result.getInfo(),
								Toast.LENGTH_SHORT).show();
					}
				}

				
			}
		}.execute();

	}
}
