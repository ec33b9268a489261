/*
 * Declares a compat button that adds nothing to AppCompatButton beyond its XML-inflation
 * constructor.
 */
package net.duohuo.magapp.hq0564lt.wedgit.Button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 登录按钮
 */
public class VariableStateButton extends AppCompatButton {

    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
