// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: copies a video
// into the public Movies folder.
package com.wangjing.utilslibrary.video;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoUtils {

    public interface SaveCallback {
        void onFail();

        void onSuccess();
    }

    public static void saveVideo(Context context, String path, SaveCallback callback) {
        File source = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!source.isFile() || !(dir.isDirectory() || dir.mkdirs())) {
            callback.onFail();
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(dir, source.getName()))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            callback.onFail();
            return;
        }
        callback.onSuccess();
    }
}
