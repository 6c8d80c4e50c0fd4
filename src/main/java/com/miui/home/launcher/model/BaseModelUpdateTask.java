/*
 * Base for model update tasks. init stores the model, the app lists and the UI executor, and must
 * come before run, which hands the model and the app list to the subclass's execute. Results reach
 * the UI through scheduleCallbackTask, which drops a task if the model's callbacks have changed or
 * been cleared by the time it runs.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.LauncherModel;

import java.util.concurrent.Executor;

public abstract class BaseModelUpdateTask implements LauncherModel.ModelUpdateTask {
    protected LauncherModel mModel;
    protected AllAppsList mAllAppsList;
    /**
     * Not passed to execute; subclasses read it from this field.
     */
    protected AllCategoryList mAllCategoryList;
    private Executor mUiExecutor;

    public abstract void execute(LauncherModel launcherModel, AllAppsList allAppsList);

    @Override
    public void init(LauncherModel launcherModel, AllAppsList allAppsList, AllCategoryList allCategoryList, Executor uiExecutor) {
        this.mModel = launcherModel;
        this.mAllAppsList = allAppsList;
        this.mAllCategoryList = allCategoryList;
        this.mUiExecutor = uiExecutor;
    }

    @Override
    public void run() {
        execute(this.mModel, this.mAllAppsList);
    }

    public final void scheduleCallbackTask(LauncherModel.CallbackTask task) {
        // Captured now and compared on the UI thread: a task scheduled under callbacks X is
        // skipped if it runs when the model holds Y or null.
        LauncherModel.Callbacks callbacks = this.mModel.getCallback();
        this.mUiExecutor.execute(() -> {
            LauncherModel.Callbacks current = this.mModel.getCallback();
            if (callbacks == current && current != null) {
                task.execute(current);
            }
        });
    }

    public void bindCategoryAdded() {
        scheduleCallbackTask(callbacks -> callbacks.bindCategoryAdded());
    }

    public void bindCategoryUpdate(int categoryId) {
        scheduleCallbackTask(callbacks -> callbacks.bindCategoryUpdate(categoryId));
    }

    public void bindCategoryRemoved() {
        scheduleCallbackTask(new BaseModelUpdateTask$5(this));
    }

    public void bindCategoryNameUpdate() {
        scheduleCallbackTask(new BaseModelUpdateTask$8(this));
    }

    protected final void runOnUiThread(Runnable runnable) {
        // Unlike scheduleCallbackTask, this runs with no callbacks check.
        this.mUiExecutor.execute(runnable);
    }

    public void bindCategoryOrderUpdate() {
        scheduleCallbackTask(callbacks -> callbacks.bindCategoryOrderUpdate());
    }

    public void bindUpdatedApps(java.util.ArrayList<com.miui.home.launcher.AppInfo> apps, Runnable afterBind) {
        scheduleCallbackTask(callbacks -> {
            callbacks.bindAppsUpdated(apps);
            // Runs only inside the callback task, so a dropped task never runs afterBind.
            afterBind.run();
        });
    }

    public void bindUpdatedWidgets(java.util.ArrayList<com.miui.home.launcher.LauncherAppWidgetInfo> widgets) {
        scheduleCallbackTask(new BaseModelUpdateTask$3(this, widgets));
    }
}
