/*
 * Holds one shared OkHttp client, limited to HTTP/1.1 and logging every call through
 * LogInterceptor, and a Retrofit instance built on that client; both fields can be reassigned.
 */
package app.network

import converter.ConverterFactoryProvider
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit

object ApiClient {

    var okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(LogInterceptor()).protocols(listOf(Protocol.HTTP_1_1))
        .build()

    var retrofit: Retrofit = Retrofit.Builder().baseUrl("https://im.example/")
        .addConverterFactory(ConverterFactoryProvider.create()).client(okHttpClient)
        .build()

}
