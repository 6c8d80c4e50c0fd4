// Stands in for miuix.animation.property.ViewPropertyExt (vendor UI library miuix): FOREGROUND tints a view with a colour drawable foreground.
package miuix.animation.property;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewPropertyExt {
    public static final ForegroundProperty FOREGROUND = new ForegroundProperty();

    public static class ForegroundProperty extends ViewProperty implements IIntValueProperty<View> {
        ForegroundProperty() {
            super("foreground");
        }

        public float getValue(View view) {
            return getIntValue(view);
        }

        public void setValue(View view, float value) {
            setIntValue(view, (int) value);
        }

        public int getIntValue(View view) {
            Drawable fg = view.getForeground();
            return fg instanceof ColorDrawable ? ((ColorDrawable) fg).getColor() : 0;
        }

        public void setIntValue(View view, int value) {
            Drawable fg = view.getForeground();
            if (fg instanceof ColorDrawable) {
                ((ColorDrawable) fg).setColor(value);
            } else {
                view.setForeground(new ColorDrawable(value));
            }
        }
    }
}
