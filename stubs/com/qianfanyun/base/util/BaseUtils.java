// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: writes crash texts into the
// log folder and zips that folder for upload.
package com.qianfanyun.base.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import config.AppConstants;

public class BaseUtils {
    private static final BaseUtils instance = new BaseUtils();

    public static BaseUtils getInstance() {
        return instance;
    }

    /** Writes the text into a new file in the log folder. */
    public void sendLog(String text) {
        File dir = new File(AppConstants.LOG_DIR);
        dir.mkdirs();
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".txt";
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Zips the files of logDir into zipDir/zipName; false when there is nothing to zip or writing fails. */
    public boolean uploadFile(String logDir, String zipDir, String zipName) {
        File[] files = new File(logDir).listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        new File(zipDir).mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zipDir, zipName)))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void reportError(ResponseInfo info) {
        Log.e("BaseUtils", "upload failed: " + info.statusCode + " " + info.error);
    }
}
