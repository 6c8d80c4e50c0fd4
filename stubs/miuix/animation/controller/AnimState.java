// Stands in for miuix.animation.controller.AnimState (vendor UI library miuix): a named set of property values.
package miuix.animation.controller;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import miuix.animation.base.AnimConfig;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.FloatProperty;

public class AnimState {
    private final Object mTag;
    private final AnimConfig mConfig = new AnimConfig();
    final Map<FloatProperty, Double> mValues = new LinkedHashMap<>();

    public AnimState(Object tag) {
        mTag = tag;
    }

    public AnimState add(FloatProperty property, double value) {
        mValues.put(property, value);
        return this;
    }

    public AnimState add(FloatProperty property, int value) {
        return add(property, (double) value);
    }

    public Object getTag() {
        return mTag;
    }

    public AnimConfig getConfig() {
        return mConfig;
    }

    public static void alignState(AnimState state, Collection<UpdateInfo> infos) {
        for (UpdateInfo info : infos) {
            if (state.mValues.containsKey(info.property)) {
                state.mValues.put(info.property, (double) info.startValue);
            }
        }
    }
}
