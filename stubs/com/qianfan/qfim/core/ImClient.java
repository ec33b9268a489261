// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: the client on this device. The IM server
// is not rebuilt: receive() is where its pushes would arrive.
package com.qianfan.qfim.core;

import android.content.Context;

import com.qianfan.qfim.db.dbhelper.MessageDao;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImClient {
    public static final ImClient INSTANCE = new ImClient();

    private final MessageDao messageDao = new MessageDao();
    private final List<MessageManager.MessageListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private String uid;

    /** Starts the client with an empty store, at app start. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        this.uid = null;
        listeners.clear();
        ConversationManager.INSTANCE.clear();
    }

    /** The listener hears of each message received or recalled from then on. */
    public void addMessageListener(MessageManager.MessageListener listener) {
        listeners.add(listener);
    }

    void dispatch(QfMessage message) {
        for (MessageManager.MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    Context getContext() {
        return context;
    }

    /** Signs the user in; messages can be sent from then on. */
    public synchronized void login(String uid) {
        this.uid = uid;
    }

    public synchronized boolean isLogin() {
        return uid != null;
    }

    /** Signs out and closes the connection. */
    public synchronized void release() {
        uid = null;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    /** A message the server pushes to this device. */
    public void receive(QfMessage message) {
        message.setDirect(QfMessage.DIRECT_RECEIVE);
        ConversationManager.INSTANCE.saveMessage(message);
        dispatch(message);
    }
}
