// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the offline packages.
package com.qianfanyun.base.entity.init;

import java.util.List;

public class OfflineH5ListEntity {
    public List<OfflineH5Entity> list;

    public List<OfflineH5Entity> getList() { return list; }
    public void setList(List<OfflineH5Entity> list) { this.list = list; }
}
