/*
 * Checks the Rx pieces every API call passes through. ResponseHandler.resultTransformer unwraps a
 * BaseEntity, emitting its data when ret is 0 and failing with a RetException otherwise.
 * RxSchedulers.schedulerTransformer runs work on the io scheduler and delivers on the Android main
 * thread. ApiObserver sends each outcome to one callback, showing a toast on failure, and then
 * calls onAfter.
 */
package net.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.retrofit.rx.RetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponsePipelineTest {

    /**
     * Builds a BaseEntity with the given ret code, text and data.
     */
    private static <T> BaseEntity<T> entity(int ret, String text, T data) {
        BaseEntity<T> entity = new BaseEntity<>();
        entity.ret = ret;
        entity.text = text;
        entity.data = data;
        return entity;
    }

    @Test
    public void resultTransformerEmitsTheDataOrRetException() {
        Flowable.just(entity(0, null, "d")).compose(ResponseHandler.<String>resultTransformer())
                .test().assertValue("d").assertComplete();

        // ret 0 with null data still emits one value and completes; RxJava 2 allows no null items,
        // so the value cannot be the null data itself.
        Flowable.just(ResponsePipelineTest.<Object>entity(0, null, null)).compose(ResponseHandler.resultTransformer())
                .test().assertValueCount(1).assertComplete();

        // A ret of 7 fails with a RetException that keeps the whole entity, so the code can be
        // read back from it.
        TestSubscriber<String> failed = Flowable.just(entity(7, "bad", "d")).compose(ResponseHandler.<String>resultTransformer()).test();
        failed.assertError(RetException.class);
        assertEquals(7, ((RetException) failed.errors().get(0)).getBaseEntity().getRet());
    }

    @Test
    public void schedulersRunOnIoAndDeliverOnMain() throws Exception {
        List<String> threads = new ArrayList<>();
        // The callable records the thread it runs on; the subscriber then records whether delivery
        // happens on the main looper's thread.
        Flowable.fromCallable(() -> Thread.currentThread().getName())
                .compose(RxSchedulers.<String>schedulerTransformer())
                .subscribe(name -> {
                    threads.add(name);
                    threads.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other");
                });
        // Delivery is posted to the Robolectric main looper, which runs only when idled, so the
        // loop sleeps and idles up to 200 times 10 ms, about 2 seconds, until a value arrives.
        for (int i = 0; i < 200 && threads.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RxJava names the io scheduler's threads with the prefix RxCachedThreadScheduler.
        assertTrue(threads.get(0).startsWith("RxCachedThreadScheduler"));
        assertEquals("main", threads.get(1));
    }

    /**
     * Records each ApiObserver callback in the order it is called.
     */
    private static class RecordingObserver extends ApiObserver<String> {
        final List<String> calls = new ArrayList<>();

        public void onSuccess(String data) { calls.add("success " + data); }
        public void onOtherRet(BaseEntity baseEntity, int code) { calls.add("ret " + code); }
        public void onFail(Throwable e, int code) { calls.add("fail " + code); }
        public void onAfter() { calls.add("after"); }
    }

    @Test
    public void apiObserverRoutesEachOutcome() {
        RecordingObserver ok = new RecordingObserver();
        Flowable.just("d").subscribe(ok);
        assertEquals("[success d, after]", ok.calls.toString());

        RecordingObserver ret = new RecordingObserver();
        // A RetException goes to onOtherRet with the entity's ret and toasts its text.
        Flowable.<String>error(new RetException(entity(3, "服务器说不行", null))).subscribe(ret);
        assertEquals("[ret 3, after]", ret.calls.toString());
        assertEquals("服务器说不行", ShadowToast.getTextOfLatestToast());

        RecordingObserver http = new RecordingObserver();
        // An HTTP 400 whose body is JSON with ret and text is read like a RetException: onOtherRet
        // with 9 and a toast of "参数错误".
        Response<String> error = Response.error(400, ResponseBody.create("{\"ret\":9,\"text\":\"参数错误\"}", null));
        Flowable.<String>error(new HttpException(error)).subscribe(http);
        assertEquals("[ret 9, after]", http.calls.toString());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        RecordingObserver other = new RecordingObserver();
        // Any other error goes to onFail with code -100 and toasts "接口请求失败" followed by that code.
        Flowable.<String>error(new IOException("down")).subscribe(other);
        assertEquals("[fail -100, after]", other.calls.toString());
        assertEquals("接口请求失败-100", ShadowToast.getTextOfLatestToast());
    }
}
