/*
 * Exercises the image save dialog against images served from a local MockWebServer. A helper
 * renders a white 300x300 PNG, optionally carrying a QR code, and another loads it into a new
 * dialog and pumps the main looper until the dialog has a local file. The tests then click the
 * dialog's rows and read the started intents and toasts through Robolectric shadows, while a third
 * test calls the decoding and sampling helpers directly. Glide and the server are torn down after
 * each test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.duohuo.magapp.hq0564lt.activity.Chat.JoinGroupConfirmActivity;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import appdata.AppDataHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveDialogTest {

    private final MockWebServer server = new MockWebServer();
    private final Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();

    @After
    public void tearDown() throws Exception {
        // Glide keeps process-wide state, so tearing it down keeps one test's loads and cache out
        // of the next.
        Glide.tearDown();
        server.shutdown();
    }

    /**
     * With a null text the image stays plain white, which the tests use for the no-code case.
     */
    private static byte[] png(String qrText) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (qrText != null) {
            BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            // Paints each set cell of the 300x300 matrix black, one bitmap pixel per matrix cell.
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) if (matrix.get(x, y)) bitmap.setPixel(x, y, 0xFF000000);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private ImageSaveDialog load(String qrText) throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(qrText))));
        ImageSaveDialog dialog = new ImageSaveDialog(activity);
        // The path embeds the request count, so the first load asks for /0.png and the next for
        // /1.png, and no two loads in a test share a URL.
        dialog.loadImage(server.url("/" + server.getRequestCount() + ".png").toString());
        assertTrue(dialog.isShowing());
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper so
        // the download's callbacks run, and stops once imageFile is set.
        for (int i = 0; i < 500 && dialog.imageFile == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void theDecodeRowOpensTheLinkOrTheGroupAndHidesWithoutACode() throws Exception {
        ImageSaveDialog dialog = load("https://example.com/topic?id=3");
        assertEquals(View.VISIBLE, dialog.decodeView.getVisibility());
        // A link code opens the web view with the decoded text as its url extra, and the click
        // closes the dialog.
        dialog.decodeView.performClick();
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/topic?id=3", web.getStringExtra("url"));

        // A code pointing at the group page under the app's base URL opens the group confirm
        // screen instead, with gid parsed to the integer 42.
        load(AppDataHolder.getInstance().getBaseUrl() + "/wap/group/index?gid=42").decodeView.performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinGroupConfirmActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(42, group.getIntExtra("gid", 0));

        // Without a code, both the decode row and its divider are hidden.
        ImageSaveDialog plain = load(null);
        assertEquals(View.GONE, plain.decodeView.getVisibility());
        assertEquals(View.GONE, plain.divider.getVisibility());
    }

    @Test
    public void saveShareAndCancel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSaveDialog dialog = load(null);
        // Queues a second copy of the image so that any request made while saving still gets a
        // response.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(null))));
        dialog.saveView.performClick();
        assertFalse(dialog.isShowing());
        // Saving finishes asynchronously, so the same five-second poll waits for its toast.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown while saving is closed again by the time the result toast
        // appears.
        assertFalse(dialog.progressDialog.isShowing());

        dialog.show();
        dialog.shareView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, whose wrapped send intent carries the image path as
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(dialog.imagePath, send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.cancelView.performClick();
        assertFalse(dialog.isShowing());

        // Built on the application context with theme 0, show() leaves this dialog not showing.
        ImageSaveDialog detached = new ImageSaveDialog(activity.getApplicationContext(), 0);
        detached.show();
        assertFalse(detached.isShowing());
    }

    @Test
    public void decodingAndSampling() {
        ImageSaveDialog dialog = new ImageSaveDialog(activity);
        // An empty path gives null rather than a result or an exception.
        assertNull(dialog.decodeQrFromFile(""));
        BitmapFactory.Options large = new BitmapFactory.Options();
        large.outWidth = 4000;
        large.outHeight = 3000;
        // A 4000x3000 image requested at 1000x1000 gives 3, which is not a power of two, while an
        // image already within the request gives 1.
        assertEquals(3, ImageSaveDialog.calculateInSampleSize(large, 1000, 1000));
        BitmapFactory.Options small = new BitmapFactory.Options();
        small.outWidth = 500;
        small.outHeight = 400;
        assertEquals(1, ImageSaveDialog.calculateInSampleSize(small, 1000, 1000));

        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        // A 2x2 bitmap gives 2*2*3/2 = 6 bytes.
        assertEquals("[82, 82, 82, 82, -16, 90]", java.util.Arrays.toString(dialog.bitmapToYuv(red)));
    }
}
