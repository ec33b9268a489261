/*
 * Non-cancelable dialog that asks the user to read and accept the software service agreement and
 * the privacy policy. Both titles are blue, non-underlined tappable spans that open the matching
 * document through AgreementNavigator. The constructor runs initView, which inflates the layout,
 * builds the styled text and makes the cancel button dismiss. The OK button gets its action only
 * from show(okListener), which sets the listener before displaying the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ViewUtils

import net.duohuo.magapp.hq0564lt.R
import net.duohuo.magapp.hq0564lt.util.AgreementNavigator

/**
 * JvmOverloads lets Java callers omit hasOperator and theme, which default to false and
 * R.style.DialogTheme.
 */
class PrivacyDialog @JvmOverloads constructor(
        context: Context, private var hasOperator: Boolean = false,
        theme: Int = R.style.DialogTheme
) :
        Dialog(
                context, theme) {
    /**
     * Context is kept both for the dp-to-px corner radius and for opening the agreement pages from
     * the link spans.
     */
    private var dialogContext: Context? = context
    private var contentView: TextView? = null
    private var okButton: AppCompatButton? = null
    private var cancelButton: AppCompatButton? = null
    private var contentText: SpannableStringBuilder? = null

    init {
        initView()
    }

    fun initView() {
        setContentView(R.layout.dialog_privacy)
        contentView = findViewById(R.id.con_privacy)
        okButton = findViewById(R.id.ok_privacy)
        cancelButton = findViewById(R.id.cancel_privacy)
        val linearLayout: LinearLayout = findViewById(R.id.ll_privacy)
        ViewUtils.setRoundedBackground(linearLayout, Color.WHITE, DensityUtils.dip2px(dialogContext, 6f))
        // Without LinkMovementMethod the ClickableSpans would draw but would not receive taps.
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        // Outside taps and the back key are both disabled, so the buttons are the way to close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        contentText = SpannableStringBuilder()
        contentText?.append("请阅读并同意")
        val agreementText = SpannableString("《软件许可及服务协议》")

        // The span covers the whole title, from 0 to its length, so tapping any character opens
        // the agreement.
        agreementText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AgreementNavigator.openServiceAgreement(dialogContext)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the underline that ClickableSpan draws by default.
                ds.isUnderlineText = false
            }

        }, 0, agreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(
                ForegroundColorSpan(Color.parseColor("#4B8DFF")), 0,
                agreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The final text is the prompt, then the agreement link, a connector, and the privacy
        // link, each appended in that order.
        contentText?.append(agreementText)
        contentText?.append("和")
        val privacyText = SpannableString("《隐私政策》")
        privacyText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AgreementNavigator.openPrivacyPolicy(dialogContext)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

        }, 0, privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyText.setSpan(
                ForegroundColorSpan(Color.parseColor("#4B8DFF")), 0,
                privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        contentText?.append(privacyText)

        contentView?.text = contentText
        cancelButton?.setOnClickListener {
             dismiss()
        }
    }

    /**
     * Overload of show that registers okListener on OK; this.show() resolves to Dialog's
     * no-argument show.
     */
    fun show(okListener: () -> Unit) {
        okButton?.setOnClickListener {
            // The callback runs before dismiss, so it still sees the dialog open.
            okListener()
            dismiss()
        }
        this.show()
    }

}
