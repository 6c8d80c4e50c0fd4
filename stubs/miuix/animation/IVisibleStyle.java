// Stands in for miuix.animation.IVisibleStyle (vendor UI library miuix): fade in and out.
package miuix.animation;

import miuix.animation.base.AnimConfig;

public interface IVisibleStyle extends IStateContainer {
    enum VisibleType {
        SHOW,
        HIDE
    }

    void show(AnimConfig... configs);

    void hide(AnimConfig... configs);
}
