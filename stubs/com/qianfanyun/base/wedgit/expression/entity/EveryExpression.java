// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: one emoji: its code, its
// path in the emoji data and where its image is on this device.
package com.qianfanyun.base.wedgit.expression.entity;

public class EveryExpression {
    public String name;
    public String path;
    public String localSmilePath;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getLocalSmilePath() { return localSmilePath; }
    public void setLocalSmilePath(String localSmilePath) { this.localSmilePath = localSmilePath; }
}
