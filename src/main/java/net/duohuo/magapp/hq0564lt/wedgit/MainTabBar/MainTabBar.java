/*
 * Declares a LinearLayout subclass that adds no behaviour beyond its XML-inflation constructor.
 */
package net.duohuo.magapp.hq0564lt.wedgit.MainTabBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部导航
 */
public class MainTabBar extends LinearLayout {

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
