/*
 * Hands out RxJava's shared io scheduler for blocking work.
 */
package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }
}
