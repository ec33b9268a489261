/*
 * Robolectric tests for the rows of ChatActivityAdapter in a single chat with user 55. Messages
 * are seeded through the in and out helpers, and then the chat is opened. Rows are created and
 * bound directly through onCreateViewHolder and onBindViewHolder, so any position can be checked
 * whether or not it is laid out. The tests cover the holder class and text each content kind gets,
 * media rows with send progress, voice playback, video and location taps, and the long-press menu
 * with copy, recall, save and delete. They also cover resend, coalesced refreshes, taps that open
 * other screens, and which messages are marked read.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import com.qianfanyun.base.util.UserDataUtils;
import com.wangjing.dbhelper.model.UserDataEntity;
import net.duohuo.magapp.hq0564lt.activity.My.PersonHomeActivity;
import net.duohuo.magapp.hq0564lt.activity.photo.PhotoSeeAndSaveChatActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.core.MessageManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.wangjing.utilslibrary.DensityUtils;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Chat.adapter.ChatActivityAdapter;
import net.duohuo.magapp.hq0564lt.activity.Pai.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testutil.Im;
import testutil.Views;

@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {

    /**
     * Base time in epoch milliseconds. Ids are added to it as minutes, so the ids also fix the
     * messages' order in time.
     */
    static final long T = 1_700_000_000_000L;
    ChatActivity activity;
    ChatActivityAdapter adapter;
    RecyclerView list;

    /** A message received in the single chat with user 55; ids are minutes. */
    static QfMessage in(String id, int type, String content, String ext) {
        // Long.parseLong means ids must be numeric; for example, id 3 becomes T + 180000 ms.
        return Im.receive(id, "55", 1, type, content, ext, T + Long.parseLong(id) * 60_000);
    }

    /**
     * Changes the message Im.receive returned so that it becomes outgoing. The rows below then
     * treat it as the user's own: a Sent holder and a hidden timestamp.
     */
    static QfMessage out(String id, int type, String content, String ext) {
        QfMessage message = in(id, type, content, ext);
        message.direct = 1;
        message.send_status = 2;
        return message;
    }

    /**
     * Sets the activity, adapter and list fields that bind and the tests read, so it must run
     * before any bind call.
     */
    ChatActivity open(String conversation, int chatType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", conversation).putExtra("chat_type", chatType).putExtra("nickname", "小明");
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        adapter = activity.adapter;
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return activity;
    }

    /**
     * Creates a new holder of the position's view type and binds it, without going through
     * RecyclerView layout. Each call yields a fresh holder, and off-screen positions work too.
     */
    RecyclerView.ViewHolder bind(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void everyKindGetsItsRow() {
        // Text with an emoticon tag and a link; later checks expect one ImageSpan and one
        // ClickableSpan in the bound text.
        in("1", 1, "你好[微笑] http://bbs.example.org/t/1", "{}");
        out("2", 1, "在吗", "{}");
        // Non-text kinds carry empty content, and their data sits under a key in ext. That key
        // picks the row kind, and the message direction picks the Received or Sent holder.
        in("3", 1, "", "{\"card\":{\"title\":\"礼物\",\"desc\":\"热度9\",\"right\":\"99\",\"bottom\":\"详情\",\"url\":\"http://bbs.example.org/g\",\"type\":1}}");
        out("4", 1, "", "{\"card\":{\"title\":\"我的礼物\",\"desc\":\"热度1\",\"right\":\"1\"}}");
        in("5", 1, "", "{\"sayHi\":{\"age\":\"20岁\",\"distance\":\"1km\",\"height\":\"170cm\",\"image\":\"a.png\",\"msg\":\"你好呀\"}}");
        out("6", 1, "", "{\"sayHi\":{\"age\":\"0岁\",\"distance\":\"2km\",\"height\":\"\",\"image\":\"b.png\",\"msg\":\"嗨\"}}");
        in("7", 1, "", "{\"encounter\":{\"age\":\"21岁\",\"distance\":\"3km\",\"height\":\"160cm\"}}");
        out("8", 1, "", "{\"encounter\":{\"age\":\"22岁\",\"distance\":\"4km\",\"height\":\"180cm\"}}");
        // Statuses 2 and 4 are expected to show the two different status texts listed for rows 8
        // and 9.
        in("9", 1, "", "{\"red_packet\":{\"red_packet_msg\":\"恭喜发财\",\"red_packet_status\":2}}");
        out("10", 1, "", "{\"red_packet\":{\"red_packet_msg\":\"大吉大利\",\"red_packet_status\":4}}");
        in("11", 1, "", "{\"shareInfo\":{\"shareType\":1,\"shareTitle\":\"帖子\",\"shareDirect\":\"http://bbs.example.org/t/2\"}}");
        // The received share has no shareContent, so its row shows a fixed prompt; the sent share
        // shows its own shareContent.
        out("12", 1, "", "{\"shareInfo\":{\"shareType\":1,\"shareTitle\":\"我的帖子\",\"shareContent\":\"内容\"}}");
        // For shareType 5, is_user values 1 and 2 choose the personal and the business card
        // labels.
        in("13", 1, "", "{\"shareInfo\":{\"shareType\":5,\"shareTitle\":\"张三\",\"is_user\":1}}");
        out("14", 1, "", "{\"shareInfo\":{\"shareType\":5,\"shareTitle\":\"某公司\",\"is_user\":2}}");
        in("15", 1, "", "{\"classify_info\":{\"classify_info_content\":\"二手房\",\"classify_info_direct\":\"http://bbs.example.org/c\"}}");
        out("16", 1, "", "{\"classify_info\":{\"classify_info_content\":\"招聘\"}}");
        in("17", 1, "", "{\"classify_temp\":{\"classify_info_content\":\"发送这条信息\"}}");
        // showData is a JSON string nested inside ext, hence the double escaping. showType 100 is
        // bound as an ordinary received text row.
        in("18", 1, "", "{\"showType\":100,\"showData\":\"{\\\"content\\\":\\\"推送文字\\\"}\"}");
        in("19", 1, "", "{\"showType\":101,\"showData\":\"{\\\"title\\\":\\\"订单通知\\\",\\\"date\\\":\\\"今天\\\",\\\"content\\\":\\\"已发货\\\",\\\"setting\\\":[{\\\"name\\\":\\\"单号\\\",\\\"value\\\":\\\"42\\\"}]}\"}");
        // showType 200 becomes position 19. It has no text to compare, so it is checked separately
        // as an ImageViewHolder.
        in("20", 1, "", "{\"showType\":200,\"showData\":\"{\\\"icon\\\":\\\"http://127.0.0.1:9/p.png\\\",\\\"width\\\":100,\\\"height\\\":100}\"}");
        in("21", 1, "", "{\"showType\":201,\"showData\":\"[{\\\"id\\\":\\\"1\\\",\\\"icon\\\":\\\"http://127.0.0.1:9/i.png\\\",\\\"title\\\":\\\"头条\\\"},{\\\"id\\\":\\\"2\\\",\\\"title\\\":\\\"次条\\\"}]\"}");
        // showType 300 becomes the keyword row at position 21; its one showData entry gives the
        // nested list an adapter with one item.
        in("22", 1, "", "{\"showType\":300,\"showData\":\"[{\\\"text\\\":\\\"营业时间\\\"}]\"}");
        in("23", 1, "", "{\"sys_msg\":{\"type\":1,\"text\":\"红包已领完\"}}");
        // Type -1 is a recall. The received recall shows its content, and the user's own recall
        // shows a fixed text saying they recalled a message.
        in("24", -1, "小明", "{}");
        out("25", -1, "", "{}");
        // A template with a url, at position 25, so its click can be compared with the template
        // without a url at position 18.
        in("26", 1, "", "{\"showType\":101,\"showData\":\"{\\\"title\\\":\\\"退款\\\",\\\"url\\\":\\\"http://bbs.example.org/o\\\"}\"}");
        open("55", 1);

        // Each entry holds a position, the expected holder's simple class name, a view id and the
        // expected text. Positions 19, 21 and 25 are left out and checked afterwards.
        Object[][] rows = {
                {0, "ReceivedTextHolder", R.id.tv_chatcontent, "你好[微笑] http://bbs.example.org/t/1"},
                {1, "SentMessageViewHolder", R.id.tv_chatcontent, "在吗"},
                {2, "ReceivedGiftViewHolder", R.id.tv_gift_name, "礼物"},
                {3, "SentGiftViewHolder", R.id.tv_gift_name, "我的礼物"},
                {4, "ReceivedGreetViewHolder", R.id.tv_content, "你好呀"},
                {5, "SentGreetViewHolder", R.id.tv_content, "嗨"},
                {6, "ReceivedPairViewHolder", R.id.tv_age, "21岁"},
                {7, "SentPairViewHolder", R.id.tv_distance, "4km"},
                {8, "ReceivedPacketViewHolder", R.id.tv_status, "已领取"},
                {9, "SentPacketViewHolder", R.id.tv_status, "红包已失效"},
                {10, "ReceivedShareViewHolder", R.id.tv_share_content, "点击查看详情"},
                {11, "SentShareViewHolder", R.id.tv_share_content, "内容"},
                {12, "ReceivedShareUserViewHolder", R.id.tv_card_type, "个人名片"},
                {13, "SentShareUserViewHolder", R.id.tv_card_type, "企业名片"},
                {14, "ReceivedClassifyViewHolder", R.id.tv_content, "二手房"},
                {15, "SentClassifyViewHolder", R.id.tv_content, "招聘"},
                {16, "LocalClassifyViewHolder", R.id.tv_content, "发送这条信息"},
                {17, "ReceivedTextHolder", R.id.tv_chatcontent, "推送文字"},
                {18, "TemplateViewHolder", R.id.tv_title, "订单通知"},
                {20, "MixedPushHolder", R.id.tv_top_inner_title, "头条"},
                {22, "RedPacketHintViewHolder", R.id.tv_group_notice, "红包已领完"},
                {23, "RecallHolder", R.id.tv_recall, "小明"},
                {24, "RecallHolder", R.id.tv_recall, "你撤回了一条消息"},
        };
        // The position goes into each assertion message so that a failure names its row.
        for (Object[] row : rows) {
            RecyclerView.ViewHolder holder = bind((Integer) row[0]);
            assertEquals("row " + row[0], row[1], holder.getClass().getSimpleName());
            assertEquals("row " + row[0], row[3], text(holder, (Integer) row[2]));
        }
        // The url template's click starts an activity carrying that url. The same holder is then
        // rebound to position 18, which checks that rebinding replaces the click target rather
        // than keeping the old url.
        RecyclerView.ViewHolder template = bind(25);
        template.itemView.performClick();
        assertEquals("http://bbs.example.org/o", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        adapter.onBindViewHolder(template, 18);
        template.itemView.performClick();
        assertNull("a template without a link opens nothing", shadowOf(activity).getNextStartedActivity());
        assertEquals("ImageViewHolder", bind(19).getClass().getSimpleName());
        RecyclerView.ViewHolder keyword = bind(21);
        assertEquals("ReceivedKeywordHolder", keyword.getClass().getSimpleName());
        assertEquals(1, ((RecyclerView) keyword.itemView.findViewById(R.id.rlv_keyword_list)).getAdapter().getItemCount());

        // The emoticon tag turns into one ImageSpan and the link into one ClickableSpan within the
        // bound text.
        Spanned smiled = (Spanned) ((TextView) bind(0).itemView.findViewById(R.id.tv_chatcontent)).getText();
        assertEquals(1, smiled.getSpans(0, smiled.length(), ImageSpan.class).length);
        assertEquals(1, smiled.getSpans(0, smiled.length(), ClickableSpan.class).length);
        // The first row shows its timestamp, while the second row, one minute later, hides it.
        assertEquals(View.VISIBLE, bind(0).itemView.findViewById(R.id.timestamp).getVisibility());
        assertEquals(View.GONE, bind(1).itemView.findViewById(R.id.timestamp).getVisibility());
    }

    @Test
    public void mediaRows() throws Exception {
        // A 300x200 image. Its view is expected to be avatarSize wide and avatarSize / 1.5 tall,
        // which matches the width scaled by 200/300.
        in("1", 2, "{\"url\":\"http://127.0.0.1:9/a.png\",\"width\":300,\"height\":200}", "{}");
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local.png");
        local.createNewFile();
        // An image still sending from a real local file; send_status 1 gives a row that shows a
        // percentage, starting at 0%.
        QfMessage sending = out("2", 2, "{\"local_path\":\"" + local.getPath() + "\",\"width\":100,\"height\":400}", "{}");
        sending.send_status = 1;
        // This voice message is expected to be first in unlistenedVoiceMessages, with its unread
        // dot shown.
        in("3", 3, "{\"url\":\"http://127.0.0.1:9/v.amr\",\"length\":5,\"download_status\":2}", "{}");
        out("4", 3, "{\"length\":10}", "{}");
        // A length of 12.9 shows as 0:12, so the fraction of a second is dropped. A size of 2048
        // shows as 2.0K, which is 2048 / 1024 to one decimal.
        in("5", 4, "{\"url\":\"http://127.0.0.1:9/v.mp4\",\"cover\":\"http://127.0.0.1:9/c.png\",\"length\":12.9,\"size\":2048}", "{}");
        in("6", 5, "{\"address\":\"人民广场\",\"lat\":31.25,\"lng\":121.5}", "{}");
        open("55", 1);

        ImageView picture = bind(0).itemView.findViewById(R.id.iv_receive_Picture);
        assertEquals((int) adapter.avatarSize, picture.getLayoutParams().width);
        assertEquals((int) (adapter.avatarSize / 1.5f), picture.getLayoutParams().height);

        RecyclerView.ViewHolder sent = bind(1);
        // Progress and errors arrive through the message's own send-status listener and are posted
        // to the main looper, so idle() must run before reading the percentage or the status icon.
        assertEquals("0%", text(sent, R.id.percentage));
        sending.getMessageSendStatusListener().onProgress(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", text(sent, R.id.percentage));
        sending.getMessageSendStatusListener().onError(1, "failed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sent.itemView.findViewById(R.id.msg_status).getVisibility());

        // Gives Robolectric's MediaPlayer a 5000 ms clip for the voice URL so the tap below can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/v.amr"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals("3", adapter.unlistenedVoiceMessages.get(0).getId());
        RecyclerView.ViewHolder voice = bind(2);
        assertEquals("5\"", text(voice, R.id.tv_length));
        assertEquals(View.VISIBLE, voice.itemView.findViewById(R.id.iv_unread_voice).getVisibility());
        // The tap records playingMessageId and removes the message from the unlistened list. It
        // also hides the dot and saves listened=true on the stored message.
        voice.itemView.findViewById(R.id.ll_voice).performClick();
        assertEquals("3", adapter.playingMessageId);
        assertTrue(adapter.unlistenedVoiceMessages.isEmpty());
        assertEquals(View.INVISIBLE, voice.itemView.findViewById(R.id.iv_unread_voice).getVisibility());
        assertTrue(((QfVoiceMessageContent) ConversationManager.INSTANCE.findMessage("3").getContentObject()).getListened());
        // Binding the playing row again shows an animation drawable. A second tap on the same row
        // stops playback and clears playingMessageId.
        assertTrue(((ImageView) bind(2).itemView.findViewById(R.id.iv_voice)).getDrawable() instanceof AnimationDrawable);
        voice.itemView.findViewById(R.id.ll_voice).performClick();
        assertEquals(null, adapter.playingMessageId);
        // The voice bubble is 60 dp wide plus 2 dp per second of length; the 10-second sent voice
        // gives dp2px(60) + 10 * dp2px(2).
        int width = bind(3).itemView.findViewById(R.id.ll_voice).getLayoutParams().width;
        assertEquals(DensityUtils.dp2px(activity, 60) + DensityUtils.dp2px(activity, 2) * 10, width);

        RecyclerView.ViewHolder video = bind(4);
        assertEquals("0:12", text(video, R.id.chatting_length_iv));
        assertEquals("2.0K", text(video, R.id.chatting_size_iv));
        video.itemView.findViewById(R.id.sdv_cover).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/v.mp4", play.getStringExtra("video_path"));

        RecyclerView.ViewHolder location = bind(5);
        assertEquals("人民广场", text(location, R.id.tv_location));
        // past the repeat-tap guard of any earlier tap
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        location.itemView.findViewById(R.id.rel_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(31.25, map.getDoubleExtra("latitude", 0), 0);
    }

    /**
     * Reads a view from the most recent popup window, which is where the long-press menu opens.
     */
    private TextView menuItem(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Tries up to 500 times, 10 ms apart (about five seconds), and idles the main looper each time
     * so results posted from background work are delivered. On timeout it returns quietly, leaving
     * the caller's assertion to fail.
     */
    private static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void longPressMenu() throws Exception {
        // A local HTTP server that answers every request with the same three bytes, so saving an
        // image or a video has something to download.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3}));
            }
        });
        ImClient.INSTANCE.login("8");
        in("1", 1, "复制我", "{}");
        out("2", 1, "我的话", "{}");
        in("3", 2, "{\"url\":\"" + server.url("/a.png") + "\",\"width\":10,\"height\":10}", "{}");
        in("4", 4, "{\"url\":\"" + server.url("/v.mp4") + "\",\"cover\":\"" + server.url("/c.png") + "\"}", "{}");
        open("55", 1);

        // For a received message the menu hides Recall; Copy puts the message text on the system
        // clipboard.
        bind(0).itemView.findViewById(R.id.tv_chatcontent).performLongClick();
        assertEquals(View.GONE, menuItem(R.id.tv_recall).getVisibility());
        menuItem(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制我", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bind(1).itemView.findViewById(R.id.tv_chatcontent).performLongClick();
        // Recalling the user's own message changes its stored type to TYPE_RECALL.
        menuItem(R.id.tv_recall).performClick();
        assertEquals(QfMessage.TYPE_RECALL, ConversationManager.INSTANCE.findMessage("2").getType());

        bind(2).itemView.findViewById(R.id.iv_receive_Picture).performLongClick();
        // For a picture, the copy slot is relabelled as save. Saving downloads from the mock
        // server in the background, hence the polling wait for the success toast.
        assertEquals("保存", menuItem(R.id.tv_copy).getText().toString());
        menuItem(R.id.tv_copy).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Clears the image save's toast so the wait below can only see the toast from the video
        // save.
        ShadowToast.reset();
        bind(3).itemView.findViewById(R.id.sdv_cover).performLongClick();
        menuItem(R.id.tv_copy).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        bind(0).itemView.findViewById(R.id.tv_chatcontent).performLongClick();
        // Delete removes the message from storage and from the adapter, leaving three of the four
        // rows.
        menuItem(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ConversationManager.INSTANCE.findMessage("1"));
        assertEquals(3, adapter.getItemCount());
        server.shutdown();
    }

    @Test
    public void resendAndRefreshes() {
        ImClient.INSTANCE.login("8");
        // SEND_FAIL makes the status icon visible. Tapping it resends, after which the message
        // reports SEND_SUCCESS.
        QfMessage failed = out("1", 1, "重发我", "{}");
        failed.send_status = QfMessage.SEND_FAIL;
        open("55", 1);
        RecyclerView.ViewHolder row = bind(0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.msg_status).getVisibility());
        row.itemView.findViewById(R.id.msg_status).performClick();
        assertEquals(QfMessage.SEND_SUCCESS, failed.getSend_status());

        int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Runs pending work and then zeroes the counter, so only the three requestRefresh calls
        // below are counted.
        shadowOf(Looper.getMainLooper()).idle();
        changes[0] = 0;
        // Three calls in a row produce a single onChanged once the looper runs, so calls made
        // before the looper runs are merged into one refresh.
        adapter.requestRefresh();
        adapter.requestRefresh();
        adapter.requestRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }

    @Test
    public void tapsOpenTheirScreens() {
        // Saved login data makes user 8 the current user, which is the uid the user's own avatar
        // opens.
        UserDataEntity me = new UserDataEntity();
        me.user_id = 8;
        UserDataUtils.saveThirdLoginData(RuntimeEnvironment.getApplication(), me, "wx");
        in("1", 2, "{\"url\":\"http://127.0.0.1:9/1.png\",\"width\":10,\"height\":10}", "{\"from_uid\":\"5\"}");
        in("2", 2, "{\"url\":\"http://127.0.0.1:9/2.png\",\"width\":10,\"height\":10}", "{\"from_uid\":\"5\"}");
        out("3", 1, "我", "{}");
        in("4", 1, "", "{\"card\":{\"title\":\"礼物\",\"url\":\"http://bbs.example.org/g\",\"icon\":\"http://127.0.0.1:9/i.png\"}}");
        in("5", 1, "", "{\"classify_info\":{\"classify_info_content\":\"房\",\"classify_info_direct\":\"http://bbs.example.org/c\"}}");
        in("6", 1, "", "{\"red_packet\":{\"red_packet_id\":77,\"red_packet_msg\":\"红包\"}}");
        open("55", 1);

        // Position 1 is the second of the two images, and the preview receives position 1.
        bind(1).itemView.findViewById(R.id.iv_receive_Picture).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSeeAndSaveChatActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));

        bind(0).itemView.findViewById(R.id.iv_userhead).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("5", other.getStringExtra("uid"));
        // Setting serviceId changes where the same avatar tap goes: a service detail screen with
        // that id instead of the sender's home.
        adapter.serviceId = 3;
        bind(0).itemView.findViewById(R.id.iv_userhead).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra("service_id", -1));

        bind(2).itemView.findViewById(R.id.iv_userhead).performClick();
        assertEquals("8", shadowOf(activity).getNextStartedActivity().getStringExtra("uid"));

        bind(3).itemView.findViewById(R.id.row_recv_pic).performClick();
        assertEquals("http://bbs.example.org/g", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        bind(4).itemView.findViewById(R.id.row_recv_classify).performClick();
        assertEquals("http://bbs.example.org/c", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Moves the clock well past any repeat-tap guard so the red-packet tap is handled; the
        // RedPacketUtil log then carries packet id 77.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        bind(5).itemView.findViewById(R.id.cl_bg_packet).performClick();
        assertTrue(ShadowLog.getLogsForTag("RedPacketUtil").get(0).msg.contains("77"));
    }

    @Test
    public void onlySingleChatMessagesAreMarkedRead() {
        // This message exists before opening. Message 2, which arrives afterwards, reaches status
        // 2 after a refresh and a bind. The group message below keeps status 1 after
        // markMessageRead, so only single-chat messages change.
        in("1", 1, "旧消息", "{}");
        open("55", 1);
        QfMessage single = in("2", 1, "新消息", "{}");
        adapter.requestRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        bind(1);
        assertEquals(2, single.getStatus());

        QfMessage group = Im.receive("9", "g1", 2, 1, "群消息", "{\"from_uid\":\"5\",\"group_name\":\"同城群\"}", T);
        group.status = 1;
        adapter.markMessageRead(group);
        assertEquals(1, group.getStatus());
    }
}
