/*
 * A centered, full-screen-width dialog that only inflates and shows the pay success layout; it
 * adds no behavior of its own, and touches outside do not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

public class PaySuccessDialog extends Dialog{
    public Context context;
    public RelativeLayout rootView;

    public LinearLayout extraLayout;

    public PaySuccessDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_pay_success, null);
        setContentView(rootView);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is the screen width in pixels while height wraps the layout, so the content
        // decides the dialog's height.
        window.setLayout(DensityUtils.getScreenWidth(this.context), LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
