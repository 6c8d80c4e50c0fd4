package io.branch.search;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Abstract so the persistence layer can generate the queries; the observe methods pair an
 * unbounded query with a bounded one and merge both into one observable.
 */
public abstract class UnifiedDao {

    // app clicks

    /**
     * Returns an observable for app clicks, merging all records with a window of 10.
     * Updates when new clicks arrive.
     * @param queryProvider the query provider
     * @return observable
     */
    public LiveData<List<AppClick>> observeAppClicks(LiveQueryProvider queryProvider) {
        // Both sources are registered under the same "app_clicks" key, so one change to that key
        // refreshes the full list and the latest-10 window together.
        return LiveDataMerger.merge(
                queryProvider.query("app_clicks", new Function0<List<AppClick>>() {
                    @Override
                    public List<AppClick> invoke() {
                        return getAppClicks();
                    }
                }),
                queryProvider.query("app_clicks", new Function0<List<AppClick>>() {
                    @Override
                    public List<AppClick> invoke() {
                        // The window of 10 here is fixed and independent of the database config's
                        // max records.
                        return getAppClicks(10);
                    }
                })
        );
    }

    /**
     * Returns all app clicks.
     * @return app clicks.
     */
    public abstract List<AppClick> getAppClicks();

    /**
     * Returns at most the given number of app clicks.
     * @param limit maximum records.
     * @return app clicks.
     */
    public abstract List<AppClick> getAppClicks(int limit);

    /**
     * Inserts a new app click, then trims local database if needed.
     * @param click the click to insert
     */
    public void recordAppClick(AppClick click) {
        // Without a core instance there is no max-records value to trim to, so the click is
        // dropped rather than stored untrimmed.
        BranchCore impl = BranchCore.getInstance();
        if (impl == null) {
            return;
        }

        // Insert must precede the trim so the new click counts toward the limit and an older row
        // is evicted instead.
        insertAppClick(click);
        trimAppClicks(impl.getDatabaseConfig().getMaxRecords());
    }

    /**
     * Internal method that inserts a new app click.
     * @param appClick the click to insert.
     */
    public abstract void insertAppClick(AppClick appClick);

    /**
     * Internal method that keeps only a few app clicks in local storage.
     * @param limit max records.
     */
    public abstract void trimAppClicks(int limit);

    // search clicks

    /**
     * Returns an observable for search clicks, merging two query windows.
     * Updates when new search clicks arrive.
     * @param queryProvider the query provider
     * @return observable for the given window of clicks.
     */
    public LiveData<List<ClickEvent>> observeSearchClicks(LiveQueryProvider queryProvider) {
        // The unbounded side comes from SearchClicksQuery; only the second source is limited to 10
        // rows.
        return LiveDataMerger.merge(
            queryProvider.query(
                "search_clicks",
                new SearchClicksQuery(this)
            ),
            queryProvider.query(
                    "search_clicks",
                    new Function0<List<ClickEvent>>() {
                        @Override
                        public List<ClickEvent> invoke() {
                            return getSearchClicks(10);
                        }
                    }
            )
        );
    }

    /**
     * Returns all search clicks.
     * @return search clicks.
     */
    public abstract List<ClickEvent> getSearchClicks();

    /**
     * Returns at most the given number of search clicks.
     * @param limit maximum records.
     * @return search clicks.
     */
    public abstract List<ClickEvent> getSearchClicks(int limit);

    /**
     * Inserts a new search click, then trims local database if needed.
     * @param click the click to insert.
     */
    public void recordSearchClick(ClickEvent click) {
        // Returns without inserting when the core is missing, for the same reason as
        // recordAppClick.
        BranchCore impl = BranchCore.getInstance();
        if (impl == null) {
            return;
        }

        // Trimming after insertion keeps the table at most at the configured max records once this
        // call returns.
        insertSearchClick(click);
        trimSearchClicks(impl.getDatabaseConfig().getMaxRecords());
    }

    /**
     * Internal method that inserts a new click.
     * @param click the click.
     */
    public abstract void insertSearchClick(ClickEvent click);

    /**
     * Internal method that keeps only a few search clicks in local storage.
     * @param limit max records.
     */
    public abstract void trimSearchClicks(int limit);

    // Unified impressions

