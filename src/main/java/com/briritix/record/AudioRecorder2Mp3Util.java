/*
 * Records microphone audio into mp3Path as AAC in an MPEG-4 container through MediaRecorder. Calls
 * run startRecording, then stopRecordingAndConvertFile or close. isRecording turns repeated starts
 * and stops into no-ops, and mRecorder is non-null only while a recording is live. Afterwards,
 * cleanFile deletes files by bit flag.
 */
package com.briritix.record;

import android.app.Activity;
import android.media.MediaRecorder;

import com.briritix.bean.Config;

import java.io.File;

/**
 * 录音工具：用 android.media.MediaRecorder 直接录进目标文件 mp3Path（AAC 编码，MediaPlayer 能播放）；
 * rawPath 不写入，cleanFile 按标记删除两个文件。
 */
public class AudioRecorder2Mp3Util {

	/** cleanFile 标记：原始文件 */
	public static final int RAW = 0x0001;
	/** cleanFile 标记：目标文件 */
	public static final int MP3 = 0x0002;

	private String rawPath;
	private String mp3Path;
	private MediaRecorder mRecorder;
	private boolean isRecording = false;

	/**
	 * activity is not needed by MediaRecorder; AudioRecorderButton passes null.
	 */
	public AudioRecorder2Mp3Util(Activity activity, String rawPath, String mp3Path) {
		this.rawPath = rawPath;
		this.mp3Path = mp3Path;
	}

	/**
	 * 开始录音。录音机启动失败（多为没有录音权限）时把 Config.is_yes_record 置为 -1，
	 * AudioRecorderButton 据此提示权限并放弃这次录音。
	 */
	public boolean startRecording() {
		if (isRecording) {
			return true;
		}
		File file = new File(mp3Path);
		// Creates the missing folder so MediaRecorder can open the output file.
		file.getParentFile().mkdirs();
		mRecorder = new MediaRecorder();
		try {
			// MediaRecorder requires this order: source, format, encoder, output, prepare, then
			// start. Any step out of order throws and lands in the catch.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setOutputFile(mp3Path);
			mRecorder.prepare();
			mRecorder.start();
			isRecording = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Config.is_yes_record = -1;
			mRecorder.release();
			mRecorder = null;
			return false;
		}
	}

	/**
	 * 停止录音并保存（录音已在目标文件中）。stop() 在几乎没有录到数据时会抛出异常，
	 * 这时录到的文件不可用，返回 false。
	 */
	public boolean stopRecordingAndConvertFile() {
		if (!isRecording) {
			return false;
		}
		isRecording = false;
		boolean saved = true;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			saved = false;
		}
		mRecorder.release();
		mRecorder = null;
		return saved;
	}

	/**
	 * 按标记删除文件：RAW 原始文件，MP3 目标文件，RAW | MP3 两个都删。
	 */
	public void cleanFile(int cleanFlag) {
		// Flags are bits: RAW | MP3 (value 3) passes both checks and deletes both files.
		if ((cleanFlag & RAW) == RAW) {
			new File(rawPath).delete();
		}
		if ((cleanFlag & MP3) == MP3) {
			new File(mp3Path).delete();
		}
	}

	/**
	 * 释放录音机
	 */
	public void close() {
		// Releases without calling stop, for discarding a recording.
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		isRecording = false;
	}
}
