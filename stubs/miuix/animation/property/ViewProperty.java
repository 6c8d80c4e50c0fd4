// Stands in for miuix.animation.property.ViewProperty (vendor UI library miuix): view properties set through android.view.View.
package miuix.animation.property;

import android.view.View;

public abstract class ViewProperty extends FloatProperty<View> {
    public static final ViewProperty ALPHA = new ViewProperty("alpha") {
        public float getValue(View view) {
            return view.getAlpha();
        }

        public void setValue(View view, float value) {
            view.setAlpha(value);
        }
    };
    public static final ViewProperty SCALE_X = new ViewProperty("scaleX") {
        public float getValue(View view) {
            return view.getScaleX();
        }

        public void setValue(View view, float value) {
            view.setScaleX(value);
        }
    };
    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY") {
        public float getValue(View view) {
            return view.getScaleY();
        }

        public void setValue(View view, float value) {
            view.setScaleY(value);
        }
    };

    public ViewProperty(String name) {
        super(name);
    }
}
