/*
 * Callback implementation whose onServiceStart forwards, with no arguments, to the held
 * HandoffController.
 */
package com.xiaomi.dist.handoff.system;

public final class ServiceStartCallback implements Callback {
  private final HandoffController controller;

  public ServiceStartCallback(HandoffController controller) {
    this.controller = controller;
  }

  @Override
  public final void onServiceStart() {
    controller._lambda$new$0$HandoffController();
  }
}
