/*
 * Wraps Toast.makeText with a short duration for either text or a string resource id; the private
 * constructor keeps the class static-only.
 */
package com.example.suoang.community.until;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class T {

    private T() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast（字符串资源）
     */
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
