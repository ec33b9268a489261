// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the unread count over all conversations.
package com.qianfan.qfim.core;

public class ImUnreadCounter {

    public static long getUnreadCount() {
        return ConversationManager.INSTANCE.getTotalUnreadCount();
    }
}
