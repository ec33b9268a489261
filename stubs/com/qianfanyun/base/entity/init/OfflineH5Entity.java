// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: an offline package.
package com.qianfanyun.base.entity.init;

public class OfflineH5Entity {
    public String name;
    public String ver;
    public String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVer() { return ver; }
    public void setVer(String ver) { this.ver = ver; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
