// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: installed apps.
package com.wangjing.utilslibrary;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
