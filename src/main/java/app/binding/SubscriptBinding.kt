/*
 * Data-binding adapter that turns a TextView into a subscript badge from a TopSearchItemEntity. It
 * sets the badge text and visibility, and puts a grey rounded background behind it, tinted with
 * the entity's color when one is given.
 */
package app.binding

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.qianfanyun.base.entity.TopSearchItemEntity
import com.wangjing.base.R
import com.wangjing.utilslibrary.ColorUtils

object SubscriptBinding {

    @BindingAdapter("render_subscript")
    @JvmStatic
    fun bindSubscript(textView: TextView, topSearchItemEntity: TopSearchItemEntity?) {
        // mutate() gives this view its own drawable state, so setColor does not recolor other
        // users of btn_grey.
        val btnGrey: GradientDrawable = textView.context.getDrawable(R.drawable.btn_grey)!!.mutate() as GradientDrawable

        // The tint is applied only when both text and color are non-empty; otherwise the grey
        // default stays.
        if (!topSearchItemEntity?.subscript_text.isNullOrEmpty() && !topSearchItemEntity?.subscript_bg_color.isNullOrEmpty()) {
            btnGrey.setColor(Color.parseColor(ColorUtils.formatColor(topSearchItemEntity?.subscript_bg_color)))
        }

        // With a null entity the comparison is null == 0, which is false, so the view stays
        // VISIBLE with null text.
        textView.visibility = if (topSearchItemEntity?.subscript == 0) View.INVISIBLE else View.VISIBLE
        textView.text = topSearchItemEntity?.subscript_text
        textView.background = btnGrey
    }
}
