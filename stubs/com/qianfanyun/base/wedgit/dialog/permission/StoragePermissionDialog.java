// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: tells why the storage
// permission is asked for, with a cancel and a confirm button; its views built in code.
package com.qianfanyun.base.wedgit.dialog.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StoragePermissionDialog extends Dialog {
    private final Button cancelView;
    private final Button confirmView;

    public StoragePermissionDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText("保存图片需要存储权限");
        cancelView = new Button(context);
        cancelView.setText("取消");
        confirmView = new Button(context);
        confirmView.setText("去授权");
        root.addView(message);
        root.addView(cancelView);
        root.addView(confirmView);
        setContentView(root);
    }

    public View getCancelView() {
        return cancelView;
    }

    public View getConfirmView() {
        return confirmView;
    }
}
