package service;

import android.os.Handler;
import android.os.Looper;

import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager;
import net.duohuo.magapp.hq0564lt.base.retrofit.QfInterceptor;

import converter.ConverterFactoryProvider;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import prefs.PreferenceStore;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit services on the API host (HostManager.HOST). Requests with an address of their own go
 * to that address, unless the "service_host" setting points them at another server (e.g. this
 * machine); requests to the API host are left alone.
 */
public class ServiceFactory {
    private static final ServiceFactory instance = new ServiceFactory();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(serviceUrl(chain.request().url())).build()))
            .addInterceptor(new QfInterceptor())
            .build();

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /** The url moved to the "service_host" server when that setting is set; one on the API host stays. */
    public static HttpUrl serviceUrl(HttpUrl url) {
        // When the setting is unset or can't be parsed, this is null and every url stays
        // unchanged.
        HttpUrl target = HttpUrl.parse(PreferenceStore.getInstance().getString("service_host", ""));
        // A plain string prefix check against HOST, so only urls starting with exactly that text
        // count as the API host.
        if (target == null || url.toString().startsWith(HostManager.HOST)) {
            return url;
        }
        // Only scheme, host and port change; the path and query are kept.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static ServiceFactory getInstance() {
        return instance;
    }

    private Retrofit.Builder builder() {
        // callbacks on the main thread, as Retrofit does on Android
        return new Retrofit.Builder().baseUrl(HostManager.HOST).client(client).callbackExecutor(mainThread::post)
                .addConverterFactory(ConverterFactoryProvider.create());
    }

    /** A service whose methods return Call. */
    public <T> T createService(Class<T> service) {
        return builder().build().create(service);
    }

    public <T> T create(Class<T> service) {
        return createService(service);
    }

    /** A service whose methods return RxJava types. */
    public <T> T createRxService(Class<T> service) {
        // Adds the RxJava2 adapter on top of the same base setup as createService.
        return builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(service);
    }
}
