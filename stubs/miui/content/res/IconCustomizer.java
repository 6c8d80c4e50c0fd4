// Stands in for the vendor theme engine's IconCustomizer (miui.content.res): no theme is installed here,
// so no themed raw icon exists and callers fall back to the bundled art.
package miui.content.res;

import android.graphics.drawable.Drawable;

public class IconCustomizer {
    public static Drawable getRawIconDrawable(String name) {
        return null;
    }
}
