// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the payment result event.
package com.qianfanyun.base.entity.event.my;

public class PayResultEvent {
}
