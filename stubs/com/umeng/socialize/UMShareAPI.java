// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), a sign-in service that is not rebuilt: a sign-in
// reports what a test set with setPlatformInfo/setError; by default the user cancels.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static Map<String, String> platformInfo;
    private static Throwable error;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** The user data the next sign-in completes with. */
    public static void setPlatformInfo(Map<String, String> info) {
        platformInfo = info;
        error = null;
    }

    /** The error the next sign-in fails with. */
    public static void setError(Throwable t) {
        error = t;
        platformInfo = null;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        if (error != null) {
            listener.onError(media, 2, error);
        } else if (platformInfo != null) {
            listener.onComplete(media, 2, platformInfo);
        } else {
            listener.onCancel(media, 2);
        }
        platformInfo = null;
        error = null;
    }

    /**
     * Never calls the listener here; Umeng's own deleteOauth reports its result to it.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
    }
}
