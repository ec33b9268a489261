// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: turns a name inside a text
// into a link that opens its address.
package com.qianfanyun.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class LinkSpanUtils {

    public static void addLinkSpan(Context context, TextView view, SpannableStringBuilder text, String name, String url, int colorRes) {
        int start = name == null ? -1 : text.toString().indexOf(name);
        if (start < 0) {
            return;
        }
        text.setSpan(new SpanUtils.LinkSpan(context, url, context.getResources().getColor(colorRes)),
                start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
