/*
 * Sends requests through an OkHttpClient that carries QfInterceptor to a MockWebServer, and checks
 * the request the server received. The checks cover the signature headers, the user headers once a
 * login is stored, caller headers passed on once, the "method" header rewriting the method, and
 * NetworkLog output being skipped for .apk downloads. A last test checks that HostManager.HOST
 * starts from the host string resource and that updateHost both sets it and stores it under
 * "local_host".
 */
package net.duohuo.magapp.hq0564lt.base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qianfanyun.base.util.SignUtils;
import com.qianfanyun.base.util.UserDataUtils;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QfInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Added as an application interceptor, so every header it sets is visible in the recorded
     * request.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new QfInterceptor()).build();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(Request.Builder builder, String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        // The response is closed by try-with-resources, and its body must still reach the caller
        // unchanged after passing through the interceptor.
        try (Response response = client.newCall(builder.build()).execute()) {
            assertEquals(answer, response.body().string());
        }
        // Returns the request as it reached the server, that is, after the interceptor rewrote it.
        return server.takeRequest();
    }

    private static void assertSigned(RecordedRequest request, String body) {
        // Recomputes the signature from the nonce and timestamp the interceptor sent plus the
        // expected body, so the test needs neither value in advance.
        assertEquals(SignUtils.sign(request.getHeader("nonce"), body, Long.parseLong(request.getHeader("timestamp"))),
                request.getHeader("codeSign"));
    }

    @Test
    public void headersAreBuiltFromTheRequest() throws Exception {
        RecordedRequest anonymous = send(new Request.Builder().url(server.url("/a")), "{\"ret\":0}");
        // A GET has no body, so the signature covers the empty string.
        assertSigned(anonymous, "");
        assertEquals("android", anonymous.getHeader("platform"));
        assertNull(anonymous.getHeader("user-id"));
        assertNull(anonymous.getHeader("Authorization"));
        // The interceptor adds screen-width only when the caller does.
        assertNull(anonymous.getHeader("screen-width"));

        UserDataEntity user = new UserDataEntity();
        user.user_id = 42;
        user.token = "tok";
        // Stores user 42 with token "tok", and the next request carries them as user-id and
        // Authorization.
        UserDataUtils.saveThirdLoginData(RuntimeEnvironment.getApplication(), user, "wx");
        RecordedRequest signedIn = send(new Request.Builder().url(server.url("/b"))
                .header("screen-width", "1").header("channel", "mine")
                .post(RequestBody.create("x=1", null)), "{\"ret\":3}");
        assertSigned(signedIn, "x=1");
        assertEquals("42", signedIn.getHeader("user-id"));
        assertEquals("tok", signedIn.getHeader("Authorization"));
        assertEquals("1", signedIn.getHeader("screen-width"));
        // The caller's screen-width is passed on once and not duplicated by the interceptor.
        assertEquals(1, signedIn.getHeaders().values("screen-width").size());
        assertEquals("mine", signedIn.getHeader("channel"));
    }

    @Test
    public void methodHeaderChangesTheMethodAndDownloadsSkipTheLog() throws Exception {
        // A "method" header of POST turns this bodiless GET into a POST with a zero-length body.
        RecordedRequest post = send(new Request.Builder().url(server.url("/c")).header("method", "POST"), "ok");
        assertEquals("POST", post.getMethod());
        assertEquals(0, post.getBodySize());

        // A "method" header of GET turns the POST into a GET and drops its body.
        RecordedRequest get = send(new Request.Builder().url(server.url("/d"))
                .header("method", "GET").post(RequestBody.create("y=2", null)), "ok");
        assertEquals("GET", get.getMethod());
        assertEquals(0, get.getBodySize());

        int logged = ShadowLog.getLogsForTag("NetworkLog").size();
        // The two calls above must have logged something, or the unchanged count below would prove
        // nothing.
        assertTrue(logged > 0);
        // A URL ending in .apk adds no NetworkLog line.
        send(new Request.Builder().url(server.url("/app.apk")), "binary");
        assertEquals(logged, ShadowLog.getLogsForTag("NetworkLog").size());
    }

    @Test
    public void hostComesFromTheSettingAndUpdatesAreStored() {
        assertEquals(RuntimeEnvironment.getApplication().getString(net.duohuo.magapp.hq0564lt.R.string.host), HostManager.HOST);
        HostManager.updateHost("http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/", HostManager.HOST);
        assertEquals("http://127.0.0.1:9/", prefs.PreferenceStore.getInstance().getString("local_host", null));
    }
}
