/*
 * Turns incoming chat messages into alerts. onNewMessage drops muted conversations, refreshes the
 * launcher badge and applies the ignore rules. It may then post a system notification, and it
 * vibrates and rings only when more than a second has passed since the last message that reached
 * that point. showNotification builds the title, the summary and a back-stack tap intent, derives
 * a notification id per sender or per group, and records it so cancelAll can remove it later. The
 * shared mutable state (currentConversationId, lastNotifyTime, the cached ringtone and the id
 * list) is not synchronized.
 */
package app.notify

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.qianfan.qfim.core.ImConversationSettings
import com.qianfan.qfim.core.ImUnreadCounter
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import com.wangjing.utilslibrary.AppContextHolder
import com.wangjing.utilslibrary.LogUtils
import config.AppConstants
import net.duohuo.magapp.hq0564lt.R
import net.duohuo.magapp.hq0564lt.util.MessageNoticeUtils

/**
 * Notification 通知助手
 */
object NotificationHelper {

    /**
     * The gap must exceed this value. Because lastNotifyTime moves on every message, a steady
     * burst of messages stays silent.
     */
    private const val NOTIFY_INTERVAL: Int = 1000 // 震动和响铃的最小间隔（毫秒）

    /**
     * Set by callers to the conversation on screen. Messages for it still vibrate but do not ring.
     */
    var currentConversationId: String = ""

    /**
     * Updated after every message that passes the mute and ignore checks, even when the alert was
     * throttled.
     */
    private var lastNotifyTime: Long = 0

