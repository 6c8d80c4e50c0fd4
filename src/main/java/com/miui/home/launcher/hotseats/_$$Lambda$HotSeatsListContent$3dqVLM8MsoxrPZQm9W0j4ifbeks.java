/*
 * A Consumer that passes each ShortcutIcon it receives to
 * _lambda$setMamlIconPresent$1$HotSeatsListContent on the HotSeatsListContent held since
 * construction.
 */
package com.miui.home.launcher.hotseats;

import com.miui.home.launcher.ShortcutIcon;

import java.util.function.Consumer;

public final /* synthetic */ class _$$Lambda$HotSeatsListContent$3dqVLM8MsoxrPZQm9W0j4ifbeks implements Consumer {
    private final /* synthetic */ HotSeatsListContent f$0;

    public /* synthetic */ _$$Lambda$HotSeatsListContent$3dqVLM8MsoxrPZQm9W0j4ifbeks(HotSeatsListContent hotSeatsListContent) {
        this.f$0 = hotSeatsListContent;
    }

    /**
     * An argument that is not a ShortcutIcon throws ClassCastException.
     */
    public final void accept(Object obj) {
        this.f$0._lambda$setMamlIconPresent$1$HotSeatsListContent((ShortcutIcon) obj);
    }
}
