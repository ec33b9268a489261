/*
 * Describes HTTP endpoints as Retrofit calls, resolved against the base URL of the Retrofit
 * instance that creates the implementation. Each method returns an unstarted Call that the caller
 * must execute or enqueue, and the converter factory parses responses into the entity types. Login
 * and upload-token values travel as form fields and query parameters, while the download-token
 * request sends its map as the body.
 */
package app.network

import com.qianfanyun.base.entity.BaseEntity
import com.qianfan.qfim.entity.PrivateUrlsEntity
import com.qianfan.qfim.entity.TokenEntity
import com.qianfan.qfim.entity.UploadTokenEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user_access")
    fun loginByAccessKey(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("access_key") access_key: String,
        @Field("scene") scene: String
    ): Call<TokenEntity>

    //获取私有下载token
    @POST("tool/download-token")
    fun getDownloadToken(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
    ): Call<BaseEntity<PrivateUrlsEntity>>


    //获取上传token
    @GET("tool/upload-token")
    fun getUploadToken(
        @Query("type") type: Int,
        @Query("mine_type") mine_type: String,
        @Query("multi") multi: Int,
        @Query("position") position: String
    ): Call<BaseEntity<UploadTokenEntity.Data>>
}
