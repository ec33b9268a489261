/*
 * Retrofit endpoint that fetches the list of offline H5 packages with a plain GET, wrapped in
 * BaseEntity.
 */
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.init.OfflineH5ListEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 离线包
 */
public interface OfflineApi {
    @GET("offline/h5-list")
    Call<BaseEntity<OfflineH5ListEntity>> getOfflineH5List();
}
