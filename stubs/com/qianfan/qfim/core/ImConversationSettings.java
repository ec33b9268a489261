// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: per-conversation settings, kept in
// SharedPreferences.
package com.qianfan.qfim.core;

import android.content.Context;
import android.content.SharedPreferences;

public class ImConversationSettings {

    private static SharedPreferences preferences() {
        return ImClient.INSTANCE.getContext().getSharedPreferences("im_conversation_settings", Context.MODE_PRIVATE);
    }

    public static boolean isConversationMuted(String conversationId) {
        return preferences().getBoolean("muted_" + conversationId, false);
    }

    public static void setConversationMuted(String conversationId, boolean muted) {
        preferences().edit().putBoolean("muted_" + conversationId, muted).apply();
    }
}
