/*
 * A callback task that, when executed against the launcher callbacks, tells them a category was
 * removed through bindCategoryRemoved.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.LauncherModel;

class BaseModelUpdateTask$5 implements LauncherModel.CallbackTask {
    final BaseModelUpdateTask mTask;

    BaseModelUpdateTask$5(BaseModelUpdateTask baseModelUpdateTask){
        this.mTask = baseModelUpdateTask;
    }

    @Override
    public void execute(LauncherModel.Callbacks callbacks) {
        callbacks.bindCategoryRemoved();
    }
}
