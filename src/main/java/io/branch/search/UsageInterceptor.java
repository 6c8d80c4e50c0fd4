/*
 * OkHttp interceptor that estimates the bytes of each call. It adds the URL length, the request
 * header bytes, the request body length, the response header bytes and the response body length.
 * It hands the total to the network database executor with the session's usage key, then stamps
 * the same total on the response as a header.
 */
package io.branch.search;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UsageInterceptor implements Interceptor {

    public BranchCore client;
    public final DaysAgoCalculator dbProvider;
    public NetworkDbExecutor usageChannel;
    public CallType callType;

    public UsageInterceptor(BranchCore client, NetworkDbExecutor usageChannel, CallType callType, DaysAgoCalculator dbProvider) {
        this.client = client;
        this.usageChannel = usageChannel;
        this.callType = callType;
        this.dbProvider = dbProvider;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The URL is counted in characters, not encoded bytes.
        long segment1 = request.url() != null ? request.url().toString().length() : 0;
        long segment2 =
                request.headers() != null ? request.headers().byteCount() : 0;
        // contentLength returns -1 when the length is unknown; a request body of unknown length
        // lowers the total by one.
        long segment3 = request.body() != null ? request.body().contentLength() : 0;

        String prettyCallType = "DULI got request for "+callType;
        // The response sizes can only be read after proceed has run the rest of the chain.
        Response response = chain.proceed(request);

        long segment4 =
                response.headers() != null ? response.headers().byteCount() : 0;
        long segment5 =
                response.body() != null ? response.body().contentLength() : 0;

        // For example, a 40-character URL, 100 header bytes, a 200-byte body, 150 response header
        // bytes and a response body of unknown length (-1) give 40 + 100 + 200 + 150 - 1 = 489.
        final Long byteTotal = segment1
                + 0L
                + segment2
                + segment3
                + segment4
                + segment5;

        // The usage key is read from the client's session after the response has arrived.
        final String usageKey = client.session.getUsageKey();

        ((NetworkDbExecutorImpl) usageChannel).execute(null, "updateNetworkChannelUsage", new UsageRecordWriter(this, byteTotal, usageKey));
        // The measured request and response size is also reported in a header
        return response.newBuilder().header("X-Branch-API-Call-Size", String.valueOf(byteTotal)).build();
    }
}
