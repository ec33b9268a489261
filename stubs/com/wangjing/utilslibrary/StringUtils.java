// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: the members the app calls.
package com.wangjing.utilslibrary;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
