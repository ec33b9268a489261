// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: asks the chat to send its
// classify message.
package com.qianfanyun.base.entity.event.chat;

public class SendClassifyEvent {
}
