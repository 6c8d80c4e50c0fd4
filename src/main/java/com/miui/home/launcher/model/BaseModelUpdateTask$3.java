/*
 * Wraps a list of updated widgets as a callback task that passes the list to bindAppWidgetUpdated
 * when executed; the owning task reference is kept but not read.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.LauncherModel;

import java.util.ArrayList;

class BaseModelUpdateTask$3 implements LauncherModel.CallbackTask {
    final BaseModelUpdateTask mTask;
    final ArrayList mUpdated;

    BaseModelUpdateTask$3(BaseModelUpdateTask baseModelUpdateTask,ArrayList arrayList){
        this.mTask = baseModelUpdateTask;
        this.mUpdated = arrayList;
    }

    @Override
    public void execute(LauncherModel.Callbacks callbacks) {
        callbacks.bindAppWidgetUpdated(this.mUpdated);
    }
}
