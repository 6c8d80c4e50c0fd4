/*
 * Adapts a HandoffController to the TaskHolder callback: onRun casts the service object it
 * receives to IHandoffControlService and hands it to the controller.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.utils.ExecutorHelper.TaskHolder;

public final class BindServiceTask implements TaskHolder {
  private final HandoffController controller;

  public BindServiceTask(HandoffController controller) {
    this.controller = controller;
  }

  @Override
  public final void onRun(Object service) {
    // The cast throws ClassCastException if the caller delivers an object that is not an
    // IHandoffControlService.
    controller._lambda$bindHandoffServiceAsync$18$HandoffController((IHandoffControlService)service);
  }
}
