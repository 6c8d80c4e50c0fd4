/*
 * Checks how the launcher loads and places dock apps and widgets, and how it adds, binds and
 * removes widgets and shortcuts. Each test writes favorites rows or package data first, then
 * starts the launcher with startHome, which drains the background and main loopers so the load has
 * finished. Widget bindings and installed providers go into Robolectric's AppWidgetManager shadow,
 * and every provider comes from one helper. Results are read back from the bound views, the widget
 * manager's options and the database through rows. One shadow lets a null RemoteViews reach the
 * framework so a pending widget can show.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.view.View;
import com.miui.home.launcher.common.BackgroundThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The dock's apps, and widgets bound, placed on a free area and removed. */
@RunWith(RobolectricTestRunner.class)
public class DockAndWidgetTest {
    /**
     * The application context every helper uses, so rows, package data and widget bindings all go
     * to the same test application.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Installs an app whose label is its package name.
     */
    private ComponentName install(String pkg) {
        return HomeScreenTest.install(pkg, pkg);
    }

    /**
     * Fills the placement columns every row needs (screen 0, row 0, a 1x1 span, profile 0), so
     * callers add only the intent or widget id. The values object is changed in place, so each
     * call needs a fresh one.
     */
    private void insert(ContentValues values, long container, int itemType, int cellX) {
        values.put("container", container);
        values.put("itemType", itemType);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("profileId", 0);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    /**
     * Starts the launcher from a home intent, then drains background and main loopers in that
     * order so loaded items are bound before the caller checks views.
     */
    private static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /**
     * Counts favorites rows matching a raw SQL where-clause, to check that rows were kept, written
     * or deleted.
     */
    private int rows(String selection) {
        try (Cursor cursor = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Builds a clock widget provider whose minimum size is given in dp and stored in pixels,
     * truncated; at density 2 a 180 by 110 dp request becomes 360 by 220 px. All providers share
     * one component, so an installed provider and a bound widget made here name the same widget.
     */
    private AppWidgetProviderInfo provider(int minWidthDp, int minHeightDp) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        float density = mContext.getResources().getDisplayMetrics().density;
        info.minWidth = (int) (minWidthDp * density);
        info.minHeight = (int) (minHeightDp * density);
        info.label = "Clock";
        return info;
    }

    @Test
    public void dockShowsItsAppsInOrderAndTapStartsThem() {
        ComponentName alpha = install("com.example.alpha");
        ComponentName beta = install("com.example.beta");
        install("com.example.gamma");
        ContentValues values = new ContentValues();
        values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.example.gone", "com.example.gone.A").toUri(0));
        // Dock row for a package that is never installed, at dock cell 1.
        insert(values, -101, 0, 1);
        values = new ContentValues();
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(beta).toUri(0));
        // Beta at dock cell 0 and alpha at cell 3 are inserted out of order, so the order checked
        // below comes from cellX, not insert order.
        insert(values, -101, 0, 0);
        values = new ContentValues();
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(alpha).toUri(0));
        insert(values, -101, 0, 3);
        Launcher launcher = startHome();
        // Two children: the uninstalled app is dropped, and beta comes before alpha by cellX.
        assertEquals(2, launcher.getHotSeats().getChildCount());
        // Screen 0 holds a single item, so the docked apps are not also laid out on the workspace.
        assertEquals(1, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
        View first = launcher.getHotSeats().getChildAt(0);
        assertEquals(beta, ((ShortcutInfo) first.getTag()).getComponentName());
        launcher.getHotSeats().getChildAt(1).performClick();
        assertEquals(alpha, shadowOf(launcher).getNextStartedActivity().getComponent());
        // The missing app's row is deleted from the database, not just hidden.
        assertEquals(2, rows("container=-101"));
    }

    @Test
    public void boundWidgetShowsAndUnboundOneIsRemoved() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(mContext));
        // Only id 7 is bound in the widget manager; id 8 has a row but no binding.
        widgets.addBoundWidget(7, provider(180, 110));
        ContentValues values = new ContentValues();
        values.put("appWidgetId", 7);
        insert(values, -100, 4, 1);
        values = new ContentValues();
        values.put("appWidgetId", 8);
        insert(values, -100, 4, 2);
        Launcher launcher = startHome();
        View hostView = launcher.getWorkspace().getCellLayoutById(0).getChildAt(0);
        assertEquals(7, ((LauncherAppWidgetInfo) hostView.getTag()).appWidgetId);
        assertEquals(1, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
        // The unbound widget's row is deleted during load.
        assertEquals(0, rows("appWidgetId=8"));
    }

