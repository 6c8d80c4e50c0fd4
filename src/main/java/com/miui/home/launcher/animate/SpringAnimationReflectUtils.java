/*
 * Reaches private members of the androidx spring animation classes through reflection to retarget,
 * end and step springs. Every reflective call catches any exception, logs it under TAG and returns
 * with no effect. updateValues instead returns a settled state.
 */
package com.miui.home.launcher.animate;

import android.util.Log;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.recents.anim.MultiSpringDynamicAnimation;


import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SpringAnimationReflectUtils {
    private static final String TAG = "SpringAnimationReflectUtils";

    public static void animateToFinalPosition(SpringAnimation animation, float finalPosition) {
        // A running spring keeps going: the new target is written to mPendingPosition rather than
        // restarting the animation.
        if (animation.isRunning()) {
            setField(SpringAnimation.class, animation, "mPendingPosition", finalPosition);
            return;
        }
        // An idle spring gets the target directly and is then started through the internal start
        // method rather than start().
        animation.getSpring().setFinalPosition(finalPosition);
        invoke(animation, "startAnimationInternal", new Class[0], new Object[0]);
    }

    public static void cancel(SpringAnimation animation) {
        if (animation.isRunning()) {
            invoke(animation, "endAnimationInternal", new Class[]{boolean.class}, new Object[]{true});
        }
    }

    private static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // field.set unboxes the Float into the primitive field; a type mismatch throws and is
            // logged.
            field.set(target, value);
        } catch (Exception e) {
            Log.e(TAG, "setField " + name, e);
        }
    }

    private static void invoke(SpringAnimation animation, String name, Class<?>[] types, Object[] args) {
        try {
            // getDeclaredMethod only sees methods declared on the named class, so the lookup uses
            // DynamicAnimation, not SpringAnimation.
            Method method = DynamicAnimation.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(animation, args);
        } catch (Exception e) {
            Log.e(TAG, "invoke " + name, e);
        }
    }

    public static MultiSpringDynamicAnimation.MassState updateValues(SpringForce spring, double lastDisplacement, double lastVelocity, long timeElapsed) {
        try {
            Method method = SpringForce.class.getDeclaredMethod("updateValues", double.class, double.class, long.class);
            method.setAccessible(true);
            Object massState = method.invoke(spring, lastDisplacement, lastVelocity, timeElapsed);
            // The returned mass state's fields are read by name, and getFloat requires both of
            // them to be float fields.
            Field value = massState.getClass().getDeclaredField("mValue");
            Field velocity = massState.getClass().getDeclaredField("mVelocity");
            value.setAccessible(true);
            velocity.setAccessible(true);
            return new MultiSpringDynamicAnimation.MassState(value.getFloat(massState), velocity.getFloat(massState));
        } catch (Exception e) {
            Log.e(TAG, "updateValues", e);
            // On failure the spring is reported as sitting at its final position with zero
            // velocity.
            return new MultiSpringDynamicAnimation.MassState(spring.getFinalPosition(), 0.0f);
        }
    }

    public static boolean isAtEquilibrium(SpringForce spring, float value, float velocity) {
        return spring.isAtEquilibrium(value, velocity);
    }

    public static void setValueThreshold(SpringForce spring, double threshold) {
        try {
            Method method = SpringForce.class.getDeclaredMethod("setValueThreshold", double.class);
            method.setAccessible(true);
            method.invoke(spring, threshold);
        } catch (Exception e) {
            Log.e(TAG, "setValueThreshold", e);
        }
    }
}
