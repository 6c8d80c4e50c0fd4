// Stands in for miuix.animation.controller.FolmeHover (vendor UI library miuix): grows the targets while a pointer hovers.
package miuix.animation.controller;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.IAnimTarget;
import miuix.animation.IHoverStyle.HoverType;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;

public class FolmeHover extends FolmeBase {
    public FolmeHover(IAnimTarget... targets) {
        super(targets);
        mState.getState(HoverType.ENTER).add(ViewProperty.SCALE_X, 1.05d).add(ViewProperty.SCALE_Y, 1.05d);
        mState.getState(HoverType.EXIT).add(ViewProperty.SCALE_X, 1.0d).add(ViewProperty.SCALE_Y, 1.0d);
        mState.addConfig(HoverType.ENTER, new AnimConfig().addListeners(new HoverTransitionListener(this)));
    }

    static void handleHover(FolmeHover hover, View view, MotionEvent event, AnimConfig... configs) {
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER) {
            hover.mState.to(HoverType.ENTER, configs);
        } else if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
            hover.mState.to(HoverType.EXIT, configs);
        }
    }
}
