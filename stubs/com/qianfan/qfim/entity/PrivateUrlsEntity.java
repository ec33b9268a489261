// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the private download URLs.
package com.qianfan.qfim.entity;

import java.util.List;

public class PrivateUrlsEntity {
    public List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
