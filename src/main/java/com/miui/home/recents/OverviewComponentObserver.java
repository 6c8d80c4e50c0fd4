/*
 * Tracks which app is the default home and derives from it the intent used to open overview. One
 * instance is kept per process; it is built from the application context and registered for
 * preferred-activity changes. updateOverviewTargets recomputes the home package, the same-package
 * flag and the intent. The getters only return those cached fields, so they stay null or false
 * until that method has run once; the constructor does not call it.
 */
package com.miui.home.recents;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.home.launcher.Launcher;

public class OverviewComponentObserver {
    private static final String TAG = "OverviewComponentObserver";
    private static OverviewComponentObserver sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ComponentName mMyHomeComponent;
    private final OverviewTargetsReceiver mOverviewTargetsReceiver = new OverviewTargetsReceiver(this);
    private String mHomePackageName;
    private boolean mIsHomeAndOverviewSame;
    private Intent mOverviewIntent;

    private OverviewComponentObserver(Context context) {
        this.mContext = context;
        this.mMyHomeComponent = new ComponentName(context, Launcher.class);
        // The receiver is registered on the stored application context, the same one onDestroy
        // unregisters from.
        context.registerReceiver(this.mOverviewTargetsReceiver, new IntentFilter("android.intent.action.ACTION_PREFERRED_ACTIVITY_CHANGED"));
    }

    public static synchronized OverviewComponentObserver getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored, so the singleton keeps no reference to the
            // activity or service that asked first.
            sInstance = new OverviewComponentObserver(context.getApplicationContext());
        }
        return sInstance;
    }

    public void updateOverviewTargets() {
        ResolveInfo home = this.mContext.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        // With no resolvable home activity the package is null, and the equals check below then
        // yields false.
        this.mHomePackageName = (home == null || home.activityInfo == null) ? null : home.activityInfo.packageName;
        this.mIsHomeAndOverviewSame = this.mContext.getPackageName().equals(this.mHomePackageName);
        if (this.mIsHomeAndOverviewSame) {
            this.mOverviewIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setComponent(this.mMyHomeComponent);
        } else {
            // When another app is home, overview is this package's own RecentsActivity, addressed
            // by class name.
            this.mOverviewIntent = new Intent().setClassName(this.mContext, "com.miui.home.recents.RecentsActivity");
        }
        // NEW_TASK is needed because the intent is started through a plain Context, which Android
        // rejects without this flag when it is not an activity.
        this.mOverviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d(TAG, "updateOverviewTargets: home=" + this.mHomePackageName + ", same=" + this.mIsHomeAndOverviewSame);
    }

    public void updateOverviewTargetsPost() {
        // Posting runs the recomputation on the main looper, so the field writes happen on the
        // main thread.
        this.mHandler.post(this::updateOverviewTargets);
    }

    public String getHomePackageName() {
        return this.mHomePackageName;
    }

    public ComponentName getMyHomeComponent() {
        return this.mMyHomeComponent;
    }

    public boolean isHomeAndOverviewSame() {
        return this.mIsHomeAndOverviewSame;
    }

    public Intent getOverviewIntent() {
        return this.mOverviewIntent;
    }

    public boolean canHandleConfigChanges(ComponentName component, int configDiff) {
        try {
            ActivityInfo info = this.mContext.getPackageManager().getActivityInfo(component, 0);
            // True only when every bit of configDiff is among the bits the activity handles
            // itself; configDiff 0x0480 against handled 0x0080 leaves 0x0400, so the result is
            // false.
            return (configDiff & ~info.getRealConfigChanged()) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component counts as unable to handle the changes.
            return false;
        }
    }

    public void onDestroy() {
        try {
            this.mContext.unregisterReceiver(this.mOverviewTargetsReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "onDestroy", e);
        }
    }
}
