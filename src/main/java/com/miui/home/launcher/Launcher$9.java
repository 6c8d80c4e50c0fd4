package com.miui.home.launcher;

import android.view.View;

import com.miui.home.launcher.wallpaper.WallpaperZoomManager;

/**
 * Attach listener that ties the wallpaper zoom manager to a window. On attach it builds one from
 * the application context and the window token of the view from _access$1800. On detach it aborts
 * its animations and drops it.
 */
class Launcher$9 implements View.OnAttachStateChangeListener {
    final Launcher this$0;

    Launcher$9(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void onViewAttachedToWindow(View v) {
        Launcher._access$1702(this.this$0, new WallpaperZoomManager(v.getContext().getApplicationContext(), Launcher._access$1800(this.this$0).getWindowToken()));
    }

    public void onViewDetachedFromWindow(View v) {
        // The null check makes a detach with no manager present harmless.
        if (Launcher._access$1700(this.this$0) != null) {
            Launcher._access$1700(this.this$0).abortAnimations();
            Launcher._access$1702(this.this$0, null);
        }
    }
}
