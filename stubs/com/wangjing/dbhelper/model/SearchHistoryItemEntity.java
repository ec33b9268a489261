// Stand-in for the maker's db-model library (com.wangjing.dbhelper), which no registry serves: a search history entry.
package com.wangjing.dbhelper.model;

public class SearchHistoryItemEntity {
    public String keyword;

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
