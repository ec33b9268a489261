package net.duohuo.magapp.hq0564lt.util;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * 消息通知设置与角标
 */
public class MessageNoticeUtils {
    /** Unread items outside the IM conversations, added to the badge. */
    public static int extraUnreadCount;
    /** The count the launcher badge shows. */
    public static int badgeCount;

    /** The user turned message notices off in the settings. */
    public static boolean isNoticeDisabled() {
        // The default is false, so notices stay on until the setting has been stored.
        return PreferenceStore.getInstance().getBoolean("notice_disabled", false);
    }

    public static void setBadgeCount(Context context, int count) {
        // Only records the count; the context is not used here.
        badgeCount = count;
    }
}
