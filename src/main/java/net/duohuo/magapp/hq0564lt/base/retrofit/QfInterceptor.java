/*
 * An OkHttp interceptor that adds signed common headers to each request, can swap the HTTP method
 * named in a "method" header, and logs traffic to ApiLogger. intercept reads the request body as
 * text and passes it to buildHeaders, which signs nonce, body and timestamp with SignUtils. Only
 * headers the request does not already carry are added. The rebuilt request then goes through
 * addLog, except for .apk and .zip URLs. addLog buffers the response body to log it and records
 * errors when the HTTP status is not 200 or the JSON ret is non-zero. printResponseLog and cutStr
 * split long text into pieces for logcat.
 */
package net.duohuo.magapp.hq0564lt.base.retrofit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.util.ApiLogger;
import com.qianfanyun.base.util.DeviceUtils;
import com.qianfanyun.base.util.NetworkUtils;
import com.qianfanyun.base.util.SignUtils;
import com.qianfanyun.base.util.VersionUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.duohuo.magapp.hq0564lt.util.UrlJumper;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import okio.Buffer;
import okio.BufferedSource;

import androidx.annotation.NonNull;

import log.LogHelper;

import network.NetworkLog;

import config.AppConstants;
import config.AppSecrets;
import config.LogConfig;

import crypto.HashUtils;

import appdata.AppDataHolder;

import user.UserInfoManager;

//统一处理请求拦截 并为header设置相关参数
public class QfInterceptor implements Interceptor {

