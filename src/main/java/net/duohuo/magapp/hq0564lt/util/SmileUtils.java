/*
 * Turns chat text into a SpannableStringBuilder: each bracketed code that names an emoji in
 * ExpressionDataManager's data gets that emoji's image drawn over it, codes with no match stay as
 * text, and the second overload also makes web addresses open through UrlJumper.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.qianfanyun.base.wedgit.expression.entity.EveryExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionClassification;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.expression.ExpressionDataManager;

/**
 * 聊天文本：emoji codes such as [微笑] become their images from the emoji data, and web addresses
 * become links in the given colour
 */
public class SmileUtils {
    /**
     * One to four non-bracket characters between [ and ]: [ok] matches, [hello] has five and does
     * not, and in [[a]] only the inner [a] matches.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    public static SpannableStringBuilder getSmiledText(Context context, String text) {
        // Null text gives an empty builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = CODE.matcher(builder);
        while (matcher.find()) {
            Drawable drawable = emoji(context, matcher.group());
            if (drawable != null) {
                // Twenty dp square: at density 3 that is 60 by 60 pixels.
                int size = (int) (context.getResources().getDisplayMetrics().density * 20);
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The image of an emoji code, or null when the emoji data has none. */
    private static Drawable emoji(Context context, String code) {
        // The first expression, across all groups in order, whose name equals the code is used.
        for (ExpressionClassification group : ExpressionDataManager.getInstance().loadExpressions()) {
            for (EveryExpression expression : group.allExpression) {
                if (code.equals(expression.getName())) {
                    String path = expression.getLocalSmilePath();
                    // Paths outside the qfsmails/ asset folder are read from the file system;
                    // createFromPath gives null for a file it can't decode.
                    if (!path.startsWith("qfsmails/")) {
                        return Drawable.createFromPath(path);
                    }
                    // Asset paths are opened from the APK and closed by try-with-resources; a
                    // missing asset gives null, so the code stays plain text.
                    try (InputStream in = context.getAssets().open(path)) {
                        return Drawable.createFromStream(in, path);
                    } catch (IOException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public static SpannableStringBuilder getSmiledText(Context context, String text, TextView view, int colorRes) {
        SpannableStringBuilder builder = getSmiledText(context, text);
        int color = context.getResources().getColor(colorRes);
        // Emoji spans are already set, but the text still holds the codes, so URL matching sees
        // the original characters.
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
