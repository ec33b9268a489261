// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a text push.
package com.qianfanyun.base.entity.chat;

public class ServicePushTextEntity {
    public String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
