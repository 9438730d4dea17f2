/*
 * Shows the floating recorder dialog and switches its icons and label between recording, cancel,
 * too-short and permission states. showRecording() inflates a new themed dialog and caches its two
 * icons and label. Each update method acts only while that dialog is showing, so calls before
 * showRecording() or after dismissDialog() do nothing.
 */
package com.briritix.record;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritix.jkqapp.R;

public class AudioRecorderDialog {

	private Context mContext;

	// ImageView
	private ImageView mIconLeftIv;
	private ImageView mIconRightIv;
	private TextView mLabelTv;
	private Dialog mDialog;

	public AudioRecorderDialog(Context context) {
		mContext = context;
	}

	/**
	 * 显示录音弹窗
	 */
	public void showRecording() {
		mDialog = new Dialog(mContext, R.style.AUDIO_RECORDER_THEME);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.recorder_dialog, null);
		mDialog.setContentView(view);

		// Views are looked up on the dialog after setContentView, since the layout was inflated
		// without a parent.
		mIconLeftIv = (ImageView) mDialog.findViewById(R.id.icon_left);
		mIconRightIv = (ImageView) mDialog.findViewById(R.id.icon_right);
		mLabelTv = (TextView) mDialog.findViewById(R.id.label_tv);

		mDialog.show();
	}

	/**
	 * 显示录音中状态,left&right&text
	 */
	public void recording() {
		// This guard lets the button call state changes before the dialog exists without failing.
		if (mDialog != null && mDialog.isShowing()) {
			mIconLeftIv.setVisibility(View.VISIBLE);
			mIconRightIv.setVisibility(View.VISIBLE);
			mLabelTv.setVisibility(View.VISIBLE);

			mIconLeftIv.setImageResource(R.drawable.recorder);
			mLabelTv.setText(R.string.chat_voice_up_release_cancel);
		}
	}

	/**
	 * 显示想要取消的状态,left&text
	 */
	public void wantToCancel() {
		if (mDialog != null && mDialog.isShowing()) {
			mIconLeftIv.setVisibility(View.VISIBLE);
			mIconRightIv.setVisibility(View.GONE);
			mLabelTv.setVisibility(View.VISIBLE);

			mIconLeftIv.setImageResource(R.drawable.cancel);
			mLabelTv.setText(R.string.chat_voice_release_cancel);
		}

	}

	/**
	 * 显示短时间提示状态,left&text
	 */
	public void tooShort() {
		if (mDialog != null && mDialog.isShowing()) {
			mIconLeftIv.setVisibility(View.VISIBLE);
			mIconRightIv.setVisibility(View.GONE);
			mLabelTv.setVisibility(View.VISIBLE);

			mIconLeftIv.setImageResource(R.drawable.voice_to_short);
			mLabelTv.setText(R.string.chat_voice_is_too_short);
		}

	}

	/**
	 * 显示没有录音权限的提示,left&text
	 */
	public void isperssion() {
		// Reuses the too-short image, changing only the label text.
		if (mDialog != null && mDialog.isShowing()) {
			mIconLeftIv.setVisibility(View.VISIBLE);
			mIconRightIv.setVisibility(View.GONE);
			mLabelTv.setVisibility(View.VISIBLE);

			mIconLeftIv.setImageResource(R.drawable.voice_to_short);
			mLabelTv.setText(R.string.chat_voice_is_permission);
		}

	}

	/**
	 * 隐藏弹窗
	 */
	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			// Dropping the reference makes later updates no-ops until showRecording() builds a new
			// dialog.
			mDialog = null;
		}
	}

	/**
	 * 更新音量图片right
	 * 
	 * @param level
	 */
	public void updateVoiceLevel(int level) {

		if (mDialog != null && mDialog.isShowing()) {
			// 通过资源名获取资源id
			int resId = mContext.getResources().getIdentifier("v" + level,
					"drawable", mContext.getPackageName());
			mIconRightIv.setImageResource(resId);
		}
	}

}
