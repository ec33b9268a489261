// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: hands out the upload manager,
// which posts to the upload URL, on the "service_host" server when that setting is set.
package com.qianfanyun.base.util;

import com.qiniu.android.storage.UploadManager;

import okhttp3.HttpUrl;
import service.ServiceFactory;

public class QiniuUploaderHolder {
    private static final QiniuUploaderHolder instance = new QiniuUploaderHolder();

    public static QiniuUploaderHolder getInstance() {
        return instance;
    }

    public UploadManager getUploadManager() {
        return new UploadManager(ServiceFactory.serviceUrl(HttpUrl.get("https://upload.qiniup.com")).toString());
    }
}
