/*
 * Glide request listener that marks an ImageView with the URL of the image request that loaded
 * into it. On success it sets the view's tag under R.id.branch_url_id; on failure it does nothing.
 * Both callbacks return false, so Glide keeps its own handling of the target in every case.
 */
package io.branch.search;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listener that tags the image view with the request's URL once the image is ready.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageView view;

    public final ImageRequest branchUrl;

    public ImageLoadListener(GlideImageLoader glide, ImageView imageView, ImageRequest imageRequest) {
        view = imageView;
        branchUrl = imageRequest;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The tag is written only on success, so a failed load leaves any earlier tag on the view.
        view.setTag(R.id.branch_url_id, branchUrl.getUrl());
        // Returning false lets Glide place the drawable on the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // noop will allow glide to handle
        return false;
    }
}
