/*
 * Shows the fields of a template service push, one text row per setting, as its name, a full-width
 * colon and its value. setData replaces the list and triggers a full redraw.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板推送的字段："name：value" per row
 */
public class TemplateItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ServicePushTemplateEntity.Setting> data = new ArrayList<>();

    public TemplateItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given settings, so the caller's list can change without affecting the rows.
     */
    public void setData(List<ServicePushTemplateEntity.Setting> settings) {
        data.clear();
        data.addAll(settings);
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
        ServicePushTemplateEntity.Setting setting = data.get(position);
        ((TextView) holder.itemView).setText(setting.getName() + "：" + setting.getValue());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
