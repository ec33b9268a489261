// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the conversations on this device,
// kept in memory (ImClient.init empties them when the app starts).
package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConversationManager {
    public static final ConversationManager INSTANCE = new ConversationManager();

    private final Map<String, QfConversation> conversations = new LinkedHashMap<>();

    private static String key(String id, int type) {
        return type + ":" + id;
    }

    /** The conversation; one with no message yet is made empty and kept. */
    public synchronized QfConversation getConversation(String id, int type) {
        QfConversation conversation = conversations.get(key(id, type));
        if (conversation == null) {
            conversation = new QfConversation(id, type);
            conversations.put(key(id, type), conversation);
        }
        return conversation;
    }

    /** Stores a message in its conversation, in send-time order. */
    synchronized void saveMessage(QfMessage message) {
        QfConversation conversation = getConversation(message.getImConversationId(), message.getChat_type());
        List<QfMessage> list = conversation.getMessageList();
        int index = list.size();
        while (index > 0 && list.get(index - 1).getSend_time() > message.getSend_time()) {
            index--;
        }
        list.add(index, message);
    }

    /** Replaces the stored message that has this message's id. */
    public synchronized void updateMessage(QfMessage message) {
        QfConversation conversation = getConversation(message.getImConversationId(), message.getChat_type());
        List<QfMessage> list = conversation.getMessageList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(message.getId())) {
                list.set(i, message);
            }
        }
    }

    public synchronized QfMessage findMessage(String id) {
        for (QfConversation conversation : conversations.values()) {
            for (QfMessage message : conversation.getMessageList()) {
                if (message.getId().equals(id)) {
                    return message;
                }
            }
        }
        return null;
    }

    public synchronized void deleteMessage(QfMessage message) {
        QfConversation conversation = getConversation(message.getImConversationId(), message.getChat_type());
        Iterator<QfMessage> iterator = conversation.getMessageList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(message.getId())) {
                iterator.remove();
            }
        }
    }

    public synchronized void deleteConversation(QfConversation conversation) {
        conversations.remove(key(conversation.getId(), conversation.getType()));
    }

    public synchronized long getTotalUnreadCount() {
        long count = 0;
        for (QfConversation conversation : conversations.values()) {
            count += conversation.getUnReadCount();
        }
        return count;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