    private val vibrator: Vibrator =
        (AppContextHolder.getApplication().getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator

    private var ringtone: Ringtone? = null
    private val notificationManager: NotificationManager =
        (AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
    private val appContext: Application = AppContextHolder.getApplication()
    /**
     * Gets one entry per posted notification, so ids repeat when a chat notifies again. cancelAll
     * empties it.
     */
    private val notificationIds = mutableListOf<Int>()

    private val vibrationAttributes =
        AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM).build()

    /**
     * Accumulates digits left to right: "123" gives ((0*10+1)*10+2)*10+3 = 123, and an empty
     * string gives 0. Non-digit characters add their offset from '0', and long strings wrap past
     * the Int range.
     */
    private fun parseNumericId(value: String): Int {
        var id = 0
        for (c in value) {
            id = id * 10 + (c - '0')
        }
        return id
    }

    /**
     * Produces "nickname:preview". For type 1 text, every bracketed run of 2 or 3 characters, such
     * as "[ab]", becomes the sticker label. Types 2 to 5 use string resources, and type 5 picks
     * the sent wording when direct == 1. Any other type gives an empty preview.
     */
    private fun buildSummary(message: QfMessage): String {
        val prefix = when (message.type) {
            1 -> {
                val content = message.content
                content.replace(
                    "\\[.{2,3}\\]".toRegex(),
                    "[表情]"
                )
            }
            2 -> appContext.getString(R.string.picture)
            3 -> appContext.getString(R.string.voice)
            4 -> appContext.getString(R.string.video)
            5 -> if (message.direct == 1) appContext.getString(R.string.location_prefix) else appContext.getString(
                R.string.location_recv
            )
            else -> ""
        }
        return "${message.getStringExt("from_nickname")}:$prefix"
    }

    /**
     * The app label is used for chat_type 1, and the group_name extra for every other chat type.
     */
    private fun resolveTitle(message: QfMessage): String {
        var title = appContext.packageManager.getApplicationLabel(appContext.applicationInfo) as String
        if (message.chat_type != 1) {
            title = message.getStringExt("group_name")
        }
        return title
    }

    /**
     * The mute check runs before the badge refresh, so muted conversations leave the badge alone.
     * Ignored messages still refresh it, because shouldIgnore runs afterwards.
     */
    fun onNewMessage(message: QfMessage) {
        LogUtils.logWithTag("notice test", "handleNewMessage ConversationId-->" + message.imConversationId)
        val conversationId = message.imConversationId!!
        if (ImConversationSettings.isConversationMuted(conversationId)) {
            return
        }
        refreshUnreadCount()
        if (shouldIgnore(message)) {
            return
        }
        // The notification is posted only while the app is not in the background and the resource
        // differs from this literal. Vibration and sound do not depend on this check.
        if (!AppContextHolder.isBackground() && AppContextHolder.getApplication().getString(R.string.easemob_appkey) != "YOUR_EASEMOB_APPKEY") {
            showNotification(message)
        }
        // Example: messages arrive at t=0, 500 and 1200 ms. The first alerts. The second is 500 ms
        // after the first, and the third is 700 ms after the second, so both stay silent.
        if (System.currentTimeMillis() - lastNotifyTime > NOTIFY_INTERVAL) {
            message.let {
                vibrate()
                if (it.imConversationId != currentConversationId) {
                    LogUtils.logWithTag("notice test", "不在聊天详情页中，进行响铃")
                    playRingtone()
                }
            }
        }
        lastNotifyTime = System.currentTimeMillis()
    }

    /**
     * Every message is ignored while notices are disabled globally. Otherwise a message is ignored
     * only if it carries a true em_ignore_notification extra.
     */
    fun shouldIgnore(message: QfMessage): Boolean {
        val ignoreExt = message.containsKey("em_ignore_notification") &&
            message.getBoolExt("em_ignore_notification")
        return if (MessageNoticeUtils.isNoticeDisabled()) {
            true
        } else {
            ignoreExt
        }
    }

    /**
     * If no ringtone is cached and none can be created, the elvis return exits silently. A
     * ringtone that is already playing is not restarted.
     */
    private fun playRingtone() {
        ringtone = ringtone ?: RingtoneManager.getRingtone(
            appContext,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        ) ?: return
        if (!ringtone!!.isPlaying) {
            ringtone?.play()
        }
    }

    private fun vibrate() {
        // Waits 0 ms, vibrates 180, pauses 80, vibrates 120. Repeat index -1 plays the pattern
        // once.
        val pattern = longArrayOf(0L, 180L, 80L, 120L)
        vibrator.vibrate(pattern, -1, vibrationAttributes)
    }

    fun cancelAll() {
        for (notificationId in notificationIds) {
            notificationManager.cancel(notificationId)
        }
        notificationIds.clear()
    }

    private fun showNotification(message: QfMessage) {
        val title = resolveTitle(message)
        val content = buildSummary(message)
        val localIntent = NotificationIntentFactory.create(appContext, message)
        val stackBuilder = TaskStackBuilder.create(appContext)
        stackBuilder.addNextIntentWithParentStack(localIntent)
        val pendingIntent: PendingIntent?
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // From API 26 a channel is required, so the channel id is set separately below.
        val notificationBuilder = NotificationCompat.Builder(appContext)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    appContext.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setSmallIcon(R.mipmap.ic_notification)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(title)
            .setContentIntent(pendingIntent)
            .setContentText(content)
            .setAutoCancel(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(AppConstants.notificationChannelId)
        }

        // Used when the lookup throws, for example on a null from_uid or to. Failed messages then
        // all share this id and replace one another. Otherwise uid "42" gives 42 and group "42"
        // gives -42. A chat's newer notification replaces its older one.
        var notificationId = 1111
        try {
            notificationId = if (message.chat_type == 1) {
                parseNumericId(message.getStringExt("from_uid")!!)
            } else {
                -parseNumericId(message.to!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.log("notificationId-->" + notificationId + "   notificationTitle--->" + title + "   notificationContent-->" + content)
        notificationManager.notify(
            notificationId, notificationBuilder.build()
        )
        notificationIds.add(notificationId)
    }

    /**
     * Unread IM count (a Long narrowed with toInt) plus extraUnreadCount; for example 5 + 2 shows
     * a badge of 7.
     */
    private fun refreshUnreadCount() {
        MessageNoticeUtils.setBadgeCount(
            appContext,
            ImUnreadCounter.getUnreadCount().toInt() + MessageNoticeUtils.extraUnreadCount
        )
    }
}
