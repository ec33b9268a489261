// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: the app's resources by id.
package com.wangjing.utilslibrary;

import android.util.TypedValue;

public class ResourceUtils {

    public static String getString(int id) {
        return AppContextHolder.getContext().getString(id);
    }

    /** A bool resource, or a string resource holding "true"/"false". */
    public static boolean getBoolean(int id) {
        TypedValue value = new TypedValue();
        AppContextHolder.getContext().getResources().getValue(id, value, true);
        if (value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return Boolean.parseBoolean(String.valueOf(value.string));
    }
}
