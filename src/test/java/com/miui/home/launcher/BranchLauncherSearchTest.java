package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.TextView;

import com.mi.globallauncher.branchInterface.BranchSearchCallback;
import com.mi.globallauncher.config.CommercialCloudConfigJobService;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.view.ReversibleTagGroup;
import com.mi.globallauncher.R;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;
import io.branch.search.BranchSearchServer;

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

/** The launcher's Branch side from the Application's start in India on the global build, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BranchLauncherSearchTest.BranchApp.class)
public class BranchLauncherSearchTest {
    private static final String CATALOGUE = "[{app_name:'Maps',app_store_id:'com.example.maps',links:["
            + "{entity_id:'e1',name:'Coffee near me',description:'Cafes',linking:[{type:'launch'}]}]}]";
    private static Locale sLocale;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private BranchSearchServer mServer;

    public static class BranchApp extends TestApplication {
        @Override
        public void onCreate() {
            Build.IS_MMETMA_LAUNCHER = true;
            sLocale = Locale.getDefault();
            Locale.setDefault(new Locale("en", "IN"));
            Settings.Secure.putInt(getContentResolver(), "device_provisioned", 1);
            super.onCreate();
            // Android creates the manifest's providers as the process starts; Robolectric waits for first use.
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        }
    }

    public static class SuggestSubscriber {
        final AtomicReference<Object> mOut = new AtomicReference<>();

        @Subscribe
        public void onSuggest(BranchAutoSuggestResult result) {
            mOut.set(result);
        }
    }

    @After
    public void tearDown() {
        Build.IS_MMETMA_LAUNCHER = Boolean.getBoolean("launcher.mmetma");
        Locale.setDefault(sLocale);
        BranchInterface.branchSearchIns().setAllUserBranchEnabled(false);
        System.clearProperty("launcher.branch.url");
        System.clearProperty("launcher.branch.key");
        if (mServer != null) {
            mServer.stop();
        }
    }

    /** The vendor cloud config service runs the job the start scheduled, with the config it fetched. */
    private void runConfigJob(int showType) throws Exception {
        JobInfo job = null;
        for (JobInfo pending : mApp.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (pending.getService().getClassName().equals(CommercialCloudConfigJobService.class.getName())) {
                job = pending;
            }
        }
        PersistableBundle extras = new PersistableBundle(job.getExtras());
        extras.putBoolean(CommercialCloudConfigJobService.KEY_BRANCH, true);
        extras.putInt(CommercialCloudConfigJobService.KEY_BRANCH_SHOW_TYPE, showType);
        Constructor<?> constructor = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (java.util.Arrays.asList(c.getParameterTypes()).contains(PersistableBundle.class)) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == PersistableBundle.class ? extras : types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        constructor.setAccessible(true);
        Robolectric.setupService(CommercialCloudConfigJobService.class).onStartJob((JobParameters) constructor.newInstance(args));
    }

    private void switchOn() throws Exception {
        HomeScreenTest.install("com.example.maps", "Maps");
        mServer = new BranchSearchServer(new JSONArray(CATALOGUE), new JSONObject());
        System.setProperty("launcher.branch.url", mServer.start());
        System.setProperty("launcher.branch.key", "key_launcher");
        BranchInterface.branchSearchIns().setBranchInitSwitchOn(true, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BranchSearchCallback callback(final AtomicReference<Object> out) {
        return new BranchSearchCallback() {
            public void onAutoSuggestResult(BranchAutoSuggestResult result) { }
            public void onBranchSearchResult(BranchSearchResult result) { out.set(result); }
            public void onBranchLocalSearchResult(BranchLocalSearchResult result) { out.set(result); }
        };
    }

    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    @Test
    public void cloudConfigAndSwitchOpenBranchAndTypedQueryShowsResultsAndSuggestionTags() throws Exception {
        assertFalse(BranchInterface.branchSearchIns().isBranchOpen());
        runConfigJob(0);
        assertTrue(BranchInterface.getCommercialPref().isCloudConfigReceived());
        switchOn();
        assertTrue(BranchInterface.branchSearchIns().isBranchOpen());

        AtomicReference<Object> out = new AtomicReference<>();
        SuggestSubscriber suggestions = new SuggestSubscriber();
        AsyncTaskExecutorHelper.getEventBus().register(suggestions);
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("coffee", callback(out));
        BranchSearchResult result = (BranchSearchResult) await(out);
        View card = BranchInterface.getBranchSearchResultUtils().getBranchSearchItemView(LayoutInflater.from(mApp), new FrameLayout(mApp));
        BranchInterface.getBranchSearchResultUtils().setupBranchItemView(card, true, result.getResults().get(0).getLinks().get(0), 1, null, false);
        assertEquals("Coffee near me", ((TextView) card.findViewById(R.id.text)).getText().toString());
        assertEquals(card.getPaddingBottom(), 13 * card.getPaddingTop() / 5, 1);
        card.performClick();
        assertEquals("com.example.maps", shadowOf(mApp).getNextStartedActivity().getComponent().getPackageName());

        View row = BranchInterface.getBranchSearchResultUtils().getAutoSuggestView(LayoutInflater.from(mApp), new FrameLayout(mApp));
        ReversibleTagGroup tags = row.findViewById(R.id.suggest_group);
        AtomicReference<String> tapped = new AtomicReference<>();
        await(suggestions.mOut);
        AsyncTaskExecutorHelper.getEventBus().unregister(suggestions);
        BranchInterface.getBranchSearchResultUtils().setupAutoSuggestView(row, true, "Suggested", tapped::set);
        tags.getChildAt(0).performClick();
        assertEquals("coffee near me", tapped.get());
    }

    @Test
    public void debounceSendsOnlyTheLastQueryAndCompositeTypeGivesLocalApps() throws Exception {
        runConfigJob(0);
        switchOn();
        AtomicReference<Object> out = new AtomicReference<>();
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("co", callback(out));
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("coffee", callback(out));
        await(out);
        assertEquals(1, mServer.getReceived("search").size());
        assertEquals("coffee", mServer.getReceived("search").get(0).getString("q"));

        runConfigJob(1);
        out.set(null);
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("maps", callback(out));
        assertTrue(await(out) instanceof BranchLocalSearchResult);
    }

    @Test
    public void switchOffSendsNothing() throws Exception {
        runConfigJob(0);
        switchOn();
        BranchInterface.branchSearchIns().setBranchInitSwitchOn(false, true);
        AtomicReference<Object> out = new AtomicReference<>();
        BranchInterface.getBranchSearchAlgorithm().doUniSearch("coffee", callback(out));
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
        launcher.showAppView();
        ((android.widget.EditText) launcher.findViewById(com.miui.home.R.id.search_input)).setText("maps");
        androidx.recyclerview.widget.RecyclerView.Adapter<?> rows = ((androidx.recyclerview.widget.RecyclerView) launcher.findViewById(com.miui.home.R.id.apps_list_view)).getAdapter();
        for (int i = 0; i < 300 && rows.getItemViewType(Math.max(0, rows.getItemCount() - 1)) != 4096; i++) {
            Thread.sleep(10);
            shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, rows.getItemViewType(0));
        assertEquals(4096, rows.getItemViewType(rows.getItemCount() - 1));
    }
}
