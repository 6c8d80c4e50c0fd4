/*
 * Classifies app icons as light or dark and caches the result per component key in a shared
 * concurrent map. updateAllAppsColorType recomputes each given app's type on the background
 * thread, then drops cached keys for apps no longer in the list. getColorType(AppInfo) only reads
 * the cache and returns COLOR_TYPE_UNKNOWN until an app has been processed.
 */
package com.miui.home.launcher.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class IconPalette {
    public static final int COLOR_TYPE_UNKNOWN = -1;
    public static final int COLOR_TYPE_DARK = 0;
    public static final int COLOR_TYPE_LIGHT = 1;
    private static final int SAMPLE_SIZE = 16;
    /**
     * Written from the background thread and read by callers on other threads, hence the
     * concurrent map.
     */
    private static final Map<ComponentKey, Integer> sColorTypes = new ConcurrentHashMap<>();

    public static int setColorAlpha(int color, float alpha) {
        // Scales only the alpha channel and keeps RGB: 0xFF336699 with alpha 0.5 gives 255 × 0.5 =
        // 127.5, truncated to 127, so 0x7F336699.
        return (color & 0xFFFFFF) | (((int) (Color.alpha(color) * alpha)) << 24);
    }

    public static int getColorType(AppInfo info) {
        Integer type = sColorTypes.get(info.toComponentKey());
        return type == null ? COLOR_TYPE_UNKNOWN : type;
    }

    public static void updateAllAppsColorType(List<AppInfo> apps) {
        // The pass iterates a copy, so later changes to the caller's list don't affect it, and the
        // same copy supplies the keys kept at the end.
        List<AppInfo> list = new ArrayList<>(apps);
        Observable.fromIterable(list).subscribeOn(Schedulers.from(BackgroundThread::post))
                .doOnNext(UpdateAllAppsColorTypeConsumer.INSTANCE).toList().toObservable()
                .map(new UpdateAllAppsColorTypeListFunction(list)).subscribe();
    }

    /**
     * An app whose icon can't be loaded keeps whatever type it had cached.
     */
    static void lambdaUpdateAllAppsColorType2(AppInfo info) {
        Drawable icon = info.getIconDrawable(Application.getInstance(), Application.getLauncherApplication().getIconCache(), null);
        if (icon != null) {
            sColorTypes.put(info.toComponentKey(), getColorType(icon));
        }
    }

    static Object lambdaUpdateAllAppsColorType3(List list, List updated) {
        HashSet<ComponentKey> keys = new HashSet<>();
        for (Object info : updated) {
            keys.add(((AppInfo) info).toComponentKey());
        }
        // Entries for apps missing from the updated list are removed, so apps that are gone don't
        // linger in the map.
        sColorTypes.keySet().retainAll(keys);
        return list;
    }

    private static int getColorType(Drawable icon) {
        // Drawing a fresh drawable from the constant state leaves the bounds of the shared icon
        // unchanged; without a constant state the icon itself is redrawn at the sample size.
        Drawable copy = icon.getConstantState() != null ? icon.getConstantState().newDrawable() : icon;
        Bitmap bitmap = Bitmap.createBitmap(SAMPLE_SIZE, SAMPLE_SIZE, Bitmap.Config.ARGB_8888);
        copy.setBounds(0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        copy.draw(new Canvas(bitmap));
        float luminance = 0;
        int count = 0;
        for (int x = 0; x < SAMPLE_SIZE; x++) {
            for (int y = 0; y < SAMPLE_SIZE; y++) {
                int pixel = bitmap.getPixel(x, y);
                // Only pixels at least half opaque count, so the transparent margin around an icon
                // doesn't pull the average down.
                if (Color.alpha(pixel) >= 128) {
                    luminance += Color.luminance(pixel);
                    count++;
                }
            }
        }
        bitmap.recycle();
        // The icon is light when the mean luminance of the counted pixels exceeds 0.5; an icon
        // with no opaque pixel is classed as dark.
        return count > 0 && luminance / count > 0.5f ? COLOR_TYPE_LIGHT : COLOR_TYPE_DARK;
    }
}
