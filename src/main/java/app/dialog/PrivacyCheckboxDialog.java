/*
 * A consent dialog asks the user to accept the privacy policy and user agreement. Its text
 * includes a tappable checkbox icon and two links to the agreements. Tapping the icon flips
 * agreed, swaps the icon and recolors the positive button. The positive button records consent in
 * preferences and in AppDataHolder and closes the dialog only when agreed is true; otherwise it
 * shows a toast. The constructor builds privacyText, and showPrivacyDialog puts it on screen.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.SpanUtils;

import appdata.AppDataHolder;

import config.AppConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.magapp.hq0564lt.util.AgreementNavigator;

import prefs.PreferenceStore;

import widget.CustomTipDialog;

public class PrivacyCheckboxDialog extends CustomTipDialog {
    public Context context;
    /**
     * Changed only by tapping the checkbox icon. It decides both the positive button's color and
     * whether a press there accepts.
     */
    public boolean agreed=false;
    public SpannableStringBuilder  privacyText;
    public PrivacyCheckboxDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();

    }
    /**
     * The built text is stored in privacyText rather than set on tv here. It is displayed through
     * showPrivacyDialog and, after each toggle, through applyImageSpan.
     */
    public final void buildPrivacyText(TextView tv){
        StringBuilder newSb=new StringBuilder();
        newSb.append("请你务必审慎阅读、充分理解\"隐私政策\"和\"用户协议\"各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息。");
        // When the site_from_oversea flag is set, a second paragraph about the sharing SDK is
        // added.
        boolean isOverseas = ResourceUtils.getBoolean(net.duohuo.magapp.hq0564lt.R.bool.site_from_oversea);

        if (isOverseas) {
            newSb.append("\n"+"为了提供分享功能，我们的产品集成友盟+SDK，SDK将采集您的设备标识和您需要分享的社交账户。");
        }
        String newtext = newSb.toString();


        // The click span covers the appended icon, so tapping it switches between the selected and
        // unselected images.
        privacyText = SpanUtils.with(tv).append(newtext).append("\n").appendImage(net.duohuo.magapp.hq0564lt.R.mipmap.ic_privacy_noselected, 2).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!agreed) {
                    agreed = true;
                    applyImageSpan(net.duohuo.magapp.hq0564lt.R.mipmap.ic_privacy_selected);
                    updateAgreeColor();
                } else {
                    agreed = false;
                    applyImageSpan(net.duohuo.magapp.hq0564lt.R.mipmap.ic_privacy_noselected);
                    updateAgreeColor();
                }
            }
        }).append(" 点击按钮即表示阅读并同意").
                append("《隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        AgreementNavigator.openPrivacyPolicy(context);
                    }

                    // Drawn in link blue without an underline. The user agreement link below
                    // repeats this style.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#4C9EE8"));
                        ds.setUnderlineText(false);
                    }
                })
                .append("和").append("《用户协议》").setClickSpan(new ClickableSpan() {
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
                })
                .append("").create();





    }

    public final void initView() {
        setAutoDismiss(false);
        // Back presses and outside touches cannot cancel the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tv = getContentTextView();
        tv.setGravity(Gravity.START);
        // A transparent highlight stops a colored block from flashing on tapped spans.
        tv.setHighlightColor(0);
        LinearLayout layout= getContentLayout();
        // The cast requires the content layout's parent to supply FrameLayout params. Any other
        // type throws ClassCastException.
        FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) layout.getLayoutParams();

        // On a 1080px-wide screen this gives 1080*0.826 = 892.08, truncated to 892px.
        params.width= (int) (DensityUtils.getScreenWidth(context)*0.826);
        params.height= FrameLayout.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);
        // The extra line spacing and padding are raw pixel values, not dp.
        tv.setLineSpacing(21,1.0f);
        tv.setPadding(23,19,27,21);
        tv.setMaxHeight(AppConstants.SCREEN_HEIGHT- DensityUtils.dp2px(context,200));


        getNegativeButton().setTextColor(context.getResources().getColor(R.color.color_999999));
        // The positive button starts grey because agreed starts false.
        updateAgreeColor();
        getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agreed){
                    // Consent is stored under "checkIsAgreePrivacyPolicy" for later launches and
                    // also set in memory for the running process.
                    PreferenceStore.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
                    AppDataHolder.isAgreePrivacy = true;
                    dismiss();

                }else{
                    Toast.makeText(AppContextHolder.getAppContext(),"请先阅读并同意隐私政策和用户协议",Toast.LENGTH_SHORT).show();
                }
            }
        });



        // privacyText must be built here, because showPrivacyDialog passes it to showInfo.
        buildPrivacyText(tv);

    }



    public void showPrivacyDialog(){
        showInfo(context.getString(R.string.privacy_policy_title),privacyText,context.getString(R.string.agree),context.getString(R.string.disagree_privacy));
    }
    public final void updateAgreeColor() {
        if (agreed) {
            getPositiveButton().setTextColor(context.getResources().getColor(R.color.color_4c9ee8));
        } else {
            getPositiveButton().setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Every occurrence of the literal "<img>" in privacyText gets a new image span for resId.
     * Setting the text again makes the TextView redraw with the swapped icon.
     */
    public final void applyImageSpan(int resId){
        Pattern p=Pattern.compile("<img>");
        Matcher matcher=p.matcher(privacyText.toString());
        while (matcher.find()) {
            privacyText.setSpan(new SpanUtils.CustomImageSpan(resId, 2),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        getContentTextView().setText(privacyText);
    }
}
