// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the upload token answer.
package com.qianfan.qfim.entity;

public class UploadTokenEntity {

    public static class Data {
        public String token;
        public String domain;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
