/*
 * Retrofit call that POSTs a JSON body to a full URL given on each call.
 */
package webhook;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 群机器人消息
 */
public interface WebhookApi {
    @POST
    Call<String> sendMessage(@Url String url, @Body JSONObject message);
}
