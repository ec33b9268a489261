// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: holds the upload manager;
// its upload URL is a setting (setUploadUrl).
package com.qianfanyun.base.util;

import com.qiniu.android.storage.UploadManager;

public class QiniuUploaderHolder {
    private static final QiniuUploaderHolder instance = new QiniuUploaderHolder();
    private UploadManager uploadManager = new UploadManager("https://upload.qiniup.com");

    public static QiniuUploaderHolder getInstance() {
        return instance;
    }

    public void setUploadUrl(String url) {
        uploadManager = new UploadManager(url);
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
