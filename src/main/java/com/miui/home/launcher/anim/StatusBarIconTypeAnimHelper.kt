package com.miui.home.launcher.anim

object StatusBarIconTypeAnimHelper {
    /**
     * Each status carries a distinct integer from 1 to 6.
     */
    enum class AnimStatus(val value: Int) {
        ANIM_STATUS_UNDEFINED(1),
        ANIM_STATUS_STARTED(2),
        ANIM_STATUS_STARTED_FOR_SYSTEM_UI(3),
        ANIM_STATUS_END(4),
        ANIM_STATUS_FINISHED(5),
        ANIM_STATUS_CANCEL(6);
    }
}
