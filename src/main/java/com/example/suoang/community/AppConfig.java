/*
 * Holds mutable static values shared across the app: picture limits, screen width, height and
 * density, a cookie, and a flag.
 */
package com.example.suoang.community;

/**
 *  公共变量存储类
 */

public class AppConfig {
    public static int max_pic  = 9;//发布笔记时候最大图片个数
    public static int max_pic_cook  = 9;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static String cookie;

    public static boolean notiGrow = false;
}
