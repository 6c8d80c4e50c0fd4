/*
 * Tracks the free-form small windows on this context's display and answers whether another full or
 * mini small window may be opened. A callback registered in init receives mode-change actions from
 * MiuiFreeFormManager, and each one triggers a rebuild on the background executor. The rebuild
 * fills four sets: every accepted stack, plus its split into pinned, normal and mini stacks. It
 * also sets the cached small-window flag and posts an OpenSmallWindowsEvent when action 0 or 1
 * flips that flag. The admission checks read these cached sets and flags, and return true at once
 * when the shell feature is on.
 */
package com.miui.home.smallwindow;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.smallwindow.messages.DismissRecentToHome;
import com.miui.home.smallwindow.messages.OpenSmallWindowsEvent;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import miui.app.IFreeformCallback;
import miui.app.MiuiFreeFormManager;
import miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo;

public class SmallWindowStateHelperUseManager extends SmallWindowStateHelper {

    private static final String TAG = "SmallWindowStateHelper";

    /**
     * Cached result of the last rebuild: true when the all-windows set was non-empty; read by
     * isInSmallWindowMode and compared during the rebuild to detect a flip.
     */
    private boolean mIsInSmallWindowState;

    /**
     * When false, isInPinMode reports false for every stack, so no stack counts as pinned.
     */
    private boolean mIsSupportPin = false;

    /**
     * Reflected getDisplayId of the context, looked up on first use and then reused.
     */
    private Method mGetDisplayIdMethod;
    private boolean mIsSupportMultipleSmallWindowFeature = false;
    private boolean mIsSupportMultipleSmallWindows = false;

    /**
     * Holds every stack accepted by freeformCheck, and each of these also lands in exactly one of
     * the three sets below. Copy-on-write sets let other threads iterate while the background
     * rebuild replaces their contents.
     */
    private Set<MiuiFreeFormStackInfo> mAllSmallWindowInfoSet = new CopyOnWriteArraySet<>();
    private Set<MiuiFreeFormStackInfo> mPipSmallWindowInfoSet = new CopyOnWriteArraySet<>();
    private Set<MiuiFreeFormStackInfo> mNormalSmallWindowInfoSet = new CopyOnWriteArraySet<>();
    private Set<MiuiFreeFormStackInfo> mMiniSmallWindowInfoSet = new CopyOnWriteArraySet<>();
    private boolean mHasShellFeature;

    private void addPipSmallWindowInfoSet(MiuiFreeFormStackInfo stackInfo) {
        Log.d(TAG, "addPipSmallWindowInfoSet: info = " + stackInfo.packageName);
        mPipSmallWindowInfoSet.add(stackInfo);
    }

    private void addNormalSmallWindowInfoSet(MiuiFreeFormStackInfo stackInfo) {
        Log.d(TAG, "addNormalSmallWindowInfoSet: info = " + stackInfo.packageName);
        mNormalSmallWindowInfoSet.add(stackInfo);
    }

    private void addMiniSmallWindowInfoSet(MiuiFreeFormStackInfo stackInfo) {
        Log.d(TAG, "addMiniSmallWindowInfoSet: info = " + stackInfo.packageName);
        mMiniSmallWindowInfoSet.add(stackInfo);
    }

