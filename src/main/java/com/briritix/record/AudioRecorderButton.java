/*
 * A push-to-talk button: a long press stops any voice that is playing, starts recording to a file
 * through AudioRecorder2Mp3Util and asks the Handler to open the recorder dialog. Touch moves
 * switch between the recording and cancel states, and lifting the finger finishes, cancels or
 * rejects the recording. While isRecording holds, a background thread adds 100 ms to mTime per
 * tick and posts MSG_VOICE_CHANGE, so the main-thread Handler animates the level and applies the
 * permission and 30-second limits. stop() converts and releases the recorder, stores the length in
 * a shared static field and, unless cancelled, broadcasts com.task.sendvoice.
 */
package com.briritix.record;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.service.PlayerService;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;
import com.briritix.util.Util;

public class AudioRecorderButton extends Button {
	private static final String TAG = "AudioRecorderButton";
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_TO_CANCEL = 3;
	// 规定三种状体变化
	private int mCurrentState = STATE_NORMAL;
	private boolean isRecording = false;

	private boolean mReady = false;

	private static final int MSG_AUDIO_PREPARED = 0x110;
	private static final int MSG_VOICE_CHANGE = 0x111;
	private static final int MSG_DIALOG_DISMISS = 0x112;

	/**
	 * Pixels of slack above and below the button before a move counts as cancel; horizontally
	 * there is no slack.
	 */
	private int DISTANCE_Y_CANCEL = 50;
	AudioRecorder2Mp3Util util = null;

	private AudioRecorderDialog mDialog;

	/**
	 * False until the first start(); every later start() calls cleanFile(3) before recording
	 * again.
	 */
	private boolean canClean = false;

	public AudioRecorderButton(Context context) {
		this(context, null);
	}

	public AudioRecorderButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mDialog = new AudioRecorderDialog(getContext());

		// 长按开始录音
		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// MSG_VOICE_CHANGE reads this flag: if it has dropped to -1 or below after one
				// second the recording is dropped as a permission failure, and the 30-second
				// auto-send only runs while it is 0 or above.
				Config.is_yes_record = 1;
				mTime = 0;

				// 停止正在播放的语音
				Intent intentfinifsh = new Intent();
				intentfinifsh.setClass(getContext(), PlayerService.class);
				getContext().stopService(intentfinifsh);

				Intent intent1 = new Intent();
				intent1.setAction("com.task.playvoice");
				getContext().sendBroadcast(intent1);
				
				// Stamped before start() so MSG_AUDIO_PREPARED can measure the delay; more than
				// 1000 ms from here abandons the recording.
				lastClickTime = System.currentTimeMillis();

				start();

				mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);

				return false;
			}
		});
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

	}
	long lastClickTime;

	/*
	 * 按下、移动、抬起时切换按钮状态，抬起时结束或取消录音
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();// 获得动作
		int x = (int) event.getX();// 获得坐标
		int y = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A press only changes the button text here; the dialog follows only once isRecording
			// is set by MSG_AUDIO_PREPARED.
			changeState(STATE_RECORDING);
			break;

		case MotionEvent.ACTION_MOVE:
			if (isRecording) {
				if (wantToCancel(x, y)) {
					changeState(STATE_WANT_TO_CANCEL);

				} else {
					changeState(STATE_RECORDING);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			/*
			 * 对当前状态做判断 异常处理 如果不是开始录音则直接
			 */
			if (!mReady) {
				reset();
				return super.onTouchEvent(event);
			}
			// 对录音的进行判断 1 未录音 2 录音的时间小于1秒
			if (!isRecording || mTime < 1000) {
				// Under 1000 ms means fewer than ten ticks, e.g. 900 ms; the too-short hint stays
				// visible for 500 ms before MSG_DIALOG_DISMISS closes it.
				mDialog.tooShort();// 修改话筒UI
				mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 500);
				// 原来的录音机停止
				stop(true);
				mHandler.removeCallbacks(mGetVoiceLevelRunnale);

			} else if (mCurrentState == STATE_RECORDING) {// 正常录制结束
				// 释放资源
				stop(false);
				mDialog.dismissDialog();// 关闭话筒UI
				mHandler.removeCallbacks(mGetVoiceLevelRunnale);

			} else if (mCurrentState == STATE_WANT_TO_CANCEL) {
				stop(true);
				mDialog.dismissDialog();// 关闭话筒UI
				mHandler.removeCallbacks(mGetVoiceLevelRunnale);
			} else {
				stop(true);
				mHandler.removeCallbacks(mGetVoiceLevelRunnale);
				mDialog.dismissDialog();
			}
			// Every completed release returns the button to its normal look, whichever branch ran.
			reset();
			break;

		case MotionEvent.ACTION_CANCEL:
			// mReady is only true between start() and stop(), so a cancel before the long press
			// fired touches no recorder.
			if (mReady) {
				stop(true);
				mHandler.removeCallbacks(mGetVoiceLevelRunnale);
				mDialog.dismissDialog();
			}
			reset();
			break;
		}

		return super.onTouchEvent(event);

	}

	/**
	 * 恢复为初始化状态
	 * */
	private void reset() {
		changeState(STATE_NORMAL);

	}

	/*
	 * 生成语音文件名并开始录音
	 */
	private void start() {
		// The name is stored before the recorder exists; since stop() nulls util, each recording
		// builds its target path from a fresh name.
		DieticanAnswerGetNoWaSKMoneyActivity.soundname = Util.saveAudioName();

		mReady = true;
		if (util == null) {

			util = new AudioRecorder2Mp3Util(
					null,
					Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/corfirmWFile/recorder.amr",
					Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/corfirmWFile/"
							+ DieticanAnswerGetNoWaSKMoneyActivity.soundname);

		}
		if (canClean == true) {
			util.cleanFile(3);
		}
		util.startRecording();
		canClean = true;
	}

	/**
	 * 停止录音
	 * 
	 * @param iscancel
	 *            是否为取消
	 */
	private void stop(boolean iscancel) {
		isRecording = false;
		mReady = false;
		// 发送语音时间长短
		DieticanAnswerGetNoWaSKMoneyActivity.soundtime = mTime / 1000 + "";
		mTime = 0;
		// stop&save
		if (util != null) {
			// Conversion runs before cleanFile(1) and close(), so the source file is still there
			// while it is converted.
			util.stopRecordingAndConvertFile();
			util.cleanFile(1);// 清除源文件
			util.close();
			util = null;
		}
		if (iscancel == false) {
			Intent intent3 = new Intent();
			intent3.setAction("com.task.sendvoice");
			getContext().sendBroadcast(intent3);
		}
	}

	// 根据x,y坐标判断是否想要取消
	private boolean wantToCancel(int x, int y) {
		// Any x outside 0..width means cancel.
		if (x < 0 || x > getWidth()) {
			return true;
		}
		// 超过按钮的上下边界
		if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
			// With a height of 120, y from -50 to 170 keeps recording; y = 171 cancels.
			return true;
		}
		return false;
	}

	/**
	 * 改变状态都要更新dialog的状态
	 * 
	 * @param state
	 *            改变的状态
	 */
	private void changeState(int state) {
		// Repeated MOVE events with the same state skip the view and dialog updates.
		if (mCurrentState != state) {
			mCurrentState = state;
			switch (state) {
			case STATE_NORMAL:
				setBackgroundResource(R.drawable.audio_recorder_btn);
				setText(R.string.chat_voice_normal);
				break;
			case STATE_RECORDING:
				setBackgroundResource(R.drawable.audio_recorder_btn);
				setText(R.string.chat_voice_release);
				if (isRecording) {
					mDialog.recording();
				}
				break;
			case STATE_WANT_TO_CANCEL:
				// 如果是想要正在录音，状态变化使用dialog
				if (isRecording) {
					mDialog.wantToCancel();
				}
				setBackgroundResource(R.drawable.audio_recorder_btn);
				setText(R.string.chat_voice_release_cancel);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * dp转换为px
	 * 
	 * @param dpValue
	 * @param context
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5, cast to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	// 录音计时，每100毫秒刷新一次音量图
	Runnable mGetVoiceLevelRunnale = new Runnable() {
		@Override
		public void run() {
			// mTime counts ticks rather than wall-clock time; the loop ends as soon as stop()
			// clears isRecording.
			while (isRecording) {

				try {
					Thread.sleep(100);
					mTime += 100;

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
			}
		}
	};
	private int mTime = 0;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_AUDIO_PREPARED:
				// 长按后超过1秒才处理则放弃本次录音
				long time = System.currentTimeMillis();
				long timeD = time - lastClickTime;
				// A negative gap (clock moved back) or more than 1000 ms cancels without sending.
				if (timeD < 0 || timeD > 1000) {
					mTime = 0;
					changeState(STATE_NORMAL);
					stop(true);
					mHandler.removeCallbacks(mGetVoiceLevelRunnale);
					mDialog.dismissDialog();
					return;
				}

				mDialog.showRecording();
				isRecording = true;
				mTime = 0;
				// A new counting thread is started for each prepared recording.
				new Thread(mGetVoiceLevelRunnale).start();
				break;

			case MSG_VOICE_CHANGE:

				// 弹话筒图案的
				mDialog.updateVoiceLevel((int) (1 + Math.random() * 4));
				// Checked on every tick, so the permission hint can appear at the first tick over
				// one second, i.e. 1100 ms.
				if (mTime > 1000 && Config.is_yes_record <= -1) {
					changeState(STATE_NORMAL);
					stop(true);
					mHandler.removeCallbacks(mGetVoiceLevelRunnale);
					mDialog.isperssion();
					// The dismiss is delayed so the permission hint stays visible for 500 ms.
					mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 500);
				}
				// 超过30秒自动停止并发送
				if (mTime > 30 * 1000 && Config.is_yes_record >= 0) {
					// The first tick past 30000 ms (30100) ends the recording like a normal
					// release and sends it.
					stop(false);
					mDialog.dismissDialog();
					mHandler.removeCallbacks(mGetVoiceLevelRunnale);
					reset();
				}

				break;
			case MSG_DIALOG_DISMISS:
				mDialog.dismissDialog();
				break;

			}
		};
	};

	public interface OnAudioFinishRecordListener {
		void onFinish(float seconds, String filePath);
	};

}
