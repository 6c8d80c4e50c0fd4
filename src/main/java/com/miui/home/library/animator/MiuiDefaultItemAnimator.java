package com.miui.home.library.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

// the item animator of the launcher's lists: moves, adds and removes animate as the platform list does
public class MiuiDefaultItemAnimator extends DefaultItemAnimator {
}
