/*
 * Centered, wrap-content dialog for entering a page number to jump to. The constructor inflates
 * the layout, configures the window and looks up the views. Only the cancel view gets a listener
 * here, so callers reach the confirm view, the input field and the current-page label through the
 * getters and add their own behavior.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.qianfan.baidu.R;

/**
 * 跳转到某页的弹窗
 */
public class JumpPageDialog extends Dialog {
    public View rootView;
    public EditText pageEdit;
    public TextView cancelView, confirmView, currentPageView;
    public Context context;

    public JumpPageDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_forum_jump_page, null);
        setContentView(rootView);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(net.duohuo.magapp.hq0564lt.R.style.DialogAnimation);
        // Both dimensions wrap content, so the layout alone decides the dialog's size.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps do not close the dialog. It closes through cancel, the back key, or
        // whatever the caller wires to confirm.
        this.setCanceledOnTouchOutside(false);

        initViews();
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCurrentPageView() {
        return currentPageView;
    }

    public EditText getPageEdit() {
        return pageEdit;
    }

    /**
     * Depends on rootView having already been inflated and set as content by the constructor.
     */
    public final void initViews() {
        cancelView = rootView.findViewById(R.id.btn_cancel);
        confirmView = rootView.findViewById(R.id.btn_confirm);
        pageEdit = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.edit_page);
        currentPageView = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_forum_current_page);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
