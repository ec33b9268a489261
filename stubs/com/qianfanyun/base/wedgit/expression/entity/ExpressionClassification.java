// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the emojis of one folder.
package com.qianfanyun.base.wedgit.expression.entity;

import java.util.ArrayList;
import java.util.List;

public class ExpressionClassification {
    public String currentDir;
    public List<EveryExpression> allExpression = new ArrayList<>();
}
