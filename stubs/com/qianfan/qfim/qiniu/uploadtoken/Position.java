// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: what an upload is for.
package com.qianfan.qfim.qiniu.uploadtoken;

public enum Position {
    CRASH
}
