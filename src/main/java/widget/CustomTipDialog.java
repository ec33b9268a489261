/*
 * Builds a tip dialog from one layout and keeps its title, content text, content container and two
 * buttons in fields set in the constructor. Both buttons start with a listener that dismisses the
 * dialog only while autoDismiss is true, so callers can turn that off to keep the dialog open
 * after a click. showInfo fills in the four texts and shows the dialog, and the getters let
 * callers restyle views or set their own button listeners.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 提示弹窗：a title, a scrollable content text and a negative and a positive button. The buttons
 * close it unless auto-dismiss is turned off.
 */
public class CustomTipDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout contentLayout;
    private final Button negativeButton;
    private final Button positiveButton;
    private boolean autoDismiss = true;

    public CustomTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom_tip);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        contentLayout = findViewById(R.id.ll_content);
        negativeButton = findViewById(R.id.btn_negative);
        positiveButton = findViewById(R.id.btn_positive);
        // These are the default listeners. Calling setOnClickListener on a button through its
        // getter replaces this one, so that caller's listener must dismiss the dialog itself.
        negativeButton.setOnClickListener(v -> autoDismiss());
        positiveButton.setOnClickListener(v -> autoDismiss());
    }

    private void autoDismiss() {
        if (autoDismiss) {
            dismiss();
        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public TextView getContentTextView() {
        return contentView;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public void showInfo(String title, CharSequence content, String positive, String negative) {
        titleView.setText(title);
        contentView.setText(content);
        positiveButton.setText(positive);
        negativeButton.setText(negative);
        show();
    }
}
