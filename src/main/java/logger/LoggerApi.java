/*
 * Retrofit endpoint that posts a log map as the request body to a full URL given with each call,
 * returning a Flowable.
 */
package logger;

import net.duohuo.magapp.hq0564lt.entity.UploadLogEntity;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 日志上报
 */
public interface LoggerApi {
    @POST
    Flowable<UploadLogEntity> uploadLog(@Url String url, @Body Map<String, Object> log);
}
