// Stand-in for the Umeng one-click verification SDK (com.umeng.umverify), which is not rebuilt.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
