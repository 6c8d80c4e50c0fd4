// Stands in for the Branch search SDK's observable queries over the database (missing core of the vendor SDK).
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

public class LiveQueryProvider {
    private final BranchDatabase mDatabase;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    public LiveQueryProvider(BranchDatabase database) {
        mDatabase = database;
    }

    public <T> LiveData<T> observe(String table, final Function0<T> query) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        final Runnable load = new Runnable() {
            @Override
            public void run() {
                liveData.postValue(query.invoke());
            }
        };
        mDatabase.getInvalidationTracker().addObserver(new InvalidationTracker.Observer(table) {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
                mExecutor.execute(load);
            }
        });
        mExecutor.execute(load);
        return liveData;
    }

    public <T> LiveData<T> query(String table, Function0<T> query) {
        return observe(table, query);
    }

    public <T> LiveData<T> liveQuery(String table, Function0<T> query) {
        return observe(table, query);
    }
}
