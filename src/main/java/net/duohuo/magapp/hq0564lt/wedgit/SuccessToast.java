/*
 * Builds, but does not show, a toast whose view is the toast_text layout holding the given text;
 * the caller calls show on the result.
 */
package net.duohuo.magapp.hq0564lt.wedgit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 成功提示
 */
public class SuccessToast {

    public static Toast makeText(Context context, String text, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_text, null);
        ((TextView) view.findViewById(R.id.tv_toast)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
