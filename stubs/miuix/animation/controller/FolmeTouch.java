// Stands in for miuix.animation.controller.FolmeTouch (vendor UI library miuix): scales the targets down while pressed.
package miuix.animation.controller;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.IAnimTarget;
import miuix.animation.ITouchStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;

public class FolmeTouch extends FolmeBase implements ITouchStyle {
    private static final String DOWN = "touch_down";
    private static final String UP = "touch_up";
    private AnimConfig[] mTouchConfigs = new AnimConfig[0];

    public FolmeTouch(IAnimTarget... targets) {
        super(targets);
        mState.getState(DOWN).add(ViewProperty.SCALE_X, 0.9d).add(ViewProperty.SCALE_Y, 0.9d);
        mState.getState(UP).add(ViewProperty.SCALE_X, 1.0d).add(ViewProperty.SCALE_Y, 1.0d);
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mState.to(DOWN, mTouchConfigs);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mState.to(UP, mTouchConfigs);
                break;
        }
    }

    @Override
    public void handleTouchOf(View view, AnimConfig... configs) {
        mTouchConfigs = configs;
        view.setOnTouchListener((v, event) -> {
            onMotionEvent(event);
            return false;
        });
    }
}