    @Test
    public void pickedWidgetIsBoundPlacedOnFreeAreaAndRemoved() {
        install("com.example.alpha");
        Launcher launcher = startHome();
        // Binding is allowed and the provider installed only after start, so the load itself saw
        // no widgets.
        shadowOf(AppWidgetManager.getInstance(mContext)).setAllowedToBindAppWidgets(true);
        shadowOf(AppWidgetManager.getInstance(mContext)).addInstalledProvider(provider(180, 110));
        // Id -1 means not yet bound; addAppWidget allocates an id, binds it and writes it back
        // into info.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1, new LauncherAppWidgetProviderInfo(launcher, provider(180, 110)));
        CellScreen screen = (CellScreen) launcher.getWorkspace().getCellLayoutById(0).getParent();
        launcher.addAppWidget(info, screen);
        // 180 by 110 dp becomes a 3 by 2 span, and the first free area starts at cell (1,0)
        // because alpha's icon holds (0,0).
        assertEquals(3, info.spanX);
        assertEquals(2, info.spanY);
        assertEquals(1, info.cellX);
        assertEquals(0, info.cellY);
        assertEquals(info.providerName, AppWidgetManager.getInstance(mContext).getAppWidgetInfo(info.appWidgetId).provider);
        // The host view sits three parents below the screen's cell layout, inside the launcher's
        // own wrapper views.
        assertTrue(info.hostView.getParent().getParent().getParent() == screen.getCellLayout());
        // bound with the sizes of its 3x2 cells, portrait and landscape, less the 30 dp gap
        android.os.Bundle options = AppWidgetManager.getInstance(mContext).getAppWidgetOptions(info.appWidgetId);
        assertEquals(210, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        assertEquals(322, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));
        assertEquals(76, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));
        assertEquals(126, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
        // One size entry for portrait and one for landscape.
        assertEquals(2, options.getParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES).size());
        assertEquals(1, rows("itemType=4 AND cellX=1"));
        // Removal takes the view out, leaving only alpha's icon, and deletes the widget's row.
        launcher.removeAppWidget(info);
        assertEquals(1, screen.getCellLayout().getChildCount());
        assertEquals(0, rows("itemType=4"));
    }

    @Test
    public void widgetExtrasReachTheBoundWidgetsOptions() {
        install("com.example.alpha");
        Launcher launcher = startHome();
        shadowOf(AppWidgetManager.getInstance(mContext)).setAllowedToBindAppWidgets(true);
        shadowOf(AppWidgetManager.getInstance(mContext)).addInstalledProvider(provider(180, 110));
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1, new LauncherAppWidgetProviderInfo(launcher, provider(180, 110)));
        // Extras set on the info before binding reach the widget options under widgetExtraData.
        info.widgetExtras = new android.os.Bundle();
        info.widgetExtras.putString("city", "Paris");
        launcher.addAppWidget(info, (CellScreen) launcher.getWorkspace().getCellLayoutById(0).getParent());
        assertEquals("Paris", AppWidgetManager.getInstance(mContext).getAppWidgetOptions(info.appWidgetId).getBundle("widgetExtraData").getString("city"));
    }

    @Test
    public void widgetNotAllowedToBindOrWithoutRoomIsNotAdded() {
        install("com.example.alpha");
        Launcher launcher = startHome();
        CellScreen screen = (CellScreen) launcher.getWorkspace().getCellLayoutById(0).getParent();
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1, new LauncherAppWidgetProviderInfo(launcher, provider(180, 110)));
        // Binding is not yet allowed, so the add stops before an id is allocated and info keeps
        // -1.
        launcher.addAppWidget(info, screen);
        assertEquals(-1, info.appWidgetId);
        shadowOf(AppWidgetManager.getInstance(mContext)).setAllowedToBindAppWidgets(true);
        shadowOf(AppWidgetManager.getInstance(mContext)).addInstalledProvider(provider(250, 400));
        // A 250 by 400 dp provider needs a 4 by 6 span, which finds no free area on screen 0
        // beside alpha's icon, so it is neither bound nor saved.
        info = new LauncherAppWidgetInfo(-1, new LauncherAppWidgetProviderInfo(launcher, provider(250, 400)));
        launcher.addAppWidget(info, screen);
        assertEquals(4, info.spanX);
        assertEquals(6, info.spanY);
        assertEquals(-1, info.appWidgetId);
        assertEquals(0, rows("itemType=4"));
    }

    @Test
    public void vendorWidgetIsKnownByItsReceiverMetaDataAndFillsItsCells() {
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = "com.example.clock";
        receiver.name = "com.example.clock.ClockWidget";
        receiver.applicationInfo = new ApplicationInfo();
        receiver.applicationInfo.packageName = "com.example.clock";
        receiver.metaData = new android.os.Bundle();
        // The miuiWidget flag in the receiver's meta-data marks the provider as a vendor widget,
        // and it is read when the info is built.
        receiver.metaData.putBoolean("miuiWidget", true);
        shadowOf(mContext.getPackageManager()).addOrUpdateReceiver(receiver);
        install("com.example.alpha");
        Launcher launcher = startHome();
        shadowOf(AppWidgetManager.getInstance(mContext)).setAllowedToBindAppWidgets(true);
        shadowOf(AppWidgetManager.getInstance(mContext)).addInstalledProvider(provider(180, 110));
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1, new LauncherAppWidgetProviderInfo(launcher, provider(180, 110)));
        assertTrue(info.isMIUIWidget);
        launcher.addAppWidget(info, (CellScreen) launcher.getWorkspace().getCellLayoutById(0).getParent());
        // 240 is the 210 of the plain widget in the earlier test plus the 30 dp gap that one
        // loses, so a vendor widget gets the full width of its three cells.
        assertEquals(240, AppWidgetManager.getInstance(mContext).getAppWidgetOptions(info.appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
    }

    @Test
    public void detailPageOpensOnlyForAVendorWidgetThatAPickerHandles() {
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = "com.example.clock";
        receiver.name = "com.example.clock.ClockWidget";
        receiver.applicationInfo = new ApplicationInfo();
        receiver.applicationInfo.packageName = "com.example.clock";
        receiver.metaData = new android.os.Bundle();
        receiver.metaData.putBoolean("miuiWidget", true);
        shadowOf(mContext.getPackageManager()).addOrUpdateReceiver(receiver);
        install("com.example.alpha");
        Launcher launcher = startHome();
        android.os.Bundle options = new android.os.Bundle();
        // widgetName holds a package, a slash and a name; only the part after the slash goes into
        // the detail link.
        options.putString("widgetName", "com.example.clock/Clock");
        // No activity handles widget links yet, so nothing starts and false comes back.
        assertTrue(!MIUIWidgetUtil.startWidgetDetailPage(launcher, provider(180, 110), options));
        ComponentName picker = install("com.example.picker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("widget");
        // The filter matches VIEW with the default category and the widget scheme, the form of
        // intent the detail page is opened with.
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(picker, filter);
        assertTrue(MIUIWidgetUtil.startWidgetDetailPage(launcher, provider(180, 110), options));
        assertEquals("widget://picker/detail?packageName=com.example.clock&widgetName=Clock&implUniqueCode=",
                shadowOf(launcher).getNextStartedActivity().getDataString());
        AppWidgetProviderInfo other = provider(180, 110);
        other.provider = new ComponentName("com.example.other", "com.example.other.Widget");
        // A provider from a package without the vendor meta-data gets no detail page, even with
        // the picker present.
        assertTrue(!MIUIWidgetUtil.startWidgetDetailPage(launcher, other, options));
    }

    @Test
    public void widgetChosenInThePickerIsBoundAndPlacedOnTheCurrentScreen() throws Exception {
        install("com.example.alpha");
        shadowOf(AppWidgetManager.getInstance(mContext)).setAllowedToBindAppWidgets(true);
        shadowOf(AppWidgetManager.getInstance(mContext)).addInstalledProvider(provider(180, 110));
        Launcher launcher = startHome();
        // As in the default-screen test, the widgets button is clicked under editing state 8.
        launcher.setEditingState(8);
        launcher.findViewById(com.miui.home.R.id.edit_mode_widgets).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isWidgetThumbnailViewShowing());
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ((android.view.ViewGroup) launcher.findViewById(com.miui.home.R.id.widget_thumbnail_view)).getChildAt(0);
        // The list is measured and laid out by hand at 1000 by 300 px because no frame is drawn
        // here, and a RecyclerView creates its item views only during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        ShadowLooper.idleMainLooper();
        com.miui.home.launcher.widget.WidgetCell cell = (com.miui.home.launcher.widget.WidgetCell) list.getChildAt(0);
        assertEquals(1, list.getChildCount());
        android.widget.TextView name = cell.findViewById(com.miui.home.R.id.widget_name);
        // The label with its span is filled in off the main thread. The loop therefore polls it,
        // sleeping 10 ms and running main-thread work between checks, for at most 300 rounds,
        // about 3 seconds.
        for (int i = 0; i < 300 && !"Clock 3×2".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Clock 3×2", ((android.widget.TextView) cell.findViewById(com.miui.home.R.id.widget_name)).getText().toString());
        // The tap binds the widget and places it as child 1 of screen 0, after alpha's icon, at
        // cell 1 with a 3 by 2 span; it then closes the picker.
        cell.performClick();
        View hostView = launcher.getWorkspace().getCellLayoutById(0).getChildAt(1);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) hostView.getTag();
        assertEquals(new ComponentName("com.example.clock", "com.example.clock.ClockWidget"), AppWidgetManager.getInstance(mContext).getAppWidgetInfo(info.appWidgetId).provider);
        assertEquals(1, rows("itemType=4 AND cellX=1 AND spanX=3 AND spanY=2"));
        assertTrue(!launcher.isWidgetThumbnailViewShowing());
        // it grows and fades in at its cells
        assertTrue(hostView.getAlpha() == 0f && hostView.getScaleX() == 0.8f);
        // 400 ms of main-looper time lets the appear animation end at full alpha and scale.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(hostView.getAlpha() == 1f && hostView.getScaleX() == 1f);
    }

    /**
     * Registers an activity answering ACTION_CREATE_SHORTCUT, named the package plus
     * .CreateShortcut and labelled with the package name; exported decides whether the picker
     * lists it.
     */
    private ComponentName shortcutProvider(String pkg, boolean exported) {
        ComponentName provider = new ComponentName(pkg, pkg + ".CreateShortcut");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = provider.getClassName();
        activity.nonLocalizedLabel = pkg;
        activity.exported = exported;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        shadowOf(mContext.getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(provider, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        return provider;
    }

    @Test
    public void shortcutChosenInThePickerIsMadeByItsProviderAndPlaced() {
        install("com.example.alpha");
        ComponentName provider = shortcutProvider("com.example.contacts", true);
        // The non-exported provider is left out of the picker, so the list holds only the contacts
        // one.
        shortcutProvider("com.example.hidden", false);
        Launcher launcher = startHome();
        launcher.setEditingState(8);
        launcher.findViewById(com.miui.home.R.id.edit_mode_widgets).performClick();
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ((android.view.ViewGroup) launcher.findViewById(com.miui.home.R.id.widget_thumbnail_view)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        // The tap starts the provider for a result rather than placing anything itself.
        Intent request = shadowOf(launcher).getNextStartedActivity();
        assertEquals(provider, request.getComponent());
        Intent result = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:123")));
        // The provider's result carries a name and a target intent. With it the launcher creates
        // the shortcut at the first free cell, (1,0), and saves it as item type 1.
        shadowOf(launcher).receiveResult(request, android.app.Activity.RESULT_OK, result);
        assertEquals("Call Mom", ((ShortcutInfo) launcher.getWorkspace().getCellLayoutById(0).getChildAt(1).getTag()).getTitle());
        assertEquals(1, rows("itemType=1 AND title='Call Mom' AND cellX=1"));
    }

    /**
     * Returns the first widget on screen 0, or null when the screen has none.
     */
    private LauncherAppWidgetInfo widgetAt(Launcher launcher) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i).getTag() instanceof LauncherAppWidgetInfo) {
                return (LauncherAppWidgetInfo) cellLayout.getChildAt(i).getTag();
            }
        }
        return null;
    }

    /** Robolectric's host view cannot take null RemoteViews; a device shows the default view then. */
    @org.robolectric.annotation.Implements(android.appwidget.AppWidgetHostView.class)
    public static class ShadowHostViewDefault extends org.robolectric.shadows.ShadowAppWidgetHostView {
        /**
         * The framework host view this shadow stands over.
         */
        @org.robolectric.annotation.RealObject android.appwidget.AppWidgetHostView mRealView;

        @Override
        @org.robolectric.annotation.Implementation
        protected void updateAppWidget(android.widget.RemoteViews remoteViews) {
            // A null RemoteViews goes straight to the framework's own method through the
            // reflector, past the shadow; any other value keeps the shadow's handling.
            if (remoteViews == null) {
                org.robolectric.util.reflector.Reflector.reflector(Real.class, mRealView).updateAppWidget(null);
            } else {
                super.updateAppWidget(remoteViews);
            }
        }

        @org.robolectric.util.reflector.ForType(android.appwidget.AppWidgetHostView.class)
        interface Real {
            @org.robolectric.util.reflector.Direct
            void updateAppWidget(android.widget.RemoteViews remoteViews);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowHostViewDefault.class)
    public void widgetOfAppNotInstalledShowsPendingViewUntilTheAppArrives() {
        ContentValues values = new ContentValues();
        values.put("appWidgetId", 9);
        // The provider is stored as package/class, which tells the launcher which app the widget
        // waits for while that app is missing.
        values.put("appWidgetProvider", "com.example.clock/com.example.clock.ClockWidget");
        insert(values, -100, 4, 0);
        Launcher launcher = startHome();
        // The missing app's widget is shown as a pending view with a progress bar, and its row is
        // kept.
        assertTrue(widgetAt(launcher).hostView instanceof PendingLoadWidgetHostView);
        assertTrue(((android.view.ViewGroup) ((android.view.ViewGroup) widgetAt(launcher).hostView).getChildAt(0)).getChildAt(0) instanceof android.widget.ProgressBar);
        assertEquals(1, rows("appWidgetId=9"));
        install("com.example.clock");
        shadowOf(AppWidgetManager.getInstance(mContext)).addBoundWidget(9, provider(180, 110));
        // The package-added callback is what makes the launcher rebind the waiting widget.
        shadowOf(launcher.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded("com.example.clock");
        // The rebind passes between the background and main threads more than once, so both are
        // drained three times.
        for (int i = 0; i < 3; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
        LauncherAppWidgetInfo info = widgetAt(launcher);
        assertEquals(9, info.appWidgetId);
        // Once bound, the real host view sits inside a LauncherWidgetView.
        assertTrue(info.hostView.getParent().getParent() instanceof LauncherWidgetView);
    }

    @Test
    public void unboundWidgetOfInstalledAppIsRemovedNotPending() {
        install("com.example.clock");
        ContentValues values = new ContentValues();
        values.put("appWidgetId", 9);
        values.put("appWidgetProvider", "com.example.clock/com.example.clock.ClockWidget");
        insert(values, -100, 4, 0);
        // Unlike the missing-app case, an installed app whose widget id is not bound gets neither
        // a view nor a kept row.
        assertEquals(null, widgetAt(startHome()));
        assertEquals(0, rows("appWidgetId=9"));
    }
}
