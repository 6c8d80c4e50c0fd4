// Stands in for the Branch search SDK's filter interceptor (drops query parameters and headers) (missing core of the vendor SDK).
package io.branch.search;

import java.io.IOException;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FilterInterceptor implements Interceptor {
    private final Set<String> mKept;
    private final Set<String> mDropped;
    private final Set<String> mDroppedHeaders;

    public FilterInterceptor(Set<String> kept, Set<String> dropped, Set<String> droppedHeaders) {
        mKept = kept;
        mDropped = dropped;
        mDroppedHeaders = droppedHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder();
        for (String name : mDropped) {
            if (!mKept.contains(name)) {
                url.removeAllQueryParameters(name);
            }
        }
        Request.Builder request = chain.request().newBuilder().url(url.build());
        for (String name : mDroppedHeaders) {
            if (!mKept.contains(name)) {
                request.removeHeader(name);
            }
        }
        return chain.proceed(request.build());
    }
}
