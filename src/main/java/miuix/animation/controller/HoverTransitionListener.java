/*
 * Aligns the hover controller's EXIT state with the UpdateInfo values of each transition tagged
 * ENTER as it begins, using AnimState.alignState.
 */
package miuix.animation.controller;

import java.util.Collection;

import miuix.animation.IHoverStyle.HoverType;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;

class HoverTransitionListener extends TransitionListener {
    final FolmeHover hover;

    HoverTransitionListener(FolmeHover ctrl) {
        hover = ctrl;
    }

    @Override
    public void onBegin(Object tag, Collection<UpdateInfo> infos) {
        // Tag must be non-null, since equals is called on it.
        if (tag.equals(HoverType.ENTER)) {
            AnimState exitState = hover.mState.getState(HoverType.EXIT);
            AnimState.alignState(exitState, infos);
        }
    }
}
