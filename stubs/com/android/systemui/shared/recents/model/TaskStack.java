// Stands in for com.android.systemui.shared.recents.model.TaskStack (SystemUI shared library): the ordered list of
// recent tasks shown in recents, newest first.
package com.android.systemui.shared.recents.model;

import java.util.ArrayList;

public class TaskStack {
    private final ArrayList<Task> mStackTasks = new ArrayList<>();

    public void setTasks(ArrayList<Task> tasks) {
        mStackTasks.clear();
        mStackTasks.addAll(tasks);
    }

    public ArrayList<Task> getStackTasks() {
        return new ArrayList<>(mStackTasks);
    }

    public int getTaskCount() {
        return mStackTasks.size();
    }

    public void removeTask(Task task) {
        mStackTasks.remove(task);
    }

    public void removeAllTasks() {
        mStackTasks.clear();
    }
}
