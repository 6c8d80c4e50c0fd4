package com.miui.home.recents;

import com.miui.home.recents.views.TaskView;

// the open-from-recents spring's end listener: the launched card's children are shown again
class TaskViewUtils$1 {

    static void _lambda$onAnimationEnd$1(TaskView v) {
        v.setChildrenViewAlpha(1f);
    }
}
