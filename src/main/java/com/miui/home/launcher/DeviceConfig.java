/*
 * Holds launcher-wide device and layout settings as static state and answers size, mode and
 * feature queries from resources, display metrics, preferences, system settings and system
 * properties. init must run first: it records whether the device has a hinge-angle sensor and sets
 * the grid size, which loadScreenCells takes from the active cell-count defaults or from a saved
 * size that setScreenCells accepts. Cell, widget and icon sizes are worked out on every call from
 * the grid counts and the current display, so they follow later grid changes. It also copies the
 * launcher database with its WAL and shared-memory files to and from suffixed backups.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.compat.LauncherCellCount;
import com.miui.home.launcher.compat.LauncherCellCountCompat;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.HashMap;

import miui.os.Build;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsColorMode;

public class DeviceConfig {
    /**
     * Defaults hold only until init runs; after that loadScreenCells and setScreenCells are the
     * only writers.
     */
    private static int sCellCountX = 4;
    private static int sCellCountY = 6;

    /**
     * The grid counts read from resources just before loadScreenCells are always overwritten by
     * it, so the final grid comes from the cell-count defaults or a saved size. It also sets
     * IS_FOLD_DEVICE from the hinge-angle sensor feature and caches the recommend loading title.
     */
    static void init(Context context) {
        sCellCountX = context.getResources().getInteger(R.integer.config_cell_count_x);
        sCellCountY = context.getResources().getInteger(R.integer.config_cell_count_y);
        IS_FOLD_DEVICE = context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        loadScreenCells(context);
        sRecommendLoadingTitle = context.getString(R.string.recommend_loading);
    }

    public static int getCellCountX() {
        return sCellCountX;
    }

    public static int getCellCountY() {
        return sCellCountY;
    }

    /**
     * True for any user id other than USER_SYSTEM that this process runs under.
     */
    public static boolean isInSecondSpace() {
        return android.os.UserHandle.myUserId() != android.os.UserHandle.USER_SYSTEM;
    }

    /**
     * -1 means no drawer column count is stored; only loadAllAppsCellCountX sets it, from the
     * preference with -1 as its default.
     */
    private static int sAllAppsCellCountX = -1;

    public static void loadAllAppsCellCountX(Context context) {
        sAllAppsCellCountX = PreferenceUtils.getInt(context, "drawer_cells_columns", -1);
    }

    /**
     * Falls back to the home grid width when the stored drawer count is not positive: with -1
     * stored and a 4-column grid it returns 4, with 5 stored it returns 5, and a stored 0 also
     * falls back to 4.
     */
    public static int getCellCountXDrawerMode() {
        return sAllAppsCellCountX > 0 ? sAllAppsCellCountX : sCellCountX;
    }

    public static int getAllAppsCellHeight() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.all_apps_cell_height);
    }

    /**
     * The preference holds the enum ordinal, with LIGHT's ordinal used when nothing is saved.
     */
    public static AllAppsColorMode getAllAppsColorMode() {
        return AllAppsColorMode.values()[PreferenceUtils.getInt(Application.getInstance(), "all_apps_color_mode", AllAppsColorMode.LIGHT.ordinal())];
    }

    /**
     * Returns 255 when the preference has never been written.
     */
    public static int getAllAppsBackgroundAlpha() {
        return PreferenceUtils.getInt(Application.getInstance(), "all_apps_background_alpha", 255);
    }

    public static boolean isNewIcons() {
        return Application.getInstance().getResources().getBoolean(R.bool.config_new_icons);
    }

    public static int getIconImageViewPadding() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.icon_image_view_padding);
    }

    public static int getScreenHeight() {
        return Application.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Public and writable; init sets it, and isFoldDevice, isPhone, isRotatable and
     * isInFoldDeviceLargeScreen all read it.
     */
    public static boolean IS_FOLD_DEVICE = false;
    /**
     * These two flags are only stored here; callers push the current state through the matching
     * setters, and both read false until then.
     */
    private static boolean sInMultiWindowMode;
    private static boolean sInSplitSelectState;

    public static boolean isFoldDevice() {
        return IS_FOLD_DEVICE;
    }

    /**
     * A phone is neither a fold device nor a pad device.
     */
    public static boolean isPhone() {
        return !IS_FOLD_DEVICE && !com.miui.home.launcher.common.Utilities.isPadDevice();
    }

    public static boolean isInMultiWindowMode() {
        return sInMultiWindowMode;
    }

    public static void setInMultiWindowMode(boolean inMultiWindowMode) {
        sInMultiWindowMode = inMultiWindowMode;
    }

    public static boolean isInSplitSelectState() {
        return sInSplitSelectState;
    }

    /**
     * True when the reported device level is below 2.
     */
    public static boolean isMiuiLiteOrMiddleVersion() {
        return miuix.device.DeviceUtils.getDeviceLevel() < 2;
    }

    /**
     * Fixed array layout used by the copy helpers: indices 0 to 2 are the live database, its WAL
     * and its shared-memory file, and 3 to 5 are the same three names with the suffix appended.
     * With suffix ".bak", index 3 is launcher.db.bak and index 5 is launcher.db-shm.bak.
     */
    private static java.io.File[] getDBFiles(Context context, String suffix) {
        java.io.File db = context.getDatabasePath("launcher.db");
        java.io.File dir = db.getParentFile();
        return new java.io.File[]{db, new java.io.File(dir, "launcher.db-wal"), new java.io.File(dir, "launcher.db-shm"),
                new java.io.File(dir, "launcher.db" + suffix), new java.io.File(dir, "launcher.db-wal" + suffix), new java.io.File(dir, "launcher.db-shm" + suffix)};
    }

    /**
     * Copies the three files of one group onto the other, from and to being the group start index,
     * 0 or 3. A missing source file deletes its counterpart, so the destination ends up with the
     * same set of files as the source. The first IOException stops the loop and returns false,
     * which can leave the destination group partly copied.
     */
    private static boolean copyDBFiles(java.io.File[] files, int from, int to) {
        try {
            for (int i = 0; i < 3; i++) {
                java.io.File dest = files[to + i];
                if (files[from + i].exists()) {
                    java.nio.file.Files.copy(files[from + i].toPath(), dest.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } else if (dest.exists()) {
                    dest.delete();
                }
            }
            return true;
        } catch (java.io.IOException e) {
            android.util.Log.e("Launcher.DeviceConfig", "copy database failed", e);
            return false;
        }
    }

    /**
     * Fails and touches nothing when the live database is missing. Only a complete copy stores the
     * backup time and notifies IconReorganizeMonitor.
     */
    public static boolean backupDB(Context context, String suffix) {
        java.io.File[] files = getDBFiles(context, suffix);
        if (!files[0].exists() || !copyDBFiles(files, 0, 3)) {
            return false;
        }
        com.miui.home.launcher.common.PreferenceUtils.putLong(context, "pref_key_auto_backup_time", System.currentTimeMillis());
        IconReorganizeMonitor.onLayoutBackupReady(context);
        return true;
    }

    /**
     * Requires the suffixed main file; then the live three files are replaced by the backup three,
     * and any live WAL or shared-memory file without a backup counterpart is deleted.
     */
    public static boolean restoreBackupDB(Context context, String suffix) {
        java.io.File[] files = getDBFiles(context, suffix);
        return files[3].exists() && copyDBFiles(files, 3, 0);
    }

    /**
     * Deletes only the suffixed files at indices 3 to 5 and leaves the live database alone.
     * Missing files cause no error because the result of delete is not checked.
     */
    public static void clearBackupDB(Context context, String suffix) {
        java.io.File[] files = getDBFiles(context, suffix);
        for (int i = 3; i < 6; i++) {
            files[i].delete();
        }
    }

    /**
     * Fixed once at class load from the customized-region system property, so a later property
     * change is not seen.
     */
    public static final boolean IS_SB_BUILD = "jp_sb".equals(SystemProperties.get("ro.miui.customized.region", ""));
    public static final boolean IS_KDDI_BUILD = "jp_kd".equals(SystemProperties.get("ro.miui.customized.region", ""));
    public static final boolean IS_FOLD_DEVICE2 = false;
    /**
     * One shared instance whose map is public and mutable; nothing in this class fills it.
     */
    private static final ThemeValues sThemeValues = new ThemeValues();

    public static class ThemeValues {
        public final HashMap<Integer, Integer> mIntegers = new HashMap<>();
    }

    public static ThemeValues getThemeValues() {
        return sThemeValues;
    }

    public static boolean isSpecialDevice() {
        return false;
    }

    /**
     * Starts from the defaults of the active LauncherCellCount, then applies a size saved in
     * system settings, which ScreenUtils.parseCellsSize turns into a column count and a row count.
     * The setting is read on each call, and an out-of-range size is rejected by setScreenCells so
     * the defaults stay. With 4x6 defaults and a saved 5x6 inside the limits, the grid becomes
     * 5x6.
     */
    public static void loadScreenCells(Context context) {
        LauncherCellCount cellCount = getLauncherCellCount();
        sCellCountX = cellCount.getCellCountXDef(context);
        sCellCountY = cellCount.getCellCountYDef(context);
        String cellsSize = MiuiSettingsUtils.getStringFromSystem(context.getContentResolver(), "miui_home_screen_cells_size");
        if (!TextUtils.isEmpty(cellsSize)) {
            int[] size = new int[2];
            ScreenUtils.parseCellsSize(cellsSize, size);
            setScreenCells(context, size[0], size[1]);
        }
    }

    /**
     * Bounds come from the same LauncherCellCount as the defaults, so they change with the mode
     * getLauncherCellCount picks. Both axes must be in range or neither count changes: a width of
     * 7 against a maximum of 6 returns false and keeps the old grid. Accepted values only update
     * the static counts; nothing is saved here.
     */
    public static boolean setScreenCells(Context context, int cellCountX, int cellCountY) {
        LauncherCellCount cellCount = getLauncherCellCount();
        if (cellCountX < cellCount.getCellCountXMin(context) || cellCountX > cellCount.getCellCountXMax(context)
                || cellCountY < cellCount.getCellCountYMin(context) || cellCountY > cellCount.getCellCountYMax(context)) {
            return false;
        }
        sCellCountX = cellCountX;
        sCellCountY = cellCountY;
        return true;
    }

    public static final boolean IS_MEITU = "meitu".equalsIgnoreCase(android.os.Build.BRAND);

    public static void saveCurrentDefaultScreenId(long screenId) {
        PreferenceUtils.putLong(Application.getInstance(), "pref_default_screen", screenId);
    }

    /**
     * Returns null unless IS_MMETMA_LAUNCHER is set, so callers must handle null.
     */
    public static String getSettingTitle() {
        return miuix.os.Build.IS_MMETMA_LAUNCHER ? Application.getInstance().getString(R.string.home_settings_title_global) : null;
    }

    public static boolean isRotatable() {
        return isFoldDevice() || com.miui.home.launcher.common.Utilities.isPadDevice();
    }

    public static final float ICON_SCALE_MIN_SCALE = 0.8f;
    public static final float ICON_SCALE_MAX_SCALE = 1.2f;

    /**
     * Screen height less the hotseat strip, split evenly over the rows with integer division: 2400
     * px high, a 300 px hotseat and 6 rows give (2400 - 300) / 6 = 350 px.
     */
    public static int getCellHeight() {
        return (getScreenHeight() - Application.getInstance().getResources().getDimensionPixelSize(R.dimen.hot_seats_height)) / getCellCountY();
    }

    public static int getMiuiWidgetPaddingTop() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.miui_widget_padding_top);
    }

    /**
     * Packs width into the high 32 bits and height into the low 32 bits. Cells here use the full
     * screen height over the rows, unlike getCellHeight, which removes the hotseat first.
     * alignIcon removes the part of one cell wider than the icon, and removes nothing when the
     * icon is wider than the cell. With 1080 px, 4 columns, span 2 and a 200 px icon, a cell is
     * 270 px and the width becomes 540 - 70 = 470; 2400 px over 6 rows with span 2 gives a height
     * of 800.
     */
    public static long getMiuiWidgetSizeSpec(int spanX, int spanY, boolean alignIcon) {
        android.content.res.Resources res = Application.getInstance().getResources();
        int cellWidth = res.getDisplayMetrics().widthPixels / getCellCountX();
        int cellHeight = getScreenHeight() / getCellCountY();
        long width = (long) cellWidth * spanX;
        long height = (long) cellHeight * spanY;
        if (alignIcon) {
            width -= Math.max(0, cellWidth - res.getDimensionPixelSize(R.dimen.config_icon_width));
        }
        return (width << 32) | height;
    }

    public static boolean isLayoutRtl() {
        return Application.getInstance().getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isMinusScreen2x1Enabled(Context context) {
        // Chooses the global or CN assistant widget compat on every call, depending on whether the
        // new global assistant is installed, and delegates the check to it.
        return (ApplicationConfig.isNewGlobalAssistantInstalled() ? new AssistantWidgetCompatGlobal() : new AssistantWidgetCompatCN()).isMinusScreen2x1Enabled(context);
    }

    public static void setInSplitSelectState(boolean inSplitSelectState) {
        sInSplitSelectState = inSplitSelectState;
    }

    public static int getAllAppRecommendDividerPaddingTop() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.all_app_recommend_divider_padding_top);
    }

    public static int getAllAppRecommendDividerPaddingBottom() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.all_app_recommend_divider_padding_bottom);
    }

    /**
     * Package-private with no setter here, so they stay false unless code in this package assigns
     * them.
     */
    static boolean sUseGoogleMinusScreen;
    static boolean sUseGlobalMinusScreen;
    static boolean sUseChinaMinusScreen;

    public static boolean isUseGoogleMinusScreen() {
        return sUseGoogleMinusScreen;
    }

    public static boolean isUseGlobalMinusScreen() {
        return sUseGlobalMinusScreen;
    }

    public static boolean isUseChinaMinusScreen() {
        return sUseChinaMinusScreen;
    }

    public static int getScreenWidth() {
        return Application.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Real metrics give the full display size, unlike getScreenHeight, which reads the resources'
     * display metrics.
     */
    public static int getRealScreenHeight() {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        ((android.view.WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Integer division, so 1080 px over 4 columns gives 270 and any remainder pixels are dropped.
     */
    public static int getCellWidth() {
        return getScreenWidth() / getCellCountX();
    }

    /**
     * Hotseat cells use the same screen-width split as workspace cells.
     */
    public static int getHotSeatsCellWidth() {
        return getScreenWidth() / getCellCountX();
    }

    public static int getHotSeatsListCellWidth() {
        return getHotSeatsCellWidth();
    }

    public static int getIconWidth() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.config_icon_width);
    }

    /**
     * Space left beside the icon in a cell; negative when the icon is wider than the cell.
     */
    public static int getCellHorizontalSpacing() {
        return getCellWidth() - getIconWidth();
    }

    /**
     * Icon width plus padding on both sides; the height method below gives the same value, so the
     * container is square.
     */
    public static int getApplicationIconContainerWidth() {
        return getIconWidth() + (getIconImageViewPadding() * 2);
    }

    public static int getApplicationIconContainerHeight() {
        return getIconWidth() + (getIconImageViewPadding() * 2);
    }

    /**
     * A navigation bar counts only when its reported height is positive.
     */
    public static boolean isHasNavigationBar() {
        return Utilities.getNavigationBarHeight(Application.getInstance()) > 0;
    }

    public static boolean isScreenOrientationLandscape() {
        return Application.getInstance().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isInHalfSoscSplitMode() {
        return LauncherSoscController.getInstance().getSoscEvent().isHalfSoscSplit();
    }

    public static boolean usingFsGesture() {
        return com.miui.home.recents.util.Utilities.isForceFSGNavBar(Application.getInstance());
    }

    public static boolean isKeepRecentsViewPortrait() {
        return isPhone();
    }

    public static int getCellCountXMin(Context context) {
        return getLauncherCellCount().getCellCountXMin(context);
    }

    /**
     * Divides by the default column count, not the current one, so the default widget cell width
     * does not change when the user changes the grid: 1080 px with a default of 4 columns gives
     * 270 px even when 5 columns are set.
     */
    public static int getWidgetCellDefaultWidth() {
        return getScreenWidth() / getLauncherCellCount().getCellCountXDef(Application.getInstance());
    }

    /**
     * getCellHeight times the current rows gives the grid area height, which is then split over
     * the default row count: with 7 rows, a default of 6 and a 300 px cell this is 300 * 7 / 6 =
     * 350. Because getCellHeight rounds down first, the result can be a few pixels short.
     */
    public static int getWidgetCellDefaultHeight() {
        return getCellHeight() * getCellCountY() / getLauncherCellCount().getCellCountYDef(Application.getInstance());
    }

    /**
     * Nearest whole number of cells for a pixel width, clamped to between 1 and the column count:
     * 600 px with 270 px cells gives round(2.22) = 2, 20 px still gives 1, and a very wide value
     * stops at the column count.
     */
    public static int getWidgetSpanX(int width) {
        return Math.max(1, Math.min(getCellCountX(), Math.round(width / (float) getCellWidth())));
    }

    /**
     * Same rounding and clamping as getWidgetSpanX, with the row count and getCellHeight.
     */
    public static int getWidgetSpanY(int height) {
        return Math.max(1, Math.min(getCellCountY(), Math.round(height / (float) getCellHeight())));
    }

    /**
     * Checks only that a package with that name is installed, whether or not it is enabled; a
     * missing package throws NameNotFoundException, which becomes false.
     */
    public static boolean isHomeSupportSearchBar(android.content.Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.quicksearchbox", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike the search-bar check, this also requires the installed package to be enabled.
     */
    public static boolean isAppStoreEnabled() {
        try {
            return Application.getInstance().getPackageManager().getApplicationInfo("com.xiaomi.market", 0).enabled;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSearchBarProvider(android.content.Context context) {
        return android.provider.Settings.System.getString(context.getContentResolver(), "key_home_screen_search_bar_provider");
    }

    public static boolean isLightBgForStatusBar(android.content.Context context) {
        return WallpaperUtils.hasLightBgForStatusBar();
    }

    public static boolean isNeedRemoveEasyMode(Context context) {
        return miuix.os.Build.IS_MMETMA_LAUNCHER || Application.getInstance().isInFoldLargeScreen() || com.miui.home.launcher.common.Utilities.isPadDevice();
    }

    public static boolean isRecommendServerEnable() {
        return !miuix.os.Build.IS_MMETMA_LAUNCHER;
    }

    /**
     * Null until init assigns it from string resources.
     */
    public static String sRecommendLoadingTitle;

    /**
     * All four start at zero, and nothing in this class changes them.
     */
    public static int sWidgetCellMinWidth = 0;
    public static int sWidgetCellMinHeight = 0;
    public static int sWidgetCellPaddingTop = 0;
    public static int sWidgetCellPaddingBottom = 0;

    /**
     * A fold device counts as large screen when the current smallest width is at least 600dp:
     * 673dp gives true and 393dp gives false.
     */
    public static boolean isInFoldDeviceLargeScreen(Context context) {
        return IS_FOLD_DEVICE && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getWorkspaceCellPaddingSide() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.workspace_cell_padding_side);
    }

    public static boolean isShowNavigationBar() {
        return isHasNavigationBar();
    }

    public static int getCellVerticalSpacing() {
        return getCellHeight() - getIconWidth();
    }

    public static int getStatusBarHeight() {
        return Utilities.getStatusBarHeight(Application.getInstance());
    }

    /**
     * A missing setting reads as 1, so a theme supports the search bar unless 0 has been written;
     * the setter below writes only 1 or 0.
     */
    public static boolean isCurrentThemeSupportSearchBar(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), "key_current_theme_support_search_bar", 1) == 1;
    }

    public static void setCurrentThemeSupportSearchBar(Context context, boolean support) {
        android.provider.Settings.System.putInt(context.getContentResolver(), "key_current_theme_support_search_bar", support ? 1 : 0);
    }

    public static String getSearchBarSource(Context context) {
        return android.provider.Settings.System.getString(context.getContentResolver(), "key_home_screen_search_bar_source");
    }

    public static void setSearchBarSource(Context context, String source) {
        android.provider.Settings.System.putString(context.getContentResolver(), "key_home_screen_search_bar_source", source);
    }

    // the bar shows when the quick search box is installed and the current theme keeps it
    public static boolean isShowSearchBar() {
        return isHomeSupportSearchBar(Application.getInstance()) && isCurrentThemeSupportSearchBar(Application.getInstance());
    }

    public static int getSearchBarWidth() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.search_bar_width);
    }

    public static int getSearchBarWidthDelta() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.search_bar_width_delta);
    }

    public static int getSearchBarMarginBottom() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.search_bar_margin_bottom);
    }

    public static boolean doLauncherHavePaddingTopForStatusBarAndNotch() {
        return Application.getInstance().getResources().getBoolean(R.bool.config_launcher_padding_top_for_status_bar);
    }

    public static int getWorkspaceCellPaddingBottom() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.workspace_padding_bottom);
    }

    /**
     * Masks uiMode down to its night bits so that other mode bits cannot change the comparison.
     */
    public static boolean isDarkMode() {
        return (Application.getInstance().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Counts as the default icon set when the icon customizer has no raw folder cover drawable.
     */
    public static boolean isDefaultIcon() {
        return miui.content.res.IconCustomizer.getRawIconDrawable("folder_icon_cover.png") == null;
    }
    public static int getHotseatMaxCount() {
        return Application.getInstance().getResources().getInteger(R.integer.config_hotseat_max_count);
    }

    public static final String BUILD_REGION = SystemProperties.get("ro.miui.build.region", "");

    public static boolean isSupportRecentsAndFsGesture() {
        return RecentsAndFSGestureUtils.isSupportRecentsAndFsGesture();
    }

    public static int getDeviceWidth() {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        ((android.view.WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDeviceHeight() {
        return getRealScreenHeight();
    }

    public static boolean isInFoldLargeScreen(Launcher launcher) {
        // A null launcher, or an application that is not this app's Application class, gives false
        // instead of a failed cast.
        return launcher != null && launcher.getApplication() instanceof Application && ((Application) launcher.getApplication()).isInFoldLargeScreen();
    }

    public static boolean isSupportCompleteAnimation() {
        return !com.miui.home.launcher.common.DeviceLevelUtils.isLowLevelOrLiteDevice();
    }

    // the quick search box serves the transfer entries only where it has the transfer provider
    public static boolean isSupportSearchBarTransfer(Context context) {
        return isHomeSupportSearchBar(context) && context.getPackageManager().resolveContentProvider("com.android.quicksearchbox.xiaomi", 0) != null;
    }

    /**
     * Holds what setLastRotation last stored, and 0 before any call.
     */
    private static int sLastRotation;

    /**
     * Multi-window state counts only on API level 33 and above.
     */
    public static boolean isInMultiWindowModeCompatAndroidT() {
        return android.os.Build.VERSION.SDK_INT >= 33 && isInMultiWindowMode();
    }

    public static int getRotation() {
        return ((android.view.WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public static int getLastRotation() {
        return sLastRotation;
    }

    public static void setLastRotation(int rotation) {
        sLastRotation = rotation;
    }

    /**
     * Both sizes come from the real display size, so short and long keep their meaning when the
     * device rotates.
     */
    public static int getScreenShortSize() {
        return Math.min(getDeviceWidth(), getDeviceHeight());
    }

    public static int getScreenLongSize() {
        return Math.max(getDeviceWidth(), getDeviceHeight());
    }

    public static final boolean IS_ORANGE_BUILD = "fr_orange".equals(SystemProperties.get("ro.miui.customized.region", ""));
    public static int getIconHeight() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.config_icon_height);
    }

    // the elderly mode has its own fixed grid; otherwise the device's
    public static LauncherCellCount getLauncherCellCount() {
        return com.miui.home.launcher.allapps.LauncherModeController.isElderlyManMode() ? com.miui.home.launcher.compat.LauncherCellCountCompatElderlyManMode.getInstance() : LauncherCellCountCompat.getInstance();
    }
}
