/*
 * Base class for a bounded store of tracking status history. Subclasses provide the storage
 * operations. addTrimmed checks the size and calls trimOldest before it inserts.
 * getHistoryLiveData gives the provider the table name and a callback that reloads the full
 * history.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.jvm.functions.Function0;

public abstract class TrackingStatusStore {

    // Trims the history before inserting once it holds 100 entries
    @WorkerThread
    public void addTrimmed(@NonNull Status tracked) {
        // At 99 entries the insert runs with no trim; at 100 or more, trimOldest runs first.
        if (size() >= 100) {
            trimOldest();
        }
        insert(tracked);
    }

    @WorkerThread
    public abstract Status getLatest();

    public LiveData<List<Status>> getHistoryLiveData(LiveQueryProvider provider) {
        return provider.liveQuery("tracking_status_history",
                new Function0<List<Status>>() {
                    @Override
                    public List<Status> invoke() {
                        // The history is read again each time the provider calls this, and
                        // getHistory is marked for worker threads.
                        return getHistory();
                    }
                });
    }

    public abstract void insert(@NonNull Status tracked);

    @WorkerThread
    public abstract void trimOldest();

    @WorkerThread
    public abstract List<Status> getHistory();

    @WorkerThread
    public abstract int size();
}
