/*
 * Popup activity whose buttons are relabelled according to the type extra. It reports the user's
 * choice either through static fields of DieticanAnswerGetNoWaSKMoneyActivity or by returning
 * RESULT_OK with the launching intent. Types "3" and "4" relabel btn_write; "5" shows the two
 * photo buttons as resend and delete and hides btn_write; "2" and any other value keep the layout
 * defaults. A touch that reaches the activity outside the popup closes it, while a tap on the
 * popup layout only shows a hint toast.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;

import java.io.File;

public class SelectDelPopupWindow extends Activity implements View.OnClickListener
{

	private Button btn_pick_photo;
	private Button btn_take_photo;
	private Button btn_cancel;
	private Button btn_write;
	private TextView line1;
	private LinearLayout layout;

	/**
	 * The launching intent is reused as the result intent, so its extras return to the caller
	 * unchanged.
	 */
	private Intent intent;

	/**
	 * Camera output file, read back in onActivityResult for request 1; it is reset on every button
	 * click.
	 */
	private Uri captureUri;

	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaert_select_del_dialog);

		intent = getIntent();
		type = intent.getStringExtra("type");

		captureUri = null;

		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_write = (Button) findViewById(R.id.btn_pick_write);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		line1 = (TextView) findViewById(com.cjj.R.id.line1);

		// type is compared with equals, so the caller must always pass it.
		if (type.equals("3"))
		{
			btn_write.setText("取消关联");
		}
		else if (type.equals("2"))
		{

		}
		else if (type.equals("4"))
		{
			btn_write.setText("结束会话");
		}
		else if (type.equals("5"))
		{
			btn_take_photo.setText("重发");
			btn_pick_photo.setText("删除");
			btn_take_photo.setVisibility(View.VISIBLE);
			btn_pick_photo.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			btn_write.setVisibility(View.GONE);
		}

		layout = (LinearLayout) findViewById(R.id.pop_layout);

		layout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});

		btn_cancel.setOnClickListener(this);
		btn_write.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only touches that no child view consumes arrive here, which makes this the
		// close-on-outside-tap behaviour.
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any non-OK result leaves the popup open.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// Request 1 is the camera; its data is ignored, and the URI comes from captureUri. If
			// that is null, the intent is returned without new data.
			case 1:
				if (captureUri != null)
				{
					intent.setData(captureUri);
				}
				break;
			case 2:
				// Request 2 is the gallery picker, which returns the chosen URI in data.
				intent.setData(data.getData());
				break;
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{

		captureUri = null;
		switch (v.getId())
		{
		case R.id.btn_take_photo:
			// repeatordel is 1 for the first button (resend in type "5") and 2 for the second
			// (delete). No result is set, so the caller receives the default RESULT_CANCELED.
			DieticanAnswerGetNoWaSKMoneyActivity.repeatordel = 1;
			finish();
			break;

		case R.id.btn_pick_photo:
			DieticanAnswerGetNoWaSKMoneyActivity.repeatordel = 2;

			finish();

			break;
		case R.id.btn_pick_write:

			// Type "4" signals through the static issetover flag; every other type returns
			// RESULT_OK with null data.
			if (!type.equals("4"))
			{
				intent.setData(null);
				setResult(RESULT_OK, intent);
			}
			else
			{
				DieticanAnswerGetNoWaSKMoneyActivity.issetover = true;
			}

			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	private void takePhoto()
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The same fixed file in DCIM is overwritten by each capture.
			captureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM, "faceCamTempImage.jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(intent, 1);
		}
		else
		{
			Toast.makeText(this, "内存卡不存在", 1).show();
		}
	}

	private void pickPhoto()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);
	}

}
