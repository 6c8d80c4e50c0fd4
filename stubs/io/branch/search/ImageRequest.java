// Stands in for the Branch search SDK's image request (missing core of the vendor SDK).
package io.branch.search;

public class ImageRequest {
    private final String mUrl;
    private final ResultType mResultType;

    public ImageRequest(String url, ResultType resultType) {
        mUrl = url;
        mResultType = resultType;
    }

    public String getUrl() {
        return mUrl;
    }

    public Channel getChannel() {
        return mResultType == ResultType.AD ? Channel.AD_IMAGE_PRIMARY : Channel.LOCAL_IMAGE_PRIMARY;
    }
}
