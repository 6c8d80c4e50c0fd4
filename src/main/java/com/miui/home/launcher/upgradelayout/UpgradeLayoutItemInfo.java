/*
 * Base record for one item of the upgraded layout: grid cell, span, screen index, container, names
 * and flags. parse starts a fresh ContentValues, mirrors the column for right-to-left layouts,
 * then writes profile, cell and container and, for items in container -100, the real screen id;
 * subclasses call it first and add their own columns and writes.
 */
package com.miui.home.launcher.upgradelayout;

import android.content.ContentValues;
import android.os.Process;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.library.compat.UserManagerCompat;

public class UpgradeLayoutItemInfo implements UpgradeLayoutNode {
    public int mCellX;
    public int mCellY;
    public int mSpanX;
    public int mSpanY;
    public long mScreen;
    public long mContainer;
    public String mTitle;
    public String mClassName;
    public String mPackageName;
    public int mItemFlags;
    /**
     * Set for packages whose component is used as given instead of being resolved.
     */
    public boolean mIsRetained = false;
    /**
     * Replaced on every parse, so values never carry over between runs.
     */
    protected ContentValues mValues;

    public UpgradeLayoutItemInfo(int cellX, int cellY, int spanX, int spanY, long screen,
            long container, String title, String className, String packageName, int itemFlags) {
        mCellX = cellX;
        mCellY = cellY;
        mSpanX = spanX;
        mSpanY = spanY;
        mScreen = screen;
        mContainer = container;
        mTitle = title;
        mClassName = className;
        mPackageName = packageName;
        mItemFlags = itemFlags;
    }

    protected void updateCellX() {
        if (!DeviceConfig.isLayoutRtl()) {
            return;
        }
        // With 4 columns, an item at column 0 spanning 2 moves to column 2, so its right edge
        // meets the grid's right side.
        this.mCellX = (DeviceConfig.getCellCountX() - this.mCellX - this.mSpanX);
    }

    private void fillCommonContentValues(long[] screenIds) {
        mValues.put("profileId",
                UserManagerCompat.getInstance(Application.getInstance()).getSerialNumberForUser(Process.myUserHandle()));
        mValues.put("cellX", mCellX);
        mValues.put("cellY", mCellY);
        mValues.put("container", mContainer);
        // mScreen is an index into the new screen ids, not an id; negative indices and other
        // containers get no screen column.
        if (mContainer == -100L && mScreen >= 0) {
            mValues.put("screen", screenIds[(int) mScreen]);
        }
    }

    @Override
    public void parse(UpgradeLayoutContext context) {
        mValues = new ContentValues();
        updateCellX();
        fillCommonContentValues(context.mScreenIds);
    }
}
