/*
 * Callback pair for a download: an error with its OkHttp call and id, or the response of type T.
 */
package callback;

import okhttp3.Call;

public interface DownloadCallback<T> {
    void onError(Call call, Exception e, int id);

    void onResponse(T response);
}
