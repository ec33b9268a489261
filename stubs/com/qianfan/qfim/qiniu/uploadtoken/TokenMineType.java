// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the file kinds an upload token allows.
package com.qianfan.qfim.qiniu.uploadtoken;

public enum TokenMineType {
    ZIP("application/zip");

    public final String mimeType;

    TokenMineType(String mimeType) {
        this.mimeType = mimeType;
    }
}
