// Stands in for the desktop-mirroring service's SDK (com.xiaomi.mirror): the display the mirrored desktop is shown on.
package com.xiaomi.mirror;

public class MirrorDesktopInfo {
    public final int displayId;
    public final int width;
    public final int height;

    public MirrorDesktopInfo(int displayId, int width, int height) {
        this.displayId = displayId;
        this.width = width;
        this.height = height;
    }
}
