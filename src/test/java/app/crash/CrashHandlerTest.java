/*
 * Robolectric tests for CrashHandler: writing crash logs, zipping and uploading the log folder,
 * posting the log and a webhook message, and naming files. Setup stores a local MockWebServer's
 * address as service_host, which ServiceFactory.serviceUrl uses to move requests that are not
 * aimed at the API host onto that server. The dispatcher records the latest request per path and
 * answers by path. The tokenAnswer and logStatus fields let a test change those answers between
 * calls.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.AppConstants;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, RecordedRequest> requests = new ConcurrentHashMap<>();
    /**
     * The upload-token reply. ret 0 with a token and a CDN domain is success, and one test swaps
     * in a ret 1 reply to force failure.
     */
    private String tokenAnswer = "{\"ret\":0,\"data\":{\"token\":\"tk\",\"domain\":\"http://cdn.test\"}}";
    /**
     * HTTP status for paths under /logger. Setting it to 500 makes the log post fail.
     */
    private int logStatus = 200;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(XiaoETongActivity.class).setup();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Requests are keyed by path without the query, so each path keeps only its latest
                // request.
                requests.put(path.replaceAll("\\?.*", ""), request);
                if (path.startsWith("/tool/upload-token")) {
                    return new MockResponse().setBody(tokenAnswer);
                }
                // The root path takes the file upload and answers with the file name the log is
                // later expected to join onto the domain.
                if (path.equals("/")) {
                    return new MockResponse().setBody("{\"name\":\"k.zip\"}");
                }
                // Every other path, the webhook included, gets a success body, and only /logger
                // paths take their status from logStatus.
                return new MockResponse().setResponseCode(path.startsWith("/logger") ? logStatus : 200).setBody("{\"code\":0,\"text\":\"ok\"}");
            }
        });
        server.start();
        // Saved before any upload runs, since serviceUrl reads the setting again for every
        // request.
        PreferenceStore.getInstance().putString("service_host", server.url("/").toString());
        // Old zips are removed so that each test can count the zips its own upload leaves.
        // listFiles returns null while the folder does not exist yet.
        File[] zips = new File(AppConstants.LOG_ZIP_DIR).listFiles();
        for (File zip : zips == null ? new File[0] : zips) {
            zip.delete();
        }
        File dir = new File(AppConstants.LOG_DIR);
        dir.mkdirs();
        // A one-line log file gives the upload something to zip.
        try (FileWriter writer = new FileWriter(new File(dir, "record.txt"))) {
            writer.write("一行日志");
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds in all. Each pass idles the main looper
     * so that posted callbacks such as the toast run while the background work finishes.
     */
    private static void awaitToast() throws Exception {
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void uncaughtExceptionsAreWrittenAndPassedOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // Another default handler is installed first so that the test can see CrashHandler pass
        // the exception on to it after writing the log.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        CrashHandler.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        RuntimeException crash = new RuntimeException("boom");
        // Called directly rather than by throwing, so the test thread survives.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), passedOn);
        File[] logs = new File(AppConstants.LOG_DIR).listFiles((d, name) -> name.startsWith("crash_"));
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("XiaoETongActivity"));
        assertTrue(text.contains("java.lang.RuntimeException: boom"));
        assertTrue(text.contains("uid-->0"));
    }

    @Test
    public void uploadLogsZipsUploadsAndPostsTheLog() throws Exception {
        CrashHandler.getInstance().uploadLogs();
        awaitToast();
        // The expected success text starts with a space.
        assertEquals(" 上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("POST", requests.get("/").getMethod());
        // The upload body carries the token from the token reply.
        assertTrue(requests.get("/").getBody().readUtf8().contains("tk"));
        String log = requests.get("/logger/app").getBody().readUtf8();
        // The escaped \n shows that the log text travels inside a JSON string, naming the zip by
        // CDN domain and file name.
        assertTrue(log.contains("压缩文件对应七牛地址\\nhttp://cdn.test/k.zip"));
        // A successful upload deletes the local zip, and a plain uploadLogs call sends no webhook.
        assertEquals(0, new File(AppConstants.LOG_ZIP_DIR).listFiles().length);
        assertFalse(requests.containsKey("/cgi-bin/webhook/send"));

        ShadowToast.reset();
        // With only the log post failing, the whole upload is reported as failed even though the
        // file itself was uploaded.
        logStatus = 500;
        CrashHandler.getInstance().uploadLogs();
        awaitToast();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
        assertEquals("the zip stays for a later try", 1, new File(AppConstants.LOG_ZIP_DIR).listFiles().length);
    }

    @Test
    public void silentUploadsSendTheWebhookAndFailuresAreToasted() throws Exception {
        // startUpload(true) raises no awaited toast, so the test polls until the logger request
        // arrives, and by then the webhook request must already be recorded.
        CrashHandler.getInstance().startUpload(true);
        for (int i = 0; i < 500 && !requests.containsKey("/logger/app"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(requests.get("/cgi-bin/webhook/send").getBody().readUtf8().contains("http://cdn.test/k.zip"));

        // A ret 1 token reply makes the first step fail, and the failure is still toasted.
        tokenAnswer = "{\"ret\":1,\"text\":\"no\"}";
        CrashHandler.getInstance().uploadLogs();
        awaitToast();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
    }

    @Test
    public void fileNamesHaveTheDayTheUserAndTheMillis() {
        // Names have the form day_userId_millis, and here the middle part is 0.
        String[] parts = CrashHandler.createFileName().split("_");
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), parts[0]);
        assertEquals("0", parts[1]);
        assertTrue(Long.parseLong(parts[2]) > 0);
    }
}
