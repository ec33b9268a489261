/*
 * Robolectric tests that drive ChatActivity end to end through the IM client. Messages are stored
 * through the testutil.Im helper and MessageManager, either before or after the activity opens.
 * The main looper is then idled so posted work runs, and the rows of the activity's RecyclerView
 * are read. The first test checks how a group conversation's rows are bound. The second checks
 * that a later message reaches an already open single chat, that a recall replaces its row without
 * posting a new notification, and that each notification carries the sender's name and text.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.core.MessageManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.util.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import app.notify.NotificationHelper;
import testutil.Im;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Reads a TextView's text inside a row by id; the cast throws ClassCastException if the id
     * names another kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationRowsAreBoundAndReloaded() {
        // Fixed base time in epoch milliseconds. Each later message is one second after the one
        // before, and the rows appear in that order.
        long t = 1_700_000_000_000L;
        // Sender details travel as a JSON ext string; the nickname here is what the first row
        // shows as the sender's name.
        String member = "{\"from_uid\":\"5\",\"from_nickname\":\"小明\"}";
        Im.receive("1", "g1", 2, 1, "你好", member, t);
        // Logs in as user 8 before sending, and the message then sent through MessageManager is
        // the one checked as the sent row.
        ImClient.INSTANCE.login("8");
        QfMessage mine = Im.message("2", "g1", 2, 1, "大家好", "{\"from_uid\":\"8\"}", t + 1000);
        MessageManager.Companion.getInstance().sendTextMessage(2, mine, null);
        // Type 2 content is JSON with an image URL and size; the row is only checked for a visible
        // picture view, not for a loaded image.
        Im.receive("3", "g1", 2, 2, "{\"url\":\"http://127.0.0.1:9/a.png\",\"width\":100,\"height\":50}", member, t + 2000);
        // This message has an empty ext and so no sender; its row is checked as a group notice.
        Im.receive("4", "g1", 2, 1, "群公告", "{}", t + 3000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", "g1").putExtra("chat_type", 2).putExtra("nickname", "同城群");
        // setup() takes the activity through create, start, resume and visible. The 100 ms idle
        // then lets work posted to the main looper fill the list before its children are counted.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list is taken as the first child of the content frame, so this relies on the
        // RecyclerView being the activity's root view.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, list.getChildCount());

        View received = list.getChildAt(0);
        assertEquals("你好", text(received, R.id.tv_chatcontent));
        assertEquals("小明", text(received, R.id.tv_receive_name));
        // The first row shows its time through TimeFormatter, while the sent row one second later
        // hides its timestamp.
        assertEquals(TimeFormatter.format(new Date(t)), text(received, R.id.timestamp));
        View sent = list.getChildAt(1);
        assertEquals("大家好", text(sent, R.id.tv_chatcontent));
        assertEquals(View.GONE, sent.findViewById(R.id.timestamp).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_receive_Picture).getVisibility());
        assertEquals("群公告", text(list.getChildAt(3), R.id.tv_group_notice));
    }

    @Test
    public void receivedAndRecalledMessagesReachTheOpenChatAndNotifications() throws Exception {
        String ext = "{\"from_uid\":\"31\",\"from_nickname\":\"小红\"}";
        // The chat with user 31 already holds one message when it opens, so the message received
        // afterwards must be pushed into the open list as its second row.
        Im.receive("1", "31", 1, 1, "在吗", ext, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", "31");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        QfMessage later = Im.receive("2", "31", 1, 1, "晚上见", ext, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("晚上见", text(list.getChildAt(1), R.id.tv_chatcontent));
        // NotificationHelper keeps its NotificationManager in a private field. It is read by
        // reflection here so that Robolectric's shadow can count and fetch what was posted.
        Field field = NotificationHelper.class.getDeclaredField("notificationManager");
        field.setAccessible(true);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) field.get(NotificationHelper.INSTANCE));
        // The count before the recall; it must be the same afterwards, so a recall posts no new
        // notification.
        int posted = notifications.size();

        // The recall turns the second row into a recall view, yet notification 31 still shows the
        // original sender and text.
        MessageManager.Companion.getInstance().recallChatMessage(later);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(list.getChildAt(1).findViewById(R.id.tv_recall));
        assertEquals(posted, notifications.size());
        // The notification id is the sender's uid, 31, and its text is nickname, colon, content.
        assertEquals("小红:晚上见", String.valueOf(notifications.getNotification(31).extras.getCharSequence(Notification.EXTRA_TEXT)));

        // A message from another user, 32, arrives while the chat with 31 is open. It still posts
        // a notification under id 32, without the looper being idled first.
        Im.receive("3", "32", 1, 1, "你好", "{\"from_uid\":\"32\",\"from_nickname\":\"阿强\"}", 3);
        Notification notification = notifications.getNotification(32);
        assertEquals("阿强:你好", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
