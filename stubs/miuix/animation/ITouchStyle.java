// Stands in for miuix.animation.ITouchStyle (vendor UI library miuix): press feedback.
package miuix.animation;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.base.AnimConfig;

public interface ITouchStyle extends IStateContainer {
    void onMotionEvent(MotionEvent event);

    void handleTouchOf(View view, AnimConfig... configs);
}
