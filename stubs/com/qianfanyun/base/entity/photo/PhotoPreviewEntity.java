// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a picture to preview.
package com.qianfanyun.base.entity.photo;

import java.io.Serializable;

public class PhotoPreviewEntity implements Serializable {
    public String src;
}
