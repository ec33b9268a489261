/*
 * Centered dialog for typing a remark, with confirm and cancel buttons. The constructor inflates
 * the layout, sizes the window to 85 percent of the screen width and looks up the views. Cancel
 * only dismisses; the caller reads the text and handles confirm through getRemarkEdit and
 * getConfirmButton.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

/**
 * 添加备注窗口
 */
public class RemarkDialog extends Dialog {
    public EditText remarkEdit;
    public LinearLayout rootLayout;
    public Button confirmButton;
    public Button cancelButton;

    public RemarkDialog(Context context) {
        super(context, R.style.DialogTheme);
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_add_person_remark, null, false);
        setContentView(rootLayout);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(net.duohuo.magapp.hq0564lt.R.style.DialogAnimation);
        // For example, a 1080 px wide screen gives 918 px; the int cast drops any fraction.
        window.setLayout((int) (DensityUtils.getScreenWidth(context) * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public EditText getRemarkEdit() {
        return remarkEdit;
    }

    /**
     * Must run after setContentView in the constructor, since it searches rootLayout.
     */
    public final void initViews() {
        cancelButton = rootLayout.findViewById(R.id.btn_cancel);
        confirmButton = rootLayout.findViewById(R.id.btn_confirm);
        remarkEdit = rootLayout.findViewById(net.duohuo.magapp.hq0564lt.R.id.edit_remark);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
