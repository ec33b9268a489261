// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: whether a ready SIM card
// makes one-click phone verification possible.
package com.qianfanyun.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtils {

    public static boolean isOneClickSupported(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
