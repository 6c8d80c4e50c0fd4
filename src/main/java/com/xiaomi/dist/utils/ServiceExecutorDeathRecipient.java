package com.xiaomi.dist.utils;

import android.os.IBinder.DeathRecipient;

/**
 * Death recipient that passes the executor to its static binder-death handler.
 */
public final class ServiceExecutorDeathRecipient implements DeathRecipient {
  private final ServiceExecutor executor;

  public ServiceExecutorDeathRecipient(ServiceExecutor executor) {
    this.executor = executor;
  }

  @Override
  public final void binderDied() {
    ServiceExecutor._lambda$_rkoZjPkGiY6OSSLQkPKLvqVRJ0(executor);
  }
}
