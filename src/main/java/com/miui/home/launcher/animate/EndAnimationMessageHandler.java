/*
 * Once registered with the event bus, receives CloseAllOverLauncherWindowMessage on the main
 * thread and jumps the held SpringAnimator straight to its end.
 */
package com.miui.home.launcher.animate;

import com.miui.home.launcher.common.messages.CloseAllOverLauncherWindowMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndAnimationMessageHandler {
    private final SpringAnimator mSpringAnimator;

    public EndAnimationMessageHandler(SpringAnimator springAnimator) {
        this.mSpringAnimator = springAnimator;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseAllOverLauncherWindowMessage closeAllOverLauncherWindowMessage) {
        this.mSpringAnimator.skipToEnd();
    }
}
