/*
 * Shares one View hover listener among several FolmeHover controllers, each with its own
 * AnimConfig array. Every hover event is passed to FolmeHover.handleHover once per registered
 * controller.
 */
package miuix.animation.controller;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import miuix.animation.base.AnimConfig;

class InnerViewHoverListener implements View.OnHoverListener {

    /**
     * Weak keys let a controller drop out of this map once nothing else references it.
     */
    private WeakHashMap<FolmeHover, AnimConfig[]> mHoverMap = new WeakHashMap<>();

    void addHover(FolmeHover hover, AnimConfig... config) {
        mHoverMap.put(hover, config);
    }

    boolean removeHover(FolmeHover hover) {
        mHoverMap.remove(hover);
        // True tells the caller that no controllers remain.
        return mHoverMap.isEmpty();
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        for (Map.Entry<FolmeHover, AnimConfig[]> entry : mHoverMap.entrySet()) {
            FolmeHover.handleHover(entry.getKey(), v, event, entry.getValue());
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
