// Stands in for the Branch search SDK's extended interceptor factory (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import okhttp3.Interceptor;

public class ExtendedInterceptorFactory implements InterceptorFactory {
    @Override
    public List<Interceptor> createInterceptors(BranchCore impl, Channel channel) {
        return InterceptorFactory.EXTENDED.createInterceptors(impl, channel);
    }
}
