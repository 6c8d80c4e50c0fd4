// Stands in for miuix.animation.listener.UpdateInfo (vendor UI library miuix): one animated property and its current value.
package miuix.animation.listener;

import java.util.Collection;

import miuix.animation.property.FloatProperty;

public class UpdateInfo {
    public final FloatProperty property;
    public float startValue;
    public float value;

    public UpdateInfo(FloatProperty property, float startValue) {
        this.property = property;
        this.startValue = startValue;
        this.value = startValue;
    }

    public float getFloatValue() {
        return value;
    }

    public static UpdateInfo findByName(Collection<UpdateInfo> infos, String name) {
        if (infos != null) {
            for (UpdateInfo info : infos) {
                if (info.property.getName().equals(name)) {
                    return info;
                }
            }
        }
        return null;
    }
}
