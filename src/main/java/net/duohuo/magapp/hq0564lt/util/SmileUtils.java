package net.duohuo.magapp.hq0564lt.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 聊天文本：web addresses in a text become links in the given colour
 */
public class SmileUtils {

    public static SpannableStringBuilder getSmiledText(Context context, String text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    public static SpannableStringBuilder getSmiledText(Context context, String text, TextView view, int colorRes) {
        SpannableStringBuilder builder = getSmiledText(context, text);
        int color = context.getResources().getColor(colorRes);
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            String url = matcher.group();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UrlJumper.jump(context, url.startsWith("http") ? url : "http://" + url, false);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
