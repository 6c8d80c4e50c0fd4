// Stands in for com.android.wm.shell.util.StagedSplitBounds (WM Shell): the bounds of a split pair, handed over
// with a pair's snapshot; this host has no split pairs, so none is ever made.
package com.android.wm.shell.util;

public class StagedSplitBounds {
}
