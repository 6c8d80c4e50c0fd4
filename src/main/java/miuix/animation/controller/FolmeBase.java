package miuix.animation.controller;

import miuix.animation.IAnimTarget;
import miuix.animation.IStateContainer;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.FloatProperty;

/**
 * Folme interface object.
 * Each FolmeBase is associated with a set of animation targets.
 */
public abstract class FolmeBase implements IStateContainer {

    /**
     * Null when no style was composed for the targets; every method below then does nothing
     * instead of throwing.
     */
    IFolmeStateStyle mState;

    /**
     * The style is composed once here, so all calls on this object share one state set for these
     * targets.
     */
    FolmeBase(IAnimTarget... targets) {
        mState = StateComposer.composeStyle(targets);
    }

    @Override
    public void addConfig(Object state, AnimConfig... configs) {
        if (mState != null) {
            mState.addConfig(state, configs);
        }
    }

    @Override
    public void enableDefaultAnim(boolean enable) {
        if (mState != null) {
            mState.enableDefaultAnim(enable);
        }
    }

    @Override
    public void clean() {
        if (mState != null) {
            mState.clean();
        }
    }

    /**
     * Cancel all animations.
     */
    public void cancel() {
        if (mState != null) {
            mState.cancel();
        }
    }

    /**
     * Cancel animation for specified properties.
     *
     * @param properties properties to cancel
     */
    public void cancel(FloatProperty... properties) {
        if (mState != null) {
            mState.cancel(properties);
        }
    }

    /**
     * Cancel animation for specified property names.
     *
     * @param propertyNames property name list to cancel
     */
    public void cancel(String... propertyNames) {
        if (mState != null) {
            mState.cancel(propertyNames);
        }
    }

    /**
     * Ends the given keys through the shared style; no-op when no style exists.
     */
    public void end(Object... key) {
        if (mState != null) {
            mState.end(key);
        }
    }
}
