/*
 * A progress dialog whose look is set through public fields and setters before it is shown, then
 * applied once when the dialog is created. onCreate calls buildLayout, which swaps in a custom
 * layout, sizes the window to its content, optionally removes the dim and the root background, and
 * shows the caption only when text was set.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;

public class LoadingDialog extends ProgressDialog {

    /**
     * Set by dimBackground; when true, buildLayout sets the window dim to zero and clears the root
     * view's background color.
     */
    public boolean dimAmountEnabled = false;
    public String loadingText = "";
    public int loadingTextSize = 12;
    public int loadingTextColor = Color.parseColor("#9a9b98");

    public LoadingDialog(Context context) {
        super(context, R.style.MyProgressDialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout(getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reads the public fields only here, from onCreate, so setLoadingText, setLoadingStyle and
     * dimBackground must be called before the first show to take effect.
     */
    public final void buildLayout(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.progress_dialog);
        if (this.getWindow() != null) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(lp);
            if (dimAmountEnabled) {
                this.getWindow().getAttributes().dimAmount = 0;
                findViewById(R.id.root).setBackgroundColor(0);
            }
            TextView loadingTextView = findViewById(R.id.tv_load_dialog);
            // With an empty or null caption the text view keeps the visibility its layout gives
            // it; the size goes to setTextSize, which treats it as scaled pixels.
            if (!TextUtils.isEmpty(loadingText)) {
                loadingTextView.setVisibility(View.VISIBLE);
                loadingTextView.setText(loadingText);
                loadingTextView.setTextSize(loadingTextSize);
                loadingTextView.setTextColor(loadingTextColor);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void dimBackground() {
        this.dimAmountEnabled = true;
    }

    //文字部分设置
    public void setLoadingText(String str){
        loadingText = str;
    }

    public void setLoadingStyle(String str,int size,int color){
        loadingText = str;
        loadingTextSize = size;
        loadingTextColor = color;
    }
}
