// Stand-in for the Umeng one-click verification SDK (com.umeng.umverify), a phone-number service that is not
// rebuilt: it keeps what it is given; with no carrier to ask, the environment check reports the user cancelled
// (700000) to the token listener.
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    public String authSDKInfo;
    public boolean loggerEnable;
    public UMTokenResultListener authListener;
    public UMPreLoginResultListener preLoginListener;
    public UMAuthUIControlClickListener uiClickListener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.authListener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void checkEnvAvailable(int type) {
        if (authListener != null) {
            authListener.onTokenFailed("{\"code\":\"700000\"}");
        }
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        preLoginListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        uiClickListener = listener;
    }
}
