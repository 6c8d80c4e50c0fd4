/*
 * Stateless ExceptionHandler that passes any Throwable it receives straight to a static
 * HandoffController method.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.utils.ExecutorHelper.ExceptionHandler;

public final class QueryActiveTaskExceptionHandler implements ExceptionHandler {
  /**
   * Single shared instance; the private constructor leaves this as the only way to get one.
   */
  public static final QueryActiveTaskExceptionHandler INSTANCE = new QueryActiveTaskExceptionHandler();

  private QueryActiveTaskExceptionHandler() {}

  @Override
  public final void handleException(Throwable throwable) {
    HandoffController._lambda$queryActiveLocalHandoffTask$2(throwable);
  }
}
