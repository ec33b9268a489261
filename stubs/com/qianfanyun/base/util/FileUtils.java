// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: downloads a file with OkHttp
// (results on the main thread) and reads a text file.
package com.qianfanyun.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import callback.DownloadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /** Downloads url to path; the callback gets the path. */
    public static void download(Context context, boolean showProgress, String url, int id, String path, DownloadCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(path);
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(r.body().bytes());
                    }
                    main.post(() -> callback.onResponse(path));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }

    public static String readFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
