// Stands in for the Branch search SDK's image loading strategy of UI entities (missing core of the vendor SDK).
package io.branch.search.ui;

import android.os.Parcelable;
import android.widget.ImageView;

public abstract class ImageLoadingStrategy implements Parcelable {
    public abstract void load(ImageView view);
}
