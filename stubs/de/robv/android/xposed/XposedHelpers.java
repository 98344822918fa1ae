// Stand-in for the Xposed framework (the host program that loads this module): no registry serves it.
package de.robv.android.xposed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class XposedHelpers {

    private XposedHelpers() {
    }

    /** Finds a class by name; an inner class may be named with a dot, as in "Outer.Inner". */
    public static Class<?> findClass(String className, ClassLoader classLoader) {
        if (classLoader == null)
            classLoader = XposedHelpers.class.getClassLoader();
        String name = className;
        while (true) {
            try {
                return Class.forName(name, false, classLoader);
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0)
                    throw new RuntimeException("class not found: " + className, e);
                name = name.substring(0, dot) + '$' + name.substring(dot + 1);
            }
        }
    }

    /** The last argument is the hook; the ones before it are the method's parameter types. */
    public static void findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        int last = parameterTypesAndCallback.length - 1;
        // Parameter types must be Class objects here; Xposed's also takes class names as strings,
        // which this copy rejects with ArrayStoreException.
        Class<?>[] types = Arrays.copyOf(parameterTypesAndCallback, last, Class[].class);
        Method method;
        try {
            method = clazz.getDeclaredMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName + Arrays.toString(types));
        }
        XposedBridge.hookMethod(method, (XC_MethodHook) parameterTypesAndCallback[last]);
    }

    /** Reads a field of the object's class or of one of its superclasses, whatever its access. */
    public static Object getObjectField(Object obj, String fieldName) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalAccessError(e.getMessage());
            }
        }
        throw new NoSuchFieldError(obj.getClass().getName() + "#" + fieldName);
    }
}
