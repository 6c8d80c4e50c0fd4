/*
 * Subscribes to folder recommend screen animation-state messages on the main thread and uses them
 * to hold back work while the screen animates. onBind(true) registers on the shared event bus;
 * onBind(false) unregisters and drops queued tasks. State 2 marks animating, 0 and 1 clear it, and
 * 1 also drains the queue. runAfterRecommendScreenShowAnim runs a task at once or queues it until
 * that drain.
 */
package com.miui.home.launcher.commercial.recommend;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.common.messages.FolderRecommendScreenAnimStateMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendController$FolderRecommendAnimStateMessageHandler {
    private boolean mIsRecommendScreenAnimating;
    /**
     * FIFO queue of deferred tasks, filled only while the flag is set and emptied in insertion
     * order when state 1 arrives, or discarded on unbind.
     */
    private List<Runnable> mAfterRecommendScreenShowAnimRunnables;
    final RecommendController controller;

    RecommendController$FolderRecommendAnimStateMessageHandler(RecommendController recommendController) {
        this.controller = recommendController;
        this.mIsRecommendScreenAnimating = false;
        this.mAfterRecommendScreenShowAnimRunnables = new ArrayList<>();
    }

    public void onBind(boolean bind) {
        if (bind) {
            // The isRegistered checks let repeated bind or unbind calls pass without registering
            // twice or unregistering a subscriber that is not registered.
            if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
                AsyncTaskExecutorHelper.getEventBus().register(this);
            }
        } else {
            if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
                AsyncTaskExecutorHelper.getEventBus().unregister(this);
            }
            this.mAfterRecommendScreenShowAnimRunnables.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FolderRecommendScreenAnimStateMessage msg) {
        switch (msg.getAnimState()) {
            // State 0 clears the flag without running queued tasks, so they wait for a later state
            // 1 or are dropped on unbind; only state 2 sets it.
            case 0:
                this.mIsRecommendScreenAnimating = false;
                return;
            case 1:
                this.mIsRecommendScreenAnimating = false;
                // run every task that was queued while the screen was animating
                while (!this.mAfterRecommendScreenShowAnimRunnables.isEmpty()) {
                    this.mAfterRecommendScreenShowAnimRunnables.remove(0).run();
                }
                return;
            case 2:
                this.mIsRecommendScreenAnimating = true;
                return;
            default:
                MiuiHomeLog.log("RecommendController", "FolderRecommendAnimStateMessageHandler, default");
                return;
        }
    }

    public void runAfterRecommendScreenShowAnim(Runnable task) {
        if (this.mIsRecommendScreenAnimating) {
            this.mAfterRecommendScreenShowAnimRunnables.add(task);
        } else {
            task.run();
        }
    }
}
