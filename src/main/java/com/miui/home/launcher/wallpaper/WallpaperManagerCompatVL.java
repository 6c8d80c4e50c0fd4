/*
 * Wallpaper compat built on the platform WallpaperManager. The current bitmap comes from the
 * WallpaperCompat that matches the wallpaper info, and colour modes are measured from that bitmap
 * over rects given in screen pixels. getDesktopWallpaperInfo measures three bands and a scroll
 * flag from a single bitmap fetch. Colours, preview and vendor-listener hooks return null or do
 * nothing here, and the newer-platform subclasses override them. Wallpaper commands go to the
 * platform only when a window token is given.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.miui.home.R;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.miwallpaper.IMiuiWallpaperManagerCallback;

class WallpaperManagerCompatVL extends WallpaperManagerCompat {
    protected final Context mContext;
    protected final WallpaperManager mWallpaperManager;

    WallpaperManagerCompatVL(Context context) {
        this.mContext = context;
        this.mWallpaperManager = WallpaperManager.getInstance(context);
    }

    public Bitmap getCurrentWallpaper() {
        return WallpaperCompat.getWallpaper(this.mWallpaperManager.getWallpaperInfo()).getWallpaperBitmap(this.mWallpaperManager);
    }

    public int getDesktopWallpaperColorMode(Rect rect) {
        return getColorMode(getCurrentWallpaper(), rect);
    }

    /**
     * The wallpaper is scaled to the screen height and centred; the screen rect is mapped onto it and
     * its mean luminance above one half counts as a light wallpaper.
     */
    private int getColorMode(Bitmap wallpaper, Rect rect) {
        // No bitmap (for example, a live wallpaper without a thumbnail) or an empty rect falls
        // back to dark.
        if (wallpaper == null || rect.isEmpty()) {
            return WallpaperUtils.COLOR_MODE_DARK;
        }
        DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
        // Example: a 2160×1920 wallpaper on a 1080×1920 screen gives scale 1 and offsetX
        // (2160−1080)/2 = 540, so screen columns 0..1080 map to wallpaper columns 540..1620.
        float scale = ((float) wallpaper.getHeight()) / dm.heightPixels;
        float offsetX = (wallpaper.getWidth() - dm.widthPixels * scale) / 2.0f;
        // Clamping keeps the mapped rect inside the bitmap; a rect that lies wholly off the bitmap
        // collapses and is caught by the check below.
        int left = Math.max(0, (int) (rect.left * scale + offsetX));
        int top = Math.max(0, (int) (rect.top * scale));
        int right = Math.min(wallpaper.getWidth(), (int) (rect.right * scale + offsetX));
        int bottom = Math.min(wallpaper.getHeight(), (int) (rect.bottom * scale));
        if (right <= left || bottom <= top) {
            return WallpaperUtils.COLOR_MODE_DARK;
        }
        // About 32 columns and 32 rows are sampled, which bounds the work to roughly a thousand
        // getPixel calls; the max with 1 keeps the step positive for spans under 32 pixels, so a
        // 20-pixel span is stepped by 1.
        int stepX = Math.max(1, (right - left) / 32);
        int stepY = Math.max(1, (bottom - top) / 32);
        double sum = 0;
        int count = 0;
        // The check above guarantees at least one sample, so count is never zero in the final
        // division.
        for (int y = top; y < bottom; y += stepY) {
            for (int x = left; x < right; x += stepX) {
                int color = wallpaper.getPixel(x, y);
                // Rec. 601 luma weights turn each pixel into a brightness between 0 and 1, where
                // pure white adds 1 and pure black adds 0.
                sum += (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255.0;
                count++;
            }
        }
        return sum / count > 0.5 ? WallpaperUtils.COLOR_MODE_LIGHT : WallpaperUtils.COLOR_MODE_DARK;
    }

    public DesktopWallpaperInfo getDesktopWallpaperInfo() {
        Bitmap wallpaper = getCurrentWallpaper();
        DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The status bar height is looked up by name in the framework's own resources, not the
        // launcher's.
        int statusBarHeight = android.content.res.Resources.getSystem().getDimensionPixelSize(android.content.res.Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int hotSeatsHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.hot_seats_height);
        // The wallpaper counts as scrollable when it is wider than the screen's aspect ratio.
        // Cross-multiplying avoids a float division: 2160×1920 against 1080×1920 compares 4147200
        // with 2073600.
        boolean scrollable = wallpaper != null && wallpaper.getWidth() * height > wallpaper.getHeight() * width;
        // The bands are, in order, the whole screen, a top strip as tall as the status bar, and a
        // bottom strip as tall as the hot seats; one bitmap serves all three measurements.
        return new DesktopWallpaperInfo(getColorMode(wallpaper, new Rect(0, 0, width, height)),
                getColorMode(wallpaper, new Rect(0, 0, width, statusBarHeight)),
                getColorMode(wallpaper, new Rect(0, height - hotSeatsHeight, width, height)), scrollable);
    }

    public WallpaperColorsCompat getWallpaperColors(int which) {
        // WallpaperColors came with O MR1.
        return null;
    }

    public Bitmap getWallpaperPreview() {
        // Only the vendor wallpaper service (T and later) gives a preview.
        return null;
    }

    public void initMiuiWallpaperManager(IMiuiWallpaperManagerCallback callback) {
    }

    public void onDestroy() {
    }

    public void sendWallPaperCommand(String action, IBinder windowToken) {
        sendWallPaperCommand(action, windowToken, 0, 0);
    }

    public void sendWallPaperCommand(String action, IBinder windowToken, int x, int y) {
        // Without a window token no command is sent; the two-argument form sends its command at
        // (0, 0).
        if (windowToken != null) {
            this.mWallpaperManager.sendWallpaperCommand(windowToken, action, x, y, 0, null);
        }
    }
}
