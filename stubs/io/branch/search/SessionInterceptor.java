// Stands in for the Branch search SDK's session interceptor (session header and usage caps) (missing core of the vendor SDK).
package io.branch.search;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SessionInterceptor implements Interceptor {
    private final BranchCore mCore;
    private final NetworkDbExecutor mStore;
    private final Channel mChannel;

    public SessionInterceptor(BranchCore core, NetworkDbExecutor store, Channel channel) {
        mCore = core;
        mStore = store;
        mChannel = channel;
    }

    public static BranchCore getCore(SessionInterceptor owner) {
        return owner.mCore;
    }

    public static Channel getChannel(SessionInterceptor owner) {
        return owner.mChannel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Boolean capped = mStore.execute(this, "isCapped", new DeleteByKeyFunction(this, mCore.session.getUsageKey()));
        if (Boolean.TRUE.equals(capped)) {
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(429)
                    .message("Network usage capped for " + mChannel)
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }
        return chain.proceed(chain.request().newBuilder().header("X-Branch-Session-Id", mCore.session.getSessionId()).build());
    }
}