    /**
     * Fallback charset for decoding request and response bodies when the content type names none.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");
    public LogHelper logHelp;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The body is read before the headers are built because the codeSign signature covers it.
        // Multipart and zero-length bodies are signed as an empty string.
        String requestBody = getPostRequestBodyString(request);
        Request.Builder requestBuilder = request.newBuilder();
        String path = request.url().toString();
        // Only non-emptiness matters to buildHeaders. Because the request already carries this
        // header, the copy loop below keeps the caller's value.
        String screenWidth = request.header("screen-width");
        Headers headers = buildHeaders(path, screenWidth, requestBody);
        // Existing headers win: a generated header is added only if the request has none of that
        // name. For example, a request that sets its own Content-Type keeps it but still gets
        // codeSign, nonce and the rest.
        for (int i = 0, count = headers.size(); i < count; i++) {
            if (request.headers().values(headers.name(i)).size() == 0) {
                requestBuilder.addHeader(headers.name(i), headers.value(i));
            }
        }
        // OkHttp's Request.Builder.method rejects a null body for POST-like verbs and any body for
        // GET or HEAD, so the body is adjusted first.
        String contentMethod = request.header("method");
        if (contentMethod != null) {
            RequestBody body = request.body();
            if (body == null) {
                if (contentMethod.equals("POST") || contentMethod.equals("PUT") || contentMethod.equals("PATCH")
                        || contentMethod.equals("PROPPATCH") || contentMethod.equals("REPORT")) {
                    // Request does not technically require a body, specify an empty body.
                    body = RequestBody.create(new byte[0]);
                }
            } else {
                if (contentMethod.equals("GET") || contentMethod.equals("HEAD")) {
                    //Request does not technically allow a body, don't also specify a content-type.
                    body = null;
                }
            }
            requestBuilder.method(contentMethod, body);
        }
        request = requestBuilder.build();//构建成新的请求
        //apk和zip请求不打印日志
        // Package and archive downloads bypass addLog, which buffers the whole response body in
        // memory to log it.
        if (path.endsWith(".apk") || path.endsWith(".zip")) {
            return chain.proceed(request);
        }
        return addLog(chain, request);//添加日志
    }

    @NonNull
    private Response addLog(Chain chain, Request request) throws IOException {
        // Copies the request body into a buffer with writeTo, decodes it with its declared
        // charset, then URL-decodes it for readability. For example, "name=a%26b" is logged as
        // "name=a&b", and a decoding failure logs null instead.
        RequestBody requestBody = request.body();
        String param = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            param = buffer.readString(charset);
            try {
                param = URLDecoder.decode(param);
            } catch (Exception ex) {
                ex.printStackTrace();
                param = null;
            }
        }
        //请求开始时间
        long startTime = System.nanoTime();
        // The start time is taken just before proceed, so the measured span covers the network
        // call and any later interceptors.
        Response response = chain.proceed(request);
        if (response != null) {
            //计算请求时间
            long costTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            // If the charset lookup throws UnsupportedCharsetException, UTF-8 stays in use.
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading from a clone leaves the buffered bytes in place, so the caller still
            // receives the full response body.
            String responseText = buffer.clone().readString(charset);
            NetworkLog.log(param);
            String sUrl = request.url().toString();
            String method = request.method();
            Headers headers = request.headers();

            String mes = "";
            if (response.message() != null) {
                mes = "" + response.message();
            }
            // All log formatting is wrapped so a failure only prints a stack trace and the
            // response is still returned. For example, a 200 reply whose body is not a JSON
            // object, or has no int ret, throws at the cast below.
            try {
                int code = response.code();
                HttpUrl url = response.request().url();
                NetworkLog.log(responseText);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String currentTime=formatter.format(curDate);
                // The three posting endpoints get a labelled banner so their entries stand out;
                // any other URL gets a plain line of equals signs.
                String banner = "=====================================";
                if (sUrl.contains("publish/add")) {//新版发贴
                    banner = banner + "新版发帖接口" + banner;
                } else if (sUrl.contains("forum/post-new-thread")) {//老版发贴
                    banner = banner + "老版发帖接口" + banner;
                } else if (sUrl.contains("side/create")) {//本地圈
                    banner = banner + "本地圈接口" + banner;
                }
                else {
                    banner = "=============================================================================";
                }

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(banner + "\n");
                logBuilder.append("发起请求时间 " + "\n " + currentTime+ "\n");
                logBuilder.append("请求的Url " + "\n" + sUrl + "\n");
                logBuilder.append("请求的heard" + "\n");

                // Authorization and third-app-token are removed only from the copy written to the
                // log; the sent request keeps them.
                logBuilder.append(headers.newBuilder().removeAll("Authorization").removeAll("third-app-token").build() + "\n");
                logBuilder.append("请求参数" + "\n");

                logBuilder.append(param + "\n");
                // For HTTP 200 the JSON ret decides. A ret of 0 is logged as info only for the
                // posting endpoints. A ret of 10001 from site/update-remote, and any ret of -200,
                // are skipped. Every other ret is logged as an error.
                if (code == 200) {
                    int ret = (int) JSON.parseObject(responseText).get("ret");
                    if (ret == 0) {
                        //发帖日志
                        if (sUrl.contains("side/create") || sUrl.contains("forum/post-new-thread") || sUrl.contains("publish/add")) {
                            ApiLogger.getInstance().logInfo(logBuilder.toString(), responseText, sUrl, "发布成功日志", mes);
                        }
                    }
                    else if ((sUrl.contains("site/update-remote") && ret==10001)||ret==-200) {
                        //升级接口的10001以及-200不记录
                    }
                    else {
                        ApiLogger.getInstance().logError(logBuilder.toString(), code, sUrl, responseText, "ret!=0", mes);
                    }

                    //上传记录下统计
                    if (sUrl.contains("https://personas.stats.example/r")) {
                        // Statistics uploads are additionally logged as info, whatever their ret.
                        ApiLogger.getInstance().logInfo(logBuilder.toString(), responseText, sUrl, "记录下统计上传日志", mes);
                    }


                }
                else {
                    // A 204 has no body to log; other non-200 statuses are logged as errors with
                    // response.toString() placed before the body text.
                    if (code != 204) {
                        ApiLogger.getInstance().logError(logBuilder.toString(), code, sUrl, response.toString()+responseText, "code!=200", mes);
                    }
                    //上传记录下统计
                    if (sUrl.contains("https://personas.stats.example/r")) {
                        ApiLogger.getInstance().logError(logBuilder.toString(), code, sUrl, response.toString()+responseText, "记录下统计上传日志", mes);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return response;
    }

    private String getParamContent(RequestBody body) throws IOException {
        // Reads the body as UTF-8 whatever its declared content type.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Gives code outside the interceptor the same signed header set for a given body string, with
     * empty path and screen width.
     */
    public static Headers buildHeaders(String body) {
        // With an empty screenWidth value, no screen-width header is added.
        return buildHeaders("", "", body);
    }

