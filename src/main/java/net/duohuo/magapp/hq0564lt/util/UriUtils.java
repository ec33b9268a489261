/*
 * Maps between Uri and file path: file uris give their path directly, other uris are looked up
 * through the content resolver's DATA column, and a path becomes a file uri.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Uri 工具
 */
public class UriUtils {

    /** The file path behind a file: or content: uri, or null. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Uri getFileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
