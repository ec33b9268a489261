// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: reads the stored messages.
package com.qianfan.qfim.db.dbhelper;

import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    /** Up to count of the conversation's messages sent before the time, oldest first. */
    public List<QfMessage> loadMessagesBefore(QfConversation conversation, long time, int count) {
        List<QfMessage> before = new ArrayList<>();
        for (QfMessage message : conversation.getMessageList()) {
            if (message.getSend_time() < time) {
                before.add(message);
            }
        }
        return new ArrayList<>(before.subList(Math.max(0, before.size() - count), before.size()));
    }

    /** The stored message with this id, or null. */
    public QfMessage getMessage(String id) {
        return ConversationManager.INSTANCE.findMessage(id);
    }
}
