/*
 * Base for tracking small (free-form) windows, reached through a lazily created singleton. The
 * instance is always a SmallWindowStateHelperUseManager. init must run before anything that needs
 * mContext. Registered callbacks are kept in a copy-on-write list, so they can be iterated while
 * others are added or removed. Work sent to the background executor runs one task at a time, in
 * order.
 */
package com.miui.home.smallwindow;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo;

public abstract class SmallWindowStateHelper {
    private static SmallWindowStateHelper sInstance;
    protected final ExecutorService mBackgroundExecutor = Executors.newSingleThreadExecutor();
    protected final CopyOnWriteArrayList<SmallWindowStateCallback> mSmallWindowStateCallbacks = new CopyOnWriteArrayList<>();
    protected Context mContext;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SmallWindowStateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SmallWindowStateHelperUseManager();
        }
        return sInstance;
    }

    public void init(Context context, boolean supportMultipleSmallWindowFeature, boolean supportMultipleSmallWindows, boolean isSupportPin, boolean hasShellFeature) {
        this.mContext = context;
    }

    public abstract boolean canEnterSmallWindow(int stackId, String packageName, int userId);

    public abstract boolean canEnterMiniSmallWindow();

    public abstract Set<MiuiFreeFormStackInfo> getAllSmallWindows();
}
