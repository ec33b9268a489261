/*
 * Paints an image view's background in the main theme colour that ConfigHelper reads through the
 * view's context.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.widget.ImageView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

/**
 * 登录页背景：the theme's main colour
 */
public class BackgroundUtil {

    public static void apply(ImageView imageView) {
        imageView.setBackgroundColor(ConfigHelper.getColorMainInt(imageView.getContext()));
    }
}
