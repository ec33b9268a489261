/*
 * Builds QfMessage objects the way the IM server would push them and, through receive, hands them
 * to ImClient.receive, which marks each as received, stores it in its conversation in send-time
 * order and passes it to the registered message listeners.
 */
package testutil;

import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

/** Messages as the IM server would push them. */
public class Im {

    public static QfMessage message(String id, String conversationId, int chatType, int type, String content, String ext, long sendTime) {
        QfMessage message = new QfMessage();
        message.id = id;
        message.imConversationId = conversationId;
        message.chat_type = chatType;
        message.type = type;
        message.content = content;
        message.ext = ext;
        message.send_time = sendTime;
        // from is the conversation id, so the message comes from the peer; for chat type 1 the
        // recipient is "1", otherwise the conversation id.
        message.from = conversationId;
        message.to = chatType == 1 ? "1" : conversationId;
        return message;
    }

    public static QfMessage receive(String id, String conversationId, int chatType, int type, String content, String ext, long sendTime) {
        QfMessage message = message(id, conversationId, chatType, type, content, ext, sendTime);
        // The message is stored and dispatched before it is returned, so callers can check both
        // the store and the listeners' effects.
        ImClient.INSTANCE.receive(message);
        return message;
    }
}
