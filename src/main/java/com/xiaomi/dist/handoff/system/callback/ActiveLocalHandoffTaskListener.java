/*
 * Callback contract for receiving the current array of active local handoff tasks.
 */
package com.xiaomi.dist.handoff.system.callback;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

/**
 * 监听上报的active task事件
 */
public interface ActiveLocalHandoffTaskListener {
    void onLocalHandoffTaskUpdate(LocalHandoffTask[] taskList);
}
