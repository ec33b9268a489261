// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the app's version code as text.
package com.qianfanyun.base.util;

import android.content.pm.PackageManager;

import com.wangjing.utilslibrary.AppContextHolder;

public class VersionUtils {

    public static String getInnerVersion() {
        try {
            return "" + AppContextHolder.getContext().getPackageManager()
                    .getPackageInfo(AppContextHolder.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
