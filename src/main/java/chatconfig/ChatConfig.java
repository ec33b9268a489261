package chatconfig;

/**
 * 聊天设置
 */
public class ChatConfig {
    /**
     * One shared instance created with the class; chatMode is public and writable.
     */
    private static final ChatConfig instance = new ChatConfig();

    /** 1: single chats show whether the peer has read a message */
    public int chatMode = 1;

    public static ChatConfig getInstance() {
        return instance;
    }

    public int getChatMode() {
        return chatMode;
    }
}
