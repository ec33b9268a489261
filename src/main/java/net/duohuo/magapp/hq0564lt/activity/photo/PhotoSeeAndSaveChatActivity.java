/*
 * Opens the chat photo preview screen with the photo list, a starting index and a flag that allows
 * saving, all passed as intent extras.
 */
package net.duohuo.magapp.hq0564lt.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天图片预览
 */
public class PhotoSeeAndSaveChatActivity extends Activity {

    public static void navToActivity(Context context, List<PhotoPreviewEntity> photos, int position, boolean canSave) {
        Intent intent = new Intent(context, PhotoSeeAndSaveChatActivity.class);
        // The list is copied into an ArrayList so it can go in as a Serializable extra, and each
        // PhotoPreviewEntity must itself be serializable for this to work.
        intent.putExtra("photos", (Serializable) new ArrayList<>(photos));
        // The starting index is passed unchecked, so the caller must keep it within the list.
        intent.putExtra("position", position);
        intent.putExtra("can_save", canSave);
        context.startActivity(intent);
    }
}
