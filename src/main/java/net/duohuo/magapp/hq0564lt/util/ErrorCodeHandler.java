/*
 * Opens the login screen from the app context whatever the code is; the code value is not read.
 */
package net.duohuo.magapp.hq0564lt.util;

import com.wangjing.utilslibrary.AppContextHolder;

import app.route.AppNavigator;

/**
 * 登录状态失效的错误码：重新登录
 */
public class ErrorCodeHandler {

    public static void handleCode(int code) {
        AppNavigator.openLogin(AppContextHolder.getContext());
    }
}
