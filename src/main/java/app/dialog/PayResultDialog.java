/*
 * Shows a centred payment-result dialog that stretches to the full screen width, does not close on
 * an outside touch, and gives callers its left and right buttons so they can set text and
 * listeners. The constructor looks up both buttons right after setting the layout, and each getter
 * looks its button up again only if it is still null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

public class PayResultDialog extends Dialog {

    public TextView leftButton, rightButton;

    public Context context;

    public PayResultDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setContentView(net.duohuo.magapp.hq0564lt.R.layout.dialog_surepayresult);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        int width = DensityUtils.getScreenWidth(this.context);
        // The window width is set to the screen width from DensityUtils, and the height wraps the
        // content.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(false);
        leftButton = this.findViewById(net.duohuo.magapp.hq0564lt.R.id.leftBtn);
        rightButton = this.findViewById(net.duohuo.magapp.hq0564lt.R.id.rightBtn);

    }

    public TextView getLeftButton() {
        if (leftButton == null) {
            leftButton = this.findViewById(net.duohuo.magapp.hq0564lt.R.id.leftBtn);
        }
        return leftButton;
    }

    public TextView getRightButton() {
        if (rightButton == null) {
            rightButton = this.findViewById(net.duohuo.magapp.hq0564lt.R.id.rightBtn);
        }
        return rightButton;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

}
