/*
 * Opens the privacy policy or the service agreement in the in-app web screen, each address made by
 * appending a fixed path to HostManager.HOST.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.content.Context;

import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

/**
 * 隐私政策、用户协议页面
 */
public class AgreementNavigator {

    public static void openPrivacyPolicy(Context context) {
        SystemWebviewActivity.jump(context, HostManager.HOST + "wap/privacy");
    }

    public static void openServiceAgreement(Context context) {
        SystemWebviewActivity.jump(context, HostManager.HOST + "wap/agreement");
    }
}
