package callback;

import androidx.annotation.NonNull;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A Retrofit callback split by the answer: ret 0 goes to onSuc; another ret goes to the app's
 * handler and onOtherRet; an HTTP error or a failed call goes to onFail with the HTTP code (-1 when
 * there is none). onAfter follows each.
 */
public abstract class BaseCallback<T extends BaseEntity<?>> implements Callback<T> {

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        T body = response.body();
        // A 2xx answer without a body is treated as a failure, not as success.
        if (!response.isSuccessful() || body == null) {
            onFail(call, new HttpException(response), response.code());
        } else if (body.getRet() == 0) {
            onSuc(body);
        } else {
            // The app-wide handler always runs before onOtherRet, whatever the subclass does.
            RetCodeHandler.INSTANCE.handle(body, call.request().url().toString());
            onOtherRet(body, body.getRet());
        }
        // This runs after every branch, so shared cleanup belongs in onAfter.
        onAfter();
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        onFail(call, t, -1);
        onAfter();
    }

    public abstract void onSuc(T data);

    public abstract void onOtherRet(T data, int retCode);

    public abstract void onFail(Call<T> call, Throwable e, int httpCode);

    public abstract void onAfter();
}
