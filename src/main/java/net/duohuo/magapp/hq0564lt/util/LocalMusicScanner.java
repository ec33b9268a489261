/*
 * Builds SongEntity records for audio files in two ways: by querying the MediaStore external audio
 * table for MP3 and WMA rows, or by reading the embedded tags of a single content URI. Both paths
 * turn the same two MIME types into a short type string. The cursor path reads columns by
 * position, so the order of MEDIA_PROJECTION and the indexes used in queryLocalSongs must change
 * together.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.wangjing.dbhelper.model.SongEntity;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class LocalMusicScanner {

    /**
     * queryLocalSongs reads columns by index: 1 file name, 2 title, 3 duration, 4 artist, 5 album,
     * 6 year, 7 MIME type and 9 data path. Inserting or reordering an entry shifts every later
     * index. _ID (0) and SIZE (8) are selected but never read.
     */
    public static  String[] MEDIA_PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
    };

    public static ArrayList<SongEntity> queryLocalSongs(Context context) throws URISyntaxException {

        // The two placeholders are bound in order to the two MIME strings, so only rows of exactly
        // those types come back. The null sort order leaves row order to the provider.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MEDIA_PROJECTION,
                "mime_type" + "=? or " + "mime_type" + "=?", new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);
        ArrayList<SongEntity> songs = new ArrayList();
        // An empty result makes moveToFirst return false, so the loop is skipped and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                SongEntity song = new SongEntity();
                song.setFileName(cursor.getString(1));
                song.setTitle(cursor.getString(2));
                // MediaStore stores duration in milliseconds, and concatenation turns it into
                // text, e.g. 215000 becomes "215000".
                song.setDuration(cursor.getInt(3) + "");
                song.setSinger(cursor.getString(4));
                song.setAlbum(cursor.getString(5));
                // When the provider has no year, a fixed placeholder label is stored so the field
                // is never null on this path.
                if (cursor.getString(6) != null){
                    song.setYear(cursor.getString(6));
                }else {
                    song.setYear("未知");
                }

                //mime_type
                if ("audio/mpeg".equals(cursor.getString(7).trim())) {
                    song.setType("mp3");
                } else if ("audio/x-ms-wma".equals(cursor.getString(7).trim())) {
                    song.setType("wma");
                }

                // The file path is set only when the DATA column is present; otherwise the entity
                // keeps its default path.
                if (cursor.getString(9) != null){
                    song.setFilePath(cursor.getString(9));
                }

                songs.add(song);

            } while (cursor.moveToNext());
        }
        // The cursor is closed only after every row has been copied into entities.
        cursor.close();

        return songs;
    }

    /**
     * Fields the file has no tag for stay null. The type is the file format, as in
     * queryLocalSongs, and the retriever is released however parsing ends.
     */
    public static SongEntity parseSongFromUri(Context context, Uri uri) throws URISyntaxException, IOException {
        SongEntity song = new SongEntity();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);

            song.setTitle(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            // The retriever reports duration as a millisecond string, which is stored unchanged,
            // the same form queryLocalSongs produces.
            song.setDuration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            song.setSinger(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            song.setAlbum(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            song.setYear(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR));
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if ("audio/mpeg".equals(mimeType)) {
                song.setType("mp3");
            } else if ("audio/x-ms-wma".equals(mimeType)) {
                song.setType("wma");
            }
            // UriUtils converts the content URI into a path for the same filePath field the
            // MediaStore scan fills.
            String path = UriUtils.getPath(context, uri);
            song.setFilePath(path);
        } finally {
            retriever.release();
        }

        return song;
    }



}
