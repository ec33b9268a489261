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
import app.config.HeaderProvider;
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

import account.AccountManager;
import appdata.AppDataHolder;
import session.UserSession;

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
  public List<QfMessage> unlistenedVoiceMessages;
  public final Map<String, Timer> timers = new Hashtable<String, Timer>();
  public final List<String> loadedIds = new ArrayList<String>();
  public final List<String> imageUrls = new ArrayList<String>();

  public final LayoutInflater inflater;
  public final MessageManager.SendCallback sendCallback;
  public final ClipboardManager clipboardManager;
  public final String conversationId;
  public ChatVoicePlayer audioPlayer = null;
  public String chatId2;
  public final String peerUid;
  public final QfConversation conversation;
  public final String chatKey;
  public final Context context;
  public ItemClickListener chatListener;
  public final Activity activity;
  public final Handler handler;
  public final String chatId;
  public final String groupName;
  public final String groupName2;
  public final float avatarSize;
  public final float cardWidth;
  public final float cardHeight; // 卡片消息高度
  public Custom2btnDialog dialog;
  public final float maxBubbleWidth, smallCardHeight;
  public ProgressDialog progressDialog;
  public int currentPosition = -1;
  public boolean isActive = false;
  public Map<String, ItemVoice_ReceivedViewHolder> voiceHoldersByMsgId = new HashMap<>();
  public Map<String, ItemVoice_ReceivedViewHolder> pendingVoiceHolders = new HashMap<>();
  public List<QfMessage> messageList = new ArrayList<>();
  public final Drawable cornerDrawable = AppContextHolder.getContext()
          .getDrawable(net.duohuo.magapp.hq0564lt.R.drawable.corner_3_c3c3c3);
  public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));


  // 适配器构造器：持有会话、发送回调和尺寸常量。
  public ChatActivityAdapter(Context context, String conversationId,
                             String mPeerUid, String groupName, String chatId, String groupName2,
                             int conversation_type, String chatKey, Handler handler, MessageManager.SendCallback sendCallback) {
    // The context is cast to Activity here, so the adapter can only be built from an Activity; any
    // other Context throws ClassCastException at construction.
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.activity=(Activity)context;
    this.conversationId = conversationId;
    this.peerUid = mPeerUid;
    this.chatId=chatId;
    this.groupName2=groupName2;
    this.handler=handler;
    this.groupName = groupName;
    this.chatKey = chatKey;
    // The conversation may be null. Every later use of it in the reload path is guarded, but
    // resendMessage reads its type without a check.
    this.conversation = ConversationManager.INSTANCE.getConversation(conversationId, conversation_type);
    if (conversation != null) {
      // Opening the adapter marks the whole conversation as read for the current user before any
      // message is bound.
      conversation.markAllMessageRead(UserSession.INSTANCE.getUserId());
    }
    this.sendCallback = sendCallback;

    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // Every card and bubble size derives from this 145dp base. At density 2.0 it is 290px, giving
    // cardWidth ≈ 317.3px and cardHeight 362.5px.
    avatarSize = DensityUtils.dpToPx(context, 145.0f);
    cardWidth = avatarSize * 1.094f;
    cardHeight = avatarSize * 1.25f;
    // Continuing the density-2.0 example, maxBubbleWidth is ≈ 126.9px and smallCardHeight is
    // 145px, each being one 2.5th of the card size.
    maxBubbleWidth = cardWidth / 2.5f;
    smallCardHeight = cardHeight / 2.5f;

  }

  public interface ItemClickListener{
    void onDataSelected(String message,String data);
  }



  public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView timeView;
    public ImageView classifyImage;
    public TextView contentView;
    public LinearLayout classifyLayout;

    public ReceivedClassifyViewHolder(View itemView) {
      super(itemView);
      timeView = (TextView) itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.timestamp);
      avatarView = (ImageView) itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.iv_userhead);
      classifyImage = (ImageView) itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.sdv_classify);
      contentView =(TextView) itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_content);
      classifyLayout = (LinearLayout) itemView.findViewById(net.duohuo.magapp.hq0564lt.R.id.row_recv_classify);

    }
  }

  public interface MessageActionListener {
    void onMessageAction(String action);
  }

  public MessageActionListener actionHandler;     // 消息操作监听器

  /**
   * Actions are dropped silently when no listener has been set.
   */
  private void dispatchText(String text){
    if (actionHandler != null) {
      actionHandler.onMessageAction(text);
    }
  }
  public ChatVoicePlayer getVoicePlayer() {
    return audioPlayer;
  }



  // 显示发送者昵称，单聊时隐藏
  public final void bindFromNickname(QfMessage message, TextView view) {
    if (message != null && message.getChat_type() == 1) {
      view.setVisibility(View.GONE);
      return;
    }
    if (message != null) {
      view.setVisibility(View.VISIBLE);
      view.setText(message.getStringExt("from_nickname"));
    }
  }

  public final boolean isCurrentMode() {
    return AppDataHolder.getInstance().getMode() == 1; // 是否当前模式
  }

  public boolean hasTarget() {
    return chatId2 != null; // 是否有目标
  }

  /**
   * The preview is driven by the message's imagePosition as an index into imageUrls, which
   * reloadMessages builds. The url argument does not affect what is shown. Nothing opens when the
   * list is empty or the position is negative.
   */
  public final void openImagePreview(String url,QfMessage message){
    if (imageUrls.size() > 0 && message.getImagePosition() >= 0) {
      List<PhotoPreviewEntity> photoUrls = new ArrayList<PhotoPreviewEntity>();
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
   * Only messages of chat_type 1 whose status is not already 2 are reported as read, so repeated
   * binds do not re-send the mark.
   */
  public final void markMessageRead(QfMessage message) {
    if (message != null && message.getStatus() != 2 && message.getChat_type() == 1) {
      MessageManager.Companion.markRead(message);
    }
  }
  public final void bindMessageHeader(@Nullable TextView ackView, @Nullable TextView deliveredView, QfMessage message) {
    updateSendStatusViews(ackView, deliveredView, message);
  }

  /**
   * If a reload (what 0) is already queued, a second request is skipped. A burst of refreshes
   * therefore collapses into one reload and one notifyDataSetChanged.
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
    // Any failure while binding, including a holder of the wrong class, is only logged, and the
    // row stays partly bound.
    try {
      ReceivedClassifyViewHolder holder = (ReceivedClassifyViewHolder) viewHolder;
      bindTimeLabel2(holder.timeView, position);
      bindAvatar(message, holder.avatarView);
      try {
        JSONObject mJsonObject = null;
        // Missing keys fall back to empty strings. An empty image then shows the no-image
        // resource, and an empty direct link is still passed to UrlJumper on click.
        if (message.containsKey("classify_info") ) {
          mJsonObject = message.getJsonObjectExt("classify_info");
        }
        if (mJsonObject != null){
          String classify_info_content = "" , classify_info_image= "" , classify_info_direct ="";
          if (mJsonObject.has("classify_info_content")) classify_info_content = mJsonObject.getString("classify_info_content");
          if (mJsonObject.has("classify_info_image")) classify_info_image = mJsonObject.getString("classify_info_image");
          if (mJsonObject.has("classify_info_direct")) classify_info_direct = mJsonObject.getString("classify_info_direct");
          holder.contentView.setText(classify_info_content);

          if (!TextUtils.isEmpty(classify_info_image)) {
            HeaderProvider.INSTANCE.loadUrl(
                    holder.classifyImage,
                    classify_info_image,
                    ImageLoadOptions.Companion.newBuilder()
                            .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .build());
          }else{
            HeaderProvider.INSTANCE.loadResource(
                    holder.classifyImage ,
                    net.duohuo.magapp.hq0564lt.R.mipmap.bg_classify_noimage,
                    ImageLoadOptions.Companion.newBuilder()
                            .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .build());
          }
          String finalClassify_info_direct = classify_info_direct;
          // The click listener is set only when classify_info exists. The long-press listener
          // below is set even when parsing throws.
          holder.classifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              UrlJumper.jump(ChatActivityAdapter.getContext(ChatActivityAdapter.this), finalClassify_info_direct,false);
            }
          });

        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      holder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          // The menu gets a null message with mode 2, so it works from the position alone.
          ChatActivityAdapter.showLongPressMenu(ChatActivityAdapter.this, holder.classifyLayout, null, 2, position);
          return true;
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public Handler uiHandler = new Handler() {

    // 重新从会话中加载消息，并整理图片地址和未听过的语音消息
    public final void reloadMessages() {
      try {
        ChatActivityAdapter.getLoadedIds(ChatActivityAdapter.this).clear();
        ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).clear();
        unlistenedVoiceMessages = new ArrayList<>();
        // 重新从会话中加载消息
        if (ChatActivityAdapter.getConversation(ChatActivityAdapter.this) != null) {
          ChatActivityAdapter.setMessages(ChatActivityAdapter.this, ChatActivityAdapter.getConversation(ChatActivityAdapter.this).getMessageList());
          sortMessages(ChatActivityAdapter.getMessages(ChatActivityAdapter.this));
          // Marking read is skipped once the activity is destroyed, because the reload can still
          // be delivered after the screen closes.
          if (!ChatActivityAdapter.getActivity(ChatActivityAdapter.this).isDestroyed()){
            ChatActivityAdapter.getConversation(ChatActivityAdapter.this).markAllMessageRead(UserSession.INSTANCE.getUserId());
          }
        }
        for (QfMessage msg : (List<QfMessage>) ChatActivityAdapter.getMessages(ChatActivityAdapter.this)) {
          // Each image message records its index into imageUrls, in sorted list order. For
          // example, with images at list rows 3 and 7 they get positions 0 and 1, and
          // openImagePreview opens at that index.
          if (msg.getType() == 2) { // 如果是图片消息则加入至图片集合
            QfImageMessageContent content = (QfImageMessageContent) msg.getContentObject();
            // Received images, and sent images whose send_status is 2, use the remote URL. A sent
            // image in any other state uses its local file path.
            if (msg.getDirect() == 0||(msg.getDirect() == 1 && msg.getSend_status()==2)) {
              ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(content.getUrl());
            } else {
              ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(content.getLocal_path());
            }
            msg.setImagePosition(ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() - 1);
          }
          //服务推送图片
          if (msg.getType() == 1) {
            // A text message with showType 200 carries a service-pushed image in showData, and its
            // icon joins the preview list.
            if (msg.containsKey("showType") && msg.getIntExt("showType") == 200) {
              ServicePushImageEntity serviceImageEntity = JSON.parseObject(msg.getStringExt("showData"),ServicePushImageEntity.class);
              ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(serviceImageEntity.getIcon());
            }
            // Every type-1 message takes the last image index, whether or not it added an image
            // itself.
            msg.setImagePosition(ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() - 1);
          }
          // 接收到的语音消息未听过时，记入未听语音列表
          if(msg.getType() == 3 && msg.getDirect() == 0
                  && !((QfVoiceMessageContent) msg.getContentObject()).getListened()){
            unlistenedVoiceMessages.add(msg);
          }
        }

        // The full dataset is refreshed because ordering and image positions may all have changed.
        notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // what 0 reloads from the conversation, what 1 scrolls to the last item, and what 2
        // scrolls to the row in arg1.
        case 0:
          reloadMessages();
          break;

        case 1:
          try {
            // Scrolling only happens when hosted by ChatActivity, because the layout manager comes
            // from there.
            if (ChatActivityAdapter.getActivity(ChatActivityAdapter.this) instanceof ChatActivity){
              LinearLayoutManager listView = ((ChatActivity) ChatActivityAdapter.getActivity(ChatActivityAdapter.this)).getListView();
              // An empty list is skipped because scrolling to index -1 is not valid.
              if(ChatActivityAdapter.getMessages(ChatActivityAdapter.this).size() > 0){
                listView.scrollToPositionWithOffset(( ChatActivityAdapter.getMessages(ChatActivityAdapter.this).size() - 1), 0);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;

        case 2:
          try {
            int position = msg.arg1;
            if (ChatActivityAdapter.getActivity(ChatActivityAdapter.this) instanceof ChatActivity){
              ((ChatActivity) ChatActivityAdapter.getActivity(ChatActivityAdapter.this)).getListView().scrollToPosition(position);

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
    // The reload is queued before the scroll, so the handler processes it first and the target row
    // exists when scrollToPosition runs.
    uiHandler.sendMessage(uiHandler.obtainMessage(0));
    Message m = uiHandler.obtainMessage(2);
    m.arg1 = pos;
    uiHandler.sendMessage(m);
  }

  /**
   * 绑定分类发送消息
   */
  public final void bindSentClassify(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
    try {
      SentClassifyViewHolder sentClassifyViewHolder = (SentClassifyViewHolder) viewHolder;

      bindTimeLabel2(sentClassifyViewHolder.timestampView, position);
      bindSelfAvatar(sentClassifyViewHolder.avatarView);
      bindMessageHeader(sentClassifyViewHolder.ackView, sentClassifyViewHolder.deliveredView, message);
      // This runs before the classify payload is parsed, so the send state shows even if parsing
      // fails.
      updateSendProgress(position, sentClassifyViewHolder.sendProgress, sentClassifyViewHolder.photoView);
      try {
        JSONObject mJsonObject = null;
        if (message.containsKey("classify_info") ) {
          mJsonObject = message.getJsonObjectExt("classify_info");
        }
        // With no classify_info, the text, icon and click target are left as the recycled holder
        // had them.
        if (mJsonObject != null) {
          String classify_info_content = "" , classify_info_image= "" , classify_info_direct ="";
          if (mJsonObject.has("classify_info_content")) classify_info_content = mJsonObject.getString("classify_info_content");
          if (mJsonObject.has("classify_info_image")) classify_info_image = mJsonObject.getString("classify_info_image");
          if (mJsonObject.has("classify_info_direct")) classify_info_direct = mJsonObject.getString("classify_info_direct");
          sentClassifyViewHolder.classifyContent.setText(classify_info_content);

          if (!TextUtils.isEmpty(classify_info_image)) {

            HeaderProvider.INSTANCE.loadUrl(
                    sentClassifyViewHolder.classifyIcon,
                    classify_info_image,
                    ImageLoadOptions.Companion.newBuilder()
                            .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                            .build());
          }else{
            HeaderProvider.INSTANCE.loadResource(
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
              UrlJumper.jump(ChatActivityAdapter.getContext(ChatActivityAdapter.this), finalClassify_info_direct,false);
            }
          });
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      sentClassifyViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
          // The avatar on a sent row always opens the logged-in user's own profile.
          intent.putExtra("uid", "" + AccountManager.getInstance().getUid());
          ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
        }
      });
      sentClassifyViewHolder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          ChatActivityAdapter.showLongPressMenu(ChatActivityAdapter.this, sentClassifyViewHolder.classifyLayout, null, 2, position);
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
    // Pending reloads and scrolls are dropped first so that only one pair runs. The two share the
    // same 50ms delay and were posted reload-first, so the scroll runs after the data is reloaded.
    uiHandler.removeMessages(0);
    uiHandler.removeMessages(1);

    uiHandler.sendEmptyMessageDelayed(0, 50);
    uiHandler.sendEmptyMessageDelayed(1, 50);
  }

  /**
   * 绑定卡片消息
   */
  public final void bindCard(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
    try {
    CardViewHolder cardHolder = (CardViewHolder) holder;
    bindTimeLabel2(cardHolder.timeView, position);
    bindAvatar(message, cardHolder.avatarView);
    // Every card field defaults to an empty value or type 0. A JSONException keeps whatever fields
    // were read before it.
    String icon = "", content = "", title = "", rightText = "", bottomText = "", targetUrl = "";
    int messageType = 0;
    try {
      JSONObject mJsonObject = message.getJsonObjectExt("card");
      if (mJsonObject.has("icon")) icon = mJsonObject.getString("icon");
      if (mJsonObject.has("title")) title= mJsonObject.getString("title");
      if (mJsonObject.has("desc")) content = mJsonObject.getString("desc");
      if (mJsonObject.has("right")) rightText = mJsonObject.getString("right");
      if (mJsonObject.has("bottom")) bottomText = mJsonObject.getString("bottom");
      if (mJsonObject.has("url")) targetUrl = mJsonObject.getString("url");
      if (mJsonObject.has("type")) messageType = mJsonObject.getInt("type");
    } catch (JSONException e) {
      e.printStackTrace();
    }
      HeaderProvider.INSTANCE.loadUrl(
              cardHolder.iconView,
              icon,
              ImageLoadOptions.Companion.newBuilder()
                      .placeholder(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                      .error(net.duohuo.magapp.hq0564lt.R.color.color_c3c3c3)
                      .build());

    cardHolder.titleView.setText(title);
    cardHolder.descView.setText(content);
    cardHolder.rightView.setText(rightText);

    // With no bottom text, both the label and its divider are hidden, so no empty separator is
    // left.
    if (!TextUtils.isEmpty(bottomText)) {
      cardHolder.bottomView.setVisibility(View.VISIBLE);
      cardHolder.bottomView.setText(bottomText);
      cardHolder.bottomDivider.setVisibility(View.VISIBLE);
    } else {
      cardHolder.bottomView.setVisibility(View.GONE);
      cardHolder.bottomDivider.setVisibility(View.GONE);
    }
    final String fromLongUrl = targetUrl;
    cardHolder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UrlJumper.jump(ChatActivityAdapter.getContext(ChatActivityAdapter.this), fromLongUrl, false);

      }
    });

    // Only card type 1 shows the action button. Every other type hides the container, which clears
    // it on recycled holders.
    if (messageType == 1) {
      cardHolder.actionContainer.setVisibility(View.VISIBLE);
      cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ChatActivityAdapter.onCardActionClick(ChatActivityAdapter.this);
        }
      });
    } else {
      cardHolder.actionContainer.setVisibility(View.GONE);
    }

    cardHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        ChatActivityAdapter.showLongPressMenu(ChatActivityAdapter.this, cardHolder.cardView, null, 2, position);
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
    // The status is set to 1 before sending so the row shows as sending on the refresh below.
    message.setSend_status(1);
    // Only types 1 to 5 are re-sent. Any other type is just marked and refreshed without a send
    // call.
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
    // A reload and then a scroll back to this message's position are queued after the send call is
    // made.
    refreshAndScroll(position);
  }
}
