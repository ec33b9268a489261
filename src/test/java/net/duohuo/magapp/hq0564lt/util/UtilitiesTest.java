/*
 * Covers three helpers under Robolectric: ViewfinderResultHandler passing scan results to a
 * ViewfinderView, LocalMusicScanner building SongEntity objects from a MediaStore query and from
 * one file's metadata, and AffairDialogUtils showing a dialog, a toast or a delayed popup
 * according to an affair's type. The MediaStore query is answered by MediaProvider, which the test
 * primes through static fields before Robolectric creates it. Dialog contents are read back from
 * ShadowDialog's latest dialog through Views.texts, and toasts through ShadowToast.
 */
package net.duohuo.magapp.hq0564lt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import com.qianfanyun.base.entity.gold.AffairEntity;
import com.wangjing.dbhelper.model.SongEntity;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.scanner.view.ViewfinderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.scanner.ViewfinderResultHandler;
import decode.ScanResult;
import testutil.Views;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void everyScanResultReachesTheViewfinder() {
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
        // Built with a null AttributeSet, straight in code rather than inflated from a layout.
        ViewfinderView viewfinder = new ViewfinderView(activity, null);
        ViewfinderResultHandler handler = new ViewfinderResultHandler(viewfinder);
        ScanResult point = new ScanResult(3, 4);
        handler.onResult(point);
        // The same point twice gives two results, so the handler drops no duplicates.
        handler.onResult(point);
        assertEquals(2, viewfinder.getResults().size());
    }

    @Test
    public void localSongsComeFromTheMediaStore() throws Exception {
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
        // Built with the scanner's own projection, so each row below follows the column order
        // LocalMusicScanner reads.
        MatrixCursor cursor = new MatrixCursor(LocalMusicScanner.MEDIA_PROJECTION);
        cursor.addRow(new Object[]{1, "a.mp3", "歌一", 180000, "歌手", "专辑", "2001", "audio/mpeg", 10, "/music/a.mp3"});
        // A null year becomes "未知" and a null path stays null in the parsed song.
        cursor.addRow(new Object[]{2, "b.wma", "歌二", 90000, "歌手", "专辑", null, "audio/x-ms-wma", 10, null});
        // Static because Robolectric creates the provider instance itself; the cursor must be set
        // before the query.
        MediaProvider.rows = cursor;
        // Registering under MediaStore.AUTHORITY routes the scanner's MediaStore query to
        // MediaProvider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        List<SongEntity> songs = LocalMusicScanner.queryLocalSongs(activity);
        // The scanner's selection arguments limit the query to the two mime types "audio/mpeg" and
        // "audio/x-ms-wma".
        assertEquals("[audio/mpeg, audio/x-ms-wma]", MediaProvider.selectionArgs);
        assertEquals(2, songs.size());
        assertEquals("mp3", songs.get(0).type);
        // Duration comes through as the string of the cursor value, 180000 milliseconds.
        assertEquals("180000", songs.get(0).duration);
        assertEquals("2001", songs.get(0).year);
        assertEquals("/music/a.mp3", songs.get(0).filePath);
        assertEquals("wma", songs.get(1).type);
        assertEquals("未知", songs.get(1).year);
        assertNull(songs.get(1).filePath);

        Uri uri = Uri.fromFile(new File("/music/c.mp3"));
        // The DataSource for this uri is the key ShadowMediaMetadataRetriever uses, so the
        // metadata below is what parseSongFromUri reads for the file.
        DataSource source = DataSource.toDataSource(activity, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "歌三");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "乐队");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_GENRE, "摇滚");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/mpeg");
        SongEntity song = LocalMusicScanner.parseSongFromUri(activity, uri);
        assertEquals("歌三", song.title);
        assertEquals("乐队", song.singer);
        assertEquals("mp3", song.type);
        // The file path is taken from the file uri's path.
        assertEquals("/music/c.mp3", song.filePath);
    }

    /**
     * Answers any query with the cursor in rows, ignoring uri, projection, selection and sort
     * order; only the selection arguments are recorded.
     */
    public static class MediaProvider extends ContentProvider {
        static Cursor rows;
        static String selectionArgs;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Arrays.toString gives "[a, b]", or "null" when no arguments are passed.
            selectionArgs = java.util.Arrays.toString(args);
            return rows;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * A fresh entity on each call, so the change to btn_right_text in one case does not carry into
     * others.
     */
    private static AffairEntity affair() {
        AffairEntity entity = new AffairEntity();
        entity.title = "标题";
        entity.desc = "说明";
        entity.link = "https://bbs.example.org/task";
        entity.level = 5;
        entity.levelname = "达人";
        entity.rank = 300;
        return entity;
    }

    /**
     * Texts of the shown, non-empty TextViews in the latest dialog's window, in layout order.
     */
    private static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return Views.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void affairsShowTheirDialogsAndToasts() {
        // AffairDialogUtils is given no Activity, so one is set up and resumed before any affair
        // is shown.
        Robolectric.buildActivity(XiaoETongActivity.class).setup();
        AffairDialogUtils.showAffairByType(1, affair());
        // Type 1 shows title, description, the "挑战成功!" line and the link.
        assertEquals("[标题, 说明, 挑战成功!, https://bbs.example.org/task]", latestDialogTexts().toString());
        AffairDialogUtils.showAffairByType(2, affair());
        // Type 2 shows "Lv." with the level and level name, then the rank and the link.
        assertEquals("[Lv.5 达人, 300, https://bbs.example.org/task]", latestDialogTexts().toString());
        AffairDialogUtils.showAffairByType(5, affair());
        assertEquals("[说明, https://bbs.example.org/task]", latestDialogTexts().toString());
        AffairDialogUtils.showAffairByType(6, affair());
        assertEquals("[说明, https://bbs.example.org/task]", latestDialogTexts().toString());

        // Type 3 shows no dialog but a custom toast with the description in its tv_toast view.
        AffairDialogUtils.showAffairByType(3, affair());
        TextView success = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("说明", success.getText().toString());

        Dialog before = ShadowDialog.getLatestDialog();
        // A null entity shows nothing, so the latest dialog stays the same one.
        AffairDialogUtils.showAffairByType(1, null);
        assertEquals(before, ShadowDialog.getLatestDialog());

        AffairEntity popup = affair();
        popup.btn_right_text = "去看看";
        AffairDialogUtils.showAffairByType(8, popup);
        // Type 8 is not shown right away; only after the main looper runs 3 seconds of delayed
        // work does a dialog with title, description and the right button text appear.
        assertEquals(before, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(latestDialogTexts().containsAll(List.of("标题", "说明", "去看看")));

        AffairDialogUtils.showToast("提示", Toast.LENGTH_SHORT);
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        // Toast.LENGTH_LONG is 1, so the duration argument 1 gives a long toast.
        AffairDialogUtils.showCustomToast("自定义", 1);
        Toast custom = ShadowToast.getLatestToast();
        assertEquals("自定义", ((TextView) custom.getView().findViewById(R.id.tv_toast)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, custom.getDuration());
    }
}
