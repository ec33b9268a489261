// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the share helper. The share
// SDK is not rebuilt: a picture is handed to Android's share sheet, as its link with the title.
package com.qianfanyun.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;

public class ContextUtils {
    private final Context context;
    private final String title;
    private final String imageUrl;

    public ContextUtils(Context context, String shareId, String title, String link, String content, String imageUrl,
                        int shareType, int from, Bitmap bitmap, String extra) {
        this.context = context;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    /** The Activity a context belongs to, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void shareImage() {
        share("image/*");
    }

    public void shareGif() {
        share("image/gif");
    }

    private void share(String type) {
        Intent send = new Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_TITLE, title).putExtra(Intent.EXTRA_TEXT, imageUrl);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
