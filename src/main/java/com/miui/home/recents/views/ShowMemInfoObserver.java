/*
 * Content observer that, on each change, rereads the current user's miui_recents_show_mem_info
 * setting, defaulting to false, into the container's mShowMemInfoMode. When a handler is given,
 * onChange runs on that handler.
 */
package com.miui.home.recents.views;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.launcher.utils.MiuiSettingsUtils;

class ShowMemInfoObserver extends ContentObserver {
    
    final RecentsContainer recentsContainer;
    ShowMemInfoObserver(RecentsContainer recentsContainer, Handler handler) {
        super(handler);
        this.recentsContainer = recentsContainer;
    }

    @Override
    public void onChange(boolean selfChange) {
        recentsContainer.mShowMemInfoMode = MiuiSettingsUtils.getBooleanFromCurrentUser(recentsContainer.getContext().getContentResolver(),
                "miui_recents_show_mem_info", false);
    }
}
