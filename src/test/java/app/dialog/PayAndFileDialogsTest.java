/*
 * Drives three dialogs, each on a freshly set-up activity: the payment password keypad, the
 * download dialog and the video save dialog. Each test clicks the dialog's views directly. It then
 * checks the resulting text, the next activity started through the activity's shadow, listener
 * calls, toasts and files on the Robolectric file system.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.qianfanyun.base.activity.FindPasswordActivity;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.util.DownloadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayAndFileDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
    }

    @Test
    public void payPasswordKeypad() {
        PayPasswordDialog dialog = new PayPasswordDialog(activity);
        // 12.5 is shown with a currency sign and two decimals, as ￥12.50.
        dialog.setMoney(12.5f);
        dialog.show();
        assertEquals("￥12.50", dialog.moneyText.getText().toString());

        // Deleting from an empty password leaves it empty instead of failing.
        dialog.findViewById(R.id.iv_text_delete).performClick();
        assertEquals("", dialog.getPasswordEditText().getEditText().getText().toString());
        dialog.findViewById(R.id.tv_text_1).performClick();
        dialog.findViewById(R.id.tv_text_2).performClick();
        dialog.findViewById(R.id.tv_text_7).performClick();
        assertEquals("127", dialog.getPasswordEditText().getEditText().getText().toString());
        // Delete removes only the last digit, so 127 becomes 12.
        dialog.findViewById(R.id.iv_text_delete).performClick();
        assertEquals("12", dialog.getPasswordEditText().getEditText().getText().toString());

        // Leaving for the password recovery screen also dismisses the dialog and clears what was
        // typed.
        dialog.findViewById(R.id.tv_find_password).performClick();
        assertEquals(FindPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertEquals("", dialog.getPasswordEditText().getEditText().getText().toString());
    }

    @Test
    public void downloadDialogOpensDownloadsOrInstalls() throws Exception {
        List<String> calls = new ArrayList<>();
        DownloadDialog dialog = new DownloadDialog(activity);
        dialog.setListener(new DownloadDialog.DownloadListener() {
            public void onInstallRequested() { calls.add("install"); }
            public void onActionDone() { calls.add("done"); }
        });
        String url = "http://127.0.0.1/app-2.apk";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "org.browser";
        // Registers a resolver for viewing this URL, so the open button's view intent has an
        // activity to go to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        dialog.showDownload("新版本", url);
        assertEquals("新版本", dialog.contentView.getText().toString());
        // With no downloaded file yet, open hands the URL to the viewer and reports done.
        dialog.openButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals("[done]", calls.toString());

        new File(DownloadHelper.DOWNLOAD_DIR).mkdirs();
        // The file name matches the URL's last segment. Once that file sits in the download
        // folder, open asks the listener to install and starts no activity, adding install and
        // then done to the calls.
        new File(DownloadHelper.DOWNLOAD_DIR, "app-2.apk").createNewFile();
        dialog.openButton.performClick();
        assertEquals("[done, install, done]", calls.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Install mode opens the given path as an APK, with the package-archive MIME type.
        dialog.showInstall("", "/sdcard/app-2.apk");
        dialog.openButton.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("/sdcard/app-2.apk", install.getData().getPath());

        // An empty message falls back to the low-version hint, and the close button is hidden.
        dialog.showMessageOnly("");
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        assertEquals(activity.getString(R.string.low_version_hint), dialog.contentView.getText().toString());

        DownloadDialog closable = new DownloadDialog(activity);
        // A null content and an empty URL still give a dialog whose close button dismisses it.
        closable.showDownload(null, "");
        closable.closeButton.performClick();
        assertFalse(closable.isShowing());
    }

    @Test
    public void saveVideoDialogCopiesTheFile() throws Exception {
        // The source file lives in the cache folder and holds five bytes of text.
        File video = new File(activity.getCacheDir(), "clip.mp4");
        try (FileWriter writer = new FileWriter(video)) {
            writer.write("video");
        }
        SaveVideoDialog dialog = new SaveVideoDialog(activity);
        dialog.setVideoPath(video.getPath());
        dialog.show();
        assertEquals("保存视频", ((TextView) dialog.findViewById(R.id.tv_save)).getText().toString());
        dialog.saveButton.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The copy keeps the source name and lands in the public Movies folder.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4").isFile());
        assertFalse(dialog.isShowing());

        SaveVideoDialog missing = new SaveVideoDialog(activity);
        // A path with no file behind it yields the failure toast, and the dialog closes either
        // way.
        missing.setVideoPath(new File(activity.getCacheDir(), "none.mp4").getPath());
        missing.show();
        missing.saveButton.performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(missing.isShowing());
    }
}
