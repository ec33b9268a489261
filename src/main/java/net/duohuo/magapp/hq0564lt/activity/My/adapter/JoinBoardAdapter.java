/*
 * Lists the boards a user has joined, one text row each, followed by a footer row that shows the
 * loading state. setData replaces the rows and setFooterState redraws only the footer. When the
 * state is 3 (failed), tapping the footer sends empty message 1 to the handler it was given, and
 * the owner of that handler decides how to reload.
 */
package net.duohuo.magapp.hq0564lt.activity.My.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.my.JoinForumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加入的版块：one row per board and a footer; after a failure (state 3) tapping the footer asks
 * the handler to load again (message 1)
 */
public class JoinBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the footer row; every board row uses type 0.
     */
    private static final int FOOTER = 1;
    private final Context context;
    private final Handler handler;
    private final List<JoinForumEntity.JoinListEntity> boards = new ArrayList<>();
    /** 1 loading, 2 all loaded, 3 failed */
    private int footerState = 1;

    public JoinBoardAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setData(List<JoinForumEntity.JoinListEntity> list) {
        boards.clear();
        boards.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The footer always sits at index boards.size(), so only that position is redrawn. With 4
     * boards, that is position 4.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(boards.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the board count is the footer, so with an empty list position 0 is
        // the footer.
        return position == boards.size() ? FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (position < boards.size()) {
            text.setText(boards.get(position).getName());
            // Board rows take no taps.
            text.setOnClickListener(null);
            return;
        }
        // State 3 reads as failed with retry and 2 as all loaded. Any other value, including the
        // initial 1, shows the loading text.
        text.setText(footerState == 3 ? "加载失败，点击重试" : footerState == 2 ? "已全部加载" : "加载中...");
        // The listener is cleared in every other state, so a footer showing loading or all loaded
        // cannot trigger a reload.
        text.setOnClickListener(footerState == 3 ? v -> handler.sendEmptyMessage(1) : null);
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so the count is never below 1.
        return boards.size() + 1;
    }
}
