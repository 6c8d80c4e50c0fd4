package com.mi.globallauncher.view;

/**
 * Receives the text of a tag clicked while the group is not editable.
 */
public interface OnTagClickListener {
    public void onTagClick(String tag);
}
