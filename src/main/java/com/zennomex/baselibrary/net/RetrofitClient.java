package com.zennomex.baselibrary.net;

import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's REST client: Retrofit over OkHttp against Constants.BASE_URL, JSON through Gson, calls
 * as RxJava 2 Observables. Every request carries the access token (when logged in) and the chosen
 * language.
 */
public class RetrofitClient {
    private static final String TAG = "RetrofitClient";

    static final String HEADER_AUTHORIZATION = "Authorization";
    static final String HEADER_LANGUAGE = "Accept-Language";

    private final Retrofit retrofit;
    /**
     * One implementation per interface class, in a concurrent map so services can be fetched from
     * any thread.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * Class-initialisation holder: the client is built on the first getInstance call, and the JVM
     * initialises the holder only once.
     */
    private static class SingletonHolder {
        private static final RetrofitClient instance = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.instance;
    }

    private RetrofitClient() {
        // Connects with SHORT_TIME_OUT and reads and writes with TIME_OUT, both in seconds.
        OkHttpClient client = newHttpClientBuilder(Constants.SHORT_TIME_OUT, Constants.TIME_OUT).build();
        retrofit = newRetrofit(client);
    }

    /**
     * The implementation of a Retrofit interface, made once per interface.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }

    /**
     * OkHttp set up as every REST client of the app is: timeouts in seconds, the token and
     * language headers, and TLS from SSLHandlerProxy.
     */
    static OkHttpClient.Builder newHttpClientBuilder(long connectTimeout, long readWriteTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readWriteTimeout, TimeUnit.SECONDS)
                .writeTimeout(readWriteTimeout, TimeUnit.SECONDS)
                .addInterceptor(RetrofitClient::addHeaders);
        SSLHandlerProxy proxy = new SSLHandlerProxy();
        SSLContext sslContext = proxy.getSLLContext(Hippius.getApplicationContext());
        // OkHttp needs a trust manager along with a custom socket factory. Without a default trust
        // manager the custom context is skipped and the platform TLS setup stays.
        X509TrustManager trustManager = defaultTrustManager();
        if (sslContext != null && trustManager != null) {
            // The trust manager only serves OkHttp's certificate chain cleaning; the checks are
            // the socket factory's.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
        HostnameVerifier hostnameVerifier = proxy.getHostNameVerifier();
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        return builder;
    }

    static Retrofit newRetrofit(OkHttpClient client) {
        // Retrofit asks converter factories in order, so the plain-text one must come before Gson,
        // or String results would be parsed as JSON.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(new PlainTextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Adds "Authorization: bearer <token>" when logged in and the request has no Authorization of
     * its own, and the language chosen in the settings.
     */
    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String token = Hippius.getAccessToken();
        // An Authorization header the request already carries is kept; with no token, no header is
        // added.
        if (!StringUtils.isEmpty(token) && request.header(HEADER_AUTHORIZATION) == null) {
            builder.header(HEADER_AUTHORIZATION, "bearer " + token);
        }
        if (request.header(HEADER_LANGUAGE) == null) {
            builder.header(HEADER_LANGUAGE, Utils.getLanguageForHeader());
        }
        return chain.proceed(builder.build());
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store means the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "no default trust manager: " + e);
        }
        // Null makes newHttpClientBuilder leave the socket factory unset.
        return null;
    }

    /**
     * Hands String results over as the raw body text (e.g. the URL an upload answers with);
     * everything else goes on to Gson.
     */
    private static class PlainTextConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only the exact String type; returning null hands every other type to the next
            // factory.
            if (type == String.class) {
                return (Converter<ResponseBody, String>) ResponseBody::string;
            }
            return null;
        }
    }
}
