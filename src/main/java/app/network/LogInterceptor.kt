/*
 * Logs each HTTP exchange passing through the client. It copies the request body, lets the call
 * proceed, then reads a clone of the buffered response body and writes one combined entry through
 * LogUtils under the im_log tag. Passwords, access keys, token fields and two auth headers are
 * masked or dropped only in the logged text, while the request sent and the response returned stay
 * unchanged.
 */
package app.network

import com.alibaba.fastjson.util.IOUtils
import com.wangjing.utilslibrary.LogUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.net.URLDecoder
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

class LogInterceptor : Interceptor {
    private val TAG: String = "im_log"

    override fun intercept(chain: Interceptor.Chain): Response {
        return proceedWithLog(chain, chain.request())
    }

    fun proceedWithLog(chain: Interceptor.Chain, request: Request): Response {
        // Stays null when the request has no body or when decoding throws, and that null is what
        // formatJson receives.
        var body: String? = null
        request.body?.let {
            // The body is written into this local buffer only for logging; the request object
            // itself is passed on to proceed unchanged.
            val sink = Buffer()
            it.writeTo(sink)
            var charset = IOUtils.UTF8
            val contentType = it.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)!!
            }
            val decode = sink.readString(charset)
            // Example: the form text username=a&password=p%40ss&scene=1 decodes to
            // username=a&password=p@ss&scene=1 and is logged as username=a&password=***&scene=1.
            try {
                // Credentials posted as form fields are masked before logging.
                body = URLDecoder.decode(decode)
                    .replace(Regex("(password|access_key)=[^&]*"), "$1=***")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val t1 = System.nanoTime()
        val response = chain.proceed(request)
        val t2 = System.nanoTime()
        val lTime = TimeUnit.NANOSECONDS.toMillis(t2 - t1)
        val responseBody = response.body!!
        val source = responseBody.source()
        // Reading into the source's own buffer instead of consuming it, and then cloning that
        // buffer, leaves the bytes in place so the caller can still read the full body from the
        // returned response.
        source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer
        var charset = IOUtils.UTF8
        val contentType = responseBody.contentType()
        if (contentType != null) {
            try {
                charset = contentType.charset(charset)!!
            } catch (e: UnsupportedCharsetException) {
                e.printStackTrace()
            }
        }
        // Issued tokens are masked before logging, like the credentials above.
        val respBody = buffer.clone().readString(charset)
            .replace(Regex("\"(\\w*token)\"\\s*:\\s*\"[^\"]*\""), "\"$1\":\"***\"")
        // The masking in respBody turns {"upload_token" : "abc"} into {"upload_token":"***"},
        // while keys that do not end in token keep their values.
        val sb = StringBuilder()
        // Authorization and third-app-token are removed only from a rebuilt copy of the headers
        // used in this text.
        sb.append("retrofit======log")
            .append(("\n            发送请求: method：${request.method}\n            url：${request.url}\n" +
                "            请求头：${request.headers.newBuilder().removeAll("Authorization").removeAll("third-app-token").build()}\n            请求参数: ${Utils.formatJson(body)}\n            ").trimIndent())

        sb.append("\n\n-----------response-----------\n")
            .append("收到响应: code:${response.code}\n请求url：${response.request.url}\nResponse: ${Utils.formatJson(respBody)}".trimIndent())

        LogUtils.e(TAG, sb.toString())
        // The original response is returned, since only a clone of its buffer was read.
        return response
    }
}
