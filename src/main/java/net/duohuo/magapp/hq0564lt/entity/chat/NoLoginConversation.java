/*
 * Holds the unread message count of a conversation, exposed through a getter.
 */
package net.duohuo.magapp.hq0564lt.entity.chat;

/**
 * 未登录时的会话
 */
public class NoLoginConversation {
    public int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }
}
