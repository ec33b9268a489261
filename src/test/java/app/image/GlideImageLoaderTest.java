/*
 * Checks the app's ImageLoader against Glide under Robolectric with native graphics, so encoded
 * PNG bytes decode into real bitmaps. The first test loads a file written to the cache directory,
 * a URL served by MockWebServer and a mipmap resource, and polls each view until it holds a
 * BitmapDrawable. The second test builds ImageLoadOptions and reads the finished options back out
 * of the Glide request attached to the view. Each test starts from a freshly set-up activity, and
 * teardown resets Glide and shuts the server down.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.config.ImageLoadOptions;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and
     * response queue.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting Glide's singleton drops its caches and pending requests, so a bitmap cached in
        // one test cannot satisfy a load in the next.
        Glide.tearDown();
        server.shutdown();
    }

    /**
     * Encodes a blank size-by-size ARGB bitmap as PNG; for example, png(7) gives a 7x7 image. PNG
     * is lossless, so the quality argument of 100 has no effect on the bytes.
     */
    private static byte[] png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Glide decodes off the main thread and posts the result back, so each pass drains the main
     * looper before checking the drawable. 300 passes with 10 ms sleeps allow roughly three
     * seconds, and then the test fails, reporting whatever drawable is in place, such as a
     * placeholder or null.
     */
    private static void awaitBitmap(ImageView view) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not loaded: " + view.getDrawable());
    }

    /**
     * Each call replaces the activity's content with a new view, which gives the view layout
     * params inside a window.
     */
    private ImageView view() {
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void loadsFilesResourcesAndUrls() throws Exception {
        File file = new File(activity.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(7));
        }
        ImageView fromFile = view();
        ImageLoader.INSTANCE.loadFile(fromFile, file);
        awaitBitmap(fromFile);

        server.enqueue(new MockResponse().setBody(new Buffer().write(png(5))));
        ImageView fromUrl = view();
        ImageLoader.INSTANCE.loadUrl(fromUrl, server.url("/a.png").toString());
        awaitBitmap(fromUrl);
        // The one-second timeout makes takeRequest return null rather than block if no request
        // reached the server.
        assertEquals("/a.png", server.takeRequest(1, TimeUnit.SECONDS).getPath());

        ImageView fromResource = view();
        ImageLoader.INSTANCE.loadResource(fromResource, R.mipmap.ic_launcher);
        awaitBitmap(fromResource);
    }

    /**
     * A new DrawableImageViewTarget over the same view returns the Request that the loader already
     * stored on that view. The options are read from the request's private requestOptions field,
     * so the assertions depend on that field name in Glide's request class.
     */
    private static BaseRequestOptions<?> optionsOf(ImageView view) throws Exception {
        Request request = new DrawableImageViewTarget(view).getRequest();
        Field field = request.getClass().getDeclaredField("requestOptions");
        field.setAccessible(true);
        return (BaseRequestOptions<?>) field.get(request);
    }

    @Test
    public void optionsReachTheRequest() throws Exception {
        ImageView view = view();
        // No response is enqueued for /b.png, because the assertions only read the options the
        // request was built with, right after the call.
        ImageLoader.INSTANCE.loadUrlWithOptions(view, server.url("/b.png").toString(), ImageLoadOptions.Companion.newBuilder()
                .placeholder(R.color.color_999999).error(R.color.color_222222).centerCrop().cornerRadius(6)
                .override(40, 30).skipMemoryCache().diskCacheAll().build());
        BaseRequestOptions<?> options = optionsOf(view);
        assertEquals(R.color.color_999999, options.getPlaceholderId());
        assertEquals(R.color.color_222222, options.getErrorId());
        assertEquals(40, options.getOverrideWidth());
        assertEquals(30, options.getOverrideHeight());
        assertTrue(options.isSkipMemoryCacheSet());
        assertEquals(DiskCacheStrategy.ALL, options.getDiskCacheStrategy());
        // Center crop and a corner radius together give the Bitmap transformation as one
        // MultiTransformation.
        assertTrue("centre crop and corners", options.getTransformations().get(Bitmap.class) instanceof MultiTransformation);

        // The same drawable instance serves as both placeholder and error, and both getters must
        // return it.
        ColorDrawable placeholder = new ColorDrawable(1);
        ImageView circle = view();
        ImageLoader.INSTANCE.loadResourceWithOptions(circle, R.mipmap.ic_launcher, ImageLoadOptions.Companion.newBuilder()
                .placeholder(placeholder).error(placeholder).circleCrop().cornerRadius(3).build());
        options = optionsOf(circle);
        assertEquals(placeholder, options.getPlaceholderDrawable());
        assertEquals(placeholder, options.getErrorPlaceholder());
        // Circle crop combined with a corner radius is also wrapped in a MultiTransformation.
        assertTrue(options.getTransformations().get(Bitmap.class) instanceof MultiTransformation);

        ImageView cropped = view();
        // The file does not exist, which is harmless because only the request's options are read.
        ImageLoader.INSTANCE.loadUriWithOptions(cropped, android.net.Uri.fromFile(new File("/none.png")),
                ImageLoadOptions.Companion.newBuilder().centerCrop().build());
        // With center crop alone, the Bitmap transformation is the CenterCrop itself, not a
        // wrapper around it.
        assertTrue(optionsOf(cropped).getTransformations().get(Bitmap.class) instanceof CenterCrop);
    }
}
