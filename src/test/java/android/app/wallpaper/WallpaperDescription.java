// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method
// signatures; android-all 15 (SDK 35) lacks it, so without it android.app.WallpaperManager cannot
// even be initialised in the sandbox (NoClassDefFoundError). Never used by the launcher itself.
package android.app.wallpaper;

import android.util.SparseArray;

public final class WallpaperDescription {
    /**
     * Returns a new empty SparseArray on every call, so callers see no crop hints.
     */
    public SparseArray<android.graphics.Rect> getCropHints() {
        return new SparseArray<>();
    }
}
