/*
 * Lists users with one shared greeting line each: every row shows a user's name from dataList and
 * the same greetText. setData swaps the rows in place, records a position, then redraws the whole
 * list.
 */
package net.duohuo.magapp.hq0564lt.wedgit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.entity.pai.PaiHiEntity;

import java.util.List;

/**
 * 打招呼推荐列表：每行一个用户和打招呼文字
 */
public class PaiGreetAdpater extends RecyclerView.Adapter<PaiGreetAdpater.GreetViewHolder> {
    public Context context;
    public List<PaiHiEntity.PaiHiData> dataList;
    public String greetText;
    public int position;

    public PaiGreetAdpater(Context context, List<PaiHiEntity.PaiHiData> dataList, String greetText) {
        this.context = context;
        this.dataList = dataList;
        this.greetText = greetText;
    }

    /**
     * position: the item the greetings are for
     */
    public void setData(int position, List<PaiHiEntity.PaiHiData> dataList) {
        this.position = position;
        // Clears and refills the list given to the constructor, so that list must be mutable and
        // the argument must not be the same list, or it is emptied before the copy.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GreetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView attaches it itself.
        return new GreetViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_greet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GreetViewHolder holder, int position) {
        // position here is the row index, not the position field.
        holder.nameView.setText(dataList.get(position).getUsername());
        holder.greetView.setText(greetText);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches a row's two text views so binding doesn't look them up again.
     */
    public static class GreetViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView greetView;

        public GreetViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            greetView = itemView.findViewById(R.id.tv_greet);
        }
    }
}
