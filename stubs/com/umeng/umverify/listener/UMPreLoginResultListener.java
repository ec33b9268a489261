// Stand-in for the Umeng one-click verification SDK (com.umeng.umverify), which is not rebuilt.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String error);
}
