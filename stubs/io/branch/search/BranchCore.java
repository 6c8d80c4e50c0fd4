// Stands in for the Branch search SDK's core (BranchCore, missing core of the vendor SDK): it owns the
// configuration, the database, the consent state and the request manager behind BranchSearch.
package io.branch.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.branch.search.internal.interfaces.LocalInterface;
import io.branch.search.ui.KBranchZeroStateEvents;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public class BranchCore extends BranchSearch {
    private static volatile BranchCore sInstance;

    private final Context mContext;
    private final BranchConfiguration mConfig;
    private final BranchDatabase mDatabase;
    private final BranchSearchManager mManager;
    private final SearchController mSearchController = new SearchController(this);
    private final BundleUpdater mBundleUpdater = new BundleUpdater(this);
    private final LocalInterface mLocalInterface;
    private final StatusQueue<Status> mStatusQueue;
    private KBranchRemoteConfiguration mRemoteConfiguration = new KBranchRemoteConfiguration();
    private volatile boolean mRemoteConfigurationLoaded;

    public final Session session;
    public final ErrorReporter errorReporter;
    public final ClickTracker clickTracker;
    public final LocalEntityDaoImpl localEntityDao;
    public final LocalEntityDaoImpl encounterStore;
    public final NetworkDbExecutorImpl store;
    public final FeatureFlagStore featureFlags = new FeatureFlagStore();

    private BranchCore(Context context, BranchConfiguration configuration) {
        mContext = context.getApplicationContext();
        mConfig = configuration;
        session = new Session(mContext);
        errorReporter = new ErrorReporter(this);
        clickTracker = new ClickTracker(this);
        SearchDatabase searchDatabase = new SearchDatabase(mContext);
        mDatabase = (BranchDatabase) searchDatabase.getDatabase();
        localEntityDao = searchDatabase.getLinkTable();
        encounterStore = localEntityDao;
        store = new NetworkDbExecutorImpl(mDatabase);
        mManager = new BranchSearchManager(this);
        mLocalInterface = new LocalInterface(this, mDatabase);
        mStatusQueue = new StatusQueue<>((CoroutineScope) Scopes.workScope());
        new StatusTracker(mStatusQueue, Status.of(configuration.getTrackingStatus()),
                new TrackingStatusHistory(mDatabase.trackingStatusDao()));
    }

    public static synchronized BranchCore initialize(Context context, BranchConfiguration configuration) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new BranchCore(context, configuration);
            SearchBootstrap.init(sInstance.mContext, sInstance);
        }
        return sInstance;
    }

    public static BranchCore getCore() {
        return sInstance;
    }

    public static BranchCore getInstance() {
        return sInstance;
    }

    public static BranchCore get() {
        return sInstance;
    }

    public static void optInToTracking() {
        setTracking(BranchConfiguration.BranchTrackingStatus.OPTED_IN);
    }

    public static void optOutOfTracking() {
        setTracking(BranchConfiguration.BranchTrackingStatus.OPTED_OUT);
    }

    private static void setTracking(BranchConfiguration.BranchTrackingStatus status) {
        BranchCore core = sInstance;
        if (core == null) {
            Logger.logError("BranchCore.setTracking", "called before init");
            return;
        }
        core.mConfig.setTrackingStatus(status);
        core.mStatusQueue.setState(Status.of(status));
    }

    private UserData userData() {
        return new UserData(mConfig.getTrackingStatus());
    }

    public boolean isTrackingEnabled() {
        return TrackingFeatureFlags.getTrackingFlag().isEnabled(userData())
                && mRemoteConfiguration.features.getAnalytics().isEnabled(userData());
    }

    public Context getContext() {
        return mContext;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public BranchConfiguration getConfig() {
        return mConfig;
    }

    public BranchConfiguration getConfiguration() {
        return mConfig;
    }

    public BranchConfiguration getBranchConfiguration() {
        return mConfig;
    }

    public BranchConfiguration getDatabaseConfig() {
        return mConfig;
    }

    public BranchDatabase getDatabase() {
        return mDatabase;
    }

    public LocalInterface getLocalInterface() {
        return mLocalInterface;
    }

    public KBranchRemoteConfiguration getRemoteConfiguration() {
        return mRemoteConfiguration;
    }

    public KBranchRemoteConfiguration getUsageOwner() {
        return mRemoteConfiguration;
    }

    boolean isRemoteConfigurationLoaded() {
        return mRemoteConfigurationLoaded;
    }

    void setRemoteConfiguration(KBranchRemoteConfiguration configuration) {
        mRemoteConfiguration = configuration;
        mRemoteConfigurationLoaded = true;
    }

    public void trackEvent(String name, JSONObject data, boolean force) {
        if (force || isTrackingEnabled()) {
            mManager.trackEvent(name, data);
        }
    }

    private void applyFlagChange(String query) {
        FlagChange change = FeatureFlagStore.FLAG_MAP.get(query);
        if (change != null) {
            change.applyTo(featureFlags.listeners);
        }
    }

    public void logError(String where, String message) {
        Logger.logError(where, message);
    }

    public void logError(String where, Exception e, Map<String, String> extras) {
        errorReporter.report(where + " " + extras, e);
    }

    public void onLinkOpened(BranchBaseLinkResult link, String handlerKey, JSONObject data) {
        localEntityDao.recordSearchClick(new ClickEvent(link.getSessionId(), link.getRequestId(),
                System.currentTimeMillis(), link.entity_id));
        trackOpen(link.getClickJson(), handlerKey);
    }

    public void recordActionOpen(BranchLocalAppResult result, String actionType, JSONObject data) {
        trackOpen(result.getClickJson(), actionType);
    }

    public void recordOpen(BranchLocalAppResult result, String how) {
        trackOpen(result.getClickJson(), how);
    }

    private void trackOpen(JSONObject json, String how) {
        try {
            trackEvent("open", json.put("how", how), false);
        } catch (JSONException e) {
            errorReporter.report("BranchCore.trackOpen", e);
        }
    }

    @Override
    public boolean autoSuggest(@NonNull BranchAutoSuggestRequest request, @NonNull IBranchAutoSuggestEvents events) {
        if (TextUtils.isEmpty(request.getQuery())) {
            events.onBranchAutoSuggestError(new BranchSearchError(BranchSearchError.ERR_CODE.EMPTY_QUERY));
            return false;
        }
        applyFlagChange(request.getQuery());
        if (!mRemoteConfiguration.features.getAutoSuggest().isEnabled(userData())) {
            events.onBranchAutoSuggestError(new BranchSearchError(BranchSearchError.ERR_CODE.FEATURE_DISABLED));
            return false;
        }
        mManager.autoSuggest(request, events);
        return true;
    }

    @Override
    public boolean query(@NonNull BranchSearchRequest request, @NonNull IBranchSearchEvents events) {
        if (TextUtils.isEmpty(request.getQuery())) {
            events.onBranchSearchError(new BranchSearchError(BranchSearchError.ERR_CODE.EMPTY_QUERY));
            return false;
        }
        applyFlagChange(request.getQuery());
        if (!mRemoteConfiguration.features.getRemoteSearch().isEnabled(userData())) {
            events.onBranchSearchError(new BranchSearchError(BranchSearchError.ERR_CODE.FEATURE_DISABLED));
            return false;
        }
        mManager.query(request, events);
        return true;
    }

    @Override
    public void localQueryHint(@NonNull BranchQueryHintRequest request, @NonNull IBranchLocalQueryHintEvents events) {
        if (!mRemoteConfiguration.features.getQueryHint().isEnabled(userData())) {
            events.onBranchQueryHintError(new BranchSearchError(BranchSearchError.ERR_CODE.FEATURE_DISABLED));
            return;
        }
        mManager.localQueryHint(events);
    }

    @Override
    public void zeroState(@NonNull BranchZeroStateRequest request, @NonNull final KBranchZeroStateEvents events) {
        mSearchController.zeroState(request, events);
    }

    @Override
    public void compositeSearch(@NonNull BranchCompositeSearchRequest request, @NonNull IBranchExclusiveCompositeSearchPlusAppStoreEvents events) {
        if (TextUtils.isEmpty(request.getQuery())) {
            events.onBranchRemoteSearchComplete(null, new BranchSearchError(BranchSearchError.ERR_CODE.EMPTY_QUERY));
            return;
        }
        applyFlagChange(request.getQuery());
        mSearchController.compositeSearch(request, events, !featureFlags.isEnabled(FeatureFlag.FORCE_LARS_FALLBACK)
                && mRemoteConfiguration.features.getRemoteSearch().isEnabled(userData()));
    }

    public BranchSearchManager getManager() {
        return mManager;
    }

    public BundleUpdater getBundleUpdater() {
        return mBundleUpdater;
    }
}
