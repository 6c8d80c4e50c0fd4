/*
 * Builds the list dock's recommendations from the recent-task stack. Requests are posted to the
 * main looper, where a burst of them collapses into one. The tasks load on a background thread,
 * and the stack comes back on the main looper to be filtered into shortcut items before the
 * container is told to refresh. Launcher activities are cached per package, so a package's
 * recommendation is the same object across refreshes until removeCache drops it. Updates run only
 * while attached, unless forced.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.android.systemui.shared.recents.model.RecentsTaskLoadPlan;
import com.android.systemui.shared.recents.model.RecentsTaskLoader;
import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.library.compat.LauncherAppsCompat;
import com.miui.home.recents.RecentsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

// the recent apps the list dock recommends: the newest tasks of launchable apps that are not in the dock already
public class HotSeatsListRecentsAppProvider {
    private final Supplier<List<ItemInfo>> mHotSeatsItems;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a package name to its launcher activities as AppInfo items. getRecommendItem fills it
     * on first use, and the launchability check reads it to skip a query.
     */
    private final HashMap<String, List<ShortcutInfo>> mCache = new HashMap<>();
    private final Runnable mUpdateRunnable = () -> handleUpdateRecommendTasks(false);
    /**
     * Replaced with a new list on each evaluation; this class never changes it in place.
     */
    private List<ShortcutInfo> mRecommendItems = new ArrayList<>();
    private RecommendContainer mRecommendContainer;
    private boolean mAttached;

    public HotSeatsListRecentsAppProvider(Supplier<List<ItemInfo>> hotSeatsItems) {
        this.mHotSeatsItems = hotSeatsItems;
    }

    void setRecommendContainer(RecommendContainer recommendContainer) {
        this.mRecommendContainer = recommendContainer;
    }

    public List<ShortcutInfo> getRecommendItems() {
        return this.mRecommendItems;
    }

    public void onAttachedToWindow() {
        this.mAttached = true;
        requestUpdateRecommendTasks();
    }

    public void onDetachedFromWindow() {
        this.mAttached = false;
        // Drops a pending update so nothing new starts after detach; a load already on the
        // background thread still completes.
        this.mHandler.removeCallbacks(this.mUpdateRunnable);
    }

    public void requestUpdateRecommendTasks() {
        // Removing before posting keeps at most one update queued, so a burst of requests is
        // evaluated once.
        this.mHandler.removeCallbacks(this.mUpdateRunnable);
        this.mHandler.post(this.mUpdateRunnable);
    }

    public void handleUpdateRecommendTasks(boolean force) {
        // force lets a caller update while detached.
        if (!this.mAttached && !force) {
            return;
        }
        evaluateRecentsRecommendTasksAsync(() -> {
            if (this.mRecommendContainer != null) {
                this.mRecommendContainer.onRecommendUpdate();
            }
        });
    }

    private void evaluateRecentsRecommendTasksAsync(Runnable onUpdated) {
        Context context = Application.getInstance();
        Consumer<TaskStack> onLoaded = new _$$Lambda$HotSeatsListRecentsAppProvider$8G4IlNxBSbnxvpSfB3R6WvNCJk0(this, onUpdated);
        BackgroundThread.post(() -> {
            RecentsTaskLoader loader = RecentsModel.getInstance(context).getTaskLoader();
            RecentsTaskLoadPlan plan = RecentsModel.getInstance(context).getSmartRecentsTaskLoadPlan(context, -1);
            loader.loadTasks(context, plan, new RecentsTaskLoadPlan.Options());
            TaskStack stack = plan.getTaskStack();
            // The stack goes back through mHandler, so the filtering runs on the main looper.
            this.mHandler.post(() -> onLoaded.accept(stack));
        });
    }

    void _lambda$evaluateRecentsRecommendTasksAsync$11$HotSeatsListRecentsAppProvider(Runnable onUpdated, TaskStack stack) {
        Set<String> packages = new HashSet<>();
        java.util.function.Function<ItemInfo, String> toPackage = new _$$Lambda$HotSeatsListRecentsAppProvider$X2WA4IslhlVE6VZt_1VpKfapRbU(this);
        // The dock items are read fresh from the supplier each time. Only ShortcutInfo items add a
        // package; any other item maps to null and is skipped.
        for (ItemInfo item : this.mHotSeatsItems.get()) {
            String packageName = toPackage.apply(item);
            if (packageName != null) {
                packages.add(packageName);
            }
        }
        java.util.function.Predicate<Task> launchable = new _$$Lambda$HotSeatsListRecentsAppProvider$PvB9IojhmorN7EGiTGkkkR5rAao(this);
        java.util.function.Predicate<Task> notShown = new _$$Lambda$HotSeatsListRecentsAppProvider$URoB8izh__SNOGnt9VMuzCCt_uc(this, packages);
        List<ShortcutInfo> items = new ArrayList<>();
        for (Task task : stack == null ? new ArrayList<Task>() : stack.getStackTasks()) {
            // The size check and launchable come first and && stops early, so notShown, which adds
            // to the set, records only packages of tasks that got that far. Example: tasks A, B, A
            // with B in the dock give one item, A.
            if (items.size() < HotSeatsList.MAX_RECOMMEND_COUNT && launchable.test(task) && notShown.test(task)) {
                items.add(getRecommendItem(task.key.getPackageName()));
            }
        }
        this.mRecommendItems = items;
        // Runs after the new list is in place, so the container reads the updated items.
        onUpdated.run();
    }

    String _lambda$evaluateRecentsRecommendTasksAsync$4$HotSeatsListRecentsAppProvider(ItemInfo item) {
        return item instanceof ShortcutInfo ? ((ShortcutInfo) item).getPackageName() : null;
    }

    // one recommendation per app, none for an app in the dock
    boolean _lambda$evaluateRecentsRecommendTasksAsync$7$HotSeatsListRecentsAppProvider(Set<String> packages, Task task) {
        return packages.add(task.key.getPackageName());
    }

    static boolean _lambda$PvB9IojhmorN7EGiTGkkkR5rAao(HotSeatsListRecentsAppProvider provider, Task task) {
        // A task needs a component and either a cached package or at least one launcher activity
        // for the current user. A cached package skips the LauncherApps query.
        return task.key.getComponent() != null && (provider.mCache.containsKey(task.key.getPackageName())
                || !LauncherAppsCompat.getInstance(Application.getInstance()).getActivityList(task.key.getPackageName(), Process.myUserHandle()).isEmpty());
    }

    private ShortcutInfo getRecommendItem(String packageName) {
        List<ShortcutInfo> cached = this.mCache.get(packageName);
        if (cached == null) {
            cached = new ArrayList<>();
            Context context = Application.getInstance();
            // Every launcher activity of the package is wrapped and marked with the
            // hotseat-recommend container; the first one becomes the recommendation.
            for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context).getActivityList(packageName, Process.myUserHandle())) {
                AppInfo appInfo = new AppInfo(context, info, info.getUser());
                appInfo.container = LauncherSettings.Favorites.CONTAINER_HOTSEAT_RECOMMEND;
                cached.add(appInfo);
            }
            this.mCache.put(packageName, cached);
        }
        return cached.get(0);
    }

    public void removeCache(ShortcutInfo shortcutInfo) {
        // Drops every cached list holding an entry with the same package name, so the next
        // evaluation rebuilds it. A null package name on the argument matches nothing.
        this.mCache.values().removeIf(new _$$Lambda$HotSeatsListRecentsAppProvider$qovWnel_vg3Cg9SpVvNY9GphZCk(shortcutInfo));
    }

    static boolean _lambda$removeCache$14(ShortcutInfo shortcutInfo, List<ShortcutInfo> cached) {
        for (ShortcutInfo info : cached) {
            if (info.getPackageName() != null && info.getPackageName().equals(shortcutInfo.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
