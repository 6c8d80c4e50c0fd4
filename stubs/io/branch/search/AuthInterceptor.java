// Stands in for the Branch search SDK's auth interceptor (branch key) (missing core of the vendor SDK).
package io.branch.search;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private final boolean mRequired;
    private final BranchCore mCore;
    private final Channel mChannel;

    public AuthInterceptor(boolean required, BranchCore core, Channel channel) {
        mRequired = required;
        mCore = core;
        mChannel = channel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String key = mCore.getConfig().getBranchKey();
        if (key == null) {
            if (mRequired) {
                throw new IOException("No branch key for " + mChannel);
            }
            return chain.proceed(chain.request());
        }
        Request request = chain.request().newBuilder().header("X-Branch-Key", key).build();
        return chain.proceed(request);
    }
}
