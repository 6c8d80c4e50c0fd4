/*
 * The launcher's model of a shortcut: its launch intent, icon type, item flags and user, read from
 * and written to favorites database columns. The icon drawable is loaded on demand through the
 * icon cache, and a changed-properties bit marks when it must be loaded again. The info then finds
 * its icon view, the registered buddy or a view tagged with it, to show the result. Clicks try a
 * system toggle, then a market handler, then start the intent or an app pair.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.miui.home.library.compat.UserManagerCompat;

import java.net.URISyntaxException;
import android.content.ContentUris;
import android.content.Context;

public class ShortcutInfo extends ItemInfo {
    private static final String TAG = "ShortcutInfo";
    public Intent mIntent;
    /**
     * -1 until load reads the iconType column.
     */
    public int mIconType = -1;
    private Drawable mIconDrawable;

    public Intent getIntent() {
        return this.mIntent;
    }

    public ComponentName getComponentName() {
        if (this.mIntent == null) {
            return null;
        }
        return this.mIntent.getComponent();
    }

    public String getPackageName() {
        // Explicit component first; otherwise the intent's own package. An intent with neither, or
        // no intent, gives null.
        ComponentName component = getComponentName();
        if (component != null) {
            return component.getPackageName();
        }
        if (this.mIntent == null) {
            return null;
        }
        return this.mIntent.getPackage();
    }

    public Drawable getIconDrawable() {
        return this.mIconDrawable;
    }

    public void setIconDrawable(Drawable drawable) {
        this.mIconDrawable = drawable;
    }

    @Override
    public void load(Cursor cursor) {
        super.load(cursor);
        try {
            // A bad URI is logged and mIntent keeps its earlier value. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            this.mIntent = Intent.parseUri(cursor.getString(cursor.getColumnIndexOrThrow("intent")), 0);
        } catch (URISyntaxException e) {
            Log.e(TAG, "bad intent of item " + this.id, e);
        }
        this.mIconType = cursor.getInt(cursor.getColumnIndexOrThrow("iconType"));
        this.itemFlags = cursor.getInt(cursor.getColumnIndexOrThrow("itemFlags"));
        // The stored serial number maps back to a user profile; onAddToDatabase writes the reverse
        // mapping.
        this.user = UserManagerCompat.getInstance(Application.getInstance()).getUserForSerialNumber(cursor.getLong(cursor.getColumnIndexOrThrow("profileId")));
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Writes the same columns load reads, plus iconPackage, so a saved row loads back to the
        // same values.
        values.put("intent", this.mIntent == null ? null : this.mIntent.toUri(0));
        values.put("iconPackage", getPackageName());
        values.put("iconType", this.mIconType);
        values.put("itemFlags", this.itemFlags);
        values.put("profileId", UserManagerCompat.getInstance(Application.getInstance()).getSerialNumberForUser(this.user));
    }

    public boolean handleClick(Launcher launcher, View view) {
        // Order matters: a toggle wins, then a market handler that consumes the click, and only
        // then is the intent started.
        if (getToggleId() >= 0) { com.miui.launcher.utils.ToggleManagerUtils.toggle(getToggleId()); return true; }
        if (com.miui.home.launcher.operationicon.MarketCustomizeIconManager.handleClick(launcher, this)) return true;
        // The intent is copied, so adding NEW_TASK never changes the stored mIntent.
        Intent intent = LauncherIntentChecker.check(new Intent(this.mIntent));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new-install mark is cleared before starting, so it goes even if the start fails.
        onLaunch(launcher);
        if (getExtraPairPackageName() != null) return launcher.startAppPair(this, intent, view);
        return launcher.safelyStartActivity(() -> launcher.startActivity(intent, launcher.getActivityLaunchOptions(view)), intent);
    }

    /**
     * A bit in itemFlags; FLAG_ICON_CHANGED is a separate bit in mChangedProperties.
     */
    public static final int FLAG_NEW_INSTALLED = 2;

    public boolean isNewInstalled() {
        return (this.itemFlags & FLAG_NEW_INSTALLED) != 0;
    }

    public void setNewInstalled(Context context, boolean newInstalled) {
        // Sets or clears just this bit: flags 3 cleared gives 1, and flags 1 set gives 3.
        this.itemFlags = newInstalled ? this.itemFlags | FLAG_NEW_INSTALLED : this.itemFlags & ~FLAG_NEW_INSTALLED;
        ContentValues values = new ContentValues();
        values.put("itemFlags", this.itemFlags);
        // Writes only the itemFlags column of this item's favorites row, found by id.
        context.getContentResolver().update(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, this.id), values, null, null);
    }

    public void onLaunch(Launcher launcher) {
        if (isNewInstalled()) {
            setNewInstalled(launcher, false);
            launcher.removeNewInstallIndicator(this);
        }
    }

    public void updateBuddyIconView(Launcher launcher) {
        // Only fills an icon that has not been loaded; an existing drawable is kept.
        if (this.mIconDrawable != null || launcher == null || this.mIntent == null) {
            return;
        }
        android.content.pm.LauncherActivityInfo info = com.miui.home.library.compat.LauncherAppsCompat.getInstance(launcher).resolveActivity(this.mIntent, this.user);
        if (info != null) {
            this.mIconDrawable = Application.getLauncherApplication().getIconCache().getIcon(info);
        }
    }
    public String getIconPackage() {
        // Unlike getPackageName, this has no fallback to the intent's package.
        return this.mIntent == null || this.mIntent.getComponent() == null ? null : this.mIntent.getComponent().getPackageName();
    }


    public Drawable getIconDrawable(Context context, IconCache iconCache, Drawable oldDrawable) {
        // Loads lazily once; later calls return the cached drawable, and oldDrawable is returned
        // when nothing resolves.
        if (this.mIconDrawable == null && this.mIntent != null) {
            android.content.pm.LauncherActivityInfo info = com.miui.home.library.compat.LauncherAppsCompat.getInstance(context).resolveActivity(this.mIntent, this.user);
            if (info != null) {
                this.mIconDrawable = iconCache.getIcon(info);
            }
        }
        return this.mIconDrawable != null ? this.mIconDrawable : oldDrawable;
    }

    public void setTitleAndUpdateDB(CharSequence title, Context context) {
        setTitle(title);
        // An id of -1 changes only the in-memory title, with no database write.
        if (this.id != -1) {
            LauncherModel.updateItemInDatabase(context, this);
        }
    }

    public Drawable getDefaultProgressIcon(Context context) {
        // A null context falls back to the application context; the drawable is started if
        // animated.
        Drawable icon = (context != null ? context : Application.getInstance()).getDrawable(android.R.drawable.ic_popup_sync);
        if (icon instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) icon).start();
        }
        return icon;
    }

    private ShortcutIcon mBuddyIcon;

    public void setBuddyIconView(ShortcutIcon buddyIconView, android.view.ViewGroup container) {
        // The container is not used; only the view is kept for stopLoading.
        this.mBuddyIcon = buddyIconView;
    }

    public String getClassName() {
        android.content.ComponentName componentName = getComponentName();
        return componentName == null ? null : componentName.getClassName();
    }

    public void onRemovedFromLauncher(Launcher launcher) {
    }

    public static final int FLAG_ICON_CHANGED = 1;
    public boolean idChanged;
    private String mMarketIconId;
    private int mChangedProperties;

    // the app's icon is one the market set for its package
    public boolean isShowMarketCustomizeIcon() {
        return com.miui.home.launcher.operationicon.MarketCustomizeIconManager.get(getPackageName()) != null;
    }

    // the market's icon now valid for the package: a new id loads its icon again
    public void updateIdAndIcon() {
        // The icon id now valid for this package; a change marks the icon for reloading and
        // reloads it at once.
        String iconId = com.miui.home.launcher.operationicon.MarketCustomizeReflectHelper.INSTANCE.getCurrentValidCustomizeIconIDs().get(getPackageName());
        if (!android.text.TextUtils.equals(iconId, this.mMarketIconId)) {
            this.mMarketIconId = iconId;
            this.idChanged = true;
            markPropertyChanged(FLAG_ICON_CHANGED);
            stopLoading();
        }
    }

    public void markPropertyChanged(int flag) {
        this.mChangedProperties |= flag;
    }

    // a changed icon is loaded again and shown on the icon view
    public void stopLoading() {
        // Does nothing unless the change bit is set and there is a component. Clearing the bit
        // first makes a repeat call a no-op.
        if ((this.mChangedProperties & FLAG_ICON_CHANGED) == 0 || getComponentName() == null) {
            return;
        }
        this.mChangedProperties &= ~FLAG_ICON_CHANGED;
        IconCache iconCache = Application.getLauncherApplication().getIconCache();
        // Cached big icons are dropped before reloading, so getIcon does not hand back the old
        // image.
        iconCache.removeBigIcons(getPackageName(), getClassName(), this.user);
        for (android.content.pm.LauncherActivityInfo info : com.miui.home.library.compat.LauncherAppsCompat.getInstance(Application.getInstance()).getActivityList(getPackageName(), this.user)) {
            // Only the activity whose component equals this shortcut's replaces the drawable.
            if (info.getComponentName().equals(getComponentName())) {
                this.mIconDrawable = iconCache.getIcon(info);
            }
        }
        Launcher launcher = Application.getLauncher();
        // The registered buddy view is preferred; without it, the launcher's window is searched
        // for a view tagged with this info.
        android.view.View view = this.mBuddyIcon != null || launcher == null ? this.mBuddyIcon : launcher.getWindow().getDecorView().findViewWithTag(this);
        if (view instanceof ShortcutIcon) {
            ((ShortcutIcon) view).setIcon(this.mIconDrawable);
        }
    }

    private boolean mHideApplicationMessage;

    public void setHideApplicationMessage(boolean hide) {
        this.mHideApplicationMessage = hide;
    }

    public boolean isHideApplicationMessage() {
        return this.mHideApplicationMessage;
    }

    public boolean canAcceptByHotSeats() {
        return true;
    }

    public String getExtraPairPackageName() {
        return this.mIntent == null ? null : this.mIntent.getStringExtra(com.miui.home.recents.util.PairUtils.EXTRA_APP_PAIR_PACKAGE_NAME);
    }

    public boolean isPairIcon() {
        return false;
    }

    public String getTitleStr(Context context) {
        return getTitle() == null ? "" : getTitle().toString();
    }

    public void getIconAsync(Context context, IconCache iconCache, Drawable oldDrawable, java.util.function.Consumer<Drawable> consumer) {
        // getIconDrawable runs on the parallel executor and its result, possibly oldDrawable, is
        // handed to consumer.
        com.miui.home.library.utils.AsyncTaskExecutorHelper.execParallel(param -> getIconDrawable(context, iconCache, oldDrawable), consumer, null);
    }

    @Override
    public ComponentName getTargetComponent() {
        return getComponentName();
    }

    public static final String ACTION_TOGGLE = "com.miui.home.action.TOGGLE";

    // a toggle shortcut's intent names the system toggle it switches; -1 for any other shortcut
    public int getToggleId() {
        // Only an intent with ACTION_TOGGLE counts: one with toggle_id 5 gives 5, and one without
        // the extra gives -1, which handleClick treats as no toggle.
        return this.mIntent != null && ACTION_TOGGLE.equals(this.mIntent.getAction()) ? this.mIntent.getIntExtra("toggle_id", -1) : -1;
    }
}
