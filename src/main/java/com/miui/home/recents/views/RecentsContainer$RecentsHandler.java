/*
 * Handler that asks the recents container to refresh its memory info view when a message's what is
 * 1000; any other message gets no action here.
 */
package com.miui.home.recents.views;

import android.os.Handler;
import android.os.Message;

class RecentsHandler extends Handler {


    final RecentsContainer recentsContainer;
    RecentsHandler(RecentsContainer recentsContainer) {
        this.recentsContainer = recentsContainer;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1000) {
            recentsContainer.updateMemInfoView();
        }
    }
}
