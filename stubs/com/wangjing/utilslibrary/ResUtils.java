// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: resource values.
package com.wangjing.utilslibrary;

public class ResUtils {

    /** A dimension resource in dp. */
    public static float getDimen(int id) {
        return AppContextHolder.getContext().getResources().getDimension(id)
                / AppContextHolder.getContext().getResources().getDisplayMetrics().density;
    }
}
