/*
 * Robolectric tests for small shared helpers. They cover how the stats and video-card provider
 * holders fall back and register, phone-length and validity rules, URL host extraction, user-agent
 * building, and image MIME detection. Each test calls static or singleton helpers directly and
 * checks what they return. The image test writes real files into a JUnit temporary folder, so
 * detection runs on bytes stored on disk.
 */
package net.duohuo.magapp.hq0564lt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import net.duohuo.magapp.hq0564lt.util.PhoneUtils;
import net.duohuo.magapp.hq0564lt.util.UrlUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.image.ImageTypeResolver;
import app.stats.NoOpStatsReporter;
import app.stats.StatsManager;
import app.stats.StatsReporter;
import app.videocard.NoOpVideoCardProvider;
import app.videocard.VideoCardProvider;
import app.videocard.VideoCardProviderHolder;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Each test gets a fresh directory that JUnit deletes afterwards; the image test creates its
     * PNG, GIF and text files here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void providersFallBackToTheNoOpOnes() {
        // This check needs the stats holder to have no registered provider yet. After
        // registerProvider it must return that exact instance, which assertSame checks by identity
        // rather than by type.
        assertTrue(StatsManager.getProviderOrDefault() instanceof NoOpStatsReporter);
        StatsReporter reporter = new NoOpStatsReporter();
        StatsManager.registerProvider(reporter);
        assertSame(reporter, StatsManager.getProviderOrDefault());

        assertTrue(VideoCardProviderHolder.getProviderOrDefault() instanceof NoOpVideoCardProvider);
        // With no provider registered, two calls return different objects, so the video-card
        // fallback is built anew on each call rather than cached.
        assertNotSame(VideoCardProviderHolder.getProviderOrDefault(), VideoCardProviderHolder.getProviderOrDefault());
        VideoCardProvider provider = new NoOpVideoCardProvider();
        VideoCardProviderHolder.registerProvider(provider);
        assertSame(provider, VideoCardProviderHolder.getProviderOrDefault());
    }

    @Test
    public void phoneRules() {
        // Country codes 86 and +82 both give 11 digits, so a leading plus is accepted. Code 1 and
        // an empty code both give 20.
        assertEquals(11, PhoneUtils.getPhoneLength("86"));
        assertEquals(11, PhoneUtils.getPhoneLength("+82"));
        assertEquals(20, PhoneUtils.getPhoneLength("1"));
        assertEquals(20, PhoneUtils.getPhoneLength(""));
        // Validity follows that length. The 11-digit 13800138000 passes under +86, and the
        // 10-digit 1380013800 fails under 86. An empty number fails, while a 3-digit number passes
        // under code 1 or a null code.
        assertFalse(PhoneUtils.isValidPhoneNumber("86", ""));
        assertTrue(PhoneUtils.isValidPhoneNumber("+86", "13800138000"));
        assertFalse(PhoneUtils.isValidPhoneNumber("86", "1380013800"));
        assertTrue(PhoneUtils.isValidPhoneNumber("1", "123"));
        assertTrue(PhoneUtils.isValidPhoneNumber(null, "123"));
    }

    @Test
    public void urlRules() {
        // getHost keeps only the host, dropping scheme, path and query. For empty or unparsable
        // input it returns an empty string, not null.
        assertEquals("bbs.example.org", UrlUtils.getHost("https://bbs.example.org/a?b=1"));
        assertEquals("", UrlUtils.getHost(""));
        assertEquals("", UrlUtils.getHost("not a link"));
        // The result is the base agent, then a semicolon and a space, then the app tag; the URL
        // argument does not appear in it.
        assertEquals("Mozilla/5.0; hq0564lt", UrlUtils.appendUserAgent("https://x", "Mozilla/5.0"));
    }

    /**
     * Native graphics mode lets Bitmap.compress write real PNG bytes, so the resolver reads a
     * genuine header.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageTypeFromTheFileHeader() throws Exception {
        File png = folder.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File gif = folder.newFile("a.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // a 1x1 GIF89a
            out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                    ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'});
        }
        // Both files are checked through getMimeTypeFromPath and isGifFile. A path to a file that
        // does not exist yields null rather than an exception.
        assertEquals("image/png", ImageTypeResolver.INSTANCE.getMimeTypeFromPath(png.getPath()));
        assertFalse(ImageTypeResolver.INSTANCE.isGifFile(png.getPath()));
        assertEquals("image/gif", ImageTypeResolver.INSTANCE.getMimeTypeFromPath(gif.getPath()));
        assertTrue(ImageTypeResolver.INSTANCE.isGifFile(gif.getPath()));
        assertNull(ImageTypeResolver.INSTANCE.getMimeTypeFromPath(gif.getPath() + ".missing"));
        // The Uri overload gives the same answer for a file Uri. An empty .txt file has no
        // recognisable header and yields null.
        assertEquals("image/png", ImageTypeResolver.INSTANCE.getMimeType(Uri.fromFile(png)));
        assertNull(ImageTypeResolver.INSTANCE.getMimeType(Uri.fromFile(folder.newFile("a.txt"))));
    }
}
