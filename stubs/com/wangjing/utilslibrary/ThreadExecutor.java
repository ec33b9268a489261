// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: a background thread pool.
package com.wangjing.utilslibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadExecutor {
    public static final ThreadExecutor INSTANCE = new ThreadExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
