/*
 * Sets up process-wide state at start: keeps the application context in a static field and copies
 * the screen's pixel width, height and density into AppConfig for later readers.
 */
package com.example.suoang.community;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 应用入口：保存全局Context，并记录屏幕尺寸供九宫格等控件使用
 */
public class BbcApplication extends Application {
    /**
     * 全局Context（ShareUtil 通过它读写配置）
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        initScreen();
    }

    /**
     * 读取屏幕宽高和密度，写入 AppConfig
     */
    private void initScreen() {
        // Read once at start, so the values match the orientation the app was launched in.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
        AppConfig.density = metrics.density;
    }
}
