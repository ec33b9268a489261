// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: sends, downloads, recalls and marks
// messages on this device. The IM server is not rebuilt: a message sent while signed in is stored as sent;
// one sent while signed out fails.
package com.qianfan.qfim.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MessageManager {
    public static final Companion Companion = new Companion();
    private static final MessageManager instance = new MessageManager();
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static final class Companion {
        public MessageManager getInstance() {
            return instance;
        }

        public void markRead(QfMessage message) {
            message.setStatus(2);
            ConversationManager.INSTANCE.updateMessage(message);
        }
    }

    public interface SendCallback {
        void onSuccess(QfMessage message);

        void onError(QfMessage message, int code, String error);
    }

    public interface MessageCallback {
        void onStart();

        void onProgress(int progress);

        void onSuccess(String conversationId);

        void onFailure(String errorMsg);
    }

    public interface MessageListener {
        /** A message was received or recalled. */
        void onMessage(QfMessage message);
    }

    public void sendTextMessage(int conversationType, QfMessage message, SendCallback callback) {
        deliver(conversationType, message, callback);
    }

    public void sendImageMessage(int conversationType, QfMessage message, SendCallback callback) {
        deliver(conversationType, message, callback);
    }

    public void sendVoiceMessage(int conversationType, QfMessage message, SendCallback callback) {
        deliver(conversationType, message, callback);
    }

    public void sendPushMessage(int conversationType, QfMessage message, SendCallback callback) {
        deliver(conversationType, message, callback);
    }

    public void sendCardMessage(int conversationType, QfMessage message, SendCallback callback) {
        deliver(conversationType, message, callback);
    }

    private void deliver(int conversationType, QfMessage message, SendCallback callback) {
        message.setDirect(QfMessage.DIRECT_SEND);
        message.setChat_type(conversationType);
        message.setSend_status(QfMessage.SEND_SENDING);
        if (ConversationManager.INSTANCE.findMessage(message.getId()) == null) {
            ConversationManager.INSTANCE.saveMessage(message);
        }
        QfMessage.MessageSendStatusListener listener = message.getMessageSendStatusListener();
        if (!ImClient.INSTANCE.isLogin()) {
            message.setSend_status(QfMessage.SEND_FAIL);
            if (listener != null) {
                listener.onError(401, "not signed in");
            }
            if (callback != null) {
                callback.onError(message, 401, "not signed in");
            }
            return;
        }
        message.setSend_status(QfMessage.SEND_SUCCESS);
        if (listener != null) {
            listener.onProgress(100);
            listener.onSuccess();
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** A received voice is downloaded to the cache; any other message is sent. Results come on the main thread. */
    public void send(QfMessage message, MessageCallback callback) {
        callback.onStart();
        if (message.getDirect() != QfMessage.DIRECT_RECEIVE || message.getType() != QfMessage.TYPE_VOICE) {
            deliver(message.getChat_type(), message, new SendCallback() {
                public void onSuccess(QfMessage sent) {
                    callback.onSuccess(sent.getImConversationId());
                }

                public void onError(QfMessage sent, int code, String error) {
                    callback.onFailure(error);
                }
            });
            return;
        }
        QfVoiceMessageContent content = (QfVoiceMessageContent) message.getContentObject();
        content.setDownload_status(1);
        message.setContent(JSON.toJSONString(content));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(ImClient.INSTANCE.getContext().getCacheDir(), "voice_" + message.getId());
            boolean ok;
            try (Response response = httpClient.newCall(new Request.Builder().url(content.getUrl()).build()).execute();
                 FileOutputStream out = new FileOutputStream(file)) {
                ok = response.isSuccessful();
                if (ok) {
                    out.write(response.body().bytes());
                }
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            boolean downloaded = ok;
            main.post(() -> {
                content.setLocal_path(file.getPath());
                content.setDownload_status(downloaded ? 2 : 3);
                message.setContent(JSON.toJSONString(content));
                ConversationManager.INSTANCE.updateMessage(message);
                if (downloaded) {
                    callback.onProgress(100);
                    callback.onSuccess(message.getImConversationId());
                } else {
                    callback.onFailure("download failed");
                }
            });
        }).start();
    }

    /** The message becomes a recall notice (type -1) for both sides. */
    public void recallChatMessage(QfMessage message) {
        message.setType(QfMessage.TYPE_RECALL);
        ConversationManager.INSTANCE.updateMessage(message);
        ImClient.INSTANCE.dispatch(message);
    }

    public void recallGroupMessage(QfMessage message) {
        recallChatMessage(message);
    }
}
