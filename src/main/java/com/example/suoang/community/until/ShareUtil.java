/*
 * Wraps the app's private SharedPreferences file named systemconfig behind one lazily created
 * instance built from BbcApplication.context. Each save method opens the file, writes one key
 * through an editor and commits it synchronously. Each get method opens the file and returns the
 * stored value or a fixed default. getInstance must first run after BbcApplication.context is set,
 * because the instance keeps whatever context it got and is never rebuilt.
 */
package com.example.suoang.community.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.suoang.community.BbcApplication;

public class ShareUtil {

    private static ShareUtil sSingleton = null;
    private Context context;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ShareUtil getInstance() {
        if (sSingleton == null) {
            sSingleton = new ShareUtil(BbcApplication.context);
        }
        return sSingleton;
    }

    private ShareUtil(Context context) {
        this.context = context;
    }

    /**
     * 存int型
     */
    public void saveInt(String key, Integer value) {
        SharedPreferences preference = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // value is unboxed here, so a null Integer throws NullPointerException and nothing is
        // written; saveLong and saveBoolean behave the same.
        editor.putInt(key, value);
        // commit writes to disk on the calling thread and returns a success flag that is ignored
        // here.
        editor.commit();
    }

    /**
     * 存Long型
     */
    public void saveLong(String key, Long value) {
        SharedPreferences preference = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 存String型
     */
    public void saveString(String name, String value) {
        SharedPreferences preference = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * 存boolean型
     */
    public void saveBoolean(String key, Boolean value) {
        SharedPreferences preference = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取String型
     */
    public String getString(String key) {
        SharedPreferences share = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        // A missing key returns the empty string, so an absent entry can't be told apart from a
        // stored empty one; getInt, getLong and getBoolean likewise fall back to 0, 0 and false.
        String value = share.getString(key, "");
        return value;
    }

    /**
     * 获取Int型
     */
    public int getInt(String key) {
        SharedPreferences preference = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        int value = preference.getInt(key, 0);
        return value;
    }

    /**
     * 获取Long型
     */
    public Long getLong(String key) {
        SharedPreferences share = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        Long value = share.getLong(key, 0l);
        return value;
    }

    /**
     * 获取boolean型
     */
    public boolean getBoolean(String key) {
        SharedPreferences preference = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        boolean value = preference.getBoolean(key, false);
        return value;
    }

    /**
     * 删除
     */
    public void deleteConfig(String key) {
        SharedPreferences preference = context.getSharedPreferences("systemconfig",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.remove(key);
        editor.commit();
    }


}
