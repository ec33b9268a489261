package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import callback.ResultCallback;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.wangjing.utilslibrary.FastClickUtil;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.util.LatLng;
import app.route.AppNavigator;

/**
 * 聊天的adapter
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is final, so an adapter instance serves a single chat for its whole lifetime. To show
     * another chat, create a new adapter.
     */
    public final String chatKey;
    public final Context context;

    /**
     * Hashtable synchronizes every call, so entries can be put or removed from a Timer thread
     * while the UI thread reads them. Unlike HashMap it rejects null keys and null values, so a
     * Timer must never be stored under a null key.
     */
    public final Map<String, Timer> timers = new Hashtable<>();

    /**
     * Holder for a received row that shows a picture with text. Each findViewById returns null
     * when the inflated layout lacks that id, so the layout must define every id looked up here
     * before those fields are used.
     */
    public static class ReceivedPictureTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp, tv_msg;
        public ImageView iv_userhead;
        public ImageView smv_avatar;
        public TextView tv_receive_name, tv_user_name;
        public LinearLayout row_recv_pic;

        public ReceivedPictureTextViewHolder(View itemView) {
            super(itemView);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            smv_avatar = (ImageView) itemView.findViewById(R.id.smv_avatar);

            tv_receive_name = (TextView) itemView.findViewById(R.id.tv_receive_name);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            row_recv_pic = (LinearLayout) itemView.findViewById(R.id.row_recv_pic);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Holder for a sent picture-with-text row. Besides the content, it carries the send-state
     * views: the progress bar, the status icon, and the ack and delivered labels.
     */
    public static class SentPictureTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp, ack, delivered, tv_msg;
        public ImageView iv_userhead, msg_status;
        public ProgressBar pb_sending;
        public ImageView smv_avatar;
        public LinearLayout row_sent_pic;
        public TextView tv_user_name;

        public SentPictureTextViewHolder(View itemView) {
            super(itemView);

            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            ack = (TextView) itemView.findViewById(R.id.tv_ack);
            delivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            pb_sending = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            row_sent_pic = (LinearLayout) itemView.findViewById(R.id.row_sent_pic);
            smv_avatar = (ImageView) itemView.findViewById(R.id.smv_avatar);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);

        }

    }

    /**
     * Holder for a received plain-text row. It looks up the same ids as
     * ReceivedTextSimpleViewHolder, so either class binds to a layout that has those three ids.
     */
    public static class ReceivedTextSimpleViewHolder2 extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_chatcontent;

        public ReceivedTextSimpleViewHolder2(View itemView) {
            super(itemView);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            tv_chatcontent = (TextView) itemView.findViewById(R.id.tv_chatcontent);

        }
    }

    /**
     * Holder for a sent text row with a status icon and an ack label. It has no progress bar, so
     * any in-flight state must be shown through msg_status alone.
     */
    public static class SentTextStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_chatcontent;
        public ImageView msg_status;
        public TextView ack;

        public SentTextStatusViewHolder(View itemView) {
            super(itemView);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            tv_chatcontent = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            ack = (TextView) itemView.findViewById(R.id.tv_ack);
        }
    }


    public static class ReceivedTextSimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_chatcontent;

        public ReceivedTextSimpleViewHolder(View itemView) {
            super(itemView);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            tv_chatcontent = (TextView) itemView.findViewById(R.id.tv_chatcontent);

        }
    }


    /**
     * Holder for a sent plain-text row. It looks up the same five ids as SentTextStatusViewHolder.
     */
    public static class SentTextSimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_chatcontent;
        public ImageView msg_status;
        public TextView ack;

        public SentTextSimpleViewHolder(View itemView) {
            super(itemView);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            tv_chatcontent = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            ack = (TextView) itemView.findViewById(R.id.tv_ack);
        }
    }

    /**
     * 接收礼物
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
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

        public CardViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.timestamp);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            receiveNameView = (TextView) itemView.findViewById(R.id.tv_receive_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            receivedMessageLayout = (LinearLayout) itemView.findViewById(R.id.ll_received_message);
            iconView = (ImageView) itemView.findViewById(R.id.iv_receive_Picture);
            cardView = (LinearLayout) itemView.findViewById(R.id.row_recv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_gift_name);
            descView = (TextView) itemView.findViewById(R.id.tv_gift_hot);
            rightView = (TextView) itemView.findViewById(R.id.tv_gift_value);
            bottomView = (TextView) itemView.findViewById(R.id.tv_detail);
            actionButton = (TextView) itemView.findViewById(R.id.tv_buy_gift);
            bottomDivider = itemView.findViewById(R.id.detail_line);
            actionContainer = (FrameLayout) itemView.findViewById(R.id.fl_buy_gift);
        }
    }


    /**
     * 发送礼物
     */
    public static class CardViewHolder2 extends RecyclerView.ViewHolder {
        public TextView timestamp, ack, delivered;
        public ImageView iv_userhead, msg_status;
        public ProgressBar pb_sending;
        public ImageView iv_send_Picture;

        public TextView tv_gift_name, tv_gift_hot, tv_gift_value, tv_send_more;
        public View detail_line;
        public LinearLayout row_sent_pic;

        public CardViewHolder2(View itemView) {
            super(itemView);

            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            ack = (TextView) itemView.findViewById(R.id.tv_ack);
            delivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            pb_sending = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            row_sent_pic = (LinearLayout) itemView.findViewById(R.id.row_sent_pic);
            iv_send_Picture = (ImageView) itemView.findViewById(R.id.iv_send_Picture);


            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
// 礼物
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tv_gift_hot = (TextView) itemView.findViewById(R.id.tv_gift_hot);
            tv_gift_value = (TextView) itemView.findViewById(R.id.tv_gift_value);
            tv_send_more = (TextView) itemView.findViewById(R.id.tv_send_more);
            detail_line = itemView.findViewById(R.id.detail_line);

        }
    }

    /**
     * Holder for a received image row. The percentage text and the progress bar show how far the
     * download has got.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp, percentage;
        public ImageView iv_receive_Picture;
        public ProgressBar progressBar;
        public TextView tv_receive_name;
        public ImageView iv_userhead;

        public ImageViewHolder(View itemView) {
            super(itemView);

            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iv_receive_Picture = (ImageView) itemView.findViewById(R.id.iv_receive_Picture);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            percentage = (TextView) itemView.findViewById(R.id.percentage);
            tv_receive_name = (TextView) itemView.findViewById(R.id.tv_receive_name);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);

        }

    }

    /**
     * Holder for a sent share card, with the usual sent-state views added.
     */
    public static class SentShareViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp, ack, delivered;
        public ImageView iv_userhead, msg_status;
        public ProgressBar pb_sending;
        public ImageView smv_image;
        public LinearLayout row_sent_pic;
        public TextView tv_share_title;
        public TextView tv_share_content;

        public SentShareViewHolder(View itemView) {
            super(itemView);

            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            ack = (TextView) itemView.findViewById(R.id.tv_ack);
            delivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            pb_sending = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            row_sent_pic = (LinearLayout) itemView.findViewById(R.id.row_sent_pic);

            tv_share_title = (TextView) itemView.findViewById(R.id.tv_share_title);
            tv_share_content = (TextView) itemView.findViewById(R.id.tv_share_content);

            smv_image = (ImageView) itemView.findViewById(R.id.smv_image);

        }
    }

    /**
     * Holder for a received share card. Its container id is row_rec_pic, not row_recv_pic, so it
     * needs the matching layout.
     */
    public static class ReceivedShareViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_receive_name;
        public LinearLayout row_rec_pic;
        public TextView tv_share_title;

        public TextView tv_share_content;

        public ImageView smv_image;

        public ReceivedShareViewHolder(View itemView) {
            super(itemView);

            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            tv_receive_name = (TextView) itemView.findViewById(R.id.tv_receive_name);

            row_rec_pic = (LinearLayout) itemView.findViewById(R.id.row_rec_pic);
            tv_share_title = (TextView) itemView.findViewById(R.id.tv_share_title);
            tv_share_content = (TextView) itemView.findViewById(R.id.tv_share_content);
            smv_image = (ImageView) itemView.findViewById(R.id.smv_image);
        }
    }

    /**
     * Holder for a sent red-packet row. tv_status shows the packet state, and cl_bg_packet is the
     * background whose look depends on that state.
     */
    public static class SentPacketViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp, ack, delivered;
        public ImageView iv_userhead, msg_status;
        public ProgressBar pb_sending;
        public TextView tv_msg, tv_status;
        public LinearLayout row_sent_pic;
        public ConstraintLayout cl_bg_packet;

        public SentPacketViewHolder(View itemView) {
            super(itemView);

            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            ack = (TextView) itemView.findViewById(R.id.tv_ack);
            delivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            pb_sending = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            row_sent_pic = (LinearLayout) itemView.findViewById(R.id.row_sent_pic);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            cl_bg_packet = (ConstraintLayout) itemView.findViewById(R.id.cl_bg_packet);
        }
    }

    /**
     * Holder for a received red-packet row, laid out like the sent one but without any send-state
     * views.
     */
    public static class ReceivedPacketViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_receive_name, tv_status;

        public TextView tv_msg;
        public LinearLayout row_rec_pic;
        public ConstraintLayout cl_bg_packet;

        public ReceivedPacketViewHolder(View itemView) {
            super(itemView);

            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            tv_receive_name = (TextView) itemView.findViewById(R.id.tv_receive_name);

            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            row_rec_pic = (LinearLayout) itemView.findViewById(R.id.row_rec_pic);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            cl_bg_packet = (ConstraintLayout) itemView.findViewById(R.id.cl_bg_packet);
        }
    }


    /**
     * Holder for a sent row that can show a failed send. It uses the tv_time and sdv_head ids
     * rather than timestamp and iv_userhead, so it needs its own layout.
     */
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
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            headView = (ImageView) itemView.findViewById(R.id.sdv_head);
            contentView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            sendFailView = (ImageView) itemView.findViewById(R.id.imv_send_fail);
            ackView = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredView = (TextView) itemView.findViewById(R.id.tv_delivered);
            sendProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }
    }


    /**
     * Holder for a sent picture row with upload progress. Like SentFailViewHolder, it uses the
     * tv_time and sdv_head ids.
     */
    public static class SentPictureViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView headView;
        public LinearLayout pictureRow;
        public ImageView sendPictureView;
        public ProgressBar progressBar;
        public TextView percentView;
        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public LinearLayout sentMessageLayout;

        public SentPictureViewHolder(View itemView) {
            super(itemView);
            sentMessageLayout = (LinearLayout) itemView.findViewById(R.id.ll_sent_message);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            headView = (ImageView) itemView.findViewById(R.id.sdv_head);
            pictureRow = (LinearLayout) itemView.findViewById(R.id.rl_picture);
            sendPictureView = (ImageView) itemView.findViewById(R.id.iv_sendPicture);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            percentView = (TextView) itemView.findViewById(R.id.percentage);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackView = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredView = (TextView) itemView.findViewById(R.id.tv_delivered);


        }
    }

    /**
     * Holder for a received text row. Here row_recv_pic is cast to RelativeLayout, while other
     * holders cast the same id to LinearLayout, so each holder must be given the layout whose view
     * type matches its cast, or a ClassCastException is thrown.
     */
    public static class ReceivedTextHolder extends RecyclerView.ViewHolder {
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

    /**
     * Holder for a group notice line, which has no avatar or sender views.
     */
    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView noticeView;

        public GroupNoticeViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.timestamp);
            noticeView = (TextView) itemView.findViewById(R.id.tv_group_notice);
        }
    }

    public static class GroupNoticeViewHolder2 extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView tv_group_notice;

        public GroupNoticeViewHolder2(View itemView) {
            super(itemView);

            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            tv_group_notice = (TextView) itemView.findViewById(R.id.tv_group_notice);

        }
    }

    /**
     * Holder for a received location row. The click on rel_location is expected to be handled by
     * MapPickerClickListener.
     */
    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public ImageView iv_userhead;
        public TextView tv_receive_name;
        public TextView tv_location;
        public RelativeLayout rel_location;

        public ReceivedLocationViewHolder(View itemView) {
            super(itemView);

            tv_receive_name = (TextView) itemView.findViewById(R.id.tv_receive_name);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);

            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            rel_location = (RelativeLayout) itemView.findViewById(R.id.rel_location);
        }
    }

    /**
     * Handles a click on a received location bubble by opening the map picker at the stored
     * coordinates. It is an inner class because it needs the enclosing adapter to obtain a
     * Context.
     */
    public class MapPickerClickListener implements View.OnClickListener {
        public String address;
        public LatLng location;

        /**
         * The constructor stores both values as given. A null address passes through to the picker
         * unchanged, while a null location fails only later, when the row is clicked.
         */
        public MapPickerClickListener(LatLng location, String address) {
            this.location = location;
            this.address = address;
        }

        @Override
        public void onClick(View v) {


            // Quick repeat taps return early, so at most one map picker opens for a burst of
            // clicks on the same row.
            if (FastClickUtil.isFastClick())
                return;

            // The coordinates become strings through "" concatenation, so a value such as 30.5 is
            // passed as "30.5", with Java's default double formatting. The location must not be
            // null here, because its fields are read without a check.
            AppNavigator.MapPickerLauncher.openMapPicker(ChatActivityAdapter.getContext(ChatActivityAdapter.this), location.latitude + "", location.longitude + "", address, true, new ResultCallback<MapAddressResultData>() {
                // The chosen result is ignored. The picker only displays the received location and
                // nothing is written back into the chat.
                @Override
                public void getData(MapAddressResultData data) {

                }
            });


        }
    }

    /**
     * Callback that hands back a single string result.
     */
    public interface OnResultListener {
        void onResult(String result);
    }

}
