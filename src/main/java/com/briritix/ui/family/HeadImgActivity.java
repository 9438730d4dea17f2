/*
 * Lets the user either edit a name or pick a head image, depending on the "type" extra, and hands
 * the choice back to the caller as an activity result. onCreate binds the views, init shows either
 * the text panel or the image panel, and onclick wires the buttons. Image choices go out to the
 * gallery or the camera through startActivityForResult and come back in onActivityResult. Both
 * that method and the confirm button reuse the launching intent as the reply and tag it with
 * ImgOrText ("1" for text, "2" for an image) before finishing.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.jkqapp.R;

import java.io.File;

public class HeadImgActivity extends Activity {
    private TextView TakeImg;
    private TextView localimage;

    /**
     * The intent that started this screen is kept and later filled with the result and passed to
     * setResult, so the caller's own extras, such as "type" and "name", come back along with the
     * new ones.
     */
    private Intent intent;
    // 拍照
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    // 从相册选择照片
    private static final int RESULT_REQUEST_CODE = 2;
    private static final String IMAGE_FILE_NAME = "faceTempImage.jpg";
    /**
     * Camera output is always written to this one name under the external DCIM directory, so each
     * capture overwrites the previous file.
     */
    private static final String IMAGE_CAM_FILE_NAME = "faceCamTempImage.jpg";// 临时存放图片
    private Uri imageUri = null;
    /**
     * Only takePhoto sets this, so it stays null until the camera has been launched from this
     * screen.
     */
    private Uri captureUri = null;
    private Bitmap bitmap = null;
    String type="";
    private TextView title;
    private LinearLayout imgLL;
    private LinearLayout callLL;
    private EditText callInput;
    private TextView tureTv;
    private TextView falseTv;
    String callString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headimg);
        intent = getIntent();
        findView();
        init();
        onclick();


    }


    private void findView() {
        localimage=(TextView)findViewById(R.id.localimage);
        TakeImg=(TextView)findViewById(R.id.TakeImg);
        title=(TextView)findViewById(com.cjj.R.id.title);
        imgLL=(LinearLayout)findViewById(R.id.imgLL);
        callLL=(LinearLayout)findViewById(R.id.callLL);
        callInput=(EditText)findViewById(R.id.callInput);
        tureTv=(TextView)findViewById(R.id.tureTv);
        falseTv=(TextView)findViewById(R.id.falseTv);

    }


    private void init() {
         type=intent.getStringExtra("type");
        // Only the two values "昵称" and "头像" change the layout; any other type leaves both panels
        // as the layout file defines them.
        if(type.equals("昵称")){
            title.setText("请设置昵称或者真实姓名");
            callInput.setText(getIntent().getStringExtra("name"));
            callLL.setVisibility(View.VISIBLE);
            imgLL.setVisibility(View.GONE);
        }else if(type.equals("头像")){
            title.setText("设置头像");
            callLL.setVisibility(View.GONE);
            imgLL.setVisibility(View.VISIBLE);
        }

    }

    private void onclick() {
        localimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        TakeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();

            }
        });
        tureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and "我" are rejected with a toast and the screen stays open; any
                // other text is returned to the caller.
                callString=callInput.getText().toString();
                if(callString.equals("")){
                    Toast.makeText(HeadImgActivity.this,"请输入信息",Toast.LENGTH_SHORT).show();
                }else if(callString.equals("我")){
                    Toast.makeText(HeadImgActivity.this,"称呼不能为我",Toast.LENGTH_SHORT).show();
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("callString",callString);
                    bundle.putString("ImgOrText","1");
                    intent.putExtras(bundle);
                    // captureUri is attached here too, and it is null unless the camera was used
                    // earlier on this screen.
                    intent.setData(captureUri);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        falseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 选择照片
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app save the full image to this file instead of
            // returning it in the result intent, which is why onActivityResult reads captureUri
            // rather than the returned data.
            captureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DCIM, IMAGE_CAM_FILE_NAME));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any touch that no child view consumes, such as a tap outside the buttons, closes the screen
     * without setting a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery leaves this screen open, and no result is set.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // For a camera result the image lives at captureUri, not in data.
                    if (captureUri != null)
                        intent.setData(captureUri);
                    break;
                case RESULT_REQUEST_CODE:
                    // For a gallery result, data carries the content URI of the chosen image.
                    intent.setData(data.getData());
                    break;
                default:
                    break;
            }
            // Both image paths reach this point and finish with ImgOrText "2", so the caller tells
            // image replies from text replies by that flag.
            Bundle bundle=new Bundle();
            bundle.putString("ImgOrText","2");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
