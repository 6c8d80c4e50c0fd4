/*
 * Robolectric tests of the Branch search SDK through the BranchSearch calls the launcher makes.
 * start installs Maps, starts a local BranchSearchServer over CATALOGUE with the given remote
 * config, and initializes the SDK against it. Answers arrive on SDK threads and are caught in
 * AtomicReferences, which await polls while idling the main looper; awaitReceived instead polls
 * the server's record of requests for one path. The tests cover auto-suggest, remote query and
 * click reporting, the index of installed apps and its resync job, tracking opt-out, network
 * capping, feature rules, the app-store part of composite search, zero state and the parcelling of
 * app results.
 */
package io.branch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;

import io.branch.search.internal.services.ScheduledQueryService;
import io.branch.search.ui.KBranchZeroStateEvents;
import io.branch.search.ui.KBranchZeroStateResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's jobs entered through BranchSearch as the launcher calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BranchSearchTest {
    /**
     * Maps has two links and Radio has one, and one link in each app starts with Coffee. start
     * installs only Maps, so Radio's links cannot open and Radio counts as a store app that is not
     * installed.
     */
    private static final String CATALOGUE = "[{app_name:'Maps',app_store_id:'com.example.maps',links:["
            + "{entity_id:'e1',name:'Coffee near me',description:'Cafes',linking:[{type:'launch'}]},"
            + "{entity_id:'e2',name:'Museums',description:'Art',linking:[{type:'launch'}]}]},"
            + "{app_name:'Radio',app_store_id:'com.example.radio',links:[{entity_id:'e3',name:'Coffee jazz',linking:[{type:'launch'}]}]}]";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private BranchSearchServer mServer;

    /**
     * Every call replaces mServer and initializes the SDK again, and tearDown stops only the
     * latest server.
     */
    private BranchSearch start(String key, JSONObject config) throws Exception {
        install("com.example.maps", "Maps");
        mServer = new BranchSearchServer(new JSONArray(CATALOGUE), config);
        BranchSearch branch = BranchSearch.init(mApp, new BranchConfiguration().setUrl(mServer.start()).setBranchKey(key));
        // When the config sets usage_history_days, this waits until the SDK has fetched the remote
        // config and reports 7, the value those tests use. Features ruled by that config are then
        // in force; with an empty config it returns at once.
        while (config.has("usage_history_days") && BranchCore.getCore().getRemoteConfiguration().getUsageHistoryDays() != 7) {
            Thread.sleep(10);
        }
        return branch;
    }

    /**
     * Registers the package with a launcher activity, so it is both installed and launchable, and
     * gives LauncherApps its ApplicationInfo for the process's own user.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(mApp.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(main, filter);
        shadowOf(mApp.getSystemService(LauncherApps.class)).addApplicationInfo(Process.myUserHandle(), pkg, info.applicationInfo);
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 1000 polls of 10 ms, about 10 s in all, idling the main looper each time because
        // callbacks may be posted there; returns null if nothing arrived.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    private List<JSONObject> awaitReceived(String path) throws InterruptedException {
        // Waits on real time only, without idling the looper, for the server to record a request
        // on that path.
        for (int i = 0; i < 1000 && mServer.getReceived(path).isEmpty(); i++) {
            Thread.sleep(10);
        }
        return mServer.getReceived(path);
    }

    private static IBranchSearchEvents searchEvents(final AtomicReference<Object> out) {
        return new IBranchSearchEvents() {
            // Results and errors go to the same reference, so callers tell them apart by type, as
            // the network-cap test does.
            public void onBranchSearchResult(BranchSearchResult result) { out.set(result); }
            public void onBranchSearchError(BranchSearchError error) { out.set(error); }
        };
    }

    private BranchLocalSearchResult localSearch(BranchSearch branch, String query) throws InterruptedException {
        final AtomicReference<BranchLocalSearchResult> local = new AtomicReference<>();
        // Only the local part is waited for; the remote answer is ignored.
        branch.compositeSearch(BranchCompositeSearchRequest.create(query), new IBranchExclusiveCompositeSearchPlusAppStoreEvents() {
            public void onBranchLocalSearchComplete(BranchLocalSearchResult result) { local.set(result); }
            public void onBranchRemoteSearchComplete(BranchSearchResult result, BranchSearchError error) { }
        });
        return await(local);
    }

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    @Test
    public void autoSuggestAnswersFromTheServer() throws Exception {
        final AtomicReference<BranchAutoSuggestResult> out = new AtomicReference<>();
        start("key_test", new JSONObject()).autoSuggest(BranchAutoSuggestRequest.create("co"), new IBranchAutoSuggestEvents() {
            public void onBranchAutoSuggestResult(BranchAutoSuggestResult result) { out.set(result); }
            public void onBranchAutoSuggestError(BranchSearchError error) { }
        });
        // Both link names that start with co are suggested in lowercase, in catalogue order.
        assertEquals("[coffee near me, coffee jazz]", await(out).getSuggestions().toString());
    }

    @Test
    public void queryKeepsOnlyLinksThatOpenAndOpeningReportsTheClick() throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        start("key_test", new JSONObject()).query(BranchSearchRequest.create("coffee"), searchEvents(out));
        BranchSearchResult result = (BranchSearchResult) await(out);
        // Coffee jazz also matches but belongs to Radio, which is not installed, so only the Maps
        // result is kept.
        assertEquals(1, result.getResults().size());
        BranchLinkResult link = result.getResults().get(0).getLinks().get(0);
        assertEquals("Coffee near me", link.getName());

        // open gives null here, and the Maps activity is started.
        assertNull(link.open(mApp));
        assertEquals("com.example.maps", shadowOf(mApp).getNextStartedActivity().getComponent().getPackageName());
        // The click is reported to the server with the link's entity id.
        assertEquals("e1", awaitReceived("click").get(0).getString("entity_id"));
        // the click is kept in the search database and read back from its file by another opening
        assertEquals("e1", new SearchDatabase(mApp).getHistoryTable().getSearchClicks().get(0).entityId);
    }

    @Test
    public void compositeSearchFindsInstalledAppsAndOpensBecomeZeroStateAndHints() throws Exception {
        BranchSearch branch = start("key_test", new JSONObject());
        // Lets the first index of installed apps settle before the local search.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        List<BranchLocalAppResult> local = localSearch(branch, "map").getResults();
        assertEquals("Maps", local.get(0).getName());
        // Opening Maps is what later puts it in zero state and in the local query hint.
        assertNull(local.get(0).open(mApp));

        final AtomicReference<KBranchZeroStateResult> zero = new AtomicReference<>();
        branch.zeroState(BranchZeroStateRequest.create(), new KBranchZeroStateEvents() {
            public void onBranchZeroStateResult(KBranchZeroStateResult result) { zero.set(result); }
            public void onBranchZeroStateError(BranchError error) { }
        });
        assertEquals("com.example.maps", await(zero).getItems().get(0).getPackageName());

        final AtomicReference<BranchQueryHintResult> hint = new AtomicReference<>();
        branch.localQueryHint(BranchQueryHintRequest.create(), new IBranchLocalQueryHintEvents() {
            public void onBranchQueryHintResult(BranchQueryHintResult result) { hint.set(result); }
            public void onBranchQueryHintError(BranchSearchError error) { }
        });
        assertEquals("Maps", await(hint).getQueryHints().get(0));
    }

    @Test
    public void packageAddedThroughLauncherAppsIsIndexed() throws Exception {
        BranchSearch branch = start("key_test", new JSONObject());
        install("com.example.radio", "Radio");
        // The package-added callback alone gets Radio indexed, without running a resync job.
        shadowOf(mApp.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.radio");
        Thread.sleep(200);
        assertEquals("com.example.radio", localSearch(branch, "rad").getResults().get(0).getPackageName());
    }

    @Test
    public void optingOutStopsAnalyticsUntilOptedIn() throws Exception {
        BranchSearch branch = start("key_test", new JSONObject());
        BranchSearch.optOutOfTracking();
        Thread.sleep(200);
        BranchLocalAppResult maps = localSearch(branch, "maps").getResults().get(0);
        assertNull(maps.open(mApp));
        Thread.sleep(300);
        // While opted out, opening an app sends no analytics within 300 ms; after opting in, one
        // open gives exactly one analytics request.
        assertTrue(mServer.getReceived("analytics").isEmpty());

        BranchSearch.optInToTracking();
        assertNull(maps.open(mApp));
        assertEquals(1, awaitReceived("analytics").size());
    }

    @Test
    public void searchesPastTheNetworkCapAreRefused() throws Exception {
        // The SEARCH channel is capped at 300 bytes per day. The first museums query is sent and
        // the second is refused, and the server records only one search.
        BranchSearch branch = start("key_test", new JSONObject("{usage_history_days:7,network_capping_rules:[{days:1,byte_limit:300,channels:'SEARCH',connection_types:null}]}"));
        List<Object> answers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AtomicReference<Object> out = new AtomicReference<>();
            branch.query(BranchSearchRequest.create("museums"), searchEvents(out));
            answers.add(await(out));
        }
        assertTrue(answers.get(0) instanceof BranchSearchResult);
        assertTrue(answers.get(1) instanceof BranchSearchError);
        assertEquals(1, mServer.getReceived("search").size());
        String trace = awaitReceived("analytics").get(0).getString("body");
        // The refusal is still reported through analytics as a network_trace with status_code 429.
        assertTrue(trace, trace.contains("network_trace") && trace.contains("\"status_code\":429"));
    }

    @Test
    public void withoutABranchKeyAutoSuggestFails() throws Exception {
        final AtomicReference<BranchSearchError> out = new AtomicReference<>();
        start(null, new JSONObject()).autoSuggest(BranchAutoSuggestRequest.create("co"), new IBranchAutoSuggestEvents() {
            public void onBranchAutoSuggestResult(BranchAutoSuggestResult result) { }
            public void onBranchAutoSuggestError(BranchSearchError error) { out.set(error); }
        });
        // Without a key the request fails with REQUEST_FAILED, and no autosuggest request reaches
        // the server.
        assertEquals(BranchSearchError.ERR_CODE.REQUEST_FAILED, await(out).getErrorCode());
        assertTrue(mServer.getReceived("autosuggest").isEmpty());
    }

    @Test
    public void autoSuggestRuledByTrackingConsentFollowsOptOut() throws Exception {
        // auto_suggest is ruled by tracking status OPTED_IN.
        BranchSearch branch = start("key_test", new JSONObject("{usage_history_days:7,all_features:{auto_suggest:{rule:"
                + "{type:'io.branch.search.internal.control.FeatureRule.TrackingStatus',status:'OPTED_IN'}}}}"));
        BranchSearch.optOutOfTracking();
        final List<Object> answers = new ArrayList<>();
        IBranchAutoSuggestEvents events = new IBranchAutoSuggestEvents() {
            public void onBranchAutoSuggestResult(BranchAutoSuggestResult result) { answers.add(result); }
            public void onBranchAutoSuggestError(BranchSearchError error) { answers.add(error.getErrorCode()); }
        };
        branch.autoSuggest(BranchAutoSuggestRequest.create("mu"), events);
        BranchSearch.optInToTracking();
        branch.autoSuggest(BranchAutoSuggestRequest.create("mu"), events);
        for (int i = 0; i < 1000 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The call made while opted out gives FEATURE_DISABLED, and the call made after opting in
        // gives a result.
        assertEquals(BranchSearchError.ERR_CODE.FEATURE_DISABLED, answers.get(0));
        // Only Museums starts with mu.
        assertEquals("[museums]", ((BranchAutoSuggestResult) answers.get(1)).getSuggestions().toString());
    }

    @Test
    public void periodicJobResyncsTheIndex() throws Exception {
        BranchSearch branch = start("key_test", new JSONObject());
        JobInfo job = mApp.getSystemService(JobScheduler.class).getPendingJob(2266222);
        // The flex is a tenth of the interval; for example, a 15-minute interval gives a flex of
        // 90 s.
        assertEquals(job.getIntervalMillis() / 10, job.getFlexMillis());
        install("com.example.radio", "Radio");
        // Radio was installed with no package-added notice, so only this manually run resync job
        // can index it.
        assertTrue(Robolectric.setupService(ScheduledQueryService.class).onStartJob(null));
        Thread.sleep(200);
        assertEquals("Radio", localSearch(branch, "radio").getResults().get(0).getName());
    }

    @Test
    public void resyncsAfterAnUninstallCountItOnce() throws Exception {
        start("key_test", new JSONObject());
        LocalPackageDao dao = BranchCore.getCore().getDatabase().installedPackageDao();
        // Waits up to about 5 s for the first index to record Maps before Maps is removed.
        for (int i = 0; i < 500 && dao.getAllPackages().isEmpty(); i++) {
            Thread.sleep(10);
        }
        shadowOf(mApp.getPackageManager()).removeActivity(new ComponentName("com.example.maps", "com.example.maps.Main"));
        shadowOf(mApp.getPackageManager()).removePackage("com.example.maps");
        for (int i = 0; i < 2; i++) {
            assertTrue(Robolectric.setupService(ScheduledQueryService.class).onStartJob(null));
            Thread.sleep(200);
        }
        List<InstalledPackage> gone = dao.getUninstalledPackages();
        assertEquals(1, gone.size());
        // After two resyncs, Maps is listed once as uninstalled with a count of 1, not 2.
        assertEquals(1, gone.get(0).uninstallCount);
    }

    @Test
    public void startKeepsAnAlreadyPendingResyncJob() throws Exception {
        JobScheduler scheduler = mApp.getSystemService(JobScheduler.class);
        // An hourly job with the same id is already pending, and start must keep its interval
        // rather than schedule its own.
        scheduler.schedule(new JobInfo.Builder(2266222, new android.content.ComponentName(mApp, ScheduledQueryService.class)).setPeriodic(3600000L).build());
        start("key_test", new JSONObject());
        assertEquals(3600000L, scheduler.getPendingJob(2266222).getIntervalMillis());
    }

    @Test
    public void appStorePartListsOnlyStoreAppsNotInstalled() throws Exception {
        BranchSearch branch = start("key_test", new JSONObject());
        // App-store search is switched on through the core's config after start.
        BranchCore.getCore().getConfig().setAppStoreSearchEnabled(true);
        final AtomicReference<BranchAppStoreSearchResult> out = new AtomicReference<>();
        branch.compositeSearch(BranchCompositeSearchRequest.create("a"), new IBranchExclusiveCompositeSearchPlusAppStoreEvents() {
            public void onBranchLocalSearchComplete(BranchLocalSearchResult result) { }
            public void onBranchRemoteSearchComplete(BranchSearchResult result, BranchSearchError error) { }
            public void onAppStoreSearchComplete(BranchAppStoreSearchResult result, BranchSearchError error) { out.set(result); }
        });
        List<BranchAppStoreLinkSearchResult> apps = await(out).getResults();
        // a matches both app names, but Maps is installed, so only Radio is listed, from a single
        // appstore request.
        assertEquals(1, apps.size());
        assertEquals("com.example.radio", apps.get(0).getPackageName());
        assertEquals(1, awaitReceived("appstore").size());
    }

    @Test
    public void zeroStateWithoutOpenedAppsIsAnError() throws Exception {
        final AtomicReference<BranchError> out = new AtomicReference<>();
        start("key_test", new JSONObject()).zeroState(BranchZeroStateRequest.create(), new KBranchZeroStateEvents() {
            public void onBranchZeroStateResult(KBranchZeroStateResult result) { }
            public void onBranchZeroStateError(BranchError error) { out.set(error); }
        });
        // With no app opened yet, zero state answers with an error.
        assertNotNull(await(out));
    }

    @Test
    public void zeroStateShowsAsManyAppsAsTheServersSkeletonAllows() throws Exception {
        // The skeleton has a single apps container with maxApps 1.
        BranchSearch branch = start("key_test", new JSONObject("{usage_history_days:7,zero_state_skeleton:{type:'io.branch.search.internal.ui.Default',"
                + "containers:[{type:'AppsContainer',header:null,entities:{},maxApps:1}],adLogic:{type:'Static',resolver:{name:{type:'LinkTitle'},description:null}}}}"));
        install("com.example.radio", "Radio");
        shadowOf(mApp.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.radio");
        Thread.sleep(200);
        // Both apps are opened, so two are eligible, and the skeleton caps the list at one.
        assertNull(localSearch(branch, "maps").getResults().get(0).open(mApp));
        assertNull(localSearch(branch, "radio").getResults().get(0).open(mApp));
        final AtomicReference<KBranchZeroStateResult> zero = new AtomicReference<>();
        branch.zeroState(BranchZeroStateRequest.create(), new KBranchZeroStateEvents() {
            public void onBranchZeroStateResult(KBranchZeroStateResult result) { zero.set(result); }
            public void onBranchZeroStateError(BranchError error) { }
        });
        assertEquals(1, await(zero).getItems().size());
    }

    /** An app result keeps its tracking URL and intent handlers through a parcel and in a labelled copy. */
    @Test
    public void localAppResultKeepsTrackingAndHandlersThroughAParcelAndACopy() {
        BranchLocalAppResult result = new BranchLocalAppResult("r1", "0", null, "com.example.maps", Process.myUserHandle(),
                "Maps", "Maps", null, "[{type:'launch'}]", "track/maps", null, ResultType.LOCAL_APP, null, "Maps", null);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts where writing began.
        parcel.setDataPosition(0);
        BranchLocalAppResult restored = BranchLocalAppResult.CREATOR.createFromParcel(parcel);
        assertEquals("track/maps", restored.trackingUrl);
        assertTrue(restored.intentHandlers.get(0) instanceof LaunchPackageHandler);
        // Wrapping the restored result with the label Work keeps its tracking URL.
        assertEquals("track/maps", new LabeledLocalAppResult(restored, "Work").trackingUrl);
    }
}
