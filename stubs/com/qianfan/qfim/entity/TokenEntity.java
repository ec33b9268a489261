// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the IM login's answer.
package com.qianfan.qfim.entity;

public class TokenEntity {
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
