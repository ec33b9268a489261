/*
 * Tests the expression data manager, which keeps expression classifications and a package version
 * in MMKV and updates them from an offline package list. A dispatcher on MockWebServer records
 * every request path. It answers the list request with one package at the version held in
 * offlineVersion, and any other request with a zip. Before each test the host is pointed at the
 * server and both MMKV keys are cleared; the host is restored afterwards.
 */
package app.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionClassification;
import com.tencent.mmkv.MMKV;

import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ExpressionDataManagerTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Request paths in arrival order, which show whether a download happened.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * The version the list reports; a test sets it before init to make the package newer or not.
     */
    private String offlineVersion = "2";
    private String host;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // The package URL points back at this server, so the zip download is also recorded
                // and answered here.
                if (request.getPath().startsWith("/offline/h5-list")) {
                    return new MockResponse().setBody("{\"ret\":0,\"data\":{\"list\":[{\"name\":\"smiles\",\"ver\":\"" + offlineVersion
                            + "\",\"url\":\"" + server.url("/smiles.zip") + "\"}]}}");
                }
                return new MockResponse().setBody(new Buffer().write(zip()));
            }
        });
        server.start();
        // HostManager.HOST is shared static state, so the original value is kept for tearDown.
        host = HostManager.HOST;
        HostManager.updateHost(server.url("/").toString());
        PreferenceStore.getInstance().putString("service_host", "");
        MMKV kv = MMKV.defaultMMKV();
        // Removing both keys makes every test start as a first run with nothing stored.
        kv.removeValueForKey(ExpressionDataManager.VERSION_KEY);
        kv.removeValueForKey(ExpressionDataManager.DATA_KEY);
    }

    @After
    public void tearDown() throws Exception {
        HostManager.updateHost(host);
        server.shutdown();
    }

    /**
     * Builds a face.json entry that describes a single face under new/a.png, plus a one-byte file
     * at that path.
     */
    private static byte[] zip() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("face.json"));
                zip.write("{\"version\":\"2\",\"face\":[{\"name\":\"[新]\",\"path\":\"new/a.png\"}]}".getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("new/a.png"));
                zip.write(new byte[]{1});
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            // Checked exceptions cannot leave the dispatcher, so any failure is rethrown as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    private static String stored(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    /** Waits for the last write of the offline package: its data, with the package's path. */
    private void awaitOfflineData() throws Exception {
        // String.valueOf turns a missing value into "null", so contains cannot throw before the
        // data is written; the loop gives up after about five seconds.
        for (int i = 0; i < 500 && !String.valueOf(stored(ExpressionDataManager.DATA_KEY)).contains("smail_offline/2/new"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstRunStoresTheAssetsAndANewerPackageReplacesThem() throws Exception {
        ExpressionDataManager manager = ExpressionDataManager.getInstance();
        manager.init();
        // The data is read right after init without waiting, so the bundled classifications are
        // stored synchronously: default first, then gesture.
        List<ExpressionClassification> assets = JSON.parseArray(stored(ExpressionDataManager.DATA_KEY), ExpressionClassification.class);
        assertEquals(2, assets.size());
        assertEquals("default", assets.get(0).currentDir);
        assertEquals("qfsmails/default/weixiao.png", assets.get(0).allExpression.get(0).getLocalSmilePath());
        assertEquals("gesture", assets.get(1).currentDir);

        awaitOfflineData();
        // The package reported version 2, newer than what was stored, so it was downloaded and
        // unpacked under smail_offline/2, and its version was saved.
        assertEquals("2", stored(ExpressionDataManager.VERSION_KEY));
        ExpressionClassification offline = manager.loadExpressions().get(0);
        assertEquals("new", offline.currentDir);
        assertTrue(offline.allExpression.get(0).getLocalSmilePath().endsWith("smail_offline/2/new/a.png"));
        assertTrue(paths.contains("/smiles.zip"));
    }

    @Test
    public void anOlderOrEqualPackageIsLeftAlone() throws Exception {
        offlineVersion = "1";
        ExpressionDataManager.getInstance().init();
        // Waits for the first request, then 100 ms more, giving a download time to start.
        for (int i = 0; i < 300 && paths.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", stored(ExpressionDataManager.VERSION_KEY));
        // Only the list was requested: with the package at version 1 no zip was fetched, and the
        // version key reads 1.
        assertEquals(List.of("/offline/h5-list"), paths);
    }

    @Test
    public void loadAndSaveExpressions() {
        ExpressionDataManager manager = ExpressionDataManager.getInstance();
        MMKV.defaultMMKV().putString(ExpressionDataManager.DATA_KEY, "[]");
        // A stored empty list counts as no data, so loading returns the two bundled
        // classifications and writes them back.
        assertEquals(2, manager.loadExpressions().size());
        assertEquals(2, JSON.parseArray(stored(ExpressionDataManager.DATA_KEY)).size());

        ExpressionClassification one = new ExpressionClassification();
        one.currentDir = "only";
        manager.saveExpressions(List.of(one));
        assertEquals("only", manager.loadExpressions().get(0).currentDir);
        manager.saveExpressions(new ArrayList<>());
        // Saving an empty list leaves the earlier data in place.
        assertEquals("only", manager.loadExpressions().get(0).currentDir);
    }
}
