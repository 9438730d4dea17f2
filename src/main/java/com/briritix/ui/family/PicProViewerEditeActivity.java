/*
 * Displays a single server image full screen in a ScaleView and closes when the image or the close
 * button is tapped. The "type" extra decides where the image comes from. If it starts with "5",
 * the remainder is sent as the file name and delete is hidden. Otherwise the name is taken from
 * the static FamilyRecordEditNew1.healthDocVo. Delete removes the type key from the shared
 * Config.imagemap, then finishes with RESULT_OK.
 */
package com.briritix.ui.family;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.briritix.Image.ScaleView.ScaleView;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.util.Util;

/**
 * 查看大图
 */
public class PicProViewerEditeActivity extends BaseActivity {
    private ProgressDialog progressDlg;

    private ScaleView mScaleView;
    private TextView closeBtn;
    private TextView delete_photo;

    private Context mContext;

    private Bitmap image = null;
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, which is why this comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_priviewer);
        mContext = this;
        // This value is used twice: to choose the image source below and as the map key removed on
        // delete.
        type = getIntent().getStringExtra("type");
        mScaleView = (ScaleView) findViewById(R.id.sign_photo);
        mScaleView.setOnClickListener(new View.OnClickListener() {


            public void onClick(View arg0) {
                finish();
            }
        });
        delete_photo = (TextView) findViewById(R.id.delete_photo);
        delete_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The key is the whole type string, so nothing is removed unless the image was put
                // into Config.imagemap under exactly that key.
                Config.imagemap.remove(type);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        closeBtn = (TextView) findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // With type "5x.png", the request goes to index/processDownload?file=x.png and the delete
        // button disappears.
        if (type.substring(0, 1).equals("5")) {
            delete_photo.setVisibility(View.GONE);
            // The download is asynchronous. Failure and cancel callbacks do nothing, so the view
            // is left blank in those cases.
            ImageLoader.getInstance().loadImage(ApiService.serverUrl + "index/processDownload?file=" + type.substring(1, type.length()), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mScaleView.setImageDrawable(Util.convertBitmap2Drawable(PicProViewerEditeActivity.this, bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            displayImg();
        }

    }

    /**
     * 显示图片
     */
    private void displayImg() {
        try {
            // healthDocVo is a static field read at the moment this runs, so the shown image
            // follows whatever record FamilyRecordEditNew1 holds then.
            ImageLoader.getInstance().loadImage(ApiService.serverUrl + "index/processDownload?file=" + FamilyRecordEditNew1.healthDocVo.getName(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mScaleView.setImageDrawable(Util.convertBitmap2Drawable(PicProViewerEditeActivity.this, bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
