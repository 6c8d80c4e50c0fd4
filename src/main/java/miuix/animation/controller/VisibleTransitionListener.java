/*
 * When a SHOW transition begins and FolmeVisible.isAlignEnabled allows it, aligns the controller's
 * HIDE state with that transition's UpdateInfo values through AnimState.alignState.
 */
package miuix.animation.controller;

import java.util.Collection;

import miuix.animation.IVisibleStyle.VisibleType;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;

class VisibleTransitionListener extends TransitionListener {

    final FolmeVisible visible;

    VisibleTransitionListener(FolmeVisible ctrl) {
        visible = ctrl;
    }

    @Override
    public void onBegin(Object tag, Collection<UpdateInfo> infos) {
        // Tag must be non-null, since equals is called on it.
        if (tag.equals(VisibleType.SHOW) && FolmeVisible.isAlignEnabled(visible)) {
            AnimState hideState = visible.mState.getState(VisibleType.HIDE);
            AnimState.alignState(hideState, infos);
        }
    }
}
