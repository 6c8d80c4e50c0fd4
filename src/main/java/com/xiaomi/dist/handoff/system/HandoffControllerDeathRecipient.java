/*
 * Binder death hook: when the binder it is linked to dies, binderDied forwards to the held
 * HandoffController with no arguments.
 */
package com.xiaomi.dist.handoff.system;

import android.os.IBinder.DeathRecipient;

public final class HandoffControllerDeathRecipient implements DeathRecipient {
  private final HandoffController controller;

  public HandoffControllerDeathRecipient(HandoffController controller) {
    this.controller = controller;
  }

  @Override
  public final void binderDied() {
    controller._lambda$getServiceExecutor$20$HandoffController();
  }
}
