package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.config.HeaderProvider;
import app.config.ImageLoadOptions;
import app.image2.ImagePaths;
import app.share.ShareDialogs;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.video.VideoUtils;

import e5.AppConstants;
import l9.FileSizeFormatter;
import p9.DurationFormatter;
import tn.NotNull;
import u6.DownloadListener;
import u6.FileDownloader;
import okhttp3.Call;
import y4.MessageCallback;
import y4.MessageSender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Pai.VideoPlayActivity;
import net.duohuo.magapp.hq0564lt.wedgit.MaxWidthRecyclerView;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_0 = 0;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_9 = 9;
    public static final int VIEW_TYPE_20 = 20;
    public static final int VIEW_TYPE_28 = 28;
    public static final int VIEW_TYPE_29 = 29;
    public static final int VIEW_TYPE_31 = 31;
    public static final int VIEW_TYPE_32 = 32;
    public static final int VIEW_TYPE_33 = 33;
    public static final int VIEW_TYPE_34 = 34;
    public static final int VIEW_TYPE_35 = 35;
    public static final int VIEW_TYPE_36 = 36;
    public static final int VIEW_TYPE_37 = 37;
    public static final int VIEW_TYPE_38 = 38;
    public static final int VIEW_TYPE_39 = 39;

    /**
     * Timers are kept in a Hashtable, which is synchronized, so access from other threads is
     * locked.
     */
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> loadedIds = new ArrayList<>();
    public final List<String> imageUrls = new ArrayList<>();
    public int lastPosition = -1;
    public boolean isRefreshing = false;
    public final Handler handler;
    public final Context context;
    public final Activity activity;
    public final LayoutInflater inflater;
    public final float avatarSize;
    public final float cardWidth;
    public final float cardHeight;
    public final float maxBubbleWidth;
    public final float smallCardHeight;
    public ChatVoicePlayer audioPlayer = null; //语音播放器
    public final String chatId;
    public final String chatTitle;
    public String playingMessageId;
    public final String groupName;
    public final String groupName2;
    public String chatKey;
    public final String conversationId;
    public final String peerUid;
    public final QfConversation conversation;
    public final QfImCore.SendCallback sendCallback;
    public ItemClickListener chatListener;

    public Custom2btnDialog dialog;
    public List<QfMessage> messages = new ArrayList<>(); //消息列表

    public final ClipboardManager clipboardManager;


    public ProgressDialog progressDialog;


    public List<QfMessage> unlistenedVoiceMessages;
    public ChatActionHandler actionHandler;
    public Map<String,ItemVoice_ReceivedViewHolder> voiceHoldersByMsgId = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> pendingVoiceHolders = new HashMap<>();
    public final Drawable placeholderDrawable = AppContextHolder.getContext()
            .getDrawable(R.drawable.corner_3_c3c3c3);
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    public final void bindSentVideo(RecyclerView.ViewHolder rawHolder, final int position, QfMessage message) {
        SentVideoViewHolder holder = (SentVideoViewHolder) rawHolder;
        bindTimeLabel(holder.timeView, position);
        bindOwnAvatar(holder.headView);
        bindMessageHeader(holder.ackView, holder.deliveredView, message);

        QfVideoMessageContent messageContent = (QfVideoMessageContent) message.getContentObject();
        String localPath = messageContent.getLocal_path();
        String localCover = messageContent.getLocal_cover();
        String videoUrl = messageContent.getUrl();
        String coverUrl = messageContent.getCover();
        float duration = messageContent.getLength();
        long size = messageContent.getSize();



        // The plain image view is hidden and the cover view shown, because video rows reuse a
        // layout that can hold either.
        holder.contentImage.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
        Uri coverUri;
        if (!TextUtils.isEmpty(localCover)) {
            String coverPath = "file://"+ ImagePaths.normalizePath(localCover);
            coverUri = Uri.parse(coverPath);
        } else {
            coverUri = Uri.parse(coverUrl);
        }

        HeaderProvider.INSTANCE.loadImage(holder.coverView, coverUri, ImageLoadOptions.Companion.placeholder(placeholderDrawable).errorImage(placeholderDrawable).cornerRadius(3).build());
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback follows the same priority as the cover: the local file if present,
                // otherwise the remote URL.
                String playLocalPath = !TextUtils.isEmpty(localPath) ? localPath : videoUrl;
                String playLocalCover = !TextUtils.isEmpty(localCover) ? localCover : coverUrl;
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra("video_path", playLocalPath);
                intent.putExtra("show_long_click_dialog", false);
                intent.putExtra("cover_url", playLocalCover);
                intent.putExtra("width", messageContent.getWidth());
                intent.putExtra("height",messageContent.getHeight());
                intent.putExtra("no_loop",false);
                activity.startActivity(intent);
            }
        });

        // Only positive lengths and sizes are written. Otherwise the view keeps whatever text it
        // had, which may come from an earlier message bound to this recycled holder.
        if (duration > 0) {
            //显示视频时长
            int intDuration = (int) duration;
            String durationText = DurationFormatter.formatDuration(intDuration);
            holder.lengthView.setText(durationText);
        }
        if (size > 0){
            //显示视频文件大小
            String videoSize = FileSizeFormatter.formatSize(size);
            holder.sizeView.setText(videoSize);
        }


        holder.coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(holder.contentImage, null, 2, position);
                return true;
            }
        });

        bindProgress(position, holder.progressBar, holder.statusIcon);
        // Status 1 is treated as "sending": the percentage starts at 0% and the listener updates
        // this holder directly. The callbacks may arrive off the main thread, so each one posts
        // its work to the UI thread.
        if (message.getSend_status() == 1) {
            holder.percentView.setVisibility(View.VISIBLE);
            holder.percentView.setText("0%");
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onError(int i, String s) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.percentView.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.VISIBLE);
                        }
                    });
                }


                @Override
                public void onProgress(int i) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.percentView.setText(i + "%");
                        }
                    });

                }

                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.percentView.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            // For any other status the percentage is hidden, so a recycled holder does not show a
            // stale percentage.
            holder.percentView.setVisibility(View.GONE);

        }
    }

    public final void bindReceivedVoice(RecyclerView.ViewHolder rawHolder, final int position, QfMessage message) {
        final ItemVoice_ReceivedViewHolder holder = (ItemVoice_ReceivedViewHolder) rawHolder;

        // The check compares a message id against the map's values, which hold view holders, so it
        // never matches and every bind overwrites the entry for this id with the current holder.
        if (!pendingVoiceHolders.containsValue(message.getId())){
            pendingVoiceHolders.put(message.getId(),holder);
        }

        bindTimeLabel(holder.timestampView, position);
        bindAvatar(message, holder.userHeadView);
        bindFromNickname(message, holder.receiveNameView);
        // When the sender's nickname is shown, the avatar is pushed down 7dp to line up with the
        // bubble below the name; otherwise the margin is reset to 0, because recycled holders keep
        // the last margin.
        if (holder.receiveNameView.getVisibility() == View.VISIBLE){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.userHeadView.getLayoutParams();
            //轉化爲px
            layoutParams.topMargin = DensityUtils.dp2px(context, 7.0f);
        }else{
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.userHeadView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(context, 0f);
        }
        QfVoiceMessageContent content = (QfVoiceMessageContent) message.getContentObject();
        int voiceLength = content.getLength();
        if(voiceLength > 0) {
            // The length is shown in seconds with a trailing double quote, for example 5 becomes
            // 5".
            holder.lengthView.setText(voiceLength + "\"");
            holder.lengthView.setVisibility(View.VISIBLE);
        } else {
            holder.lengthView.setVisibility(View.INVISIBLE);
        }

        boolean voiceListened = content.getListened();
        // The last argument is true only while the voice message has not been listened to.
        holder.voiceLayout.setOnClickListener(new ChatVoicePlayer(message, holder.voiceIcon,
                holder.unreadIcon, this, !voiceListened));
        holder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessageMenu(holder.voiceLayout, null, 2, position);
                return true;
            }
        });


        // The holder for the message being played shows the animated drawable; all others get the
        // static frame, so an animation does not linger on a recycled view.
        boolean playing = (getPlayingMessageId() != null && getPlayingMessageId().equals(message.getId()));
        if(playing) {
            holder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.voice_from_icon));
            AnimationDrawable animation = (AnimationDrawable) holder.voiceIcon.getDrawable();
            animation.start();
        } else {
            holder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }
        if(content.getListened()) {
            holder.unreadIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);


        }
        // 状态为0或3时重新下载，状态为1时显示进度
        switch (content.getDownload_status()){
            case 0:
            case 3:
                holder.sendProgress.setVisibility(View.GONE);
                sendMessage(message,position);
                break;
            case 1:
                holder.sendProgress.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.sendProgress.setVisibility(View.GONE);
                break;
        }
    }

    public final void bindSentVoice(RecyclerView.ViewHolder rawHolder, final int position, QfMessage message) {
        SentVoiceViewHolder holder = (SentVoiceViewHolder) rawHolder;
        bindTimeLabel(holder.timeView, position);
        bindOwnAvatar(holder.headView);
        bindMessageHeader(holder.ackView, holder.deliveredView, message);

        QfVoiceMessageContent content = (QfVoiceMessageContent) message.getContentObject();
        int voiceLength = content.getLength();
        if(voiceLength > 0) {
            holder.lengthView.setText(voiceLength + "\"");
            holder.lengthView.setVisibility(View.VISIBLE);
        } else {
            holder.lengthView.setVisibility(View.INVISIBLE);
        }
        // The bubble width is scaled from the voice length.
        setBubbleWidth(voiceLength, holder.voiceLayout);
        holder.voiceLayout.setOnClickListener(new ChatVoicePlayer(message, holder.voiceIcon,
                holder.statusIcon, this,false));
        holder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessageMenu(holder.voiceLayout, null, 2, position);
                return true;
            }
        });


        boolean playing = (getPlayingMessageId() != null && getPlayingMessageId().equals(message.getId()));
        if(playing) {
            holder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.voice_to_icon));
            AnimationDrawable animation = (AnimationDrawable) holder.voiceIcon.getDrawable();
            animation.start();
        }else {
            holder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
        }

        bindProgress(position, holder.sendProgress, holder.statusIcon);
        // While the voice message is sending, every status event only requests a refresh, leaving
        // the redraw to the next bind instead of touching this holder.
        if (message.getSend_status() == 1) {
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onError(int i, String s) {
                    requestRefresh();
                }


                @Override
                public void onProgress(int i) {
                    requestRefresh();
                }

                @Override
                public void onSuccess() {
                    requestRefresh();
                }
            });
        }
    }

    public final void downloadVideo(String url, String fileName,int position) {
        // The target file is VIDEO_DIR plus the given name plus ".mp4"; if that file already
        // exists the download is skipped and success is reported at once.
        String path = AppConstants.VIDEO_DIR + fileName + ".mp4";

        if (new File(path).exists()) {
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            return;
        }
        // One progress dialog is created lazily and reused by later downloads; its message is
        // reset to 0% before each new download.
        if (progressDialog == null) {
            progressDialog = ShareDialogs.createProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
        progressDialog.setMessage("正在下载中0%");
        FileDownloader.getInstance().download(url, new DownloadListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDownloadFailure(String errorInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloadProgress(long currentLength, long totalLength, boolean done) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is computed in float so the integer lengths do not truncate to
                        // zero: 512 of 2048 bytes shows 25%. A totalLength of 0 gives a non-finite
                        // float, which the int cast turns into a meaningless percentage.
                        progressDialog.setMessage("正在下载中" + (int) (currentLength * 1f / totalLength * 100) + "%");
                    }
                });
            }


            @Override
            public void onDownloadSuccess(final String savedFilePath) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoUtils.saveVideoToGallery(context, savedFilePath, new VideoUtils.SaveCallback() {
                            @Override
                            public void onFail() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void onStartDownload(Call call) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });
            }
        });
    }
    /**
     * Sends the message through MessageSender and redraws only the given row on success; progress,
     * failure and start are ignored.
     */
    public final void sendMessage(QfMessage message,int position){
        MessageSender.INSTANCE.send(message, new MessageCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(@NotNull String conversationId) {
                // The position is the one captured at bind time, so if the list shifts before the
                // callback arrives, a different row may be refreshed.
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(@NotNull String errorMsg) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Throws if the message list is empty.
     */
    public QfMessage getFirstMessage() {
        return messages.get(0);
    }

    public String getPlayingMessageId() {
        return playingMessageId;
    }

    public QfConversation getConversation() {
        return conversation;
    }

    /**
     * Maps a raw image size onto bubble dimensions and writes the result back into the same
     * object, which is also returned. A zero width or height is first replaced by avatarSize, so a
     * 0x0 image comes out as a square of avatarSize.
     */
    public ImageSize scaleImageSize(ImageSize imageSize) {
        float imageWidth = imageSize.width;
        float imageHeight = imageSize.height;
        if (imageWidth == 0) {
            imageWidth = avatarSize;
        }
        if (imageHeight == 0) {
            imageHeight = avatarSize;
        }

        float displayWidth;
        float displayHeight;
        // Landscape: up to a 2:1 ratio the width is pinned to avatarSize; wider images use
        // cardWidth and the height is floored at maxBubbleWidth. With avatarSize 120 and a 300x200
        // image, ratio 1.5 gives 120x80.
        if (imageWidth > imageHeight) {
            float ratio = imageWidth/imageHeight;
            // A ratio of exactly 2 stays on the avatarSize branch here, while the portrait branch
            // below sends exactly 2 to the card branch.
            if (ratio <= 2) {
                displayWidth = avatarSize;
                displayHeight = displayWidth/ratio;
            } else {
                displayWidth = cardWidth;
                displayHeight = displayWidth/ratio;
                if (displayHeight < maxBubbleWidth)
                    displayHeight = maxBubbleWidth;
            }
        } else {
            // Portrait or square: under a 1:2 ratio the height is pinned to avatarSize; taller
            // images use cardHeight and the width is floored at smallCardHeight. A square image
            // gives ratio 1 and an avatarSize square.
            float ratio = imageHeight/imageWidth;
            if (ratio < 2) {
                displayHeight = avatarSize;
                displayWidth = displayHeight/ratio;
            } else {
                displayHeight = cardHeight;
                displayWidth = displayHeight/ratio;
                if (displayWidth < smallCardHeight)
                    displayWidth = smallCardHeight;
            }
        }
        imageSize.height = displayHeight;
        imageSize.width = displayWidth;
        return imageSize;
    }


    /**
     * A mutable width and height pair, in the same units as avatarSize and cardWidth;
     * scaleImageSize overwrites it in place.
     */
    public class ImageSize{
        public float width;
        public float height;
    }

    public class RecallHolder extends BaseView {
        public TextView timeView;
        public TextView recallView;

        public RecallHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            recallView = itemView.findViewById(R.id.tv_recall);
        }
    }

    /**
     * Each topic row holds its own nested list with a vertical layout and dividers. Nested
     * scrolling is off so the inner list scrolls along with the chat rather than on its own.
     */
    public class TopicHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public ImageView topImage;
        public TextView topInnerTitle;
        public TextView topOuterTitle;
        public RecyclerView topicRecycler;
        public MixedItemAdapter topicAdapter;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_timestamp);
            topImage = itemView.findViewById(R.id.sdv_top);
            topInnerTitle = itemView.findViewById(R.id.tv_top_inner_title);
            topOuterTitle = itemView.findViewById(R.id.tv_top_outer_title);
            topicRecycler = itemView.findViewById(R.id.recyclerView);
            topicRecycler.setLayoutManager(new LinearLayoutManager(context));
            topicAdapter = new MixedItemAdapter(context);
            topicRecycler.addItemDecoration(new MixedItemAdapter.ItemDivider(context));
            topicRecycler.setNestedScrollingEnabled(false);
            topicRecycler.setAdapter(topicAdapter);
        }

        public MixedItemAdapter getMixedAdapter() {
            return topicAdapter;
        }
    }

    /**
     * Keyword replies are shown in a MaxWidthRecyclerView inside the received-message row, with
     * one adapter per holder.
     */
    public class ReceivedKeywordHolder extends BaseView {
        public TextView timestampView;
        public ImageView userHeadView;
        public TextView receiveNameView;
        public RelativeLayout recvPicRow;
        public LinearLayout receivedLayout;
        public LinearLayoutManager keywordLayoutManager;
        public KeyWordReplyAdapter keywordAdapter;
        public MaxWidthRecyclerView keywordList;


        public ReceivedKeywordHolder(@NonNull View itemView) {
            super(itemView);
            timestampView = (TextView) getView(R.id.timestamp);
            userHeadView = (ImageView) getView(R.id.iv_userhead);
            receiveNameView = (TextView) getView(R.id.tv_receive_name);
            recvPicRow = (RelativeLayout) getView(R.id.row_recv_pic);
            receivedLayout = (LinearLayout) getView(R.id.ll_received_message);
            keywordList = (MaxWidthRecyclerView) getView(R.id.rlv_keyword_list);
            keywordLayoutManager = new LinearLayoutManager(context);
            keywordList.setLayoutManager(keywordLayoutManager);
            keywordAdapter = new KeyWordReplyAdapter(context);
            keywordList.setAdapter(keywordAdapter);
        }
    }

    public class ClickableLinkSpan extends ClickableSpan{

        /**
         * Link text takes the paint's link color but is not underlined. Clicking it does nothing
         * here.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(textPaint.linkColor);
            textPaint.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public interface ItemClickListener{
        void onDataSelected(String selectTime, String chatId);
    }
}
