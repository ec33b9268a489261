// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: the app's name and package.
package com.wangjing.utilslibrary;

import android.content.Context;

public class AppUtils {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
