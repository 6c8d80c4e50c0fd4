/*
 * Relays each device profile change to the stored WorkspaceThumbnailView by calling its
 * onDeviceProfileChanged with the same DeviceProfile.
 */
package com.miui.home.launcher;

public final class WorkspaceThumbnailProfileListener
  implements DeviceProfile.OnDeviceProfileChangeListener
{
  private final WorkspaceThumbnailView thumbnailView;
  
  public WorkspaceThumbnailProfileListener(WorkspaceThumbnailView thumbnailView)
  {
    this.thumbnailView = thumbnailView;
  }
  
  public void onDeviceProfileChanged(DeviceProfile profile)
  {
    this.thumbnailView.onDeviceProfileChanged(profile);
  }
}