    /**
     * The rebuild runs on the background executor, so the sets and flag change some time after
     * this returns. Action -1 marks the refresh from init, which never posts an event.
     */
    private void updateSmallWindowStateAndPackageName(final int action) {
        mBackgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                List<MiuiFreeFormStackInfo> freeFormStackInfos = MiuiFreeFormManager.getAllFreeFormStackInfosOnDisplay(getDisplayId());
                Iterator<MiuiFreeFormStackInfo> iterator = freeFormStackInfos.iterator();
                // All four sets are cleared before refilling, so a stack that has left free-form
                // mode drops out rather than lingering.
                mAllSmallWindowInfoSet.clear();
                mNormalSmallWindowInfoSet.clear();
                mMiniSmallWindowInfoSet.clear();
                mPipSmallWindowInfoSet.clear();
                while (iterator.hasNext()) {
                    MiuiFreeFormStackInfo next = iterator.next();
                    if (freeformCheck(next)) {
                        addAllSmallWindowInfoSet(next);
                        // A free-form stack is pinned or normal; otherwise a mini stack is mini;
                        // otherwise the stack is here only because it is pinned. For example, a
                        // free-form stack with inPinMode true and pin support on goes to the
                        // pinned set.
                        if (next.isInFreeFormMode()) {
                            if (isInPinMode(next)) {
                                addPipSmallWindowInfoSet(next);
                            } else {
                                addNormalSmallWindowInfoSet(next);
                            }
                        } else if (next.isInMiniFreeFormMode()) {
                            addMiniSmallWindowInfoSet(next);
                        } else if (isInPinMode(next)) {
                            addPipSmallWindowInfoSet(next);
                        }
                    }
                }
                boolean inSmallWindowMode = !mAllSmallWindowInfoSet.isEmpty();
                boolean isInSmallWindowMode = isInSmallWindowMode();
                mIsInSmallWindowState = inSmallWindowMode;
                // mIsInSmallWindowState was overwritten above, so the earlier value captured on
                // the previous line is the only record of a change. The event fires when a
                // callback action (not the initial -1 refresh) flipped the mode.
                if (action != -1 && isInSmallWindowMode != inSmallWindowMode) {
                    dispatchSmallWindowsStateEvent(action);
                }
            }
        });
    }

    /**
     * Callbacks are told right away while the rebuild it starts still runs in the background, so
     * sets read inside a callback may not yet reflect this action.
     */
    private void updateState(boolean enterOrExit, int action) {
        updateSmallWindowStateAndPackageName(action);
        for (SmallWindowStateCallback smallWindowStateCallback : mSmallWindowStateCallbacks) {
            smallWindowStateCallback.onEnterOrExitSmallWindow(enterOrExit);
        }
    }

    /**
     * Accepts mini, full free-form or, with pin support, pinned stacks; any other stack is left
     * out of every set.
     */
    private boolean freeformCheck(MiuiFreeFormStackInfo next) {
        return next.isInMiniFreeFormMode() || next.isInFreeFormMode() || isInPinMode(next);
    }

    private boolean isInPinMode(MiuiFreeFormStackInfo next) {
        return mIsSupportPin ? next.inPinMode : false;
    }

    /**
     * Only actions 0 and 1 post the event; other flips, such as an exit through action 3, post
     * nothing.
     */
    private void dispatchSmallWindowsStateEvent(int action) {
        if (action == 0 || action == 1) {
            AsyncTaskExecutorHelper.getEventBus().post(new OpenSmallWindowsEvent());
        }
    }

    /**
     * With the shell feature the answer is always true. With the multi-window feature and multiple
     * windows allowed, the same stack must not already be shown and fewer than two stacks may
     * exist: one other open stack gives true, two give false. Without multiple windows the set
     * must be empty. Without the feature, the cached flag alone decides.
     */
    @Override
    public boolean canEnterSmallWindow(int stackId, String packageName, int userId) {
        if (mHasShellFeature) {
            return true;
        }
        if (mIsSupportMultipleSmallWindowFeature) {
            boolean pkgInSmallWindowMode = isPkgInSmallWindowMode(stackId, packageName, userId);
            if (mIsSupportMultipleSmallWindows) {
                return !pkgInSmallWindowMode && mAllSmallWindowInfoSet.size() < 2;
            } else {
                return mAllSmallWindowInfoSet.size() < 1;
            }
        }
        return !isInSmallWindowMode();
    }

    /**
     * With the multi-window feature, no mini window may exist, and pinned windows must number
     * under two when multiple windows are allowed, or zero otherwise. For example, one pinned
     * stack allows a mini window only in the multiple case.
     */
    @Override
    public boolean canEnterMiniSmallWindow() {
        if (mHasShellFeature) {
            return true;
        }
        if (mIsSupportMultipleSmallWindowFeature) {
            if (mIsSupportMultipleSmallWindows) {
                return mMiniSmallWindowInfoSet.isEmpty() && mPipSmallWindowInfoSet.size() < 2;
            } else {
                return mMiniSmallWindowInfoSet.isEmpty() && mPipSmallWindowInfoSet.size() < 1;
            }
        }
        return mMiniSmallWindowInfoSet.isEmpty();
    }

    public boolean isInSmallWindowMode() {
        return mIsInSmallWindowState;
    }

    public boolean isLastValidSmallWindowPackageName(String packageName) {
        return false;
    }

    /**
     * Matches on package and user only, so any stack of that app counts; the overload below also
     * requires the stack id.
     */
    public boolean isPkgInSmallWindowMode(String packageName, int userId) {
        if (isInSmallWindowMode()) {
            for (MiuiFreeFormStackInfo stackInfo : mAllSmallWindowInfoSet) {
                if (TextUtils.equals(stackInfo.packageName, packageName) && stackInfo.userId == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPkgInSmallWindowMode(int stackId, String packageName, int userId) {
        if (isInSmallWindowMode()) {
            for (MiuiFreeFormStackInfo stackInfo : mAllSmallWindowInfoSet) {
                if (stackInfo.stackId == stackId && TextUtils.equals(stackInfo.packageName, packageName) && stackInfo.userId == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the field itself rather than a copy, so callers see later rebuilds.
     */
    @Override
    public Set<MiuiFreeFormStackInfo> getAllSmallWindows() {
        return mAllSmallWindowInfoSet;
    }

    public Set<MiuiFreeFormStackInfo> getNormalSmallWindows() {
        return mNormalSmallWindowInfoSet;
    }

    /**
     * Registers the free-form callback, then stores the flags and does an initial rebuild with
     * action -1. Exit actions 3, 5, 16 and 17 report leaving. Actions 0, 4 and 11 first post a
     * dismiss request and then, like 1, 2, 9, 10 and 12, report entering. Other actions are
     * ignored.
     */
    @Override
    public void init(Context context, boolean supportMultipleSmallWindowFeature, boolean supportMultipleSmallWindows, boolean isSupportPin, boolean hasShellFeature) {
        super.init(context, supportMultipleSmallWindowFeature, supportMultipleSmallWindows, isSupportPin, hasShellFeature);
        MiuiFreeFormManager.registerFreeformCallback(new IFreeformCallback.Stub() {
            @Override
            public void dispatchFreeFormStackModeChanged(int action, MiuiFreeFormStackInfo stackInfo) {
                Log.d(TAG, "dispatchFreeFormStackModeChanged action=" + action + ", stackInfo=" + stackInfo);
                switch (action) {
                    case 3:
                    case 5:
                    case 16:
                    case 17:
                        updateState(false, action);
                        break;
                    case 0:
                    case 4:
                    case 11:
                        dismissRecent();
                        // falls through: these actions also update the state
                    case 1:
                    case 2:
                    case 9:
                    case 10:
                    case 12:
                        updateState(true, action);
                        break;
                }
            }
        });

        // These assignments come after registration, so a callback arriving in between would
        // classify stacks with the default false flags.
        mIsSupportMultipleSmallWindowFeature = supportMultipleSmallWindowFeature;
        mIsSupportMultipleSmallWindows = supportMultipleSmallWindows;
        mIsSupportPin = isSupportPin;
        mHasShellFeature = hasShellFeature;
        updateSmallWindowStateAndPackageName(-1);
    }


    public void addAllSmallWindowInfoSet(MiuiFreeFormStackInfo stackInfo) {
        mAllSmallWindowInfoSet.add(stackInfo);
    }

    /**
     * Display 0 is used on API 28 and below, and whenever the reflective call fails.
     */
    private int getDisplayId() {
        if (Build.VERSION.SDK_INT <= 28) {
            return 0;
        }
        try {
            if (mGetDisplayIdMethod == null) {
                mGetDisplayIdMethod = mContext.getClass().getMethod("getDisplayId");
            }
            return (int) mGetDisplayIdMethod.invoke(mContext);
        } catch (Exception e) {
            Log.e(TAG, "getDisplayId error", e);
            return 0;
        }
    }

    /**
     * Posts DismissRecentToHome only when the shell feature is on; otherwise it does nothing.
     */
    private void dismissRecent() {
        if (!mHasShellFeature) {
            return;
        }
        Log.d(TAG, "dismissRecent: addNormalSmallWindowInfoSet");
        AsyncTaskExecutorHelper.getEventBus().post(new DismissRecentToHome());
    }
}
