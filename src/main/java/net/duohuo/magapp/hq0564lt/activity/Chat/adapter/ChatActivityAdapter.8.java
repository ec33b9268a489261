package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.wedgit.FullyLinearLayoutManager;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_FIVE = 5;


    public final String TAG;


    /**
     * Holder for a template message: a title, date, timestamp, content text and an embedded list
     * of template items. It is an inner (non-static) class because its constructor needs the
     * enclosing adapter's context. So it can only be created through an adapter instance.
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
            detailLayout =  itemView.findViewById(R.ViewIds.rl_detail);
            dividerView=itemView.findViewById(R.ViewIds.divider);
            timestampView = itemView.findViewById(R.ViewIds.tv_timestamp);
            titleView = itemView.findViewById(R.ViewIds.tv_title);
            dateView = itemView.findViewById(R.ViewIds.tv_date);
            recyclerView = itemView.findViewById(R.ViewIds.recyclerView);
            contentView = itemView.findViewById(R.ViewIds.tv_content);
            // The inner RecyclerView gets a FullyLinearLayoutManager, built with the adapter's
            // context, because it sits inside an item of the outer list. The layout manager must
            // be set before items can be laid out, so it comes ahead of setAdapter below.
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(ChatActivityAdapter.getContext(ChatActivityAdapter.this)));
            // Nested scrolling is turned off so that scroll gestures inside a template item reach
            // the outer chat list and the inner list does not scroll on its own.
            recyclerView.setNestedScrollingEnabled(false);
            // Each holder builds and keeps its own TemplateItemAdapter for its lifetime. When the
            // holder is recycled for another message, this same adapter is reused, so binding code
            // has to replace its data rather than add to it.
            templateAdapter = new TemplateItemAdapter(ChatActivityAdapter.getContext(ChatActivityAdapter.this));
            recyclerView.setAdapter(templateAdapter);
        }

        /**
         * Lets binding code reach the inner list's adapter to feed it the items of the message
         * being bound.
         */
        public TemplateItemAdapter getTemplateAdapter() {
            return templateAdapter;
        }
    }

    /**
     * Holder for a sent text row. Besides the text it holds a picture view, a send button and the
     * delivery indicators: status icon, ack text, delivered text and sending progress. All views
     * are looked up once here so that binding does not call findViewById again.
     */
    public static class SentTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampView;
        public ImageView pictureView;

        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        public ProgressBar sendProgress;
        public TextView contentView;
        public Button sendButton;

        public SentTextViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.ViewIds.timestamp);
            statusIcon = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
            pictureView = itemView.findViewById(R.ViewIds.imageView);
            contentView = itemView.findViewById(R.ViewIds.tv_content);
            sendButton = itemView.findViewById(R.ViewIds.btn_send);
        }
    }
    /**
     * Holder for a received classify row: timestamp, sender avatar, classify image, content text
     * and the row layout, which binding code can use as the click target.
     */
    public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView	avatarView;//头像
        public ImageView classifyImage;
        public TextView	contentView;//内容
        public LinearLayout classifyLayout;

        public ReceivedClassifyViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.ViewIds.timestamp);
            avatarView =  itemView.findViewById(R.ViewIds.iv_userhead);
            classifyImage=itemView.findViewById(R.ViewIds.sdv_classify);
            contentView =  itemView.findViewById(R.ViewIds.tv_content);
            classifyLayout = itemView.findViewById(R.ViewIds.row_recv_classify);
        }
    }

    /**
     * Holder for a sent classify row. It carries the same delivery indicators as the other sent
     * rows.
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
            timestampView = itemView.findViewById(R.ViewIds.timestamp);
            avatarView =  itemView.findViewById(R.ViewIds.iv_userhead);

            classifyLayout= itemView.findViewById(R.ViewIds.row_sent_classify);
            classifyIcon = itemView.findViewById(R.ViewIds.sdv_classify);
            classifyContent = itemView.findViewById(R.ViewIds.tv_content);
            // The id looked up here is msg_status, the same one the other holders store as their
            // status icon, even though this field is named photoView.
            photoView = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
        }
    }
    /**
     * Holder for a sent profile card. It holds both sides' header images, age, height and
     * distance, plus the delivery indicators. It is an inner class, so it can only be created
     * through an adapter instance.
     */
    public class SentProfileViewHolder extends RecyclerView.ViewHolder {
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

        public SentProfileViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.ViewIds.timestamp);

            userHeadView =  itemView.findViewById(R.ViewIds.iv_userhead);
            myHeaderView = itemView.findViewById(R.ViewIds.smv_my_header);
            heHeaderView = itemView.findViewById(R.ViewIds.smv_he_header);

            ageView =  itemView.findViewById(R.ViewIds.tv_age);
            heightView = itemView.findViewById(R.ViewIds.tv_height);
            distanceView = itemView.findViewById(R.ViewIds.tv_distance);

            statusIcon = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
            lineView = itemView.findViewById(R.ViewIds.line1);
            sentPicLayout = itemView.findViewById(R.ViewIds.row_sent_pic);
        }
    }

    /**
     * Compact form of the sent profile card. It has the same card views as SentProfileViewHolder
     * but no status, ack, delivered or progress views, so binding code for this type must not
     * touch those views.
     */
    public class SentProfileCompactViewHolder extends RecyclerView.ViewHolder {
        public TextView	timestampView;

        public ImageView userHeadView;
        public ImageView  myHeaderView;
        public ImageView	heHeaderView;

        public TextView	ageView;
        public View lineView;

        public TextView	heightView;
        public TextView	distanceView;

        public RelativeLayout sentPicLayout;

        public SentProfileCompactViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.ViewIds.timestamp);

            userHeadView =  itemView.findViewById(R.ViewIds.iv_userhead);
            myHeaderView = itemView.findViewById(R.ViewIds.smv_my_header);
            heHeaderView = itemView.findViewById(R.ViewIds.smv_he_header);

            ageView =  itemView.findViewById(R.ViewIds.tv_age);
            lineView = itemView.findViewById(R.ViewIds.line1);
            heightView = itemView.findViewById(R.ViewIds.tv_height);
            distanceView = itemView.findViewById(R.ViewIds.tv_distance);
            sentPicLayout = itemView.findViewById(R.ViewIds.row_sent_pic);
        }
    }
    /**
     * Holder for a sent greeting row with a picture and profile details. It has its own upload
     * progress bar and percentage text in place of the plain sending spinner the other sent rows
     * use.
     */
    public class  SayHiSentViewHolder extends RecyclerView.ViewHolder {
        public TextView	timestampView;

        public ImageView userHeadView;
        public ImageView pictureView;
        public TextView	ageView;
        public TextView	heightView;
        public TextView	distanceView;

        public TextView contentView;

        /**
         * Upload progress for the attached picture, shown together with percentView.
         */
        public ProgressBar uploadProgress;  //发送带上传进度
        public TextView percentView;

        public ImageView statusIcon;
        public TextView ackView;
        public TextView deliveredView;
        /**
         * Two separator views are kept, line1 and line2, so binding code can show or hide each one
         * on its own.
         */
        public View line2View,line1View;
        public RelativeLayout sentPicLayout;

        public SayHiSentViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.ViewIds.timestamp);

            userHeadView =  itemView.findViewById(R.ViewIds.iv_userhead);

            pictureView = itemView.findViewById(R.ViewIds.iv_send_Picture);

            ageView =  itemView.findViewById(R.ViewIds.tv_age);
            heightView = itemView.findViewById(R.ViewIds.tv_height);
            distanceView = itemView.findViewById(R.ViewIds.tv_distance);

            contentView = itemView.findViewById(R.ViewIds.tv_content);


            uploadProgress = itemView.findViewById(R.ViewIds.progressBar);
            percentView = itemView.findViewById(R.ViewIds.percentage);


            statusIcon = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            line2View=itemView.findViewById(R.ViewIds.line2);
            line1View=itemView.findViewById(R.ViewIds.line1);
            sentPicLayout = itemView.findViewById(R.ViewIds.row_sent_pic);
        }
    }

    /**
     * Holder for a received picture row with the same profile details as the sent greeting row.
     * Its progress bar and percentage show the picture's download state.
     */
    public class  ReceivedPictureViewHolder extends RecyclerView.ViewHolder {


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

        public ReceivedPictureViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.ViewIds.timestamp);

            userHeadView =  itemView.findViewById(R.ViewIds.iv_userhead);

            pictureView = itemView.findViewById(R.ViewIds.iv_receive_Picture);

            ageView =  itemView.findViewById(R.ViewIds.tv_age);
            heightView = itemView.findViewById(R.ViewIds.tv_height);
            distanceView = itemView.findViewById(R.ViewIds.tv_distance);

            contentView = itemView.findViewById(R.ViewIds.tv_content);


            progressBar = itemView.findViewById(R.ViewIds.progressBar);
            percentView = itemView.findViewById(R.ViewIds.percentage);
            // Only the line2 separator is looked up here, and it is stored as lineView.
            lineView=itemView.findViewById(R.ViewIds.line2);

            recvPicLayout = itemView.findViewById(R.ViewIds.row_recv_pic);
        }
    }
    /**
     * Holder for a sent file row. It also holds a GIF container and image, so the same layout can
     * show an animated image instead of the file box. It carries percentage text for upload
     * progress.
     */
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
            timestampView = itemView.findViewById(R.ViewIds.timestamp);
            userHeadView = itemView.findViewById(R.ViewIds.iv_userhead);
            fileContainer = itemView.findViewById(R.ViewIds.ll_file_container);
            fileNameView = itemView.findViewById(R.ViewIds.tv_file_name);
            fileSizeView = itemView.findViewById(R.ViewIds.tv_file_size);
            fileStateView = itemView.findViewById(R.ViewIds.tv_file_state);
            statusIcon = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
            percentView = itemView.findViewById(R.ViewIds.percentage);
            gifLayout = itemView.findViewById(R.ViewIds.fl_gif);
            gifView = itemView.findViewById(R.ViewIds.sdv_gif);
        }
    }

    /**
     * Holder for a received file row. It adds the sender's name and has no ack or delivered
     * indicators. The progress bar is looked up by the sending id (pb_sending).
     */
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
            timestampView = itemView.findViewById(R.ViewIds.timestamp);
            receiveNameView = itemView.findViewById(R.ViewIds.tv_receive_name);
            userHeadView = itemView.findViewById(R.ViewIds.iv_userhead);
            fileContainer = itemView.findViewById(R.ViewIds.ll_file_container);
            fileNameView = itemView.findViewById(R.ViewIds.tv_file_name);
            fileSizeView = itemView.findViewById(R.ViewIds.tv_file_size);
            fileStateView = itemView.findViewById(R.ViewIds.tv_file_state);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
            gifView = itemView.findViewById(R.ViewIds.sdv_gif);
        }
    }

    /**
     * Holder for a sent video row: thumbnail, size, length, play/status button, cover image,
     * upload percentage and delivery indicators. Its time view and head view use the tv_time and
     * sdv_head ids, not the timestamp and iv_userhead ids that most other holders use.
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
            timeView = itemView.findViewById(R.ViewIds.tv_time);
            headView =  itemView.findViewById(R.ViewIds.sdv_head);
            contentImage = itemView.findViewById(R.ViewIds.chatting_content_iv);
            sizeView = itemView.findViewById(R.ViewIds.chatting_size_iv);
            lengthView = itemView.findViewById(R.ViewIds.chatting_length_iv);
            statusButton = itemView.findViewById(R.ViewIds.chatting_status_btn);
            statusIcon = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            progressBar = itemView.findViewById(R.ViewIds.progressBar);
            percentView = itemView.findViewById(R.ViewIds.percentage);
            coverView = itemView.findViewById(R.ViewIds.sdv_cover);
        }
    }

    /**
     * Holder for a received video row. It has the same media views as the sent one, plus the
     * sender's name, and no delivery or upload-progress views.
     */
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
            receiveNameView = itemView.findViewById(R.ViewIds.tv_receive_name);
            timestampView = itemView.findViewById(R.ViewIds.timestamp);
            userHeadView =  itemView.findViewById(R.ViewIds.iv_userhead);
            contentImage = itemView.findViewById(R.ViewIds.chatting_content_iv);
            sizeView = itemView.findViewById(R.ViewIds.chatting_size_iv);
            lengthView = itemView.findViewById(R.ViewIds.chatting_length_iv);
            statusButton = itemView.findViewById(R.ViewIds.chatting_status_btn);
            coverView = itemView.findViewById(R.ViewIds.sdv_cover);
        }
    }

    /**
     * Holder for a sent voice row: the tappable voice layout, the voice icon (which can be
     * animated during playback), the duration text and the delivery indicators.
     */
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
            timeView = itemView.findViewById(R.ViewIds.tv_time);
            headView =  itemView.findViewById(R.ViewIds.sdv_head);
            voiceLayout= itemView.findViewById(R.ViewIds.ll_voice);
            voiceIcon =itemView.findViewById(R.ViewIds.iv_voice);
            lengthView = itemView.findViewById(R.ViewIds.tv_length);
            statusIcon = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
        }
    }

    /**
     * Holder for a received voice row. unreadIcon marks a voice message that has not yet been
     * played, and the progress bar covers loading the audio.
     */
    public static class ItemVoice_ReceivedViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampView;
        public TextView receiveNameView;
        public ImageView  userHeadView;
        public RelativeLayout voiceLayout;
        public ImageView  voiceIcon;//声音图标
        public TextView  lengthView;//声音长度
        public ImageView unreadIcon;
        public ProgressBar sendProgress;

        public ItemVoice_ReceivedViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.ViewIds.timestamp);
            receiveNameView = itemView.findViewById(R.ViewIds.tv_receive_name);
            userHeadView =  itemView.findViewById(R.ViewIds.iv_userhead);
            voiceLayout= itemView.findViewById(R.ViewIds.ll_voice);
            voiceIcon =itemView.findViewById(R.ViewIds.iv_voice);
            lengthView = itemView.findViewById(R.ViewIds.tv_length);
            unreadIcon = itemView.findViewById(R.ViewIds.iv_unread_voice);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
        }
    }

    /**
     * Holder for a sent location row. locationLayout is the tappable area and locationView shows
     * the address text.
     */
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
            timeView = itemView.findViewById(R.ViewIds.tv_time);
            headView =  itemView.findViewById(R.ViewIds.sdv_head);
            locationView = itemView.findViewById(R.ViewIds.tv_location);
            statusIcon = itemView.findViewById(R.ViewIds.msg_status);
            ackView = itemView.findViewById(R.ViewIds.tv_ack);
            deliveredView = itemView.findViewById(R.ViewIds.tv_delivered);
            sendProgress = itemView.findViewById(R.ViewIds.pb_sending);
            locationLayout = itemView.findViewById(R.ViewIds.rel_location);
        }
    }

}
