/*
 * Builds three prompt dialogs that steer the user either to log in or to verify their account,
 * without showing them; callers must call show() on the returned AlertDialog. All three share the
 * title 提示 and take the message from the caller. They differ in their button labels and in what
 * each button does to the calling activity.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;

public class GoLoginAlertDialogHelp {
    /**
     * The positive button opens LoginActivity on top of the caller, which stays open, and the
     * negative button just dismisses the dialog.
     */
    public static AlertDialog makeDialog (final Activity me, String message)//生成dialog
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(me, LoginActivity.class);
                me.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    /**
     * Unlike makeDialog, both buttons finish the calling activity, so the screen that raised the
     * prompt closes whichever button the user picks.
     */
    public static AlertDialog makeRegDialog (final Activity me, String message)//生成dialog
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(me, LoginActivity.class);
                me.startActivity(intent);
                me.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                me.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    public static AlertDialog makeVergDialog (final Activity me, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = new Intent();
                // The user is read when the button is tapped, not when the dialog is built, and
                // must be non-null at that moment because getId is called on it.
                User mUser = UserDataManager.getInstance().getUser();
                mIntent.setClass(me, DoThingWebAcitivity.class);
                mIntent.putExtra("activityName", "用户认证");
                // The page address is Macro.userAuthentication followed by an id query, e.g. an id
                // of 42 adds ?id=42; the same id also goes along as accountId.
                mIntent.putExtra("DothingWebUrl", Macro.userAuthentication+"?id="+mUser.getId());
                mIntent.putExtra("accountId", mUser.getId());
                me.startActivity(mIntent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }
}
