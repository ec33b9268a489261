package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;
import com.qianfanyun.base.entity.chat.ServicePushTextEntity;
import com.qianfanyun.base.util.LinkSpanUtils;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.ResUtils;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.My.PersonHomeActivity;
import net.duohuo.magapp.hq0564lt.entity.chat.ChatAdminDirectEntity;
import net.duohuo.magapp.hq0564lt.util.SmileUtils;
import net.duohuo.magapp.hq0564lt.util.UrlJumper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.HeaderProvider;
import app.config.ImageLoadOptions;
import limit.MessageLimitChecker;
import user.UserInfoManager;

// Adapter that feeds chat messages to a RecyclerView.
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_RECEIVED_TEXT = 0;// 接收的文本
    public static final int ITEM_TYPE_RECEIVED_TYPE5 = 5;
    public static final int ITEM_TYPE_RECEIVED_SAY_HI=20; //打招呼
    public static final int ITEM_TYPE_SENT_SAY_HI=21;
    public static final int ITEM_TYPE_GROUP_NOTICE=22; //系统消息 居中
    public static final int ITEM_TYPE_RECEIVED_CARD=23; //名片
    public static final int ITEM_TYPE_SENT_CARD=24;
    public static final int ITEM_TYPE_RECEIVED_RED_PACKET=25; //红包
    public static final int ITEM_TYPE_SENT_RED_PACKET=26;
    public static final int ITEM_TYPE_RECEIVED_TYPE4 = 9;
    public static final int ITEM_TYPE_RECEIVED_SHARE = 28; //分享
    public static final int ITEM_TYPE_SENT_SHARE = 29; //分享

    public final Context context;
    public final String conversationId;
    public String chatTitle;
    public final String groupName;
    public final String groupName2;
    public final float avatarSize;
    public final float maxBubbleWidth;
    public final LayoutInflater inflater;
    public final Activity activity;


    public final String peerUid;

    public final String chatId;

    public final String chatKey;


    public ProgressDialog progressDialog;
    public final ClipboardManager clipboardManager;

    /**
     * Hashtable synchronizes every call, so timers can be touched from more than one thread.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();

    public final List<String> loadedIds = new ArrayList<>();

    public AudioPlayer audioPlayer = null;

    public List<QfMessage> messages = new ArrayList<>();


    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException if position is outside messages. A null entry maps to
        // -1, which none of the bind methods here handle.
        QfMessage qfMessage = messages.get(position);
        if (qfMessage == null) {
            return -1;
        }
        // This check runs before the type switch. A limited message of any type is shown as a
        // plain text bubble: 0 when received, 1 when sent. The text binder then swaps in the
        // limited notice.
        if(MessageLimitChecker.isLimited(qfMessage)){
            if (qfMessage.getDirect() == 0){
                return ITEM_TYPE_RECEIVED_TEXT;
            }else {
                return 1;
            }
        }
        // Types -1 and 2 through 5, and any unknown type, return straight from this switch. Only
        // types 0 and 1 fall through to the ext-key checks below.
        switch (qfMessage.getType()) {
            case -1:
                return 40;
            case 0:
                // A type-0 message that carries sys_msg is sent to 27 here, before red_packet or
                // card are looked at.
                if(qfMessage.containsKey("sys_msg")){ //系统
                    return 27;
                }
                break;
            case 1:
                break;
            case 2:
                // Direct 0 means received. Each pair returns the received id first and the sent id
                // second, e.g. type 2 gives 3 when received and 2 when sent.
                if(qfMessage.getDirect() == 0){
                    return 3;
                }else {
                    return 2;
                }
            case 3:
                if(qfMessage.getDirect() == 0){
                    return 7;
                }else {
                    return 6;
                }

            case 4:
                if(qfMessage.getDirect() == 0){
                    return 9;
                }else {
                    return 8;
                }

            case 5:
                if(qfMessage.getDirect() == 0){
                    return 5;
                }else {
                    return 4;
                }
            // Any message type not listed above is shown as plain text, even if it carries ext
            // keys such as red_packet.
            default:
                if (qfMessage.getDirect() == 0){
                    return 0;
                }else {
                    return 1;
                }
        }
        // The order of these checks decides the view type when a message has several keys.
        // red_packet wins over card, card over sayHi, and so on down the chain.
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
            if(qfMessage.getDirect() == 0){
                return 18;
            }else {
                return 19;
            }
        }
        else if(qfMessage.containsKey("sys_msg")){ //系统
            return 27;
        }
        else if(qfMessage.getChat_type() == 2 && TextUtils.isEmpty(qfMessage.getStringExt("from_uid"))){// 系统消息 居中
            return ITEM_TYPE_GROUP_NOTICE;
        }
        else if(qfMessage.containsKey("showType")){//服务器推送消息
            // Only showType values 100, 101, 200, 201 and 300 map to a view. Any other value falls
            // through to the classify and share checks below.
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
            return 34;
        }
        else if(qfMessage.containsKey("classify_info")){ //文本类型
            if(qfMessage.getDirect() == 0){
                return 33;
            }else {
                return 32;
            }
        }
        else if(qfMessage.containsKey("shareInfo")){ //分享
            // shareType 5 gets its own pair of views, 30 and 31. Every other share type uses 28
            // and 29.
            com.alibaba.fastjson.JSONObject jsonObject = qfMessage.getFastJsonObjectExt("shareInfo");
            int shareType = Integer.valueOf(jsonObject.getInteger("shareType"));
            if(shareType == 5){

                if(qfMessage.getDirect() == 0){
                    return 30;
                }else {
                    return 31;
                }
            }else {
                if(qfMessage.getDirect() == 0){
                    return ITEM_TYPE_RECEIVED_SHARE;
                }else {
                    // This is 28 + 1 = 29, the same value as ITEM_TYPE_SENT_SHARE.
                    return ITEM_TYPE_RECEIVED_SHARE+1;
                }
            }

        }else if(qfMessage.getChat_type() == 2 && qfMessage.getIntExt("group_notice") == 1){// 系统消息 居中
            return 22;

        }else {
            // This is the final fallback: received text is 0 and sent text is 1.
            if (qfMessage.getDirect() == 0){
                return ITEM_TYPE_RECEIVED_TEXT;
            }else {
                return 1;
            }
        }
    }






    /**
     * Binds a received share bubble: the time label, the sender's avatar and nickname, then the
     * shareInfo fields. Every shareInfo field is optional and defaults to an empty string.
     */
    public final void bindShareTextHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){
        try {
            final ReceivedShareHolder shareTextHolder = (ReceivedShareHolder) holder;
            bindTimeLabel2(shareTextHolder.timeView, position);
            bindAvatar(qfMessage, shareTextHolder.avatarView);
            bindFromNickname(qfMessage, shareTextHolder.nameView);
            try {
                JSONObject shareInfo = null;
                // When shareInfo is missing, or a field throws JSONException, the title, content,
                // image and click listener keep whatever this recycled holder showed before.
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
                    // Empty content is replaced with a fixed prompt, so the bubble never shows a
                    // blank second line.
                    if(TextUtils.isEmpty(shareContent)){
                        shareContent = "点击查看详情";
                    }

                    shareTextHolder.titleView.setText(shareTitle);
                    shareTextHolder.contentView.setText(shareContent);
                    // With no image URL the launcher icon is shown. The grey colour is used both
                    // while loading and on failure.
                    if(!TextUtils.isEmpty(shareImageURL)){
                        HeaderProvider.INSTANCE.loadUrl(shareTextHolder.imageView, shareImageURL,  ImageLoadOptions.Companion.builder().placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }else {
                        HeaderProvider.INSTANCE.loadResource(shareTextHolder.imageView, R.mipmap.ic_launcher,  ImageLoadOptions.Companion.builder().placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }

                    final String shareDirect2 = shareDirect;
                    final String finalShareURL = shareURL;
                    shareTextHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // shareDirect takes priority, and shareURL is used only when
                            // shareDirect is empty. If both are empty an empty string is passed to
                            // the jumper.
                            UrlJumper.jump(getAdapterContext(ChatActivityAdapter.this), !TextUtils
                                    .isEmpty(shareDirect2) ? shareDirect2 : finalShareURL,false);
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            shareTextHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Menu kind 2 is shared by share and card bubbles. Text bubbles use 1.
                    showMessageMenu(ChatActivityAdapter.this, shareTextHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent share bubble. Unlike the received version it shows the header and send state
     * instead of a nickname.
     */
    public final void bindShareAvatarHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){

        try {
            final SentShareHolder shareAvatarHolder = (SentShareHolder) holder;
            bindTimeLabel2(shareAvatarHolder.timeView, position);
            bindAvatar(qfMessage, shareAvatarHolder.avatarView);
            bindMessageHeader(shareAvatarHolder.headerView, shareAvatarHolder.subHeaderView, qfMessage);
            // The send-state views are driven by position, not by the message passed in, so
            // position must still index the same message.
            bindSendState(position, shareAvatarHolder.progressBar, shareAvatarHolder.statusView);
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
                        HeaderProvider.INSTANCE.loadUrl(shareAvatarHolder.imageView, shareImageURL, ImageLoadOptions.Companion.builder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }else {
                        HeaderProvider.INSTANCE.loadResource(shareAvatarHolder.imageView, R.mipmap.ic_launcher, ImageLoadOptions.Companion.builder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }

                    final String shareDirect2 = shareDirect;
                    final String finalShareURL = shareURL;
                    shareAvatarHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlJumper.jump(getAdapterContext(ChatActivityAdapter.this), !TextUtils
                                    .isEmpty(shareDirect2) ? shareDirect2 : finalShareURL,false);
                        }
                    });
                }
                } catch(JSONException e){
                    e.printStackTrace();
                }


            // The avatar always opens the current user's own profile, because this row is a sent
            // message.
            shareAvatarHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAdapterContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", UserInfoManager.getInstance().getUid() + "");
                    getAdapterContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });


            shareAvatarHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatActivityAdapter.this, shareAvatarHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Binds a received name card. It reads from shareInfo, the same key that share bubbles use.
     */
    public final void bindNameCardHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){
        try {
            final ReceivedNameCardHolder nameCardHolder = (ReceivedNameCardHolder) holder;
            bindTimeLabel2(nameCardHolder.timeView, position);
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
                    // is_user defaults to 1, so a card without the field is labelled as a personal
                    // card. Any other value gives the business-card label.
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
                        HeaderProvider.INSTANCE.loadUrl(nameCardHolder.imageView, shareImageURL, ImageLoadOptions.Companion.builder()
                                .placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }else {
                        HeaderProvider.INSTANCE.loadResource(nameCardHolder.imageView, R.mipmap.ic_launcher, ImageLoadOptions.Companion.builder()
                                .placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3)
                                .build());
                    }

                    final String shareDirect2 = shareDirect;
                    nameCardHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cards have no URL fallback and only ever jump to shareDirect, which
                            // may be empty.
                            UrlJumper.jump(getAdapterContext(ChatActivityAdapter.this), shareDirect2 ,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            nameCardHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatActivityAdapter.this, nameCardHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Binds a sent name card. The avatar comes from the current user rather than from the message.
     */
    public final void bindNameCardSentHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){

        try {
            final SentNameCardHolder nameCardSentHolder = (SentNameCardHolder) holder;
            bindTimeLabel2(nameCardSentHolder.timeView, position);
            bindOwnAvatar(nameCardSentHolder.avatarView);
            bindSendState(position, nameCardSentHolder.progressBar, nameCardSentHolder.statusView);
            try {
                // Here the fields are read only when the shareInfo key is present. There is no
                // separate null check on the object returned.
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
                        HeaderProvider.INSTANCE.loadUrl(nameCardSentHolder.imageView, shareImageURL, ImageLoadOptions.Companion.builder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }else {
                        HeaderProvider.INSTANCE.loadResource(nameCardSentHolder.imageView, R.mipmap.ic_launcher, ImageLoadOptions.Companion.builder()
                                .error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3)
                                .build());
                    }

                    final String shareDirect2 = shareDirect;
                    nameCardSentHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlJumper.jump(getAdapterContext(ChatActivityAdapter.this), shareDirect2 ,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            nameCardSentHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatActivityAdapter.this, nameCardSentHolder.bubbleView, null, 2, position);
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Binds a service-push template from the JSON string in showData. There is no try block here,
     * so a parse failure or a null template throws out of the bind.
     */
    public final void bindServicePushHolder(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        bindTimeLabel2(templateViewHolder.timeView, position);
        String showData = message.getStringExt("showData");
        ServicePushTemplateEntity template = JSON.parseObject(showData, ServicePushTemplateEntity.class);
        templateViewHolder.titleView.setText(template.getTitle());
        templateViewHolder.dateView.setText(template.getDate());
        // The setting list is shown only when it has at least one entry. An empty or null list
        // hides it.
        if (template.getSetting() != null && template.getSetting().size() > 0) {
            templateViewHolder.settingListView.setVisibility(View.VISIBLE);
            templateViewHolder.getTemplateAdapter().setData(template.getSetting());
        } else {
            templateViewHolder.settingListView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(template.getContent())) {
            templateViewHolder.contentView.setVisibility(View.VISIBLE);
            templateViewHolder.contentView.setText(template.getContent());
            LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) templateViewHolder.contentView.getLayoutParams();
            // The content's top margin depends on whether the setting list is visible, so this
            // check must run after the list visibility is set above. A hidden list gives 0, so the
            // content sits flush at the top.
            if (templateViewHolder.settingListView.getVisibility() == View.GONE) {
                contentLp.topMargin = 0;
            } else {
                // The dimen value is passed through dp2px before it is used as a pixel margin.
                contentLp.topMargin = DensityUtils.dp2px(context, ResUtils.getDimen(R.dimen.template_content_margin_top));
            }
        } else {
            templateViewHolder.contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(template.getUrl())) {
            templateViewHolder.detailDivider.setVisibility(View.VISIBLE);
            templateViewHolder.detailView.setVisibility(View.VISIBLE);
            // The item click is set only when a URL exists. With no URL, no listener is set or
            // cleared here.
            templateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlJumper.jump(getAdapterContext(ChatActivityAdapter.this), template.getUrl(),false);
                }
            });
        } else {
            templateViewHolder.detailDivider.setVisibility(View.GONE);
            templateViewHolder.detailView.setVisibility(View.GONE);
        }
    }


    /**
     * Binds a received text bubble. It is also used for text-style service pushes, whose text
     * comes from showData instead of the message content.
     */
    public final void bindReceivedTextHolder(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage){
        try {
            final ReceivedTextHolder textHolder = (ReceivedTextHolder)holder;
            bindTimeLabel2(textHolder.timeView,position);

            bindAvatar(qfMessage,textHolder.avatarView);

            bindFromNickname(qfMessage,textHolder.nameView);

            SpannableStringBuilder span = new SpannableStringBuilder();
            String text = "";
            // Only view type 0 reads the message text. Any other view type routed here is parsed
            // as a ServicePushTextEntity.
            if(getItemViewType(position) == 0){
                // A non-text content object leaves the text empty.
                if(qfMessage.getContentObject() instanceof QfTextMessageContent) {
                    text = ((QfTextMessageContent) qfMessage.getContentObject()).getMessageText();
                }
            }else {
                ServicePushTextEntity template = JSON.parseObject(qfMessage.getStringExt("showData"), ServicePushTextEntity.class);
                text = template.getContent();
            }

            // A limited message shows limitedStr instead of its real text, or a fixed "unsupported
            // type" notice when limitedStr is empty.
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
                    // The ext key is read exactly as spelled. A read failure leaves the array
                    // null, and then no links are added.
                    jsonArray = qfMessage.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(jsonArray != null){
                    List<ChatAdminDirectEntity> adminDirectEntities = JSON.parseArray(jsonArray.toString(), ChatAdminDirectEntity.class);
                    // Each entry turns its redirect name inside the already built span into a link
                    // to its URL.
                    for(ChatAdminDirectEntity adminDirectEntity : adminDirectEntities){
                        LinkSpanUtils.addLinkSpan(context, textHolder.contentView, span, adminDirectEntity.getRedirect_name(), adminDirectEntity.getRedirct_url(), R.color.color_15bfff);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Setting the text as SPANNABLE keeps the link spans added above.
            textHolder.contentView.setText(span, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is what makes the link spans respond to taps.
            textHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            textHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatActivityAdapter.this, textHolder.contentView, null, 1, position);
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
            timeView = (TextView) itemView.findViewById(R.id.timestamp);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            nameView = (TextView) itemView.findViewById(R.id.tv_receive_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            pictureRow = (RelativeLayout) itemView.findViewById(R.id.row_recv_pic);
            receivedLayout = (LinearLayout) itemView.findViewById(R.id.ll_received_message);
        }
    }
}
