/*
 * Builds a privacy-consent dialog on CustomTipDialog. Its body text contains two tappable links:
 * one opens the privacy policy and the other the service agreement, both through
 * AgreementNavigator. The constructor blocks dismissal by back press or outside touch, turns off
 * auto-dismiss, sizes and pads the content, colours both buttons, and stores the styled text in
 * privacyText. showPrivacyDialog then shows the title, that text and the allow and basic-mode
 * button labels. This works because construction always builds privacyText first.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.SpanUtils;

import config.AppConstants;
import net.duohuo.magapp.hq0564lt.util.AgreementNavigator;
import widget.CustomTipDialog;

public class PrivacyPermissionDialog extends CustomTipDialog {

    public Context context;
    /**
     * This is filled by buildPrivacyText during construction and passed as the body text in
     * showPrivacyDialog.
     */
    public SpannableStringBuilder privacyText;

    public PrivacyPermissionDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();
    }

    public final void buildPrivacyText(TextView textView) {
        String cycleString = context.getString(R.string.base_function_dialog_content_if_not_allow);
        String privacyString = context.getString(R.string.base_function_dialog_content_privacy);
        String andString = context.getString(R.string.base_function_dialog_content_and);
        String serviceString = context.getString(R.string.base_function_dialog_content_service);
        String notProvideLocalString = context.getString(R.string.base_function_dialog_content_we_not_provide);
        String appString = context.getString(R.string.app_name);
        String choiceString = context.getString(R.string.base_function_dialog_content_choose_mode);

        // Pieces are appended in order: the lead sentence, the privacy link, the joining word, the
        // service link, then the closing sentence. Each setClickSpan follows the piece it makes
        // tappable.
        privacyText = SpanUtils.with(textView).append(cycleString).append(privacyString).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AgreementNavigator.openPrivacyPolicy(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in this blue with no underline; both spans use the same style.
                ds.setColor(Color.parseColor("#4C9EE8"));
                ds.setUnderlineText(false);
            }
        }).append(andString).append(serviceString).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementNavigator.openServiceAgreement(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C9EE8"));
                ds.setUnderlineText(false);
            }
        }).append("").append(notProvideLocalString + appString + choiceString).append("").create();
    }

    public final void initView() {
        setAutoDismiss(false);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView contentTextView = getContentTextView();
        contentTextView.setGravity(Gravity.START);
        // A transparent highlight hides the background colour that would otherwise flash behind a
        // tapped link span.
        contentTextView.setHighlightColor(Color.TRANSPARENT);
        LinearLayout contentLayout = getContentLayout();
        // The cast requires the content layout's parent to give it FrameLayout parameters. The
        // width is 82.6% of the screen; for example, 1080 px becomes 892 after truncation.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = (int) (DensityUtils.getScreenWidth(context) * 0.826);
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(params);

        // This adds 21 px between lines with a multiplier of 1.0. The padding below is also in raw
        // pixels.
        contentTextView.setLineSpacing(21f, 1.0f);
        contentTextView.setPadding(23, 19, 27, 21);
        // This caps the text height at the screen height minus 200 dp, converted to pixels.
        contentTextView.setMaxHeight(AppConstants.SCREEN_HEIGHT - DensityUtils.dp2px(context, 200.0f));
        getNegativeButton().setTextColor(context.getResources().getColor(R.color.color_999999));
        setConfirmButtonColor();
        buildPrivacyText(contentTextView);
    }

    public final void setConfirmButtonColor() {
        getPositiveButton().setTextColor(context.getResources().getColor(R.color.color_4c9ee8));
    }

    public void showPrivacyDialog() {
        showInfo(context.getString(R.string.base_function_dialog_title), privacyText, context.getString(R.string.base_function_dialog_allow), context.getString(R.string.base_function_dialog_use_base));
    }
}
