/*
 * Plays a chat voice message when its view is tapped, and stops it when the same message is tapped
 * again. One static MediaPlayer is shared by every instance, so starting a voice releases whatever
 * was playing before. The adapter's playingMessageId records which message plays, and each change
 * to it is followed by requestRefresh. The first successful play of an unlistened voice rewrites
 * its content as listened, saves it through ConversationManager and removes it from the adapter's
 * unlistened list.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;

import java.io.File;

/**
 * 语音消息播放：a tap plays the voice (a tap on the playing one stops it). The adapter's
 * playingMessageId drives the animation; an unlistened voice is marked listened when played.
 */
public class ChatVoicePlayer implements View.OnClickListener {
    /**
     * Static, so only one player exists across all instances, and stop() on any instance releases
     * it.
     */
    private static MediaPlayer mediaPlayer;
    private final QfMessage message;
    private final ImageView voiceIcon;
    private final ImageView statusIcon;
    private final ChatActivityAdapter adapter;
    private boolean unlistened;

    public ChatVoicePlayer(QfMessage message, ImageView voiceIcon, ImageView statusIcon, ChatActivityAdapter adapter, boolean unlistened) {
        this.message = message;
        this.voiceIcon = voiceIcon;
        this.statusIcon = statusIcon;
        this.adapter = adapter;
        this.unlistened = unlistened;
    }

    @Override
    public void onClick(View view) {
        // Read before stop(), because stop() clears playingMessageId and the check would then
        // never see this message as playing.
        boolean wasPlaying = message.getId().equals(adapter.playingMessageId);
        stop();
        if (wasPlaying) {
            return;
        }
        QfVoiceMessageContent content = (QfVoiceMessageContent) message.getContentObject();
        String local = content.getLocal_path();
        // Uses the local file only when its path is non-empty and the file exists, otherwise plays
        // from the content URL.
        String source = !TextUtils.isEmpty(local) && new File(local).exists() ? local : content.getUrl();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(source);
            // When playback finishes, the player is released and the adapter's playing id is
            // cleared.
            mediaPlayer.setOnCompletionListener(player -> stop());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the partly set-up player so the static field does not keep holding it after
            // a failure.
            stop();
            return;
        }
        // Set only after start() succeeded, so a failed play never shows as playing.
        adapter.playingMessageId = message.getId();
        adapter.setAudioPlayer(this);
        if (unlistened) {
            // Cleared first so that later taps on this same player do not save the message again.
            unlistened = false;
            content.setListened(true);
            message.setContent(JSON.toJSONString(content));
            ConversationManager.INSTANCE.updateMessage(message);
            statusIcon.setVisibility(View.INVISIBLE);
            if (adapter.unlistenedVoiceMessages != null) {
                adapter.unlistenedVoiceMessages.remove(message);
            }
        }
        adapter.requestRefresh();
    }

    /** Stops whatever voice plays. */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (adapter.playingMessageId != null) {
            adapter.playingMessageId = null;
            adapter.requestRefresh();
        }
    }
}
