/*
 * Adapts ItemIcon$ColorModeChangeListener so that each color-mode change is passed on to
 * _lambda$onCreateViewHolder$1$HotSeatsListContentAdapter, together with the ShortcutIcon held
 * since construction.
 */
package com.miui.home.launcher.hotseats;

import com.miui.home.launcher.ItemIcon$ColorModeChangeListener;
import com.miui.home.launcher.ShortcutIcon;

public final /* synthetic */ class _$$Lambda$HotSeatsListContentAdapter$iGiX3qwEejNxWTcFxtnHEcm6n_M implements ItemIcon$ColorModeChangeListener {
    private final /* synthetic */ HotSeatsListContentAdapter f$0;
    private final /* synthetic */ ShortcutIcon f$1;

    public /* synthetic */ _$$Lambda$HotSeatsListContentAdapter$iGiX3qwEejNxWTcFxtnHEcm6n_M(HotSeatsListContentAdapter hotSeatsListContentAdapter, ShortcutIcon shortcutIcon) {
        this.f$0 = hotSeatsListContentAdapter;
        this.f$1 = shortcutIcon;
    }

    /**
     * The same icon goes with every call, and only the boolean changes.
     */
    public final void onColorModeChange(boolean z) {
        this.f$0._lambda$onCreateViewHolder$1$HotSeatsListContentAdapter(this.f$1, z);
    }
}
