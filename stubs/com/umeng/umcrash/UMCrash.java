// Stand-in for the Umeng crash-report service (com.umeng.umcrash), which is not rebuilt: custom logs are only logged.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    public static void generateCustomLog(String content, String type) {
        Log.i("UMCrash", type + ": " + content);
    }
}
