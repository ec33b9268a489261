// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: how a ROM lets an
// app come to the front from the background.
package com.wangjing.utilslibrary;

import android.content.Context;
import android.os.Build;

public class RomUtils {

    /** ROMs where an alarm's PendingIntent starts the screen from the background. */
    public static boolean isAlarmLaunchRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** ROMs where a full-screen notification is the way to the front. */
    public static boolean isDirectNotifyRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 0 when starting screens from the background is allowed; 1 when it is not or cannot be told. */
    public static int getBackgroundStartState(Context context) {
        return 1;
    }
}
