/*
 * Two small URL helpers: getHost pulls the host out of a link with java.net.URL, and
 * appendUserAgent adds the app's fixed suffix to a user-agent string.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import config.AppConstants;

public class UrlUtils {
    public static synchronized String getHost(String link) {
        if (TextUtils.isEmpty(link)) {
            return "";
        }

        URL url = null;
        String host = "";
        try {
            url = new URL(link);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return host;
    }

    public static synchronized String appendUserAgent(String url, String userAgent) {
        // The result is the given agent, "; " and the suffix; for example, "UA" becomes "UA; "
        // followed by the suffix.
        return userAgent + "; " + AppConstants.USER_AGENT_SUFFIX;
    }
}
