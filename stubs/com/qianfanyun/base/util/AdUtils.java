// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: ads are not rebuilt, so no ad is
// put in the container.
package com.qianfanyun.base.util;

import android.content.Context;
import android.view.ViewGroup;

import com.qianfanyun.base.entity.QfAdEntity;

public class AdUtils {

    public static void showAd(Context context, ViewGroup container, String position, QfAdEntity ad, boolean closeable, float radius) {
    }
}
