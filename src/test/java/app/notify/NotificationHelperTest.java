/*
 * Feeds received IM messages to NotificationHelper and reads what it posted through the
 * Robolectric shadow of the helper's private NotificationManager. A single-chat message is posted
 * under the sender's uid, and a group message under the negated group id, so group "77" gives id
 * -77. Bracketed emoji codes in text are replaced, and image, voice, video and location messages
 * show a type label. Muting, an ignore flag in the ext JSON and the "notice_disabled" preference
 * each stop a notification from being posted.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.qianfan.qfim.core.ImConversationSettings;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.util.MessageNoticeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import prefs.PreferenceStore;
import testutil.Im;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * Reads a private field of the NotificationHelper singleton by name through reflection.
     */
    private static Object field(String name) throws Exception {
        Field field = NotificationHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(NotificationHelper.INSTANCE);
    }

    private static Notification posted(int id) throws Exception {
        // The shadow returns null when nothing is posted under that id.
        return shadowOf((NotificationManager) field("notificationManager")).getNotification(id);
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into the text "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void newMessagesPostTheirNotification() throws Exception {
        Robolectric.buildActivity(XiaoETongActivity.class).setup();
        // Clears posted notifications and the current conversation id first, so earlier state does
        // not change what gets posted.
        NotificationHelper.INSTANCE.cancelAll();
        NotificationHelper.INSTANCE.setCurrentConversationId("");
        String ext = "{\"from_nickname\":\"小明\",\"from_uid\":\"123\"}";

        NotificationHelper.INSTANCE.onNewMessage(Im.receive("m1", "123", 1, 1, "你好[微笑]啊[OK]", ext, 1));
        Notification single = posted(123);
        assertEquals("论坛", text(single, Notification.EXTRA_TITLE));
        // Both bracket codes become the same replacement text, and the badge count becomes 1 after
        // this first message.
        assertEquals("小明:你好[表情]啊[表情]", text(single, Notification.EXTRA_TEXT));
        assertEquals(1, MessageNoticeUtils.badgeCount);

        String[][] kinds = {{"2", "[图片]"}, {"3", "[语音]"}, {"4", "[视频]"}, {"5", "[位置]"}};
        // Type codes 2 to 5 each map to their own label. Each group message replaces the
        // notification under id -77, with the group name as title and "nickname:label" as text.
        for (String[] kind : kinds) {
            QfMessage message = Im.receive("g" + kind[0], "77", 2, Integer.parseInt(kind[0]), "{}", "{\"from_nickname\":\"阿花\",\"group_name\":\"同城群\"}", 2);
            NotificationHelper.INSTANCE.onNewMessage(message);
            Notification group = posted(-77);
            assertEquals("同城群", text(group, Notification.EXTRA_TITLE));
            assertEquals("阿花:" + kind[1], text(group, Notification.EXTRA_TEXT));
        }

        NotificationHelper.INSTANCE.cancelAll();
        // cancelAll removes every notification the helper posted.
        assertEquals(0, shadowOf((NotificationManager) field("notificationManager")).size());

        // Each suppression is switched off again right after its message, so exactly one applies
        // each time. All three messages come from uid 123, so an empty slot at 123 shows that all
        // three were suppressed.
        ImConversationSettings.setConversationMuted("123", true);
        NotificationHelper.INSTANCE.onNewMessage(Im.receive("m2", "123", 1, 1, "静音", ext, 3));
        ImConversationSettings.setConversationMuted("123", false);
        NotificationHelper.INSTANCE.onNewMessage(Im.receive("m3", "123", 1, 1, "忽略", "{\"from_uid\":\"123\",\"em_ignore_notification\":true}", 4));
        PreferenceStore.getInstance().putBoolean("notice_disabled", true);
        NotificationHelper.INSTANCE.onNewMessage(Im.receive("m4", "123", 1, 1, "关闭", ext, 5));
        PreferenceStore.getInstance().putBoolean("notice_disabled", false);
        assertNull(posted(123));
    }
}
