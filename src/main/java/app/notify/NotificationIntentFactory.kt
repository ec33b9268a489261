/*
 * Builds the Intent that opens ChatActivity for a message's conversation, with the conversation
 * id, the chat type and a display name as extras.
 */
package app.notify

import android.content.Context
import android.content.Intent
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import net.duohuo.magapp.hq0564lt.activity.Chat.ChatActivity

/**
 * 通知点击后打开对应的聊天
 */
object NotificationIntentFactory {
    fun create(context: Context, message: QfMessage): Intent {
        val intent = Intent(context, ChatActivity::class.java)
        intent.putExtra("uid", message.imConversationId)
        intent.putExtra("chat_type", message.chat_type)
        // chat_type 1 takes the sender's from_nickname ext as the name; any other type takes the
        // group_name ext.
        intent.putExtra(
            "nickname",
            if (message.chat_type == 1) message.getStringExt("from_nickname") else message.getStringExt("group_name")
        )
        return intent
    }
}
