// Stands in for the Branch search SDK's observer of the latest-rows window in merged live data (missing core of the vendor SDK).
package io.branch.search;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class SecondSourceObserver<T> implements Observer<List<T>> {
    private final MediatorLiveData<List<T>> mResult;

    public SecondSourceObserver(MediatorLiveData<List<T>> result) {
        mResult = result;
    }

    @Override
    public void onChanged(List<T> window) {
        List<T> merged = new ArrayList<>(window);
        if (mResult.getValue() != null) {
            for (T item : mResult.getValue()) {
                if (!merged.contains(item)) {
                    merged.add(item);
                }
            }
        }
        mResult.setValue(merged);
    }
}
