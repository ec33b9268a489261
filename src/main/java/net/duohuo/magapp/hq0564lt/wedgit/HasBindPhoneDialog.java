/*
 * Builds a themed dialog with a message and two buttons whose labels are set together with the
 * message on each show; callers attach actions through the two button getters.
 */
package net.duohuo.magapp.hq0564lt.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 手机号已被绑定提示
 */
public class HasBindPhoneDialog extends Dialog {
    private final TextView contentView;
    private final Button knowButton;
    private final Button contactButton;

    public HasBindPhoneDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_has_bind_phone);
        contentView = findViewById(R.id.tv_content);
        knowButton = findViewById(R.id.btn_know);
        contactButton = findViewById(R.id.btn_contact);
    }

    public void showContent(String content, String know, String contact) {
        contentView.setText(content);
        knowButton.setText(know);
        contactButton.setText(contact);
        show();
    }

    /**
     * No listener is set here, so a button does nothing until the caller adds one.
     */
    public Button getKnowButton() {
        return knowButton;
    }

    public Button getContactButton() {
        return contactButton;
    }
}
