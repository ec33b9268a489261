/*
 * Downloads a URL into a new file in the app cache through one shared OkHttp client. download
 * hands the call to onStartDownload before enqueuing it. Then, on OkHttp's callback thread, it
 * reports progress for each chunk read and ends with onDownloadSuccess and the file path,
 * onDownloadFailure with a message, or onCancel when the call was cancelled.
 */
package download;

import androidx.annotation.NonNull;

import com.wangjing.utilslibrary.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：downloads into the cache folder, reporting on OkHttp's thread.
 */
public class FileDownloader {
    private static final FileDownloader instance = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(String url, DownloadListener listener) {
        Call call;
        // A malformed or null URL makes the request builder throw; the listener then gets
        // onDownloadFailure, and onStartDownload is never called.
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException | NullPointerException e) {
            listener.onDownloadFailure("" + e.getMessage());
            return;
        }
        listener.onStartDownload(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Cancelling the Call handed to onStartDownload ends here as onCancel rather than
                // as a failure.
                if (call.isCanceled()) {
                    listener.onCancel();
                } else {
                    listener.onDownloadFailure("" + e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(AppContextHolder.getContext().getCacheDir(), "download_" + System.currentTimeMillis());
                // Try-with-resources closes the response, the body stream and the file on every
                // exit, including the non-2xx exception below.
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // OkHttp gives -1 when the server sends no length, so progress can report a
                    // total of -1.
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, and the loop stops at any count
                    // not above 0.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        listener.onDownloadProgress(done, total, false);
                    }
                    // A last call with done true follows the chunks: three reads of 8192 bytes
                    // give three progress calls and then one with 24576 and true.
                    listener.onDownloadProgress(done, total, true);
                } catch (IOException e) {
                    listener.onDownloadFailure("" + e.getMessage());
                    return;
                }
                // Success is reported only after the streams are closed, so the file is complete
                // when its path arrives.
                listener.onDownloadSuccess(file.getPath());
            }
        });
    }
}