    /**
     * Returns an observable for impressions, merging two query windows.
     * Updates when new impressions arrive.
     * @param queryProvider the query provider
     * @return impressions.
     */
    public LiveData<List<EncounterRecord>> observeImpressions(LiveQueryProvider queryProvider) {
        // Unlike the other observers, the bounded side here is UnifiedImpressionsQuery and nothing
        // in this class trims impressions.
        return LiveDataMerger.merge(
            queryProvider.query(
                    "unified_impressions",
                    new Function0<List<EncounterRecord>>() {
                        @Override
                        public List<EncounterRecord> invoke() {
                            return getImpressions();
                        }
                    }
            ),
            queryProvider.query(
                    "unified_impressions",
                    new UnifiedImpressionsQuery(this)
            )
        );
    }

    /**
     * Returns all impressions.
     * @return impressions.
     */
    public abstract List<EncounterRecord> getImpressions();

    /**
     * Returns at most the given number of impressions.
     * @param limit maximum records.
     * @return impressions.
     */
    public abstract List<EncounterRecord> getImpressions(int limit);

    /**
     * Records a new list of impressions.
     * @param records impressions.
     */
    public abstract void insertImpressions(List<EncounterRecord> records);

    // virtual requests

    /**
     * Returns an observable for virtual requests, merging all records with a window of 10.
     * Updates when new virtual requests arrive.
     * @param queryProvider the query provider
     * @return observable
     */
    public LiveData<List<VirtualRequestEntity>> observeVirtualRequests(LiveQueryProvider queryProvider) {
        return LiveDataMerger.merge(
                queryProvider.query(
                        "unified_virtual_requests",
                        new Function0<List<VirtualRequestEntity>>() {
                            @Override
                            public List<VirtualRequestEntity> invoke() {
                                return getVirtualRequests();
                            }
                        }
                ),
                queryProvider.query(
                    "unified_virtual_requests",
                    new Function0<List<VirtualRequestEntity>>() {
                        @Override
                        public List<VirtualRequestEntity> invoke() {
                            return getVirtualRequests(10);
                        }
                    }
                )
        );
    }

    /**
     * Returns all virtual requests.
     * @return virtual requests.
     */
    public abstract List<VirtualRequestEntity> getVirtualRequests();

    /**
     * Returns at most the given number of virtual requests.
     * @param limit maximum records.
     * @return virtual requests.
     */
    public abstract List<VirtualRequestEntity> getVirtualRequests(int limit);

    /**
     * Records a new virtual request with its entities. Also trims VR storage.
     * @param request the VR.
     * @param responses VR impressions.
     */
    public void recordVirtualRequest(VirtualRequestEntity request, List<UnifiedEntity> responses) {
        // Nothing is written when the core is absent, neither the request nor its entities.
        BranchCore impl = BranchCore.getInstance();
        if (impl == null) {
            return;
        }

        // The request is written before its entities, and the trim runs last so it sees both.
        insertVirtualRequest(request);
        insertEntities(responses);
        // Only virtual requests are trimmed here; inserted entities are not limited by this call.
        trimVirtualRequests(impl.getDatabaseConfig().getMaxRecords());
    }

    public abstract void insertVirtualRequest(VirtualRequestEntity request);

    /**
     * Internal method that keeps only a few virtual requests in local storage.
     * @param limit max records.
     */
    public abstract void trimVirtualRequests(int limit);

    //unified entities

    /**
     * Returns an observable for unified entities, merging a query with a window of 50.
     * Updates when new entities arrive.
     * @param queryProvider the query provider
     * @return LiveData for the unified entities
     */
    public LiveData<List<UnifiedEntity>> observeUnifiedEntities(LiveQueryProvider queryProvider) {
        // This window is 50 rows, wider than the 10 used by the other observers.
        return LiveDataMerger.merge(
            queryProvider.query("unified_entities", new UnifiedEntitiesQuery(this)),
            queryProvider.query(
                "unified_entities",
                new Function0<List<UnifiedEntity>>() {
                    @Override
                    public List<UnifiedEntity> invoke() {
                        return getUnifiedEntities(50);
                    }
                }
            )
        );
    }

    /**
     * Returns all entities.
     * @return unified entities.
     */
    public abstract List<UnifiedEntity> getUnifiedEntities();

    /**
     * Returns at most the given number of unified entities.
     * @param limit maximum records.
     * @return unified entities.
     */
    public abstract List<UnifiedEntity> getUnifiedEntities(int limit);

    /**
     * Records a new list of unified entities.
     * @param entities unified entities.
     */
    public abstract void insertEntities(List<UnifiedEntity> entities);
}
