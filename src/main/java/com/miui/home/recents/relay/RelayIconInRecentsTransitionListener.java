/*
 * Animation listener that hides the relay icon once an animation tagged "hide" completes. Every
 * other tag is ignored.
 */
package com.miui.home.recents.relay;

import android.view.View;

import miuix.animation.listener.TransitionListener;

class RelayIconInRecentsTransitionListener extends TransitionListener {
    final RelayIconInRecents relayIcon;

    RelayIconInRecentsTransitionListener(RelayIconInRecents relayIcon) {
        this.relayIcon = relayIcon;
    }

    public void onComplete(Object tag) {
        // The constant is the receiver of equals, so a null tag simply does not match.
        if ("hide".equals(tag)) {
            // INVISIBLE keeps the icon's layout space, unlike GONE, so surrounding views do not
            // shift.
            this.relayIcon.setVisibility(View.INVISIBLE);
        }
    }
}
