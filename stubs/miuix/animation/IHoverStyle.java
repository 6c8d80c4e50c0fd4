// Stands in for miuix.animation.IHoverStyle (vendor UI library miuix): the hover states.
package miuix.animation;

public interface IHoverStyle extends IStateContainer {
    enum HoverType {
        ENTER,
        EXIT
    }
}
