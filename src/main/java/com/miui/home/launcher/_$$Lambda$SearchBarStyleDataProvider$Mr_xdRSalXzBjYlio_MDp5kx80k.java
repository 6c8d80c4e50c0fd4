/*
 * Holds a SearchBarStyleDataProvider and a Bundle fixed at construction, and on each run passes
 * that same Bundle to the provider's _lambda$addResource$1$SearchBarStyleDataProvider method; it
 * keeps no other state.
 */
package com.miui.home.launcher;

import android.os.Bundle;

public final class _$$Lambda$SearchBarStyleDataProvider$Mr_xdRSalXzBjYlio_MDp5kx80k implements Runnable {
    private final SearchBarStyleDataProvider f$0;
    private final Bundle f$1;

    public _$$Lambda$SearchBarStyleDataProvider$Mr_xdRSalXzBjYlio_MDp5kx80k(SearchBarStyleDataProvider searchBarStyleDataProvider, Bundle bundle) {
        this.f$0 = searchBarStyleDataProvider;
        this.f$1 = bundle;
    }

    @Override
    public final void run() {
        this.f$0._lambda$addResource$1$SearchBarStyleDataProvider(this.f$1);
    }
}
