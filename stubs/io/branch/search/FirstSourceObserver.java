// Stands in for the Branch search SDK's observer of the full list in merged live data (missing core of the vendor SDK).
package io.branch.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

public class FirstSourceObserver<T> implements Observer<List<T>> {
    private final MediatorLiveData<List<T>> mResult;
    private final LiveData<List<T>> mSource;

    public FirstSourceObserver(MediatorLiveData<List<T>> result, LiveData<List<T>> source) {
        mResult = result;
        mSource = source;
    }

    @Override
    public void onChanged(List<T> value) {
        mResult.setValue(mSource.getValue());
    }
}
