/*
 * Popup that gives an image URI back to its caller: a camera capture into a fixed file, a gallery
 * pick, a "write" choice that returns null data, or cancel. The launching intent is reused as the
 * result, with the chosen URI set as its data. captureUri is saved in onSaveInstanceState and
 * restored in onCreate, so a recreated activity still knows the camera output file. The hasWrite
 * extra defaults to true, and a false value hides the write button.
 */
package com.briritix.ui.family;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briritix.baseui.BaseActivity;
import com.briritix.jkqapp.R;

import java.io.File;

/**
 * 选择菜单
 * 
 * @ClassName: SelectPicPopupWindow
 * 
 */
public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {

	private Button btn_pick_photo;
	private Button btn_take_photo;
	private Button btn_write;
	private LinearLayout layout;

	private Intent intent;

	private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_select_singphoto_dialog);
    
		intent = getIntent();

		// Restores the camera target that was saved before the activity was recreated.
		captureUri = savedInstanceState != null ? (Uri) savedInstanceState.getParcelable("captureUri") : null;

		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_write = (Button) findViewById(R.id.btn_pick_write);

		layout = (LinearLayout) findViewById(R.id.pop_layout);

		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});

		btn_write.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		boolean  hasWrite = getIntent().getBooleanExtra("hasWrite", true);
		if(!hasWrite){
			btn_write.setVisibility(View.GONE);
		}
		
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate; without it, a recreated activity would return no URI
		// for request 1.
		outState.putParcelable("captureUri", captureUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result, such as a cancelled capture, keeps the popup open so the user can
		// choose again.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// For the camera, the URI comes from captureUri rather than from data.
				case 1 :
					if (captureUri != null)
						intent.setData(captureUri);
					break;
				case 2 :
					// For the gallery, the URI comes from the returned data.
					intent.setData(data.getData());
					break;
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		// Cleared on every click, so only a camera launch from this click sets it again.
		captureUri = null;
		switch (v.getId()) {
			case R.id.btn_take_photo :

				try
				{
					takePhoto();
				}
				catch (Exception e)
				{
					// A failure to launch the camera is only logged, and the popup stays open.
					e.printStackTrace();
				}

				break;
			case R.id.btn_pick_photo :
				try
				{
					// If no app can handle the pick intent, the click does nothing.
					pickPhoto();
				}
				catch (ActivityNotFoundException e1)
				{
				}
				break;
			case R.id.btn_pick_write :

				// Null data lets the caller tell the write choice apart from an image result.
				intent.setData(null);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.btn_cancel :
				setResult(RESULT_CANCELED, intent);
				finish();
				break;
			default :
				break;
		}
	}

	private void takePhoto() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Each capture overwrites the same DCIM file; the URI is stored before launch because
			// the camera's reply is read from this field.
			captureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM, "faceCamTempImage.jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(intent, 1);
		}else {
			Toast.makeText(this, "内存卡不存在", 1).show();
		}
	}

	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);

	}

}
