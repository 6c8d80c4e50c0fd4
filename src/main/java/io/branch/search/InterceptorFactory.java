/*
 * Defines named, ready-made factories that turn a BranchCore and Channel into a list of OkHttp
 * interceptors. STANDARD and EXTENDED always begin with a request interceptor and then a response
 * interceptor. When a core is given, they append auth, session and usage interceptors that share
 * the core's store and the same channel, and EXTENDED adds a filter interceptor last. Without a
 * core they log the fact and return only the first two. EMPTY returns an empty list.
 */
package io.branch.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * A factory that creates OkHttp interceptors.
 */
public interface InterceptorFactory {

    /**
     * Log tag used only for the warning written when a factory gets a null core.
     */
    String TAG = "z5";

    InterceptorFactory DEFAULT = new DefaultInterceptorFactory();

    InterceptorFactory STANDARD = new InterceptorFactory() {
        @Override
        public List<Interceptor> createInterceptors(BranchCore impl, Channel channel) {
            List<Interceptor> interceptors = new ArrayList<>();
            interceptors.add(new RequestInterceptor());
            interceptors.add(new ResponseInterceptor());
            // The last three interceptors need the core and its store, so a null core drops all of
            // them instead of failing.
            if (impl != null) {
                interceptors.add(new AuthInterceptor(true, impl, channel));
                interceptors.add(new SessionInterceptor(impl, impl.store, channel));
                // Each call builds a fresh DaysAgoCalculator from Channel.USAGE_PERIOD, so
                // interceptor lists from separate calls never share one.
                interceptors.add(new UsageInterceptor(impl, impl.store, channel,
                        new DaysAgoCalculator(Channel.USAGE_PERIOD.longValue())));
            } else {
                Logger.log(TAG, "Interceptors created without BranchSearchInternal");
            }
            return interceptors;
        }
    };

    InterceptorFactory EXTENDED = new InterceptorFactory() {
        @Override
        public List<Interceptor> createInterceptors(BranchCore impl, Channel channel) {
            List<Interceptor> interceptors = new ArrayList<>();
            interceptors.add(new RequestInterceptor());
            interceptors.add(new ResponseInterceptor());
            if (impl != null) {
                interceptors.add(new AuthInterceptor(true, impl, channel));
                interceptors.add(new SessionInterceptor(impl, impl.store, channel));
                interceptors.add(new UsageInterceptor(impl, impl.store, channel,
                        new DaysAgoCalculator(Channel.USAGE_PERIOD.longValue())));
                // The filter is built with an empty set as its first argument and
                // SearchConstants.SEARCH_FILTERS as both its second and third.
                interceptors.add(new FilterInterceptor(
                        Collections.<String>emptySet(), SearchConstants.SEARCH_FILTERS, SearchConstants.SEARCH_FILTERS
                ));
            } else {
                Logger.log(TAG, "Interceptors created without BranchSearchInternal");
            }
            return interceptors;
        }
    };

    InterceptorFactory ALTERNATE = new ExtendedInterceptorFactory();

    InterceptorFactory FALLBACK = new FallbackInterceptorFactory();

    /**
     * Collections.emptyList() is immutable, so a caller that adds to this result gets
     * UnsupportedOperationException, unlike the ArrayLists returned above.
     */
    InterceptorFactory EMPTY = new InterceptorFactory() {
        @Override
        public List<Interceptor> createInterceptors(BranchCore impl, Channel channel) {
            return Collections.emptyList();
        }
    };

    /**
     * Builds interceptors for the given local store. Can be null, but must be handled.
     * @param impl store reference.
     * @param channel network channel to use.
     * @return interceptors. Should not be null.
     */
    List<Interceptor> createInterceptors(BranchCore impl, Channel channel);
}
