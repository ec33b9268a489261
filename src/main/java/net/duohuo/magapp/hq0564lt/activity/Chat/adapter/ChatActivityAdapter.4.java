package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;
import com.qianfanyun.base.util.ImageLoadUtil;
import com.qianfanyun.base.util.ImageSaver;
import com.qianfanyun.base.util.SpanUtils;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.LogUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.My.PersonHomeActivity;
import net.duohuo.magapp.hq0564lt.entity.chat.ChatAdminDirectEntity;
import net.duohuo.magapp.hq0564lt.util.SmileUtils;
import net.duohuo.magapp.hq0564lt.util.TimeFormatter;
import net.duohuo.magapp.hq0564lt.util.UrlJumper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.UserInfoManager;
import chatconfig.ChatConfig;
import app.config.ImageLoadOptions;
import imageloader.ImageLoader;
import timeutil.DurationFormatter;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_5 = 0x5;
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


    public static final int ITEM_TYPE_28 = 28;

    public final Context context;
    public final Activity activity;
    public final LayoutInflater inflater;
    public final ClipboardManager clipboardManager;
    public final Map<String, Timer> timers = new Hashtable<>();

    public final float avatarSize;
    public final float cardWidth;
    public final float maxBubbleWidth;
    public final String chatKey;
    public final String peerUid;
    public final String chatId;
    public final String groupName2;

    public final String groupName;
    public final String conversationId;
    public final List<String> loadedIds = new ArrayList<>();
    public final List<String> imageUrls = new ArrayList<>();

    public ChatVoicePlayer audioPlayer = null;

    public List<QfMessage> messages = new ArrayList<>();
    public String chatTitle;

    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));
    public Custom2btnDialog dialog;
    public ProgressDialog progressDialog;


    /**
     * Orders messages by send time, oldest first. Collections.sort is stable, so messages with
     * equal send times keep their relative order. Returning 0 on equality keeps the comparator
     * consistent; a two-way comparison would break the contract.
     */
    public void sortMessages(List<QfMessage> messages) {
        Collections.sort(messages, new Comparator<QfMessage>() {
            @Override
            public int compare(QfMessage o1, QfMessage o2) {
                // The comparison is spelled out rather than subtracted because send times are
                // longs. Subtracting and casting the difference to int could overflow and flip the
                // sign.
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


    public final void bindServicePush(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        ServicePushViewHolder holder = (ServicePushViewHolder) viewHolder;
        // The service push payload comes in as a JSON array in the "showData" extra. The first
        // entry drives the header, and the rest go to the nested list.
        List<ServicePushMixedEntity> pushMixedEntities = JSON.parseArray(message.getStringExt("showData"), ServicePushMixedEntity.class);
        bindTimeLabel2(holder.timeView, position);
        String  service_message_id =  message.getStringExt("service_message_id");
        // Each entry is stamped with the message's service_message_id so that click tracking can
        // report which push message the tap came from.
        for (ServicePushMixedEntity pushMixedEntity : pushMixedEntities) {
            pushMixedEntity.setService_message_id(service_message_id);
        }

        // With an empty array nothing is bound, so a recycled holder keeps whatever icon and
        // titles it showed last.
        if (pushMixedEntities.size() > 0) {
            ServicePushMixedEntity first = pushMixedEntities.get(0);
            ImageLoader.INSTANCE.load(holder.iconView, first.getIcon(), ImageLoadOptions.builder.newBuilder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).circle(true).build());
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointManager.getInstance().toutiaoClick(first.getId(),first.getService_message_id()+"");
                    UrlJumper.jump(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), first.getDirect(), false);
                }
            });
            // A single entry uses the standalone title and hides the nested list. With two or
            // more, the first entry becomes the header title and the remaining entries (size - 1
            // of them) fill the nested list. Three entries give a header plus two list rows.
            if (pushMixedEntities.size() == 1) {
                holder.titleView.setVisibility(View.GONE);
                holder.singleTitleView.setVisibility(View.VISIBLE);
                holder.singleTitleView.setText(first.getTitle());
                holder.singleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryPointManager.getInstance().toutiaoClick(first.getId(),first.getService_message_id()+"");
                        UrlJumper.jump(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), first.getDirect(), false);
                    }
                });
                holder.recyclerView.setVisibility(View.GONE);
            } else {
                holder.singleTitleView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(first.getTitle());

                holder.recyclerView.setVisibility(View.VISIBLE);
                // subList is a view backed by the parsed list, so the nested adapter sees the same
                // entity objects.
                holder.getAdapter().setData(pushMixedEntities.subList(1, pushMixedEntities.size()));
            }
        }
    }


    public final void saveImage(Uri uri) {
        ImageSaver.save(uri.toString(), new ImageSaver.SaveCallback() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String msg) {
                Toast.makeText(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), "保存成功", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Binds the encounter card for an incoming message. Any cast or JSON failure is caught for the
     * whole method, so a bad payload leaves the holder partly bound rather than crashing the list.
     */
    public final void bindEncounter(final RecyclerView.ViewHolder viewHolder, int position,  QfMessage message) {
        SentProfileCompactViewHolder holder = null;
        try {
            holder = (SentProfileCompactViewHolder) viewHolder;

            bindTimeLabel2(holder.timestampView, position);

            // The encounter object can be missing. In that case age, distance and height stay
            // empty strings.
            JSONObject object = message.getJsonObjectExt("encounter");
            String age = "";
            String distance = "";
            String height = "";
            if (object != null) {
                age = object.getString("age");
                distance = object.getString("distance");
                height = object.getString("height");

                // A JSON value can come back null, so each field falls back to an empty string
                // before it reaches setText.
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


            String HTFrom_Head_image = message.getStringExt("from_avatar");



            // Both the own-header and user-head views load from chatId. The peer header uses the
            // from_avatar extra. The + "" turns a null avatar into the text "null" instead of
            // passing null to Uri.parse.
            ImageLoadUtil.INSTANCE.display(holder.myHeaderView, Uri.parse(chatId + ""));

            ImageLoadUtil.INSTANCE.display(holder.heHeaderView, Uri.parse(HTFrom_Head_image + ""));

            ImageLoadUtil.INSTANCE.display(holder.userHeadView, Uri.parse(chatId + ""));

            final SentProfileCompactViewHolder finalHolder = holder;
            finalHolder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    // Here the peer uid is passed as a string via + "". The sentPicLayout click
                    // below passes getPeerUid's value unchanged.
                    intent.putExtra("uid", ChatActivityAdapter.getPeerUid(ChatActivityAdapter.this) + "");
                    ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this).startActivity(intent);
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
                        Intent intent = new Intent(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        intent.putExtra("uid", ChatActivityAdapter.getPeerUid(ChatActivityAdapter.this) );
                        intent.putExtra("enter_type", "enter_jiayou");
                        ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // An age of exactly "0岁" hides both the age label and its separator line. Any other
            // value, including an empty string, shows them.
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
     * This is the outgoing variant of bindEncounter. It also binds the read/delivered labels and
     * the send progress. The user head opens the current user's own profile, while the picture
     * still opens the peer's.
     */
    public final void bindEncounterSelf(final RecyclerView.ViewHolder viewHolder, int position,  QfMessage message) {
        SentProfileViewHolder holder = null;
        try {
            holder = (SentProfileViewHolder) viewHolder;

            bindTimeLabel2(holder.timestampView, position);
            // The header and progress are bound before the JSON is parsed, so the send state stays
            // correct even if parsing throws below.
            bindMessageHeader(holder.ackView, holder.deliveredView, message);
            bindSendProgress(position, holder.sendProgress, holder.statusIcon);

            JSONObject object = message.getJsonObjectExt("encounter");
            String age = "";
            String distance = "";
            String height = "";
            if (object != null) {
                age = object.getString("age");
                distance = object.getString("distance");
                height = object.getString("height");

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


            String HTFrom_Head_image = message.getStringExt("from_avatar");

            ImageLoadUtil.INSTANCE.display(holder.userHeadView, Uri.parse(chatId + ""));
            // For an outgoing card, groupName2 is used as the sender's own avatar, the same source
            // bindAvatar uses.
            ImageLoadUtil.INSTANCE.display(holder.myHeaderView, Uri.parse(groupName2 + ""));
            ImageLoadUtil.INSTANCE.display(holder.heHeaderView, Uri.parse(HTFrom_Head_image + ""));


            final SentProfileViewHolder finalHolder = holder;
            finalHolder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserInfoManager.getInstance().getUid());
                    ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            final String finalDistance = distance;
            final String finalAge = age;
            final String finalHeight = height;

            // 设置点击跳转逻辑
            final SentProfileViewHolder finalHolder2 = holder;

            finalHolder2.sentPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        intent.putExtra("uid", ChatActivityAdapter.getPeerUid(ChatActivityAdapter.this));
                        intent.putExtra("enter_type", "enter_jiayou");
                        ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            if ("0岁".equals(finalAge)) {
                finalHolder2.ageView.setVisibility(View.GONE);
                finalHolder2.lineView.setVisibility(View.GONE);
            } else {
                finalHolder2.ageView.setVisibility(View.VISIBLE);
                finalHolder2.lineView.setVisibility(View.VISIBLE);
                finalHolder2.ageView.setText(finalAge);
            }

            finalHolder2.distanceView.setText(finalDistance);
            finalHolder2.heightView.setText(finalHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The read/delivered labels show only when chat mode is 1, the chat type is 1 and the send
     * status is 2. A status of 2 shows ackView, and any other status shows deliveredView. In every
     * other case both labels are INVISIBLE rather than GONE, so the layout keeps its space. Either
     * view may be null and is skipped.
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
     * Only messages whose direct value is 1 are touched. For other messages the progress bar and
     * status icon keep whatever state the recycled holder had. Send status 2 hides both, 3 shows
     * the icon as a resend button, and anything else shows the spinner.
     */
    public final void updateSendProgress(int position, ProgressBar progressBar, ImageView statusView) {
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
                            // The listener captures this message and position. A later insertion
                            // above it can leave the position stale when the icon is tapped.
                            ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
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
     * The first message always shows its time. Each later message shows its time only when
     * DurationFormatter.isClose says it is not close to the previous message's send time, so the
     * list must already be sorted by sortMessages.
     */
    public final void bindTimeLabel(final TextView textView, final int position) {
        long timestamp = messages.get(position).getSend_time();
        if (position == 0) {
            textView.setText(TimeFormatter.format(new Date(timestamp)));
            textView.setVisibility(View.VISIBLE);
        } else {

            QfMessage prev = messages.get(position - 1);
            if (prev != null && DurationFormatter.isClose(timestamp, prev.getSend_time())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(TimeFormatter.format(new Date(timestamp)));
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bindRecall(RecyclerView.ViewHolder viewHolder,  int position,  QfMessage message) {
        RecallHolder holder = (RecallHolder) viewHolder;
        bindTimeLabel2(holder.timeView, position);
        // For your own recall the fixed string resource is shown. For anyone else's, the message
        // content is shown as it stands.
        if (message.getDirect() == 1) {
            holder.recallView.setText(context.getString(R.string.send_recall));
        } else {
            String recallNickName = message.getContent();
            holder.recallView.setText(recallNickName);
        }
    }



    public final void bindSystemMessage(RecyclerView.ViewHolder viewHolder,  int position,  QfMessage message) {
        try {
            GroupNoticeViewHolder2 holder = (GroupNoticeViewHolder2) viewHolder;
            bindTimeLabel2(holder.timestamp, position);
            String showMessage = message.getContent();
            // msg_type stays 0 and the raw content stays the text unless a "sys_msg" extra parses.
            // If that JSON fails, the message falls back to plain content with no icon.
            int msg_type = 0;
            JSONArray jsonArray = null;
            try {
                if (message.containsKey("sys_msg")) {
                    JSONObject jsonObject = message.getJsonObjectExt("sys_msg");
                    msg_type = jsonObject.getInt("type");
                    showMessage = jsonObject.getString("text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Type 1 adds the red packet icon with explicit bounds, because setCompoundDrawables
            // draws nothing without bounds. Types other than 0 and 1 leave whatever drawable a
            // recycled holder had.
            if (msg_type == 0) {
                holder.groupNoticeText.setCompoundDrawables(null, null, null, null);
            } else if (msg_type == 1) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_red_packet);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.groupNoticeText.setCompoundDrawables(drawable, null, null, null);
                holder.groupNoticeText.setCompoundDrawablePadding(14);
            }

            SpannableStringBuilder tem = SmileUtils.getSmiledText(context, showMessage, holder.groupNoticeText, R.color.color_15bfff);

            // The key is spelled "redirct" here and must match the payload. Each entry appends a
            // clickable name and URL onto the smiley-processed text before it is set once at the
            // end.
            if (message.containsKey("redirct")) {
                try {
                    jsonArray = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jsonArray != null) {
                List<ChatAdminDirectEntity> parseArray = JSON.parseArray(jsonArray.toString(), ChatAdminDirectEntity.class);
                for (ChatAdminDirectEntity entity : parseArray) {
                    SpanUtils.appendClickable(context, holder.groupNoticeText, tem, entity.getRedirect_name(), entity.getRedirct_url(), R.color.color_15bfff);
                }
            }
            holder.groupNoticeText.setText(tem);
        } catch (Exception e) {

        }
    }


    /**
     * This binder reads "red_packet" through fastjson, while bindRedPacketOther uses org.json. A
     * missing red_packet_status defaults to 0, which falls into the default "查看红包" style.
     */
    public final void bindRedPacket(RecyclerView.ViewHolder viewHolder, int position, QfMessage convertView) {
        try {
            RedPacketViewHolder holder = (RedPacketViewHolder) viewHolder;
            bindTimeLabel2(holder.timeView, position);
            com.alibaba.fastjson.JSONObject redPacket = convertView.getFastJsonObjectExt("red_packet");
            String message = redPacket.getString("red_packet_msg");
            int status = 0;
            if (redPacket.containsKey("red_packet_status")) {
                status = redPacket.getIntValue("red_packet_status");
            }

            holder.contentView.setText(message);
            // Status 1 and the default share the full colour. Statuses 2, 3 and 4 use the 40
            // variant of the same colour to show the packet is finished.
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
            holder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatActivityAdapter.openRedPacket(ChatActivityAdapter.this, convertView);
                }
            });
            holder.redPacketLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press passes 5, matching ITEM_TYPE_5, and no text view to the
                    // message menu.
                    ChatActivityAdapter.showMessageMenu(ChatActivityAdapter.this, holder.redPacketLayout, null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindRedPacketOther(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            RedPacketOtherViewHolder holder = (RedPacketOtherViewHolder) viewHolder;
            bindTimeLabel2(holder.timeView, position);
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
                // NullPointerException. That is not a JSONException, so it escapes to the outer
                // catch and the rest of the binding is skipped silently.
                if (value.has("red_packet_msg")) {
                    msg = value.getString("red_packet_msg");
                }
                if (value.has("red_packet_status")) {
                    status = value.getInt("red_packet_status");
                }
                LogUtils.print("绑定红包状态 -->" + value.toString());
            } catch (JSONException e) {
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
                    ChatActivityAdapter.openRedPacket(ChatActivityAdapter.this, message);
                }
            });
            holder.redPacketLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatActivityAdapter.showMessageMenu(ChatActivityAdapter.this, holder.redPacketLayout, null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The avatar always shows groupName2 and opens the current user's profile, whichever message
     * it is bound for.
     */
    public final void bindAvatar(ImageView imageView) {
        ImageLoadUtil.INSTANCE.display(imageView, Uri.parse(groupName2 + ""));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserInfoManager.getInstance().getUid());
                ChatActivityAdapter.getActivityContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // The messages field is public and can be set to null from outside, so the count guards
        // against null.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }



    public static class GroupNoticeViewHolder2 extends
            RecyclerView.ViewHolder {

        /**
         * 时间显示
         */
        public TextView timestamp;
        /**
         * 系统消息提示
         */
        public TextView groupNoticeText;

        public GroupNoticeViewHolder2(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            groupNoticeText = view.findViewById(R.id.tv_group_notice);
        }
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

}
