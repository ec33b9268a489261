// Stand-in for the maker's UI library (com.qianfanyun.qfui), which no registry serves: the home tab strip, as its
// layout places it.
package com.qianfanyun.qfui.tablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class QFSlidingTabLayout extends HorizontalScrollView {

    public QFSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
