/*
 * Turns a stream of BaseEntity responses into a stream of their data. Ret 0 emits the payload, and
 * any other ret becomes a RetException error, which ApiObserver.onError sends to the return-code
 * handler.
 */
package net.sydalor;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.retrofit.rx.RetException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * 对请求的返回结果统一通过该类处理，并且返回需要的结果，或者错误信息
 */

public class ResponseHandler {

    public static <T> FlowableTransformer<BaseEntity<T>, T> resultTransformer() {
        return upstream -> extractData(upstream);
    }


    public static Publisher extractData(Flowable instance) {
        return instance.flatMap(new ResultMapper<>());
    }

    public static class ResultMapper<T> implements Function<BaseEntity<T>, Flowable<T>> {

        public ResultMapper() {
        }

        @Override
        public Flowable<T> apply(final BaseEntity<T> baseEntity) throws Exception {
            int retCode = baseEntity.getRet();
            // Only ret 0 counts as success; ret 1, for example, emits no item and ends the stream
            // with an error.
            if (retCode == 0) {
                // data 为空时发射一个占位对象
                return baseEntity.getData() == null ? Flowable.just((T) new Object()) : Flowable.just(baseEntity.getData());
            } else {
                return Flowable.error(new RetException(baseEntity));
            }
        }
    }
}
