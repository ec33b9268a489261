/*
 * Shows one chat conversation as a RecyclerView list. The uiHandler's reloadMessages pulls the
 * message list from the QfConversation, sorts it by send time, rebuilds the picture gallery and
 * the list of unheard voice clips, then calls notifyDataSetChanged. RecyclerView then calls
 * getItemViewType, which maps each QfMessage to a row number from its type, direction and extras.
 * onCreateViewHolder inflates the holder for that number, and onBindViewHolder picks a bind method
 * by holder class. The bind methods share bindTimeLabel, bindAvatar, bindMessageHeader and
 * bindSendProgress, and they all read the shared messages list by adapter position, so that list
 * must be the one the rows were laid out from. Row actions go through showMessagePopup (copy,
 * save, recall, delete), resendMessage for failed sends, and messages posted to uiHandler (0
 * reload, 1 scroll to the end, 2 scroll to arg1) and to the activity's handler.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.MessageManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushImageEntity;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.DensityUtils;
import app.config.ImageLoadOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.duohuo.magapp.hq0564lt.activity.Chat.ChatActivity;
import net.duohuo.magapp.hq0564lt.activity.My.PersonHomeActivity;
import net.duohuo.magapp.hq0564lt.activity.photo.PhotoSeeAndSaveChatActivity;
import net.duohuo.magapp.hq0564lt.util.UrlJumper;
import org.json.JSONException;
import org.json.JSONObject;
import appdata.AppDataHolder;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.wangjing.utilslibrary.StringUtils;
import net.duohuo.magapp.hq0564lt.R;
import app.image.ImageUrlBuilder;
import user.UserInfoManager;
import android.content.ClipData;
import android.graphics.BitmapFactory;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;
import com.qianfanyun.base.entity.event.chat.SendClassifyEvent;
import com.qianfanyun.base.entity.packet.SendPacketEntity;
import com.qianfanyun.base.util.RedPacketUtil;
import com.wangjing.utilslibrary.ClickUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.bumptech.glide.request.target.Target;
import java.io.File;
import net.duohuo.magapp.hq0564lt.MyApplication;
import net.duohuo.magapp.hq0564lt.util.LatLng;
import app.image.ImageLoader;
import app.route.AppNavigator;
import net.duohuo.magapp.hq0564lt.util.UriUtils;
import com.bumptech.glide.load.MultiTransformation;
import imdb.MessageDbHelper;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import androidx.annotation.NonNull;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;
import com.qianfanyun.base.util.ImageSaveUtils;
import com.qianfanyun.base.util.SpanUtils;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import net.duohuo.magapp.hq0564lt.entity.chat.ChatAdminDirectEntity;
import net.duohuo.magapp.hq0564lt.util.SmileUtils;
import net.duohuo.magapp.hq0564lt.util.TimeFormatter;
import org.json.JSONArray;
import chatconfig.ChatConfig;
import timeutil.DurationFormatter;
import android.text.method.LinkMovementMethod;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;
import com.qianfanyun.base.entity.chat.ServicePushTextEntity;
import com.qianfanyun.base.util.LinkSpanUtils;
import com.wangjing.utilslibrary.ResUtils;
import limit.MessageLimitChecker;
import android.view.ViewGroup;
import net.duohuo.magapp.hq0564lt.activity.Chat.ServiceDetailActivity;
import net.duohuo.magapp.hq0564lt.activity.Pai.VideoPlayActivity;
import sizeformat.FileSizeFormatter;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import androidx.core.content.ContextCompat;
import app.image.ImagePaths;
import widget.ProgressDialogUtils;
import com.wangjing.utilslibrary.video.VideoUtils;
import config.AppConstants;
import org.jetbrains.annotations.NotNull;
import download.DownloadListener;
import download.FileDownloader;
import okhttp3.Call;
import net.duohuo.magapp.hq0564lt.wedgit.MaxWidthRecyclerView;
import android.widget.Button;
import net.duohuo.magapp.hq0564lt.wedgit.FullyLinearLayoutManager;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import callback.ResultCallback;


/**
 * The adapter position is what ties the methods together. getItemViewType, onBindViewHolder,
 * bindTimeLabel, updateSendProgress, showRead, showMessagePopup and resendMessage all call
 * messages.get(position), and the delete action removes by that same position from the
 * conversation's list. Many public int constants below share the same values, so the number
 * getItemViewType returns decides the holder, not the name of the constant used.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final String TAG = "ChatActivityAdapter";
  public static final int ITEM_TYPE_0 = 0;
  public static final int ITEM_TYPE_1 = 1;
  public static final int ITEM_TYPE_2 = 2;
  public static final int ITEM_TYPE_3 = 3;
  public static final int ITEM_TYPE_4 = 4;
  public static final int ITEM_TYPE_5 = 5;
  public static final int ITEM_TYPE_6 = 6;
  public static final int ITEM_TYPE_7 = 7;
  public static final int ITEM_TYPE_8 = 8;
  public static final int ITEM_TYPE_9 = 9;
  public static final int ITEM_TYPE_10 = 10;
  public static final int ITEM_TYPE_11 = 11;
  public static final int ITEM_TYPE_12 = 12;
  public static final int ITEM_TYPE_13 = 13;
  public static final int ITEM_TYPE_14 = 14;
  public static final int ITEM_TYPE_15 = 15;
  public static final int ITEM_TYPE_16 = 16;
  public static final int ITEM_TYPE_17 = 17;
  public static final int ITEM_TYPE_18 = 18;
  public static final int ITEM_TYPE_19 = 19;
  public static final int ITEM_TYPE_20 = 20;
  public static final int ITEM_TYPE_21 = 21;
  public static final int ITEM_TYPE_22 = 22;
  public static final int ITEM_TYPE_23 = 23;
  public static final int ITEM_TYPE_24 = 24;
  public static final int ITEM_TYPE_25 = 25;
  public static final int ITEM_TYPE_26 = 26;
  public static final int ITEM_TYPE_27 = 27;
  public static final int ITEM_TYPE_28 = 28;
  public static final int ITEM_TYPE_29 = 29;
  public static final int ITEM_TYPE_30 = 30;
  public static final int ITEM_TYPE_31 = 31;
  public static final int ITEM_TYPE_32 = 32;
  public static final int ITEM_TYPE_33 = 33;
  public static final int ITEM_TYPE_34 = 34;
  public static final int ITEM_TYPE_35 = 35;
  public static final int ITEM_TYPE_36 = 36;
  public static final int ITEM_TYPE_37 = 37;
  public static final int ITEM_TYPE_38 = 38;
  public static final int ITEM_TYPE_39 = 39;
  public static final int ITEM_TYPE_40 = 40;
  public static final int ACTION_TYPE_0 = 0;
  public static final int ACTION_TYPE_1 = 1;
  public static final int ACTION_TYPE_2 = 2;
  public String chatTitle; // 聊天名称
  /**
   * reloadMessages builds a new list here on every reload. It holds the received voice messages
   * (type 3, direct 0) whose content is not yet marked listened, in the sorted row order. It stays
   * null until the first reload has run.
   */
  public List<QfMessage> unlistenedVoiceMessages;
  public final Map<String, Timer> timers = new Hashtable<String, Timer>();
  public final List<String> loadedIds = new ArrayList<String>();
  /**
   * The picture gallery, built by reloadMessages in row order. Each picture message stores its
   * index into this list with setImagePosition, and openImagePreview opens the whole list at that
   * index. A sent picture that is still uploading adds its local path here, not its remote URL.
   */
  public final List<String> imageUrls = new ArrayList<String>();

  public final LayoutInflater inflater;
  public final MessageManager.SendCallback sendCallback;
  public final ClipboardManager clipboardManager;
  public final String conversationId;
  /**
   * The voice player shared with the activity through getVoicePlayer and setAudioPlayer.
   * Separately, each voice row installs its own ChatVoicePlayer as the click listener and passes
   * this adapter in.
   */
  public ChatVoicePlayer audioPlayer = null;
  /**
   * hasTarget only reports whether this has been set. No method shown here assigns it.
   */
  public String targetId;
  public final String peerUid;
  public final QfConversation conversation;
  public final String chatKey;
  public final Context context;
  /**
   * Receives avatar long-clicks from bindAvatar in chats that are not one-to-one. It is set
   * through setItemClickListener and may stay null, in which case the long-click is consumed and
   * nothing else happens.
   */
  public ItemClickListener chatListener;
  public final Activity activity;
  public final Handler handler;
  /**
   * The base picture edge in pixels: 145 dp converted for the screen density. At a density of 2 it
   * is 290 px. cardWidth, cardHeight and the two smaller bounds below are all fixed multiples of
   * it.
   */
  public final float avatarSize;
  public final float cardWidth;
  public final float cardHeight; // 卡片消息高度
  public Custom2btnDialog dialog;
  /**
   * maxBubbleWidth is cardWidth / 2.5 and smallCardHeight is cardHeight / 2.5. scaleImageSize uses
   * maxBubbleWidth as the smallest height of a very wide picture and smallCardHeight as the
   * smallest width of a very tall one. At density 2 they come to about 126.9 px and 145 px.
   */
  public final float maxBubbleWidth, smallCardHeight;
  /**
   * Created by the first video download and reused for later ones. downloadVideo resets its text
   * to 0% before each download.
   */
  public ProgressDialog progressDialog;
  public int currentPosition = -1;
  public boolean isActive = false;
  public Map<String, ReceivedVoiceViewHolder> voiceHoldersByMsgId = new HashMap<>();
  public Map<String, ReceivedVoiceViewHolder> pendingVoiceHolders = new HashMap<>();
  public List<QfMessage> messageList = new ArrayList<>();
  public final Drawable cornerDrawable = AppContextHolder.getContext()
          .getDrawable(net.duohuo.magapp.hq0564lt.R.drawable.corner_3_c3c3c3);
  /**
   * A fully transparent placeholder for greeting pictures, so nothing shows in the picture area
   * until the image arrives.
   */
  public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));


  // 适配器构造器：持有会话、发送回调和尺寸常量。
  public ChatActivityAdapter(Context context, String conversationId,
                             String peerUid, String toUserName, String toUserAvatar, String myAvatar,
                             int conversationType, String chatKey, Handler handler, MessageManager.SendCallback sendCallback) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    // The context must be an Activity, or this cast throws ClassCastException. The adapter uses
    // activity for runOnUiThread in its send and download callbacks, for isDestroyed in
    // reloadMessages, and to start the video player.
    this.activity=(Activity)context;
    this.conversationId = conversationId;
    this.peerUid = peerUid;
    this.handler=handler;
    this.chatKey = chatKey;
    // Can be null when ConversationManager has no conversation for this id and type.
    // reloadMessages then skips loading and keeps whatever messages already holds.
    this.conversation = ConversationManager.INSTANCE.getConversation(conversationId, conversationType);
    if (conversation != null) {
      // Opening the adapter marks every message of the conversation read for the current user.
      // reloadMessages repeats this on each reload while the activity is not destroyed.
      conversation.markAllMessageRead(UserInfoManager.getInstance().getUserId());
    }
    this.sendCallback = sendCallback;

    // Used by the copy entry of showMessagePopup, whose handler checks it for null before writing
    // the clip.
    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // Worked sizes at density 2: avatarSize = 290 px, cardWidth = 290 × 1.094 ≈ 317.3 px,
    // cardHeight = 290 × 1.25 = 362.5 px, maxBubbleWidth = 317.3 / 2.5 ≈ 126.9 px and
    // smallCardHeight = 362.5 / 2.5 = 145 px.
    avatarSize = DensityUtils.dp2px(context, 145.0f);
    cardWidth = avatarSize * 1.094f;
    cardHeight = avatarSize * 1.25f;
    maxBubbleWidth = cardWidth / 2.5f;
    smallCardHeight = cardHeight / 2.5f;
    // handleRedPacket's own and peer identities, and the picture bounds
    this.myAvatar = myAvatar;
    this.toUserAvatar = toUserAvatar;
    this.toUserName = toUserName;
    // These four copies must come after the sizes above, because they read those fields. maxWidth
    // and maxHeight take cardWidth and cardHeight, minWidth takes smallCardHeight, and minHeight
    // takes maxBubbleWidth.
    maxWidth = cardWidth;
    maxHeight = cardHeight;
    minWidth = smallCardHeight;
    minHeight = maxBubbleWidth;

  }

  /**
   * Callbacks to the chat screen. bindAvatar's long-click handler calls onAvatarLongClick with the
   * sender's from_uid and from_nickname extras, and only for messages whose chat type is not 1.
   */
  public interface ItemClickListener{
    void onDataSelected(String message,String data);
    void onAvatarLongClick(String uid, String nickName);
  }



  /**
   * Holder for a received classify row (row type 33). bindReceivedClassify fills its text, picture
   * and click target from the classify_info extra.
   */
  public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView timeView;
    public ImageView classifyImage;
    public TextView contentView;
    public LinearLayout classifyLayout;

    public ReceivedClassifyViewHolder(View itemView) {
      super(itemView);
      timeView = itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.timestamp);
      avatarView = itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.iv_userhead);
      classifyImage = itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.sdv_classify);
      contentView =itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_content);
      classifyLayout = itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.row_recv_classify);

    }
  }

  /**
   * Receives the text of a tapped keyword reply. bindKeywordReply connects the nested reply list
   * to it through dispatchText.
   */
  public interface MessageActionListener {
    void onMessageAction(String action);
  }

  public MessageActionListener actionHandler;     // 消息操作监听器

  /**
   * Forwards a keyword reply's text to actionHandler. With no listener set, the tap is dropped
   * without any other effect.
   */
  private void dispatchText(String text){
    if (actionHandler != null) {
      actionHandler.onMessageAction(text);
    }
  }
  /**
   * Returns whatever player was last set with setAudioPlayer. It is null until then.
   */
  public ChatVoicePlayer getVoicePlayer() {
    return audioPlayer;
  }



  // 显示发送者昵称，单聊时隐藏
  public final void bindFromNickname(QfMessage message, TextView view) {
    // Chat type 1 is the one-to-one chat (handleRedPacket sends it as the chat target type, not
    // the group one), so every row has the same sender and the name line is removed. Any other
    // chat type shows the from_nickname extra.
    if (message != null && message.getChat_type() == 1) {
      view.setVisibility(View.GONE);
      return;
    }
    // A null message leaves the view's visibility and text unchanged.
    if (message != null) {
      view.setVisibility(View.VISIBLE);
      view.setText(message.getStringExt("from_nickname"));
    }
  }

  public final boolean isCurrentMode() {
    return AppDataHolder.getInstance().getMode() == 1; // 是否当前模式
  }

  /**
   * True once targetId is non-null. An empty string still counts as a target.
   */
  public boolean hasTarget() {
    return targetId != null; // 是否有目标
  }

  /**
   * Opens PhotoSeeAndSaveChatActivity on the whole imageUrls list, starting at the index
   * reloadMessages stored on the message with setImagePosition. Nothing opens when the gallery is
   * empty or the stored index is negative. Example: with pictures A, B and C in the chat, tapping
   * B opens a three-item gallery at index 1.
   */
  public final void openImagePreview(String url,QfMessage message){
    if (imageUrls.size() > 0 && message.getImagePosition() >= 0) {
      List<PhotoPreviewEntity> photoUrls = new ArrayList<PhotoPreviewEntity>();
      // Each URL is wrapped in its own PhotoPreviewEntity in gallery order, so the stored index
      // still points at the right entry.
      for (int i = 0; i < imageUrls.size(); i++) {
        PhotoPreviewEntity photoPreviewEntity = new PhotoPreviewEntity();
        photoPreviewEntity.src = imageUrls.get(i);
        photoUrls.add(photoPreviewEntity);
      }
      if (photoUrls.size() > 0){
        PhotoSeeAndSaveChatActivity.navToActivity(context, photoUrls, message.getImagePosition(),true);
      }
    }
  }

  /**
   * Reports a read receipt only for one-to-one messages whose status is not already 2. Status 2 is
   * the value updateSendStatusViews shows as acknowledged.
   */
  public final void markMessageRead(QfMessage message) {
    if (message != null && message.getStatus() != 2 && message.getChat_type() == 1) {
      MessageManager.Companion.markRead(message);
    }
  }
  /**
   * Bind methods call this to set the read marks. It only delegates to updateSendStatusViews, and
   * either view may be null.
   */
  public final void bindMessageHeader(@Nullable TextView ackView, @Nullable TextView deliveredView, QfMessage message) {
    updateSendStatusViews(ackView, deliveredView, message);
  }

  /**
   * Coalesces refreshes. If a reload (what 0) is already waiting on uiHandler, another request
   * adds nothing. A burst of send callbacks from bindSentVoice therefore produces one reload, not
   * one per callback.
   */
  public void requestRefresh() {
    if (uiHandler.hasMessages(0)) {
      return;
    }
    Message m = uiHandler.obtainMessage(0);
    uiHandler.sendMessage(m);
  }

  /**
   * 绑定分类接收消息
   */
  public final void bindReceivedClassify(final RecyclerView.ViewHolder viewHolder, final int position, final QfMessage message) {
    // The whole bind, including the cast, sits inside a catch-all. A malformed row is logged and
    // left partly bound instead of stopping the list.
    try {
      ReceivedClassifyViewHolder holder = (ReceivedClassifyViewHolder) viewHolder;
      bindTimeLabel(holder.timeView, position);
      bindAvatar(message, holder.avatarView);
      try {
        // mJsonObject stays null when there is no classify_info extra. Then the text, the picture
        // and the click listener are not touched, and the holder keeps the values of the row it
        // showed before.
        JSONObject mJsonObject = null;
        if (message.containsKey("classify_info") ) {
          mJsonObject = message.getJsonObjectExt("classify_info");
        }
        if (mJsonObject != null){
          // Each field defaults to empty text when its key is absent, so a partial classify_info
          // still binds.
          String classify_info_content = "" , classify_info_image= "" , classify_info_direct ="";
          if (mJsonObject.has("classify_info_content")) classify_info_content = mJsonObject.getString("classify_info_content");
          if (mJsonObject.has("classify_info_image")) classify_info_image = mJsonObject.getString("classify_info_image");
          if (mJsonObject.has("classify_info_direct")) classify_info_direct = mJsonObject.getString("classify_info_direct");
          holder.contentView.setText(classify_info_content);

          // With no picture URL, the bundled no-image picture is shown instead of an empty view.
          if (!TextUtils.isEmpty(classify_info_image)) {
            ImageLoader.INSTANCE.loadUrlWithOptions(
                    holder.classifyImage,
                    classify_info_image,
                    ImageLoadOptions.Companion.newBuilder()
                            .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .build());
          }else{
            ImageLoader.INSTANCE.loadResourceWithOptions(
                    holder.classifyImage ,
                    net.duohuo.magapp.hq0564lt.R.mipmap.bg_classify_noimage,
                    ImageLoadOptions.Companion.newBuilder()
                            .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .build());
          }
          // Copied into a final local so the click listener can capture it. When
          // classify_info_direct is absent, the jump target is empty text.
          String finalClassify_info_direct = classify_info_direct;
          holder.classifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              UrlJumper.jump(context, finalClassify_info_direct,false);
            }
          });

        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // Menu type 2 gives the popup a cancel entry and delete, plus recall when the current user
      // sent the message.
      holder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          showMessagePopup(holder.classifyLayout, null, 2, position);
          return true;
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Runs on the Looper of the thread that builds the adapter, because the no-argument Handler
   * constructor takes the current thread's Looper. Messages posted with the same delay are handled
   * in the order they were posted, so a reload posted before a scroll is finished before the
   * scroll runs.
   */
  public Handler uiHandler = new Handler() {

    // 重新从会话中加载消息，并整理图片地址和未听过的语音消息
    public final void reloadMessages() {
      // Any exception during the rebuild is logged, and the lists stay as far as the loop got.
      // notifyDataSetChanged runs only when the whole pass completes.
      try {
        // The gallery and voice lists are rebuilt from scratch. Picture positions are indexes into
        // imageUrls and would shift if old entries were kept.
        loadedIds.clear();
        imageUrls.clear();
        unlistenedVoiceMessages = new ArrayList<>();
        // 重新从会话中加载消息
        if (conversation != null) {
          messages = conversation.getMessageList();
          // Sorting happens before the loop, so imageUrls and every stored picture index follow
          // send time, which is also the row order.
          sortMessages(messages);
          // Read marking is skipped once the activity is destroyed, for reloads still queued when
          // the screen closes.
          if (!activity.isDestroyed()){
            conversation.markAllMessageRead(UserInfoManager.getInstance().getUserId());
          }
        }
        for (QfMessage msg : (List<QfMessage>) messages) {
          // Each type-2 message adds exactly one gallery entry, in row order.
          if (msg.getType() == 2) { // 如果是图片消息则加入至图片集合
            QfImageMessageContent content = (QfImageMessageContent) msg.getContentObject();
            // Received pictures (direct 0) and sent pictures with send status 2 use the remote
            // URL. A sent picture with any other status is shown from its local path, which
            // already exists before the upload finishes.
            if (msg.getDirect() == 0||(msg.getDirect() == 1 && msg.getSend_status()==2)) {
              imageUrls.add(content.getUrl());
            } else {
              imageUrls.add(content.getLocal_path());
            }
            // The picture's index is size − 1 right after the add. For example, the third picture
            // gets index 2.
            msg.setImagePosition(imageUrls.size() - 1);
          }
          //服务推送图片
          if (msg.getType() == 1) {
            // A text message with showType 200 carries a service-pushed image in showData, and its
            // icon joins the preview list.
            // A missing or malformed showData adds no image and does not stop the reload.
            if (msg.containsKey("showType") && msg.getIntExt("showType") == 200) {
              try {
                ServicePushImageEntity serviceImageEntity = JSON.parseObject(msg.getStringExt("showData"),ServicePushImageEntity.class);
                imageUrls.add(serviceImageEntity.getIcon());
              } catch (RuntimeException e) {
                e.printStackTrace();
              }
            }
            // This line is outside the showType check, so every type-1 message stores size − 1. A
            // service image gets its own new index. A plain text row gets the index of the last
            // gallery entry before it, or -1 when there is none yet.
            msg.setImagePosition(imageUrls.size() - 1);
          }
          // 接收到的语音消息未听过时，记入未听语音列表
          if(msg.getType() == 3 && msg.getDirect() == 0
                  && !((QfVoiceMessageContent) msg.getContentObject()).getListened()){
            // Collected in row order. Sent clips (direct 1) are never added, whatever their
            // listened flag.
            unlistenedVoiceMessages.add(msg);
          }
        }

        // Rebinds every row from the rebuilt list. Listeners created by earlier binds still hold
        // the positions and messages they captured.
        notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          reloadMessages();
          break;

        // Scrolling works only when the host is a ChatActivity, since it borrows that activity's
        // layout manager. scrollToPositionWithOffset with offset 0 aligns the last row's top with
        // the list's top edge.
        case 1:
          try {
            if (activity instanceof ChatActivity){
              LinearLayoutManager listView = ((ChatActivity) activity).getListView();
              // An empty list skips the scroll, because index size − 1 would be -1.
              if(messages.size() > 0){
                listView.scrollToPositionWithOffset(( messages.size() - 1), 0);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;

        case 2:
          try {
            // arg1 carries the target position set by refreshAndScroll or by the delete action.
            // scrollToPosition moves just far enough to bring that row into view.
            int position = msg.arg1;
            if (activity instanceof ChatActivity){
              ((ChatActivity) activity).getListView().scrollToPosition(position);

            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;

        default:
          break;
      }
    }
  };

  /**
   * 刷新并滚动到指定位置
   */
  public void refreshAndScroll(int pos) {
    // The reload is posted before the scroll, so when what 2 is handled the list has already been
    // rebuilt and pos refers to the new data. Unlike requestRefresh, this does not check for a
    // reload already waiting, so two reloads can run back to back.
    uiHandler.sendMessage(uiHandler.obtainMessage(0));
    Message m = uiHandler.obtainMessage(2);
    m.arg1 = pos;
    uiHandler.sendMessage(m);
  }

  /**
   * 绑定分类发送消息
   */
  public final void bindSentClassify(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
    // Sent classify row (type 32). It handles classify_info like bindReceivedClassify, but shows
    // the user's own avatar and adds read marks and send status.
    try {
      SentClassifyViewHolder sentClassifyViewHolder = (SentClassifyViewHolder) viewHolder;

      bindTimeLabel(sentClassifyViewHolder.timestampView, position);
      // The one-argument bindAvatar always loads myAvatar. That matches this row, which is one of
      // the current user's own messages.
      bindAvatar(sentClassifyViewHolder.avatarView);
      bindMessageHeader(sentClassifyViewHolder.ackView, sentClassifyViewHolder.deliveredView, message);
      // photoView is looked up by the msg_status id. It is the failed-send icon that
      // updateSendProgress shows and wires to resend.
      updateSendProgress(position, sentClassifyViewHolder.sendProgress, sentClassifyViewHolder.photoView);
      try {
        JSONObject mJsonObject = null;
        if (message.containsKey("classify_info") ) {
          mJsonObject = message.getJsonObjectExt("classify_info");
        }
        if (mJsonObject != null) {
          String classify_info_content = "" , classify_info_image= "" , classify_info_direct ="";
          if (mJsonObject.has("classify_info_content")) classify_info_content = mJsonObject.getString("classify_info_content");
          if (mJsonObject.has("classify_info_image")) classify_info_image = mJsonObject.getString("classify_info_image");
          if (mJsonObject.has("classify_info_direct")) classify_info_direct = mJsonObject.getString("classify_info_direct");
          sentClassifyViewHolder.classifyContent.setText(classify_info_content);

          if (!TextUtils.isEmpty(classify_info_image)) {

            ImageLoader.INSTANCE.loadUrlWithOptions(
                    sentClassifyViewHolder.classifyIcon,
                    classify_info_image,
                    ImageLoadOptions.Companion.newBuilder()
                            .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .build());
          }else{
            ImageLoader.INSTANCE.loadResourceWithOptions(
                    sentClassifyViewHolder.classifyIcon ,
                    net.duohuo.magapp.hq0564lt.R.mipmap.bg_classify_noimage,
                    ImageLoadOptions.Companion.newBuilder()
                    .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                    .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                    .build());
          }
          String finalClassify_info_direct = classify_info_direct;
          sentClassifyViewHolder.classifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              UrlJumper.jump(context, finalClassify_info_direct,false);
            }
          });
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      sentClassifyViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, PersonHomeActivity.class);
          intent.putExtra("uid", "" + UserInfoManager.getInstance().getUserId());
          context.startActivity(intent);
        }
      });
      sentClassifyViewHolder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          showMessagePopup(sentClassifyViewHolder.classifyLayout, null, 2, position);
          return true;
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /*
   * 延迟刷新并滚动到底部。
   */
  public void scheduleScroll() {
    // Removing the pending reload and scroll before posting them again coalesces repeated calls:
    // many calls within 50 ms end in one reload and one scroll. The reload still runs before the
    // scroll because it is posted first with the same delay.
    uiHandler.removeMessages(0);
    uiHandler.removeMessages(1);

    uiHandler.sendEmptyMessageDelayed(0, 50);
    uiHandler.sendEmptyMessageDelayed(1, 50);
  }

  /**
   * 绑定卡片消息
   */
  public final void bindCard(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
    // Received card row (type 23), bound into ReceivedGiftViewHolder from the card extra's icon,
    // title, desc, right, bottom, url and type fields.
    try {
    ReceivedGiftViewHolder cardHolder = (ReceivedGiftViewHolder) holder;
    bindTimeLabel(cardHolder.timeView, position);
    bindAvatar(message, cardHolder.avatarView);
    String icon = "", content = "", title = "", rightText = "", bottomText = "", targetUrl = "";
    int messageType = 0;
    try {
      // Only JSONException is caught here. Any other failure, such as a null card object, goes to
      // the outer catch and ends the whole bind at this point.
      JSONObject mJsonObject = message.getJsonObjectExt("card");
      if (mJsonObject.has("icon")) icon = mJsonObject.getString("icon");
      if (mJsonObject.has("title")) title= mJsonObject.getString("title");
      if (mJsonObject.has("desc")) content = mJsonObject.getString("desc");
      if (mJsonObject.has("right")) rightText = mJsonObject.getString("right");
      if (mJsonObject.has("bottom")) bottomText = mJsonObject.getString("bottom");
      if (mJsonObject.has("url")) targetUrl = mJsonObject.getString("url");
      // type 1 is the only value that shows the action button below. A missing type stays 0 and
      // hides it.
      if (mJsonObject.has("type")) messageType = mJsonObject.getInt("type");
    } catch (JSONException e) {
      e.printStackTrace();
    }
      ImageLoader.INSTANCE.loadUrlWithOptions(
              cardHolder.iconView,
              icon,
              ImageLoadOptions.Companion.newBuilder()
                      .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                      .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                      .build());

    cardHolder.titleView.setText(title);
    cardHolder.descView.setText(content);
    cardHolder.rightView.setText(rightText);

    // The bottom text and its divider appear and disappear together, so a card without bottom text
    // shows no extra separator line.
    if (!TextUtils.isEmpty(bottomText)) {
      cardHolder.bottomView.setVisibility(View.VISIBLE);
      cardHolder.bottomView.setText(bottomText);
      cardHolder.bottomDivider.setVisibility(View.VISIBLE);
    } else {
      cardHolder.bottomView.setVisibility(View.GONE);
      cardHolder.bottomDivider.setVisibility(View.GONE);
    }
    // The card body and the action button both jump to this same URL. An absent url gives empty
    // text as the target.
    final String fromLongUrl = targetUrl;
    cardHolder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UrlJumper.jump(context, fromLongUrl, false);

      }
    });

    if (messageType == 1) {
      cardHolder.actionContainer.setVisibility(View.VISIBLE);
      cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          UrlJumper.jump(context, fromLongUrl, false);
        }
      });
    } else {
      cardHolder.actionContainer.setVisibility(View.GONE);
    }

    cardHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        showMessagePopup(cardHolder.cardView, null, 2, position);
        return true;
      }
    });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 重发消息
   * @param message 需要重发的消息。
   * @param position 消息在列表中的位置。
   */
  public final void resendMessage(QfMessage message,int position){
    // Send status 1 is set first, so the refreshed row falls into the default branch of
    // updateSendProgress. That branch shows the spinner and hides the failed icon while the retry
    // runs.
    message.setSend_status(1);
    // Types 1 to 5 map to the text, image, voice, push and card send calls on MessageManager, each
    // using the conversation's type and the shared sendCallback. Any other type is only refreshed,
    // not sent again.
    switch (message.getType()) {
      case 1:
        MessageManager.Companion.getInstance().sendTextMessage(conversation.getType(), message, sendCallback);
        break;
      case 2:
        MessageManager.Companion.getInstance().sendImageMessage(conversation.getType(), message, sendCallback);
        break;
      case 3:
        MessageManager.Companion.getInstance().sendVoiceMessage(conversation.getType(), message, sendCallback);
        break;
      case 4:
        MessageManager.Companion.getInstance().sendPushMessage(conversation.getType(), message, sendCallback);
        break;
      case 5:
        MessageManager.Companion.getInstance().sendCardMessage(conversation.getType(), message, sendCallback);
        break;
    }
    // The reload and scroll posted here redraw the row with its new status and keep it in view.
    refreshAndScroll(position);
  }


    public static final int DEFAULT_TYPE = 0;

    /**
     * Shares the value 3 with VIEW_TYPE_RECEIVED_PICTURE. bindImageMessage compares the row type
     * against it to tell an ordinary received picture from a service-pushed one (row type 36).
     * showMessagePopup treats menu type 3 as the save-picture menu.
     */
    public static final int ITEM_TYPE_RECEIVE_IMAGE = 3;

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    /**
     * The bubble width grows with clip length: 60 dp up to 2 seconds, then 60 dp + 2 dp per second
     * up to 60, and a flat 180 dp above that. Example at density 2: 10 s gives 120 + 4 × 10 = 160
     * px. 60 s gives 120 + 240 = 360 px, the same as the 180 dp cap, so the width does not jump at
     * the boundary.
     */
    public final void setBubbleWidth(int duration, RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        int bubbleMaxWidth = DensityUtils.dp2px(context, 60);
        final int increment = DensityUtils.dp2px(context, 2);
        if (duration > 2) {
            if (duration <= 60) {
                bubbleMaxWidth += increment * duration;
            } else {
                bubbleMaxWidth = DensityUtils.dp2px(context, 180);
            }
        }
        // The existing params are changed and set back, which makes the bubble lay out again at
        // the new width.
        params.width = bubbleMaxWidth;
        relativeLayout.setLayoutParams(params);
    }

    /**
     * Sent card row (type 24). It parses the same card extra as bindCard, but the layout has no
     * action button.
     */
    public final void bindCardMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            SentGiftViewHolder holder = (SentGiftViewHolder) viewHolder;
            bindTimeLabel(holder.timeView, position);
            bindAvatar(holder.avatarView);
            // SentGiftViewHolder's userHeadView is the msg_status view, so it is passed here as
            // the failed-send icon.
            bindSendProgress(position, holder.progressBar, holder.userHeadView);

            String cardIconUrl = "";
            String cardTitle = "";
            String cardDesc = "";
            String cardRight = "";
            String cardBottom = "";
            String cardUrl = "";

            try {
                JSONObject card = message.getJsonObjectExt("card");
                if (card.has("icon"))
                    cardIconUrl = card.getString("icon");
                if (card.has("title"))
                    cardTitle = card.getString("title");
                if (card.has("desc"))
                    cardDesc = card.getString("desc");
                if (card.has("right"))
                    cardRight = card.getString("right");
                if (card.has("bottom"))
                    cardBottom = card.getString("bottom");
                if (card.has("url"))
                    cardUrl = card.getString("url");
                if (card.has("type"))
                    card.getInt("type");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ImageLoader.INSTANCE.loadUrlWithOptions(holder.iconView, cardIconUrl, ImageLoadOptions.Companion.newBuilder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
            holder.titleView.setText(cardTitle);
            holder.descView.setText(cardDesc);
            holder.rightView.setText(cardRight);
            if (!TextUtils.isEmpty(cardBottom)) {
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
                holder.bottomView.setText(cardBottom);
            } else {
                holder.bottomView.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.GONE);
            }

            // The whole card jumps to the card's url. An absent url gives empty text as the
            // target.
            final String link = cardUrl;
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlJumper.jump(context, link, false);
                }
            });

            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(holder.cardView, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindSayHiReceived(RecyclerView.ViewHolder viewHolder, int position,
                                        QfMessage message) {
        // The cast is outside the try, so a wrong holder type throws to onBindViewHolder instead
        // of being logged.
        ReceivedGreetViewHolder holder = (ReceivedGreetViewHolder) viewHolder;
        try {
            bindTimeLabel(holder.timestampView, position);
            bindAvatar(message, holder.userHeadView);
            // org.json getString throws when a key is missing. A sayHi object lacking any of its
            // five keys therefore jumps to the catch, and the labels below are not set.
            JSONObject sayHiData = message.getJsonObjectExt("sayHi");

            String age = "";
            String distance = "";
            String height = "";
            String image = "";
            String msg = "";
            // Without a sayHi object, all five values stay empty. The picture load then gets
            // whatever ImageUrlBuilder.toUrl makes of empty text.
            if (sayHiData != null) {
                age = sayHiData.getString("age");
                distance = sayHiData.getString("distance");
                height = sayHiData.getString("height");
                image = sayHiData.getString("image");
                msg = sayHiData.getString("msg");
                if (age == null) {
                    age = "";
                }
                if (distance == null) {
                    distance = "";
                }
                if (height == null) {
                    height = "";
                }
                if (image == null) {
                    image = "";
                }
                if (msg == null) {
                    msg = "";
                }
            }
            // The stored image value is turned into a full URL before loading. The load shows
            // icon_pai_friend_failure if it fails.
            image = ImageUrlBuilder.toUrl(image);
            ImageLoader.INSTANCE.loadUrlWithOptions(holder.pictureView, image, ImageLoadOptions.Companion.newBuilder().placeholder(this.transparentDrawable).error(R.mipmap.icon_pai_friend_failure).build());
            //布局按钮
            holder.recvPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", peerUid);
                        intent.putExtra("enter_type", "enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            //用户头像
            holder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + peerUid);
                    context.startActivity(intent);
                }
            });

            // The progress bar is tagged with the row position. Nothing else in this method reads
            // the tag.
            holder.progressBar.setTag(position);
            holder.ageView.setText(age);
            holder.distanceView.setText(distance);
            holder.heightView.setText(height);
            holder.contentView.setText(msg);
            // The divider between height and distance becomes INVISIBLE, not GONE, when either
            // value is empty, so it still takes its space in the layout.
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(distance)) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A centred notice row (type 22). Only the time label and the raw message content are shown.
     */
    public final void bindGroupNotice(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            GroupNoticeViewHolder holder = (GroupNoticeViewHolder) viewHolder;
            bindTimeLabel(holder.timeView, position);
            String content = message.getContent();
            holder.noticeView.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindSayHiSent(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        SentGreetViewHolder holder = (SentGreetViewHolder) viewHolder;
        try {
            bindTimeLabel(holder.timestampView, position);
            // This row shows send status and read marks. The avatar comes from myAvatar, and both
            // the picture and the avatar open the current user's own profile.
            bindSendProgress(position, holder.uploadProgress, holder.statusIcon);
            bindMessageHeader(holder.ackView, holder.deliveredView, message);
            JSONObject sayHiData = message.getJsonObjectExt("sayHi");

            String age = "";
            String distance = "";
            String height = "";
            String image = "";
            String msg = "";
            if (sayHiData != null) {
                age = sayHiData.getString("age");
                distance = sayHiData.getString("distance");
                height = sayHiData.getString("height");
                image = sayHiData.getString("image");
                msg = sayHiData.getString("msg");
                if (age == null) {
                    age = "";
                }
                if (distance == null) {
                    distance = "";
                }
                if (height == null) {
                    height = "";
                }
                if (image == null) {
                    image = "";
                }
                if (msg == null) {
                    msg = "";
                }
            }

            // The concatenation turns a null myAvatar into "null" and not a null Uri.
            ImageLoader.INSTANCE.loadUri(holder.userHeadView, Uri.parse("" + myAvatar));

            ImageLoader.INSTANCE.loadUrlWithOptions(holder.pictureView, ImageUrlBuilder.toUrl(image), ImageLoadOptions.Companion.newBuilder().placeholder(this.transparentDrawable).error(R.mipmap.icon_pai_friend_failure).build());
            holder.sentPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(UserInfoManager.getInstance().getUserId()));
                        intent.putExtra("enter_type", "enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            //发起的头像
            holder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(UserInfoManager.getInstance().getUserId()));
                    context.startActivity(intent);
                }
            });
            // An age text of "0岁" is treated as unknown, and the age and its divider are removed.
            // Any other value, including empty text, is shown with its divider.
            if ("0岁".equals(age)) {
                holder.ageView.setVisibility(View.GONE);
                holder.line1View.setVisibility(View.GONE);
            } else {
                holder.ageView.setVisibility(View.VISIBLE);
                holder.line1View.setVisibility(View.VISIBLE);
                holder.ageView.setText(age);
            }

            holder.distanceView.setText(distance);
            holder.heightView.setText(height);
            holder.contentView.setText(msg);
            // Same rule as the received greeting: the second divider is made invisible when height
            // or distance is empty.
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(distance)) {
                holder.line2View.setVisibility(View.INVISIBLE);
            } else {
                holder.line2View.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds both received pictures (row type 3) and service-pushed pictures (row type 36), which
     * share ImageViewHolder. The row type is read again with getItemViewType to decide where the
     * width, height, cover and full URL come from.
     */
    public final void bindImageMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        try {
            bindTimeLabel(holder.timeView, position);
            bindAvatar(message, holder.avatarView);
            bindFromNickname(message, holder.nameView);
            holder.progressBar.setTag(position);
            int imgWidth;
            int imgHeight;
            String cover;
            String longImg;
            int itemViewType = getItemViewType(position);

            if (itemViewType == ITEM_TYPE_RECEIVE_IMAGE) {
                QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
                imgWidth = imageContent.getWidth();
                imgHeight = imageContent.getHeight();
                cover = imageContent.getCover();
                longImg = imageContent.getUrl();
                // A picture without a separate cover uses its full URL as the thumbnail.
                if (StringUtils.isEmpty(cover)) {
                    cover = longImg;
                }

            } else {
                // For a service push, the icon is both the thumbnail and the full picture, and the
                // width and height come from the showData JSON.
                ServicePushImageEntity entity = JSON.parseObject(message.getStringExt("showData"), ServicePushImageEntity.class);
                imgWidth = entity.getWidth();
                imgHeight = entity.getHeight();
                cover = entity.getIcon();
                longImg = entity.getIcon();
            }

            // The stored dimensions are fitted into the bubble bounds by scaleImageSize. A zero
            // side counts as avatarSize, so a picture with no size information shows as a square
            // avatarSize box.
            ImageSize size = new ImageSize();
            size.width = imgWidth;
            size.height = imgHeight;
            ImageSize imageSize = scaleImageSize(size);

            // The layout params are replaced, not edited, so the thumbnail takes exactly the
            // scaled pixel size whatever the recycled view had.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
            holder.pictureImage.setLayoutParams(params);
            // Prefixing "" turns a null cover into the text "null", so Uri.parse never receives
            // null.
            Uri uri = Uri.parse("" + cover);
            ImageLoader.INSTANCE.loadUriWithOptions(holder.pictureImage, uri, ImageLoadOptions.Companion.newBuilder().cornerRadius(3).placeholder(this.placeholderDrawable).error(R.color.color_c3c3c3).build());

            final String picUrl = longImg;
            holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openImagePreview(picUrl, message);
                }
            });

            holder.pictureImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    LogUtils.e("setOnLongClickListener", "iv_receive_Picture");
                    // Menu type 3 with the full picture's URI gives the popup a save entry that
                    // passes this URI to saveImage.
                    showMessagePopup(holder.pictureImage, Uri.parse(picUrl), ITEM_TYPE_RECEIVE_IMAGE, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by setSelectedPosition. It starts at -1.
     */
    public int lastPosition = -1;

    public void setSelectedPosition(int position) {
        lastPosition = position;
    }

    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView noticeView;

        public GroupNoticeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            noticeView = itemView.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off reporting of avatar long-clicks.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.chatListener = itemClickListener;
    }

    /**
     * Replaces any earlier listener. Passing null makes keyword reply taps do nothing.
     */
    public void setMessageActionListener(MessageActionListener listener) {
        this.actionHandler = listener;
    }

    public final List<String> messageIds = new ArrayList<>();

    /**
     * The loading placeholder for picture and video thumbnails, loaded once from the application
     * context when the adapter is built.
     */
    public final Drawable placeholderDrawable = AppContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView pictureImage;
        public ImageView avatarView;
        public TextView nameView;
        public ProgressBar progressBar;
        public TextView percentageText;

        public ImageViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.timestamp);
            nameView = view.findViewById(R.id.tv_receive_name);
            avatarView = view.findViewById(R.id.iv_userhead);
            pictureImage = view.findViewById(R.id.iv_receive_Picture);
            progressBar = view.findViewById(R.id.progressBar);
            percentageText = view.findViewById(R.id.percentage);
        }
    }

    /**
     * A mutable width and height pair in pixels. scaleImageSize overwrites both fields in place
     * and returns the same object.
     */
    public class ImageSize {
        public float width;
        public float height;

    }

    public static final int VIEW_TYPE_0 = 0;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_8 = 8;
    public static final int VIEW_TYPE_9 = 9;
    public static final int VIEW_TYPE_14 = 14;
    public static final int VIEW_TYPE_20 = 20;
    public static final int VIEW_TYPE_28 = 28;
    public static final int VIEW_TYPE_29 = 29;
    public static final int VIEW_TYPE_31 = 31;
    public static final int VIEW_TYPE_39 = 39;
    public Map<String, ReceivedVoiceViewHolder> voiceHolders = new HashMap<>();
    /**
     * The list every position-based method reads. reloadMessages replaces it with the
     * conversation's message list on each reload, and getItemCount treats null as empty.
     */
    public List<QfMessage> messages = new ArrayList<>();
    public String chatName;
    public final String toUserAvatar;
    public final String myAvatar;
    public final String toUserName;
    /**
     * Copied into each ChatRedPacketEntity by handleRedPacket.
     */
    public String eid;
    public MessageManager.MessageListener messageListener;
    public final float maxWidth;
    public final float maxHeight;
    public final float minWidth;
    public final float minHeight;

    /**
     * Holder for received location rows (type 5). bindReceivedLocation anchors the popup at
     * locationText and puts the click on locationLayout.
     */
    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView receiveName;
        public TextView timestamp;
        public ImageView userHead;
        public TextView locationText;
        public RelativeLayout locationLayout;

        public ReceivedLocationViewHolder(View view) {
            super(view);
            this.receiveName = view.findViewById(R.id.tv_receive_name);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.userHead = view.findViewById(R.id.iv_userhead);
            this.locationText = view.findViewById(R.id.tv_location);
            this.locationLayout = view.findViewById(R.id.rel_location);
        }
    }

    /**
     * Opens the map picker at a fixed point. The coordinates and address are passed as text, and
     * the result callback does nothing with the data it receives.
     */
    public class LocationClickListener implements View.OnClickListener {
        public LatLng latLng;
        public String address;

        public LocationClickListener(LatLng latLng, String address) {
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public void onClick(View view) {
            // A second tap within ClickUtils' fast-click window is ignored, so the picker does not
            // open twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Latitude and longitude become strings by concatenation with "", so 31.2 is passed as
            // "31.2".
            AppNavigator.MapPickerLauncher.openMapPicker(
                    context,
                    "" + this.latLng.latitude,
                    "" + this.latLng.longitude,
                    this.address,
                    true,
                    new ResultCallback<MapAddressResultData>() {
                        @Override
                        public void getData(MapAddressResultData mapAddressResultData) {
                        }
                    }
            );
        }
    }

    /**
     * Sent picture row (type 2). It uses the local file while that file exists on disk, measuring
     * it for the bubble size. Otherwise it loads the remote cover or URL at the stored dimensions.
     */
    public final void bindSentPicture(RecyclerView.ViewHolder viewHolder, int position, final QfMessage message) {
        try {
            final SentPictureViewHolder holder = (SentPictureViewHolder) viewHolder;
            bindTimeLabel(holder.timeView, position);
            bindAvatar(holder.avatarView);
            bindMessageHeader(holder.readAckView, holder.deliveredView, message);
            final QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
            final String localPath = imageContent.getLocal_path();
            // The local file is checked on disk at every bind. Once the file is gone, the row
            // switches to the remote branch.
            if (localPath != null && new File(localPath).exists()) {
                LogUtils.e("图片", "文件存在");
                // inJustDecodeBounds makes decodeFile read only the image header: it fills
                // outWidth and outHeight without building a bitmap. A file it cannot decode leaves
                // those values non-positive.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localPath, options);
                ImageSize imageSize = new ImageSize();
                imageSize.width = Float.valueOf(options.outWidth);
                imageSize.height = Float.valueOf(options.outHeight);
                LogUtils.e("bitmap", "bitmapWidth==>" + imageSize.width);
                LogUtils.e("bitmap", "bitmapHeight==>" + imageSize.height);
                // Only real dimensions are scaled. Otherwise a fixed 200 × 200 px box is used.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    imageSize = scaleImageSize(imageSize);
                } else {
                    imageSize.width = 200.0f;
                    imageSize.height = 200.0f;
                }
                // Gravity value 5 is Gravity.RIGHT, which keeps the picture at the right side of
                // its container.
                holder.captionView.setGravity(5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
                holder.pictureView.setLayoutParams(layoutParams);
                // UriUtils.getFileUri turns the local path into a Uri for the loader.
                Uri uri = UriUtils.getFileUri(this.context, localPath);
                ImageLoader.INSTANCE.loadUriWithOptions(holder.pictureView, uri, ImageLoadOptions.Companion.newBuilder().error(R.color.color_c3c3c3).cornerRadius(3).placeholder(this.placeholderDrawable).build());
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openImagePreview(localPath, message);
                    }
                });
                bindMessageHeader(holder.readAckView, holder.deliveredView, message);
            } else {
                final String url = imageContent.getUrl();
                String cover = imageContent.getCover();
                // A non-empty cover is used as the thumbnail. The tap still opens the full URL.
                String displayUrl = StringUtils.isEmpty(cover) ? url : cover;
                ImageSize imageSize = new ImageSize();
                imageSize.width = imageContent.getWidth();
                imageSize.height = imageContent.getHeight();
                // The return value is not needed. scaleImageSize changes imageSize itself, so the
                // width and height read on the next line are already scaled.
                scaleImageSize(imageSize);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
                // This branch calls Glide directly and attaches a RequestListener. The
                // MultiTransformation applies CircleCrop and then RoundedCorners of 3 dp, in that
                // order.
                holder.pictureView.setLayoutParams(layoutParams);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(holder.pictureView)
                        .load(Uri.parse(displayUrl)).placeholder(this.placeholderDrawable)).error(R.color.color_c3c3c3))
                        .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // When the picture arrives, the read marks are bound again. Returning false in
                    // both callbacks lets Glide go on and set the image or the error drawable
                    // itself.
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        bindMessageHeader(holder.readAckView, holder.deliveredView, message);
                        return false;
                    }
                }).transform(new MultiTransformation<>(new CircleCrop(), new RoundedCorners(DensityUtils.dp2px(this.context, 3.0f)))))
                        .into(holder.pictureView);
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openImagePreview(url, message);
                    }
                });
            }
            // Long-press uses menu type 2 here, so a sent picture offers cancel, delete and
            // recall, but no save.
            holder.pictureView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showMessagePopup(holder.pictureView, null, 2, position);
                    return true;
                }
            });
            // updateSendProgress decides the spinner and the failed icon. The percentage text
            // below is handled separately.
            bindSendProgress(position, holder.sendProgressBar, holder.statusIcon);
            // Status 1 is the in-flight state, the same one resendMessage sets. Only then does the
            // row show a percentage and listen for progress; any other status hides the
            // percentage.
            if (message.getSend_status() == 1) {
                holder.percentView.setVisibility(0);
                holder.percentView.setText("0%");
                // The listener is attached to the message object. Each callback posts its view
                // change through runOnUiThread, so the views are changed on the main thread
                // whichever thread reports. An error hides the spinner and percentage and shows
                // the failed icon; success hides the spinner and percentage.
                message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.sendProgressBar.setVisibility(8);
                                holder.percentView.setVisibility(8);
                                holder.statusIcon.setVisibility(0);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int progress) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.percentView.setText(progress + "%");
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.sendProgressBar.setVisibility(8);
                                holder.percentView.setVisibility(8);
                            }
                        });
                    }
                });
            } else {
                holder.percentView.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the player that getVoicePlayer returns.
     */
    public void setAudioPlayer(ChatVoicePlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    /**
     * Keyword auto-reply row (type 39). The showData extra is a JSON array of KeyWordReplyEntity,
     * shown through the holder's nested KeyWordReplyAdapter.
     */
    public final void bindKeywordReply(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        ReceivedKeywordHolder keywordReplyView = (ReceivedKeywordHolder) viewHolder;
        List<KeyWordReplyEntity> replies = JSON.parseArray(message.getStringExt("showData"), KeyWordReplyEntity.class);
        bindTimeLabel(keywordReplyView.timestampView, position);
        bindAvatar(message, keywordReplyView.userHeadView);
        bindFromNickname(message, keywordReplyView.receiveNameView);
        // With a null or empty list, the nested adapter is not updated and keeps whatever entries
        // it held before.
        if (replies != null && replies.size() > 0) {
            keywordReplyView.keywordAdapter.setData(replies);
            ChatActivityAdapter adapter = this;
            // A tapped reply's text goes through dispatchText to the MessageActionListener.
            keywordReplyView.keywordAdapter.setOnItemTextClickListener(text -> adapter.dispatchText(text));
        }
    }

    /**
     * Posts what 2 to the activity's handler passed to the constructor, not to uiHandler.
     */
    public final void sendRefreshMessage() {
        this.handler.sendEmptyMessage(2);
    }

    /**
     * Row type 34, built from the classify_temp extra. It shows content text, a picture and a send
     * button, and has no avatar or send status.
     */
    public final void bindClassifyMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        LocalClassifyViewHolder classifyViewHolder = (LocalClassifyViewHolder) viewHolder;
        bindTimeLabel(classifyViewHolder.timestampView, position);
        try {
            JSONObject classifyInfo = null;
            // Without classify_temp, nothing is bound apart from the time label.
            if (message.containsKey("classify_temp")) {
                classifyInfo = message.getJsonObjectExt("classify_temp");
            }
            if (classifyInfo != null) {
                String content = classifyInfo.has("classify_info_content") ? classifyInfo.getString("classify_info_content") : "";
                String image = classifyInfo.has("classify_info_image") ? classifyInfo.getString("classify_info_image") : "";
                if (classifyInfo.has("classify_info_direct")) {
                    classifyInfo.getString("classify_info_direct");
                }
                classifyViewHolder.contentView.setText("" + content);
                // The bundled no-image picture is both the placeholder and the error image, and
                // the picture is centre-cropped.
                ImageLoader.INSTANCE.loadUrlWithOptions(classifyViewHolder.pictureView, image, ImageLoadOptions.Companion.newBuilder().placeholder(R.mipmap.bg_classify_noimage).error(R.mipmap.bg_classify_noimage).centerCrop().build());
                classifyViewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The send button posts a SendClassifyEvent on the app bus. Quick repeat
                        // taps are dropped.
                        if (!ClickUtils.isFastClick()) {
                            MyApplication.getBus().post(new SendClassifyEvent());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a ChatRedPacketEntity from the red_packet extra and hands it to RedPacketUtil.send.
     * The sender depends on chat type and direction. In a one-to-one chat, a received packet
     * carries ChatActivity.toUserUid with this adapter's peer name and avatar. In a group, it
     * carries the from_uid, from_nickname and from_avatar extras. A sent packet carries the
     * current user.
     */
    public final void handleRedPacket(QfMessage message) {
        // What 4 reaches the activity's handler before the fast-click check, so it is sent even
        // for a tap that is then dropped.
        this.handler.sendEmptyMessage(4);
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            JSONObject redPacket = null;
            if (message.containsKey("red_packet")) {
                redPacket = message.getJsonObjectExt("red_packet");
            }
            // A message without red_packet stops here and nothing is sent.
            if (redPacket == null) {
                return;
            }
            // Each field has a default when its key is absent: id 0, status 0 and empty texts.
            int packetId = redPacket.has("red_packet_id") ? redPacket.getInt("red_packet_id") : 0;
            String packetMsg = redPacket.has("red_packet_msg") ? redPacket.getString("red_packet_msg") : "";
            int status = redPacket.has("red_packet_status") ? redPacket.getInt("red_packet_status") : 0;
            String failureMsg = redPacket.has("red_packet_failure_msg") ? redPacket.getString("red_packet_failure_msg") : "";
            ChatRedPacketEntity chatRedPacketEntity = new ChatRedPacketEntity();
            chatRedPacketEntity.setEmMessageId(message.getId());
            chatRedPacketEntity.setEid(this.eid);
            if (message.getChat_type() == 1) {
                chatRedPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
                // direct 1 marks the current user's own message, so the user's id, name and
                // myAvatar are used.
                if (message.getDirect() == 1) {
                    chatRedPacketEntity.setUid(UserInfoManager.getInstance().getUserId());
                    chatRedPacketEntity.setUserName(UserInfoManager.getInstance().getUserName());
                    chatRedPacketEntity.setUserAvatar(this.myAvatar);
                } else {
                    // Integer.parseInt throws NumberFormatException on a null or non-numeric uid.
                    // The catch below handles it, and the tap ends without sending.
                    chatRedPacketEntity.setUid(Integer.parseInt(ChatActivity.toUserUid));
                    chatRedPacketEntity.setUserName(this.toUserName);
                    chatRedPacketEntity.setUserAvatar(this.toUserAvatar);
                }
            } else {
                chatRedPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);
                if (message.getDirect() == 1) {
                    chatRedPacketEntity.setUid(UserInfoManager.getInstance().getUserId());
                    chatRedPacketEntity.setUserName(UserInfoManager.getInstance().getUserName());
                    chatRedPacketEntity.setUserAvatar(this.myAvatar);
                } else {
                    chatRedPacketEntity.setUid(Integer.parseInt(message.getStringExt("from_uid")));
                    chatRedPacketEntity.setUserName(message.getStringExt("from_nickname"));
                    chatRedPacketEntity.setUserAvatar(message.getStringExt("from_avatar"));
                }
            }
            chatRedPacketEntity.setPid(packetId);
            chatRedPacketEntity.setStatus(status);
            chatRedPacketEntity.setMsg(packetMsg);
            chatRedPacketEntity.setFailureMsg(failureMsg);
            RedPacketUtil.send(chatRedPacketEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Received location row (type 5). The address is shown, and a tap opens the map picker at the
     * message's coordinates.
     */
    public final void bindReceivedLocation(RecyclerView.ViewHolder viewHolder, final int position, final QfMessage message) {
        final ReceivedLocationViewHolder receivedLocationViewHolder = (ReceivedLocationViewHolder) viewHolder;
        bindTimeLabel(receivedLocationViewHolder.timestamp, position);
        bindAvatar(message, receivedLocationViewHolder.userHead);
        bindFromNickname(message, receivedLocationViewHolder.receiveName);
        QfLocationMessageContent locationContent = (QfLocationMessageContent) message.getContentObject();
        String address = locationContent.getAddress();
        double lng = locationContent.getLng();
        double lat = locationContent.getLat();
        receivedLocationViewHolder.locationText.setText(address);
        // LatLng takes latitude first, so lat is passed before lng.
        LatLng latLng = new LatLng(lat, lng);
        receivedLocationViewHolder.locationLayout.setOnClickListener(new LocationClickListener(latLng, address));
        // The long-press listener sits on the whole layout, but the popup is anchored at the
        // address text inside it.
        receivedLocationViewHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessagePopup(receivedLocationViewHolder.locationText,
                        null,
                        2,
                        position
                );
                return true;
            }
        });
    }

    /**
     * Builds and shows the row action popup anchored at view. menuType picks the first entry: 1
     * copies the text, 2 and any unlisted value give cancel, 3 saves the picture at uri, 4 saves
     * the row's video, and 5 hides the entry. Delete is offered for every menu type, and recall
     * only for messages the current user sent (direct 1).
     */
    public final void showMessagePopup(View view, final Uri uri, int menuType, final int position) {
        // The message is captured when the popup opens. The copy, save, recall and delete handlers
        // use this object and this position even if the list is reloaded while the popup is open.
        final QfMessage message = this.messages.get(position);
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.chat_popwindow_choose, null);
        final TextView copyView = contentView.findViewById(R.id.tv_copy);
        final TextView deleteView = contentView.findViewById(R.id.tv_delete);
        final View divider = contentView.findViewById(R.id.divier);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. The last argument makes the
        // window focusable, so it gets touches before the list behind it.
        final PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background is set along with outside-touchable, so a tap outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The anchor's screen coordinates are read now, for showAtLocation at the end.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (menuType == 1) {
            copyView.setVisibility(0);
            divider.setVisibility(0);
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (clipboardManager != null) {
                        try {
                            if (message != null) {
                                // Prefixing "" turns null content into the text "null". The toast
                                // confirms the copy.
                                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "" + message.getContent()));
                                Toast.makeText(copyView.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    popupWindow.dismiss();
                }
            });
        } else if (menuType == 2) {
            copyView.setVisibility(0);
            divider.setVisibility(0);
            copyView.setText("取消");
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    popupWindow.dismiss();
                }
            });
        } else if (menuType != 3) {
            // Values other than 1 to 5 fall through to the same cancel entry as menu type 2.
            if (menuType != 4) {
                if (menuType != 5) {
                    copyView.setVisibility(0);
                    divider.setVisibility(0);
                    copyView.setText("取消");
                    copyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    // Type 5 is used by red packet rows. It shows no first entry and no divider,
                    // leaving delete and, for sent packets, recall.
                    copyView.setVisibility(8);
                    divider.setVisibility(8);
                }
            } else {
                // Type 4 comes from received video rows. The save handler casts the content to
                // QfVideoMessageContent to get its URL.
                copyView.setVisibility(0);
                divider.setVisibility(0);
                copyView.setText("保存");
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        popupWindow.dismiss();
                        String url = ((QfVideoMessageContent) message.getContentObject()).getUrl();
                        // The file name is qf_im_video_ followed by the current millisecond clock.
                        // downloadVideo adds the .mp4 ending and the video directory.
                        String fileName = "qf_im_video_" + System.currentTimeMillis();
                        downloadVideo(url, fileName, position);
                    }
                });
            }
        } else {
            copyView.setVisibility(0);
            divider.setVisibility(0);
            copyView.setText("保存");
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // saveImage gets the uri passed by the caller. bindImageMessage passes the
                    // full picture URL.
                    saveImage(uri);
                    popupWindow.dismiss();
                }
            });
        }
        final View recallDivider = contentView.findViewById(R.id.divier_recall);
        final TextView recallView = contentView.findViewById(R.id.tv_recall);
        // Recall is offered only on the current user's own messages. For other messages both the
        // recall entry and its divider are removed.
        if (message.getDirect() == 1) {
            recallDivider.setVisibility(0);
            recallView.setVisibility(0);
            recallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Conversation type 1 uses the one-to-one recall call, and any other type uses
                    // the group recall.
                    if (conversation.getType() == 1) {
                        MessageManager.Companion.getInstance().recallChatMessage(message);
                    } else {
                        MessageManager.Companion.getInstance().recallGroupMessage(message);
                    }
                    popupWindow.dismiss();
                }
            });
        } else {
            recallDivider.setVisibility(8);
            recallView.setVisibility(8);
        }
        // Delete removes the message at position from the conversation's list and from the
        // database, then reloads and scrolls. The same position indexes messages and the
        // conversation's list, so both must hold the same order.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                try {
                    if (message != null) {
                        // A null message skips the removal, but the reload and scroll below still
                        // run.
                        conversation.getMessageList().remove(position);
                        MessageDbHelper.INSTANCE.delete(message);
                    }
                    ChatActivityAdapter.this.uiHandler.sendEmptyMessage(0);
                    Message obtainedMessage = ChatActivityAdapter.this.uiHandler.obtainMessage(2);
                    // getItemCount() is read here, before the queued reload runs, so the scroll
                    // target comes from the list as it was when the tap was handled.
                    obtainedMessage.arg1 = ChatActivityAdapter.this.getItemCount() - 1;
                    ChatActivityAdapter.this.uiHandler.sendMessage(obtainedMessage);
                    popupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Gravity 0 places the popup at absolute screen coordinates: the anchor's left edge, and
        // its top minus the popup's height.
        popupWindow.showAtLocation(view, 0, location[0], location[1] - popupWindow.getHeight());
    }

    /**
     * Sent location row (type 4). It works like bindReceivedLocation, but with the user's own
     * avatar, read marks and send progress.
     */
    public final void bindSentLocation(RecyclerView.ViewHolder viewHolder, final int position, final QfMessage message) {
        final SentLocationViewHolder sentLocationViewHolder = (SentLocationViewHolder) viewHolder;
        bindTimeLabel(sentLocationViewHolder.timeView, position);
        bindAvatar(sentLocationViewHolder.headView);
        bindMessageHeader(sentLocationViewHolder.ackView, sentLocationViewHolder.deliveredView, message);
        QfLocationMessageContent locationContent = (QfLocationMessageContent) message.getContentObject();
        String address = locationContent.getAddress();
        double lng = locationContent.getLng();
        double lat = locationContent.getLat();
        sentLocationViewHolder.locationView.setText(address);
        LatLng latLng = new LatLng(lat, lng);
        sentLocationViewHolder.locationLayout.setOnClickListener(new LocationClickListener(latLng, address));
        sentLocationViewHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessagePopup(sentLocationViewHolder.locationView, null, 2, position);
                return true;
            }
        });
        bindSendProgress(position, sentLocationViewHolder.sendProgress, sentLocationViewHolder.statusIcon);
    }

    /**
     * One Custom2btnDialog is kept and reused. Its buttons get new listeners on each call, so they
     * act on the message and position of the latest call.
     */
    public final void resendDialog(final QfMessage message, final int position) {
        if (this.dialog == null) {
            this.dialog = new Custom2btnDialog(this.context);
        }
        this.dialog.showInfo("重发该消息？", "重发", "取消");
        this.dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                resendMessage(message, position);
            }
        });
        this.dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Kept as a separate name for the bind methods. It calls updateSendProgress unchanged.
     */
    public final void bindSendProgress(int position, ProgressBar progressBar, ImageView imageView) {
        updateSendProgress(position, progressBar, imageView);
    }


    /**
     * Sorts the given list in place by send time, earliest first. Collections.sort is stable, so
     * messages with equal send times keep their existing order.
     */
    public void sortMessages(List<QfMessage> messages) {
        Collections.sort(messages, new Comparator<QfMessage>() {
            @Override
            public int compare(QfMessage o1, QfMessage o2) {
                // Comparing with > and == instead of subtracting means two large long timestamps
                // can never overflow an int result.
                if (o1.getSend_time() > o2.getSend_time()) {
                    return 1;
                }
                if (o1.getSend_time() == o2.getSend_time()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    /**
     * Mixed service push row (type 38). showData is a JSON array of ServicePushMixedEntity. The
     * first entry becomes the top image and title, and entries from index 1 on fill the nested
     * list.
     */
    public final void bindServicePush(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        MixedPushHolder holder = (MixedPushHolder) viewHolder;
        List<ServicePushMixedEntity> pushMixedEntities = JSON.parseArray(message.getStringExt("showData"), ServicePushMixedEntity.class);
        bindTimeLabel(holder.timeView, position);
        // Every entry is stamped with the row's service_message_id, so each entry carries it into
        // its click report.
        String  service_message_id =  message.getStringExt("service_message_id");
        for (ServicePushMixedEntity pushMixedEntity : pushMixedEntities) {
            pushMixedEntity.setService_message_id(service_message_id);
        }

        // An empty array leaves the holder unchanged except for the time label.
        if (pushMixedEntities.size() > 0) {
            ServicePushMixedEntity first = pushMixedEntities.get(0);
            ImageLoader.INSTANCE.loadUrlWithOptions(holder.topImage, first.getIcon(), ImageLoadOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).circleCrop().build());
            holder.topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap reports the click with the entry's id and service message id, then
                    // jumps to the entry's direct target.
                    BuryPointManager.getInstance().toutiaoClick(first.getId(),first.getService_message_id()+"");
                    UrlJumper.jump(context, first.getDirect(), false);
                }
            });
            // With one entry, the title sits outside the image and the nested list is hidden. With
            // several, the title is laid over the image and the rest go to the list. For example,
            // four entries give one top item and three list rows.
            if (pushMixedEntities.size() == 1) {
                holder.topInnerTitle.setVisibility(View.GONE);
                holder.topOuterTitle.setVisibility(View.VISIBLE);
                holder.topOuterTitle.setText(first.getTitle());
                holder.topOuterTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryPointManager.getInstance().toutiaoClick(first.getId(),first.getService_message_id()+"");
                        UrlJumper.jump(context, first.getDirect(), false);
                    }
                });
                holder.topicRecycler.setVisibility(View.GONE);
            } else {
                holder.topOuterTitle.setVisibility(View.GONE);
                holder.topInnerTitle.setVisibility(View.VISIBLE);
                holder.topInnerTitle.setText(first.getTitle());

                holder.topicRecycler.setVisibility(View.VISIBLE);
                // subList(1, size) is a view over the parsed list that holds entries 1 to size −
                // 1.
                holder.getMixedAdapter().setData(pushMixedEntities.subList(1, pushMixedEntities.size()));
            }
        }
    }

    /**
     * Hands the picture address to ImageSaveUtils and reports the result in a long toast. On
     * error, the toast shows the message the utility returned.
     */
    public final void saveImage(Uri uri) {
        ImageSaveUtils.saveImage(uri.toString(), new ImageSaveUtils.SaveCallback() {
            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String msg) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Received encounter card (type 18). The profile values come from the encounter extra, and
     * three avatars are loaded.
     */
    public final void bindEncounter(final RecyclerView.ViewHolder viewHolder, int position,  QfMessage message) {
        ReceivedPairViewHolder holder = null;
        try {
            holder = (ReceivedPairViewHolder) viewHolder;

            bindTimeLabel(holder.timestampView, position);

            JSONObject object = message.getJsonObjectExt("encounter");
            String age = "";
            String distance = "";
            String height = "";
            if (object != null) {
                // optString returns empty text for a missing key, so absent fields show as blank.
                age = object.optString("age");
                distance = object.optString("distance");
                height = object.optString("height");

                if (age == null) {
                    age = "";
                }
                if (distance == null) {
                    distance = "";
                }
                if (height == null) {
                    height = "";
                }
            }

            String fromAvatar = message.getStringExt("from_avatar");

            // Both the own-header and user-head views load from toUserAvatar. The peer header uses
            // the from_avatar extra. The + "" turns a null avatar into the text "null" instead of
            // passing null to Uri.parse.
            ImageLoader.INSTANCE.loadUri(holder.myHeaderView, Uri.parse(toUserAvatar + ""));

            ImageLoader.INSTANCE.loadUri(holder.heHeaderView, Uri.parse(fromAvatar + ""));

            ImageLoader.INSTANCE.loadUri(holder.userHeadView, Uri.parse(toUserAvatar + ""));

            // A final copy is needed so the anonymous listeners can capture the holder.
            final ReceivedPairViewHolder finalHolder = holder;
            finalHolder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", peerUid + "");
                    context.startActivity(intent);
                }
            });
            final String finalDistance = distance;
            final String finalAge = age;
            final String finalHeight = height;

            // 设置点击跳转逻辑
            finalHolder.sentPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", peerUid );
                        intent.putExtra("enter_type", "enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same "0岁" rule as bindSayHiSent: an age of zero hides the age text and its divider.
            if ("0岁".equals(finalAge)) {
                    finalHolder.ageView.setVisibility(View.GONE);
                    finalHolder.lineView.setVisibility(View.GONE);
                } else {
                    finalHolder.ageView.setVisibility(View.VISIBLE);
                    finalHolder.lineView.setVisibility(View.VISIBLE);
                    finalHolder.ageView.setText(finalAge);
                }

                finalHolder.distanceView.setText(finalDistance);
                finalHolder.heightView.setText(finalHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent encounter card (type 19). It works like bindEncounter, plus read marks and send
     * progress.
     */
    public final void bindEncounterSelf(final RecyclerView.ViewHolder viewHolder, int position,  QfMessage message) {
        SentPairViewHolder holder = null;
        try {
            holder = (SentPairViewHolder) viewHolder;

            bindTimeLabel(holder.timestampView, position);
            bindMessageHeader(holder.ackView, holder.deliveredView, message);
            bindSendProgress(position, holder.sendProgress, holder.statusIcon);

            JSONObject object = message.getJsonObjectExt("encounter");
            String age = "";
            String distance = "";
            String height = "";
            if (object != null) {
                age = object.optString("age");
                distance = object.optString("distance");
                height = object.optString("height");

                if (age == null) {
                    age = "";
                }
                if (distance == null) {
                    distance = "";
                }
                if (height == null) {
                    height = "";
                }
            }

            String fromAvatar = message.getStringExt("from_avatar");

            ImageLoader.INSTANCE.loadUri(holder.userHeadView, Uri.parse(toUserAvatar + ""));
            // For an outgoing card, myAvatar is used as the sender's own avatar, the same source
            // bindAvatar uses.
            ImageLoader.INSTANCE.loadUri(holder.myHeaderView, Uri.parse(myAvatar + ""));
            ImageLoader.INSTANCE.loadUri(holder.heHeaderView, Uri.parse(fromAvatar + ""));

            final SentPairViewHolder finalHolder = holder;
            // Tapping the user head opens the current user's profile. Tapping the card opens the
            // peer's profile (peerUid) with enter_type set to enter_jiayou.
            finalHolder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserInfoManager.getInstance().getUserId());
                    context.startActivity(intent);
                }
            });
            final String finalDistance = distance;
            final String finalAge = age;
            final String finalHeight = height;

            // 设置点击跳转逻辑

            finalHolder.sentPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", peerUid);
                        intent.putExtra("enter_type", "enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if ("0岁".equals(finalAge)) {
                finalHolder.ageView.setVisibility(View.GONE);
                finalHolder.lineView.setVisibility(View.GONE);
            } else {
                finalHolder.ageView.setVisibility(View.VISIBLE);
                finalHolder.lineView.setVisibility(View.VISIBLE);
                finalHolder.ageView.setText(finalAge);
            }

            finalHolder.distanceView.setText(finalDistance);
            finalHolder.heightView.setText(finalHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read marks appear only when ChatConfig's chat mode is 1, the chat is one-to-one and the send
     * status is 2. Then message status 2 shows ackView, and any other status shows deliveredView.
     * In every other case both are made invisible. A null view is skipped.
     */
    public final void updateSendStatusViews(TextView ackView, TextView deliveredView, QfMessage message) {
        if (ChatConfig.getInstance().getChatMode() == 1 && message.getChat_type() == 1 && message.getSend_status() == 2) {
            if (message.getStatus() == 2) {
                if (null != deliveredView)
                    deliveredView.setVisibility(View.INVISIBLE);
                if (null != ackView)
                    ackView.setVisibility(View.VISIBLE);
            } else {
                if (null != ackView)
                    ackView.setVisibility(View.INVISIBLE);
                if (null != deliveredView)
                    deliveredView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != ackView)
                ackView.setVisibility(View.INVISIBLE);
            if (null != deliveredView)
                deliveredView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the current user's messages (direct 1) are changed; for a received message both views
     * keep whatever they showed before. Send status 2 hides both, 3 shows the failed icon and
     * makes it resend on tap, and any other value shows the spinner.
     */
    public final void updateSendProgress(int position, ProgressBar progressBar, ImageView statusView) {
        // The message is looked up again by position instead of being passed in, so the caller's
        // position must match the row being bound.
        QfMessage message = messages.get(position);
        if (1 == message.getDirect()) {
            switch (message.getSend_status()) {
                case 2:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 3:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resendMessage(message, position);
                        }
                    });
                    break;
                default:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The time label shows for the first row, and for any row whose send time
     * DurationFormatter.isClose does not find close to the row before. Otherwise the label is
     * removed, so a run of quick messages shares one label.
     */
    public final void bindTimeLabel(final TextView textView, final int position) {
        long timestamp = messages.get(position).getSend_time();
        if (position == 0) {
            textView.setText(TimeFormatter.format(new Date(timestamp)));
            textView.setVisibility(View.VISIBLE);
        } else {

            QfMessage prev = messages.get(position - 1);
            // A null previous message counts as not close, so the label shows.
            if (prev != null && DurationFormatter.isClose(timestamp, prev.getSend_time())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(TimeFormatter.format(new Date(timestamp)));
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Recall notice row (type 40). The user's own recalls show the send_recall string; for others,
     * the message content is shown as it is.
     */
    public final void bindRecall(RecyclerView.ViewHolder viewHolder,  int position,  QfMessage message) {
        RecallHolder holder = (RecallHolder) viewHolder;
        bindTimeLabel(holder.timeView, position);
        if (message.getDirect() == 1) {
            holder.recallView.setText(context.getString(R.string.send_recall));
        } else {
            String recallNickName = message.getContent();
            holder.recallView.setText(recallNickName);
        }
    }

    /**
     * System hint row (type 27). The text comes from sys_msg's text when that extra parses.
     * Smileys and link colour are applied, and each entry of the redirct array is appended as a
     * clickable link.
     */
    public final void bindSystemMessage(RecyclerView.ViewHolder viewHolder,  int position,  QfMessage message) {
        try {
            RedPacketHintViewHolder holder = (RedPacketHintViewHolder) viewHolder;
            bindTimeLabel(holder.timestamp, position);
            String showMessage = message.getContent();
            // msg_type stays 0 and the raw content stays the text unless a "sys_msg" extra parses.
            // If that JSON fails or is null, the message falls back to plain content with no icon.
            int msg_type = 0;
            JSONArray jsonArray = null;
            try {
                // sys_msg must hold both type and text. If text is missing after type has been
                // read, msg_type is already set while showMessage keeps the raw content.
                if (message.containsKey("sys_msg")) {
                    JSONObject jsonObject = message.getJsonObjectExt("sys_msg");
                    msg_type = jsonObject.getInt("type");
                    showMessage = jsonObject.getString("text");
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }

            // Type 0 clears the compound drawables. Type 1 shows the red packet icon to the left
            // of the text with 14 px padding.
            if (msg_type == 0) {
                holder.groupNoticeText.setCompoundDrawables(null, null, null, null);
            } else if (msg_type == 1) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_red_packet);
                // setCompoundDrawables draws only with bounds set, so the drawable's own minimum
                // size is used as its bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.groupNoticeText.setCompoundDrawables(drawable, null, null, null);
                holder.groupNoticeText.setCompoundDrawablePadding(14);
            }

            SpannableStringBuilder tem = SmileUtils.getSmiledText(context, showMessage, holder.groupNoticeText, R.color.color_15bfff);

            if (message.containsKey("redirct")) {
                try {
                    jsonArray = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each redirect entry appends its name as a link to its URL on the same builder, so
            // the links follow the hint text in array order.
            if (jsonArray != null) {
                List<ChatAdminDirectEntity> parseArray = JSON.parseArray(jsonArray.toString(), ChatAdminDirectEntity.class);
                for (ChatAdminDirectEntity entity : parseArray) {
                    SpanUtils.appendClickable(context, holder.groupNoticeText, tem, entity.getRedirect_name(), entity.getRedirct_url(), R.color.color_15bfff);
                }
            }
            // The text is set once, after every link has been appended.
            holder.groupNoticeText.setText(tem);
        } catch (Exception e) {

        }
    }

    /**
     * Received red packet row (type 25). The parameter named convertView is the message. Status 1
     * and unknown values show the open label in full colour. Statuses 2, 3 and 4 show the claimed,
     * all-taken and expired labels with the faded tint.
     */
    public final void bindRedPacket(RecyclerView.ViewHolder viewHolder, int position, QfMessage convertView) {
        try {
            ReceivedPacketViewHolder holder = (ReceivedPacketViewHolder) viewHolder;
            bindTimeLabel(holder.timeView, position);
            // Read through fastjson here. A missing red_packet gives null, and the message text
            // falls back to empty.
            com.alibaba.fastjson.JSONObject redPacket = convertView.getFastJsonObjectExt("red_packet");
            String message = redPacket == null ? "" : redPacket.getString("red_packet_msg");
            int status = 0;
            if (redPacket != null && redPacket.containsKey("red_packet_status")) {
                status = redPacket.getIntValue("red_packet_status");
            }

            holder.contentView.setText(message);
            switch (status) {
                case 1:
                    holder.statusView.setText("查看红包");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f)));
                    break;
                case 2://领取成功
                    holder.statusView.setText("已领取");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 3://已领完
                    holder.statusView.setText("红包已领完");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 4://已失效
                    holder.statusView.setText("红包已失效");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                default:
                    holder.statusView.setText("查看红包");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f)));
                    break;
            }
            // A tap hands the message to handleRedPacket, which posts to the activity's handler
            // and sends the packet entity.
            holder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleRedPacket(convertView);
                }
            });
            // Menu type 5 hides the copy entry and leaves delete.
            holder.redPacketLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(holder.redPacketLayout, null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent red packet row (type 26). It shows the user's own avatar and send progress, then the
     * same status labels and tints as bindRedPacket, read through org.json instead of fastjson.
     */
    public final void bindRedPacketOther(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            SentPacketViewHolder holder = (SentPacketViewHolder) viewHolder;
            bindTimeLabel(holder.timeView, position);
            bindAvatar(holder.avatarView);
            bindSendProgress(position, holder.progressBar, holder.statusIcon);

            JSONObject value = null;
            String msg = "";
            int status = 0;
            try {
                if (message.containsKey("red_packet")) {
                    value = message.getJsonObjectExt("red_packet");
                }
                // If "red_packet" is absent, value stays null and the has() call throws a
                // NullPointerException, caught here like a JSONException, so the row binds with an
                // empty text and status 0.
                if (value.has("red_packet_msg")) {
                    msg = value.getString("red_packet_msg");
                }
                if (value.has("red_packet_status")) {
                    status = value.getInt("red_packet_status");
                }
                LogUtils.print("绑定红包状态 -->" + value.toString());
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            holder.contentText.setText(msg);

            switch (status) {
                case 1:
                    holder.statusText.setText("查看红包");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f)));
                    break;
                case 2://领取成功
                    holder.statusText.setText("已领取");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 3://已领完
                    holder.statusText.setText("红包已领完");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 4://已失效
                    holder.statusText.setText("红包已失效");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                default:
                    holder.statusText.setText("查看红包");
                    holder.redPacketLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_cf3a3f)));
                    break;
            }
            holder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleRedPacket(message);
                }
            });
            holder.redPacketLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(holder.redPacketLayout, null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The avatar always shows myAvatar and opens the current user's profile, whichever message
     * it is bound for.
     */
    public final void bindAvatar(ImageView imageView) {
        ImageLoader.INSTANCE.loadUri(imageView, Uri.parse(myAvatar + ""));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserInfoManager.getInstance().getUserId());
                context.startActivity(intent);
            }
        });
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView can ask for the count at any time.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    /**
     * Holder for system hint rows (type 27). bindSystemMessage sets groupNoticeText's drawable and
     * linked text.
     */
    public static class RedPacketHintViewHolder extends
            RecyclerView.ViewHolder {

        /**
         * 时间显示
         */
        public TextView timestamp;
        /**
         * 系统消息提示
         */
        public TextView groupNoticeText;

        public RedPacketHintViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            groupNoticeText = view.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * Holder for recall notices (type 40), built on BaseView with its own tv_time and tv_recall
     * ids.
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



    /**
     * These ITEM_TYPE values share numbers with VIEW_TYPE constants. Say-hi 20/21 are
     * VIEW_TYPE_RECEIVED_CMD_GREET and VIEW_TYPE_SENT_CMD_GREET, group notice 22 is
     * VIEW_TYPE_GROUP_HINT, card 23/24 are the gift holders, red packet 25/26 are the packet
     * holders, and share 28/29 are the chat share holders. So onCreateViewHolder builds those
     * classes for them.
     */
    public static final int ITEM_TYPE_RECEIVED_TEXT = 0;// 接收的文本
    public static final int ITEM_TYPE_RECEIVED_TYPE5 = 5;
    public static final int ITEM_TYPE_RECEIVED_SAY_HI=20; //打招呼
    public static final int ITEM_TYPE_SENT_SAY_HI=21;
    public static final int ITEM_TYPE_GROUP_NOTICE=22; //系统消息 居中
    public static final int ITEM_TYPE_RECEIVED_CARD=23; //名片
    public static final int ITEM_TYPE_SENT_CARD=24;
    public static final int ITEM_TYPE_RECEIVED_RED_PACKET=25; //红包
    public static final int ITEM_TYPE_SENT_RED_PACKET=26;
    /**
     * ITEM_TYPE_RECEIVED_TYPE4 is 9, the same number as VIEW_TYPE_RECEIVED_VIDEO.
     */
    public static final int ITEM_TYPE_RECEIVED_TYPE4 = 9;
    public static final int ITEM_TYPE_RECEIVED_SHARE = 28; //分享
    public static final int ITEM_TYPE_SENT_SHARE = 29; //分享

    /**
     * Decides the row type in a fixed order. Limited messages render as plain text. Next, the
     * message type settles recall (-1), pictures (2), voice (3), video (4), location (5) and any
     * other type. Types 0 and 1 then check extras in this order: red_packet, card, sayHi,
     * encounter, sys_msg, group system notice, showType, classify_temp, classify_info, shareInfo,
     * group_notice. The first match wins, so a message with both card and sayHi is a card row.
     */
    @Override
    public int getItemViewType(int position) {
        QfMessage qfMessage = messages.get(position);
        if (qfMessage == null) {
            return -1;
        }
        // Limited messages are shown as text whatever their type: received ones as row 0 and sent
        // ones as row 1. The text bind methods show the limitedStr extra for them.
        if(MessageLimitChecker.isLimited(qfMessage)){
            if (qfMessage.getDirect() == 0){
                return ITEM_TYPE_RECEIVED_TEXT;
            }else {
                return VIEW_TYPE_SENT_MESSAGE;
            }
        }
        switch (qfMessage.getType()) {
            case -1:
                return 40;
            // Type 0 is decided here only when it carries sys_msg. Otherwise it breaks out to the
            // extras checks, like type 1.
            case 0:
                if(qfMessage.containsKey("sys_msg")){ //系统
                    return VIEW_TYPE_HINT_RED_PACKET;
                }
                break;
            case 1:
                break;
            case 2:
                if(qfMessage.getDirect() == 0){
                    return VIEW_TYPE_RECEIVED_PICTURE;
                }else {
                    return VIEW_TYPE_SENT_PICTURE;
                }
            case 3:
                if(qfMessage.getDirect() == 0){
                    return VIEW_TYPE_RECEIVED_VOICE;
                }else {
                    return VIEW_TYPE_SENT_VOICE;
                }

            case 4:
                if(qfMessage.getDirect() == 0){
                    return VIEW_TYPE_RECEIVED_VIDEO;
                }else {
                    return VIEW_TYPE_SENT_VIDEO;
                }

            case 5:
                if(qfMessage.getDirect() == 0){
                    return VIEW_TYPE_RECEIVED_LOCATION;
                }else {
                    return VIEW_TYPE_SENT_LOCATION;
                }
            // Types outside -1 to 5 become plain text rows by direction, without any extras being
            // checked.
            default:
                if (qfMessage.getDirect() == 0){
                    return VIEW_TYPE_RECEIVED_MESSAGE;
                }else {
                    return VIEW_TYPE_SENT_MESSAGE;
                }
        }
        // Only type 0 without sys_msg and type 1 reach these checks.
        if(qfMessage.containsKey("red_packet")){ //红包
            if(qfMessage.getDirect() == 0){
                return ITEM_TYPE_RECEIVED_RED_PACKET;
            }else {
                return ITEM_TYPE_SENT_RED_PACKET;
            }
        }
        else if(qfMessage.containsKey("card")){ //名片
            if(qfMessage.getDirect() == 0){
                return ITEM_TYPE_RECEIVED_CARD;
            }else {
                return ITEM_TYPE_SENT_CARD;
            }
        }
        else if (qfMessage.containsKey("sayHi") && !TextUtils.isEmpty(qfMessage.getStringExt("sayHi"))) {// 打招呼
            if(qfMessage.getDirect() == 0){
                return ITEM_TYPE_RECEIVED_SAY_HI;
            }else {
                return ITEM_TYPE_SENT_SAY_HI;
            }
        }else if(qfMessage.containsKey("encounter") && qfMessage.getJsonObjectExt("encounter") != null && qfMessage.getJsonObjectExt("encounter").length() > 0){ //偶遇打招呼
            // An encounter extra counts only when it parses to a non-empty object.
            if(qfMessage.getDirect() == 0){
                return VIEW_TYPE_RECEIVED_CMD_PAIR;
            }else {
                return VIEW_TYPE_SENT_CMD_PAIR;
            }
        }
        else if(qfMessage.containsKey("sys_msg")){ //系统
            // sys_msg is checked again here for type-1 messages, because the earlier check only
            // covered type 0.
            return VIEW_TYPE_HINT_RED_PACKET;
        }
        else if(qfMessage.getChat_type() == 2 && TextUtils.isEmpty(qfMessage.getStringExt("from_uid"))){// 系统消息 居中
            // A group message with no sender uid becomes the centred notice row.
            return ITEM_TYPE_GROUP_NOTICE;
        }
        else if(qfMessage.containsKey("showType")){//服务器推送消息
            // Known showType values map to push rows: 100 → 35 text, 101 → 37 template, 200 → 36
            // picture, 201 → 38 mixed, 300 → 39 keyword reply. Any other value falls through to
            // the checks below.
            int showType = qfMessage.getIntExt("showType");
            if(showType == 100){ //文本类型
                return 35;
            }
            else if(showType == 101){
                return 37;
            }
            else if(showType == 200){ //模块类型
                return 36;
            }else if(showType == 201){
                return 38;
            }
            else if(showType == 300){
                return 39;
            }
        }
        // 未匹配的 showType 继续往下判断
        if(qfMessage.containsKey("classify_temp")){ //分类消息 模块类型
            // classify_temp wins over classify_info when both are present.
            return 34;
        }
        else if(qfMessage.containsKey("classify_info")){ //文本类型
            if(qfMessage.getDirect() == 0){
                return VIEW_TYPE_RECEIVED_CLASSIFY;
            }else {
                return VIEW_TYPE_SENT_CLASSIFY;
            }
        }
        else if(qfMessage.containsKey("shareInfo")){ //分享
            com.alibaba.fastjson.JSONObject jsonObject = qfMessage.getFastJsonObjectExt("shareInfo");
            // shareType 5 selects the user-card rows (30/31), which bindNameCardHolder and
            // bindNameCardSentHolder fill. Every other share type uses the generic share rows
            // (28/29).
            int shareType = Integer.valueOf(jsonObject.getInteger("shareType"));
            if(shareType == 5){

                if(qfMessage.getDirect() == 0){
                    return VIEW_TYPE_RECEIVED_CHAT_SHARE_USER;
                }else {
                    return VIEW_TYPE_SENT_CHAT_SHARE_USER;
                }
            }else {
                if(qfMessage.getDirect() == 0){
                    return ITEM_TYPE_RECEIVED_SHARE;
                }else {
                    return ITEM_TYPE_SENT_SHARE;
                }
            }

        }else if(qfMessage.getChat_type() == 2 && qfMessage.getIntExt("group_notice") == 1){// 系统消息 居中
            // group_notice 1 in a group chat also gives the centred notice row. Anything left over
            // is a plain text row by direction.
            return VIEW_TYPE_GROUP_HINT;

        }else {
            if (qfMessage.getDirect() == 0){
                return ITEM_TYPE_RECEIVED_TEXT;
            }else {
                return VIEW_TYPE_SENT_MESSAGE;
            }
        }
    }

    /**
     * Received share row (type 28). Title, content, picture and jump target come from the
     * shareInfo extra.
     */
    public final void bindShareTextHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){
        try {
            final ReceivedShareViewHolder shareTextHolder = (ReceivedShareViewHolder) holder;
            bindTimeLabel(shareTextHolder.timeView, position);
            bindAvatar(qfMessage, shareTextHolder.avatarView);
            bindFromNickname(qfMessage, shareTextHolder.nameView);
            try {
                JSONObject shareInfo = null;
                if(qfMessage.containsKey("shareInfo")){
                    shareInfo = qfMessage.getJsonObjectExt("shareInfo");
                }
                if(shareInfo != null){

                    String shareTitle = "";
                    String shareContent = "";
                    String shareImageURL = "";
                    String shareDirect = "";
                    String shareURL = "";

                    if(shareInfo.has("shareTitle")){
                        shareTitle = shareInfo.getString("shareTitle");
                    }
                    if(shareInfo.has("shareContent")){
                        shareContent = shareInfo.getString("shareContent");
                    }
                    if(shareInfo.has("shareImageURL")){
                        shareImageURL = shareInfo.getString("shareImageURL");
                    }
                    if(shareInfo.has("shareDirect")){
                        shareDirect = shareInfo.getString("shareDirect");
                    }
                    if(shareInfo.has("shareURL")){
                        shareURL  = shareInfo.getString("shareURL");
                    }
                    // Empty content is replaced with the fixed prompt "点击查看详情", so the bubble
                    // never shows a blank second line.
                    if(TextUtils.isEmpty(shareContent)){
                        shareContent = "点击查看详情";
                    }

                    shareTextHolder.titleView.setText(shareTitle);
                    shareTextHolder.contentView.setText(shareContent);
                    // Without a share picture, the app's launcher icon is shown.
                    if(!TextUtils.isEmpty(shareImageURL)){
                        ImageLoader.INSTANCE.loadUrlWithOptions(shareTextHolder.imageView, shareImageURL,  ImageLoadOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }else {
                        ImageLoader.INSTANCE.loadResourceWithOptions(shareTextHolder.imageView, R.mipmap.ic_launcher,  ImageLoadOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }

                    final String finalShareDirect = shareDirect;
                    final String finalShareURL = shareURL;
                    shareTextHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // shareDirect is the preferred jump target. shareURL is used only when
                            // shareDirect is empty.
                            UrlJumper.jump(context, !TextUtils
                                    .isEmpty(finalShareDirect) ? finalShareDirect : finalShareURL,false);
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            shareTextHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(shareTextHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent share row (type 29). It handles shareInfo like bindShareTextHolder, plus read marks and
     * send progress.
     */
    public final void bindShareAvatarHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){

        try {
            final SentShareViewHolder shareAvatarHolder = (SentShareViewHolder) holder;
            bindTimeLabel(shareAvatarHolder.timeView, position);
            // The two-argument bindAvatar loads from_avatar (or toUserAvatar when that is empty)
            // and sets both click and long-click. The click is replaced further down so it opens
            // the current user's profile, while the long-click stays as bindAvatar set it.
            bindAvatar(qfMessage, shareAvatarHolder.avatarView);
            // headerView and subHeaderView are the tv_ack and tv_delivered views.
            bindMessageHeader(shareAvatarHolder.headerView, shareAvatarHolder.subHeaderView, qfMessage);
            bindSendProgress(position, shareAvatarHolder.progressBar, shareAvatarHolder.statusView);
            try {
                JSONObject shareInfo = null;
                if(qfMessage.containsKey("shareInfo")){
                    shareInfo = qfMessage.getJsonObjectExt("shareInfo");
                }
                if(shareInfo != null){
                    String shareTitle = "";
                    String shareContent = "";
                    String shareImageURL = "";
                    String shareDirect = "";
                    String shareURL = "";

                    if(shareInfo.has("shareTitle")){
                        shareTitle = shareInfo.getString("shareTitle");
                    }
                    if(shareInfo.has("shareContent")){
                        shareContent = shareInfo.getString("shareContent");
                    }
                    if(shareInfo.has("shareImageURL")){
                        shareImageURL = shareInfo.getString("shareImageURL");
                    }
                    if(shareInfo.has("shareDirect")){
                        shareDirect = shareInfo.getString("shareDirect");
                    }
                    if(shareInfo.has("shareURL")){
                        shareURL  = shareInfo.getString("shareURL");
                    }
                    if(TextUtils.isEmpty(shareContent)){
                        shareContent = "点击查看详情";
                    }

                    shareAvatarHolder.titleView.setText(shareTitle);
                    shareAvatarHolder.contentView.setText(shareContent);
                    if(!TextUtils.isEmpty(shareImageURL)) {
                        ImageLoader.INSTANCE.loadUrlWithOptions(shareAvatarHolder.imageView, shareImageURL, ImageLoadOptions.Companion.newBuilder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }else {
                        ImageLoader.INSTANCE.loadResourceWithOptions(shareAvatarHolder.imageView, R.mipmap.ic_launcher, ImageLoadOptions.Companion.newBuilder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }

                    final String finalShareDirect = shareDirect;
                    final String finalShareURL = shareURL;
                    shareAvatarHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlJumper.jump(context, !TextUtils
                                    .isEmpty(finalShareDirect) ? finalShareDirect : finalShareURL,false);
                        }
                    });
                }
                } catch(JSONException e){
                    e.printStackTrace();
                }

            shareAvatarHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", UserInfoManager.getInstance().getUserId() + "");
                    context.startActivity(intent);
                }
            });

            shareAvatarHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(shareAvatarHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Received user card row (type 30). It shows a title and picture, plus a personal or company
     * label chosen by is_user.
     */
    public final void bindNameCardHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){
        try {
            final ReceivedShareUserViewHolder nameCardHolder = (ReceivedShareUserViewHolder) holder;
            bindTimeLabel(nameCardHolder.timeView, position);
            bindAvatar(qfMessage, nameCardHolder.avatarView);
            bindFromNickname(qfMessage, nameCardHolder.nameView);
            try {
                JSONObject shareInfo = null;
                if(qfMessage.containsKey("shareInfo")){
                    shareInfo = qfMessage.getJsonObjectExt("shareInfo");
                }
                if(shareInfo != null){

                    String shareTitle = "";
                    String shareImageURL = "";
                    String shareDirect = "";
                    // is_user defaults to 1, so a card without the key is labelled personal. Any
                    // value other than 1 gives the company label.
                    int is_user = 1;

                    if(shareInfo.has("shareTitle")){
                        shareTitle = shareInfo.getString("shareTitle");
                    }
                    if(shareInfo.has("shareImageURL")){
                        shareImageURL = shareInfo.getString("shareImageURL");
                    }

                    if(shareInfo.has("is_user")){
                        is_user = shareInfo.getInt("is_user");
                    }

                    if(is_user == 1){
                        nameCardHolder.cardTypeView.setText("个人名片");
                    }else {
                        nameCardHolder.cardTypeView.setText("企业名片");
                    }

                    if(shareInfo.has("shareDirect")){
                        shareDirect = shareInfo.getString("shareDirect");
                    }

                    nameCardHolder.titleView.setText(shareTitle);
                    if(!TextUtils.isEmpty(shareImageURL)) {
                        ImageLoader.INSTANCE.loadUrlWithOptions(nameCardHolder.imageView, shareImageURL, ImageLoadOptions.Companion.newBuilder()
                                .placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }else {
                        ImageLoader.INSTANCE.loadResourceWithOptions(nameCardHolder.imageView, R.mipmap.ic_launcher, ImageLoadOptions.Companion.newBuilder()
                                .placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }

                    // Tapping jumps to shareDirect. This row does not read shareURL.
                    final String finalShareDirect = shareDirect;
                    nameCardHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlJumper.jump(context, finalShareDirect ,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            nameCardHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(nameCardHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sent user card row (type 31). It works like bindNameCardHolder, but with the user's own
     * avatar and send progress.
     */
    public final void bindNameCardSentHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){

        try {
            final SentShareUserViewHolder nameCardSentHolder = (SentShareUserViewHolder) holder;
            bindTimeLabel(nameCardSentHolder.timeView, position);
            bindAvatar(nameCardSentHolder.avatarView);
            bindSendProgress(position, nameCardSentHolder.progressBar, nameCardSentHolder.statusView);
            try {
                if(qfMessage.containsKey("shareInfo")){
                    JSONObject shareInfo = qfMessage.getJsonObjectExt("shareInfo");
                    String shareTitle = "";
                    String shareImageURL = "";
                    String shareDirect = "";
                    int is_user = 1;

                    if(shareInfo.has("shareTitle")){
                        shareTitle = shareInfo.getString("shareTitle");
                    }
                    if(shareInfo.has("shareImageURL")){
                        shareImageURL = shareInfo.getString("shareImageURL");
                    }
                    if(shareInfo.has("is_user")){
                        is_user = shareInfo.getInt("is_user");
                    }

                    if(is_user == 1){
                        nameCardSentHolder.cardTypeView.setText("个人名片");
                    }else {
                        nameCardSentHolder.cardTypeView.setText("企业名片");
                    }

                    if(shareInfo.has("shareDirect")){
                        shareDirect = shareInfo.getString("shareDirect");
                    }

                    nameCardSentHolder.titleView.setText(shareTitle);
                    if(!TextUtils.isEmpty(shareImageURL)) {
                        ImageLoader.INSTANCE.loadUrlWithOptions(nameCardSentHolder.imageView, shareImageURL, ImageLoadOptions.Companion.newBuilder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }else {
                        ImageLoader.INSTANCE.loadResourceWithOptions(nameCardSentHolder.imageView, R.mipmap.ic_launcher, ImageLoadOptions.Companion.newBuilder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }

                    final String finalShareDirect = shareDirect;
                    nameCardSentHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlJumper.jump(context, finalShareDirect ,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            nameCardSentHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(nameCardSentHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Template push row (type 37). showData is parsed into ServicePushTemplateEntity for the
     * title, date, setting rows, content text and an optional detail link.
     */
    public final void bindServicePushHolder(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        bindTimeLabel(templateViewHolder.timestampView, position);
        String showData = message.getStringExt("showData");
        ServicePushTemplateEntity template = JSON.parseObject(showData, ServicePushTemplateEntity.class);
        templateViewHolder.titleView.setText(template.getTitle());
        templateViewHolder.dateView.setText(template.getDate());
        // Setting rows go to the nested TemplateItemAdapter. With no rows, the nested list is
        // removed.
        if (template.getSetting() != null && template.getSetting().size() > 0) {
            templateViewHolder.recyclerView.setVisibility(View.VISIBLE);
            templateViewHolder.getTemplateAdapter().setData(template.getSetting());
        } else {
            templateViewHolder.recyclerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(template.getContent())) {
            templateViewHolder.contentView.setVisibility(View.VISIBLE);
            templateViewHolder.contentView.setText(template.getContent());
            LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) templateViewHolder.contentView.getLayoutParams();
            // The content's top margin depends on the visibility set just above: 0 when the
            // setting list is gone, otherwise the template_content_margin_top dimension passed
            // through dp2px. That is why the list's visibility is decided first.
            if (templateViewHolder.recyclerView.getVisibility() == View.GONE) {
                contentLp.topMargin = 0;
            } else {
                contentLp.topMargin = DensityUtils.dp2px(context, ResUtils.getDimen(R.dimen.template_content_margin_top));
            }
        } else {
            templateViewHolder.contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(template.getUrl())) {
            templateViewHolder.dividerView.setVisibility(View.VISIBLE);
            templateViewHolder.detailLayout.setVisibility(View.VISIBLE);
            // The item click is set only when a URL exists. With no URL, the listener a recycled
            // holder had is cleared.
            templateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlJumper.jump(context, template.getUrl(),false);
                }
            });
        } else {
            templateViewHolder.dividerView.setVisibility(View.GONE);
            templateViewHolder.detailLayout.setVisibility(View.GONE);
            templateViewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Received text row, used for row type 0 (ordinary or limited text) and row type 35 (service
     * text push).
     */
    public final void bindReceivedTextHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){
        try {
            final ReceivedTextHolder textHolder = (ReceivedTextHolder)holder;
            bindTimeLabel(textHolder.timeView,position);

            bindAvatar(qfMessage,textHolder.avatarView);

            bindFromNickname(qfMessage,textHolder.nameView);

            SpannableStringBuilder span = new SpannableStringBuilder();
            String text = "";
            // Row type 0 reads QfTextMessageContent. Any other type that reaches here is a text
            // push, whose content comes from showData.
            if(getItemViewType(position) == 0){
                if(qfMessage.getContentObject() instanceof QfTextMessageContent) {
                    text = ((QfTextMessageContent) qfMessage.getContentObject()).getMessageText();
                }
            }else {
                ServicePushTextEntity template = JSON.parseObject(qfMessage.getStringExt("showData"), ServicePushTextEntity.class);
                text = template.getContent();
            }

            // A limited message shows its limitedStr extra, or a fixed fallback text, without link
            // colouring.
            if(MessageLimitChecker.isLimited(qfMessage)){
                String limitedStr = qfMessage.getStringExt("limitedStr");
                if(TextUtils.isEmpty(limitedStr)){
                    limitedStr = "暂不支持此类型消息";
                }
                span = SmileUtils.getSmiledText(context,limitedStr);
            }else {
                span = SmileUtils.getSmiledText(context, text, textHolder.contentView, R.color.color_15bfff);
            }

            try {
                JSONArray jsonArray = null;
                try {
                    // Any failure reading redirct is caught here, and the text is shown without
                    // links.
                    jsonArray = qfMessage.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(jsonArray != null){
                    List<ChatAdminDirectEntity> adminDirectEntities = JSON.parseArray(jsonArray.toString(), ChatAdminDirectEntity.class);
                    for(ChatAdminDirectEntity adminDirectEntity : adminDirectEntities){
                        LinkSpanUtils.addLinkSpan(context, textHolder.contentView, span, adminDirectEntity.getRedirect_name(), adminDirectEntity.getRedirct_url(), R.color.color_15bfff);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // BufferType.SPANNABLE keeps the spans. LinkMovementMethod lets clickable spans
            // receive taps; without it the links would be drawn but not respond.
            textHolder.contentView.setText(span, TextView.BufferType.SPANNABLE);
            textHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            textHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Menu type 1 offers to copy the message content.
                    showMessagePopup(textHolder.contentView, null, 1, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 接收文字类型的消息
     */
    public static class ReceivedTextHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public RelativeLayout pictureRow;
        public LinearLayout receivedLayout;

        public ReceivedTextHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            contentView = itemView.findViewById(R.id.tv_chatcontent);
            pictureRow = itemView.findViewById(R.id.row_recv_pic);
            receivedLayout = itemView.findViewById(R.id.ll_received_message);
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * onCreateViewHolder switches on these values. Row numbers 13, 14 and 34 to 40 appear as bare
     * numbers there and in getItemViewType.
     */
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

    /**
     * Sent text row (type 1). The text is first checked against five resource patterns; on a full
     * match, that text is replaced with the replace_chat_error string before smiley conversion.
     */
    public final void bindTextMessage(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            final SentMessageViewHolder textHolder = (SentMessageViewHolder) holder;
            bindTimeLabel(textHolder.timeView, position);
            bindAvatar(textHolder.avatarView);
            bindSenderName(textHolder.nicknameView, textHolder.nameTypeView, message);
            showRead(position, textHolder.readView, textHolder.statusView);

            // message
            String content = ((QfTextMessageContent) message.getContentObject()).getMessageText();

            SpannableStringBuilder spannable;
            // String.matches needs the whole text to match the resource pattern. replace then
            // swaps every literal occurrence of that same resource text.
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
                if (TextUtils.isEmpty(limitedStr)) {
                    limitedStr = "暂不支持此类型消息";
                }
                spannable = SmileUtils.getSmiledText(context, limitedStr);
            } else {
                // Normal sent text gets link colour color_b0edff, unlike received rows, which use
                // color_15bfff.
                spannable = SmileUtils.getSmiledText(context, content, textHolder.contentView, R.color.color_b0edff);
            }

            textHolder.contentView.setText(spannable, TextView.BufferType.SPANNABLE);
            textHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            textHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessagePopup(textHolder.contentView, null, 1, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Chooses the bind method by the holder's class. Received text, picture, location, red packet,
     * greeting, encounter, card, share, user card and classify rows also report a read receipt
     * through markMessageRead after binding. The voice, video, notice and push branches do not.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QfMessage message = messages.get(position);
        if (holder instanceof SentMessageViewHolder) {
            bindTextMessage(holder,position,message);
        } else if (holder instanceof ReceivedTextHolder) {
            bindReceivedTextHolder(holder, position, message);
            // This runs on every bind, so scrolling a received row back into view calls
            // markMessageRead again. markMessageRead itself skips messages already at status 2.
            markMessageRead(message);
        } else if (holder instanceof SentPictureViewHolder) {
            bindSentPicture(holder, position, message);
        } else if (holder instanceof ImageViewHolder) {
            bindImageMessage(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentVoiceViewHolder) {
            bindSentVoice(holder, position, message);
        } else if (holder instanceof ReceivedVoiceViewHolder) {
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
        } else if (holder instanceof ReceivedPacketViewHolder) {
            bindRedPacket(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentPacketViewHolder) {
            bindRedPacketOther(holder, position, message);
        } else if (holder instanceof ReceivedGreetViewHolder) {
            bindSayHiReceived(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentGreetViewHolder) {
            bindSayHiSent(holder, position, message);
        } else if (holder instanceof ReceivedPairViewHolder) {
            bindEncounter(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentPairViewHolder) {
            bindEncounterSelf(holder, position, message);
        } else if (holder instanceof GroupNoticeViewHolder) {
            bindGroupNotice(holder, position, message);
        } else if (holder instanceof RedPacketHintViewHolder) {
            bindSystemMessage(holder, position, message);
        } else if (holder instanceof ReceivedGiftViewHolder) {
            bindCard(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentGiftViewHolder) {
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
        } else if (holder instanceof LocalClassifyViewHolder) {
            bindClassifyMessage(holder, position, message);
        } else if (holder instanceof ReceivedClassifyViewHolder) {
            bindReceivedClassify(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentClassifyViewHolder) {
            bindSentClassify(holder, position, message);

          //模板推送
        } else if (holder instanceof TemplateViewHolder) {
            bindServicePushHolder(holder, position, message);
          //混合推送
        } else if (holder instanceof MixedPushHolder) {
            bindServicePush(holder, position, message);
          //关键字自动回复
        } else if (holder instanceof ReceivedKeywordHolder) {
            bindKeywordReply(holder, position, message);
        }
    }

    /**
     * Creates the holder for the numbers getItemViewType returns. Cases 35 and 36 reuse the
     * received text and received picture holders, which is why their bind methods check the row
     * type again.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_RECEIVED_MESSAGE:
            // 35 is the service text push, bound by bindReceivedTextHolder's showData branch.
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
            // 36 is the service picture push. bindImageMessage reads its size and icon from
            // showData.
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
                holder = new ReceivedVoiceViewHolder(inflater.inflate(R.layout.row_received_voice, parent, false));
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
            // 13 and 14 are written as numbers here. They create the received voice-call and sent
            // video-call holders.
            case 13:
                holder = new ReceivedVoiceCallViewHolder(inflater.inflate(R.layout.row_received_voice_call, parent, false));
                break;
            case 14:
                holder = new SentVideoCallViewHolder(inflater.inflate(R.layout.row_sent_video_call, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_VIDEO_CALL:
                holder = new ReceivedVideoCallViewHolder(inflater.inflate(R.layout.row_received_video_call, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_CMD_PAIR:
                holder = new ReceivedPairViewHolder(inflater.inflate(R.layout.row_received_cmd_pair, parent, false));
                break;
            case VIEW_TYPE_SENT_CMD_PAIR:
                holder = new SentPairViewHolder(inflater.inflate(R.layout.row_sent_cmd_pair, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_CMD_GREET:
                holder = new ReceivedGreetViewHolder(inflater.inflate(R.layout.row_received_cmd_greet, parent, false));
                break;
            case VIEW_TYPE_SENT_CMD_GREET:
                holder = new SentGreetViewHolder(inflater.inflate(R.layout.row_sent_cmd_greet, parent, false));
                break;
            case VIEW_TYPE_GROUP_HINT:
                holder = new GroupNoticeViewHolder(inflater.inflate(R.layout.row_group_hint, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_GIFT:
                holder = new ReceivedGiftViewHolder(inflater.inflate(R.layout.row_received_gift, parent, false));
                break;
            case VIEW_TYPE_SENT_GIFT:
                holder = new SentGiftViewHolder(inflater.inflate(R.layout.row_sent_gift, parent, false));
                break;
            case VIEW_TYPE_RECEIVED_PACKET:
                holder = new ReceivedPacketViewHolder(inflater.inflate(R.layout.row_received_packet, parent, false));
                break;
            case VIEW_TYPE_SENT_PACKET:
                holder = new SentPacketViewHolder(inflater.inflate(R.layout.row_sent_packet, parent, false));
                break;
            case VIEW_TYPE_HINT_RED_PACKET:
                holder = new RedPacketHintViewHolder(inflater.inflate(R.layout.row_hint_red_packet, parent, false));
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
            // 34 is the local classify row for the classify_temp extra.
            case 34:
                holder = new LocalClassifyViewHolder(inflater.inflate(R.layout.raw_local_classify_info, parent, false));
                break;
            case 37:
                holder = new TemplateViewHolder(inflater.inflate(R.layout.row_push_template, parent, false));
                break;
            case 38:
                holder = new MixedPushHolder(inflater.inflate(R.layout.row_mixed_push, parent, false));
                break;
            case 39:
                holder = new ReceivedKeywordHolder(inflater.inflate(R.layout.row_keyword_reply, parent, false));
                break;
            // 40 is the recall row that getItemViewType returns for message type -1.
            case 40:
                holder = new RecallHolder(inflater.inflate(R.layout.row_recall, parent, false));
                break;
                
        }
        return holder;
    }
    
    /**
     * Loads the sender avatar and wires its click and long-click listeners. A missing
     * "from_avatar" extra falls back to toUserAvatar parsed as a Uri. The "" + prefix turns a null
     * value into the text "null" rather than passing null to Uri.parse.
     */
    public final void bindAvatar(final QfMessage message, ImageView avatarView) {
        // The from_avatar extra is preferred. When it is empty, the peer avatar passed to the
        // constructor is used.
        String cacheAvatarUrl = message.getStringExt("from_avatar");
        if (TextUtils.isEmpty(cacheAvatarUrl)) {
            ImageLoader.INSTANCE.loadUri(avatarView, Uri.parse("" + toUserAvatar));
        } else {
            ImageLoader.INSTANCE.loadUri(avatarView, Uri.parse("" + cacheAvatarUrl));
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serviceId below 0 opens the sender's profile by from_uid. Otherwise the avatar
                // opens the service detail page for serviceId.
                if (serviceId < 0) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", message.getStringExt("from_uid"));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ServiceDetailActivity.class);
                    intent.putExtra("service_id", serviceId);
                    context.startActivity(intent);
                }
            }
        });

        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press acts only outside one-to-one chats, passing the sender's uid and
                // nickname to chatListener. It returns true in every case, so the long-press is
                // always consumed.
                if (message.getChat_type() != 1) {
                    String nickName = message.getStringExt("from_nickname");
                    String uid = message.getStringExt("from_uid");
                    if (chatListener != null) {
                        chatListener.onAvatarLongClick(uid, nickName);
                    }
                }
                return true;
            }
        });
    }
    
    /**
     * Received video row (type 9). Length, size and the remote cover are shown, and a tap plays
     * the remote URL in VideoPlayActivity and marks the message read.
     */
    public final void bindVideoMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage galaxMessage) {
        final ReceivedVideoViewHolder videoHolder = (ReceivedVideoViewHolder) holder;
        bindTimeLabel(videoHolder.timestampView, position);
        bindAvatar(galaxMessage, videoHolder.userHeadView);
        bindFromNickname(galaxMessage, videoHolder.receiveNameView);
        // The listener is on the cover, but the menu-type-4 popup (save video) is anchored at
        // contentImage.
        videoHolder.coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessagePopup(videoHolder.contentImage, null, 4, position);
                return true;
            }
        });
        final QfVideoMessageContent content = (QfVideoMessageContent) galaxMessage.getContentObject();
        String local_path = content.getLocal_path();
        String local_cover = content.getLocal_cover();

        final String url = content.getUrl();
        final String cover = content.getCover();
        float videoLength = content.getLength();
        long videoSize = content.getSize();
        // Length and size text are set only when positive, so zero or negative values never reach
        // the formatters; they clear the text instead.
        if (videoLength > 0) {
            // The float length is truncated to an int before formatting, so 12.8 becomes 12.
            String length = DurationFormatter.formatDuration((int) videoLength);
            videoHolder.lengthView.setText("" + length);
        } else {
            videoHolder.lengthView.setText("");
        }
        if (videoSize > 0) {
            String size = FileSizeFormatter.formatSize(videoSize);
            videoHolder.sizeView.setText(size);
        } else {
            videoHolder.sizeView.setText("");
        }
        // contentImage is hidden and the cover is shown instead. The cover is what takes the tap
        // and the long-press.
        videoHolder.contentImage.setVisibility(View.GONE);
        videoHolder.coverView.setVisibility(View.VISIBLE);
        Uri coverUri = Uri.parse(cover);
        ImageLoader.INSTANCE.loadUriWithOptions(videoHolder.coverView, coverUri, ImageLoadOptions.Companion.newBuilder().placeholder(placeholderDrawable)
                .error(placeholderDrawable).cornerRadius(3).build());

        videoHolder.coverView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra("video_path", url);
                intent.putExtra("show_long_click_dialog", false);
                intent.putExtra("cover_url", cover);
                intent.putExtra("width", content.getWidth());
                intent.putExtra("height", content.getHeight());
                intent.putExtra("no_loop", false);
                // For received videos, the read receipt is reported when the video is played, not
                // when the row is bound.
                markMessageRead(galaxMessage);
                activity.startActivity(intent);
            }
        });
    }
    

    public static final int VIEW_TYPE_32 = 32;
    public static final int VIEW_TYPE_33 = 33;
    public static final int VIEW_TYPE_34 = 34;
    public static final int VIEW_TYPE_35 = 35;
    public static final int VIEW_TYPE_36 = 36;
    public static final int VIEW_TYPE_37 = 37;
    public static final int VIEW_TYPE_38 = 38;

    public boolean isRefreshing = false;
    /**
     * Id of the voice message now playing. Voice rows compare against it to decide whether to
     * start their animation.
     */
    public String playingMessageId;

    /**
     * Sent video row (type 8). It uses the local cover and local file when the content has them,
     * falls back to the remote ones, and tracks upload progress like bindSentPicture.
     */
    public final void bindSentVideo(RecyclerView.ViewHolder rawHolder, final int position, QfMessage message) {
        SentVideoViewHolder holder = (SentVideoViewHolder) rawHolder;
        bindTimeLabel(holder.timeView, position);
        bindAvatar(holder.headView);
        bindMessageHeader(holder.ackView, holder.deliveredView, message);

        QfVideoMessageContent messageContent = (QfVideoMessageContent) message.getContentObject();
        String localPath = messageContent.getLocal_path();
        String localCover = messageContent.getLocal_cover();
        String videoUrl = messageContent.getUrl();
        String coverUrl = messageContent.getCover();
        float duration = messageContent.getLength();
        long size = messageContent.getSize();

        holder.contentImage.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
        Uri coverUri;
        if (!TextUtils.isEmpty(localCover)) {
            String coverPath = "file://"+ ImagePaths.normalizePath(localCover);
            coverUri = Uri.parse(coverPath);
        } else {
            coverUri = Uri.parse(coverUrl);
        }

        ImageLoader.INSTANCE.loadUriWithOptions(holder.coverView, coverUri, ImageLoadOptions.Companion.newBuilder().placeholder(placeholderDrawable).error(placeholderDrawable).cornerRadius(3).build());
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chosen at tap time: a non-empty local path plays ahead of the remote URL, and a
                // non-empty local cover is sent ahead of the remote cover.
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

        // Only positive lengths and sizes are written. Otherwise the text is cleared, so a
        // recycled holder shows nothing from an earlier message.
        if (duration > 0) {
            //显示视频时长
            int intDuration = (int) duration;
            String durationText = DurationFormatter.formatDuration(intDuration);
            holder.lengthView.setText(durationText);
        } else {
            holder.lengthView.setText("");
        }
        if (size > 0){
            //显示视频文件大小
            String videoSize = FileSizeFormatter.formatSize(size);
            holder.sizeView.setText(videoSize);
        } else {
            holder.sizeView.setText("");
        }

        holder.coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Menu type 2 here, so a sent video offers cancel, delete and recall, but no save.
                showMessagePopup(holder.contentImage, null, 2, position);
                return true;
            }
        });

        bindSendProgress(position, holder.progressBar, holder.statusIcon);
        // Status 1 listens for upload progress. Each callback switches to the main thread through
        // runOnUiThread before changing the holder.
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
            holder.percentView.setVisibility(View.GONE);

        }
    }

    /**
     * Received voice row (type 7). The avatar margin follows whether a name is shown, the length
     * is shown with a trailing quote mark, the playing animation follows playingMessageId, and the
     * download status decides whether to fetch the clip.
     */
    public final void bindReceivedVoice(RecyclerView.ViewHolder rawHolder, final int position, QfMessage message) {
        final ReceivedVoiceViewHolder holder = (ReceivedVoiceViewHolder) rawHolder;

        if (!pendingVoiceHolders.containsValue(message.getId())){
            pendingVoiceHolders.put(message.getId(),holder);
        }

        bindTimeLabel(holder.timestampView, position);
        bindAvatar(message, holder.userHeadView);
        bindFromNickname(message, holder.receiveNameView);
        // With a name line visible, the avatar is pushed down 7 dp. Otherwise the margin is reset
        // to 0, so a recycled holder does not keep the offset.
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
        // A zero or negative length hides the label but keeps its space (INVISIBLE).
        if(voiceLength > 0) {
            holder.lengthView.setText(voiceLength + "\"");
            holder.lengthView.setVisibility(View.VISIBLE);
        } else {
            holder.lengthView.setVisibility(View.INVISIBLE);
        }

        boolean voiceListened = content.getListened();
        // Each bind installs a new ChatVoicePlayer as the click listener. The last argument is
        // true while the clip has not been listened to.
        holder.voiceLayout.setOnClickListener(new ChatVoicePlayer(message, holder.voiceIcon,
                holder.unreadIcon, this, !voiceListened));
        holder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessagePopup(holder.voiceLayout, null, 2, position);
                return true;
            }
        });

        // Only the row whose id equals playingMessageId gets the animated drawable, started here.
        // Every other row gets the still frame, so a recycled holder does not keep animating for
        // another clip.
        boolean playing = (getPlayingMessageId() != null && getPlayingMessageId().equals(message.getId()));
        if(playing) {
            holder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.voice_from_icon));
            AnimationDrawable animation = (AnimationDrawable) holder.voiceIcon.getDrawable();
            animation.start();
        } else {
            holder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }
        // The unread dot follows the listened flag. INVISIBLE keeps the layout from shifting when
        // it clears.
        if(content.getListened()) {
            holder.unreadIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);

        }
        // 状态为0或3时重新下载，状态为1时显示进度
        switch (content.getDownload_status()){
            // Download status 0 or 3 starts a fetch through sendMessage every time the row is
            // bound in that state. Status 1 shows the spinner and 2 hides it. Other values leave
            // the spinner as it was.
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

    /**
     * Sent voice row (type 6). It sets the bubble width with setBubbleWidth, uses the same
     * playing-animation rule as received voice, and shows send progress.
     */
    public final void bindSentVoice(RecyclerView.ViewHolder rawHolder, final int position, QfMessage message) {
        SentVoiceViewHolder holder = (SentVoiceViewHolder) rawHolder;
        bindTimeLabel(holder.timeView, position);
        bindAvatar(holder.headView);
        bindMessageHeader(holder.ackView, holder.deliveredView, message);

        QfVoiceMessageContent content = (QfVoiceMessageContent) message.getContentObject();
        int voiceLength = content.getLength();
        if(voiceLength > 0) {
            holder.lengthView.setText(voiceLength + "\"");
            holder.lengthView.setVisibility(View.VISIBLE);
        } else {
            holder.lengthView.setVisibility(View.INVISIBLE);
        }
        // Must run after the length is read, since the bubble width is computed from it. For
        // example, a 10 s clip gets 60 + 20 = 80 dp.
        setBubbleWidth(voiceLength, holder.voiceLayout);
        holder.voiceLayout.setOnClickListener(new ChatVoicePlayer(message, holder.voiceIcon,
                holder.statusIcon, this,false));
        holder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessagePopup(holder.voiceLayout, null, 2, position);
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

        bindSendProgress(position, holder.sendProgress, holder.statusIcon);
        if (message.getSend_status() == 1) {
            // Every send callback only asks for a reload. requestRefresh drops requests while one
            // is already queued, so frequent progress reports do not pile up reloads.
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

    /**
     * Downloads a video, then hands it to VideoUtils.saveVideo, showing a spinner dialog with a
     * percentage while it runs. The target path is AppConstants.VIDEO_DIR plus fileName plus .mp4.
     * If that path already exists, it only reports success.
     */
    public final void downloadVideo(String url, String fileName,int position) {
        String path = AppConstants.VIDEO_DIR + fileName + ".mp4";

        if (new File(path).exists()) {
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is created once and reused. Its text is reset to 0% before each download.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtils.create(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
        progressDialog.setMessage("正在下载中0%");
        // Each download callback moves its UI work onto the main thread with runOnUiThread. Cancel
        // has no handler, so a cancelled download leaves the dialog as it is.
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
                        // The percentage is current / total × 100 in float, truncated: 3 MB of 12
                        // MB gives 25%. A total of 0 makes the division NaN or infinity, which the
                        // int cast turns into 0 or Integer.MAX_VALUE.
                        progressDialog.setMessage("正在下载中" + (int) (currentLength * 1f / totalLength * 100) + "%");
                    }
                });
            }

            @Override
            public void onDownloadSuccess(final String savedFilePath) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The downloaded file goes to VideoUtils.saveVideo. The dialog closes and
                        // a toast shows for either result of that save.
                        VideoUtils.saveVideo(context, savedFilePath, new VideoUtils.SaveCallback() {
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

                // The dialog is shown only once the download reports that it has started.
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
     * Passes the message to MessageManager.send. bindReceivedVoice calls it for voice clips whose
     * download status is 0 or 3. Only onSuccess acts, redrawing the row at the position given when
     * the row was bound.
     */
    public final void sendMessage(QfMessage message,int position){
        MessageManager.Companion.getInstance().send(message, new MessageManager.MessageCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(@NotNull String conversationId) {
                // notifyItemChanged rebinds that row, which then reads the message's new download
                // status.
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
     * Throws IndexOutOfBoundsException on an empty list, so callers must check getItemCount first.
     */
    public QfMessage getFirstMessage() {
        return messages.get(0);
    }

    public String getPlayingMessageId() {
        return playingMessageId;
    }

    /**
     * May be null, since the constructor keeps whatever ConversationManager returned.
     */
    public QfConversation getConversation() {
        return conversation;
    }

    /**
     * Fits a picture's pixel size into the chat bubble while keeping its aspect ratio. Zero sides
     * count as avatarSize. Wide pictures up to 2:1 get width avatarSize; wider ones get cardWidth,
     * with a height of at least maxBubbleWidth. Tall pictures under 2:1 get height avatarSize;
     * taller ones get cardHeight, with a width of at least smallCardHeight. The object passed in
     * is overwritten and returned.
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
        // Example at density 2 (avatarSize 290): 400 × 300 has ratio 1.33, so the result is 290 ×
        // 217.5.
        if (imageWidth > imageHeight) {
            float ratio = imageWidth/imageHeight;
            if (ratio <= 2) {
                displayWidth = avatarSize;
                displayHeight = displayWidth/ratio;
            } else {
                // Example: 1000 × 200 has ratio 5, giving width 317.3 and height 63.5, which is
                // raised to the 126.9 minimum.
                displayWidth = cardWidth;
                displayHeight = displayWidth/ratio;
                if (displayHeight < maxBubbleWidth)
                    displayHeight = maxBubbleWidth;
            }
        } else {
            // Square pictures land here too, with ratio 1, and both sides become avatarSize.
            float ratio = imageHeight/imageWidth;
            // This bound is strict, while the one for wide pictures is inclusive, so exactly 2:1
            // differs by orientation: 600 × 300 becomes 290 × 145, but 300 × 600 becomes 181.25 ×
            // 362.5.
            if (ratio < 2) {
                displayHeight = avatarSize;
                displayWidth = displayHeight/ratio;
            } else {
                displayHeight = cardHeight;
                displayWidth = displayHeight/ratio;
                // Example: 200 × 1000 has ratio 5, giving height 362.5 and width 72.5, which is
                // raised to the 145 minimum.
                if (displayWidth < smallCardHeight)
                    displayWidth = smallCardHeight;
            }
        }
        imageSize.height = displayHeight;
        imageSize.width = displayWidth;
        return imageSize;
    }

    /**
     * Inner class, so it can use the adapter's context for its nested list.
     */
    public class MixedPushHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public ImageView topImage;
        public TextView topInnerTitle;
        public TextView topOuterTitle;
        public RecyclerView topicRecycler;
        public MixedItemAdapter topicAdapter;

        public MixedPushHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_timestamp);
            topImage = itemView.findViewById(R.id.sdv_top);
            topInnerTitle = itemView.findViewById(R.id.tv_top_inner_title);
            topOuterTitle = itemView.findViewById(R.id.tv_top_outer_title);
            topicRecycler = itemView.findViewById(R.id.recyclerView);
            // The nested list gets its LinearLayoutManager, divider and MixedItemAdapter once per
            // holder. bindServicePush only replaces its data.
            topicRecycler.setLayoutManager(new LinearLayoutManager(context));
            topicAdapter = new MixedItemAdapter(context);
            topicRecycler.addItemDecoration(new MixedItemAdapter.ItemDivider(context));
            // Nested scrolling is off, so the inner list does not scroll on its own inside the
            // chat list.
            topicRecycler.setNestedScrollingEnabled(false);
            topicRecycler.setAdapter(topicAdapter);
        }

        public MixedItemAdapter getMixedAdapter() {
            return topicAdapter;
        }
    }

    /**
     * Keyword reply holder. The nested MaxWidthRecyclerView shows the replies through one
     * KeyWordReplyAdapter kept for the holder's lifetime.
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

    /**
     * A clickable span drawn in the paint's link colour, without an underline.
     */
    public class ClickableLinkSpan extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(textPaint.linkColor);
            textPaint.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {

        }
    }


    public static final int VIEW_TYPE_FIVE = 5;

    /**
     * Template push holder. The nested setting list uses a FullyLinearLayoutManager and one
     * TemplateItemAdapter kept for the holder's lifetime.
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout detailLayout;
        public View dividerView;
        public TextView timestampView;
        public TextView titleView;
        public TextView dateView;
        public RecyclerView recyclerView;
        public TextView contentView;
        public final TemplateItemAdapter templateAdapter;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            detailLayout =  itemView.findViewById(R.id.rl_detail);
            dividerView=itemView.findViewById(R.id.divider);
            timestampView = itemView.findViewById(R.id.tv_timestamp);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            contentView = itemView.findViewById(R.id.tv_content);
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
            recyclerView.setNestedScrollingEnabled(false);
            templateAdapter = new TemplateItemAdapter(context);
            recyclerView.setAdapter(templateAdapter);
        }

        public TemplateItemAdapter getTemplateAdapter() {
            return templateAdapter;
        }
    }

    /**
     * Holder for row type 34. bindClassifyMessage uses only the time, picture, content and send
     * button.
     */
    public static class LocalClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampView;
        public ImageView pictureView;

        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;
        public TextView contentView;
        public Button sendButton;

        public LocalClassifyViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            sendProgress = itemView.findViewById(R.id.pb_sending);
            pictureView = itemView.findViewById(R.id.imageView);
            contentView = itemView.findViewById(R.id.tv_content);
            sendButton = itemView.findViewById(R.id.btn_send);
        }
    }

    /**
     * photoView is the msg_status view, used as the failed-send icon.
     */
    public static class SentClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView	timestampView;
        public ImageView  avatarView;

        public LinearLayout classifyLayout;
        public ImageView classifyIcon;
        public TextView classifyContent;
        public ImageView photoView;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;

        public SentClassifyViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);
            avatarView =  itemView.findViewById(R.id.iv_userhead);

            classifyLayout= itemView.findViewById(R.id.row_sent_classify);
            classifyIcon = itemView.findViewById(R.id.sdv_classify);
            classifyContent = itemView.findViewById(R.id.tv_content);
            photoView = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            sendProgress = itemView.findViewById(R.id.pb_sending);
        }
    }
    /**
     * Sent encounter holder. sendProgress and statusIcon are passed to bindSendProgress, and
     * ackView and deliveredView to bindMessageHeader.
     */
    public class SentPairViewHolder extends RecyclerView.ViewHolder {
        public TextView	timestampView;

        public ImageView userHeadView;
        public ImageView  myHeaderView;
        public ImageView	heHeaderView;

        public TextView	ageView;
        public TextView	heightView;
        public TextView	distanceView;

        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;
        public View lineView;
        public RelativeLayout sentPicLayout;

        public SentPairViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);

            userHeadView =  itemView.findViewById(R.id.iv_userhead);
            myHeaderView = itemView.findViewById(R.id.smv_my_header);
            heHeaderView = itemView.findViewById(R.id.smv_he_header);

            ageView =  itemView.findViewById(R.id.tv_age);
            heightView = itemView.findViewById(R.id.tv_height);
            distanceView = itemView.findViewById(R.id.tv_distance);

            statusIcon = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            sendProgress = itemView.findViewById(R.id.pb_sending);
            lineView = itemView.findViewById(R.id.line1);
            sentPicLayout = itemView.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * The received profile card. It has the same card views as SentPairViewHolder but no status,
     * ack, delivered or progress views, so binding code for this type must not touch those views.
     */
    public class ReceivedPairViewHolder extends RecyclerView.ViewHolder {
        public TextView	timestampView;

        public ImageView userHeadView;
        public ImageView  myHeaderView;
        public ImageView	heHeaderView;

        public TextView	ageView;
        public View lineView;

        public TextView	heightView;
        public TextView	distanceView;

        public RelativeLayout sentPicLayout;

        public ReceivedPairViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);

            userHeadView =  itemView.findViewById(R.id.iv_userhead);
            myHeaderView = itemView.findViewById(R.id.smv_my_header);
            heHeaderView = itemView.findViewById(R.id.smv_he_header);

            ageView =  itemView.findViewById(R.id.tv_age);
            lineView = itemView.findViewById(R.id.line1);
            heightView = itemView.findViewById(R.id.tv_height);
            distanceView = itemView.findViewById(R.id.tv_distance);
            sentPicLayout = itemView.findViewById(R.id.row_sent_pic);
        }
    }
    public class  SentGreetViewHolder extends RecyclerView.ViewHolder {
        public TextView	timestampView;

        public ImageView userHeadView;
        public ImageView pictureView;
        public TextView	ageView;
        public TextView	heightView;
        public TextView	distanceView;

        public TextView contentView;

        public ProgressBar uploadProgress;  //发送带上传进度
        public TextView percentView;

        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public View line2View,line1View;
        public RelativeLayout sentPicLayout;

        public SentGreetViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);

            userHeadView =  itemView.findViewById(R.id.iv_userhead);

            pictureView = itemView.findViewById(R.id.iv_send_Picture);

            ageView =  itemView.findViewById(R.id.tv_age);
            heightView = itemView.findViewById(R.id.tv_height);
            distanceView = itemView.findViewById(R.id.tv_distance);

            contentView = itemView.findViewById(R.id.tv_content);

            uploadProgress = itemView.findViewById(R.id.progressBar);
            percentView = itemView.findViewById(R.id.percentage);

            statusIcon = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            line2View=itemView.findViewById(R.id.line2);
            line1View=itemView.findViewById(R.id.line1);
            sentPicLayout = itemView.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * lineView is looked up from line2, the divider that bindSayHiReceived hides when height or
     * distance is empty.
     */
    public class  ReceivedGreetViewHolder extends RecyclerView.ViewHolder {

        public TextView	timestampView;

        public ImageView userHeadView;
        public ImageView pictureView;
        public TextView	ageView;
        public TextView	heightView;
        public TextView	distanceView;

        public TextView contentView;

        public ProgressBar progressBar;
        public TextView percentView;

        public RelativeLayout recvPicLayout;
        public View lineView;

        public ReceivedGreetViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);

            userHeadView =  itemView.findViewById(R.id.iv_userhead);

            pictureView = itemView.findViewById(R.id.iv_receive_Picture);

            ageView =  itemView.findViewById(R.id.tv_age);
            heightView = itemView.findViewById(R.id.tv_height);
            distanceView = itemView.findViewById(R.id.tv_distance);

            contentView = itemView.findViewById(R.id.tv_content);

            progressBar = itemView.findViewById(R.id.progressBar);
            percentView = itemView.findViewById(R.id.percentage);
            lineView=itemView.findViewById(R.id.line2);

            recvPicLayout = itemView.findViewById(R.id.row_recv_pic);
        }
    }
    public static class SentFileViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampView;
        public ImageView userHeadView;
        public LinearLayout fileContainer;
        public TextView fileNameView;
        public TextView fileSizeView;
        public TextView fileStateView;
        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;
        public TextView percentView;
        public LinearLayout gifLayout;
        public ImageView gifView;

        public SentFileViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);
            userHeadView = itemView.findViewById(R.id.iv_userhead);
            fileContainer = itemView.findViewById(R.id.ll_file_container);
            fileNameView = itemView.findViewById(R.id.tv_file_name);
            fileSizeView = itemView.findViewById(R.id.tv_file_size);
            fileStateView = itemView.findViewById(R.id.tv_file_state);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            sendProgress = itemView.findViewById(R.id.pb_sending);
            percentView = itemView.findViewById(R.id.percentage);
            gifLayout = itemView.findViewById(R.id.fl_gif);
            gifView = itemView.findViewById(R.id.sdv_gif);
        }
    }

    public static class ReceivedFileViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampView;
        public TextView receiveNameView;
        public ImageView userHeadView;
        public LinearLayout fileContainer;
        public TextView fileNameView;
        public TextView fileSizeView;
        public TextView fileStateView;
        public ProgressBar sendProgress;
        public ImageView gifView;
        public ReceivedFileViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);
            receiveNameView = itemView.findViewById(R.id.tv_receive_name);
            userHeadView = itemView.findViewById(R.id.iv_userhead);
            fileContainer = itemView.findViewById(R.id.ll_file_container);
            fileNameView = itemView.findViewById(R.id.tv_file_name);
            fileSizeView = itemView.findViewById(R.id.tv_file_size);
            fileStateView = itemView.findViewById(R.id.tv_file_state);
            sendProgress = itemView.findViewById(R.id.pb_sending);
            gifView = itemView.findViewById(R.id.sdv_gif);
        }
    }

    /**
     * timeView and headView use tv_time and sdv_head, where most holders here use timestamp and
     * iv_userhead.
     */
    public static class SentVideoViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView headView;
        public ImageView  contentImage;//内容
        public TextView sizeView;
        public TextView lengthView;
        public ImageView statusButton;
        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar progressBar;
        public TextView percentView;
        public ImageView coverView;

        public SentVideoViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            headView =  itemView.findViewById(R.id.sdv_head);
            contentImage = itemView.findViewById(R.id.chatting_content_iv);
            sizeView = itemView.findViewById(R.id.chatting_size_iv);
            lengthView = itemView.findViewById(R.id.chatting_length_iv);
            statusButton = itemView.findViewById(R.id.chatting_status_btn);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.progressBar);
            percentView = itemView.findViewById(R.id.percentage);
            coverView = itemView.findViewById(R.id.sdv_cover);
        }
    }

    public static class ReceivedVideoViewHolder extends RecyclerView.ViewHolder {
        public TextView receiveNameView;
        public TextView timestampView;
        public ImageView  userHeadView;
        public ImageView  contentImage;//内容
        public TextView sizeView;
        public TextView lengthView;
        public ImageView statusButton;
        public ImageView coverView;

        public ReceivedVideoViewHolder(View itemView) {
            super(itemView);
            receiveNameView = itemView.findViewById(R.id.tv_receive_name);
            timestampView = itemView.findViewById(R.id.timestamp);
            userHeadView =  itemView.findViewById(R.id.iv_userhead);
            contentImage = itemView.findViewById(R.id.chatting_content_iv);
            sizeView = itemView.findViewById(R.id.chatting_size_iv);
            lengthView = itemView.findViewById(R.id.chatting_length_iv);
            statusButton = itemView.findViewById(R.id.chatting_status_btn);
            coverView = itemView.findViewById(R.id.sdv_cover);
        }
    }

    public static class SentVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView headView;
        public RelativeLayout voiceLayout;
        public ImageView  voiceIcon;//声音图标
        public TextView  lengthView;//声音长度
        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;

        public SentVoiceViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            headView =  itemView.findViewById(R.id.sdv_head);
            voiceLayout= itemView.findViewById(R.id.ll_voice);
            voiceIcon =itemView.findViewById(R.id.iv_voice);
            lengthView = itemView.findViewById(R.id.tv_length);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            sendProgress = itemView.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Holder for received voice rows. unreadIcon is the dot that follows the listened flag, and
     * sendProgress is the download spinner.
     */
    public static class ReceivedVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampView;
        public TextView receiveNameView;
        public ImageView  userHeadView;
        public RelativeLayout voiceLayout;
        public ImageView  voiceIcon;//声音图标
        public TextView  lengthView;//声音长度
        public ImageView unreadIcon;
        public ProgressBar sendProgress;

        public ReceivedVoiceViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.timestamp);
            receiveNameView = itemView.findViewById(R.id.tv_receive_name);
            userHeadView =  itemView.findViewById(R.id.iv_userhead);
            voiceLayout= itemView.findViewById(R.id.ll_voice);
            voiceIcon =itemView.findViewById(R.id.iv_voice);
            lengthView = itemView.findViewById(R.id.tv_length);
            unreadIcon = itemView.findViewById(R.id.iv_unread_voice);
            sendProgress = itemView.findViewById(R.id.pb_sending);
        }
    }

    public static class SentLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView headView;
        public TextView locationView;
        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;
        public RelativeLayout locationLayout;

        public SentLocationViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            headView =  itemView.findViewById(R.id.sdv_head);
            locationView = itemView.findViewById(R.id.tv_location);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            sendProgress = itemView.findViewById(R.id.pb_sending);
            locationLayout = itemView.findViewById(R.id.rel_location);
        }
    }



    public static class ReceivedPictureTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp, tv_msg;
        public ImageView iv_userhead;
        public ImageView smv_avatar;
        public TextView tv_receive_name, tv_user_name;
        public LinearLayout row_recv_pic;

        public ReceivedPictureTextViewHolder(View itemView) {
            super(itemView);
            iv_userhead = itemView.findViewById(R.id.iv_userhead);
            timestamp = itemView.findViewById(R.id.timestamp);
            smv_avatar = itemView.findViewById(R.id.smv_avatar);

            tv_receive_name = itemView.findViewById(R.id.tv_receive_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            row_recv_pic = itemView.findViewById(R.id.row_recv_pic);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }
    }

    public static class SentPictureTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp, ack, delivered, tv_msg;
        public ImageView iv_userhead, msg_status;
        public ProgressBar pb_sending;
        public ImageView smv_avatar;
        public LinearLayout row_sent_pic;
        public TextView tv_user_name;

        public SentPictureTextViewHolder(View itemView) {
            super(itemView);

            tv_msg = itemView.findViewById(R.id.tv_msg);
            timestamp = itemView.findViewById(R.id.timestamp);
            iv_userhead = itemView.findViewById(R.id.iv_userhead);
            msg_status = itemView.findViewById(R.id.msg_status);
            ack = itemView.findViewById(R.id.tv_ack);
            delivered = itemView.findViewById(R.id.tv_delivered);
            pb_sending = itemView.findViewById(R.id.pb_sending);
            row_sent_pic = itemView.findViewById(R.id.row_sent_pic);
            smv_avatar = itemView.findViewById(R.id.smv_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);

        }

    }

    public static class SentTextStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_chatcontent;
        public ImageView msg_status;
        public TextView ack;

        public SentTextStatusViewHolder(View itemView) {
            super(itemView);
            iv_userhead = itemView.findViewById(R.id.iv_userhead);
            timestamp = itemView.findViewById(R.id.timestamp);
            tv_chatcontent = itemView.findViewById(R.id.tv_chatcontent);
            msg_status = itemView.findViewById(R.id.msg_status);
            ack = itemView.findViewById(R.id.tv_ack);
        }
    }

    public static class ReceivedTextSimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_chatcontent;

        public ReceivedTextSimpleViewHolder(View itemView) {
            super(itemView);
            iv_userhead = itemView.findViewById(R.id.iv_userhead);
            timestamp = itemView.findViewById(R.id.timestamp);
            tv_chatcontent = itemView.findViewById(R.id.tv_chatcontent);

        }
    }

    public static class SentTextSimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_chatcontent;
        public ImageView msg_status;
        public TextView ack;

        public SentTextSimpleViewHolder(View itemView) {
            super(itemView);
            iv_userhead = itemView.findViewById(R.id.iv_userhead);
            timestamp = itemView.findViewById(R.id.timestamp);
            tv_chatcontent = itemView.findViewById(R.id.tv_chatcontent);
            msg_status = itemView.findViewById(R.id.msg_status);
            ack = itemView.findViewById(R.id.tv_ack);
        }
    }

    /**
     * 接收礼物
     */
    public static class ReceivedGiftViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView avatarView;
        public TextView receiveNameView;
        public TextView contentView;
        public LinearLayout receivedMessageLayout;
        public ImageView iconView;
        public LinearLayout cardView;
        public TextView titleView;
        public TextView descView;
        public TextView rightView;
        public TextView bottomView;
        public TextView actionButton;
        public View bottomDivider;
        public FrameLayout actionContainer;

        public ReceivedGiftViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            receiveNameView = itemView.findViewById(R.id.tv_receive_name);
            contentView = itemView.findViewById(R.id.tv_chatcontent);
            receivedMessageLayout = itemView.findViewById(R.id.ll_received_message);
            iconView = itemView.findViewById(R.id.iv_receive_Picture);
            cardView = itemView.findViewById(R.id.row_recv_pic);
            titleView = itemView.findViewById(R.id.tv_gift_name);
            descView = itemView.findViewById(R.id.tv_gift_hot);
            rightView = itemView.findViewById(R.id.tv_gift_value);
            bottomView = itemView.findViewById(R.id.tv_detail);
            actionButton = itemView.findViewById(R.id.tv_buy_gift);
            bottomDivider = itemView.findViewById(R.id.detail_line);
            actionContainer = itemView.findViewById(R.id.fl_buy_gift);
        }
    }

    /**
     * 发送礼物
     */
    public static class SentGiftViewHolder extends RecyclerView.ViewHolder {
        /**
         * userHeadView is found by the msg_status id, so it serves as the failed-send icon, not an
         * avatar.
         */
        public TextView timeView, ack, delivered;
        public ImageView avatarView, userHeadView;
        public ProgressBar progressBar;
        public ImageView iconView;

        public TextView titleView, descView, rightView, bottomView;
        public View bottomDivider;
        public LinearLayout cardView;

        public SentGiftViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_userhead);
            userHeadView = itemView.findViewById(R.id.msg_status);
            ack = itemView.findViewById(R.id.tv_ack);
            delivered = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.pb_sending);
            cardView = itemView.findViewById(R.id.row_sent_pic);
            iconView = itemView.findViewById(R.id.iv_send_Picture);

            timeView = itemView.findViewById(R.id.timestamp);
