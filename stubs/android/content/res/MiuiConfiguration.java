// Stands in for android.content.res.MiuiConfiguration (vendor framework): the font scale mode of the current configuration.
package android.content.res;

import android.content.res.Resources;

public class MiuiConfiguration {
    public static final int SCALE_MODE_SMALL = 0;
    public static final int SCALE_MODE_NORMAL = 1;
    public static final int SCALE_MODE_LARGE = 2;
    public static final int SCALE_MODE_HUGE = 3;

    public static int getScaleMode() {
        float fontScale = Resources.getSystem().getConfiguration().fontScale;
        if (fontScale < 1.0f) {
            return SCALE_MODE_SMALL;
        }
        if (fontScale == 1.0f) {
            return SCALE_MODE_NORMAL;
        }
        return fontScale <= 1.15f ? SCALE_MODE_LARGE : SCALE_MODE_HUGE;
    }
}
