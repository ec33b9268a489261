// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the map picker's result.
package com.qianfanyun.base.entity;

public class MapAddressResultData {
}
