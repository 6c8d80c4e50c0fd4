/*
 * Reflection helpers that find methods, fields and constructors by name, private ones included,
 * and turn every lookup or call failure into a logged warning and a null result. Method and field
 * lookups walk from the given class up its superclass chain and stop at the first match;
 * interfaces are not searched.
 */
package com.miui.launcher.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    /**
     * Builds a JVM method descriptor; for example, int and String parameters with a void return
     * give (ILjava/lang/String;)V.
     */
    public static String getMethodSignature(Class<?> returnType, Class<?>... paramTypes) {
        StringBuilder sb = new StringBuilder("(");
        for (Class<?> type : paramTypes) {
            sb.append(getSignature(type));
        }
        return sb.append(')').append(getSignature(returnType)).toString();
    }

    private static String getSignature(Class<?> type) {
        if (type.isArray()) {
            // Arrays nest by prefix, so int[][] becomes [[I.
            return "[" + getSignature(type.getComponentType());
        }
        if (type.isPrimitive()) {
            if (type == Boolean.TYPE) {
                return "Z";
            }
            if (type == Long.TYPE) {
                return "J";
            }
            // Boolean and long need special cases because their letters, Z and J, are not their
            // capitalised first letter; int, byte, char, short, float and double give I, B, C, S,
            // F and D.
            return type == Void.TYPE ? "V" : String.valueOf(Character.toUpperCase(type.getName().charAt(0)));
        }
        return "L" + type.getName().replace('.', '/') + ";";
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... paramTypes) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod sees private members but only on c itself, hence the walk up
                // the chain; the first class declaring the name with these parameter types wins.
                Method method = c.getDeclaredMethod(name, paramTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public static Field getField(Class<?> cls, String name, Class<?> type) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // A field with the right name but another type is skipped and the search goes on
                // in the superclass; a null type accepts any field.
                if (type == null || field.getType() == type) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        Log.w(TAG, "no field " + name + " in " + cls.getName());
        return null;
    }

    public static Method getMethod(Class<?> cls, String name, String signature, Class<?>... paramTypes) {
        try {
            Method method = findMethod(cls, name, paramTypes);
            // The descriptor is rebuilt from the found return type and the given parameter types,
            // so the check fails when the caller's signature disagrees with either.
            if (signature.equals(getMethodSignature(method.getReturnType(), paramTypes))) {
                return method;
            }
            Log.w(TAG, name + " does not match " + signature);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "no method " + name + signature + " in " + cls.getName());
        }
        return null;
    }

    public static Object invokeObject(Class<?> cls, Object obj, String name, Class<?> returnType, Class<?>[] paramTypes, Object[] args) {
        try {
            // Any exception, including one thrown by the invoked method, gives null, so null also
            // comes back from void methods.
            return findMethod(cls, name, paramTypes).invoke(obj, args);
        } catch (Exception e) {
            Log.w(TAG, "invoke " + name + " failed", e);
            return null;
        }
    }

    public static <T> T callObjectMethod(Object obj, Class<?> returnType, String name, Class<?>[] paramTypes, Object[] args) {
        // obj must not be null, because getClass() runs outside any catch. The unchecked cast
        // means a wrong T fails with ClassCastException at the caller.
        return (T) invokeObject(obj.getClass(), obj, name, returnType, paramTypes, args);
    }

    public static <T> T callStaticMethod(Class<?> cls, Class<?> returnType, String name, Class<?>[] paramTypes, Object[] args) {
        return (T) invokeObject(cls, null, name, returnType, paramTypes, args);
    }

    public static <T> T getStaticFieldValue(Class<?> cls, String name, Class<?> type) {
        Field field = getField(cls, name, type);
        try {
            return field == null ? null : (T) field.get(null);
        } catch (IllegalAccessException e) {
            Log.w(TAG, "get " + name + " failed", e);
            return null;
        }
    }

    public static void setValue(Object obj, String name, Class<?> type, Object value) {
        Field field = getField(obj.getClass(), name, type);
        try {
            if (field != null) {
                field.set(obj, value);
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Log.w(TAG, "set " + name + " failed", e);
        }
    }

    public static <T> T createNewInstance(Class<T> cls, Class<?>[] paramTypes, Object[] args) {
        try {
            // Only constructors declared by cls itself are considered.
            Constructor<T> constructor = cls.getDeclaredConstructor(paramTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Log.w(TAG, "new " + cls.getName() + " failed", e);
            return null;
        }
    }
}
