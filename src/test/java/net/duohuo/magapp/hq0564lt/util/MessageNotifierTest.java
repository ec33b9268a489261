/*
 * Exercises MessageNotifier under Robolectric, feeding it QfMessage objects built by the Im helper
 * and pushed through ImClient.receive, which stores them in ConversationManager. The first test
 * covers showType messages: a fresh type 1001 call opens VoiceCallMsgActivity, an old one is
 * rewritten in place and announced with a RefreshChatEvent, and type 1100 opens its link in
 * SystemWebviewActivity. The second checks the call notification posted while the activity is only
 * created. The third covers unread totals, the per-conversation message limit, deleting the daily
 * topic and releasing the client. The ConversationManager singleton is read directly to check what
 * MessageNotifier stored.
 */
package net.duohuo.magapp.hq0564lt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;

import net.duohuo.magapp.hq0564lt.MyApplication;
import net.duohuo.magapp.hq0564lt.activity.Chat.VoiceCallMsgActivity;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testutil.Im;

@RunWith(RobolectricTestRunner.class)
public class MessageNotifierTest {

    /**
     * Filled by onRefresh only while this test instance is registered on the app's EventBus.
     */
    private final List<RefreshChatEvent> events = new ArrayList<>();

    @Subscribe
    public void onRefresh(RefreshChatEvent event) {
        events.add(event);
    }

    @Test
    public void showTypeMessagesOpenTheCallOrTheLink() {
        // setup() runs create, start and resume, unlike the created-only activity used for the
        // background notification test.
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
        String call = "{\"showType\":\"1001\",\"from_nickname\":\"小明\",\"title\":\"邀请你语音通话\"}";
        // A send time of now makes the call fresh; Im.receive also stores the message and
        // dispatches it to the IM listeners.
        QfMessage fresh = Im.receive("101", "55", 1, 1, "语音通话", call, System.currentTimeMillis());
        MessageNotifier.handleShowTypeMessage(fresh, activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceCallMsgActivity.class.getName(), intent.getComponent().getClassName());
        // The call screen gets the raw ext JSON as "data" and the message id as "msgId".
        assertEquals(call, intent.getStringExtra("data"));
        assertEquals("101", intent.getStringExtra("msgId"));

        // Registered only around the expired call, so the event at index 0 can only come from it.
        MyApplication.getBus().register(this);
        // Ten minutes old: instead of opening the call screen, the stored message's content is
        // replaced by "对方已取消呼叫" and a RefreshChatEvent carrying its id is posted.
        QfMessage expired = Im.receive("102", "55", 1, 1, "语音通话", call, System.currentTimeMillis() - 10 * 60_000);
        MessageNotifier.handleShowTypeMessage(expired, activity);
        MyApplication.getBus().unregister(this);
        assertEquals("对方已取消呼叫", ConversationManager.INSTANCE.findMessage("102").getContent());
        assertEquals("102", events.get(0).getMessageId());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Even with a send time of 1 the link message is opened, and showData becomes the "url"
        // extra.
        QfMessage link = Im.receive("103", "55", 1, 1, "", "{\"showType\":\"1100\",\"showData\":\"https://bbs.example.org/t/1\"}", 1);
        MessageNotifier.handleShowTypeMessage(link, activity);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://bbs.example.org/t/1", intent.getStringExtra("url"));
    }

    @Test
    public void callNotificationIsPosted() {
        // created, not started: the app is in the background
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).create().get();
        String ext = "{\"from_nickname\":\"小明\",\"title\":\"邀请你语音通话\"}";
        QfMessage message = Im.message("205", "55", 1, 1, "", ext, 1);
        // The ext JSON supplies the title, shown as "小明:" (nickname plus a colon), and the text;
        // the notification goes to the "high_msg" channel.
        MessageNotifier.notifyByAndroidVersion(activity, message, ext, new Intent(activity, VoiceCallMsgActivity.class));
        // The notification is looked up under 205, the same number as the message id "205".
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(205);
        assertEquals("小明:", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("邀请你语音通话", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("high_msg", notification.getChannelId());
        // Ends any vibration started with the call notification before the next case.
        MessageNotifier.stopVibration();

        // Receiving a fresh 1001 call while the activity is not started posts a notification by
        // itself; its full-screen intent carries toEaseId "1", which is the message's to field
        // that Im.message sets for chat type 1.
        Im.receive("206", "55", 1, 1, "", "{\"showType\":\"1001\",\"from_nickname\":\"小明\",\"title\":\"邀请你语音通话\"}", System.currentTimeMillis());
        notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(206);
        assertEquals("1", shadowOf(notification.fullScreenIntent).getSavedIntent().getStringExtra("toEaseId"));
        MessageNotifier.stopVibration();
    }

    @Test
    public void countsAndConversationUpkeep() {
        Im.receive("1", "42", 1, 1, "a", "{}", 1);
        Im.receive("2", "42", 1, 1, "b", "{}", 2);
        // Sent by the logged-in user "me", so it is left out of both the unread total and
        // getMessagesFrom("42"), which each give 2.
        QfMessage mine = Im.message("3", "42", 1, 1, "c", "{}", 3);
        mine.from = "me";
        ImClient.INSTANCE.login("me");
        com.qianfan.qfim.core.MessageManager.Companion.getInstance().sendTextMessage(1, mine, null);
        assertEquals(2, MessageNotifier.getTotalUnreadCount());
        assertEquals(2, MessageNotifier.getMessagesFrom("42").size());
        assertTrue(MessageNotifier.isBelowMessageLimit("42"));
        // Thirty more received messages bring conversation 42 to 32 messages, past the limit that
        // 2 messages stayed under.
        for (int i = 0; i < 30; i++) {
            Im.receive("x" + i, "42", 1, 1, "m", "{}", 10 + i);
        }
        assertFalse(MessageNotifier.isBelowMessageLimit("42"));

        Im.receive("t", "qianfan_daily_topic", 1, 1, "今日话题", "{}", 1);
        MessageNotifier.deleteDailyTopic();
        // getConversation makes a new empty conversation when none is kept, so this check holds
        // whether deleteDailyTopic removed the messages or the whole conversation.
        assertTrue(ConversationManager.INSTANCE.getConversation("qianfan_daily_topic", 1).getMessageList().isEmpty());

        List<String> calls = new ArrayList<>();
        // With false, exactly one onSuccess and no onError reaches the callback, and the IM client
        // ends up logged out.
        MessageNotifier.releaseAndSucceed(false, new MessageNotifier.ResultCallback() {
            public void onSuccess() { calls.add("ok"); }
            public void onError(int code, String error) { calls.add("error"); }
        });
        assertEquals("[ok]", calls.toString());
        assertFalse(ImClient.INSTANCE.isLogin());
    }
}
