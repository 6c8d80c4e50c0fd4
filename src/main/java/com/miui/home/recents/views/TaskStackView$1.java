package com.miui.home.recents.views;

/**
 * Calls removeAllTasks on the object returned by TaskStackView.access$000, then passes false to
 * TaskStackView.access$102 for the same view.
 */
class TaskStackView$1 implements Runnable {
    final TaskStackView mTaskStackView;

    TaskStackView$1(TaskStackView taskStackView) {
        mTaskStackView = taskStackView;
    }

    @Override
    public void run() {
        TaskStackView.access$000(this.mTaskStackView).removeAllTasks();
        TaskStackView.access$102(this.mTaskStackView, false);
    }
}
