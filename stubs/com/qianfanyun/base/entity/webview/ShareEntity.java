// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: what a page shares.
package com.qianfanyun.base.entity.webview;

public class ShareEntity {
    public String webviewUrl;
    public String shareWord;

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public String getShareWord() {
        return shareWord;
    }
}
