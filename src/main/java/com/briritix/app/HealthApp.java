/*
 * Runs once per process before any activity. It records itself as the global instance and then
 * sets up crash handling, the network service and the image loader, in that order.
 */
package com.briritix.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.briritix.apiservice.ApiService;
import com.briritix.crashed.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：一次性初始化（崩溃处理、网络服务、图片加载）
 */
public class HealthApp extends Application {

    private static HealthApp instance;

    public static HealthApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Passes true when the build is debuggable, read from the application flags.
        CrashHandler.init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 服务器地址可由系统属性 jkqapp.server 指定（本机的服务端替身）
        ApiService.serverUrl = System.getProperty("jkqapp.server", ApiService.serverUrl);
        ApiService.getInstance().initHttpService();
        // Must run before any adapter calls displayImage, since ImageLoader rejects use before
        // init.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
