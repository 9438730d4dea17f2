/*
 * Full-screen viewer for one photo whose path arrives in the "filepath" extra. displayImg turns
 * the path into either a local file URI or a server download URL, loads it through Universal Image
 * Loader and puts the bitmap into a zoomable ScaleView. Tapping the image or the close button
 * finishes the activity.
 */
package com.briritix.ui.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.briritix.Image.ScaleView.ScaleView;
import com.briritix.apiservice.ApiService;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;
import com.briritix.util.Util;

public class FamilyPhotoSignViewerActivity extends Activity {

	private TextView closeBtn;
	private ScaleView mScaleView;
	private String imgPath = null;
	private Context mContext;
	private ProgressDialog progressDlg;


	@SuppressLint("DefaultLocale") @Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_sign_photo_viewer);
		mContext = this;
		imgPath = getIntent().getExtras().getString("filepath","");
		mScaleView = (ScaleView) findViewById(R.id.sign_photo);
		mScaleView.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                finish();  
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
		// A path rejected by StringUtil.isNotNull shows a toast saying there is no image to
		// browse, and nothing is loaded.
		if (StringUtil.isNotNull(imgPath)) {

			if (imgPath.contains(".jpg") && imgPath.contains("myTempPic/")) {
				imgPath = "file://" + imgPath;
			} else {
				imgPath = ApiService.serverUrl + "index/processDownload?file="+ imgPath;
			}
			// Only the completion callback acts; on failure or cancel the ScaleView keeps no image
			// and no message is shown.
			ImageLoader.getInstance().loadImage(imgPath, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					mScaleView.setImageDrawable(Util.convertBitmap2Drawable(FamilyPhotoSignViewerActivity.this, loadedImage));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			
		} else {
			Toast.makeText(FamilyPhotoSignViewerActivity.this, "没有可以浏览的图片文件", Toast.LENGTH_SHORT).show();
		}
	}

	private void progressDlg() {
	}

	/**
	 * Dialog取消
	 */
	private void cancelDlg() {
		// The null check lets this run when no dialog was ever created.
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}

}
