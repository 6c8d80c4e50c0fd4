// Stands in for miuix.animation.controller.IFolmeStateStyle (vendor UI library miuix).
package miuix.animation.controller;

import miuix.animation.IStateStyle;
import miuix.animation.property.FloatProperty;

public interface IFolmeStateStyle extends IStateStyle {
    AnimState getState(Object tag);

    void cancel(FloatProperty... properties);

    void cancel(String... propertyNames);

    void end(Object... keys);
}
