/*
 * Describes an installed launchable activity as a desktop item. It builds the launch intent from a
 * LauncherActivityInfo, carries the item's user and disabled flag, and keeps a set of category
 * ids. The icon is loaded either at construction from the icon cache or later on a background
 * thread.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.library.compat.LauncherAppsCompat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.function.Consumer;

public class BaseAppInfo extends ShortcutInfo {
    /**
     * Set from the hide argument of the three-argument constructor; the other constructors leave
     * it false.
     */
    public boolean mIsDisabled;

    public BaseAppInfo() {
        this.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public BaseAppInfo(Context context, LauncherActivityInfo info, UserHandle user) {
        this(info, user, false);
        // Loads the icon synchronously from the application's icon cache, so this constructor does
        // icon work on the calling thread.
        setIconDrawable(Application.getLauncherApplication().getIconCache().getIcon(info));
    }

    public BaseAppInfo(LauncherActivityInfo info, UserHandle user, boolean hide) {
        this();
        this.user = user;
        this.title = info.getLabel();
        this.mIntent = makeLaunchIntent(info);
        this.mIsDisabled = hide;
    }

    private static Intent makeLaunchIntent(LauncherActivityInfo info) {
        // These are the flags a home-screen launch uses: bring the app's existing task to the
        // front, or start a new task.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(info.getComponentName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ComponentKey toComponentKey() {
        return new ComponentKey(getComponentName(), this.user);
    }

    private final HashSet<Integer> mCategories = new HashSet<>();

    /**
     * Returns the live set, so changes made by the caller show in this item.
     */
    public HashSet<Integer> getCategories() {
        return this.mCategories;
    }

    public void addCategory(int categoryId) {
        this.mCategories.add(categoryId);
    }

    public void removeCategory(int categoryId) {
        this.mCategories.remove(categoryId);
    }

    public CharSequence getTitle(Context context) {
        return this.title;
    }

    public void getIconAsync(Context context, IconCache iconCache, Drawable current, Consumer<Drawable> callback) {
        BackgroundThread.post(() -> {
            // The intent is resolved again on the background thread; if it no longer resolves, no
            // icon is set and the callback never runs.
            LauncherActivityInfo info = LauncherAppsCompat.getInstance(context).resolveActivity(this.mIntent, this.user);
            if (info == null) {
                return;
            }
            Drawable icon = iconCache.getIcon(info);
            // The icon is stored and then the callback runs, both on the main thread, so the
            // callback already sees the new icon.
            new Handler(Looper.getMainLooper()).post(() -> {
                setIconDrawable(icon);
                callback.accept(icon);
            });
        });
    }
}
