// Stands in for miuix.animation.controller.FolmeVisible (vendor UI library miuix): fades the targets in and out.
package miuix.animation.controller;

import miuix.animation.IAnimTarget;
import miuix.animation.IVisibleStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;

public class FolmeVisible extends FolmeBase implements IVisibleStyle {
    private boolean mAlign = true;

    public FolmeVisible(IAnimTarget... targets) {
        super(targets);
        mState.getState(VisibleType.SHOW).add(ViewProperty.ALPHA, 1.0d);
        mState.getState(VisibleType.HIDE).add(ViewProperty.ALPHA, 0.0d);
        mState.addConfig(VisibleType.SHOW, new AnimConfig().addListeners(new VisibleTransitionListener(this)));
    }

    static boolean isAlignEnabled(FolmeVisible visible) {
        return visible.mAlign;
    }

    @Override
    public void show(AnimConfig... configs) {
        mState.to(VisibleType.SHOW, configs);
    }

    @Override
    public void hide(AnimConfig... configs) {
        mState.to(VisibleType.HIDE, configs);
    }
}
