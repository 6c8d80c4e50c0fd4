// Stands in for the handoff SDK's SingleInstanceProvider (vendor handoff client, com.xiaomi.dist): makes its value once, on first use.
package com.xiaomi.dist.utils;

import java.util.function.Supplier;

class SingleInstanceProvider<T> implements ISchedulerProvider<T> {
    private final Supplier<T> mSupplier;
    private volatile T mInstance;

    SingleInstanceProvider(Supplier<T> supplier) {
        mSupplier = supplier;
    }

    @Override
    public T provide() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = mSupplier.get();
                }
            }
        }
        return mInstance;
    }
}
