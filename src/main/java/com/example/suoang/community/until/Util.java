/*
 * Stateless static helpers; the only shared values are the millisecond constants that the
 * relative-time formatter compares against. Per their comments, a map from buildPostMap is turned
 * into JSON by the caller, and buildPostParams puts that text into one form field named data.
 */
package com.example.suoang.community.until;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 通用工具类：请求参数、键盘、剪贴板、时间显示、尺寸换算
 */
public class Util {

    /**
     * Millisecond units: MINUTE 60000, HOUR 3600000, DAY 86400000; the long suffix keeps the
     * products in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 按下标把 keys 和 values 配成一个Map，调用者再用fastjson转成JSON
     */
    public static HashMap<String, Object> buildPostMap(String[] keys, Object[] values) {
        HashMap<String, Object> map = new HashMap<>();
        if (keys == null) {
            return map;
        }
        for (int i = 0; i < keys.length; i++) {
            // A values array shorter than keys pads with null, e.g. keys {a,b,c} and values {1}
            // give {a=1,b=null,c=null}; extra values are ignored and a repeated key keeps its last
            // value.
            Object value = (values != null && i < values.length) ? values[i] : null;
            map.put(keys[i], value);
        }
        return map;
    }

    /**
     * 把JSON文本放进表单字段 data
     */
    public static RequestParams buildPostParams(String json) {
        RequestParams params = new RequestParams();
        params.put("data", json);
        return params;
    }

    /**
     * 隐藏当前界面的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Also changes the window's soft-input mode, which stays in effect for this Activity's
        // window after the call.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for the hide request.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     */
    public static void showKeyBoard(Context context, EditText editText) {
        // The view is made focusable and given focus first because the input method only shows for
        // a focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起软键盘
     */
    public static void hideKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 转成 刚刚 / N分钟前 / N小时前，一天以上显示日期 yyyy-MM-dd。
     * null 返回 ""，格式不对时原样返回
     */
    public static String getRightDisplayTime(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // A positive diff means the time is in the past; a future time gives a negative diff and
        // so shows as 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division floors, e.g. a diff of 150000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Floors again, e.g. 7199999 ms gives 1小时前; from 86400000 ms on, the date branch below
            // applies.
            return diff / HOUR + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 全角字符转半角（全角空格转成普通空格），null 原样返回
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest, e.g. 3 dp at density 1.5 is 4.5 + 0.5 =
        // 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
