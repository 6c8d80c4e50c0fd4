/*
 * Shows the search bar's left icon and keeps it matched to the configured search provider and to
 * the wallpaper brightness behind the bar. While the view is attached, a ContentObserver watches
 * the system setting key_home_screen_search_bar_provider and calls refreshStyle on every change.
 * refreshStyle builds the right drawable on a background thread and then hands it to the icon. The
 * ripple background is swapped separately, when the wallpaper color listener fires.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.home.R;

import com.miui.home.launcher.common.AsyncTaskRunnable;
import com.miui.home.launcher.common.BackgroundThread;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;

public class SearchBarLeftIconLayout extends FrameLayout implements WallpaperUtils.WallpaperColorChangedListener {
    private ImageView mSearchIcon;
    private Context mContext;

    /**
     * Its handler is built on the main looper, so onChange, and with it refreshStyle, is
     * dispatched on the main thread.
     */
    private class LeftIconObserver extends ContentObserver {
        public LeftIconObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshStyle();
        }
    }

    /**
     * Set when an observer is created and cleared on unregister; the null check makes repeated
     * registration a no-op.
     */
    private ContentObserver mLeftIconObserver;

    public SearchBarLeftIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void registerObserver() {
        synchronized (this) {
            // Skipped when the home screen has no search bar, so no observer exists and
            // unregisterObserver has nothing to remove.
            if (mLeftIconObserver != null || !DeviceConfig.isHomeSupportSearchBar(getContext())) {
                return;
            }

            try {
                mLeftIconObserver = new LeftIconObserver(new Handler(Looper.getMainLooper()));
                getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("key_home_screen_search_bar_provider"), false, mLeftIconObserver);
            } catch (Exception ignore) {

            }
        }
    }

    private void unregisterObserver() {
        synchronized (this) {
            if (mLeftIconObserver != null) {
                getContext().getContentResolver().unregisterContentObserver(mLeftIconObserver);
                mLeftIconObserver = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterObserver();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchIcon = findViewById(R.id.search_bar_left_icon);
        // Touches anywhere on this layout drive the touch animation of the icon alone.
        Folme.useAt(new View[]{mSearchIcon}).touch().handleTouchOf(this, new AnimConfig[0]);
    }

    @Override
    public void onWallpaperColorChanged() {
        // A light area behind the bar picks the light circular ripple and a dark area picks the
        // dark one.
        setBackgroundResource(WallpaperUtils.isSearchBarAreaLight() ? R.drawable.search_bar_ripple_bg_circle_wallpaper_light :
                R.drawable.search_bar_ripple_bg_circle_wallpaper_dark);
    }

    public void refreshStyle() {
        // Without search bar support nothing is loaded and the icon keeps its current drawable.
        if (!DeviceConfig.isHomeSupportSearchBar(getContext())) {
            return;
        }

        BackgroundThread.post(new AsyncTaskRunnable<Drawable>() {
            @Override
            protected Drawable doInBackground() {
                Resources resources = getResources();
                String provider = DeviceConfig.getSearchBarProvider(getContext());
                // Both Google packages map to the Google icon, and every other provider, a null
                // one included, maps to the MIUI icon. In either case the grey variant is used
                // over a light area, so -1 is always replaced.
                int resId = -1;
                if ("com.google.android.googlequicksearchbox".equals(provider) || "com.google.android.apps.searchlite".equals(provider)) {
                    resId = WallpaperUtils.isSearchBarAreaLight() ? R.drawable.google_icon_grey : R.drawable.google_icon;
                } else {
                    resId = WallpaperUtils.isSearchBarAreaLight() ? R.drawable.miui_icon_grey : R.drawable.miui_icon;
                }
                return resources.getDrawable(resId);
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                // A null drawable leaves the current image unchanged.
                if (drawable != null) {
                    mSearchIcon.setImageDrawable(drawable);
                }
            }
        });
    }
}
