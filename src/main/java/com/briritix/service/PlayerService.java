/*
 * Plays the first address in Config.lastvoice through a single MediaPlayer that the service owns.
 * Action 1 replaces any current clip and prepares the new one asynchronously; onPrepared then
 * marks it ready and starts it. Completion, an error and a failed data source all end in
 * finishPlay, which releases the player, broadcasts "com.task.playvoice" and stops the service.
 */
package com.briritix.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.briritix.bean.Config;

import java.io.IOException;

/**
 * 播放聊天语音。由 startService 启动，"MSG" 为 1 时播放 Config.lastvoice 中的语音地址，
 * 为 2 时暂停或继续同一条语音；播完发出 "com.task.playvoice" 广播后停止自己。stopService 停止播放。
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;
    /**
     * True once the current clip is prepared, so action 2 only pauses or resumes a clip that
     * really started.
     */
    private boolean isprepared = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int msg = intent.getIntExtra("MSG", 0);
        if (msg == 1) {
            play();
        } else if (msg == 2) {
            pauseOrResume();
        }
        // Not sticky: if the process is killed, the system does not recreate the service on its
        // own.
        return START_NOT_STICKY;
    }

    /**
     * 播放新的语音：停掉上一条，准备好后开始
     */
    private void play() {
        if (Config.lastvoice.size() == 0) {
            return;
        }
        // Releasing first stops any clip still playing before the new one is loaded.
        release();
        isprepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(Config.lastvoice.get(0));
            // Returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            finishPlay();
        }
    }

    /**
     * 同一条语音再次点击：播放中则暂停，暂停中则继续
     */
    private void pauseOrResume() {
        if (mediaPlayer == null) {
            // Nothing loaded (e.g. the service was stopped in between): start the clip anew.
            play();
        } else if (isprepared) {
            // Reached only once the clip is prepared; a tap during preparation does nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isprepared = true;
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finishPlay();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        finishPlay();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * 播放结束：通知聊天页复位语音状态，并停止服务
     */
    private void finishPlay() {
        release();
        Intent intent = new Intent();
        intent.setAction("com.task.playvoice");
        sendBroadcast(intent);
        // stopSelf leads to onDestroy, whose release finds mediaPlayer already null.
        stopSelf();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when there is no player, so a later action 2 cannot act on stale readiness.
        isprepared = false;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
