// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt. Its licence check has no server here and always refuses.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    private static String userId;
    private static boolean qosEnabled;

    public static void init(Context context, String userId) {
        StreamingEnv.userId = userId;
    }

    public static void setQoSEnabled(boolean enabled) {
        qosEnabled = enabled;
    }

    /** -1: not authorized. */
    public static void checkAuthentication(PLAuthenticationResultCallback callback) {
        callback.onAuthorizationResult(-1);
    }
}
