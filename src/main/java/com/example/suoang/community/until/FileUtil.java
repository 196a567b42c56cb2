/*
 * Resolves and creates a download folder, preferring the app's external files area when storage is
 * mounted and falling back to an internal folder.
 */
package com.example.suoang.community.until;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件路径工具类
 */
public class FileUtil {

    /**
     * 下载安装包用的目录：优先应用的外部存储目录，不可用时用内部存储目录
     */
    public static String getSDPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        // getExternalFilesDir can return null even when storage is mounted, so this check covers
        // that case as well as unmounted storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
