/*
 * Static helpers for the launcher: SDK-level flags read once at class load, view coordinate math,
 * reading and changing the default home activity, settings lookups, accessibility announcements,
 * toasts, and file and bitmap helpers that answer null or a default instead of throwing. Most
 * reach a context through Application.getInstance(); those needing the launcher go through
 * Application.getLauncher() and do nothing when it is absent.
 */
package com.miui.home.launcher.common;

import android.os.Build;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import java.io.Closeable;
import java.io.IOException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.miui.home.launcher.Application;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utilities {
    /**
     * Each ATLEAST flag compares Build.VERSION.SDK_INT once, when the class loads.
     */
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;

    /**
     * A null argument is skipped, and an IOException from close is logged rather than thrown, so
     * calling this in a finally block cannot replace an exception already on its way out.
     */
    public static void closeFileSafely(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w("Launcher.Utilities", "close failed", e);
        }
    }

    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= 33;

    public static final boolean ATLEAST_U = Build.VERSION.SDK_INT >= 34;

    /**
     * Foldables are excluded even when the library reports a tablet.
     */
    public static boolean isPadDevice() {
        return !com.miui.home.launcher.DeviceConfig.IS_FOLD_DEVICE && miuix.device.DeviceUtils.isTablet(com.miui.home.launcher.Application.getInstance());
    }

    public static boolean isUseMiuiHomeAsDefaultHome(android.content.Context context) {
        // With no default home chosen, the system resolves to its chooser activity, whose package
        // differs, so this gives false.
        android.content.pm.ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME), android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null && resolveInfo.activityInfo != null && context.getPackageName().equals(resolveInfo.activityInfo.packageName);
    }

    public static void checkMultiWindowState(android.app.Activity activity) {
        com.miui.home.launcher.DeviceConfig.setInMultiWindowMode(activity.isInMultiWindowMode());
    }

    public static void startSettingActivityIfNeed(android.app.Activity activity) {
        // Only an activity at the root of its task opens the settings screen; if that activity is
        // missing, the error is logged and nothing else happens.
        if (activity.isTaskRoot()) {
            try {
                activity.startActivity(new android.content.Intent().setClassName(activity.getPackageName(), "com.miui.home.settings.MiuiHomeSettingActivity"));
            } catch (android.content.ActivityNotFoundException e) {
                android.util.Log.e("Utilities", "startSettingActivityIfNeed", e);
            }
        }
    }

    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= 31;

    public static String getMd5(byte[] bytes) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits; b & 0xff turns a negative byte
            // such as -1 into 255, printed "ff", so a 16-byte MD5 gives 32 characters.
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Callers such as PhoneDeviceUtils get an empty string here instead of an exception.
            return "";
        }
    }

    public static boolean isDeviceUnlocked() {
        android.os.UserManager userManager = com.miui.home.launcher.Application.getInstance().getSystemService(android.os.UserManager.class);
        // A missing UserManager counts as unlocked.
        return userManager == null || userManager.isUserUnlocked();
    }

    public static boolean isProvisioned(android.content.Context context) {
        // A missing setting reads as 0, so an unset device counts as not provisioned.
        return android.provider.Settings.Global.getInt(context.getContentResolver(), android.provider.Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }

    public static boolean isFirstEnterSecondSpace(android.content.Context context) {
        // User 0 never qualifies; another user does while the named system setting is still unset.
        return android.os.UserHandle.myUserId() != 0 && android.provider.MiuiSettings.System.getString(context.getContentResolver(), android.provider.MiuiSettings.System.MIUI_RECENTS_PRIVACY_THUMBNAIL_BLUR) == null;
    }

    public static boolean useLauncherToRunOnUiThread(Runnable runnable) {
        com.miui.home.launcher.Launcher launcher = com.miui.home.launcher.Application.getLauncher();
        // With no launcher, the runnable is not run and false is returned; Activity.runOnUiThread
        // runs it at once when already on the UI thread and otherwise posts it.
        if (launcher == null) {
            return false;
        }
        launcher.runOnUiThread(runnable);
        return true;
    }

    public static boolean isTouchExplorationEnabled(android.content.Context context) {
        android.view.accessibility.AccessibilityManager manager = context.getSystemService(android.view.accessibility.AccessibilityManager.class);
        // A missing AccessibilityManager reads as disabled.
        return manager != null && manager.isTouchExplorationEnabled();
    }

    public static boolean isRemoveScreenReaderVibrator(android.content.Context context) {
        // Depends only on the SDK level: true from level 31 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
    public static String getDefaultHomePackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Null when no activity answers the HOME intent.
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    public static boolean isNoWordModel() {
        // The setting counts as on only when it holds 1; when absent, it reads as 0.
        return Settings.System.getInt(Application.getInstance().getContentResolver(), "miui_home_no_word_model", 0) == 1;
    }

    // widgets alone go without their titles
    public static boolean isOnlyWidgetNoWordModel() {
        return Settings.System.getInt(Application.getInstance().getContentResolver(), "miui_home_only_widget_no_word_model", 0) == 1;
    }

    public static String getCurrentPersonalAssistant() {
        // Null when the setting was never written.
        return Settings.System.getString(Application.getInstance().getContentResolver(), "switch_personal_assistant");
    }

    public static void adaptTitleStyleToWallpaper(android.content.Context context, android.widget.TextView title, int lightStyle, int darkStyle) {
        // The choice follows the configuration's night flag: darkStyle unless night mode is on,
        // lightStyle when it is.
        boolean darkText = (context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        title.setTextAppearance(darkText ? darkStyle : lightStyle);
    }

    /**
     * For example, (15, 0, 10) gives max(0, min(15, 10)) = 10; with the bounds reversed, as in (5,
     * 10, 0), max wins and gives 10.
     */
    public static float boundToRange(float value, float lowerBound, float upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }


    /**
     * Posting goes through the workspace view, so the runnable runs on the UI thread; with no
     * launcher it is dropped without notice.
     */
    public static void useViewToPostDelay(Runnable runnable, long delay) {
        com.miui.home.launcher.Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.getWorkspace().postDelayed(runnable, delay);
        }
    }

    /**
     * Must receive the same Runnable instance that was posted for the removal to match.
     */
    public static void useViewToRemoveCallbacks(Runnable runnable) {
        com.miui.home.launcher.Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.getWorkspace().removeCallbacks(runnable);
        }
    }

    public static android.content.pm.ResolveInfo getDefaultHomeResolveInfo(android.content.Context context) {
        // May return null when nothing resolves; with no default set, the result is the system
        // chooser.
        return context.getPackageManager().resolveActivity(new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME), android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static void changeDefaultHome(android.content.Context context, String oldHomePackage, android.content.ComponentName newHome) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME);
        // Every activity answering HOME goes into the set the preference is chosen from, with
        // newHome among them.
        java.util.List<android.content.pm.ResolveInfo> homes = pm.queryIntentActivities(intent, 0);
        android.content.ComponentName[] set = new android.content.ComponentName[homes.size()];
        for (int i = 0; i < set.length; i++) {
            set[i] = new android.content.ComponentName(homes.get(i).activityInfo.packageName, homes.get(i).activityInfo.name);
        }
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        filter.addCategory(android.content.Intent.CATEGORY_HOME);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        // A null old package skips clearing, leaving its preference in place.
        if (oldHomePackage != null) {
            pm.clearPackagePreferredActivities(oldHomePackage);
        }
        pm.addPreferredActivity(filter, android.content.IntentFilter.MATCH_CATEGORY_EMPTY, set, newHome);
    }
    public static boolean isPocoLauncher() {
        // True for any package name other than com.miui.home; isMiuiLauncher is its exact
        // opposite.
        return !"com.miui.home".equals(com.miui.home.launcher.Application.getInstance().getPackageName());
    }

    public static String trim(CharSequence s) {
        return s == null ? null : s.toString().replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }
    public static void useViewToPost(Runnable runnable) {
        // A delay of 0 still posts, so the runnable waits for the current UI message to finish.
        useViewToPostDelay(runnable, 0);
    }


    public static final boolean ATLEAST_OREO_MR1 = Build.VERSION.SDK_INT >= 27;

    public static android.graphics.Bitmap getCurrentWallpaper(android.app.WallpaperManager wallpaperManager) {
        android.os.ParcelFileDescriptor fd = null;
        try {
            fd = wallpaperManager.getWallpaperFile(android.app.WallpaperManager.FLAG_SYSTEM);
            // The bitmap is decoded before the finally block closes the descriptor; a missing file
            // gives null, and a RuntimeException is logged and also gives null.
            return fd == null ? null : android.graphics.BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
        } catch (RuntimeException e) {
            Log.w("Launcher.Utilities", "getCurrentWallpaper failed", e);
            return null;
        } finally {
            closeFileSafely(fd);
        }
    }

    public static android.graphics.Bitmap createBitmapSafely(int width, int height, android.graphics.Bitmap.Config config) {
        // Non-positive sizes and running out of memory both give null, so callers must check for
        // it.
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return android.graphics.Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static float getDescendantCoordRelativeToAncestor(android.view.View descendant, android.view.View ancestor, float[] coord, boolean includeRootScroll, boolean ignoreTransform, java.util.function.Predicate<android.view.View> stop) {
        float scale = 1.0f;
        android.view.View v = descendant;
        // The walk stops at the ancestor, at null, at a view that stop accepts, or at a non-View
        // parent; a view that stop accepts adds nothing of its own.
        while (v != null && v != ancestor && !stop.test(v)) {
            if (!ignoreTransform) {
                // Scale and translation are applied about each view's origin, ignoring pivot and
                // rotation, and only scaleX feeds the returned factor.
                scale *= v.getScaleX();
                coord[0] = coord[0] * v.getScaleX() + v.getTranslationX();
                coord[1] = coord[1] * v.getScaleY() + v.getTranslationY();
            }
            coord[0] += v.getLeft();
            coord[1] += v.getTop();
            if (!(v.getParent() instanceof android.view.View)) {
                break;
            }
            v = (android.view.View) v.getParent();
            // The parent's scroll is subtracted, except the ancestor's unless includeRootScroll is
            // set. For example, (10, 10) in a child at left 20, top 30, scale 2, directly under an
            // unscrolled ancestor, gives (40, 50) and returns 2.
            if (v != ancestor || includeRootScroll) {
                coord[0] -= v.getScrollX();
                coord[1] -= v.getScrollY();
            }
        }
        return scale;
    }

    public static String getAppVersionName(android.content.Context context, String packageName) {
        try {
            // A missing package gives an empty string; an installed one may still report a null
            // versionName.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getStatusBarHeight(android.content.Context context) {
        // Looked up by name among the framework's dimensions; 0 when the resource does not exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(android.content.Context context) {
        // The same lookup for the navigation bar, 0 when absent.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The integer twin of the float version, with the same reversed-bounds behaviour.
     */
    public static int boundToRange(int value, int lowerBound, int upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    public static float getDescendantCoordRelativeToAncestor(android.view.View descendant, android.view.View ancestor, float[] coord, boolean includeRootScroll, boolean ignoreTransform) {
        float scale = 1.0f;
        android.view.View v = descendant;
        while (v != ancestor && v != null) {
            if (!ignoreTransform) {
                // The full view matrix maps the point, so rotation and pivot count; with
                // ignoreTransform, only translation is added.
                v.getMatrix().mapPoints(coord);
                scale *= v.getScaleX();
            } else {
                coord[0] += v.getTranslationX();
                coord[1] += v.getTranslationY();
            }
            coord[0] += v.getLeft();
            coord[1] += v.getTop();
            // Scroll is subtracted for every view walked except the descendant itself, whose
            // scroll counts only with includeRootScroll; the ancestor is never walked, so its
            // scroll never counts.
            if (includeRootScroll || v != descendant) {
                coord[0] -= v.getScrollX();
                coord[1] -= v.getScrollY();
            }
            // A non-View parent ends the walk just as reaching the ancestor does.
            v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
        }
        return scale;
    }

    public static boolean isSystemSdkEnabled() {
        try {
            // True exactly when the named package is installed for this user.
            com.miui.home.launcher.Application.getInstance().getPackageManager().getPackageInfo("com.miui.core", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void getLocationInParent(android.view.View view, android.view.View parent, int[] location, boolean includeRootScroll) {
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        parent.getLocationInWindow(parentLocation);
        // The difference of window positions, so the scroll and transforms of everything between
        // are already included; for example, a view at (100, 300) and a parent at (40, 200) give
        // (60, 100).
        location[0] = viewLocation[0] - parentLocation[0];
        location[1] = viewLocation[1] - parentLocation[1];
    }

    public static void announceForAccessibility(int resId) {
        android.view.accessibility.AccessibilityManager am = com.miui.home.launcher.Application.getInstance().getSystemService(android.view.accessibility.AccessibilityManager.class);
        // Sending while accessibility is off makes sendAccessibilityEvent throw
        // IllegalStateException, hence the isEnabled check.
        if (am != null && am.isEnabled()) {
            android.view.accessibility.AccessibilityEvent event = android.view.accessibility.AccessibilityEvent.obtain(android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(com.miui.home.launcher.Application.getInstance().getString(resId));
            am.sendAccessibilityEvent(event);
        }
    }

    public static boolean deleteFile(java.io.File file) {
        java.io.File[] children = file.listFiles();
        // Children go first because File.delete fails on a non-empty directory; their results are
        // ignored, and only the top file's is returned.
        if (children != null) {
            for (java.io.File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static <T> java.util.stream.Stream<T> stream(java.util.Collection<T> collection) {
        // A null collection gives an empty stream rather than a NullPointerException.
        return collection == null ? java.util.stream.Stream.empty() : collection.stream();
    }

    public static boolean isHybirdApp(com.miui.home.launcher.ItemInfo info) {
        // Only a ShortcutInfo with a component can qualify; anything else is false.
        if (!(info instanceof com.miui.home.launcher.ShortcutInfo) || ((com.miui.home.launcher.ShortcutInfo) info).getComponentName() == null) {
            return false;
        }
        android.content.ComponentName component = ((com.miui.home.launcher.ShortcutInfo) info).getComponentName();
        return com.miui.home.launcher.hybrid.HybridController.isHybridApp(component.getPackageName(), component.getClassName());
    }

    public static android.os.Bundle getGlobalSearchActivityLaunchOptionsAsBundle(android.content.Context context) {
        return android.app.ActivityOptions.makeCustomAnimation(context, com.miui.home.R.anim.push_down_in, com.miui.home.R.anim.push_down_out).toBundle();
    }

    public static void announceForAccessibility(java.util.function.Supplier<String> text) {
        android.view.accessibility.AccessibilityManager am = com.miui.home.launcher.Application.getInstance().getSystemService(android.view.accessibility.AccessibilityManager.class);
        // The supplier is called only when accessibility is enabled, so costly text is never built
        // otherwise.
        if (am != null && am.isEnabled()) {
            android.view.accessibility.AccessibilityEvent event = android.view.accessibility.AccessibilityEvent.obtain(android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(text.get());
            am.sendAccessibilityEvent(event);
        }
    }

    public static boolean isMiuiLauncher() {
        return "com.miui.home".equals(com.miui.home.launcher.Application.getInstance().getPackageName());
    }

    public static boolean isTimeInCurrentDay(long time) {
        // Compared against today in the default time zone.
        return android.text.format.DateUtils.isToday(time);
    }

    public static boolean isRtl(android.content.res.Resources res) {
        return res.getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= 28;

    public static boolean ATLEAST_MIUI_12 = android.os.SystemProperties.getInt("ro.miui.ui.version.code", 0) >= 10;
    public static int getDipPixelSize(float dip) {
        // Uses the system display metrics, not the app's, and truncates: 10 dip at density 2.75 is
        // 27.5, giving 27.
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dip, android.content.res.Resources.getSystem().getDisplayMetrics());
    }

    // the value at progress (0 to 1) on the way from begin to end
    public static float calcProgress(float begin, float end, float progress) {
        // For example, from 10 to 20 at 0.25 gives 10 + 10 * 0.25 = 12.5; progress outside 0 to 1
        // extrapolates past the ends.
        return begin + ((end - begin) * progress);
    }

    public static void closeForceDarkAllowed(android.view.View view) {
        view.setForceDarkAllowed(false);
    }

    public static boolean isLowMemoryDevicesOrSpecialDevice() {
        // True for a low-RAM device or one that DeviceLevelUtils ranks level 0 or lite.
        return ((android.app.ActivityManager) com.miui.home.launcher.Application.getInstance().getSystemService(android.content.Context.ACTIVITY_SERVICE)).isLowRamDevice() || com.miui.home.launcher.common.DeviceLevelUtils.isLowLevelOrLiteDeviceOrSpecialDevice();
    }

    public static android.os.UserHandle getUserForUserId(android.content.Context context, int userId) {
        for (android.os.UserHandle user : ((android.os.UserManager) context.getSystemService(android.content.Context.USER_SERVICE)).getUserProfiles()) {
            if (user.getIdentifier() == userId) {
                return user;
            }
        }
        // An id matching none of this user's profiles falls back to the calling process's own
        // user.
        return android.os.Process.myUserHandle();
    }

    public static void runWhenAnimationFinish(com.miui.home.launcher.Launcher launcher, android.animation.Animator animator, Runnable runnable) {
        // An animator that has not started runs the task at once; a started one runs it when it
        // ends.
        if (!animator.isStarted()) {
            runnable.run();
            return;
        }
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            public void onAnimationEnd(android.animation.Animator animation) {
                // Removing itself makes the task run once; onAnimationEnd also fires after a
                // cancel, so a cancelled animation still runs it.
                animation.removeListener(this);
                runnable.run();
            }
        });
    }

    public static void focusTalkBackToView(android.view.View view) {
        // Null is ignored.
        if (view != null) {
            view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= 24;

    // a drawable read from a content or file uri, or null when it cannot be read
    public static android.graphics.drawable.Drawable getDrawableFromUri(android.content.Context context, android.net.Uri uri) {
        // The stream is closed by try-with-resources; any failure, such as an unreadable uri,
        // yields null.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return android.graphics.drawable.Drawable.createFromStream(in, null);
        } catch (Exception e) {
            return null;
        }
    }

    // the home screen layout is locked: icons may not be dragged
    public static boolean isDragDisable() {
        // An unset preference means dragging is allowed.
        return PreferenceUtils.getBoolean(com.miui.home.launcher.Application.getInstance(), "pref_key_lock_home_layout", false);
    }

    public static void showDragDisableToast(com.miui.home.launcher.Launcher launcher) {
        showToast(launcher, com.miui.home.R.string.drag_disable_toast, android.widget.Toast.LENGTH_SHORT);
    }

    // the screen transition the user chose, as its type number
    public static String getTransformationType(android.content.Context context) {
        return PreferenceUtils.getString(context, "pref_key_transformation_type", "0");
    }

    /**
     * A weak reference, so the shown toast can be collected; the two package-level accessors below
     * read and replace it.
     */
    private static java.lang.ref.WeakReference<android.widget.Toast> sToast;

    static java.lang.ref.WeakReference<android.widget.Toast> _access$000() {
        return sToast;
    }

    static java.lang.ref.WeakReference<android.widget.Toast> _access$002(java.lang.ref.WeakReference<android.widget.Toast> toast) {
        sToast = toast;
        return toast;
    }

    // one toast is shown at a time, on the main thread: a new text replaces the one showing
    public static void showToast(android.content.Context context, int textResId, int duration) {
        // Always posted to the main looper, even from the main thread, so the toast is built after
        // the current message.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new ToastRunnable(context, textResId, duration));
    }

    // a gesture the view was following is given up, as when another window takes the touch
    public static void cancelTouchEvent(android.view.View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now, and position and meta state are 0; the event is
        // recycled after dispatch because obtain takes it from a pool.
        android.view.MotionEvent cancel = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    public static <T> java.util.ArrayList<T> filterCollection(java.util.Collection<T> collection, java.util.function.Predicate<T> predicate) {
        java.util.ArrayList<T> result = new java.util.ArrayList<>();
        // A null collection throws NullPointerException, unlike stream above; each matching
        // element goes, in stream order, to the consumer bound to result.
        collection.stream().filter(predicate).forEach(new UtilitiesFilterCollectionConsumer(result));
        return result;
    }

    static void _lambda$filterCollection$1(java.util.ArrayList list, Object item) {
        list.add(item);
    }

    public static android.graphics.drawable.Drawable loadToggleBackground(android.content.Context context) {
        return context.getDrawable(com.miui.home.R.drawable.toggle_background);
    }

    public static android.graphics.drawable.Drawable getSpecifiedSizeDrawable(android.graphics.drawable.Drawable drawable, android.content.Context context, int width, int height) {
        // Bitmap.createBitmap throws IllegalArgumentException for zero or negative sizes, unlike
        // createBitmapSafely.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        // The passed drawable keeps these bounds afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
    }
}
