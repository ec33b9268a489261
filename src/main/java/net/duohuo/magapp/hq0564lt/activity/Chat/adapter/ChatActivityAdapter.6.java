package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.util.ImageLoadUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import de.MessageLimitChecker;
import app.config.HeaderProvider;
import app.config.ImageLoadOptions;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Chat.ServiceDetailActivity;
import net.duohuo.magapp.hq0564lt.activity.My.PersonHomeActivity;
import net.duohuo.magapp.hq0564lt.activity.Pai.VideoPlayActivity;
import net.duohuo.magapp.hq0564lt.util.SmileUtils;
import sizeformat.FileSizeFormatter;
import timeformat.DurationFormatter;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DEFAULT_VALUE = 0;
    public static final String TAG = "ChatActivityAdapter";

    public static final int VIEW_TYPE_RECEIVED_MESSAGE = 0;
    public static final int VIEW_TYPE_SENT_MESSAGE = 1;
    public static final int VIEW_TYPE_SENT_PICTURE = 2;
    public static final int VIEW_TYPE_RECEIVED_PICTURE = 3;
    public static final int VIEW_TYPE_SENT_LOCATION = 4;
    public static final int VIEW_TYPE_RECEIVED_LOCATION = 5;
    public static final int VIEW_TYPE_SENT_VOICE = 6;
    public static final int VIEW_TYPE_RECEIVED_VOICE = 7;
    public static final int VIEW_TYPE_SENT_VIDEO = 8;
    public static final int VIEW_TYPE_RECEIVED_VIDEO = 9;
    public static final int VIEW_TYPE_SENT_FILE = 10;
    public static final int VIEW_TYPE_RECEIVED_FILE = 11;
    public static final int VIEW_TYPE_SENT_VOICE_CALL = 12;
    public static final int VIEW_TYPE_RECEIVED_VIDEO_CALL = 15;
    public static final int VIEW_TYPE_RESERVED_1 = 16;
    public static final int VIEW_TYPE_RESERVED_2 = 17;
    public static final int VIEW_TYPE_RECEIVED_CMD_PAIR = 18;
    public static final int VIEW_TYPE_SENT_CMD_PAIR = 19;
    public static final int VIEW_TYPE_RECEIVED_CMD_GREET = 20;
    public static final int VIEW_TYPE_SENT_CMD_GREET = 21;
    public static final int VIEW_TYPE_GROUP_HINT = 22;
    public static final int VIEW_TYPE_RECEIVED_GIFT = 23;
    public static final int VIEW_TYPE_SENT_GIFT = 24;
    public static final int VIEW_TYPE_RECEIVED_PACKET = 25;
    public static final int VIEW_TYPE_SENT_PACKET = 26;
    public static final int VIEW_TYPE_HINT_RED_PACKET = 27;
    public static final int VIEW_TYPE_RECEIVED_CHAT_SHARE = 28;
    public static final int VIEW_TYPE_SENT_CHAT_SHARE = 29;
    public static final int VIEW_TYPE_RECEIVED_CHAT_SHARE_USER = 30;
    public static final int VIEW_TYPE_SENT_CHAT_SHARE_USER = 31;
    public static final int VIEW_TYPE_SENT_CLASSIFY = 32;
    public static final int VIEW_TYPE_RECEIVED_CLASSIFY = 33;

    public final Context context;
    public final Activity activity;
    public final LayoutInflater inflater;
    public final ClipboardManager clipboardManager;

    public final String chatId;
    public final String chatKey;
    public ChatItemListener chatListener;

    public ChatActionHandler actionHandler;
    public final String peerUid;
    public final String conversationId;

    public final String groupName;
    public final String groupName2;
    public String chatTitle;
    public String chatId2;
    public Custom2btnDialog dialog;

    public final float maxBubbleWidth;
    public final float smallCardHeight;
    public final float avatarSize;

    /**
     * Hashtable is synchronized, so timers can be added or removed from timer threads without
     * extra locking.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();

    public List<QfMessage> messages = new ArrayList<>();

    /**
     * Binds a sent text row. Every failure is caught and only printed, so a cast error or a null
     * text leaves the recycled row showing whatever it held before.
     */
    public final void bindTextMessage(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            final SentMessageViewHolder textHolder = (SentMessageViewHolder) holder;
            bindTimeLabel2(textHolder.timeView, position);
            bindSelfAvatar(textHolder.avatarView);
            bindSenderName(textHolder.nicknameView, textHolder.nameTypeView, message);
            showRead(position, textHolder.readView, textHolder.statusView);

            // message
            String content = ((QfTextMessageContent) message.getContentObject()).getMessageText();

            SpannableStringBuilder spannable;
            // The resource strings are used as regular expressions, and String.matches needs the
            // whole text to match, not just part of it. The replace that follows treats the same
            // string literally, so a pattern holding regex metacharacters can match here without
            // being replaced.
            if (content.matches(context.getResources().getString(R.string.chat_file))) {
                content = content.replace(context.getResources().getString(R.string.chat_file), context.getResources().getString(R.string.replace_chat_error));
                spannable = SmileUtils.getSmiledText(context, content);
            } else if (content.matches(context.getResources().getString(R.string.chat_map))) {
                content = content.replace(context.getResources().getString(R.string.chat_map), context.getResources().getString(R.string.replace_chat_error));
                spannable = SmileUtils.getSmiledText(context, content);
            } else if (content.matches(context.getResources().getString(R.string.chat_picture))) {
                content = content.replace(context.getResources().getString(R.string.chat_picture), context.getResources().getString(R.string.replace_chat_error));
                spannable = SmileUtils.getSmiledText(context, content);
            } else if (content.matches(context.getResources().getString(R.string.chat_voice))) {
                content = content.replace(context.getResources().getString(R.string.chat_voice), context.getResources().getString(R.string.replace_chat_error));
                spannable = SmileUtils.getSmiledText(context, content);
            } else if (content.matches(context.getResources().getString(R.string.chat_video))) {
                content = content.replace(context.getResources().getString(R.string.chat_video), context.getResources().getString(R.string.replace_chat_error));
                spannable = SmileUtils.getSmiledText(context, content);
            } else if (MessageLimitChecker.isLimited(message)) {
                String limitedStr = message.getStringExt("limitedStr");
                // An empty or missing "limitedStr" extra falls back to the fixed Chinese notice.
                if (TextUtils.isEmpty(limitedStr)) {
                    limitedStr = "暂不支持此类型消息";
                }
                spannable = SmileUtils.getSmiledText(context, limitedStr);
            } else {
                // Only ordinary text gets the overload that takes the target view and a link
                // color. The placeholder and limited branches above go through the plain overload.
                spannable = SmileUtils.getSmiledText(context, content, textHolder.contentView, R.color.color_b0edff);
            }

            textHolder.contentView.setText(spannable, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is needed for clickable spans in the text to respond to taps.
            textHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            textHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The menu type 1 here and 4 in the video row tell showLongClickMenu which
                    // kind of message was pressed. The listener returns true so the press is
                    // consumed and no normal click fires after it.
                    showLongClickMenu(ChatActivityAdapter.this, textHolder.contentView, null, 1, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Thin wrapper over bindTimeLabel, used by every row binder so they share one entry point.
     */
    public final void bindTimeLabel2(TextView time, int position) {
        bindTimeLabel(time, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QfMessage message = messages.get(position);
        if (holder instanceof SentMessageViewHolder) {
            bindTextMessage(holder,position,message);
        } else if (holder instanceof ReceivedTextHolder) {
            bindReceivedTextHolder(holder, position, message);
            // Only received kinds are marked read when bound, and so only once they scroll into
            // view. Sent kinds and notices are never marked here.
            markMessageRead(message);
        } else if (holder instanceof SentPictureViewHolder) {
            bindSentPicture(holder, position, message);
        } else if (holder instanceof ImageViewHolder) {
            bindImageMessage(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentVoiceViewHolder) {
            bindSentVoice(holder, position, message);
        } else if (holder instanceof ItemVoice_ReceivedViewHolder) {
            // Received voice, received video and received share-avatar rows are not marked read at
            // bind time, unlike the other received rows.
            bindReceivedVoice(holder, position, message);
        } else if (holder instanceof SentVideoViewHolder) {
            bindSentVideo(holder, position, message);
        } else if (holder instanceof ReceivedVideoViewHolder) {
            bindVideoMessage(holder, position, message);
        } else if (holder instanceof SentLocationViewHolder) {
            bindSentLocation(holder, position, message);
        } else if (holder instanceof ReceivedLocationViewHolder) {
            bindReceivedLocation(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof RecallHolder) {
            bindRecall(holder, position, message);
        } else if (holder instanceof ReceivedRedPacketViewHolder) {
            bindRedPacket(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentRedPacketViewHolder) {
            bindRedPacketOther(holder, position, message);
        } else if (holder instanceof ReceivedPictureViewHolder) {
            bindSayHiReceived(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SayHiSentViewHolder) {
            bindSayHiSent(holder, position, message);
        } else if (holder instanceof SentProfileCompactViewHolder) {
            bindEncounter(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentPairViewHolder) {
            bindEncounterSelf(holder, position, message);
        } else if (holder instanceof GroupNoticeViewHolder) {
            bindGroupNotice(holder, position, message);
        } else if (holder instanceof GroupNoticeViewHolder2) {
            bindSystemMessage(holder, position, message);
        } else if (holder instanceof CardViewHolder) {
            bindCard(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof CardViewHolder2) {
            bindCardMessage(holder, position, message);
        } else if (holder instanceof ReceivedShareViewHolder) {
            bindShareTextHolder(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentShareViewHolder) {
            bindShareAvatarHolder(holder, position, message);
        } else if (holder instanceof ReceivedShareUserViewHolder) {
            bindNameCardHolder(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentShareUserViewHolder) {
            bindNameCardSentHolder(holder, position, message);
        } else if (holder instanceof SentTextViewHolder) {
            bindLocalClassify(holder, position, message);
        } else if (holder instanceof ReceivedClassifyViewHolder) {
            bindReceivedClassify(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentClassifyViewHolder) {
            bindSentClassify(holder, position, message);

          //模板推送
        } else if (holder instanceof TemplateViewHolder) {
            bindServicePushHolder(holder, position, message);
          //混合推送
        } else if (holder instanceof MixedPushViewHolder) {
            bindServicePush(holder, position, message);
          //关键字自动回复
        } else if (holder instanceof KeywordReplyViewHolder) {
            bindKeywordReply(holder, position, message);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unmatched view type returns null, and RecyclerView fails on a null holder. Every type
        // produced by the item-type logic needs a case here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_RECEIVED_MESSAGE:
            // Type 35 reuses the received-text layout and holder, so it binds exactly like
            // VIEW_TYPE_RECEIVED_MESSAGE.
            case 35:
                holder = new ReceivedTextHolder(inflater.inflate(R.layout.row_received_message, parent, false));
                break;
            case VIEW_TYPE_SENT_MESSAGE:
                holder = new SentMessageViewHolder(inflater.inflate(R.layout.row_sent_message, parent, false));
                break;
            case VIEW_TYPE_SENT_PICTURE:
                holder = new SentPictureViewHolder(inflater.inflate(R.layout.row_sent_picture, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_PICTURE:
            // Type 36 shares the received-picture layout and holder in the same way.
            case 36:
                holder = new ImageViewHolder(inflater.inflate(R.layout.row_received_picture, parent, false));
                break;
            case VIEW_TYPE_SENT_LOCATION:
                holder = new SentLocationViewHolder(inflater.inflate(R.layout.row_sent_location, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_LOCATION:
                holder = new ReceivedLocationViewHolder(inflater.inflate(R.layout.row_received_location, parent, false));
                break;
            case VIEW_TYPE_SENT_VOICE:
                holder = new SentVoiceViewHolder(inflater.inflate(R.layout.row_sent_voice, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_VOICE:
                holder = new ItemVoice_ReceivedViewHolder(inflater.inflate(R.layout.row_received_voice, parent, false));
                break;
            case VIEW_TYPE_SENT_VIDEO:
                holder = new SentVideoViewHolder(inflater.inflate(R.layout.row_sent_video, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_VIDEO:
                holder = new ReceivedVideoViewHolder(inflater.inflate(R.layout.row_received_video, parent, false));
                break;
            case VIEW_TYPE_SENT_FILE:
                holder = new SentFileViewHolder(inflater.inflate(R.layout.row_sent_file, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_FILE:
                holder = new ReceivedFileViewHolder(inflater.inflate(R.layout.row_received_file, parent, false));
                break;
            case VIEW_TYPE_SENT_VOICE_CALL:
                holder = new SentVoiceCallViewHolder(inflater.inflate(R.layout.row_sent_voice_call, parent, false));
                break;
            // Types 13 and 14 have no named constant but complete the call range between
            // VIEW_TYPE_SENT_VOICE_CALL (12) and VIEW_TYPE_RECEIVED_VIDEO_CALL (15).
            case 13:
                holder = new ReceivedVoiceCallViewHolder(inflater.inflate(R.layout.row_received_voice_call, parent, false));
                break;
            case 14:
                holder = new SentVideoCallViewHolder(inflater.inflate(R.layout.row_sent_video_call, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_VIDEO_CALL:
                holder = new ReceivedVideoCallViewHolder(inflater.inflate(R.layout.row_received_video_call, parent, false));
                break;
            // The names of the pair, greet and gift holders do not follow the received/sent naming
            // of the layouts they inflate. onBindViewHolder relies on these exact holder classes,
            // so both sides must change together.
            case VIEW_TYPE_RECEIVED_CMD_PAIR:
                holder = new SentProfileCompactViewHolder(inflater.inflate(R.layout.row_received_cmd_pair, parent, false));
                break;
            case VIEW_TYPE_SENT_CMD_PAIR:
                holder = new SentPairViewHolder(inflater.inflate(R.layout.row_sent_cmd_pair, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_CMD_GREET:
                holder = new ReceivedPictureViewHolder(inflater.inflate(R.layout.row_received_cmd_greet, parent, false));
                break;
            case VIEW_TYPE_SENT_CMD_GREET:
                holder = new SayHiSentViewHolder(inflater.inflate(R.layout.row_sent_cmd_greet, parent, false));
                break;
            case VIEW_TYPE_GROUP_HINT:
                holder = new GroupNoticeViewHolder(inflater.inflate(R.layout.row_group_hint, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_GIFT:
                holder = new CardViewHolder(inflater.inflate(R.layout.row_received_gift, parent, false));
                break;
            case VIEW_TYPE_SENT_GIFT:
                holder = new CardViewHolder2(inflater.inflate(R.layout.row_sent_gift, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_PACKET:
                holder = new ReceivedRedPacketViewHolder(inflater.inflate(R.layout.row_received_packet, parent, false));
                break;
            case VIEW_TYPE_SENT_PACKET:
                holder = new SentRedPacketViewHolder(inflater.inflate(R.layout.row_sent_packet, parent, false));
                break;
            case VIEW_TYPE_HINT_RED_PACKET:
                holder = new GroupNoticeViewHolder2(inflater.inflate(R.layout.row_hint_red_packet, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_CHAT_SHARE:
                holder = new ReceivedShareViewHolder(inflater.inflate(R.layout.row_received_chat_share, parent, false));
                break;
            case VIEW_TYPE_SENT_CHAT_SHARE:
                holder = new SentShareViewHolder(inflater.inflate(R.layout.row_sent_chat_share, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_CHAT_SHARE_USER:
                holder = new ReceivedShareUserViewHolder(inflater.inflate(R.layout.row_received_chat_share_user, parent, false));
                break;
            case VIEW_TYPE_SENT_CHAT_SHARE_USER:
                holder = new SentShareUserViewHolder(inflater.inflate(R.layout.row_sent_chat_share_user, parent, false));
                break;
            case VIEW_TYPE_SENT_CLASSIFY:
                holder = new SentClassifyViewHolder(inflater.inflate(R.layout.row_send_classify_item, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_CLASSIFY:
                holder = new ReceivedClassifyViewHolder(inflater.inflate(R.layout.row_recv_classify_item, parent, false));
                break;
            // Types 34 and 37–40 are plain literals. Their values must agree with whatever assigns
            // item view types, since this switch is the only mapping shown.
            case 34:
                holder = new SentTextViewHolder(inflater.inflate(R.layout.raw_local_classify_info, parent, false));
                break;
            case 37:
                holder = new TemplateViewHolder(inflater.inflate(R.layout.row_push_template, parent, false));
                break;
            case 38:
                holder = new MixedPushViewHolder(inflater.inflate(R.layout.row_mixed_push, parent, false));
                break;
            case 39:
                holder = new KeywordReplyViewHolder(inflater.inflate(R.layout.row_keyword_reply, parent, false));
                break;
            case 40:
                holder = new RecallHolder(inflater.inflate(R.layout.row_recall, parent, false));
                break;
                
        }
        return holder;
    }
    
    

    /**
     * Loads the sender avatar and wires its click and long-click listeners. A missing
     * "from_avatar" extra falls back to chatId parsed as a Uri. The "" + prefix turns a null value
     * into the text "null" rather than passing null to Uri.parse.
     */
    public final void bindAvatar(final QfMessage message, ImageView avatarView) {
        String cacheAvatarUrl = message.getStringExt("from_avatar");
        if (TextUtils.isEmpty(cacheAvatarUrl)) {
            ImageLoadUtil.INSTANCE.loadImage(avatarView, Uri.parse("" + chatId));
        } else {
            ImageLoadUtil.INSTANCE.loadImage(avatarView, Uri.parse("" + cacheAvatarUrl));
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative service id means an ordinary user chat, which opens the sender's home
                // page. Zero or above opens the service detail page for that id instead.
                if (getServiceId(ChatActivityAdapter.this) < 0) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", message.getStringExt("from_uid"));
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), ServiceDetailActivity.class);
                    intent.putExtra("service_id", getServiceId(ChatActivityAdapter.this));
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            }
        });

        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press on the avatar does nothing for chat type 1. It still returns true, so
                // the press is consumed in every case.
                if (message.getChat_type() != 1) {
                    String nickName = message.getStringExt("from_nickname");
                    String uid = message.getStringExt("from_uid");
                    // The listener is optional, so a null listener makes the long-press a silent
                    // no-op.
                    if (getChatItemListener(ChatActivityAdapter.this) != null) {
                        getChatItemListener(ChatActivityAdapter.this).onAvatarLongClick(uid, nickName);
                    }
                }
                return true;
            }
        });
    }
    
    


    /**
     * Binds a received video row. The cover image is always shown and contentLayout is always
     * hidden, whatever local_path or local_cover hold.
     */
    public final void bindVideoMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage galaxMessage) {
        final ReceivedVideoViewHolder videoHolder = (ReceivedVideoViewHolder) holder;
        bindTimeLabel2(videoHolder.timeView, position);
        bindAvatar(galaxMessage, videoHolder.avatarView);
        bindFromNickname(galaxMessage, videoHolder.nameView);
        videoHolder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, videoHolder.contentLayout, null, 4, position);
                return true;
            }
        });
        final QfVideoMessageContent content = (QfVideoMessageContent) galaxMessage.getContentObject();
        String local_path = content.getLocal_path();
        String local_cover = content.getLocal_cover();

        final String url = content.getUrl();
        final String cover = content.getCover();
        // The length is a float and is cast to int before formatting, so fractional seconds are
        // dropped: 12.9 shows as 12.
        float videoLength = content.getLength();
        long videoSize = content.getSize();
        // Length and size text are set only when positive, so zero or negative values never reach
        // the formatters.
        if (videoLength > 0) {
            String length = DurationFormatter.formatDuration((int) videoLength);
            videoHolder.lengthView.setText("" + length);
        }
        if (videoSize > 0) {
            String size = FileSizeFormatter.formatSize(videoSize);
            videoHolder.sizeView.setText(size);
        }
        videoHolder.contentLayout.setVisibility(View.GONE);
        videoHolder.coverImage.setVisibility(View.VISIBLE);
        // The remote cover URL is used even when a local cover exists. The same placeholder
        // drawable serves as both placeholder and error image.
        Uri coverUri = Uri.parse(cover);
        HeaderProvider.INSTANCE.load(videoHolder.coverImage, coverUri, ImageLoadOptions.Companion.placeholder(placeholderDrawable)
                .error(placeholderDrawable).mode(3).build());

        videoHolder.coverImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The video plays from the remote url, with long-press dialogs off and looping
                // left on. The message is marked opened just before the player starts.
                Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                intent.putExtra("video_path", url);
                intent.putExtra("show_long_click_dialog", false);
                intent.putExtra("cover_url", cover);
                intent.putExtra("width", content.getWidth());
                intent.putExtra("height", content.getHeight());
                intent.putExtra("no_loop", false);
                markMessageOpened(ChatActivityAdapter.this, galaxMessage);
                getActivity(ChatActivityAdapter.this).startActivity(intent);
            }
        });
    }
    

    /**
     * This holder is an inner (non-static) class, unlike the others, so each instance keeps a
     * reference to its enclosing adapter.
     */
    public class RecallHolder extends BaseView {
        public TextView timeView;
        public TextView recallView;

        public RecallHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            recallView = itemView.findViewById(R.id.tv_recall);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView; //timeStampTextView
        public TextView nameView; //nameTextView
        public ImageView avatarView; //avatarImage
        public ImageView pictureImage; //pictureImage
        public ProgressBar progressBar;
        public TextView percentageText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            pictureImage = itemView.findViewById(R.id.iv_receive_Picture);
            progressBar = itemView.findViewById(R.id.progressBar);
            percentageText = itemView.findViewById(R.id.percentage);
        }
    }

    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp; //timestamp
        public TextView receiveName;
        public ImageView userHead;
        public TextView locationText;
        public RelativeLayout locationLayout; //rel_location

        public ReceivedLocationViewHolder(View view) {
            super(view);
            receiveName = view.findViewById(R.id.tv_receive_name);
            timestamp = view.findViewById(R.id.timestamp);
            userHead = view.findViewById(R.id.iv_userhead);
            locationText = view.findViewById(R.id.tv_location);
            locationLayout = view.findViewById(R.id.rel_location);
        }
    }

    public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView; //timestamp
        public ImageView avatarView;
        public ImageView classifyImage;
        public TextView contentView;
        public LinearLayout classifyLayout;

        public ReceivedClassifyViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.timestamp);
            avatarView = view.findViewById(R.id.iv_userhead);
            classifyImage = view.findViewById(R.id.sdv_classify);
            contentView = view.findViewById(R.id.tv_content);
            classifyLayout = view.findViewById(R.id.row_recv_classify);
        }
    }

    public static class GroupNoticeViewHolder2 extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView groupNoticeText;

        public GroupNoticeViewHolder2(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            groupNoticeText = view.findViewById(R.id.tv_group_notice);
        }
    }
}
