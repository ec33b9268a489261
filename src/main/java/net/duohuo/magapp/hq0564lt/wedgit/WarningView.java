/*
 * Declares a compat text view that adds nothing beyond its XML-inflation constructor.
 */
package net.duohuo.magapp.hq0564lt.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 登录提示
 */
public class WarningView extends AppCompatTextView {

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
