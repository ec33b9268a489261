// Stand-in for the maker's skin library (com.qianfanyun.skinlibrary), which no registry serves: the theme's colours.
package com.qianfanyun.skinlibrary.helper;

import android.content.Context;
import android.util.TypedValue;

public class ConfigHelper {

    /** The theme's main colour (its colorPrimary). */
    public static int getColorMainInt(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
