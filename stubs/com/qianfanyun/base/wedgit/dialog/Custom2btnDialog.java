// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: its two-button dialog
// (an optional title, a message, a confirm and a cancel button), its views built in code.
package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Custom2btnDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;

    public Custom2btnDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    public void showInfo(String title, String content, String confirm, String cancel) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        fill(content, confirm, cancel);
    }

    public void showInfo(String content, String confirm, String cancel) {
        titleView.setVisibility(View.GONE);
        fill(content, confirm, cancel);
    }

    /** One button only. */
    public void showInfo(String content, String confirm) {
        showInfo(content, confirm, null);
    }

    private void fill(String content, String confirm, String cancel) {
        contentView.setText(content);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
        cancelButton.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        show();
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
