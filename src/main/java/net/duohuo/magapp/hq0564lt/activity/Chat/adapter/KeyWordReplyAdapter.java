/*
 * Shows keyword auto-replies as a list of plain text rows and passes the text of a tapped row to
 * the listener. setData replaces the whole list, and each row is a bare TextView built in code.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字自动回复：one row per reply; a tap hands its text on
 */
public class KeyWordReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<KeyWordReplyEntity> data = new ArrayList<>();
    private OnItemTextClickListener listener;

    public interface OnItemTextClickListener {
        void onItemTextClick(String text);
    }

    public KeyWordReplyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again.
     */
    public void setData(List<KeyWordReplyEntity> replies) {
        data.clear();
        data.addAll(replies);
        notifyDataSetChanged();
    }

    public void setOnItemTextClickListener(OnItemTextClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The text is captured for the click lambda, so each tap reports the text bound at that
        // moment.
        String text = data.get(position).getText();
        ((TextView) holder.itemView).setText(text);
        // Set again on every bind, so a recycled row never reports the text of its previous
        // position.
        holder.itemView.setOnClickListener(v -> {
            // Taps are ignored until a listener has been set.
            if (listener != null) {
                listener.onItemTextClick(text);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
