// Stands in for miuix.animation.IStateContainer (vendor UI library miuix).
package miuix.animation;

import miuix.animation.base.AnimConfig;

public interface IStateContainer {
    void addConfig(Object state, AnimConfig... configs);

    void enableDefaultAnim(boolean enable);

    void clean();
}
