/*
 * Runs subscription and upstream work on the IO scheduler and delivers results on the Android main
 * thread, either as a plain function or as a transformer for compose.
 */
package net.sydalor;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Publisher;

public class RxSchedulers {

    public static Publisher applySchedulers(Flowable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> schedulerTransformer() {
        return upstream -> applySchedulers(upstream);
    }

}
