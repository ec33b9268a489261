/*
 * Routes incoming IM messages whose ext JSON carries a showType. handleShowTypeMessage opens an
 * activity directly when the app is in the foreground; otherwise it hands the intent to
 * notifyByAndroidVersion. That method, based on Android version, ROM and brand, either sets an
 * immediate wake-up alarm that fires the intent, posts a high-priority full-screen notification,
 * or brings the app's task to the front. postCallNotification stores a vibrator in shared static
 * state, which stopVibration and a 30-second timer later cancel. The remaining methods wrap
 * conversation-manager lookups for unread counts, per-sender messages and deleting one fixed
 * conversation.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import com.qianfanyun.base.util.BrandUtils;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.RomUtils;
import imdb.MessageDbHelper;
import prefs.PreferenceStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.duohuo.magapp.hq0564lt.MyApplication;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Chat.VoiceCallMsgActivity;
import net.duohuo.magapp.hq0564lt.entity.chat.NoLoginConversation;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

public class MessageNotifier {

    /**
     * Replaced on every postCallNotification call and null before the first one. stopVibration
     * checks for null before cancelling.
     */
    public static Vibrator vibrator;
    /**
     * Holds only the most recent handled id. An id that recurs after a different message would be
     * handled again.
     */
    public static String lastHandledMsgId = "";


    public interface ResultCallback {
        void onSuccess();

        void onError(int code, String error);
    }


    public static Vibrator getVibrator() {
        return vibrator;
    }


    // 版本兼容面
    public static void notifyByAndroidVersion(Context context, QfMessage qfMessage, String ext, Intent intent) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // 判断锁屏
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // 熄屏或者锁屏
            boolean isLocked = keyguardManager.isKeyguardLocked();
            // The single | evaluates both checks every time. On these ROMs a locked screen gets
            // the notification, while an unlocked one gets an alarm set to the current time, so
            // the intent fires almost at once.
            if (RomUtils.isAlarmLaunchRom() | BrandUtils.isBrand("oppo")) {
                if (isLocked) {
                    postCallNotification(isLocked, context, qfMessage, JSON.parseObject(ext).getString("from_nickname") + ":"
                            , JSON.parseObject(ext).getString("title"), intent);
                } else {
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
                }
            } else if (RomUtils.isDirectNotifyRom()) {
                postCallNotification(isLocked, context, qfMessage, JSON.parseObject(ext).getString("from_nickname") + ":"
                        , JSON.parseObject(ext).getString("title"), intent);
            }else if (BrandUtils.isBrand("vivo")) {
                // On vivo, a background-start state of 0 takes the alarm route; any other state
                // posts the notification.
                if(RomUtils.getBackgroundStartState(context)==0){
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
                }else {
                    postCallNotification(isLocked, context, qfMessage, JSON.parseObject(ext).getString("from_nickname") + ":"
                            , JSON.parseObject(ext).getString("title"), intent);
                }
            }else {
                postCallNotification(isLocked, context, qfMessage, JSON.parseObject(ext).getString("from_nickname") + ":"
                        , JSON.parseObject(ext).getString("title"), intent);
            }
        } else if (!RomUtils.isDirectNotifyRom() && !RomUtils.isAlarmLaunchRom() && !BrandUtils.isBrand("vivo")) {
            bringToFrontAndStart(context, intent);
        }
    }

    /**
     * Scans up to 100 running tasks. It moves the first task whose top activity belongs to this
     * package to the front and then starts the intent. If no such task is found, the intent is
     * never started.
     */
    public static void bringToFrontAndStart(Context context, Intent intent) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> recentTasks =
                activityManager.getRunningTasks(100);

        for (int i = 0; i < recentTasks.size(); i++) {
            // bring to front
            if (recentTasks.get(i).topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(recentTasks.get(i).id,
                        ActivityManager.MOVE_TASK_WITH_HOME);
                context.startActivity(intent);
                break;
            }
        }
    }


    /**
     * 发送通话通知
     */
    public static void postCallNotification(boolean isLocked, Context context, QfMessage qfMessage, String nickname, String title, Intent intent) {
        //wakelock 点亮屏幕
        NotificationCompat.Builder callNtfBuilder;
        // A locked screen is lit first so the full-screen notification can be seen.
        if (isLocked) {
            wakeScreen(context);
        }
        //语音URI
        Uri ringtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.coming_calls);

        //渠道id
        String channelId;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 (O) a channel is required. It is created only once, because Android ignores
        // importance changes to an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //渠道名称
            String channelName = "重要消息";
            channelId = "high_msg";
            // 渠道不存在时才创建
            if (nm.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                nm.createNotificationChannel(channel);
            }

            callNtfBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            callNtfBuilder = new NotificationCompat.Builder(context);
        }
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is added from API 23 (M). Request code 0 with FLAG_UPDATE_CURRENT means a
        // later pending intent for an equal intent overwrites the earlier one's extras.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);

        // PRIORITY_MAX, CATEGORY_CALL and the full-screen intent let the system show the activity
        // directly over a locked screen.
        callNtfBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(nickname)
                .setContentText(title)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
        ;

        // 清除之前的消息
        HashSet<String> msgIds = PreferenceStore.getInstance().getStringSet("msgId", new HashSet<>());
        // Every id posted before is cancelled, then the current one is recorded in preferences.
        // Message ids must parse as int, or Integer.parseInt throws before anything is posted.
        for (String item : msgIds){
            nm.cancel(Integer.parseInt(item));
        }
        msgIds.add(qfMessage.getId());
        PreferenceStore.getInstance().putStringSet("msgId",msgIds);
        nm.notify(Integer.parseInt(qfMessage.getId()), callNtfBuilder.build());
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //自定义震动效果
        long[] pattern = {0, 1000, 1000};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            vibrator.vibrate(pattern, 1, audioAttributes);
        } else {
            vibrator.vibrate(pattern, 1);
        }
        // new Handler() binds to the calling thread's looper, so this method must run on a looper
        // thread. After 30000 ms it cancels whatever vibrator the static field holds at that
        // moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getVibrator().cancel();
            }
        }, 30000);
    }


    public static void stopVibration() {
        if (vibrator != null && vibrator.hasVibrator())
            vibrator.cancel();
    }

    //唤醒黑屏
    public static void wakeScreen(Context context) {
        try {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
            // released straight after, and any failure is only printed.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            //点亮屏幕
            wl.acquire(30 * 1000L);
            //释放
            wl.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enableRingtoneLooping(Ringtone r) {
        try {
            // Reflection reads Ringtone's private mAudio field and sets looping on its
            // MediaPlayer. If the field does not exist, the exception is printed and the ringtone
            // plays without looping.
            Field mAudio = Ringtone.class.getDeclaredField("mAudio");
            mAudio.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) mAudio.get(r);
            mediaPlayer.setLooping(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取总未读消息数
     */
    public static int getTotalUnreadCount() {
        // The manager's long total is narrowed to int.
        return (int) ConversationManager.INSTANCE.getTotalUnreadCount();
    }

    /**
     * 获取未登录时候的会话
     */
    public static List<NoLoginConversation> getNoLoginConversations(){
        return null;
    }

    public static int getUnreadCount(){
        int count = 0;
        List<NoLoginConversation> list = getNoLoginConversations();
        // Sums unread counts across no-login conversations, giving 0 when the list is null or
        // empty. Since getNoLoginConversations returns null, the result here is always 0.
        if (list != null && !getNoLoginConversations().isEmpty()) {
            for (NoLoginConversation item : getNoLoginConversations()) {
                count = count + item.getUnReadCount();
            }
        }
        return count;
    }



    public static void handleShowTypeMessage(QfMessage message, Context context) {
        // The class lock keeps the check and update of lastHandledMsgId together when messages
        // arrive on several threads.
        synchronized (MessageNotifier.class){
            try {
                String extStr = message.getExt();
                // For showType "1001", a message is fresh when the difference between the
                // converted send and current times is at most 3. For example, 100 and 103 give 3,
                // so the activity opens; 100 and 104 give 4, so the stored message is rewritten as
                // cancelled. lastHandledMsgId is set only on the fresh path.
                if (!message.getId().equals(lastHandledMsgId) && "1001".equals(JSON.parseObject(extStr).getString("showType"))) {
                    long sendTime = TimeUtils.toTimeUnit(message.getSend_time());
                    long currentTime = TimeUtils.toTimeUnit(System.currentTimeMillis());
                    if (currentTime - sendTime <= 3) {
                        // The top activity serves as context, so a foreground start needs no
                        // NEW_TASK flag.
                        Context thisContext = AppContextHolder.getTopActivity();
                        lastHandledMsgId = message.getId();
                        Intent intent = new Intent(thisContext, VoiceCallMsgActivity.class);
                        intent.putExtra("data", extStr);
                        intent.putExtra("msgId", message.getId());
                        intent.putExtra("toEaseId", message.getTo());
                        if (AppContextHolder.isAppForeground()) {
                            thisContext.startActivity(intent);
                        } else {
                            intent = new Intent(thisContext, VoiceCallMsgActivity.class);
                            intent.putExtra("data", extStr);
                            intent.putExtra("msgId", message.getId());
                            intent.putExtra("toEaseId", message.getTo());
                            MessageNotifier.notifyByAndroidVersion(thisContext, message, extStr, intent);
                        }
                        return;

                    } else {
                        // 呼叫已过期，将消息内容改为已取消并刷新聊天
                        MessageDbHelper dbHelper = MessageDbHelper.INSTANCE;
                        QfMessage qfMessage = dbHelper.getMessage(message.getId());
                        qfMessage.setContent("对方已取消呼叫");
                        dbHelper.updateMessage(qfMessage);
                        ConversationManager.INSTANCE.updateMessage(qfMessage);
                        MyApplication.getBus().post(new RefreshChatEvent(message.getTo(), message.getId()));
                    }
                    return;
                }
                // For showType "1100", showData holds a link. An empty link does nothing and
                // leaves the id unrecorded, so a repeat of the same message is checked again.
                if (!message.getId().equals(lastHandledMsgId) && "1100".equals(JSON.parseObject(extStr).getString("showType"))) {
                    LogUtils.verbose("===","11111--"+extStr);
                    // mark 消息跳转
                    String link = JSON.parseObject(extStr).getString("showData");
                    if (!TextUtils.isEmpty(link)) {
                        lastHandledMsgId = message.getId();
                        if (AppContextHolder.isAppForeground()) {
                            SystemWebviewActivity.jump(context, link);
                        } else {
                            Intent in = new Intent(context, SystemWebviewActivity.class);
                            in.putExtra("url", link);
                            // NEW_TASK is needed because context may not be an activity.
                            // EXCLUDE_FROM_RECENTS keeps the page out of the recents list.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            MessageNotifier.notifyByAndroidVersion(context, message, extStr, in);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True when fewer than 30 messages in the in-memory list came from this id.
     */
    public static boolean isBelowMessageLimit(String easeId) {
        List<QfMessage> messages = getMessagesFrom(easeId);
        return messages.size() < 30;
    }

    /**
     * Looks up the type 1 conversation for easeId and keeps only messages whose sender equals
     * easeId. It returns an empty list when the conversation is absent or has no messages.
     */
    public static List<QfMessage> getMessagesFrom(String easeId) {
        QfConversation conversation = ConversationManager.INSTANCE.getConversation(easeId, 1);
        List<QfMessage> messages = new ArrayList<>();
        if (conversation != null && !conversation.getMessageList().isEmpty()) {
            List<QfMessage> messageList = conversation.getMessageList();
            ImClient.INSTANCE.getMessageDao().loadMessagesBefore(conversation, conversation.getMessageList().get(0).getSend_time(), 100);
            for (QfMessage message : messageList) {
                if (message.getFrom().equals(easeId)) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /**
     * ImClient is released before success is reported. The callback must be non-null.
     */
    public static void releaseAndSucceed(boolean paused, ResultCallback callback) {
        ImClient.INSTANCE.release();
        callback.onSuccess();
    }


    public static void deleteDailyTopic() {
        // Looks up the fixed type 1 conversation id and deletes it when present; otherwise nothing
        // happens.
        QfConversation conversation = ConversationManager.INSTANCE.getConversation("qianfan_daily_topic", 1);
        if (conversation != null) {
            ConversationManager.INSTANCE.deleteConversation(conversation);
        }
    }
}
