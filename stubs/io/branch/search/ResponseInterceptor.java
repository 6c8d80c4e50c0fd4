// Stands in for the Branch search SDK's response interceptor (server errors) (missing core of the vendor SDK).
package io.branch.search;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() >= 500) {
            Logger.logError("ResponseInterceptor", response.code() + " for " + chain.request().url());
        }
        return response;
    }
}
