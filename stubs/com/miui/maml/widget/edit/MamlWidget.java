// Stands in for the MAML engine's widget descriptor (com.miui.maml.widget.edit.MamlWidget): one widget found
// in an unpacked MaML resource, with its resource path, size and parsed manifest.
package com.miui.maml.widget.edit;

import android.util.Pair;

public class MamlWidget {
    private final String mResPath;
    private final Pair<Integer, Integer> mXy;
    private final MamlResource mInfo;

    public MamlWidget(String resPath, Pair<Integer, Integer> xy, MamlResource info) {
        mResPath = resPath;
        mXy = xy;
        mInfo = info;
    }

    public String getResPath() {
        return mResPath;
    }

    public Pair<Integer, Integer> getXy() {
        return mXy;
    }

    public MamlResource getInfo() {
        return mInfo;
    }

    public boolean getEditable() {
        return mInfo != null && mInfo.getEditable();
    }

    public String getCustomEditLink() {
        return null;
    }
}
