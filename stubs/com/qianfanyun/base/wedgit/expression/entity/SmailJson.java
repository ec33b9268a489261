// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the emoji data file.
package com.qianfanyun.base.wedgit.expression.entity;

import java.util.List;

public class SmailJson {
    public String version;
    public List<EveryExpression> face;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public List<EveryExpression> getFace() { return face; }
    public void setFace(List<EveryExpression> face) { this.face = face; }
}
