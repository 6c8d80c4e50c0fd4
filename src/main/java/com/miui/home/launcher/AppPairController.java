/*
 * Launches two apps side by side from one tap. startAppPair resolves the pair app's launch intent
 * and user and stores it under the tapped view. If both components support split screen,
 * startPrimaryActivity shows a full-screen overlay window, listens for the pair package reaching
 * the foreground and starts the primary activity. When the launch animation for that view ends,
 * onAnimationEnd starts the pair activity with app-pair options set by reflection. The overlay is
 * removed by handler message 1 (fade) or 2 (immediate), by a screen-layout change, or when surface
 * params report the leash hidden; the handler runs on the looper of the thread that built the
 * controller.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat;
import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.view.AppPairStartView;
import com.miui.home.recents.RecentsModel;
import com.miui.launcher.utils.LauncherUtils;
import com.miui.launcher.utils.ReflectUtils;

import java.util.HashMap;
import java.util.Iterator;

import miui.process.ForegroundInfo;
import miui.process.IForegroundWindowListener;
import miui.process.ProcessManager;

public class AppPairController {
    private static final String TAG = "AppPairController";
    private final Activity mActivity;
    private final PackageManager mPackageManager;
    /**
     * Maps the tapped view to its pair intent: startAppPair adds the entry and onAnimationEnd uses
     * and removes it, so a view with no entry starts no pair activity.
     */
    private final HashMap<View, Intent> mPairIntentMap = new HashMap<>();
    /**
     * The overlay counts as shown only while getParent() is non-null; the object is kept after
     * removal and is replaced on the next add.
     */
    private AppPairStartView mRootView;
    private final WindowManager mWindowManager;

    /**
     * Message 1 fades the overlay out and message 2 removes it at once; both do nothing when the
     * overlay is not attached.
     */
    final Handler mHandler = new Handler(Looper.myLooper()) {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AppPairController.this.removeAppPairStartWindowWithAnim();
            } else if (msg.what == 2) {
                AppPairController.this.removeAppPairStartWindow();
            }
        }
    };

    public AppPairController(Activity activity) {
        this.mActivity = activity;
        this.mWindowManager = activity.getWindowManager();
        this.mPackageManager = activity.getPackageManager();
    }

    private void addAppPairStartWindow(Intent primaryIntent, UserHandle primaryUser, String pairPackageName, UserHandle pairUserHandle) {
        AppPairStartView appPairStartView = this.mRootView;
        // A new overlay is built only when none is attached, so a second launch while one is
        // showing keeps the first overlay and its intents.
        if (appPairStartView == null || appPairStartView.getParent() == null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, 2027, 201327616, -3);
            layoutParams.gravity = 17;
            layoutParams.setTitle("app_pair_start_window");
            layoutParams.layoutInDisplayCutoutMode = 3;
            this.mRootView = new AppPairStartView(this.mActivity);
            this.mRootView.initView(this.mActivity, primaryIntent, primaryUser, pairPackageName, pairUserHandle);
            this.mWindowManager.addView(this.mRootView, layoutParams);
        }
    }

    private void addForegroundWindowListener(final String pairPackageName) {
        ProcessManager.registerForegroundWindowListener(new IForegroundWindowListener.Stub() {

            public void onForegroundWindowChanged(ForegroundInfo foregroundInfo) {
                // Called for every foreground change; only the pair package's arrival fades the
                // overlay, cancels the pending message 1 and unregisters this listener.
                if (foregroundInfo.mForegroundPackageName.equals(pairPackageName)) {
                    String str = AppPairController.TAG;
                    Log.i(str, "onForegroundWindowChanged foregroundInfo = " + foregroundInfo);
                    AppPairController.this.removeAppPairStartWindowWithAnim();
                    AppPairController.this.mHandler.removeMessages(1);
                    ProcessManager.unregisterForegroundWindowListener(this);
                }
            }
        });
        // Fallback: fades the overlay after 3000 ms even if the pair package never reaches the
        // foreground.
        this.mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Looks for a recent combined task whose first key matches the primary component and user and
     * whose second key matches the pair, in that order; any exception while loading recents is
     * logged and counted as no history.
     */
    private boolean hasPairTaskHistory(ComponentName primary, UserHandle primaryUserHandle, ComponentName pair, UserHandle pairUserHandle) {
        try {
            int primaryUserId = LauncherUtils.getUserId(primaryUserHandle);
            int pairUserId = LauncherUtils.getUserId(pairUserHandle);
            Iterator<Task> it = RecentsModel.getInstance(this.mActivity).getSmartRecentsTaskLoadPlan(this.mActivity, -1).getTaskStack().getStackTasks().iterator();
            while (it.hasNext()) {
                Task task = it.next();
                if (task.hasMultipleTasks() && isSameTask(task.cti1Key, primary, primaryUserId) && isSameTask(task.cti2Key, pair, pairUserId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "hasPairTaskHistory fail : ", e);
            return false;
        }
    }

    /**
     * Both the component and the user id must match; a null key, or a key with no component, is
     * never a match.
     */
    private boolean isSameTask(Task.TaskKey targetKey, ComponentName target, int userId) {
        if (targetKey == null || targetKey.getComponent() == null || !targetKey.getComponent().equals(target) || targetKey.userId != userId) {
            return false;
        }
        return true;
    }

    /**
     * Refused while the launcher activity is itself in multi-window mode; otherwise both
     * components must report split-screen support, and a null component counts as unsupported.
     */
    private boolean isSupportAppPair(ComponentName primary, ComponentName pair) {
        if (this.mActivity.isInMultiWindowMode()) {
            Log.i(TAG, "Do not support app pair in multi window mode.");
            return false;
        }
        boolean primarySupportSplit = primary != null && ActivityManagerWrapper.getInstance().supportsSplitScreen(primary);
        boolean pairSupportSplit = pair != null && ActivityManagerWrapper.getInstance().supportsSplitScreen(pair);
        String str = TAG;
        Log.i(str, "isSupportAppPair primarySupportSplit = " + primarySupportSplit + " pairSupportSplit = " + pairSupportSplit);
        if (primarySupportSplit && pairSupportSplit) {
            return true;
        }
        return false;
    }

    /**
     * Null options are replaced by basic options so a flag can still be set on them;
     * setEnterAppPairFromShortCut is called only when hasPairTaskHistory found a matching combined
     * task.
     */
    private void realStartPrimaryActivity(Intent primaryIntent, ComponentName primary, ActivityOptions activityOptions, UserHandle primaryUser, ComponentName pair, UserHandle pairUserHandle) {
        boolean hasPairTaskHistory = hasPairTaskHistory(primary, primaryUser, pair, pairUserHandle);
        Log.d(TAG, "startPrimaryActivity hasPairTaskHistory = " + hasPairTaskHistory);
        if (activityOptions == null) {
            activityOptions = ActivityOptions.makeBasic();
        }
        if (hasPairTaskHistory) {
            ReflectUtils.callObjectMethod(activityOptions, Void.TYPE, "setEnterAppPairFromShortCut", new Class[0], new Object[0]);
        }
        LauncherUtils.startActivityAsUser(this.mActivity, primaryIntent, activityOptions.toBundle(), primaryUser);
    }

    /**
     * clean is called while the view is still attached, before removeView.
     */
    final void removeAppPairStartWindow() {
        AppPairStartView appPairStartView = this.mRootView;
        if (appPairStartView != null && appPairStartView.getParent() != null) {
            this.mRootView.clean();
            this.mWindowManager.removeView(this.mRootView);
        }
    }

    /**
     * Fades the overlay from 1 to 0 over 200 ms, passing each value to mRootView.animate, and
     * removes the window on end or cancel. The animator is handed to the handler in a runnable
     * instead of being started here.
     */
    final void removeAppPairStartWindowWithAnim() {
        AppPairStartView appPairStartView = this.mRootView;
        if (appPairStartView != null && appPairStartView.getParent() != null) {
            final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animator.setDuration(200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public void onAnimationUpdate(ValueAnimator animation) {
                    // mRootView is read on every frame, so the frames go to whichever overlay is
                    // current at that moment.
                    AppPairController.this.mRootView.animate(((Float) animation.getAnimatedValue()).floatValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {

                public void onAnimationCancel(Animator animation) {
                    AppPairController.this.removeAppPairStartWindow();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AppPairController.this.removeAppPairStartWindow();
                }
            });
            Handler handler = this.mHandler;
            handler.post(new AppPairControllerUpdateRunnable(animator));
        }
    }

    /**
     * The user comes from the "profile" extra set in startAppPair. All four reflective setters
     * share one try, so a failure skips the rest, but the activity still starts with the options
     * set so far.
     */
    private void startPairActivity(Intent pair) {
        UserHandle user = (UserHandle) pair.getParcelableExtra("profile");
        String str = TAG;
        Log.d(str, "Start pair activity, intent = " + pair + " userHandle = " + user);
        ActivityOptions options = ActivityOptions.makeBasic();
        try {
            ReflectUtils.callObjectMethod(options, Void.TYPE, "setEnterAppPair", new Class[0], new Object[0]);
            ReflectUtils.callObjectMethod(options, Void.TYPE, "setEnterAppPairFromShortCut", new Class[0], new Object[0]);
            ReflectUtils.callObjectMethod(options, Void.TYPE, "setAppPairPrimary", new Class[]{Boolean.TYPE}, new Object[]{false});
            ReflectUtils.callObjectMethod(options, Void.TYPE, "setAvoidMoveToFront", new Class[0], new Object[0]);
        } catch (Exception e) {
            Log.e(TAG, "Start pair activity fail: ", e);
        }
        LauncherUtils.startActivityAsUser(this.mActivity, pair, options.toBundle(), user);
    }

    /**
     * Order matters: the foreground listener and its 3 s fallback come first, then the overlay,
     * then the 700 ms removal message, then the primary launch. A missing component or no
     * split-screen support shows the toast and returns before any of these steps.
     */
    private void startPrimaryActivity(Intent primaryIntent, ActivityOptions options, UserHandle primaryUser, Intent pairIntent, String pairPackageName, UserHandle pairUser) {
        ComponentName primary = primaryIntent.getComponent();
        ComponentName pair = pairIntent.getComponent();
        if (primary == null || pair == null || !isSupportAppPair(primary, pair)) {
            Activity activity = this.mActivity;
            Toast.makeText(activity, activity.getResources().getString(R.string.app_pair_not_support), Toast.LENGTH_SHORT).show();
            return;
        }
        addForegroundWindowListener(pairPackageName);
        addAppPairStartWindow(primaryIntent, primaryUser, pairPackageName, pairUser);
        // Removes the overlay after 700 ms unless onAnimationStart removes message 2 first.
        this.mHandler.sendEmptyMessageDelayed(2, 700);
        realStartPrimaryActivity(primaryIntent, primary, options, primaryUser, pair, pairUser);
    }

    /**
     * Returns true only when the overlay is attached and the leash is shown. A hidden leash starts
     * the fade and returns false. A missing overlay or a null leash returns false and changes
     * nothing.
     */
    public boolean beginAppPairAnimation(SyncRtSurfaceTransactionApplierCompat.SurfaceParams leash) {
        AppPairStartView appPairStartView = this.mRootView;
        if (appPairStartView == null || appPairStartView.getParent() == null || leash == null) {
            return false;
        }
        if (leash.isShow) {
            // windowCrop is copied into a new Rect, so the overlay's parameters do not share the
            // leash's rect object.
            this.mRootView.animate(new AppPairStartView.AppPairAnimationParam(leash.alpha, leash.matrix, new Rect(leash.windowCrop), leash.cornerRadius));
            return true;
        }
        removeAppPairStartWindowWithAnim();
        return false;
    }

    public void breakAppPairAnimation() {
    }

    public void finishAppPairAnimation() {
        removeAppPairStartWindowWithAnim();
    }

    /**
     * Refreshes the overlay's icon rect, then starts the pair once for this view. The entry is
     * removed afterwards, so a later animation end for the same view starts nothing.
     */
    public void onAnimationEnd(View view) {
        AppPairStartView appPairStartView = this.mRootView;
        if (appPairStartView != null && appPairStartView.getParent() != null) {
            this.mRootView.updateIconRect();
        }
        Intent pair = this.mPairIntentMap.get(view);
        if (pair != null) {
            startPairActivity(pair);
            this.mPairIntentMap.remove(view);
        }
    }

    /**
     * Cancels only the 700 ms immediate removal; the 3 s fade and the foreground listener can
     * still remove the overlay.
     */
    public void onAnimationStart() {
        this.mHandler.removeMessages(2);
    }

    /**
     * screenLayout is checked first, so a change to both screen layout and orientation removes the
     * overlay without animation. A change to orientation alone keeps the overlay and recomputes
     * its icon rect.
     */
    public void onConfigurationChanged(Configuration orgConfig, Configuration newConfig) {
        if (orgConfig.screenLayout != newConfig.screenLayout) {
            removeAppPairStartWindow();
        } else if (orgConfig.orientation != newConfig.orientation) {
            AppPairStartView appPairStartView = this.mRootView;
            if (appPairStartView != null && appPairStartView.getParent() != null) {
                this.mRootView.updateIconRect();
            }
        }
    }

    /**
     * Returns true in every case, including the toast path. The pair user comes from the primary
     * intent's "app_pair_user_id" extra; with no such extra it is the current user. The pair
     * intent comes from this activity's package manager.
     */
    public boolean startAppPair(Intent primaryIntent, UserHandle primaryUser, ActivityOptions options, View view, String packageName) {
        Intent pairIntent = this.mPackageManager.getLaunchIntentForPackage(packageName);
        UserHandle pairUser = Utilities.getUserForUserId(this.mActivity, primaryIntent.getIntExtra("app_pair_user_id", LauncherUtils.getCurrentUserId()));
        // getLaunchIntentForPackage returns null for a package with no launcher activity, which
        // is refused with the same toast.
        if (pairIntent == null) {
            // getLaunchIntentForPackage gives null for a package with no launcher activity, so
            // such a package gets the same refusal toast as an unsupported pair.
            Toast.makeText(this.mActivity, this.mActivity.getResources().getString(R.string.app_pair_not_support), Toast.LENGTH_SHORT).show();
            return true;
        }
        pairIntent.putExtra("profile", pairUser);
        this.mPairIntentMap.put(view, pairIntent);
        String str = TAG;
        Log.i(str, "Start app pair, primaryIntent = " + primaryIntent + " primaryUser = " + primaryUser + " pairIntent = " + pairIntent + " pairUser = " + pairUser);
        startPrimaryActivity(primaryIntent, options, primaryUser, pairIntent, packageName, pairUser);
        return true;
    }

    /**
     * Starts the given animator; it is static and uses no controller state.
     */
    static void updateAnimator(ValueAnimator animator) {
        animator.start();
    }
}
