/*
 * Runnable that bundles an ActiveLocalHandoffTaskListener with a LocalHandoffTask array, so a task
 * update can be reported later; run passes both to a static HandoffControllerManager method.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;

public final class ReportTaskUpdateTask implements Runnable {
  private final ActiveLocalHandoffTaskListener listener;
  private final LocalHandoffTask[] tasks;

  public ReportTaskUpdateTask(ActiveLocalHandoffTaskListener listener, LocalHandoffTask[] tasks) {
    this.listener = listener;
    this.tasks = tasks;
  }

  @Override
  public final void run() {
    HandoffControllerManager._lambda$reportLocalHandoffTaskUpdate$4(listener, tasks);
  }
}
