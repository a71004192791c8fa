package com.sydator.common.utils;

import android.text.TextUtils;

import com.sydator.common.model.ReflectTargetInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 反射工具类
 */
public class ReflectUtils {

    /**
     * 反射执行方法
     * @param object
     * @param methodName
     * @param objectClass
     * @param typeClass
     * @param param
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static Object invoke(Object object, String methodName, String objectClass, Class<?>[] typeClass, Object[] param)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> tClass = getTargetClass(object, objectClass);
        Method method = tClass.getDeclaredMethod(methodName, typeClass);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(object, param);
    }

    /**
     * 反射读取属性
     * @param object
     * @param fieldName
     * @param objectClass
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    private static Object getField(Object object, String fieldName, String objectClass)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> tClass = getTargetClass(object, objectClass);
        Field field = tClass.getDeclaredField(fieldName);
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(object);
    }

    /**
     * 反射设置属性
     * @param object
     * @param fieldname
     * @param objectClass
     * @param fieldvalue
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    private static void setField(Object object, String fieldname, String objectClass, Object fieldvalue)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> tClass = getTargetClass(object, objectClass);
        Field field = tClass.getDeclaredField(fieldname);
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        field.set(object, fieldvalue);
    }



    private static Class<?> getTargetClass(Object object, String objectClass) throws ClassNotFoundException {
        Class<?> tClass;
        if (TextUtils.isEmpty(objectClass)) {
            tClass = object.getClass();
        } else {
            tClass = Class.forName(objectClass);
        }
        return tClass;
    }

    /**
     * 反射 执行 super.****方法
     * @param object
     * @param objectClass
     * @param p0
     * @param p1
     * @param p2
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeAccessSuper(Object object, String objectClass, Object p0, int p1, Object[] p2)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> tClass = getTargetClass(object, objectClass);
        Method method = tClass.getDeclaredMethod("_access$super", Object.class, int.class, Object[].class);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(object, p0, p1, p2);
    }

    /**
     * 反射执行方法
     * @param object
     * @param methodinfo
     * @param param
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invoke(Object object, ReflectTargetInfo methodinfo, Object[] param)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (Arrays.toString(methodinfo.getParamClass()).equals("[class com.sydator.common.model.NullParam]")) {
            return ReflectUtils.invoke(object, methodinfo.getMethodName(), methodinfo.getTargetClass().getName(), null, null);
        } else {
            return ReflectUtils.invoke(object, methodinfo.getMethodName(), methodinfo.getTargetClass().getName(), methodinfo.getParamClass(), param);
        }
    }

    /**
     * 反射字段
     * @param object
     * @param fieldinfo
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Object getField(Object object, ReflectTargetInfo fieldinfo)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        return getField(object, fieldinfo.getFieldName(), fieldinfo.getTargetClass().getName());
    }

    /**
     * 反射设置属性 *
     * @param object
     * @param fieldinfo
     * @param fieldvalue
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static void setField(Object object, ReflectTargetInfo fieldinfo, Object fieldvalue)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        setField(object, fieldinfo.getFieldName(), fieldinfo.getTargetClass().getName(), fieldvalue);
    }

}
