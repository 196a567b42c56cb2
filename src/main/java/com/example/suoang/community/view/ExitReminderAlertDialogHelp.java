package com.example.suoang.community.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.example.suoang.community.activity.HelpChooseActivity;
import com.example.suoang.community.activity.InteractionActivity;
import com.example.suoang.community.activity.MyNeiAcitivity;

/**
 * 退出编辑的提示对话框。
 * The screens that open RecordActivity finish themselves first, so leaving without publishing
 * starts the opening screen again and closes the current one. 取消 only closes the dialog.
 * The dialogs are v7 AlertDialogs, so the activity needs an AppCompat theme.
 */
public class ExitReminderAlertDialogHelp {

    /**
     * 新建邻居们：退出后回到邻居们
     */
    public static AlertDialog createMyNeiDialog(Activity activity) {
        return createDialog(activity, MyNeiAcitivity.class);
    }

    /**
     * 新建留言：退出后回到留言板
     */
    public static AlertDialog createMessDialog(Activity activity) {
        return createDialog(activity, InteractionActivity.class);
    }

    /**
     * 发布求助信息：退出后回到求助选择
     */
    public static AlertDialog createSOSDialog(Activity activity) {
        return createDialog(activity, HelpChooseActivity.class);
    }

    private static AlertDialog createDialog(final Activity activity, final Class<?> backTo) {
        return new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("退出后内容将不会保存，确定退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, backTo));
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
