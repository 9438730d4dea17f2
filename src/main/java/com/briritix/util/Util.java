/*
 * Posts app notifications through the private notify helper; tapping one opens either the home
 * screen or a news detail screen. notify creates the notification channel on newer systems and
 * ties each notification id to its own pending intent. The other static helpers stand alone: the
 * unread count for the stored token, foreground and network checks, full-width to half-width
 * conversion, Uri-to-path lookup, and sizing a ListView to its whole content.
 */
package com.briritix.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briritix.baseui.homenewVersion;
import com.briritix.bean.AppFavoriteChronicDetailVo;
import com.briritix.datamaster.Chat_Mes;
import com.briritix.ui.my.FavriteDetail;

import java.util.List;

/**
 * 通知、网络、图片等工具
 */
public class Util {

	// 通知渠道
	private static final String CHANNEL_ID = "health_message";
	// 资讯通知的 id，消息通知的 id 为 type
	private static final int NOTIFY_ID_MES = 100;

	/**
	 * 发出通知，点击打开主页。type 1:咨询消息 2:家庭圈动态，同一 type 的通知互相替换
	 */
	public static void Notificaction(Context context, String title,
			String message, int type) {
		// NEW_TASK lets the intent start from a context that is not an activity; CLEAR_TOP
		// finishes the activities above an existing home screen instead of stacking a new one.
		Intent intent = new Intent(context, homenewVersion.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", type);
		notify(context, type, title, message, intent);
	}

	/**
	 * 资讯消息的通知，点击打开资讯详情
	 */
	public static void NotificactionMes(Context context, String title,
			AppFavoriteChronicDetailVo favrite) {
		Intent intent = new Intent(context, FavriteDetail.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", "1");
		intent.putExtra("docid", "" + favrite.getId());
		intent.putExtra("title", favrite.getTitle());
		intent.putExtra("content", favrite.getAbstracts());
		// Every news notification uses the fixed id NOTIFY_ID_MES, so a new one replaces the
		// previous one instead of piling up.
		notify(context, NOTIFY_ID_MES, title, favrite.getTitle(), intent);
	}

	private static void notify(Context context, int id, String title,
			String message, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is also the request code, so each id gets its own PendingIntent.
		// When the same id is reused, FLAG_UPDATE_CURRENT puts the newest intent's extras into it.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT
						| PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel that already exists does nothing, so this runs on every post and
			// ensures the channel exists before the builder uses its id.
			manager.createNotificationChannel(new NotificationChannel(
					CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(message)
				.setTicker(title).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pendingIntent);
		manager.notify(id, builder.build());
	}

	/**
	 * 当前用户的未读消息数
	 */
	public static int getunreadnum(Context context) {
		// Counts messages for the token currently stored by User.
		return Chat_Mes.noreadnum(context, User.readTocken());
	}

	/**
	 * 应用是否在前台
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am
				.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the first process whose name equals the package name is checked, and its
			// importance decides the answer.
			if (process.processName.equals(context.getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * 全角转半角：全角空格转为空格，其它全角字符转为对应的半角字符
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// U+3000 becomes a space, and the block U+FF01–U+FF5E maps onto ASCII 33–126 by
			// subtracting 65248; for example, 'Ａ' (65313) becomes 'A' (65). All other characters
			// are left unchanged.
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static Drawable convertBitmap2Drawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Uri 对应的文件路径：file 取路径，content 从媒体库查询
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		String scheme = uri.getScheme();
		String data = null;
		// A Uri with no scheme is treated as a plain path. For content Uris, the DATA column of
		// the first row is returned, or null when there is no row or no such column; any other
		// scheme also gives null.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 按全部条目的高度设置 ListView 的高度（放在 ScrollView 中时使用）
	 */
	public static void getTotalHeightofListView(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Each row is built fresh, without a recycled view, and measured with both specs
			// unspecified, which gives its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers come only between rows: three rows of 40 px with 2 px dividers give 120 + 4 =
		// 124.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 录音文件名，以当前时间命名
	 */
	public static String saveAudioName() {
		// The name is the current time in milliseconds, so two calls in the same millisecond
		// produce the same name.
		return System.currentTimeMillis() + ".mp3";
	}
}
