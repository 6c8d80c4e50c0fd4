package com.xiaomi.mirror.synergy;

import com.xiaomi.mirror.MirrorDesktopInfo;
import com.xiaomi.mirror.RemoteDeviceInfo;

import java.util.List;

/**
 * Listener for mirror desktop state; open or close, seat, device list, show, hide and config
 * change each arrive through their own method.
 */
public interface MirrorDesktopCallback {

    /**
     * mirror desktop event callbacks
     *
     * @param isOpen true open
     *               false close
     */
    void onMirrorDeskOpenOrClose(boolean isOpen);

    /**
     * seat changed
     *
     * @param seat mirror desktop's seat
     */
    void onMirrorSeatChanged(int seat);

    /**
     * device list changed
     *
     * @param list all available devices
     */
    void onDeviceListUpdate(List<RemoteDeviceInfo> list);

    /**
     * show event
     *
     * @param info local display
     */
    void onMirrorDesktopShow(MirrorDesktopInfo info);

    /**
     * hide event
     */
    void onMirrorDesktopHide();

    /**
     * config changed event
     *
     * @param info display
     */
    void onMirrorDesktopConfigChanged(MirrorDesktopInfo info);
}
