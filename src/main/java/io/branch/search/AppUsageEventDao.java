/*
 * Abstract access to stored app-usage events; subclasses supply the concrete queries.
 * observeEvents merges a live view of getAllEvents with one of getRecentEvents(100), both
 * registered under the app_usage_event key. insertAllBatched writes a sequence of batches and then
 * trims the table.
 */
package io.branch.search;

import androidx.lifecycle.LiveData;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;

public abstract class AppUsageEventDao {
    public abstract void insertEvents(List<AppUsageEvent> appUsageEvents);

    public abstract List<AppUsageEvent> getRecentEvents(int count);

    public abstract List<AppUsageEvent> getAllEvents();

    public LiveData<List<AppUsageEvent>> observeEvents(LiveQueryProvider liveQueryProvider) {
        LiveData<List<AppUsageEvent>> allEvents =
            liveQueryProvider.observe("app_usage_event", new Function0<List<AppUsageEvent>>() {
                @Override
                public List<AppUsageEvent> invoke() {
                    return getAllEvents();
                }
            });
        LiveData<List<AppUsageEvent>> recentEvents =
            liveQueryProvider.observe("app_usage_event", new Function0<List<AppUsageEvent>>() {
                @Override
                public List<AppUsageEvent> invoke() {
                    return getRecentEvents(100);
                }
            });
        // How the two lists combine is decided by LiveDataMerger's observers.
        return LiveDataMerger.merge(allEvents, recentEvents);
    }

    public abstract void deleteOldEvents(int limit);

    /**
     * Batches are inserted in iteration order. The trim with limit 2000 runs once after the last
     * batch, and it still runs when the sequence is empty.
     */
    public void insertAllBatched(Sequence<List<AppUsageEvent>> usageEvents) {
        Iterator<List<AppUsageEvent>> iterator = usageEvents.iterator();
        while (iterator.hasNext()) {
            List<AppUsageEvent> eventList = iterator.next();
            insertEvents(eventList);
        }

        deleteOldEvents(2000);
    }
}
