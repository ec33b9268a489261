// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the storage space of an upload.
package com.qianfan.qfim.qiniu.uploadtoken;

public enum SpaceType {
    /** type 1 of the upload-token API */
    PUBLIC
}
