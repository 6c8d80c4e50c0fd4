/*
 * Adapts a TaskStackViewLayoutStyleContainerPreference to a raw Consumer that hands each value to
 * _lambda$initCheckedBox$1$TaskStackViewLayoutStyleContainerPreference.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$TaskStackViewLayoutStyleContainerPreference$1xlDvIdDAPTElHcwSZSW4165vFk implements Consumer {
    /**
     * Set once by the constructor and never null-checked, so a null here fails only when accept is
     * called.
     */
    private final TaskStackViewLayoutStyleContainerPreference f$0;

    public _$$Lambda$TaskStackViewLayoutStyleContainerPreference$1xlDvIdDAPTElHcwSZSW4165vFk(TaskStackViewLayoutStyleContainerPreference taskStackViewLayoutStyleContainerPreference) {
        this.f$0 = taskStackViewLayoutStyleContainerPreference;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be a Boolean or null, because other types throw ClassCastException at
        // this cast.
        this.f$0._lambda$initCheckedBox$1$TaskStackViewLayoutStyleContainerPreference((Boolean) obj);
    }
}
