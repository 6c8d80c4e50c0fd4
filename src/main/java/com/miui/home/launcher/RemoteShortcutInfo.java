/*
 * Shortcut record for an app item whose icon may come from a content URI stored in the
 * iconResource column. load reads that column into mLocalIconUri and copies the package name into
 * mRemotePkgName. updateBuddyIconView decodes the icon from the URI only when no icon is set yet,
 * then refreshes the bound ShortcutIcon. A click launches the package's default launch intent
 * through the launcher.
 */
package com.miui.home.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;

public class RemoteShortcutInfo extends ShortcutInfo {
    private static final String TAG = "RemoteShortcutInfo";
    public String mRemotePkgName;
    public ShortcutIcon mBuddyIconView;
    private Uri mLocalIconUri;

    public Uri getLocalIconUri() {
        return this.mLocalIconUri;
    }

    public void setLocalIconUri(Uri uri) {
        this.mLocalIconUri = uri;
    }

    public CharSequence getTitle(Context context) {
        return getTitle();
    }

    /**
     * Returns null when there is no icon or when it is not a BitmapDrawable.
     */
    public Bitmap getIconBitmap() {
        Drawable drawable = getIconDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override
    public void load(Cursor cursor) {
        super.load(cursor);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        String iconResource = cursor.getString(cursor.getColumnIndexOrThrow("iconResource"));
        // A null or empty value leaves no URI, so updateBuddyIconView will not try to decode
        // anything.
        this.mLocalIconUri = TextUtils.isEmpty(iconResource) ? null : Uri.parse(iconResource);
        this.mRemotePkgName = getPackageName();
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        onAddToDatabase(Application.getInstance(), values);
    }

    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(values);
    }

    @Override
    public boolean handleClick(Launcher launcher, View view) {
        // Returns false without launching when the package manager has no launch intent for the
        // package, for example when it is not installed.
        Intent intent = launcher.getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            return false;
        }
        launcher.safelyStartActivity(() -> launcher.startActivity(intent), intent);
        return true;
    }

    public void setBuddyIconView(ShortcutIcon buddyIconView, ViewGroup container) {
        this.mBuddyIconView = buddyIconView;
    }

    @Override
    public void updateBuddyIconView(Launcher launcher) {
        // The decode is attempted only while no icon is set. createFromStream can return null,
        // which leaves the icon unset, so the next call tries again.
        if (getIconDrawable() == null && this.mLocalIconUri != null) {
            // try-with-resources closes the stream on both paths. A failed open or decode is only
            // logged, and the buddy view is refreshed anyway.
            try (InputStream in = launcher.getContentResolver().openInputStream(this.mLocalIconUri)) {
                setIconDrawable(Drawable.createFromStream(in, null));
            } catch (Exception e) {
                Log.w(TAG, "no icon at " + this.mLocalIconUri);
            }
        }
        if (this.mBuddyIconView != null) {
            this.mBuddyIconView.updateInfo(launcher, this);
        }
    }

    private int mCallingPid;

    public RemoteShortcutInfo() {
    }

    public RemoteShortcutInfo(int callingPid) {
        this.mCallingPid = callingPid;
    }
}
