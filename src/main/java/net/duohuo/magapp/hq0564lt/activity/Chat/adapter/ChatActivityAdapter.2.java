package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushImageEntity;
import com.qianfanyun.base.util.ImageLoadUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtils;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.My.PersonHomeActivity;
import net.duohuo.magapp.hq0564lt.util.UrlJumper;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.HeaderProvider;
import app.config.ImageLoadOptions;
import app.image2.ImageUrlBuilder;
import account.UserInfoManager;

// Members used below and declared with the rest of the class:
//   bindFromNickname(QfMessage, TextView), bindMessageHeader(TextView, TextView, QfMessage),
//   bindUploadProgress(int, ProgressBar, ImageView), bindMyAvatar(ImageView),
//   bindAvatar(QfMessage, ImageView), bindTimeLabel2(TextView, int), fitImageSize(ImageSize),
//   getItemViewType(int), the static helpers showLongClickMenu, getPeerUid, getContext and openImage,
//   and the holders SayHiSentViewHolder, ReceivedPictureViewHolder and CardViewHolder2.
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "ChatActivityAdapter";

    public static final int ITEM_TYPE_9 = 0x09;
    public static final int ITEM_TYPE_20 = 0x14;


    public static final int ITEM_TYPE_28 = 0x1C;
    public static final int ITEM_TYPE_29 = 0x1D;


    public static final int ITEM_TYPE_39 = 0x27;
    public static final int DEFAULT_TYPE = 0;

    public static final int ITEM_TYPE_RECEIVE_IMAGE = 3;




    public final float avatarSize;
    public final float maxBubbleWidth;


    public final Context context;

    public AudioPlayer audioPlayer = null;

    public Custom2btnDialog dialog;

    public ProgressDialog progressDialog;


    public String chatId2;
    public String chatTitle;
    public final QfConversation conversation;

    public ItemClickListener chatListener;

    public interface ItemClickListener {

        void onDataSelected(String msgId, String type);
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }


    /**
     * Bubble width in px scales with the voice clip length. Durations up to 2 keep the 60dp base.
     * From 3 to 60 it adds 2dp per unit, so 10 gives 60 + 20 = 80dp and 60 gives 180dp. Anything
     * above 60 is pinned at 180dp, so the width never drops back at the 60/61 boundary.
     */
    public final void setBubbleWidth(int duration, RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        int bubbleMaxWidth = DensityUtils.dp2px(context, 60);
        final int increment = DensityUtils.dp2px(context, 2);
        // Zero, negative and 1–2 durations all fall through to the 60dp minimum.
        if (duration > 2) {
            if (duration <= 60) {
                bubbleMaxWidth += increment * duration;
            } else {
                bubbleMaxWidth = DensityUtils.dp2px(context, 180);
            }
        }
        // Only the width is changed. The existing layout params are reused, so height and rules
        // from the layout stay intact.
        params.width = bubbleMaxWidth;
        relativeLayout.setLayoutParams(params);
    }


    /**
     * Binds a card message from the "card" JSON extra. Every missing key leaves its field as an
     * empty string, and any exception, including a wrong holder cast, is logged and the row is
     * left as recycled.
     */
    public final void bindCardMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            CardViewHolder2 holder2 = (CardViewHolder2) viewHolder;
            bindTimeLabel2(holder2.timeView, position);
            bindMyAvatar(holder2.avatarView);
            bindUploadProgress(position, holder2.progressBar, holder2.userHeadView);

            String cardIconUrl = "";
            String cardTitle = "";
            String cardDesc = "";
            String cardRight = "";
            String cardBottom = "";
            String cardUrl = "";

            // A JSONException on one key stops reading the rest. Fields read before it keep their
            // values, and later ones stay empty.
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
                // The value is read but discarded. It only matters in that a non-integer "type"
                // throws, and it is read last, so all other fields are already filled.
                if (card.has("type"))
                    card.getInt("type");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The grey colour serves as both placeholder and error image, so an empty icon URL
            // still shows a grey square.
            HeaderProvider.INSTANCE.loadImage(holder2.iconView, cardIconUrl, ImageLoadOptions.Companion.newBuilder().errorRes(R.color.color_c3c3c3).placeholderRes(R.color.color_c3c3c3).build());
            holder2.titleView.setText(cardTitle);
            holder2.descView.setText(cardDesc);
            holder2.rightView.setText(cardRight);
            // The bottom text and its divider are shown or hidden together. Both branches set
            // visibility because holders are recycled and may carry the other state.
            if (!TextUtils.isEmpty(cardBottom)) {
                holder2.bottomView.setVisibility(View.VISIBLE);
                holder2.bottomDivider.setVisibility(View.VISIBLE);
                holder2.bottomView.setText(cardBottom);
            } else {
                holder2.bottomView.setVisibility(View.GONE);
                holder2.bottomDivider.setVisibility(View.GONE);
            }

            // Captured as a final local so the click listener keeps this row's URL and not a later
            // rebind's.
            final String link = cardUrl;
            holder2.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlJumper.openUrl(getContext(ChatActivityAdapter.this), link, false);
                }
            });

            holder2.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes 2 as the menu type and no URI, unlike image rows, which pass their
                    // picture URI and ITEM_TYPE_RECEIVE_IMAGE.
                    showLongClickMenu(ChatActivityAdapter.this, holder2.cardView, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a received "say hi" message. The holder cast sits outside the try, so a holder of the
     * wrong type throws to the caller and is not swallowed here.
     */
    public final void bindSayHiReceived(RecyclerView.ViewHolder viewHolder, int position,
                                        QfMessage message) {
        ReceivedPictureViewHolder holder = (ReceivedPictureViewHolder) viewHolder;
        try {
            bindTimeLabel2(holder.timestampView, position);
            bindAvatar(message, holder.userHeadView);
            JSONObject sayHiData = message.getJsonObjectExt("sayHi");

            String age = "";
            String distance = "";
            String height = "";
            String image = "";
            String msg = "";
            // With no "sayHi" extra every field stays empty and the picture is loaded from
            // ImageUrlBuilder.toUrl("").
            if (sayHiData != null) {
                // Each getString here may throw JSONException for a missing key. That aborts the
                // rest of the binding, including the click listeners, via the outer catch.
                age = sayHiData.getString("age");
                distance = sayHiData.getString("distance");
                height = sayHiData.getString("height");
                image = sayHiData.getString("image");
                msg = sayHiData.getString("msg");
                // These null checks keep every later setText and isEmpty call working on non-null
                // strings.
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
            image = ImageUrlBuilder.toUrl(image);
            HeaderProvider.INSTANCE.loadImage(holder.pictureView, image, ImageLoadOptions.Companion.newBuilder().placeholderDrawable(this.transparentDrawable).errorRes(R.mipmap.icon_pai_friend_failure).build());
            //布局按钮
            holder.recvPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        // Opens the peer's home page with enter_type "enter_jiayou". The avatar
                        // click below opens the same page without that extra.
                        intent.putExtra("uid", getPeerUid(ChatActivityAdapter.this));
                        intent.putExtra("enter_type", "enter_jiayou");
                        getContext(ChatActivityAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            //用户头像
            holder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + getPeerUid(ChatActivityAdapter.this));
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });

            // Tagged with the adapter position so progress updates can match this bar to its row.
            holder.progressBar.setTag(position);
            holder.ageView.setText(age);
            holder.distanceView.setText(distance);
            holder.heightView.setText(height);
            holder.contentView.setText(msg);
            // The divider between height and distance is shown only when both are non-empty.
            // INVISIBLE keeps its space so the row does not shift.
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(distance)) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void bindGroupNotice(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            GroupNoticeViewHolder holder = (GroupNoticeViewHolder) viewHolder;
            bindTimeLabel2(holder.timeView, position);
            String content = message.getContent();
            holder.noticeView.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent "say hi" message. The profile links point to the logged-in user's uid, not the
     * peer's.
     */
    public final void bindSayHiSent(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        SayHiSentViewHolder holder = (SayHiSentViewHolder) viewHolder;
        try {
            bindTimeLabel2(holder.timestampView, position);
            bindUploadProgress(position, holder.uploadProgress, holder.statusIcon);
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

            // The concatenation turns a null groupName2 into "null" and not a null Uri.
            ImageLoadUtil.INSTANCE.loadAvatar(holder.userHeadView, Uri.parse("" + groupName2));

            HeaderProvider.INSTANCE.loadImage(holder.pictureView, ImageUrlBuilder.toUrl(image), ImageLoadOptions.Companion.newBuilder().placeholderDrawable(this.transparentDrawable).errorRes(R.mipmap.icon_pai_friend_failure).build());
            holder.sentPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(UserInfoManager.getInstance().getUid()));
                        intent.putExtra("enter_type", "enter_jiayou");
                        getContext(ChatActivityAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            //发起的头像
            holder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(UserInfoManager.getInstance().getUid()));
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            // An age of exactly "0岁" hides the age label and its divider. Any other value,
            // including an empty one, keeps them visible.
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
     * Binds an image row. Received images read size and URLs from QfImageMessageContent. Every
     * other view type parses the "showData" extra as a ServicePushImageEntity.
     */
    public final void bindImageMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        try {
            bindTimeLabel2(holder.timeView, position);
            bindAvatar(message, holder.avatarView);
            bindFromNickname(message, holder.nameView);
            holder.progressBar.setTag(position);
            int imgWidth;
            int imgHeigth;
            String cover;
            String longImg;
            int itemViewType = getItemViewType(position);


            // The view type is read again from the position, so the right content class is cast. A
            // mismatch throws ClassCastException, which the catch only logs.
            if (itemViewType == ITEM_TYPE_RECEIVE_IMAGE) {
                QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
                imgWidth = imageContent.getWidth();
                imgHeigth = imageContent.getHeight();
                cover = imageContent.getCover();
                longImg = imageContent.getUrl();
                // With no separate cover, the full image URL doubles as the thumbnail.
                if (StringUtils.isEmpty(cover)) {
                    cover = longImg;
                }

            } else {
                ServicePushImageEntity entity = JSON.parseObject(message.getStringExt("showData"), ServicePushImageEntity.class);
                imgWidth = entity.getWidth();
                imgHeigth = entity.getHeight();
                cover = entity.getIcon();
                // Pushed images have a single icon URL, used both as the thumbnail and as the
                // image opened on tap.
                longImg = entity.getIcon();
            }


            ImageSize size = new ImageSize();
            size.width = imgWidth;
            size.height = imgHeigth;
            // The display size comes from fitImageSize applied to the source dimensions, which are
            // passed as floats and truncated to int px below.
            ImageSize imageSize = fitImageSize(size);

            // New layout params are built each bind, so any rules set in the layout XML on
            // pictureImage are replaced.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
            holder.pictureImage.setLayoutParams(params);
            // The concatenation makes a null cover parse as "null" instead of passing null to
            // Uri.parse.
            Uri uri = Uri.parse("" + cover);
            HeaderProvider.INSTANCE.loadImageUri(holder.pictureImage, uri, ImageLoadOptions.Companion.newBuilder().cornerRadius(3).placeholderDrawable(this.placeholderDrawable).errorRes(R.color.color_c3c3c3).build());

            // The URL is captured per bind so tapping a recycled row opens its current image.
            final String picUrl = longImg;
            holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openImage(ChatActivityAdapter.this, picUrl, message);
                }
            });

            holder.pictureImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    LogUtil.e("setOnLongClickListener", "iv_receive_Picture");
                    // Uri.parse would throw on a null picUrl. The click runs outside the bind try,
                    // so nothing here would catch it.
                    showLongClickMenu(ChatActivityAdapter.this, holder.pictureImage, Uri.parse(picUrl), ITEM_TYPE_RECEIVE_IMAGE, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts at -1, meaning nothing is selected.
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
            timeView = (TextView) itemView.findViewById(R.id.timestamp);
            noticeView = (TextView) itemView.findViewById(R.id.tv_group_notice);
        }
    }

    public MessageActionListener actionHandler;

    public interface MessageActionListener {
        void onMessageAction(String json);
    }



    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.chatListener = itemClickListener;
    }

    public void setMessageActionListener(MessageActionListener listener) {
        this.actionHandler = listener;
    }




    /**
     * A synchronized map, so timers can be added or removed from threads other than the UI thread
     * without corrupting it.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();

    public final LayoutInflater inflater;
    public final String groupName;
    public final String groupName2;

    public final List<String> imageUrls = new ArrayList<>();
    public final List<String> messageIds = new ArrayList<>();


    public final ClipboardManager clipboardManager;
    public final Activity activity;
    public final String conversationId;
    public final String chatKey;
    public final Handler handler;
    public final String peerUid;
    public final String chatId;

    public static final int ITEM_TYPE_5 = 5;

    public static final int ITEM_TYPE_0 = 0;
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;

    /**
     * Resolved once per adapter through the application context, then shared by every image row as
     * its placeholder.
     */
    public final Drawable placeholderDrawable = AppContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);
    /**
     * Fully transparent, so say-hi pictures show nothing until they load.
     */
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));


    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView pictureImage;
        public ImageView avatarView;
        public TextView nameView;
        public ProgressBar progressBar;
        public TextView percentageText;

        public ImageViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.timestamp);
            nameView = (TextView) view.findViewById(R.id.tv_receive_name);
            avatarView = (ImageView) view.findViewById(R.id.iv_userhead);
            pictureImage = (ImageView) view.findViewById(R.id.iv_receive_Picture);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            percentageText = (TextView) view.findViewById(R.id.percentage);
        }
    }

    /**
     * Holds sizes as floats. Callers truncate them to int px when building layout params.
     */
    public class ImageSize {
        public float width;
        public float height;

    }
}
