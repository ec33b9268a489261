package limit;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

/**
 * 受限消息：a message this version cannot show (ext "limited" = 1)
 */
public class MessageLimitChecker {

    /**
     * True only when the ext "limited" is exactly 1; any other value counts as not limited.
     */
    public static boolean isLimited(QfMessage message) {
        return message.getIntExt("limited") == 1;
    }
}
