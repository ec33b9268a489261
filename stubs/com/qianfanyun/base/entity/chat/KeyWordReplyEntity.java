// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a keyword reply choice.
package com.qianfanyun.base.entity.chat;

public class KeyWordReplyEntity {
    public String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
