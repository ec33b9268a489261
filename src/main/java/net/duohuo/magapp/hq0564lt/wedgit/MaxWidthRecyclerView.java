/*
 * Caps the list's measured width at 70% of the screen width.
 */
package net.duohuo.magapp.hq0564lt.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list no wider than 70% of the screen, like a chat bubble.
 */
public class MaxWidthRecyclerView extends RecyclerView {

    public MaxWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7f);
        // On a 1080 px screen the cap is 756: a parent offering 1000 px gets AT_MOST 756, one
        // offering 600 gets AT_MOST 600.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthSpec), maxWidth), MeasureSpec.AT_MOST), heightSpec);
    }
}
