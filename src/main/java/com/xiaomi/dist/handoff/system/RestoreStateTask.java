/*
 * TaskHolder pairing a HandoffController with a DeviceCallbackInner. When onRun receives the
 * service object, it is cast to IHandoffControlService and passed to the controller together with
 * the DeviceCallbackInner.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.utils.ExecutorHelper.TaskHolder;

public final class RestoreStateTask implements TaskHolder {
  private final HandoffController controller;
  private final DeviceCallbackInner inner;

  public RestoreStateTask(HandoffController controller, DeviceCallbackInner inner) {
    this.controller = controller;
    this.inner = inner;
  }

  @Override
  public final void onRun(Object service) {
    controller._lambda$restoreState$23$HandoffController(inner, (IHandoffControlService)service);
  }
}
