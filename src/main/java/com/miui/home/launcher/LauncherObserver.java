/*
 * Adapts a Launcher.ChangeObserver to Runnable, so each run calls the observer's handleChange with
 * no arguments.
 */
package com.miui.home.launcher;

public final class LauncherObserver
  implements Runnable
{
  private final Launcher.ChangeObserver observer;
  
  public LauncherObserver(Launcher.ChangeObserver observer)
  {
    this.observer = observer;
  }
  
  @Override
  public void run()
  {
    this.observer.handleChange();
  }
}
