// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the share sheet's row of share
// targets. A chosen target is posted to the handler: 12 WeChat (arg1 0 a friend, 1 the moments), 1 QQ, 4 QZone,
// 11 Weibo, 17 open in the browser.
package com.qianfanyun.base.wedgit.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.webview.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String[] PLATFORMS = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final int[][] MESSAGES = {{12, 0}, {12, 1}, {1, 0}, {4, 0}, {11, 0}};
    private final Context context;
    private final Handler handler;
    private final List<String> titles = new ArrayList<>();
    private final List<int[]> messages = new ArrayList<>();
    private ShareEntity shareEntity;
    private Bitmap bitmap;
    private boolean localMode;

    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setShareData(ShareEntity shareEntity, Bitmap bitmap, boolean hideOpenInBrowser, boolean hideSharePlat) {
        this.shareEntity = shareEntity;
        this.bitmap = bitmap;
        titles.clear();
        messages.clear();
        if (!hideSharePlat) {
            for (int i = 0; i < PLATFORMS.length; i++) {
                titles.add(PLATFORMS[i]);
                messages.add(MESSAGES[i]);
            }
        }
        if (!hideOpenInBrowser) {
            titles.add("浏览器打开");
            messages.add(new int[]{17, 0});
        }
        notifyDataSetChanged();
    }

    public void updateShareData(ShareEntity shareEntity, Bitmap bitmap, boolean hideOpenInBrowser, boolean hideSharePlat, boolean localMode) {
        this.localMode = localMode;
        setShareData(shareEntity, bitmap, hideOpenInBrowser, hideSharePlat);
    }

    @Override
    public int getItemCount() {
        return titles.size();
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
        ((TextView) holder.itemView).setText(titles.get(position));
        int[] message = messages.get(position);
        holder.itemView.setOnClickListener(v -> handler.obtainMessage(message[0], message[1], 0).sendToTarget());
    }
}
