// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the device brand.
package com.qianfanyun.base.util;

import android.os.Build;

public class BrandUtils {

    public static boolean isBrand(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND);
    }
}
