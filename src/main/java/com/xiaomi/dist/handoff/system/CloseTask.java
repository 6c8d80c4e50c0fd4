/*
 * Runnable wrapper that, when run, calls the held HandoffController's
 * _lambda$close$17$HandoffController method with no arguments.
 */
package com.xiaomi.dist.handoff.system;

public final class CloseTask implements Runnable {
  private final HandoffController controller;

  public CloseTask(HandoffController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    controller._lambda$close$17$HandoffController();
  }
}
