// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: asks an open chat to reload.
package com.qianfanyun.base.entity.event.chat;

public class RefreshChatEvent {
    private final String conversationId;
    private final String messageId;

    public RefreshChatEvent(String conversationId, String messageId) {
        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMessageId() {
        return messageId;
    }
}
