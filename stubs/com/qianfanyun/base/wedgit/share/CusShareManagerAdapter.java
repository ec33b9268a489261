// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the share sheet's row of custom
// items. A chosen item is posted to the handler: 14 copy, 18 refresh, 16 collect, 10 blacklist, 13 remark name; the
// others, whose screens are not rebuilt, post 999, which closes the sheet.
package com.qianfanyun.base.wedgit.share;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.CusShareEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;

import java.util.List;

import webview.ShareWebView;

public class CusShareManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Handler handler;
    private List<CusShareEntity> items;
    private ShareWebView webView;
    private boolean localMode;
    private LocalShareEntity localShareEntity;

    /** Keeps the list itself, so changes made to it show at the next redraw. */
    public CusShareManagerAdapter(Context context, Handler handler, List<CusShareEntity> items) {
        this.context = context;
        this.handler = handler;
        this.items = items;
    }

    public void setData(List<CusShareEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setWebView(ShareWebView webView) {
        this.webView = webView;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
        notifyDataSetChanged();
    }

    public void setLocalShareEntity(LocalShareEntity localShareEntity) {
        this.localShareEntity = localShareEntity;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CusShareEntity item = items.get(position);
        ((TextView) holder.itemView).setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> handler.sendEmptyMessage(messageOf(item.getType())));
    }

    private static int messageOf(String type) {
        switch (type) {
            case "copy":
                return 14;
            case "refresh":
                return 18;
            case "collect":
                return 16;
            case "blacklist":
                return 10;
            case "remark_name":
                return 13;
            default:
                return 999;
        }
    }
}
