package net.duohuo.magapp.hq0564lt.util;

import android.net.Uri;

import java.io.File;

import config.AppConstants;

/**
 * 下载文件：the download folder holds each URL's file under its last path segment
 */
public class DownloadHelper {
    public static final DownloadHelper helper = new DownloadHelper();
    public static final String DOWNLOAD_DIR = AppConstants.BASE_PATH + "download/";

    public boolean isDownloaded(String url) {
        // Files are matched by name alone, so two URLs that end in the same segment count as one
        // file.
        String name = Uri.parse(url).getLastPathSegment();
        return name != null && new File(DOWNLOAD_DIR, name).isFile();
    }
}
