/*
 * Splits a model task into a storage step and a binding step: run calls executeDatabase with the
 * shared model and lists, and continues with the superclass run only when it returns true.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.LauncherModel;

public abstract class DatabaseUpdateTask extends BaseModelUpdateTask {
    public abstract boolean executeDatabase(LauncherModel launcherModel, AllAppsList allAppsList, AllCategoryList allCategoryList);

    @Override
    public void run() {
        if (executeDatabase(mModel, mAllAppsList, this.mAllCategoryList)) {
            super.run();
        }
    }
}
