// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the boards a user joined.
package com.qianfanyun.base.entity.my;

import java.util.List;

public class JoinForumEntity {
    public List<JoinListEntity> list;

    public List<JoinListEntity> getList() { return list; }
    public void setList(List<JoinListEntity> list) { this.list = list; }

    public static class JoinListEntity {
        public String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
