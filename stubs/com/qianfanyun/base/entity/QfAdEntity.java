// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: an ad (ads are not rebuilt).
package com.qianfanyun.base.entity;

public class QfAdEntity {
}
