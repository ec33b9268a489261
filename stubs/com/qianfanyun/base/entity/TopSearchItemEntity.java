// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a hot-search entry's corner mark.
package com.qianfanyun.base.entity;

public class TopSearchItemEntity {
    /** 0 hides the mark */
    public int subscript;
    public String subscript_text;
    public String subscript_bg_color;

    public int getSubscript() { return subscript; }
    public String getSubscript_text() { return subscript_text; }
    public String getSubscript_bg_color() { return subscript_bg_color; }
}
