// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a media entry's audio part.
package com.qianfanyun.base.entity.my;

public class AudioInfoEntity {
}
