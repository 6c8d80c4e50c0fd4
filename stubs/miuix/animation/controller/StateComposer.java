// Stands in for miuix.animation.controller.StateComposer (vendor UI library miuix): makes the state style of a set of targets.
package miuix.animation.controller;

import miuix.animation.IAnimTarget;

public class StateComposer {
    public static IFolmeStateStyle composeStyle(IAnimTarget... targets) {
        if (targets == null || targets.length == 0) {
            return null;
        }
        return new FolmeState(targets);
    }
}
