// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: saves a picture (a local
// file, or a web address it downloads) into the public Pictures folder. Results come on the main thread.
package com.qianfanyun.base.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageSaveUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public interface SaveCallback {
        void onError(String error);

        void onSuccess(String filePath);
    }

    public static void saveImage(String source, SaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String name = "img_" + System.currentTimeMillis() + ".jpg";
            File target = new File(dir, name);
            try {
                dir.mkdirs();
                if (source.startsWith("http://") || source.startsWith("https://")) {
                    try (Response response = client.newCall(new Request.Builder().url(source).build()).execute();
                         OutputStream out = new FileOutputStream(target)) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        out.write(response.body().bytes());
                    }
                } else {
                    String path = source.startsWith("file://") ? source.substring(7) : source;
                    try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                main.post(() -> callback.onSuccess(target.getPath()));
            } catch (IOException | RuntimeException e) {
                target.delete();
                main.post(() -> callback.onError("图片保存失败"));
            }
        }).start();
    }
}
