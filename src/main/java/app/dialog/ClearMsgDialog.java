/*
 * Bottom-sheet dialog with a clear action and a cancel action. The constructor inflates the
 * layout, pins the window to the bottom at full screen width with a slide animation, and then
 * wires the buttons. The cancel button only dismisses the dialog. Callers attach their own handler
 * to the button returned by getClearButton.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

/**
 * 清空对话框窗口
 */
public class ClearMsgDialog extends Dialog {
    public Button clearButton;
    public Button cancelButton;
    public LinearLayout rootLayout;

    public ClearMsgDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Inflated with a null parent, so the root's own layout_ params are dropped. The window
        // size set below decides the width instead.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_clear_msg, null, false);
        setContentView(rootLayout);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        window.setLayout(DensityUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    public Button getClearButton() {
        return clearButton;
    }

    /**
     * Must run after setContentView, because both lookups search the inflated root. The clear
     * button gets no listener here.
     */
    public final void initViews() {
        clearButton = rootLayout.findViewById(net.duohuo.magapp.hq0564lt.R.id.btn_clear_msg);
        cancelButton = rootLayout.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
