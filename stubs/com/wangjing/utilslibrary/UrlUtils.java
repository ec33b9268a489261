// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: link parsing.
package com.wangjing.utilslibrary;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {
    public static final UrlUtils INSTANCE = new UrlUtils();

    /** Each query parameter of the link with its first value, in the link's order. */
    public Map<String, String> parseQueryParams(String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
