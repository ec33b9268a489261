// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the active network's kind.
package com.qianfanyun.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wangjing.utilslibrary.AppContextHolder;

public class NetworkUtils {

    public static String getNetworkType() {
        return getNetworkType(AppContextHolder.getContext());
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
