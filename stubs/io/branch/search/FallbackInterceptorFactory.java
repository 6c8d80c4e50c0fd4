// Stands in for the Branch search SDK's fallback interceptor factory (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import okhttp3.Interceptor;

public class FallbackInterceptorFactory implements InterceptorFactory {
    @Override
    public List<Interceptor> createInterceptors(BranchCore impl, Channel channel) {
        return InterceptorFactory.EMPTY.createInterceptors(impl, channel);
    }
}
