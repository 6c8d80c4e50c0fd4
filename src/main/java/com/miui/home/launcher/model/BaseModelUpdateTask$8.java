/*
 * A callback task that tells the launcher callbacks to refresh category names by calling
 * bindCategoryNameUpdate when executed.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.LauncherModel;

class BaseModelUpdateTask$8 implements LauncherModel.CallbackTask {
    final BaseModelUpdateTask mTask;

    BaseModelUpdateTask$8(BaseModelUpdateTask baseModelUpdateTask){
        this.mTask = baseModelUpdateTask;
    }

    @Override
    public void execute(LauncherModel.Callbacks callbacks) {
        callbacks.bindCategoryNameUpdate();
    }
}
