/*
 * Running this task calls initFolMeInternal on the ItemIcon supplied at construction.
 */
package com.miui.home.launcher;

public final class ItemIconFolMeRunnable
  implements Runnable
{
  private final ItemIcon itemIcon;
  
  public ItemIconFolMeRunnable(ItemIcon itemIcon)
  {
    this.itemIcon = itemIcon;
  }
  
  @Override
  public void run()
  {
    this.itemIcon.initFolMeInternal();
  }
}
