/*
 * Checks the ApiService request definitions and the shared client's logging against MockWebServer.
 * The shared Retrofit instance is rebuilt with the server's base URL, so its client, interceptors
 * and converters stay the same while requests go to the local server. One test checks the
 * form-encoded login body and that the "im_log" log masks the password, the access key and the
 * returned token. The other test checks query encoding and a JSON request body.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qianfan.qfim.entity.TokenEntity;
import com.qianfan.qfim.entity.UploadTokenEntity;
import com.qianfanyun.base.entity.BaseEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * newBuilder starts from the configured Retrofit instance, so only the base URL changes.
     */
    private ApiService service() {
        return ApiClient.INSTANCE.getRetrofit().newBuilder().baseUrl(server.url("/")).build().create(ApiService.class);
    }

    @Test
    public void loginPostsTheFormAndTheLogMasksCredentials() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"token\":\"t-1\"}"));
        // execute runs the call synchronously on the test thread, so the request has reached the
        // server before takeRequest is called.
        TokenEntity token = service().loginByAccessKey("tom", "secret", "key9", "app").execute().body();
        assertEquals("t-1", token.getToken());

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/user_access", request.getPath());
        // The form fields appear in the order of the method's parameters.
        assertEquals("username=tom&password=secret&access_key=key9&scene=app", request.getBody().readUtf8());

        // Both the request body and the response token are checked in this first "im_log" entry,
        // so one entry carries both. The "method" text uses a full-width colon, and the expected
        // string must match it exactly.
        String log = ShadowLog.getLogsForTag("im_log").get(0).msg;
        assertTrue(log.contains("method：POST"));
        assertTrue(log.contains("password=***") && log.contains("access_key=***"));
        assertTrue(!log.contains("secret") && !log.contains("key9"));
        // The token value is masked inside the logged JSON body as well, not only in form fields.
        assertTrue(log.contains("\"token\":\"***\"") && !log.contains("t-1"));
    }

    @Test
    public void tokenRequestsSendTheirQueryAndBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":0,\"data\":{\"token\":\"up\",\"domain\":\"d\"}}"));
        BaseEntity<UploadTokenEntity.Data> upload = service().getUploadToken(1, "image/png", 0, "chat").execute().body();
        assertEquals("up", upload.getData().getToken());
        // The slash in the MIME type is percent-encoded as %2F, and the query parameter name
        // mine_type is taken exactly as the API declares it.
        assertEquals("/tool/upload-token?type=1&mine_type=image%2Fpng&multi=0&position=chat", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{\"ret\":0}"));
        service().getDownloadToken(Collections.singletonMap("key", "a.zip")).execute();
        RecordedRequest request = server.takeRequest();
        assertEquals("/tool/download-token", request.getPath());
        // The map is sent as a JSON object in the request body.
        assertEquals("{\"key\":\"a.zip\"}", request.getBody().readUtf8());
    }
}
