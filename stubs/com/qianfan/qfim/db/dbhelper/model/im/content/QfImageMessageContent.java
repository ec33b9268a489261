// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: an image message's content.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfImageMessageContent {
    public String url;
    public String local_path;
    public String cover;
    public int width;
    public int height;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLocal_path() { return local_path; }
    public void setLocal_path(String local_path) { this.local_path = local_path; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
