// Stands in for the MAML engine's theme-icon drawable (com.miui.maml.MamlDrawable): the base of the drawables the
// engine renders; no icon of this program is one, so it only gives the type the launcher tests for.
package com.miui.maml;

import android.graphics.drawable.Drawable;

public abstract class MamlDrawable extends Drawable {
}
