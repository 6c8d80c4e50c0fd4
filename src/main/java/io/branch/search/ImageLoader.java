package io.branch.search;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.FutureTarget;

import java.io.File;

import org.json.JSONObject;

/**
 * Abstract image loading facade. The shared instance defaults to the Glide implementation.
 */
public abstract class ImageLoader {

    /**
     * Gets the singleton instance of the ImageLoader
     */
    public static ImageLoader getInstance() {
        // Created lazily on first use from the BranchCore context, so BranchCore must be
        // initialised before the first call. The check is unsynchronised.
        if (instance == null) {
            instance = new GlideImageLoader(BranchCore.getInstance().getContext());
        }
        return instance;
    }

    /**
     * Loads an image from the given url into the view.
     *
     * @param imageUrl the url of the image
     * @param imageView the view to show the image in
     */
    public abstract void loadImageFromUrl(String imageUrl, ImageView imageView);

    /**
     * Loads the image of the request into the view.
     *
     * @param imageRequest the image request
     * @param imageView the view that contains this image
     * @param thumbnail (Optional) shown before the main image
     * @param tagId drawable tag id
     * @param shortUrl optional short url to load.
     */
    public abstract void loadImage(@NonNull ImageRequest imageRequest, @NonNull ImageView imageView, @Nullable Drawable thumbnail, @Nullable String tagId, @Nullable String shortUrl);

    /**
     * Prefetch the image without loading it into a view.
     *
     * @param imageRequest the image request, not null.
     * @return A FutureTarget file that is done when the download is completed.
     */
    @NonNull
    public abstract FutureTarget<File> prefetchFile(@NonNull ImageRequest imageRequest);

    /**
     * Download image into file cache.
     *
     * @param imageRequest the image request, not null.
     * @return The file cached target (awaitable file)
     */
    @NonNull
    public abstract FutureTarget<File> downloadFile(@NonNull ImageRequest imageRequest);

    /**
     * Clears the image cache
     */
    public abstract void clearCache();

    /**
     * Applies config to the cache download
     *
     * @param imageConfig the image configuration
     */
    public abstract void applyConfig(JSONObject imageConfig);

    /**
     * Public and mutable, so it can be replaced before getInstance creates the default.
     */
    public static ImageLoader instance;

}
