// Stand-in for the vendor blur SDK's BlurStyle: the list of colour and blend-mode layers of a blur.
package com.miui.blur.sdk.backdrop;

import android.graphics.BlendMode;
import java.util.ArrayList;
import java.util.List;

public class BlurStyle {
    private final List<BlendConfig> mConfigs = new ArrayList<>();

    public static class BlendConfig {
        public final int mColor;
        public final BlendMode mBlendMode;

        public BlendConfig(int color, BlendMode blendMode) {
            this.mColor = color;
            this.mBlendMode = blendMode;
        }
    }

    public BlurStyle addConfig(int color, BlendMode blendMode) {
        mConfigs.add(new BlendConfig(color, blendMode));
        return this;
    }

    public List<BlendConfig> getConfigs() {
        return mConfigs;
    }
}
