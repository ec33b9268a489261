/*
 * Sets up the app once at process start: the context holder, the router's jump listener, the IM
 * client with a listener on its messages, crash handling, expression data and, on Android 8 and
 * later, the notification channel for chat messages. The message listener links the IM client to
 * the UI through notifications for new messages and a RefreshChatEvent on the shared EventBus,
 * which an open ChatActivity uses to reload.
 */
package net.duohuo.magapp.hq0564lt;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import com.wangjing.utilslibrary.AppContextHolder;

import net.duohuo.magapp.hq0564lt.util.MessageNotifier;

import org.greenrobot.eventbus.EventBus;

import app.crash.CrashHandler;
import app.expression.ExpressionDataManager;
import app.notify.NotificationHelper;
import app.route.AppJumpListener;
import app.route.Router;
import config.AppConstants;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first, since code such as AppSecrets and FileDownloader reads the context from
        // AppContextHolder.
        AppContextHolder.init(this);
        Router.registerOnJumpListener(new AppJumpListener());
        ImClient.INSTANCE.init(this);
        // received messages: notification, call or link; received and recalled: a reload of the open chat
        ImClient.INSTANCE.addMessageListener(message -> {
            // Recall messages raise no notification but still post the refresh below.
            if (message.getType() != QfMessage.TYPE_RECALL) {
                NotificationHelper.INSTANCE.onNewMessage(message);
                MessageNotifier.handleShowTypeMessage(message, this);
            }
            getBus().post(new RefreshChatEvent(message.getImConversationId(), message.getId()));
        });
        CrashHandler.getInstance().init(this);
        ExpressionDataManager.getInstance().init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // the channel chat notifications are posted on
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    AppConstants.notificationChannelId, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** The app-wide event bus. */
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
