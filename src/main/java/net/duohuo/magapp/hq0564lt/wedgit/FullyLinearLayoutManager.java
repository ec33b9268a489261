package net.duohuo.magapp.hq0564lt.wedgit;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical layout manager for a list inside another list: the inner list does not scroll.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // The outer list does all the scrolling; this one never scrolls vertically.
        return false;
    }
}
