package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录
 */
public interface LoginApi {
    /** Third-party sign-in: thirdPartyType, openId, unionId, nickname. */
    @FormUrlEncoded
    @POST("user/third-login")
    Call<BaseEntity<UserDataEntity>> params(@FieldMap Map<String, Object> params);
}
