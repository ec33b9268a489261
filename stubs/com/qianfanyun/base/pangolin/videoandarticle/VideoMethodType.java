// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the video-card method kinds.
package com.qianfanyun.base.pangolin.videoandarticle;

public enum VideoMethodType {
}
