// Stands in for the Branch search SDK's Glide image loader (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import org.json.JSONObject;

import java.io.File;

public class GlideImageLoader extends ImageLoader {
    private final Context mContext;

    public GlideImageLoader(Context context) {
        mContext = context;
    }

    @Override
    public void loadImageFromUrl(String imageUrl, ImageView imageView) {
        Glide.with(mContext).load(imageUrl).into(imageView);
    }

    @Override
    public void loadImage(ImageRequest imageRequest, ImageView imageView, Drawable thumbnail, String tagId, String shortUrl) {
        RequestBuilder<Drawable> request = Glide.with(mContext).load(imageRequest.getUrl()).placeholder(thumbnail)
                .listener(new ImageLoadListener(this, imageView, imageRequest));
        if (tagId != null) {
            request = request.error(Glide.with(mContext).load(tagId).placeholder(thumbnail));
        }
        request.into(imageView);
    }

    @Override
    public FutureTarget<File> prefetchFile(ImageRequest imageRequest) {
        return Glide.with(mContext).downloadOnly().load(imageRequest.getUrl()).submit();
    }

    @Override
    public FutureTarget<File> downloadFile(ImageRequest imageRequest) {
        return Glide.with(mContext).download(imageRequest.getUrl()).submit();
    }

    @Override
    public void clearCache() {
        Glide.get(mContext).clearDiskCache();
    }

    @Override
    public void applyConfig(JSONObject imageConfig) {
        Logger.log("GlideImageLoader.applyConfig", String.valueOf(imageConfig));
    }
}
