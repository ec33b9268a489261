// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which is not rebuilt: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("qq"), WEIXIN("wxsession"), SINA("sina");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
