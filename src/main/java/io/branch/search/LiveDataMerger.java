/*
 * Combines two live lists into one MediatorLiveData fed by both sources. What each emission holds
 * is decided by the two observer classes, and the first of them also receives the source itself.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

public class LiveDataMerger {
    public static <T> LiveData<List<T>> merge(
        @NonNull LiveData<List<T>> source,
        @NonNull LiveData<List<T>> addend
    ) {
        MediatorLiveData<List<T>> result = new MediatorLiveData<>();

        result.addSource(
            source, new FirstSourceObserver(result, source)
        );
        result.addSource(
            addend, new SecondSourceObserver(result)
        );

        return result;
    }
}
