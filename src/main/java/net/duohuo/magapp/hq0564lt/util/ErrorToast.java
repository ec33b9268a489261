/*
 * Shows the given text as a short toast; the code argument does not change it.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 错误提示
 */
public class ErrorToast {

    public static void showToast(Activity activity, int code, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
