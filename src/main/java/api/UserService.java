/*
 * Retrofit endpoint that fetches the forums a user has joined, sending the uid as a query
 * parameter.
 */
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.JoinForumEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户
 */
public interface UserService {
    @GET("user/join-forum-list")
    Call<BaseEntity<JoinForumEntity>> getJoinForumList(@Query("uid") String uid);
}
