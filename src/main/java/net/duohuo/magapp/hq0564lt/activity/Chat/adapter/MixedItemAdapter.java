/*
 * Lists the remaining entries of a mixed service push as plain text rows showing their titles. A
 * tap first reports the entry's id and service message id to BuryPointManager, then opens the
 * entry's link through UrlJumper. ItemDivider draws a thin grey line under each visible row.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;

import net.duohuo.magapp.hq0564lt.util.UrlJumper;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合推送的其余条目：one title per row; a tap opens its link
 */
public class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ServicePushMixedEntity> data = new ArrayList<>();

    public MixedItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list with a copy of the given items and redraws every row.
     */
    public void setData(List<ServicePushMixedEntity> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServicePushMixedEntity item = data.get(position);
        ((TextView) holder.itemView).setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The service message id is turned into a string by concatenation, so a numeric id of
            // 12 is reported as "12".
            BuryPointManager.getInstance().toutiaoClick(item.getId(), item.getService_message_id() + "");
            // The direct link decides where the tap leads, and UrlJumper works out the target from
            // it.
            UrlJumper.jump(context, item.getDirect(), false);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** A thin grey line under each row. */
    public static class ItemDivider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();

        public ItemDivider(Context context) {
            paint.setColor(Color.parseColor("#EEEEEE"));
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Walks only the attached children, so only rows currently on screen get a line.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Draws a rectangle one pixel high that runs from bottom minus one to bottom,
                // across the full width of the child.
                canvas.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
