/*
 * Extends Toast with a text view from the toast_text layout; setup must run on a toast before its
 * setText, which writes into that view.
 */
package net.duohuo.magapp.hq0564lt.wedgit;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 自定义提示：a toast with the app's own text view
 */
public class CustomToast extends Toast {
    private TextView textView;

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * Acts on the toast argument, which need not be this instance.
     */
    public void setup(CustomToast toast, Context context) {
        toast.setView(LayoutInflater.from(context).inflate(R.layout.toast_text, null));
        toast.textView = toast.getView().findViewById(R.id.tv_toast);
    }

    @Override
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
