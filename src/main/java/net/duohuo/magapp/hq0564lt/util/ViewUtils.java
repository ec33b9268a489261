/*
 * Sets one visibility on every view in an array. The Visibility annotation limits the value to
 * VISIBLE, INVISIBLE or GONE, but only through source-time lint checks.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewUtils {

    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    public static void setViewsVisibility(View[] views, @Visibility int visibility) {
        // A null array is ignored, but every element must be non-null or setVisibility throws.
        if (views == null) {
            return;
        }
        for (View v : views) {
            v.setVisibility(visibility);
        }
    }
}
