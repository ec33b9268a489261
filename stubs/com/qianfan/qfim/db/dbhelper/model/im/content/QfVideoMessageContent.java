// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: a video message's content (length in
// seconds, size in bytes).
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfVideoMessageContent {
    public String url;
    public String cover;
    public String local_path;
    public String local_cover;
    public float length;
    public long size;
    public int width;
    public int height;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getLocal_path() { return local_path; }
    public void setLocal_path(String local_path) { this.local_path = local_path; }
    public String getLocal_cover() { return local_cover; }
    public void setLocal_cover(String local_cover) { this.local_cover = local_cover; }
    public float getLength() { return length; }
    public void setLength(float length) { this.length = length; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
