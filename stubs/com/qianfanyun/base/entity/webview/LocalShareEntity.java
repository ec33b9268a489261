// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a link and its text shared from
// the app itself.
package com.qianfanyun.base.entity.webview;

public class LocalShareEntity {
    private final String url;
    private final String word;

    public LocalShareEntity(String url, String word) {
        this.url = url;
        this.word = word;
    }
}
