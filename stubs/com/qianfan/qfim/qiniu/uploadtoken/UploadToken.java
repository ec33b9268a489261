// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: an upload token and the domain files are served from.
package com.qianfan.qfim.qiniu.uploadtoken;

public class UploadToken {
    private final String token;
    private final String domain;

    public UploadToken(String token, String domain) {
        this.token = token;
        this.domain = domain;
    }

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
