// Stands in for the Branch search SDK's observable queries over the database (missing core of the vendor SDK).
package io.branch.search;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.room.InvalidationTracker;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public class LiveQueryProvider {
    private final BranchDatabase mDatabase;
    private static final int RETRIES = 3;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LiveQueryProvider(BranchDatabase database) {
        mDatabase = database;
    }

    private <T> LiveData<T> observeTable(String table, final Function0<T> query) {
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

    public <T> LiveData<T> observe(final String table, final Function0<T> query) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        retryObserve(liveData, table, new Function0<LiveData<T>>() {
            @Override
            public LiveData<T> invoke() {
                return observeTable(table, query);
            }
        }, RETRIES);
        return liveData;
    }

    public <T> void retryObserve(final MutableLiveData<T> liveData, final String tag, final Function0<LiveData<T>> operation,
                                 final int retries) {
        try {
            final LiveData<T> source = operation.invoke();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    source.observeForever(new Observer<T>() {
                        @Override
                        public void onChanged(T value) {
                            liveData.setValue(value);
                        }
                    });
                }
            });
        } catch (RuntimeException e) {
            if (retries <= 0) {
                Logger.logException("LiveQueryProvider." + tag, e);
                return;
            }
            final RetryLoop<T> loop = new RetryLoop<>(this, retries, liveData, tag, operation);
            BuildersKt.launch(Scopes.workScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                        @Override
                        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                            return loop.retry(continuation);
                        }
                    });
        }
    }

    public <T> LiveData<T> query(String table, Function0<T> query) {
        return observe(table, query);
    }

    public <T> LiveData<T> liveQuery(String table, Function0<T> query) {
        return observe(table, query);
    }
}
