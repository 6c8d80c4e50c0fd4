/*
 * EventBus subscriber base class that receives each LoadingFinishMessage on the main thread and
 * forwards it to the onLoadingFinished hook.
 */
package com.miui.home.launcher.common.messages;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingFinishMessageHandler {
    /**
     * Does nothing by default; subclasses override it.
     */
    protected void onLoadingFinished() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadingFinishMessage loadingFinishMessage) {
        onLoadingFinished();
    }
}
