// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: view helpers.
package com.wangjing.utilslibrary;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewUtils {

    public static void setRoundedBackground(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
