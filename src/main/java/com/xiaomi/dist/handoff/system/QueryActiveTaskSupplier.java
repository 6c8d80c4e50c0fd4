/*
 * Raw Supplier whose get delegates to the held HandoffControllerManager and returns the result as
 * an untyped Object, which callers must cast.
 */
package com.xiaomi.dist.handoff.system;

import java.util.function.Supplier;

public final class QueryActiveTaskSupplier implements Supplier {
  private final HandoffControllerManager manager;

  public QueryActiveTaskSupplier(HandoffControllerManager manager) {
    this.manager = manager;
  }

  @Override
  public final Object get() {
    return manager._lambda$queryActiveLocalHandoffTask$0$HandoffControllerManager();
  }
}
