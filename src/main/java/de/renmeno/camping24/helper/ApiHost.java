package de.renmeno.camping24.helper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Points the web API and picture hosts at another server. The system property camping24.api.url
 * (e.g. "http://127.0.0.1:8080/") gives scheme, host and port; path and query stay as the code
 * names them. Unset, every address goes out unchanged. Read on each use, so it may change at run
 * time.
 */
public final class ApiHost {

    public static final String PROPERTY = "camping24.api.url";

    private static HttpUrl base() {
        return HttpUrl.parse(System.getProperty(PROPERTY, ""));
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl base = base();
        return base == null ? url : url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static String rewrite(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return base() == null || parsed == null ? url : rewrite(parsed).toString();
    }

    /** An OkHttp application interceptor that sends each request to the rewritten address. */
    public static Interceptor interceptor() {
        return chain -> chain.proceed(chain.request().newBuilder().url(rewrite(chain.request().url())).build());
    }
}