    private String getPostRequestBodyString(Request request) {
        // Returns the text the signature covers: "" when there is no body, for multipart bodies,
        // for zero-length bodies, and when reading fails. An unknown length of -1 is not 0, so
        // such bodies are still read.
        final RequestBody requestBody = request.body();
        if (requestBody == null) {
            return "";
        }
        String strRequestBody = "";
        if (requestBody instanceof MultipartBody) {
            strRequestBody = "";
        } else {
            try {
                long size = requestBody.contentLength();
                if (size != 0) {
                    strRequestBody = getParamContent(requestBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strRequestBody;
    }

    /***
     * 构建header参数
     */
    public static Headers buildHeaders(String path, String screenWidth, String param) {
        // Each call makes a fresh nonce and timestamp, so the same body yields a different
        // codeSign every time. date is that same timestamp formatted in the device's default time
        // zone.
        Headers.Builder builder = new Headers.Builder();
        String userAgent = "";
        // Spaces are removed from the configured user agent before it is sent.
        userAgent += AppConstants.USER_AGENT.replaceAll(" ", "");
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date curDate = new Date(timestamp);//获取当前时间
        String date = formatter.format(curDate);
        String authorization = "";
        authorization += UserInfoManager.getInstance().getToken();
        String sign = SignUtils.sign(nonce, param, timestamp);
        //校验
        builder.add("Content-Type", "application/json")
                .add("codeSign", sign)
                .add("channel", "" + UrlJumper.getChannel())
                .add("nonce", "" + nonce)
                .add("User-Agent", userAgent)
                .add("timestamp", "" + timestamp)
                .add("date", "" + date)
                .add("version", "" + AppConstants.VERSION)
                .add("product-version", "541")
                .add("platform", DeviceUtils.getPlatform())
                .add("network", "" + NetworkUtils.getNetworkType())
                .add("device", "" + HashUtils.hash(AppSecrets.getKey().getBytes()))
                .add("screen-height", "" + AppConstants.SCREEN_HEIGHT)
                .add("system", "2")
                .add("system-version", "" + Build.VERSION.SDK_INT)
                .add("third-app-token", "" + AppDataHolder.getInstance().getThirdAppToken())
                .add("inner-version", VersionUtils.getInnerVersion());
        // A non-empty screenWidth adds the app's own SCREEN_WIDTH value, not the caller's string.
        if (StringUtils.isNotEmpty(screenWidth)) {
            builder.add("screen-width", "" + AppConstants.SCREEN_WIDTH);
        }
        // user-id and Authorization are sent only when logged in; all other headers are always
        // present.
        if (UserInfoManager.getInstance().isLogin()) {//已登录
            builder.add("user-id", "" + UserInfoManager.getInstance().getUserId());
            builder.add("Authorization", authorization);
        }
        return builder.build();
    }

    public boolean isDebug(Context context) {
        // True only when the application info exists and has FLAG_DEBUGGABLE set.
        ApplicationInfo info = context.getApplicationInfo();
        return (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public void printResponseLog(String strResponse) {
        // Logs text in pieces of at most 4000 bytes. Strings under 1000 chars, or up to 4000
        // bytes, go out in one call. For example, 9000 ASCII bytes are logged as pieces 1 and 2 of
        // 3999 bytes each, then piece 3 with the remaining 1002.
        int maxLogSize = 4000;
        //分段输出日志，防止日志太长被截断
        if (strResponse.length() < 1000) {
            LogUtils.error(LogConfig.Tag.TAG, strResponse);
            return;
        }
        // getBytes uses the platform default charset, UTF-8 on Android, so the limits are in
        // encoded bytes rather than characters.
        byte[] bytes = strResponse.getBytes();
        if (maxLogSize >= bytes.length) {
            LogUtils.error(LogConfig.Tag.TAG, strResponse);
            return;
        }
        int i = 1;
        while (maxLogSize < bytes.length) {
            String logStr = cutStr(bytes, maxLogSize);
            LogUtils.error(LogConfig.Tag.TAG, String.format("分段打印(%s):%s", i, logStr));
            // The next piece starts after the bytes actually logged, so the bytes cutStr dropped
            // lead the next piece instead of being lost.
            int byteLength = logStr.getBytes().length;
            //剩下的字节数组
            bytes = Arrays.copyOfRange(bytes, byteLength, bytes.length);
            i++;
        }
        LogUtils.error(LogConfig.Tag.TAG, String.format("分段打印(%s):%s", i, new String(bytes)));
    }

    public String cutStr(byte[] bytes, int cutsize) {
        // Returns null for a null array or a size below 1, and the whole text when cutsize covers
        // the array.
        if (bytes == null || cutsize < 1) {
            return null;
        }
        if (cutsize >= bytes.length) {
            return new String(bytes);
        }
        // Decodes the first cutsize bytes and drops the last character, which the cut may have
        // split in a multi-byte sequence; for ASCII input the result is cutsize - 1 characters.
        String temp = new String(Arrays.copyOf(bytes, cutsize));
        return temp.substring(0, temp.length() - 1);
    }
}
