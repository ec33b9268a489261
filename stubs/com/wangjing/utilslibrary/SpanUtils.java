// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: builds a spanned
// text piece by piece for a TextView.
package com.wangjing.utilslibrary;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class SpanUtils {
    private final TextView view;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /** Where the piece appended last starts. */
    private int lastStart;

    private SpanUtils(TextView view) {
        this.view = view;
    }

    public static SpanUtils with(TextView view) {
        return new SpanUtils(view);
    }

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    /** An image, drawn over the placeholder text "<img>". */
    public SpanUtils appendImage(int resourceId, int verticalAlignment) {
        append("<img>");
        builder.setSpan(new CustomImageSpan(resourceId, verticalAlignment), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Makes the piece appended last clickable. */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        builder.setSpan(clickSpan, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** Puts the text on the view and returns it. */
    public SpannableStringBuilder create() {
        view.setText(builder);
        return builder;
    }

    public static class CustomImageSpan extends ImageSpan {
        public CustomImageSpan(int resourceId, int verticalAlignment) {
            super(AppContextHolder.getContext(), resourceId, verticalAlignment);
        }
    }
}
