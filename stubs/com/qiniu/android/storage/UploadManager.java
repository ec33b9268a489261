// Stand-in for the Qiniu upload SDK (com.qiniu.android), which no registry serves: the upload service is a server
// that can't be had, so the file is posted (multipart: token, key, file) with OkHttp to the upload URL this manager
// was made with, and the server's JSON answer is reported on OkHttp's thread.
package com.qiniu.android.storage;

import androidx.annotation.NonNull;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private final OkHttpClient client = new OkHttpClient();
    private final String uploadUrl;

    public UploadManager(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        client.newCall(new Request.Builder().url(uploadUrl).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                handler.complete(key, new ResponseInfo(-1, "" + e.getMessage(), null), null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String text = response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    json = null;
                }
                String error = response.isSuccessful() && json != null ? null : "HTTP " + response.code() + " " + text;
                ResponseInfo info = new ResponseInfo(response.code(), error, json);
                handler.complete(key, info, json);
            }
        });
    }
}