// 礼物
            titleView = itemView.findViewById(R.id.tv_gift_name);
            descView = itemView.findViewById(R.id.tv_gift_hot);
            rightView = itemView.findViewById(R.id.tv_gift_value);
            bottomView = itemView.findViewById(R.id.tv_send_more);
            bottomDivider = itemView.findViewById(R.id.detail_line);

        }
    }

    public static class SentShareViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView, headerView, subHeaderView;
        public ImageView avatarView, statusView;
        public ProgressBar progressBar;
        public ImageView imageView;
        public LinearLayout bubbleView;
        public TextView titleView;
        public TextView contentView;

        public SentShareViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            statusView = itemView.findViewById(R.id.msg_status);
            headerView = itemView.findViewById(R.id.tv_ack);
            subHeaderView = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.pb_sending);
            bubbleView = itemView.findViewById(R.id.row_sent_pic);

            titleView = itemView.findViewById(R.id.tv_share_title);
            contentView = itemView.findViewById(R.id.tv_share_content);

            imageView = itemView.findViewById(R.id.smv_image);

        }
    }

    public static class ReceivedShareViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public ImageView avatarView;
        public TextView nameView;
        public LinearLayout bubbleView;
        public TextView titleView;

        public TextView contentView;

        public ImageView imageView;

        public ReceivedShareViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            nameView = itemView.findViewById(R.id.tv_receive_name);

            bubbleView = itemView.findViewById(R.id.row_rec_pic);
            titleView = itemView.findViewById(R.id.tv_share_title);
            contentView = itemView.findViewById(R.id.tv_share_content);
            imageView = itemView.findViewById(R.id.smv_image);
        }
    }

    /**
     * Sent red packet holder. bindRedPacketOther tints redPacketLayout and wires its click and
     * long-press.
     */
    public static class SentPacketViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView, ack, delivered;
        public ImageView avatarView, statusIcon;
        public ProgressBar progressBar;
        public TextView contentText, statusText;
        public LinearLayout row_sent_pic;
        public ConstraintLayout redPacketLayout;

        public SentPacketViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ack = itemView.findViewById(R.id.tv_ack);
            delivered = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.pb_sending);
            contentText = itemView.findViewById(R.id.tv_msg);
            row_sent_pic = itemView.findViewById(R.id.row_sent_pic);
            statusText = itemView.findViewById(R.id.tv_status);
            redPacketLayout = itemView.findViewById(R.id.cl_bg_packet);
        }
    }

    public static class ReceivedPacketViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public ImageView iv_userhead;
        public TextView tv_receive_name, statusView;

        public TextView contentView;
        public LinearLayout row_rec_pic;
        public ConstraintLayout redPacketLayout;

        public ReceivedPacketViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.timestamp);
            iv_userhead = itemView.findViewById(R.id.iv_userhead);
            tv_receive_name = itemView.findViewById(R.id.tv_receive_name);

            contentView = itemView.findViewById(R.id.tv_msg);
            row_rec_pic = itemView.findViewById(R.id.row_rec_pic);
            statusView = itemView.findViewById(R.id.tv_status);
            redPacketLayout = itemView.findViewById(R.id.cl_bg_packet);
        }
    }

    public static class SentFailViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView headView;
        public TextView contentView;
        public ImageView sendFailView;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;

        public SentFailViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            headView = itemView.findViewById(R.id.sdv_head);
            contentView = itemView.findViewById(R.id.tv_chatcontent);
            sendFailView = itemView.findViewById(R.id.imv_send_fail);
            ackView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);
            sendProgress = itemView.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Sent picture holder. captionView is the rl_picture container, whose gravity bindSentPicture
     * sets to the right.
     */
    public static class SentPictureViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView avatarView;
        public LinearLayout captionView;
        public ImageView pictureView;
        public ProgressBar sendProgressBar;
        public TextView percentView;
        public ImageView statusIcon;
        public TextView readAckView;
        public TextView deliveredView;
        public LinearLayout sentMessageLayout;

        public SentPictureViewHolder(View itemView) {
            super(itemView);
            sentMessageLayout = itemView.findViewById(R.id.ll_sent_message);
            timeView = itemView.findViewById(R.id.tv_time);
            avatarView = itemView.findViewById(R.id.sdv_head);
            captionView = itemView.findViewById(R.id.rl_picture);
            pictureView = itemView.findViewById(R.id.iv_sendPicture);
            sendProgressBar = itemView.findViewById(R.id.progressBar);
            percentView = itemView.findViewById(R.id.percentage);
            statusIcon = itemView.findViewById(R.id.msg_status);
            readAckView = itemView.findViewById(R.id.tv_ack);
            deliveredView = itemView.findViewById(R.id.tv_delivered);

        }
    }

    /**
     * Same behaviour as LocationClickListener: opens the map picker at a fixed point and ignores
     * its result.
     */
    public class MapPickerClickListener implements View.OnClickListener {
        public String address;
        public LatLng location;

        public MapPickerClickListener(LatLng location, String address) {
            this.location = location;
            this.address = address;
        }

        @Override
        public void onClick(View v) {

            if (ClickUtils.isFastClick())
                return;

            AppNavigator.MapPickerLauncher.openMapPicker(context, location.latitude + "", location.longitude + "", address, true, new ResultCallback<MapAddressResultData>() {
                @Override
                public void getData(MapAddressResultData data) {

                }
            });

        }
    }

    public interface OnResultListener {
        void onResult(String result);
    }

  /**
   * Below 0 the chat is with a user; otherwise it is the id of the service the chat is with.
   */
  public int serviceId = -1;

  /**
   * The sender's nickname, shown as bindFromNickname shows it. What the name-type label should
   * show is not known, so it stays hidden.
   */
  public final void bindSenderName(TextView nicknameView, TextView nameTypeView, QfMessage message) {
    bindFromNickname(message, nicknameView);
    nameTypeView.setVisibility(View.GONE);
  }

  /**
   * The read label and the status icon of a sent text row: the icon shows a failed send and
   * resends it when tapped.
   */
  public final void showRead(final int position, TextView readView, ImageView statusView) {
    final QfMessage message = messages.get(position);
    // Passing null for the delivered view is allowed, because updateSendStatusViews skips null
    // views.
    updateSendStatusViews(readView, null, message);
    // The failed icon shows only for send status 3. Its click listener is set whatever the status,
    // but only a visible icon can be tapped.
    statusView.setVisibility(message.getSend_status() == 3 ? View.VISIBLE : View.GONE);
    statusView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resendMessage(message, position);
      }
    });
  }

  /**
   * Holder for sent text rows. readView is tv_ack and statusView is msg_status, both set by
   * showRead.
   */
  public static class SentMessageViewHolder extends RecyclerView.ViewHolder {
    public TextView timeView;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView nameTypeView;
    public TextView readView;
    public ImageView statusView;
    public TextView contentView;

    public SentMessageViewHolder(View itemView) {
      super(itemView);
      timeView = itemView.findViewById(R.id.timestamp);
      avatarView = itemView.findViewById(R.id.iv_userhead);
      nicknameView = itemView.findViewById(R.id.tv_send_name);
      nameTypeView = itemView.findViewById(R.id.tv_name_type);
      readView = itemView.findViewById(R.id.tv_ack);
      statusView = itemView.findViewById(R.id.msg_status);
      contentView = itemView.findViewById(R.id.tv_chatcontent);
    }
  }

  public static class ReceivedShareUserViewHolder extends RecyclerView.ViewHolder {
    public TextView timeView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView cardTypeView;
    public TextView titleView;
    public ImageView imageView;
    public LinearLayout bubbleView;

    public ReceivedShareUserViewHolder(View itemView) {
      super(itemView);
      timeView = itemView.findViewById(R.id.timestamp);
      avatarView = itemView.findViewById(R.id.iv_userhead);
      nameView = itemView.findViewById(R.id.tv_receive_name);
      cardTypeView = itemView.findViewById(R.id.tv_card_type);
      titleView = itemView.findViewById(R.id.tv_share_title);
      imageView = itemView.findViewById(R.id.smv_image);
      bubbleView = itemView.findViewById(R.id.row_rec_pic);
    }
  }

  public static class SentShareUserViewHolder extends RecyclerView.ViewHolder {
    public TextView timeView;
    public ImageView avatarView;
    public TextView cardTypeView;
    public TextView titleView;
    public ImageView imageView;
    public LinearLayout bubbleView;
    public ProgressBar progressBar;
    public ImageView statusView;

    public SentShareUserViewHolder(View itemView) {
      super(itemView);
      timeView = itemView.findViewById(R.id.timestamp);
      avatarView = itemView.findViewById(R.id.iv_userhead);
      cardTypeView = itemView.findViewById(R.id.tv_card_type);
      titleView = itemView.findViewById(R.id.tv_share_title);
      imageView = itemView.findViewById(R.id.smv_image);
      bubbleView = itemView.findViewById(R.id.row_sent_pic);
      progressBar = itemView.findViewById(R.id.pb_sending);
      statusView = itemView.findViewById(R.id.msg_status);
    }
  }

  /** Call records: shown by their layouts alone. */
  public static class SentVoiceCallViewHolder extends RecyclerView.ViewHolder {
    public SentVoiceCallViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class ReceivedVoiceCallViewHolder extends RecyclerView.ViewHolder {
    public ReceivedVoiceCallViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class SentVideoCallViewHolder extends RecyclerView.ViewHolder {
    public SentVideoCallViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class ReceivedVideoCallViewHolder extends RecyclerView.ViewHolder {
    public ReceivedVideoCallViewHolder(View itemView) {
      super(itemView);
    }
  }
}
