/*
 * Splits the remote animation targets passed in into those whose mode equals a requested mode
 * (apps) and a broader set (unfilteredApps), then answers lookups on them: by task id, home
 * activity, first target, translucency and split layout. Both constructors fix these sets once. On
 * Android U and later, the first constructor also moves dock divider windows out into
 * dockDividers. release() calls release() on each target in unfilteredApps, first waiting behind
 * any queued transaction applier.
 */
package com.miui.home.recents.util;

import android.graphics.Rect;
import android.util.Log;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.android.systemui.shared.recents.system.SurfaceControlCompat;
import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat;
import com.android.systemui.shared.recents.utilities.Utilities;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;

/**
 * 相当于包装了RemoteAnimationTargetCompat[]，提供一些get各种属性的方法.
 */
public class RemoteAnimationTargetSet {
    /**
     * Targets before mode filtering. On Android U and later it is an array without divider
     * windows, empty if null was passed. Below U it is the input array itself, so it can be null.
     * The second constructor leaves it null when fewer than two targets match.
     */
    public final RemoteAnimationTargetCompat[] unfilteredApps;
    /**
     * Targets whose mode equals targetMode, in input order. It is never null after either
     * constructor, but it may be empty.
     */
    public final RemoteAnimationTargetCompat[] apps;
    public final int targetMode;

    /**
     * Stays null below Android U and in the second constructor. On U and later it is an array,
     * empty when no divider was passed.
     */
    public RemoteAnimationTargetCompat[] dockDividers;

    /**
     * Appliers that must finish before release() frees the targets. release() takes them one at a
     * time from the head.
     */
    private final Queue<SyncRtSurfaceTransactionApplierCompat> mDependentTransactionAppliers = new ArrayDeque<>(1);

    public RemoteAnimationTargetSet(RemoteAnimationTargetCompat[] targets, int mode) {
        ArrayList<RemoteAnimationTargetCompat> filteredTargets = new ArrayList<>();
        if (targets != null) {
            filteredTargets.addAll(filterTargetMode(targets, mode));
        }

        // Below U the input array is kept as it is, so unfilteredApps may be null and still holds
        // any divider windows.
        if (Utilities.atLeastAndroidU()) {
            // 2034: dock divider window type
            unfilteredApps = Arrays.stream(targets != null ? targets : new RemoteAnimationTargetCompat[0])
                    .filter(targetCompat -> (targetCompat.windowType != 2034))
                    .toArray(RemoteAnimationTargetCompat[]::new);
            dockDividers = Arrays.stream(targets != null ? targets : new RemoteAnimationTargetCompat[0])
                    .filter(targetCompat -> (targetCompat.windowType == 2034))
                    .toArray(RemoteAnimationTargetCompat[]::new);
        } else {
            unfilteredApps = targets;
            dockDividers = null;
        }

        apps = filteredTargets.toArray(new RemoteAnimationTargetCompat[filteredTargets.size()]);
        targetMode = mode;
    }

    /**
     * Keeps a single app out of the first two targets of the mode, picked by their positions;
     * {@code from == 2} picks the other one of the two.
     */
    public RemoteAnimationTargetSet(RemoteAnimationTargetCompat[] unfilteredTargets,
                                    int mode,
                                    int from) {
        ArrayList<RemoteAnimationTargetCompat> filteredTargets = new ArrayList<>();
        ArrayList<RemoteAnimationTargetCompat> tempTargets = new ArrayList<>();
        if (unfilteredTargets != null) {
            filteredTargets.addAll(filterTargetMode(unfilteredTargets, mode));
        }
        RemoteAnimationTargetCompat firstTarget = null;
        RemoteAnimationTargetCompat secondTarget = null;
        // With fewer than two matching targets nothing is kept: apps ends empty and unfilteredApps
        // null.
        if (filteredTargets.size() >= 2) {
            firstTarget = filteredTargets.get(0);
            secondTarget = filteredTargets.get(1);
            // Swaps only when the first target is at or left of the second in x and at or above it
            // in y. For example, first (0,0) and second (0,1200) swap, so firstTarget becomes
            // (0,1200). Equal positions also swap. (100,0) against (0,500) keeps the input order.
            if (firstTarget.position.x <= secondTarget.position.x) {
                if (firstTarget.position.y <= secondTarget.position.y) {
                    RemoteAnimationTargetCompat swapTarget = firstTarget;
                    firstTarget = secondTarget;
                    secondTarget = swapTarget;
                }
            }
            if (from == 2) {
                firstTarget = secondTarget;
            }
            tempTargets.add(firstTarget);
        }
        // dockDividers is not set here and stays null.
        unfilteredApps = firstTarget != null ? new RemoteAnimationTargetCompat[]{firstTarget} : null;
        this.apps = tempTargets.toArray(new RemoteAnimationTargetCompat[tempTargets.size()]);
        this.targetMode = mode;
    }

