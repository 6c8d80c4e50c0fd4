package com.mi.globallauncher.view;

/**
 * Callbacks for tags added to or removed from a ReversibleTagGroup.
 */
public interface OnTagChangeListener {
    public void onAppend(ReversibleTagGroup group, String tag);
    public void onDelete(ReversibleTagGroup group, String tag);
}
