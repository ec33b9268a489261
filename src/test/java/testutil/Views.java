/*
 * Helpers for tests that read a view tree: each walks it depth first in child order and looks only
 * at shown TextViews, to list their texts, find one by its text or fire a ClickableSpan inside
 * one.
 */
package testutil;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads what a view tree shows. */
public class Views {

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // collect fills the list in pre-order, a parent's text before its children's.
        collect(view, texts);
        return texts;
    }

    /** The first shown TextView whose text is the given one. */
    public static TextView withText(View view, String text) {
        // isShown holds only when the view and all its ancestors are visible, so hidden matches
        // are skipped.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Children are searched in order and the first match in any subtree is returned at once.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the click span laid over the given piece of the view's text. */
    public static void clickSpan(TextView view, String piece) {
        // Throws ClassCastException when the text carries no spans.
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence of piece is checked.
        int start = text.toString().indexOf(piece);
        for (ClickableSpan span : text.getSpans(start, start + piece.length(), ClickableSpan.class)) {
            // The span must cover the whole piece; a span over only part of it is passed over.
            if (text.getSpanStart(span) <= start && text.getSpanEnd(span) >= start + piece.length()) {
                span.onClick(view);
                return;
            }
        }
        // Reached when no ClickableSpan covers the piece.
        throw new AssertionError("no click span on " + piece);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
