/*
 * Downloads an update package on a worker thread and reports the outcome on the main thread.
 * onStartCommand starts at most one download, guarded by is_down. The thread calls download, then
 * posts a runnable through mHandler. That runnable clears the flag, shows a success or failure
 * toast depending on whether a file came back, and stops the service.
 */
package com.briritix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.briritix.bean.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：把Config.Down_url指向的安装包保存到应用的下载目录，完成后停止服务
 */
public class Update extends Service {

	/**
	 * homenewVersion starts this for a required update and NewVersionActivity may start it again;
	 * only one download runs at a time.
	 */
	private boolean is_down = false;
	/**
	 * Bound to the main looper, so the completion runnable touches is_down, toasts and stopSelf on
	 * the same UI thread that onStartCommand runs on.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while a download runs does nothing here; the running download still stops
		// the service when it ends.
		if (!is_down) {
			is_down = true;
			Toast.makeText(this, "正在下载新版本", Toast.LENGTH_SHORT).show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final File file = download(Config.Down_url);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							is_down = false;
							if (file != null) {
								Toast.makeText(Update.this, "新版本下载完成", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(Update.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
							}
							stopSelf();
						}
					});
				}
			}).start();
		}
		// If the process is killed mid-download the system does not restart the service, so the
		// download is not retried.
		return START_NOT_STICKY;
	}

	/**
	 * 下载到 getExternalFilesDir(DOWNLOADS)/地址最后一段（没有时为 update.apk）；失败返回null
	 */
	private File download(String downUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(downUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 returns null before a file is created, and the caller
			// reports that as failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			String name = new URL(downUrl).getPath();
			// Takes the last path segment, e.g. path /files/v2/app.apk gives app.apk; a path
			// ending in / gives an empty name, which is replaced below.
			name = name.substring(name.lastIndexOf("/") + 1);
			if (name.equals("")) {
				name = "update.apk";
			}
			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			// mkdirs returns false when the folder already exists; the result is ignored because
			// only the folder's presence matters.
			dir.mkdirs();
			File file = new File(dir, name);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			// An existing file of the same name is overwritten, since FileOutputStream truncates
			// by default.
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early non-200 return, so the connection is
			// released each time.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
