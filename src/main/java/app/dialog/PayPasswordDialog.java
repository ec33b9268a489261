/*
 * A bottom payment-password sheet with its own ten-key pad instead of the system keyboard. Each
 * digit key and the delete key go through onClick to appendDigit, which rewrites the text of the
 * PayPwdEditText's inner EditText and then calls refreshText on it. The amount is shown through
 * setMoney or setMoneyText. dismiss always clears the entered digits first, so closing, following
 * the find-password link or reopening the same instance starts from an empty field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfan.baidu.R;
import com.qianfanyun.base.util.FindPasswordUtils;
import com.wangjing.utilslibrary.DensityUtils;

import net.duohuo.magapp.hq0564lt.wedgit.PayPwdEditText;

/**
 * 支付密码输入
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public LinearLayout rootView;
    public TextView moneyText;
    public LinearLayout closeLayout;
    public PayPwdEditText passwordEditText;
    public TextView findPasswordText;
    /**
     * Indexed by digit, so numberTexts[3] holds the view with id tv_text_3; onClick maps each id
     * back to the same digit.
     */
    public TextView[] numberTexts;
    public ImageView deleteImage;

    public String inputBuffer = "";

    public PayPasswordDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_my_pay, null);
        setContentView(rootView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(DensityUtils.getScreenWidth(this.context), LinearLayout.LayoutParams.WRAP_CONTENT);

        // Touches outside do not close the sheet; the close row and the find-password link do.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public PayPwdEditText getPasswordEditText() {
        return passwordEditText;
    }

    public final void initViews() {
        moneyText = rootView.findViewById(R.id.tv_money);

        closeLayout = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.ll_close);
        passwordEditText = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.ppe_pwd);
        findPasswordText = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_find_password);

        numberTexts = new TextView[10];
        numberTexts[0] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_0);
        numberTexts[1] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_1);
        numberTexts[2] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_2);
        numberTexts[3] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_3);
        numberTexts[4] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_4);
        numberTexts[5] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_5);
        numberTexts[6] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_6);
        numberTexts[7] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_7);
        numberTexts[8] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_8);
        numberTexts[9] = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_text_9);

        deleteImage = rootView.findViewById(net.duohuo.magapp.hq0564lt.R.id.iv_text_delete);
        passwordEditText.initStyle(net.duohuo.magapp.hq0564lt.R.drawable.edit_num_bg,6,0.33f,R.color.color_999999, R.color.color_222222,30);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        closeLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);

        // Every key shares this dialog as its handler, so adding a key also means adding an id
        // case in onClick.
        for (int i = 0; i < numberTexts.length; ++i) {
            numberTexts[i].setOnClickListener(this);
        }
        findPasswordText.setOnClickListener(this);
    }

    public final void clearPassword() {
        passwordEditText.clearText();
    }

    @Override
    public void dismiss() {
        clearPassword();
        super.dismiss();
    }

    public void setMoney(float money) {
        // Formats with two decimals after the currency sign, so 12.5 becomes ￥12.50 and 3 becomes
        // ￥3.00.
        moneyText.setText(String.format("￥%.2f", money));
    }

    public void setMoneyText(String moneyText) {
        this.moneyText.setText(moneyText);
    }

    // a negative digit removes the last character
    public final void appendDigit(int digit) {
        // Works on the text currently in the field, not on inputBuffer. With 123 shown, digit 4
        // gives 1234 and -1 gives 12; removing from an empty field returns without touching the
        // view. No length limit is applied here.
        boolean isRemove = digit < 0;
        String input = passwordEditText.getEditText().getText().toString();
        String result;
        if (isRemove) {
            if (TextUtils.isEmpty(input)) {
                return;
            }
            result = input.substring(0, input.length() - 1);
        } else {
            result = input + digit;
        }
        passwordEditText.getEditText().setText(result);
        passwordEditText.refreshText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_0:
                appendDigit(0);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_1:
                appendDigit(1);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_2:
                appendDigit(2);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_3:
                appendDigit(3);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_4:
                appendDigit(4);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_5:
                appendDigit(5);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_6:
                appendDigit(6);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_7:
                appendDigit(7);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_8:
                appendDigit(8);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_text_9:
                appendDigit(9);
                break;
            // The delete key uses the negative-digit path of appendDigit.
            case net.duohuo.magapp.hq0564lt.R.id.iv_text_delete:
                appendDigit(-1);
                break;
            case net.duohuo.magapp.hq0564lt.R.id.tv_find_password:
                // Calls FindPasswordUtils.jump with this dialog's context before dismissing, so
                // the sheet closes and its typed digits are cleared.
                FindPasswordUtils.jump(context);
                dismiss();
                break;
            case net.duohuo.magapp.hq0564lt.R.id.ll_close:
                dismiss();
                break;

            default:
                break;
        }
    }
}
