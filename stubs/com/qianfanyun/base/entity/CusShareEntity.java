// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a custom item of the share
// sheet's menu row (copy, refresh, report, ...).
package com.qianfanyun.base.entity;

public class CusShareEntity {
    private final String type;
    private final String title;
    private final String icon;
    private final String link;

    public CusShareEntity(String type, String title, String icon, String link) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
