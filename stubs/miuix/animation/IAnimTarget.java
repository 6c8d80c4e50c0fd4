// Stands in for miuix.animation.IAnimTarget (vendor UI library miuix): the object whose properties a transition sets.
package miuix.animation;

import miuix.animation.property.FloatProperty;
import miuix.animation.property.IIntValueProperty;

public class IAnimTarget {
    private final Object mTarget;
    private boolean mCheckValue = true;

    public IAnimTarget(Object target) {
        mTarget = target;
    }

    public void enableCheckValue(boolean enable) {
        mCheckValue = enable;
    }

    public boolean isCheckValue() {
        return mCheckValue;
    }

    public double getValue(FloatProperty property) {
        if (property instanceof IIntValueProperty) {
            return ((IIntValueProperty) property).getIntValue(mTarget);
        }
        return property.getValue(mTarget);
    }

    public void setValue(FloatProperty property, double value) {
        if (property instanceof IIntValueProperty) {
            ((IIntValueProperty) property).setIntValue(mTarget, (int) value);
        } else {
            property.setValue(mTarget, (float) value);
        }
    }
}
