/*
 * Looks up this app's own package through PackageManager and returns its versionCode, with 0 as
 * the fallback so callers comparing versions still get a number.
 */
package com.example.suoang.community.until;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取当前安装包的版本号
 */
public class APKVersionCodeUtils {

    /**
     * @return AndroidManifest 中的 versionCode，读取失败时为0
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
