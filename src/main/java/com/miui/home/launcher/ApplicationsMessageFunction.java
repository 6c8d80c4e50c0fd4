/*
 * Adapts a ChangeObserver to the raw Function interface, so apply returns whatever handleChange
 * returns for the argument.
 */
package com.miui.home.launcher;

import java.util.function.Function;

public final class ApplicationsMessageFunction
  implements Function
{
  private final ApplicationsMessage.ChangeObserver observer;
  
  public ApplicationsMessageFunction(ApplicationsMessage.ChangeObserver observer)
  {
    this.observer = observer;
  }
  
  @Override
  public Object apply(Object value)
  {
    // Only null or a Void passes this cast, and any other argument throws ClassCastException.
    return this.observer.handleChange((Void)value);
  }
}
