/*
 * Caches the global animator duration scale in a static field and keeps it current through a
 * content observer. registerAnimatorDurationScaleObserver must be called first, because it
 * registers the observer and reads the value once; until then the cache stays at 1.0.
 * isCloseAnimator reports whether animations are off, which means a scale of exactly 0.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.miui.home.launcher.Application;

public class AnimatorDurationScaleHelper {
    private static float sAnimatorDurationScale = 1.0f;
    /**
     * The handler on the main looper makes change callbacks, and so the writes to the cached
     * scale, arrive on the main thread.
     */
    private static final ContentObserver sAnimatorDurationScaleObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            AnimatorDurationScaleHelper.updateAnimatorDurationScale();
        }
    };

    public static boolean isCloseAnimator() {
        boolean closed = sAnimatorDurationScale == 0.0f;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("isCloseAnimator=");
        stringBuilder.append(closed);
        Log.d("AnimatorDurationScaleHelper", stringBuilder.toString());
        return closed;
    }

    public static void registerAnimatorDurationScaleObserver() {
        Log.d("AnimatorDurationScaleHelper", "registerAnimatorDurationScaleObserver");
        Application.getInstance().getContentResolver().registerContentObserver(Settings.Global.getUriFor("animator_duration_scale"), false, sAnimatorDurationScaleObserver);
        // Reading right after registering fills the cache at once instead of waiting for the first
        // change.
        updateAnimatorDurationScale();
    }

    private static void updateAnimatorDurationScale() {
        // A missing setting falls back to 1.0, the normal speed.
        sAnimatorDurationScale = Settings.Global.getFloat(Application.getInstance().getContentResolver(), "animator_duration_scale", 1.0f);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("sAnimatorDurationScale=");
        stringBuilder.append(sAnimatorDurationScale);
        Log.d("AnimatorDurationScaleHelper", stringBuilder.toString());
    }
}
