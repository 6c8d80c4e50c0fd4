// Stands in for miuix.animation.IFolme (vendor UI library miuix): the styles of one set of targets.
package miuix.animation;

public interface IFolme {
    IStateStyle state();

    ITouchStyle touch();

    IVisibleStyle visible();
}
