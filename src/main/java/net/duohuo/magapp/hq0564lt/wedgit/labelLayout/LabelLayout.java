/*
 * A LinearLayout subclass that adds no behaviour and only offers the constructor used when it is
 * inflated from XML.
 */
package net.duohuo.magapp.hq0564lt.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标签
 */
public class LabelLayout extends LinearLayout {

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
