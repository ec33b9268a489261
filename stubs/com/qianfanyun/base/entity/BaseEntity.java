// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the API's answer envelope.
package com.qianfanyun.base.entity;

public class BaseEntity<T> {
    public int ret;
    public String text;
    public T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
