// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a pushed image.
package com.qianfanyun.base.entity.chat;

public class ServicePushImageEntity {
    public String icon;
    public int width;
    public int height;

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
