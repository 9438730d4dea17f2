/*
 * Handles two runtime events. As a BroadcastReceiver it reacts to connectivity changes by
 * prompting when no usable network exists; as an uncaught-exception handler it logs the crash
 * stack trace and ends the process. The Context constructor separately shows a warning when
 * external storage is not mounted. The dialog field holds whichever prompt was built last, and
 * that is the one its buttons cancel. context is set only through init and is used by
 * uncaughtException.
 */
package com.briritix.util;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Error extends BroadcastReceiver implements
		Thread.UncaughtExceptionHandler {
	private Context context;
	private AlertDialog dialog;

	/**
	 * Closes the given database and logs a fixed message; no field is set, so context stays null.
	 */
	public Error(SQLiteDatabase database) {
		database.close();
		Log.e("db_tag", "数据存储");

	}

	/**
	 * Must be called before any crash is handled, because uncaughtException starts an activity
	 * from this context.
	 */
	public void init(Context con) {
		this.context = con;

	}

	public Error(Context context) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))// 判断sd卡是否存在
		{
			dialog = new AlertDialog.Builder(context)
					.setTitle("")
					.setMessage("无sd卡")
					.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							dialog.cancel();

						}
					})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									dialog.cancel();
								}
							}).create();
			dialog.show();
		}
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			dialog = new AlertDialog.Builder(context)
					.setTitle("网络设置")
					.setMessage("是否设置网络")
					.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							dialog.cancel();

						}
					})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									dialog.cancel();
								}
							}).create();
			// 获取网络
			boolean netSataus = false;
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network, netSataus stays false and the prompt is shown. Otherwise a
			// toast names the network type, and the prompt appears only if that network reports
			// itself unavailable.
			if(cwjManager.getActiveNetworkInfo() == null){
				 
			}else{	
				netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
				NetworkInfo net = cwjManager.getActiveNetworkInfo();
				Toast.makeText(context, "您正使用" + net.getTypeName() + "上网", 500)
				.show();
		}
			if (!netSataus) {
				dialog.show();
			}
		}

	}

	@Override
	public void uncaughtException(Thread arg0, Throwable arg1) {
		System.out.println("程序挂掉了 ");
		Log.e("Error", getErrorInfo(arg1));
		try {
			android.os.Process.killProcess(android.os.Process.myPid());
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(intent);
			System.exit(0);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Writes the full stack trace, including causes, into one string so it can go out in a single
	 * log call.
	 */
	private String getErrorInfo(Throwable arg1) {

		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		arg1.printStackTrace(pw);
		pw.close();
		String err = writer.toString();
		return err;
	}
}
