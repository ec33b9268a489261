// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: colour text.
package com.wangjing.utilslibrary;

public class ColorUtils {

    /** "ff0000" or "#ff0000" becomes "#ff0000". */
    public static String formatColor(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }
}
