// Stands in for the Branch search SDK's default interceptor factory (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import okhttp3.Interceptor;

public class DefaultInterceptorFactory implements InterceptorFactory {
    @Override
    public List<Interceptor> createInterceptors(BranchCore impl, Channel channel) {
        return InterceptorFactory.STANDARD.createInterceptors(impl, channel);
    }
}
