// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: a text message's content.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfTextMessageContent {
    private final String messageText;

    public QfTextMessageContent(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageText() {
        return messageText;
    }
}
