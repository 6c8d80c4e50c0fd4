/*
 * Small reflection helpers that report failures by printing the stack trace and returning null
 * instead of throwing.
 */
package com.miui.blur.sdk.backdrop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Method getMethod(Class clazz, String methodName, Class<?>... paramClz) {
        Method method = null;
        try {
            // getDeclaredMethod finds only methods declared on this exact class, not inherited
            // ones.
            method = clazz.getDeclaredMethod(methodName, paramClz);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }

    public static Object invokeMethod(Object instance, Method method, Object... params) {
        Object res = null;
        // A null Method from getMethod falls through to return null, which looks the same as a
        // method that returned null.
        if (method != null) {
            try {
                res = method.invoke(instance, params);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return res;
    }
}
