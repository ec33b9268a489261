// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: a conversation and its messages,
// ordered by send time.
package com.qianfan.qfim.db.dbhelper.model.im;

import java.util.ArrayList;
import java.util.List;

public class QfConversation {
    private final String id;
    /** 1 single chat, 2 group chat */
    private final int type;
    private final List<QfMessage> messageList = new ArrayList<>();

    public QfConversation(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /** The live list: reloads see every change. */
    public List<QfMessage> getMessageList() {
        return messageList;
    }

    /** Received messages not read yet. */
    public int getUnReadCount() {
        int count = 0;
        for (QfMessage message : messageList) {
            if (message.getDirect() == QfMessage.DIRECT_RECEIVE && message.getStatus() != 2) {
                count++;
            }
        }
        return count;
    }

    /** Marks every message the user received here as read. */
    public void markAllMessageRead(int uid) {
        for (QfMessage message : messageList) {
            if (message.getDirect() == QfMessage.DIRECT_RECEIVE) {
                message.setStatus(2);
            }
        }
    }
}
