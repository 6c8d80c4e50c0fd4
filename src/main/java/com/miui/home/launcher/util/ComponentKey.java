/*
 * Keys a launcher activity by component and user, so the same app in two user profiles yields two
 * distinct keys that work in hash maps and sets.
 */
package com.miui.home.launcher.util;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import java.util.Objects;

public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    public static ComponentKey from(LauncherActivityInfo info) {
        return new ComponentKey(info.getComponentName(), info.getUser());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // Objects.equals lets either field be null here, and instanceof rejects a null argument.
        return Objects.equals(this.componentName, other.componentName) && Objects.equals(this.user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.componentName, this.user);
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, this needs both fields to be non-null, and it shows the user
        // only as its hash code.
        return this.componentName.flattenToString() + "#" + this.user.hashCode();
    }
}
