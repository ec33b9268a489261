/*
 * One shared instance for stored IM messages. Reads go through the IM client's message DAO, while
 * updates and deletes go through the conversation manager.
 */
package imdb;

import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

/**
 * 消息存储：the IM client's stored messages
 */
public class MessageDbHelper {
    public static final MessageDbHelper INSTANCE = new MessageDbHelper();

    public QfMessage getMessage(String id) {
        return ImClient.INSTANCE.getMessageDao().getMessage(id);
    }

    public void updateMessage(QfMessage message) {
        ConversationManager.INSTANCE.updateMessage(message);
    }

    public void delete(QfMessage message) {
        ConversationManager.INSTANCE.deleteMessage(message);
    }
}
