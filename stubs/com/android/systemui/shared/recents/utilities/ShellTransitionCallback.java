// Stand-in for SystemUI's shared library: the callback that the shell runs when its transition finishes.
package com.android.systemui.shared.recents.utilities;

public interface ShellTransitionCallback {
    void onFinish();
}
