package net.duohuo.magapp.hq0564lt.util;

import android.app.Activity;

import app.dialog.SingleButtonDialog;

/**
 * 通用提示弹窗
 */
public class DialogHelper {

    /** A message with one button that closes it. */
    public static void showDialog(Activity activity, String message) {
        SingleButtonDialog dialog = SingleButtonDialog.create(activity);
        dialog.setContentText(message).setOkText("知道了").setOkListener(v -> dialog.dismiss()).show();
    }
}
