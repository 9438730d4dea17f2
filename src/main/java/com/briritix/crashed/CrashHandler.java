/*
 * Installs a process-wide handler for uncaught Java exceptions. In debug mode it opens
 * CrashHandlerActivity with the crash type, then passes the exception on to the handler that was
 * installed before it. init must run once to create the single instance; later calls are ignored.
 */
package com.briritix.crashed;

import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  public enum CrashType {
    NATIVE,
    JAVA
  }

  private static CrashHandler sCrashHandler;

  public static void init(Context context, boolean debugmode) {
    synchronized (CrashHandler.class) {
      if (sCrashHandler == null) {
        sCrashHandler = new CrashHandler(context, debugmode);
      }
    }
  }

  private final Context mContext;

  private final Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

  private boolean mDebugMode;

  @Override public void uncaughtException(Thread thread, Throwable e) {
    if (mDebugMode) {
      CrashHandlerActivity.start(mContext, CrashType.JAVA);
    }
    // Delegating here keeps the platform's normal crash behavior after the debug screen has been
    // started.
    mDefaultUncaughtExceptionHandler.uncaughtException(thread, e);
  }

  private static void onNativeCrashed() {
    if (sCrashHandler == null) {
      return;
    }
    if (sCrashHandler.mDebugMode) {
      CrashHandlerActivity.start(sCrashHandler.mContext, CrashType.NATIVE);
    }
  }

  private CrashHandler(Context context, boolean debugmode) {
    mContext = context;
    mDebugMode = debugmode;
    mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }
}
