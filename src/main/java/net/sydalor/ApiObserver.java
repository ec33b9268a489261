/*
 * A base Reactive Streams subscriber for API calls that turns each outcome into one of four
 * callbacks. Items go to onSuccess. A RetException, or an HTTP error whose body parses as
 * BaseEntity, goes through the shared return-code handler to onOtherRet. Other errors go to onFail
 * with the HTTP status or -100 and show a toast. onAfter closes both the complete path and the
 * error path.
 */
package net.sydalor;

import android.widget.Toast;

import androidx.annotation.NonNull;

import callback.RetCodeHandler;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.retrofit.rx.RetException;
import com.qianfanyun.base.util.LogRecorder;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.LogUtils;

import retrofit2.HttpException;
import retrofit2.Response;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class ApiObserver<T> implements Subscriber<T> {
    public static final int STATUS_SUCCESS = 200;
    public static final String STATUS_SERVER_MAINTAIN = "5050";

    public static final int OTHER_HTTP_CODE = -100;
    public static final int NO_NETWORK = -1000;

    public static final int ERROR_MSG_MAX_LENGTH = 20;
    public String currentTimeStemp;
    private Subscription subscription;

    public ApiObserver() {
    }

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        // Requests an unbounded number of items, so no further request calls are needed; the
        // subscription is kept so onNext can cancel it.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T data) {
        try {
            onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelled first, so no onComplete follows this failure and onAfter runs once.
            subscription.cancel();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.print("testdev-->onError");
        try {
            LogRecorder.getInstance().record("onError==message==" + e.getMessage() + "\ncause==" + e.getCause());
            // Nonzero return codes produced by ResponseHandler arrive here as RetException.
            if (e instanceof RetException) {
                RetException retException = (RetException) e;
                BaseEntity baseEntity = retException.getBaseEntity();
                // 这里不走 onFail
                handleRet(baseEntity, "");
            } else if (e instanceof HttpException) {
                Response response = ((HttpException) e).response();
                if (response != null) {
                    int statusCode = response.raw().code();
                    // The error body is parsed as BaseEntity and handled like a return code, with
                    // the request URL passed along; a body that is not valid JSON throws into the
                    // catch below.
                    if (response.errorBody() != null) {
                        BaseEntity baseEntity = JSON.parseObject(response.errorBody().string(), BaseEntity.class);
                        String url = response.raw().request().url().toString();
                        handleRet(baseEntity, url);
                    } else {
                        onFail(e, statusCode);
                        Toast.makeText(AppContextHolder.getContext(), "接口请求失败" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no response object there is no status, so -100 is reported.
                    onFail(e, OTHER_HTTP_CODE);
                    Toast.makeText(AppContextHolder.getContext(), "接口请求失败-100", Toast.LENGTH_SHORT).show();
                }
            } else {
                onFail(e, OTHER_HTTP_CODE);
                Toast.makeText(AppContextHolder.getContext(), "接口请求失败-100", Toast.LENGTH_SHORT).show();
            }
            LogUtils.log("请求失败" + e.getMessage());
        } catch (Exception e1) {
            // 数据模型解析等错误也走 onFail 处理，给用户提示
            onFail(e, OTHER_HTTP_CODE);
            Toast.makeText(AppContextHolder.getContext(), "接口请求失败" + e1.getMessage(), Toast.LENGTH_SHORT).show();
            e1.printStackTrace();
        }
        // Runs after every branch above, including the catch.
        onAfter();
    }


    /**
     * Passes the entity to the shared RetCodeHandler first, then reports its ret code to the
     * subclass.
     */
    private void handleRet(@NonNull BaseEntity baseEntity, String apiUrl) {
        int retCode = baseEntity.getRet();
        RetCodeHandler.INSTANCE.handle(baseEntity, apiUrl);
        onOtherRet(baseEntity, retCode);
    }

    public abstract void onSuccess(T data);

    /**
     * 返回码异常时回调此接口
     *
     * @param baseEntity 异常返回的数据
     * @param code       返回码
     */
    public abstract void onOtherRet(BaseEntity baseEntity, int code);

    /**
     * 请求失败且无法按返回码处理时回调此接口
     *
     * @param e    具体异常
     * @param code 异常产生的 code，其中 -100 为自定义
     */
    public abstract void onFail(Throwable e, int code);

    /**
     * 成功、失败都会回调此接口
     */
    public abstract void onAfter();

    @Override
    public void onComplete() {
        // Normal end of the stream; the error path calls onAfter itself.
        onAfter();
        LogUtils.print("testdev-->onComplete");
    }

}
