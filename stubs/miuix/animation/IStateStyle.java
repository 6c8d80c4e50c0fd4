// Stands in for miuix.animation.IStateStyle (vendor UI library miuix): moves a target to a named state.
package miuix.animation;

import miuix.animation.base.AnimConfig;

public interface IStateStyle extends IStateContainer {
    IStateStyle to(Object toState, AnimConfig... configs);

    IStateStyle setTo(Object toState);

    void cancel();

    IStateStyle addListener(miuix.animation.listener.TransitionListener listener);

    IStateStyle removeListeners(miuix.animation.listener.TransitionListener... listeners);
}
