/*
 * Calls a named method through reflection on a target object. It can either log any failure and
 * return null, or pass the exception on to the caller.
 */
package com.nearme.plugin.framework;

import java.lang.reflect.Method;

/**
 * 反射调用指定类声明的方法
 */
public class RefInvoker {

    public static Object invokeMethod(Object target, String className, String methodName,
                                      Class[] paramTypes, Object[] paramValues) {
        try {
            return invokeMethodAndThrowsException(target, className, methodName, paramTypes, paramValues);
        } catch (Exception e) {
            LogUtils.error(LogUtils.TAG, LogUtils.getExceptionInfo(e));
        }
        // Null here cannot be told apart from a method that ran and returned null or nothing.
        return null;
    }

    public static Object invokeMethodAndThrowsException(Object target, String className, String methodName,
                                                        Class[] paramTypes, Object[] paramValues) throws Exception {
        // The class is loaded through the target's own class loader without running its static
        // initialiser. getDeclaredMethod finds only methods declared in that exact class, not
        // inherited ones, and setAccessible lets private ones be called.
        Class<?> clazz = Class.forName(className, false, target.getClass().getClassLoader());
        Method method = clazz.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(target, paramValues);
    }
}
