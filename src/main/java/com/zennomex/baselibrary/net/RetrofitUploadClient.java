/*
 * Builds one Retrofit for file uploads through RetrofitClient's own builders, so it gets the same
 * headers, TLS setup, base URL and converters, and only the timeouts differ. Each interface's
 * service is made on first request and kept in the map for reuse.
 */
package com.zennomex.baselibrary.net;

import com.zennomex.baselibrary.config.Constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * REST client for file uploads: set up like RetrofitClient, with longer read and write timeouts
 * for the file bodies.
 */
public class RetrofitUploadClient {
    /**
     * Read and write limit in seconds, four times the normal one: a TIME_OUT of 30 would give 120.
     */
    private static final int UPLOAD_TIME_OUT = Constants.TIME_OUT * 4;

    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private static class SingletonHolder {
        private static final RetrofitUploadClient instance = new RetrofitUploadClient();
    }

    public static RetrofitUploadClient getInstance() {
        return SingletonHolder.instance;
    }

    private RetrofitUploadClient() {
        // Connect uses the plain TIME_OUT, where the main client uses SHORT_TIME_OUT.
        retrofit = RetrofitClient.newRetrofit(
                RetrofitClient.newHttpClientBuilder(Constants.TIME_OUT, UPLOAD_TIME_OUT).build());
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }
}
