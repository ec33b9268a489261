package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.l_2;
import com.bumptech.glide.request.RequestListener;
import com.qianfan.qfim.core.QfImManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;
import com.qianfanyun.base.entity.event.chat.SendClassifyEvent;
import com.qianfanyun.base.entity.packet.SendPacketEntity;
import com.qianfanyun.base.util.RedPacketUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.ClickUtils;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;

import h1.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import net.duohuo.magapp.hq0564lt.MyApplication;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Chat.ChatActivity;
import net.duohuo.magapp.hq0564lt.util.LatLng;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ImageLoader;
import app.config.ImageOptions;
import app.route.AppNavigator;
import h5.ResultCallback;
import q9.UriUtils;
import r0.MultiTransformation;
import s4.MessageStore;
import z8.UserInfoManager;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_0 = 0;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_8 = 8;
    /**
     * View type ids shared with the rest of the adapter; the gaps between values are intentional,
     * so keep each constant's number stable rather than renumbering.
     */
    public static final int VIEW_TYPE_9 = 9;
    public static final int VIEW_TYPE_14 = 14;
    public static final int VIEW_TYPE_20 = 20;
    public static final int VIEW_TYPE_28 = 28;
    public static final int VIEW_TYPE_29 = 29;
    public static final int VIEW_TYPE_31 = 31;
    public static final int VIEW_TYPE_39 = 39;
    public Custom2btnDialog dialog;
    public String chatTitle;
    public List<QfMessage> unlistenedVoiceMessages;
    public ChatActionHandler chatActionHandler;
    /**
     * Hashtable is synchronized, so timers can be added or removed from callbacks off the main
     * thread without extra locking; it rejects null keys and values.
     */
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> loadedIds = new ArrayList<>();
    public final List<String> imageUrls = new ArrayList<>();
    /**
     * -1 means no item is current; any code reading it must check for the sentinel before indexing
     * into messages.
     */
    public int currentPosition = -1;
    public AudioPlayer audioPlayer = null;
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders = new HashMap<>();
    public List<QfMessage> messages = new ArrayList<>();
    /**
     * One drawable instance is shared as the placeholder for every picture row, so it must not be
     * mutated per row.
     */
    public final Drawable placeholderDrawable = AppContextHolder.getContext()
            .getDrawable(R.drawable.corner_3_c3c3c3);
    public final LayoutInflater inflater;
    public final Context context;
    public final Activity activity;
    public final String chatId;
    public final String chatName;
    public final String toUserAvatar;
    public final String myAvatar;
    public final Handler handler;
    public final String toUserName;
    public final String eid;
    public final QfConversation conversation;
    public final QfImManager.MessageListener messageListener;
    public final ClipboardManager clipboardManager;
    /**
     * Bounds used when scaling picture bubbles; see fitImageSize for how a raw width and height
     * are clamped into this range.
     */
    public final float maxWidth;
    public final float maxHeight;
    public final float minWidth;
    public final float minHeight;

    /**
     * Mutable width and height pair passed through image fitting; floats keep precision until the
     * final cast to int pixels for layout params.
     */
    public class ImageSize {
        public float outWidth;
        public float outHeight;
    }

    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView receiveName;
        public TextView timestamp;
        public ImageView userHead;
        public TextView locationText;
        public RelativeLayout locationLayout;

        public ReceivedLocationViewHolder(View view) {
            super(view);
            this.receiveName = (TextView) view.findViewById(R.id.tv_receive_name);
            this.timestamp = (TextView) view.findViewById(R.id.timestamp);
            this.userHead = (ImageView) view.findViewById(R.id.iv_userhead);
            this.locationText = (TextView) view.findViewById(R.id.tv_location);
            this.locationLayout = (RelativeLayout) view.findViewById(R.id.rel_location);
        }
    }

    /**
     * Opens the map picker centred on a shared location. The result callback is empty, so any
     * place picked there is discarded and the chat is not changed.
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
            // Swallows rapid repeat taps so the map screen is not launched twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Coordinates are passed as strings built by concatenation, so a latitude of 31.5
            // arrives as "31.5".
            AppNavigator.MapPickerLauncher.openMapPicker(
                    ChatActivityAdapter.getContextOf(ChatActivityAdapter.this),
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
     * Binds an outgoing picture. A local file that still exists is shown first, and its size is
     * read from the file header; otherwise the remote URL is loaded with the size stored in the
     * message. Any exception during binding is caught and printed, so a bad row shows partly bound
     * instead of crashing the list.
     */
    public final void bindSentPicture(RecyclerView.ViewHolder viewHolder, int position, final QfMessage message) {
        try {
            final SentPictureViewHolder holder = (SentPictureViewHolder) viewHolder;
            bindTimeLabel2(holder.timeView, position);
            bindMyAvatar(holder.avatarView);
            bindMessageHeader(holder.readAckView, holder.deliveredView, message);
            final QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
            final String localPath = imageContent.getLocal_path();
            // The local copy can be gone after a cache clear or file move, so existence is checked
            // before decoding.
            if (localPath != null && new File(localPath).exists()) {
                LogUtils.e("图片", "文件存在");
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decode reads the width and height without allocating pixel memory,
                // so even a large photo costs almost nothing here.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localPath, options);
                ImageSize imageSize = new ImageSize();
                imageSize.outWidth = Float.valueOf(options.outWidth);
                imageSize.outHeight = Float.valueOf(options.outHeight);
                LogUtils.e("bitmap", "bitmapWidth==>" + imageSize.outWidth);
                LogUtils.e("bitmap", "bitmapHeight==>" + imageSize.outHeight);
                // A file that is not a decodable image leaves outWidth and outHeight at 0 or
                // below, so it falls back to a fixed 200 by 200 box instead of scaling a zero
                // size.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    imageSize = fitImageSize(imageSize);
                } else {
                    imageSize.outWidth = 200.0f;
                    imageSize.outHeight = 200.0f;
                }
                // Gravity 5 is Gravity.RIGHT, which aligns the caption with a sent bubble on the
                // right side.
                holder.captionView.setGravity(5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageSize.outWidth, (int) imageSize.outHeight);
                holder.pictureView.setLayoutParams(layoutParams);
                Uri uri = UriUtils.getFileUri(this.context, localPath);
                ImageLoader.INSTANCE.loadUri(holder.pictureView, uri, ImageOptions.Companion.builder().error(R.color.color_c3c3c3).roundCorner(3).placeholder(this.placeholderDrawable).build());
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatActivityAdapter.openPicture(ChatActivityAdapter.this, localPath, message);
                    }
                });
                // Repeats the header binding done at the top of the method; removing either call
                // changes nothing visible within this branch.
                bindMessageHeader(holder.readAckView, holder.deliveredView, message);
            } else {
                final String url = imageContent.getUrl();
                String cover = imageContent.getCover();
                // A non-empty cover is preferred over the full URL, so the list loads a smaller
                // preview when the server supplies one.
                String displayUrl = StringUtils.isEmpty(cover) ? url : cover;
                ImageSize imageSize = new ImageSize();
                imageSize.outWidth = imageContent.getWidth();
                imageSize.outHeight = imageContent.getHeight();
                // The return value is ignored here, unlike the local branch, so this path relies
                // on fitImageSize changing imageSize in place.
                fitImageSize(imageSize);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageSize.outWidth, (int) imageSize.outHeight);
                holder.pictureView.setLayoutParams(layoutParams);
                ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) com.bumptech.glide.c_2.F(holder.pictureView)
                        .c(Uri.parse(displayUrl)).D0(this.placeholderDrawable)).z(R.color.color_c3c3c3))
                        .s1(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The read and delivered markers are refreshed only once the remote image
                        // has actually arrived.
                        ChatActivityAdapter.bindLoadedPicture(ChatActivityAdapter.this, holder.readAckView, holder.deliveredView, message);
                        return false;
                    }
                }).S0(new MultiTransformation<>(new l_2(), new com.bumptech.glide.load.resource.bitmap.b0_2(DensityUtils.dp2px(this.context, 3.0f)))))
                        .q1(holder.pictureView);
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatActivityAdapter.openPicture(ChatActivityAdapter.this, url, message);
                    }
                });
            }
            holder.pictureView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Menu type 2 gives a popup with only Cancel plus the recall and delete items;
                    // no Uri is passed because saving is not offered here.
                    ChatActivityAdapter.openMessageMenu(ChatActivityAdapter.this, holder.pictureView, null, 2, position);
                    return true;
                }
            });
            bindSendProgress(position, holder.sendProgressBar, holder.statusIcon);
            // Status 1 is treated as still uploading. The listener is attached to the message
            // itself, so a recycled holder may still receive updates for a message it no longer
            // shows.
            if (message.getSend_status() == 1) {
                holder.percentView.setVisibility(0);
                holder.percentView.setText("0%");
                message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Send callbacks may come from a background thread, and views may only be
                        // touched on the UI thread.
                        ChatActivityAdapter.getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On error the spinner and percentage are hidden and the status
                                // icon is shown, which is the retry affordance.
                                holder.sendProgressBar.setVisibility(8);
                                holder.percentView.setVisibility(8);
                                holder.statusIcon.setVisibility(0);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int progress) {
                        ChatActivityAdapter.getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.percentView.setText(progress + "%");
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        ChatActivityAdapter.getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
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

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public final void bindKeywordReply(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        KeywordReplyView keywordReplyView = (KeywordReplyView) viewHolder;
        // showData holds a JSON array; a missing or empty array leaves the list unbound, and its
        // old data and listener stay from an earlier row.
        List<KeyWordReplyEntity> replies = JSON.parseArray(message.getStringExt("showData"), KeyWordReplyEntity.class);
        bindTimeLabel2(keywordReplyView.timestamp, position);
        bindSenderAvatar(message, keywordReplyView.avatar);
        bindFromNickname(message, keywordReplyView.name);
        if (replies != null && replies.size() > 0) {
            keywordReplyView.keywordList.setData(replies);
            ChatActivityAdapter adapter = this;
            keywordReplyView.keywordList.setOnItemTextClickListener(text -> adapter.dispatchText(text));
        }
    }

    public final void sendRefreshMessage() {
        // What message 2 does is up to the handler owner; this only posts the request.
        this.handler.sendEmptyMessage(2);
    }

    public final void bindClassifyMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        ClassifyViewHolder classifyViewHolder = (ClassifyViewHolder) viewHolder;
        bindTimeLabel2(classifyViewHolder.timestampView, position);
        try {
            JSONObject classifyInfo = null;
            // Rows without classify_temp only get the time label; content, image and button are
            // left as the recycled view had them.
            if (message.containsKey("classify_temp")) {
                classifyInfo = message.getJsonObjectExt("classify_temp");
            }
            if (classifyInfo != null) {
                String content = classifyInfo.has("classify_info_content") ? classifyInfo.getString("classify_info_content") : "";
                String image = classifyInfo.has("classify_info_image") ? classifyInfo.getString("classify_info_image") : "";
                // The value is read and thrown away, so a field of the wrong type here still
                // throws and skips the rest of the binding.
                if (classifyInfo.has("classify_info_direct")) {
                    classifyInfo.getString("classify_info_direct");
                }
                classifyViewHolder.contentView.setText("" + content);
                ImageLoader.INSTANCE.loadUrl(classifyViewHolder.imageView, image, ImageOptions.Companion.placeholder(R.mipmap.bg_classify_noimage).error(R.mipmap.bg_classify_noimage).centerCrop().build());
                classifyViewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * Message 4 is sent before the fast-click check, so even a tap that is filtered out still
     * notifies the handler.
     */
    public final void handleRedPacket(QfMessage message) {
        this.handler.sendEmptyMessage(4);
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            JSONObject redPacket = null;
            if (message.containsKey("red_packet")) {
                redPacket = message.getJsonObjectExt("red_packet");
            }
            if (redPacket == null) {
                return;
            }
            // Missing fields default to 0 or an empty string, so a packet without an id goes on
            // with pid 0.
            int packetId = redPacket.has("red_packet_id") ? redPacket.getInt("red_packet_id") : 0;
            String packetMsg = redPacket.has("red_packet_msg") ? redPacket.getString("red_packet_msg") : "";
            int status = redPacket.has("red_packet_status") ? redPacket.getInt("red_packet_status") : 0;
            String failureMsg = redPacket.has("red_packet_failure_msg") ? redPacket.getString("red_packet_failure_msg") : "";
            ChatRedPacketEntity chatRedPacketEntity = new ChatRedPacketEntity();
            chatRedPacketEntity.setEmMessageId(message.getId());
            chatRedPacketEntity.setEid(this.eid);
            // Chat type 1 is a one-to-one chat and anything else is a group. Direct 1 marks a
            // message sent by this user, so the current user's own identity is attached.
            if (message.getChat_type() == 1) {
                chatRedPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
                if (message.getDirect() == 1) {
                    chatRedPacketEntity.setUid(UserInfoManager.getInstance().getUid());
                    chatRedPacketEntity.setUserName(UserInfoManager.getInstance().getUserName());
                    chatRedPacketEntity.setUserAvatar(this.myAvatar);
                } else {
                    // In a one-to-one chat the other party's uid comes from ChatActivity's static
                    // field, not from the message; a non-numeric value throws
                    // NumberFormatException, which is caught below.
                    chatRedPacketEntity.setUid(Integer.parseInt(ChatActivity.toUserUid));
                    chatRedPacketEntity.setUserName(this.toUserName);
                    chatRedPacketEntity.setUserAvatar(this.toUserAvatar);
                }
            } else {
                chatRedPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);
                if (message.getDirect() == 1) {
                    chatRedPacketEntity.setUid(UserInfoManager.getInstance().getUid());
                    chatRedPacketEntity.setUserName(UserInfoManager.getInstance().getUserName());
                    chatRedPacketEntity.setUserAvatar(this.myAvatar);
                } else {
                    // In groups the sender is read from message extras; a missing from_uid makes
                    // parseInt fail, and nothing is sent.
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

    public final void bindReceivedLocation(RecyclerView.ViewHolder viewHolder, final int position, final QfMessage message) {
        final ReceivedLocationViewHolder receivedLocationViewHolder = (ReceivedLocationViewHolder) viewHolder;
        bindTimeLabel2(receivedLocationViewHolder.timestamp, position);
        bindSenderAvatar(message, receivedLocationViewHolder.userHead);
        bindFromNickname(message, receivedLocationViewHolder.receiveName);
        QfLocationMessageContent locationContent = (QfLocationMessageContent) message.getContentObject();
        String address = locationContent.getAddress();
        double lng = locationContent.getLng();
        double lat = locationContent.getLat();
        receivedLocationViewHolder.locationText.setText(address);
        LatLng latLng = new LatLng(lat, lng);
        receivedLocationViewHolder.locationLayout.setOnClickListener(new LocationClickListener(latLng, address));
        receivedLocationViewHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ChatActivityAdapter.openMessageMenu(
                        ChatActivityAdapter.this,
                        receivedLocationViewHolder.locationText,
                        null,
                        2,
                        position
                );
                return true;
            }
        });
    }

    /**
     * Builds the long-press menu for a message. menuType 1 gives Copy, 3 gives Save image, 4 gives
     * Save video, 5 hides the first action, and any other value gives Cancel. Recall is offered
     * only for this user's own messages.
     */
    public final void showMessagePopup(View view, final Uri uri, int menuType, final int position) {
        // position must still be a valid index into messages when the popup is built; the same
        // index is reused later when deleting.
        final QfMessage message = this.messages.get(position);
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.chat_popwindow_choose, null);
        final TextView copyView = (TextView) contentView.findViewById(R.id.tv_copy);
        final TextView deleteView = (TextView) contentView.findViewById(R.id.tv_delete);
        final View divider = contentView.findViewById(R.id.divier);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; focusable is true so the popup takes the
        // touch input.
        final PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss the popup; a
        // transparent colour keeps the look unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (menuType == 1) {
            copyView.setVisibility(0);
            divider.setVisibility(0);
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (ChatActivityAdapter.getClipboardManager(ChatActivityAdapter.this) != null) {
                        try {
                            if (message != null) {
                                ChatActivityAdapter.getClipboardManager(ChatActivityAdapter.this).setPrimaryClip(ClipData.newPlainText(null, "" + message.getContent()));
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
                    copyView.setVisibility(8);
                    divider.setVisibility(8);
                }
            } else {
                copyView.setVisibility(0);
                divider.setVisibility(0);
                copyView.setText("保存");
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        popupWindow.dismiss();
                        String url = ((QfVideoMessageContent) message.getContentObject()).getUrl();
                        // The millisecond timestamp makes each saved file name distinct, for
                        // example qf_im_video_1700000000000.
                        String fileName = "qf_im_video_" + System.currentTimeMillis();
                        ChatActivityAdapter.saveVideo(ChatActivityAdapter.this, url, fileName, position);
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
                    ChatActivityAdapter.saveImage(ChatActivityAdapter.this, uri);
                    popupWindow.dismiss();
                }
            });
        }
        final View recallDivider = contentView.findViewById(R.id.divier_recall);
        final TextView recallView = (TextView) contentView.findViewById(R.id.tv_recall);
        if (message.getDirect() == 1) {
            recallDivider.setVisibility(0);
            recallView.setVisibility(0);
            recallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Conversation type 1 uses the one-to-one recall call; every other type is
                    // recalled as a group message.
                    if (ChatActivityAdapter.getConversation(ChatActivityAdapter.this).getType() == 1) {
                        QfImManager.INSTANCE.recallChatMessage(message);
                    } else {
                        QfImManager.INSTANCE.recallGroupMessage(message);
                    }
                    popupWindow.dismiss();
                }
            });
        } else {
            recallDivider.setVisibility(8);
            recallView.setVisibility(8);
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                try {
                    if (message != null) {
                        // Removes by index from the conversation list. This assumes position lines
                        // up with that list, so if it has changed since the menu opened, a
                        // different entry is removed.
                        ChatActivityAdapter.getConversation(ChatActivityAdapter.this).getMessageList().remove(position);
                        MessageStore.instance.delete(message);
                    }
                    ChatActivityAdapter.this.uiHandler.sendEmptyMessage(0);
                    Message obtainedMessage = ChatActivityAdapter.this.uiHandler.obtainMessage(2);
                    // The target index is the new last item, for example 9 after deleting from a
                    // list of 11 rows.
                    obtainedMessage.arg1 = ChatActivityAdapter.this.getItemCount() - 1;
                    ChatActivityAdapter.this.uiHandler.sendMessage(obtainedMessage);
                    popupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The popup's height is 0 until it has been measured, so this normally anchors at the
        // view's top edge.
        popupWindow.showAtLocation(view, 0, location[0], location[1] - popupWindow.getHeight());
    }

    public final void bindSentLocation(RecyclerView.ViewHolder viewHolder, final int position, final QfMessage message) {
        final SentLocationViewHolder sentLocationViewHolder = (SentLocationViewHolder) viewHolder;
        bindTimeLabel2(sentLocationViewHolder.timeView, position);
        bindMyAvatar(sentLocationViewHolder.headView);
        bindMessageHeader(sentLocationViewHolder.readAckView, sentLocationViewHolder.deliveredView, message);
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
                ChatActivityAdapter.openMessageMenu(ChatActivityAdapter.this, sentLocationViewHolder.locationView, null, 2, position);
                return true;
            }
        });
        bindSendProgress(position, sentLocationViewHolder.sendProgress, sentLocationViewHolder.statusIcon);
    }

    public final void resendDialog(final QfMessage message, final int position) {
        // A single dialog is created lazily and reused. Its button listeners are replaced on each
        // call, so only the latest message can be resent.
        if (this.dialog == null) {
            this.dialog = new Custom2btnDialog(this.context);
        }
        this.dialog.showInfo("重发该消息？", "重发", "取消");
        this.dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivityAdapter.getDialog(ChatActivityAdapter.this).dismiss();
                ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
            }
        });
        this.dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivityAdapter.getDialog(ChatActivityAdapter.this).dismiss();
            }
        });
    }

    /**
     * A thin wrapper so every sent row updates progress through the same call.
     */
    public final void bindSendProgress(int position, ProgressBar progressBar, ImageView imageView) {
        updateSendProgress(position, progressBar, imageView);
    }
}