    /**
     * 筛选出mode正确的RemoteAnimationTargetCompat
     */
    public ArrayList<RemoteAnimationTargetCompat> filterTargetMode(RemoteAnimationTargetCompat[] targets, int targetModeIn) {
        ArrayList<RemoteAnimationTargetCompat> temp = new ArrayList<>();
        for (RemoteAnimationTargetCompat target : targets) {
            if (target.mode == targetModeIn) {
                temp.add(target);
            }
        }
        return temp;
    }

    /**
     * Searches only the mode-filtered apps and returns the first target with this task id, or
     * null.
     */
    public RemoteAnimationTargetCompat findTask(int taskId) {
        for (RemoteAnimationTargetCompat target : apps) {
            if (target.taskId == taskId) {
                return target;
            }
        }
        return null;
    }

    public RemoteAnimationTargetCompat[] getDockDivider() {
        return dockDividers;
    }

    public RemoteAnimationTargetCompat getFirstTarget() {
        if (apps != null && apps.length >= 1) {
            return apps[0];
        }
        return null;
    }

    public SurfaceControlCompat getHomeSurfaceControlCompat() {
        RemoteAnimationTargetCompat homeTarget = getHomeTarget();
        return homeTarget != null ? homeTarget.leash : null;
    }

    /**
     * Looks in unfilteredApps rather than apps, so the home target is found whatever its mode.
     * Returns the first match, or null.
     */
    public RemoteAnimationTargetCompat getHomeTarget() {
        for (RemoteAnimationTargetCompat target : unfilteredApps != null ? unfilteredApps : new RemoteAnimationTargetCompat[0]) {
            // 2: home activity type
            if (target.activityType == 2) {
                return target;
            }
        }

        return null;
    }

    /**
     * True only with two or more apps where at least one app's source container bounds begin right
     * of or below the origin. For example, a second app with top 1200 gives true, while a single
     * offset app gives false.
     */
    public boolean hasMultiTask() {
        boolean hasMultiTask = false;
        if (apps != null && apps.length > 1) {
            for (RemoteAnimationTargetCompat targetCompat : apps) {
                if (targetCompat.sourceContainerBounds != null &&
                        (targetCompat.sourceContainerBounds.left > 0 || targetCompat.sourceContainerBounds.top > 0)) {
                    hasMultiTask = true;
                    break;
                }
            }
        }
        return hasMultiTask;
    }

    /**
     * 第一个AppTarget是否半透明
     */
    public boolean isTranslucent() {
        RemoteAnimationTargetCompat target = getFirstTarget();
        return target != null && target.isTranslucent;
    }

    public void printAllUnfilteredRemoteAnimationTarget() {
        int size = unfilteredApps != null ? unfilteredApps.length : 0;
        for (int i = 0; i < size; i++) {
            Log.d("RemoteAnimationTargetSet", i + ", " + unfilteredApps[i].toString());
        }
    }

    /**
     * On Android U and later it returns at once and releases nothing. Otherwise each call takes
     * one queued applier and runs again after that applier has applied. Targets are therefore
     * released only once the queue is empty.
     */
    public void release() {
        if (Utilities.atLeastAndroidU()) {
            return;
        }
        SyncRtSurfaceTransactionApplierCompat applier = mDependentTransactionAppliers.poll();
        if (applier == null) {
            // No applier, release immediately.
            for (RemoteAnimationTargetCompat target : unfilteredApps != null ? unfilteredApps : new RemoteAnimationTargetCompat[0]) {
                target.release();
            }
        } else {
            // Wait until the dependent SyncRtSurfaceTransactions are applied before releasing.
            applier.addAfterApplyCallback(this::release);
        }
    }
}
