/*
 * Robolectric tests that drive the launcher's Branch search from the application's start through
 * the drawer, the search mask, the opt-in guide and the bundle job. BranchApp sets
 * Build.IS_MMETMA_LAUNCHER, an India English locale and device_provisioned before the launcher
 * starts, and a local BranchSearchServer answers the HTTP requests. Most tests first run the
 * cloud-config job through runConfigJob and then turn search on with switchOn, in that order.
 * Results land in AtomicReferences that await polls while idling the main looper, because the SDK
 * answers on other threads. tearDown puts back every global the tests change, since these live in
 * statics and system properties that outlast a single test.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.globallauncher.branchInterface.BranchSearchCallback;
import com.mi.globallauncher.config.CommercialCloudConfigJobService;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.manager.BranchGuildController;
import com.mi.globallauncher.local.FrequentUsedAppClickListener;
import com.mi.globallauncher.local.FrequentUsedAppInfo;
import com.mi.globallauncher.search.SearchResultMaskView;
import com.mi.globallauncher.view.ReversibleTagGroup;
import com.mi.globallauncher.R;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;
import io.branch.search.BranchSearchServer;
import io.branch.search.internal.rawsqlite.BundleUpdateService;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import miuix.os.Build;

import org.greenrobot.eventbus.Subscribe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The launcher's Branch side from the Application's start in India on the global build, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BranchLauncherSearchTest.BranchApp.class)
public class BranchLauncherSearchTest {
    /**
     * One app, Maps, with one link that has launch linking. The tests expect its name on the
     * result card and, in lowercase, as the first suggestion tag.
     */
    private static final String CATALOGUE = "[{app_name:'Maps',app_store_id:'com.example.maps',links:["
            + "{entity_id:'e1',name:'Coffee near me',description:'Cafes',linking:[{type:'launch'}]}]}]";
    /**
     * Default locale saved in BranchApp.onCreate before it is overwritten, so that tearDown can
     * restore it.
     */
    private static Locale sLocale;
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set only by switchOn; tests that never switch search on leave it null, which tearDown
     * checks.
     */
    private BranchSearchServer mServer;

    public static class BranchApp extends TestApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate, so the launcher's start already takes the
            // Build.IS_MMETMA_LAUNCHER path.
            Build.IS_MMETMA_LAUNCHER = true;
            sLocale = Locale.getDefault();
            Locale.setDefault(new Locale("en", "IN"));
            Settings.Secure.putInt(getContentResolver(), "device_provisioned", 1);
            super.onCreate();
            // Android creates the manifest's providers as the process starts; Robolectric waits for first use.
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        }
    }

    /** The cloud config a first run stored: search and the new-feature hint on. */
    public static class StoredNewFeatureApp extends BranchApp {
        @Override
        public void onCreate() {
            // Written with commit, not apply, so the stored config is on disk before
            // super.onCreate starts the launcher.
            getSharedPreferences("commercial_pref", MODE_PRIVATE).edit().putBoolean("cloud_config_received", true)
                    .putBoolean("miui_branch_cloud_config", true).putBoolean("miui_show_new_feature_cloud_config", true).commit();
            super.onCreate();
        }
    }

    /**
     * Catches the auto-suggest result from the event bus; BranchSearchCallback's
     * onAutoSuggestResult below ignores it, so this subscriber is the only way the tests see it.
     */
    public static class SuggestSubscriber {
        final AtomicReference<Object> mOut = new AtomicReference<>();

        @Subscribe
        public void onSuggest(BranchAutoSuggestResult result) {
            mOut.set(result);
        }
    }

    @After
    public void tearDown() {
        // Restored from the launcher.mmetma system property, which gives false when the property
        // is unset, rather than to a fixed value.
        Build.IS_MMETMA_LAUNCHER = Boolean.getBoolean("launcher.mmetma");
        // Undoes the pause two tests set; otherwise frames would keep waiting for the clock in
        // later tests.
        ShadowChoreographer.setPaused(false);
        Locale.setDefault(sLocale);
        BranchInterface.branchSearchIns().setAllUserBranchEnabled(false);
        BranchInterface.branchSearchIns().setShowNewFeatureRemoteConfigEnabled(false);
        BranchInterface.getBranchGuildController().hideBranchSearchGuideView();
        // Clears the SDK's flag so the next test's start is not treated as having already
        // scheduled the bundle job.
        BundleUpdateService.scheduled.set(false);
        System.clearProperty("launcher.branch.url");
        System.clearProperty("launcher.branch.key");
        if (mServer != null) {
            mServer.stop();
        }
    }

    /** The vendor cloud config service runs the job the start scheduled, with the config it fetched. */
    private void runConfigJob(int showType) throws Exception {
        JobInfo job = null;
        // Looks for the cloud-config job that the application's start scheduled; if several match,
        // the last one wins.
        for (JobInfo pending : mApp.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (pending.getService().getClassName().equals(CommercialCloudConfigJobService.class.getName())) {
                job = pending;
            }
        }
        // Copies the scheduled extras and adds what a fetched config would carry: search on and
        // the given show type. With showType 1, the debounce test expects doUniSearch to answer
        // with local app results.
        PersistableBundle extras = new PersistableBundle(job.getExtras());
        extras.putBoolean(CommercialCloudConfigJobService.KEY_BRANCH, true);
        extras.putInt(CommercialCloudConfigJobService.KEY_BRANCH_SHOW_TYPE, showType);
        // onStartJob is called directly instead of through JobScheduler, and the first test
        // asserts isCloudConfigReceived right after it returns.
        Robolectric.setupService(CommercialCloudConfigJobService.class).onStartJob(jobParams(job.getId(), extras));
    }

    /**
     * JobParameters has no public constructor, so this uses reflection to pick the declared
     * constructor that takes a PersistableBundle and then fills its arguments.
     */
    private static JobParameters jobParams(int id, PersistableBundle extras) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (java.util.Arrays.asList(c.getParameterTypes()).contains(PersistableBundle.class)) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // The bundle goes in its own slot, each primitive slot gets its type's default read
            // from a one-element array (Array.get on a new int[1] gives 0), and every other slot
            // gets null.
            args[i] = types[i] == PersistableBundle.class ? extras : types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        // The first int parameter is taken as the job id.
        args[java.util.Arrays.asList(types).indexOf(int.class)] = id;
        // The constructor is not public, so access must be enabled before newInstance.
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }

    private void switchOn() throws Exception {
        // Maps is installed for the launcher and also registered in LauncherApps, and the
        // package-added notice lets the index pick it up.
        HomeScreenTest.install("com.example.maps", "Maps");
        ApplicationInfo maps = new ApplicationInfo();
        maps.packageName = "com.example.maps";
        maps.nonLocalizedLabel = "Maps";
        shadowOf(mApp.getSystemService(LauncherApps.class)).addApplicationInfo(Process.myUserHandle(), "com.example.maps", maps);
        shadowOf(mApp.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.maps");
        mServer = new BranchSearchServer(new JSONArray(CATALOGUE), new JSONObject());
        // The server URL and key are passed through system properties, which tearDown clears
        // again.
        System.setProperty("launcher.branch.url", mServer.start());
        System.setProperty("launcher.branch.key", "key_launcher");
        // Turns the search switch on; idling the main looper then runs the work the switch posted.
        BranchInterface.branchSearchIns().setBranchInitSwitchOn(true, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BranchSearchCallback callback(final AtomicReference<Object> out) {
        return new BranchSearchCallback() {
            public void onAutoSuggestResult(BranchAutoSuggestResult result) { }
            // compareAndSet keeps only the first remote result, while a local result is always
            // set. A local answer therefore wins over a remote one whichever arrives first.
            public void onBranchSearchResult(BranchSearchResult result) { out.compareAndSet(null, result); }
            public void onBranchLocalSearchResult(BranchLocalSearchResult result) { out.set(result); }
        };
    }

    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        // Idles 400 ms of looper time first so delayed posts come due. It then polls up to 1000
        // times at 10 ms, about 10 s in all, running posted work after each sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    @Test
    public void cloudConfigAndSwitchOpenBranchAndTypedQueryShowsResultsAndSuggestionTags() throws Exception {
        // Search stays closed until both the config job has run and the switch is on.
        assertFalse(BranchInterface.branchSearchIns().isBranchOpen());
        runConfigJob(0);
        // The job has already recorded that a cloud config was received by the time onStartJob
        // returns.
        assertTrue(BranchInterface.getCommercialPref().isCloudConfigReceived());
        switchOn();
        assertTrue(BranchInterface.branchSearchIns().isBranchOpen());

        AtomicReference<Object> out = new AtomicReference<>();
        SuggestSubscriber suggestions = new SuggestSubscriber();
        // Registered before the search starts, so the suggestion event posted during the search is
        // not missed.
        AsyncTaskExecutorHelper.getEventBus().register(suggestions);
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("coffee", callback(out));
        BranchSearchResult result = (BranchSearchResult) await(out);
        View card = BranchInterface.getBranchSearchResultUtils().getBranchSearchItemView(LayoutInflater.from(mApp), new FrameLayout(mApp));
        BranchInterface.getBranchSearchResultUtils().setupBranchItemView(card, true, result.getResults().get(0).getLinks().get(0), 1, null, false);
        assertEquals("Coffee near me", ((TextView) card.findViewById(R.id.text)).getText().toString());
        // Bottom padding must be 13/5 of top padding within 1 px; for example, a top of 10 gives
        // an expected bottom of 26.
        assertEquals(card.getPaddingBottom(), 13 * card.getPaddingTop() / 5, 1);
        // The link's launch linking opens Maps, which the test checks through the next started
        // activity.
        card.performClick();
        assertEquals("com.example.maps", shadowOf(mApp).getNextStartedActivity().getComponent().getPackageName());

        View row = BranchInterface.getBranchSearchResultUtils().getAutoSuggestView(LayoutInflater.from(mApp), new FrameLayout(mApp));
        ReversibleTagGroup tags = row.findViewById(R.id.suggest_group);
        AtomicReference<String> tapped = new AtomicReference<>();
        // Waits for the suggestion event before the row is set up, then unregisters so the
        // subscriber does not outlive the test.
        await(suggestions.mOut);
        AsyncTaskExecutorHelper.getEventBus().unregister(suggestions);
        BranchInterface.getBranchSearchResultUtils().setupAutoSuggestView(row, true, "Suggested", tapped::set);
        tags.getChildAt(0).performClick();
        // The tapped tag hands its lowercase suggestion text to the listener.
        assertEquals("coffee near me", tapped.get());
    }

    @Test
    public void debounceSendsOnlyTheLastQueryAndCompositeTypeGivesLocalApps() throws Exception {
        runConfigJob(0);
        switchOn();
        // A first search loads the classes, so that the two calls below come well inside the debounce interval.
        AtomicReference<Object> warm = new AtomicReference<>();
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("tea", callback(warm));
        await(warm);
        // Counts the search requests made so far, so only those from the next two calls are
        // checked.
        int sent = mServer.getReceived("search").size();
        AtomicReference<Object> out = new AtomicReference<>();
        // Two calls back to back; with debouncing, only the later query should reach the server.
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("co", callback(out));
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("coffee", callback(out));
        await(out);
        // Exactly one more request, and it carries q=coffee, not co.
        assertEquals(sent + 1, mServer.getReceived("search").size());
        assertEquals("coffee", mServer.getReceived("search").get(sent).getString("q"));

        // The config is run again with show type 1, after which the same call answers with local
        // app results.
        runConfigJob(1);
        AtomicReference<Object> local = new AtomicReference<>();
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("maps", callback(local));
        assertEquals("Maps", ((BranchLocalSearchResult) await(local)).getResults().get(0).getName());
    }

    @Test
    public void switchOffSendsNothing() throws Exception {
        runConfigJob(0);
        switchOn();
        // Search is turned off after having been on, with the same second argument as in switchOn.
        BranchInterface.branchSearchIns().setBranchInitSwitchOn(false, true);
        AtomicReference<Object> out = new AtomicReference<>();
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("coffee", callback(out));
        // Allows 500 ms of looper time and 200 ms of real time for any background send, then
        // checks that neither search nor autosuggest requests arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(200);
        assertTrue(mServer.getReceived("search").isEmpty() && mServer.getReceived("autosuggest").isEmpty());
    }

    /** Typing in the drawer's search shows the matching app and, after it, the server's results as rows. */
    @Test
    public void drawerSearchShowsServerResultsAfterMatchingApps() throws Exception {
        runConfigJob(0);
        switchOn();
        Launcher launcher = HomeScreenTest.startHome();
        // Opens the drawer so its search input exists for findViewById.
        launcher.showAppView();
        ((android.widget.EditText) launcher.findViewById(com.miui.home.R.id.search_input)).setText("maps");
        androidx.recyclerview.widget.RecyclerView.Adapter<?> rows = launcher.getAppsView().getAppsRecyclerView().getAdapter();
        // Polls up to 300 rounds, running the background looper and 50 ms of main looper time in
        // each, until the last row has view type 4096.
        for (int i = 0; i < 300 && (rows.getItemCount() == 0 || rows.getItemViewType(rows.getItemCount() - 1) != 4096); i++) {
            Thread.sleep(10);
            shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The order is checked by view type: 2 at the top and 4096 at the bottom.
        assertEquals(2, rows.getItemViewType(0));
        assertEquals(4096, rows.getItemViewType(rows.getItemCount() - 1));
    }

    /** Typing in the drawer's search shows the server's suggestions as a tag row; a tapped tag is searched. */
    @Test
    public void drawerSearchShowsSuggestionTagsAndATappedTagIsSearched() throws Exception {
        runConfigJob(0);
        switchOn();
        Launcher launcher = HomeScreenTest.startHome();
        launcher.showAppView();
        android.widget.EditText input = launcher.findViewById(com.miui.home.R.id.search_input);
        input.setText("coffee");
        androidx.recyclerview.widget.RecyclerView list = launcher.getAppsView().getAppsRecyclerView();
        int row = -1;
        // Looks for an adapter position with view type 8192; when several rows have it, the inner
        // scan keeps the last.
        for (int i = 0; i < 300 && row < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                row = list.getAdapter().getItemViewType(p) == 8192 ? p : row;
            }
        }
        // Scrolls the row into view and lays it out, so that findViewHolderForAdapterPosition
        // finds a holder for it.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        ReversibleTagGroup tags = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.suggest_group);
        tags.getChildAt(0).performClick();
        // The tap writes the tag's text into the search field.
        assertEquals("coffee near me", input.getText().toString());
    }

    @Test
    public void searchMaskShowsLocalHintTagsAndFrequentAppsAndTapsReachTheHost() throws Exception {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.maps";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Maps";
        // Maps is put in the package manager before the start so the on-device index can find it.
        shadowOf(mApp.getPackageManager()).installPackage(info);
        shadowOf(mApp.getSystemService(android.content.pm.LauncherApps.class)).addApplicationInfo(android.os.Process.myUserHandle(), info.packageName, info.applicationInfo);
        runConfigJob(0);
        switchOn();
        Launcher launcher = HomeScreenTest.startHome();
        SearchResultMaskView mask = new SearchResultMaskView(launcher, null);
        AtomicReference<Object> tag = new AtomicReference<>();
        AtomicReference<Object> app = new AtomicReference<>();
        mask.setSearchHintTagClickListener(tag::set);
        mask.setFrequentUsedAppClickListener(new FrequentUsedAppClickListener() {
            public void onAppClick(View v) { app.set(v); }
            public void onAppLongClick(View v) { }
        });
        // Marked as a new install; the tap below must clear that mark.
        FrequentUsedAppInfo maps = new FrequentUsedAppInfo("Maps", null, true, null);
        View hints = null;
        // The on-device index fills in the background after start; the user opens the search again until it has.
        for (int i = 0; i < 100 && (hints == null || ((ViewGroup) hints.findViewById(R.id.uni_search_hint)).getChildCount() == 0); i++) {
            mask.showSearchMask(java.util.Collections.singletonList(maps));
            // The reference is already set, so await only advances the main looper by 400 ms and
            // returns.
            await(new AtomicReference<>(true));
            // The previous view is passed back as convertView, so the same hint group is checked
            // again after each rebind.
            hints = mask.getAdapter().getView(0, hints, mask);
        }
        // Two adapter rows: the hint tags at position 0 and the frequent apps at position 1.
        assertEquals(2, mask.getAdapter().getCount());
        ((ViewGroup) hints.findViewById(R.id.uni_search_hint)).getChildAt(0).performClick();
        assertEquals("Maps", tag.get());

        GridView grid = mask.getAdapter().getView(1, null, mask).findViewById(R.id.frequent_apps_grid1);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Maps", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        cell.performClick();
        // The listener receives the cell's item_container, not the cell itself.
        assertEquals(cell.findViewById(R.id.item_container), app.get());
        assertFalse(maps.isNewInstall());
    }

    @Test
    public void optInGuideAgreeWhileBranchClosedKeepsGuideThenOpenTurnsSwitchOnAndLeavesNoGuide() throws Exception {
        runConfigJob(0);
        FrameLayout container = new FrameLayout(mApp);
        AtomicReference<Object> after = new AtomicReference<>();
        BranchGuildController guide = BranchInterface.getBranchGuildController();
        guide.setLauncherCallBack(new BranchGuildController.LauncherCallBack() {
            public boolean appsViewVisibility() { return true; }
            public ViewGroup getGuideContainer() { return container; }
            public void onGuideHidden() { after.set(true); }
        });
        guide.showBranchSearchGuideView();
        // Agreeing while search is still closed leaves the guide in the container and does not
        // mark the first guide as shown.
        container.findViewById(R.id.search_guide_btn).performClick();
        assertEquals(1, container.getChildCount());
        assertFalse(BranchInterface.getCommercialPref().isGuildType1AlreadyShow());

        switchOn();
        // With the switch now on, the same button marks both flags and removes the guide, yet
        // onGuideHidden is not called.
        container.findViewById(R.id.search_guide_btn).performClick();
        assertTrue(BranchInterface.getCommercialPref().isGuildType1AlreadyShow() && BranchInterface.getCommercialPref().isBranchHasBeenOpened());
        assertEquals(0, container.getChildCount());
        assertEquals(null, after.get());
    }

    @Test
    public void optInGuideCloseOnSecondGuideMarksOpenedAndRunsFollowUp() throws Exception {
        // With the first guide marked as shown, showBranchSearchGuideView shows the second guide,
        // which this test closes.
        BranchInterface.getCommercialPref().setGuildType1AlreadyShow(true);
        FrameLayout container = new FrameLayout(mApp);
        AtomicReference<Object> after = new AtomicReference<>();
        BranchInterface.getBranchGuildController().setLauncherCallBack(new BranchGuildController.LauncherCallBack() {
            public boolean appsViewVisibility() { return true; }
            public ViewGroup getGuideContainer() { return container; }
            public void onGuideHidden() { after.set(true); }
        });
        BranchInterface.getBranchGuildController().showBranchSearchGuideView();
        container.findViewById(R.id.search_guide_close).performClick();
        assertTrue(BranchInterface.getCommercialPref().isBranchHasBeenOpened());
        assertEquals(0, container.getChildCount());
        // Unlike agreeing, closing calls onGuideHidden.
        assertEquals(true, after.get());
    }

    @Test
    public void bundleJobFetchesTheServersBundleAndAppliesItsSqlToTheReplica() throws Exception {
        runConfigJob(0);
        switchOn();
        // One UPDATE action on replica.db that creates a links table and runs the insert once per
        // values entry, which gives two rows.
        mServer.setBundle(new JSONObject("{actions:[{action:'UPDATE',db:'replica.db',statements:["
                + "{stmt:'CREATE TABLE IF NOT EXISTS links (name TEXT)'},{stmt:'INSERT INTO links VALUES (?)',values:[['Coffee'],['Tea']]}]}]}"));
        // Fetches the bundle job that the start scheduled, by its id.
        JobInfo job = mApp.getSystemService(JobScheduler.class).getPendingJob(36310786);
        BundleUpdateService service = Robolectric.setupService(BundleUpdateService.class);
        // onStartJob returns true because the work goes on in the background; the loop waits until
        // the service reports the job finished.
        assertTrue(service.onStartJob(jobParams(job.getId(), job.getExtras())));
        for (int i = 0; i < 300 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The job finished without asking to be rescheduled.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        android.database.Cursor c = mApp.openOrCreateDatabase("replica.db", 0, null).rawQuery("SELECT name FROM links", null);
        // The two rows, Coffee and Tea, are in the replica.
        assertEquals(2, c.getCount());
        c.close();
        // Right after a finished update, the store does not allow another one to start.
        assertFalse(io.branch.search.BundleStore.getInstance(mApp).canStartUpdate());
    }

    @Test
    public void frequentAppsSecondRowIsEmptiedWhenTheListShrinks() {
        SearchResultMaskView mask = new SearchResultMaskView(mApp, null);
        java.util.List<FrequentUsedAppInfo> apps = new java.util.ArrayList<>();
        // Ten apps fill both grids; App5 heads the second grid, so the first grid holds five.
        for (int i = 0; i < 10; i++) {
            apps.add(new FrequentUsedAppInfo("App" + i, null, false, null));
        }
        mask.showSearchMask(apps);
        View row = mask.getAdapter().getView(1, null, mask);
        GridView second = row.findViewById(R.id.frequent_apps_grid2);
        assertEquals("App5", ((FrequentUsedAppInfo) second.getAdapter().getItem(0)).getAppTitle());
        mask.showSearchMask(apps.subList(0, 3));
        // Rebinding the old row with only three apps must take the adapter off the second grid
        // rather than leave the earlier list in place.
        mask.getAdapter().getView(1, row, mask);
        assertEquals(null, second.getAdapter());
    }

    /** With the search focused and empty, the drawer shows the mask; a tapped hint tag becomes the query. */
    @Test
    public void drawerSearchMaskHintTagBecomesTheQuery() throws Exception {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.maps";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(mApp.getPackageManager()).installPackage(info);
        shadowOf(mApp.getSystemService(android.content.pm.LauncherApps.class)).addApplicationInfo(android.os.Process.myUserHandle(), info.packageName, info.applicationInfo);
        runConfigJob(0);
        switchOn();
        Launcher launcher = HomeScreenTest.startHome();
        launcher.showAppView();
        android.widget.EditText input = launcher.findViewById(com.miui.home.R.id.search_input);
        SearchResultMaskView mask = launcher.findViewById(com.miui.home.R.id.search_mask);
        // Focusing the empty input is what shows the mask.
        input.requestFocus();
        View hints = null;
        // The on-device index fills in the background after start; the user types and clears until it has.
        for (int i = 0; i < 100 && (hints == null || ((ViewGroup) hints.findViewById(R.id.uni_search_hint)).getChildCount() == 0); i++) {
            // Typing and then clearing makes the drawer refresh the mask with whatever hint tags
            // the index has so far.
            input.setText("m");
            input.setText("");
            await(new AtomicReference<>(true));
            hints = mask.getAdapter().getView(0, hints, mask);
        }
        assertEquals(View.VISIBLE, mask.getVisibility());
        ((ViewGroup) hints.findViewById(R.id.uni_search_hint)).getChildAt(0).performClick();
        assertEquals("Maps", input.getText().toString());
        await(new AtomicReference<>(true));
        // Once the query is no longer empty and the looper has run, the mask is gone.
        assertEquals(View.GONE, mask.getVisibility());
    }

    @Test
    public void resumedHomeReportsTheOpenSwitchOnceADay() throws Exception {
        HomeScreenTest.startHome();
        // Before search is switched on, starting home stores nothing under
        // branch_open_state_daily.
        assertEquals("", com.miui.home.launcher.common.PreferenceUtils.getString(mApp, "branch_open_state_daily", ""));
        runConfigJob(0);
        switchOn();
        HomeScreenTest.startHome();
        // After the switch, starting home again stores today's date in yyyy-MM-dd form.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                com.miui.home.launcher.common.PreferenceUtils.getString(mApp, "branch_open_state_daily", ""));
    }

    /** With the search on, the home key closes a deep-view dialog opened over the drawer's search results. */
    @Test
    public void homeKeyClosesTheDeepViewOverTheDrawerSearch() throws Exception {
        runConfigJob(0);
        switchOn();
        Launcher launcher = HomeScreenTest.startHome();
        launcher.showAppView();
        // An empty DialogFragment is added under the tag BranchDeepViewFragment and committed at
        // once, so it exists before the broadcast arrives.
        launcher.getSupportFragmentManager().beginTransaction().add(new androidx.fragment.app.DialogFragment(), "BranchDeepViewFragment").commitNow();
        // A close-system-dialogs broadcast with reason homekey, which is what the home key sends.
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, launcher.getSupportFragmentManager().findFragmentByTag("BranchDeepViewFragment"));
    }

    /** With the new-feature flag stored, the restarted launcher's drawer handle shows its hint message. */
    @Test
    @Config(application = StoredNewFeatureApp.class)
    public void storedNewFeatureFlagShowsTheDrawerHandleHintAfterRestart() {
        // Frames wait for the clock, so the handle's bounce (about 6 s) is still running when looked at.
        ShadowChoreographer.setPaused(true);
        Launcher launcher = HomeScreenTest.startHome();
        assertEquals(View.VISIBLE, launcher.getAllAppsIndicator().getHandleMessage().getVisibility());
    }

    /** A launcher made again bounces its own drawer handle, not the one it replaced. */
    @Test
    @Config(application = StoredNewFeatureApp.class)
    public void recreatedLauncherBouncesItsOwnDrawerHandle() {
        ShadowChoreographer.setPaused(true);
        HomeScreenTest.startHome();
        // Starting home twice creates a second launcher, and only the second launcher's handle is
        // checked.
        Launcher launcher = HomeScreenTest.startHome();
        // Frames wait for the clock, so it moves in steps for the bounce to run along it.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A negative translationY means the handle has moved up, so its bounce is running.
        assertTrue(launcher.getAllAppsIndicator().getHandleContainer().getTranslationY() < 0);
    }
}
