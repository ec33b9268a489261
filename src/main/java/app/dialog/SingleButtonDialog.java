/*
 * A centered message dialog with one button, 268 dp wide, whose content and button are set through
 * chainable setters that each return the dialog. initView loads the layout, looks up the content
 * text and the OK button, and sizes the window; create is shorthand for the one-argument
 * constructor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

public class SingleButtonDialog extends Dialog {
    public TextView contentText;
    public TextView okButton;

    public SingleButtonDialog(Context context) {
        this(context, R.style.DialogTheme);
        initView();
    }

    public static SingleButtonDialog create(Context context){
        return new SingleButtonDialog(context);
    }

    public final void initView() {
        setContentView(net.duohuo.magapp.hq0564lt.R.layout.dialog_niming_one_button);
        contentText = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.ok);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // dp2px turns the 268 dp width into pixels for the current screen density; height wraps
        // the content.
        window.setLayout(DensityUtils.dp2px(getContext(), 268.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SingleButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Replaces any earlier click listener on the button; the dialog does not dismiss itself on
     * this click, so the listener must call dismiss if the dialog should close.
     */
    public SingleButtonDialog setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        return this;
    }

    public SingleButtonDialog setOkTextColor(@ColorInt int color) {
        okButton.setTextColor(color);
        return this;
    }

    public SingleButtonDialog setOkText(String okText) {
        okButton.setText(okText);
        return this;
    }

    public SingleButtonDialog setContentText(String contentText) {
        this.contentText.setText(contentText);
        return this;
    }

    public SingleButtonDialog setContentTextColor(@ColorInt int color) {
        contentText.setTextColor(color);
        return this;
    }
}
