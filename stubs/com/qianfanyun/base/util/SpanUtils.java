// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: appends a link to a text.
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class SpanUtils {

    public static void appendClickable(Context context, TextView view, SpannableStringBuilder text, String name, String url, int colorRes) {
        if (name == null) {
            return;
        }
        int start = text.length();
        text.append(name);
        text.setSpan(new LinkSpan(context, url, context.getResources().getColor(colorRes)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Opens its address with the app that handles it; drawn in its colour, not underlined. */
    static class LinkSpan extends ClickableSpan {
        private final Context context;
        private final String url;
        private final int color;

        LinkSpan(Context context, String url, int color) {
            this.context = context;
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color);
            paint.setUnderlineText(false);
        }
    }
}
