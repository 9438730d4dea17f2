/*
 * Shows one bitmap from the shared Config.imagemap, chosen by the "type" extra, in a zoomable
 * view. Tapping the image or the close button just finishes. The delete button removes that entry
 * and returns result -1, unless it is the last one left.
 */
package com.briritix.ui.dietican;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.Image.ScaleView.ScaleView;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.util.Util;

public class PhotoPriViewerActivity extends BaseActivity {
	private ScaleView mScaleView;
	private Context mContext;
	private Bitmap image = null;
	private TextView closeBtn;
	private ProgressDialog progressDlg;
	private String type = "";
	private TextView delete_photo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_priviewer);
		mContext =this;
		// Key into Config.imagemap; the same key is used both to display the image and to delete
		// it.
		type = getIntent().getStringExtra("type");
		System.out.println("____:"+type);
		mScaleView = (ScaleView) this.findViewById(R.id.sign_photo);
		mScaleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		delete_photo = (TextView) findViewById(R.id.delete_photo);
		delete_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//判断删除图片张数（至少保留一张）
				if(Config.imagemap.size()==1){
					// With one image left the delete is refused, so the map never becomes empty
					// through this screen.
					Toast.makeText(PhotoPriViewerActivity.this, "请保留档案至少一张图片", Toast.LENGTH_SHORT).show();
				}else{
					Config.imagemap.remove(type);
					// -1 equals Activity.RESULT_OK, telling the caller the map changed and it
					// should refresh.
					setResult(-1, new Intent());
					finish();
				}
				
			}
		});

		closeBtn = (TextView) findViewById(R.id.close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		displayImg();
	}


	private void displayImg() {

		try {

		// An absent key yields null. Any exception from the conversion is printed and the screen
		// stays open.
		image = Config.imagemap.get(type);
		mScaleView.setImageDrawable(Util.convertBitmap2Drawable(this, image));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
