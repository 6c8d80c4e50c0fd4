/*
 * A runnable that sorts the given tasks and packages into special-process and special-task lists,
 * choosing one of two RecentsReceiver helpers depending on whether the device runs Android T or
 * newer. It then asks ProcessManagerWrapper for a game clean or a one-key clean.
 */
package com.miui.home.recents;

import android.util.Log;

import com.android.systemui.shared.recents.system.ProcessManagerWrapper;
import com.android.systemui.shared.recents.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

class RecentsReceiverCleanRunnable implements Runnable {
    final List taskInfos;
    final int cleanType;
    final List packages;
    final RecentsReceiver receiver;

    RecentsReceiverCleanRunnable(RecentsReceiver receiver, List taskInfos, List packages, int cleanType) {
        this.receiver = receiver;
        this.taskInfos = taskInfos;
        this.packages = packages;
        this.cleanType = cleanType;
    }

    @Override
    public void run() {
        // These start empty and are passed first to the chosen helper and then to the clean call.
        List specialProcesses = new ArrayList();
        List specialTasks = new ArrayList();
        if (Utilities.atLeastAndroidT()) {
            RecentsReceiver._access$000(this.receiver, this.taskInfos, specialProcesses, specialTasks, this.packages);
        } else {
            RecentsReceiver._access$100(this.receiver, this.taskInfos, specialProcesses, specialTasks, this.packages);
        }
        // cleanType 0 selects the game clean; any other value, negatives included, selects the
        // one-key clean.
        if (this.cleanType == 0) {
            ProcessManagerWrapper.doGameClean(specialProcesses, this.packages, specialTasks);
        } else {
            ProcessManagerWrapper.doOneKeyClean(specialProcesses, this.packages, specialTasks);
        }
        Log.d("RecentsReceiver", "clear success");
    }
}
