/*
 * Shows one conversation, whose id comes from the uid extra, as a RecyclerView driven by
 * ChatActivityAdapter. Three sources refresh the adapter: handler messages with what 2, send
 * results through sendCallback, and RefreshChatEvent posts on the app's EventBus. While resumed,
 * the activity tells NotificationHelper which conversation is open, and it clears that on pause.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfan.qfim.core.MessageManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;

import net.duohuo.magapp.hq0564lt.MyApplication;
import net.duohuo.magapp.hq0564lt.activity.Chat.adapter.ChatActivityAdapter;

import org.greenrobot.eventbus.Subscribe;

import app.notify.NotificationHelper;

/**
 * 聊天：the conversation of the "uid" extra (chat_type 1 single, 2 group), its messages in a list.
 */
public class ChatActivity extends Activity {
    /** The peer's uid in the open chat. */
    public static String toUserUid;

    public ChatActivityAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String conversationId;

    /** What 2: the adapter asks for a reload. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                adapter.requestRefresh();
            }
        }
    };

    /**
     * A send that succeeds and one that fails both reload the list, so the message's final state
     * shows either way.
     */
    private final MessageManager.SendCallback sendCallback = new MessageManager.SendCallback() {
        @Override
        public void onSuccess(QfMessage message) {
            adapter.requestRefresh();
        }

        @Override
        public void onError(QfMessage message, int code, String error) {
            adapter.requestRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationId = getIntent().getStringExtra("uid");
        toUserUid = conversationId;
        RecyclerView list = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        // The conversation id fills several adapter arguments, and chat_type falls back to 1 when
        // the extra is missing.
        adapter = new ChatActivityAdapter(this, conversationId, conversationId, getIntent().getStringExtra("nickname"),
                getIntent().getStringExtra("headimagename"), "", getIntent().getIntExtra("chat_type", 1), conversationId,
                handler, sendCallback);
        list.setAdapter(adapter);
        setContentView(list);
        adapter.scheduleScroll();
        // Registered only after the adapter exists, because onRefreshChat uses it; onDestroy
        // unregisters it so the bus stops holding this activity.
        MyApplication.getBus().register(this);
    }

    public LinearLayoutManager getListView() {
        return layoutManager;
    }

    /**
     * An event for any conversation reloads this list; the ids the event carries are not checked
     * here.
     */
    @Subscribe
    public void onRefreshChat(RefreshChatEvent event) {
        adapter.requestRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and cleared to an empty string on pause, so a chat counts as current only
        // while it is in the foreground.
        NotificationHelper.INSTANCE.setCurrentConversationId(conversationId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationHelper.INSTANCE.setCurrentConversationId("");
    }

    @Override
    protected void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
}
