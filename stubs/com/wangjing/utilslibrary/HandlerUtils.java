// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: the main-thread handler.
package com.wangjing.utilslibrary;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final HandlerUtils instance = new HandlerUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HandlerUtils getInstance() {
        return instance;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
