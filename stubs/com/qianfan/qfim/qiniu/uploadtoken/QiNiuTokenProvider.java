// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: asks the app's API (ApiService.getUploadToken)
// for an upload token, on the "service_host" server when that setting is set. Results come on OkHttp's thread.
package com.qianfan.qfim.qiniu.uploadtoken;

import androidx.annotation.NonNull;

import com.qianfan.qfim.entity.UploadTokenEntity;
import com.qianfanyun.base.entity.BaseEntity;

import app.network.ApiClient;
import app.network.ApiService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import service.ServiceFactory;

public class QiNiuTokenProvider {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void getUploadToken(SpaceType spaceType, Position position, TokenMineType[] mimeTypes,
                                   Function1<UploadToken, Unit> onSuccess, Function1<String, Unit> onError) {
            Retrofit retrofit = ApiClient.INSTANCE.getRetrofit();
            retrofit.newBuilder().baseUrl(ServiceFactory.serviceUrl(retrofit.baseUrl())).build().create(ApiService.class)
                    .getUploadToken(spaceType.ordinal() + 1, mimeTypes[0].mimeType, mimeTypes.length > 1 ? 1 : 0, position.name().toLowerCase())
                    .enqueue(new Callback<BaseEntity<UploadTokenEntity.Data>>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseEntity<UploadTokenEntity.Data>> call, @NonNull Response<BaseEntity<UploadTokenEntity.Data>> response) {
                            BaseEntity<UploadTokenEntity.Data> body = response.body();
                            if (body != null && body.getRet() == 0 && body.getData() != null) {
                                onSuccess.invoke(new UploadToken(body.getData().getToken(), body.getData().getDomain()));
                            } else {
                                onError.invoke(body == null ? "HTTP " + response.code() : body.getText());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BaseEntity<UploadTokenEntity.Data>> call, @NonNull Throwable t) {
                            onError.invoke("" + t.getMessage());
                        }
                    });
        }
    }
}
