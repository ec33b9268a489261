/*
 * Dialog showing a title, body text and one confirm button. The two-argument constructor sets the
 * content and looks up the views, and showDisclaimer fills them in and shows the dialog. Back
 * presses and outside taps are ignored, so closing depends on the listener passed to
 * setOkClickListener or on a dismiss call by the caller.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qianfan.baidu.R;

/**
 * 免责声明窗口
 */
public class DisclaimerDialog extends Dialog {
    public TextView titleView;
    public TextView contentView;
    public Button okButton;

    public DisclaimerDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        // The view fields are only set in the constructor, so this works any time after
        // construction, before or after showing.
        okButton.setOnClickListener(listener);
    }

    public void showDisclaimer(String title, String content, String okText) {
        titleView.setText(title);
        contentView.setText(content);
        okButton.setText(okText);
        show();
    }

    public DisclaimerDialog(Context context, int theme) {
        super(context, theme);

        setContentView(net.duohuo.magapp.hq0564lt.R.layout.dialog_disclaimer);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);

        // Turns off both the back key and outside taps for this dialog.
        setCancelable(false);
    }
}
