// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a task/level event to show.
package com.qianfanyun.base.entity.gold;

public class AffairEntity {
    public String title;
    public String desc;
    public String link;
    public int level;
    public String levelname;
    public int rank;
    public String btn_left_text;
    public String btn_right_text;

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getLink() { return link; }
    public int getLevel() { return level; }
    public String getLevelname() { return levelname; }
    public int getRank() { return rank; }
    public String getBtn_left_text() { return btn_left_text; }
    public String getBtn_right_text() { return btn_right_text; }
}
