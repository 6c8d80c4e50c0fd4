/*
 * Runnable that keeps one SearchBarTransferLayout and, each time it runs, passes it to the static
 * SearchBarTransferLayout._lambda$FODkp_9t_gAZtvXk9vkTb7wa16I method.
 */
package com.miui.home.launcher;

public final class _$$Lambda$SearchBarTransferLayout$FODkp_9t_gAZtvXk9vkTb7wa16I implements Runnable {
    private final SearchBarTransferLayout f$0;

    public _$$Lambda$SearchBarTransferLayout$FODkp_9t_gAZtvXk9vkTb7wa16I(SearchBarTransferLayout searchBarTransferLayout) {
        this.f$0 = searchBarTransferLayout;
    }

    @Override
    public final void run() {
        SearchBarTransferLayout._lambda$FODkp_9t_gAZtvXk9vkTb7wa16I(this.f$0);
    }
}
