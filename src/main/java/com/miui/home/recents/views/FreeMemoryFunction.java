/*
 * Adapts the container's getFreeMemory call to a Function that ignores its Void input and returns
 * the free-memory value as a Long.
 */
package com.miui.home.recents.views;

import java.util.function.Function;

class FreeMemoryFunction implements Function<Void, Long>{
    
    final RecentsContainer recentsContainer;
    FreeMemoryFunction(RecentsContainer recentsContainer) {
        this.recentsContainer = recentsContainer;
    }

    @Override
    public Long apply(Void v) {
        return recentsContainer.getFreeMemory();
    }
}
