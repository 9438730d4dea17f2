/*
 * Keeps the login token, push client id and auto-login flag in the PrefInstance file, going
 * through HealthApp.getInstance so callers need no Context. It also holds small helpers for click
 * throttling, dates, unit conversion, device details, request errors and bitmaps. The two click
 * throttles store their last accepted time in static fields that every caller in the process
 * shares.
 */
package com.briritix.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import com.briritix.app.HealthApp;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import retrofit.RetrofitError;

/**
 * 用户登录信息（token、个推 clientid）和常用工具方法
 */
public class User {

	// 上次点击时间
	private static long lastClickTime;
	/**
	 * Last accepted time for isFastDoubleClickThree, kept apart from lastClickTime so the two
	 * throttles never affect each other.
	 */
	private static long lastClickTimeThree;

	/**
	 * 保存 token，与 PrefInstance 的 "token" 为同一个值
	 */
	public static void writeTocken(String token) {
		PrefInstance.getInstance(HealthApp.getInstance()).saveString("token",
				token);
	}

	/**
	 * 读取 token，没有时为空字符串
	 */
	public static String readTocken() {
		return PrefInstance.getInstance(HealthApp.getInstance()).getString(
				"token", "");
	}

	/**
	 * 保存个推 clientid
	 */
	public static void writeCid(String cid) {
		PrefInstance.getInstance(HealthApp.getInstance()).saveString(
				ConstInit.clientid, cid);
	}

	/**
	 * 读取个推 clientid（PushDemoReceiver 收到时写入），没有时为 null
	 */
	public static String readCid() {
		// Unlike readTocken, a missing id comes back as null, not an empty string.
		return PrefInstance.getInstance(HealthApp.getInstance()).getString(
				ConstInit.clientid, null);
	}

	/**
	 * 是否已登录：登录成功时记为自动登录，退出登录时清除
	 */
	public static boolean islogin(Context context) {
		return PrefInstance.getInstance(context).getBoolean(
				ConstInit.isAutoLogin, false);
	}

	/**
	 * 500 毫秒内的重复点击返回 true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Rejected calls leave lastClickTime unchanged, so calls at 1000, 1300 and 1700 ms return
		// false, true, false, because the third is measured from 1000. The first call passes
		// because lastClickTime starts at 0.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 3 秒内的重复调用返回 true（加载更多）
	 */
	public static boolean isFastDoubleClickThree() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTimeThree;
		if (0 < timeD && timeD < 3000) {
			return true;
		}
		lastClickTimeThree = time;
		return false;
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String gettime() {
		// A new formatter is made on each call because SimpleDateFormat must not be shared between
		// threads; it uses the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String gettimebir() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 去掉小数部分，如 65.8 为 "65"
	 */
	public static String doubletointString(double d) {
		// The cast truncates toward zero, so -2.7 gives "-2". Values outside the int range clamp
		// to its bounds, and NaN gives "0".
		return String.valueOf((int) d);
	}

	/**
	 * 设备标识
	 */
	public static String getDid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 本机 IPv4 地址，没有网络时为空字符串
	 */
	public static String getIp(Context context) {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en != null && en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> addrs = intf.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress address = addrs.nextElement();
					// Returns the first non-loopback IPv4 address in interface enumeration order;
					// IPv6 addresses are skipped.
					if (!address.isLoopbackAddress()
							&& address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 手机型号和系统版本，如 "MI 5,7.0"
	 */
	public static String getPhoneInfo(Context context) {
		return Build.MODEL + "," + Build.VERSION.RELEASE;
	}

	/**
	 * 请求失败时的提示
	 */
	public static String netinfo(RetrofitError error) {
		if (error.getKind() == RetrofitError.Kind.NETWORK) {
			return "网络链接异常";
		}
		return "网络错误";
	}

	/**
	 * 以 RGB_565 读取资源图片，省内存
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and has no alpha channel, so transparent areas of the
		// image are not kept.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * 清除本应用的通知
	 */
	public static void clearNotification(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
}
