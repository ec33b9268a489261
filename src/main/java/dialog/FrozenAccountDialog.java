/*
 * A dialog with a title, a content text and a confirm button from its layout; showContent fills
 * all three and then shows it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 账号冻结提示
 */
public class FrozenAccountDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;

    /**
     * The views are looked up once after setContentView, so the layout must contain tv_title,
     * tv_content and btn_confirm.
     */
    public FrozenAccountDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_frozen_account);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    public void showContent(String title, CharSequence content, String confirm) {
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(confirm);
        show();
    }

    /**
     * Callers attach the confirm action to this button; the dialog sets no click listener itself.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }
}
