package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the RetrofitUrlManager library: an OkHttp interceptor that sends a request marked
 * with the header "Domain-Name: name" to the scheme, host and port registered for that name with
 * putDomain. Requests without the header go out unchanged.
 */
public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";
    public static final String DOMAIN_NAME_HEADER = DOMAIN_NAME + ": ";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();

    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the URL-rewriting interceptor to the builder and returns the builder.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        mDomains.put(domainName, HttpUrl.get(domainUrl));
    }

    public Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        // Without the header the request goes out unchanged. Unlike the library, this stub has no
        // global domain to apply instead.
        if (domainName == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = mDomains.get(domainName);
        if (domain != null) {
            builder.url(request.url().newBuilder()
                    .scheme(domain.scheme())
                    .host(domain.host())
                    .port(domain.port())
                    .build());
        }
        return builder.build();
    }
}
