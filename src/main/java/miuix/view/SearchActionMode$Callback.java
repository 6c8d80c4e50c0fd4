/*
 * Adds no members of its own; it is a distinct subtype of the platform ActionMode.Callback.
 */
package miuix.view;

public interface SearchActionMode$Callback extends android.view.ActionMode.Callback {
}
