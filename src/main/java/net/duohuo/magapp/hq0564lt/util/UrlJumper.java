package net.duohuo.magapp.hq0564lt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

import app.route.Router;

/**
 * 链接跳转
 */
public class UrlJumper {

    /** The channel the app was published through. */
    public static String getChannel() {
        return "official";
    }

    /**
     * Opens a link: web links in the web screen, the app's own links through the Router.
     */
    public static void jump(Context context, String url, boolean needLogin) {
        // A null or empty link does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only these two prefixes count as web links and the match is case-sensitive; everything
        // else goes to the Router.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            SystemWebviewActivity.jump(context, url);
        } else {
            Router.jumpIfLogin(context, url, needLogin);
        }
    }

    /** Opens a screen of the app with the bundle as its extras. */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, boolean needLogin) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        // Starting from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
