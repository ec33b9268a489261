// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the router keys the app maps.
package com.qianfanyun.base.router;

public enum QfRouterClass {
    EditPicActivity, SeeSelectedPhotoActivity, PayActivity, BaiduMapActivity
}
