/*
 * Holds one reflection target, set once by the constructor. There are no setters and nothing is
 * checked for null. getParamClass returns the same array it was given, so a change to it is seen
 * by every holder.
 */
package com.sydator.common.model;

/**
 * 反射目标信息：目标类、方法名及参数类型、字段名（与ReflectTargetHelper注解的各项对应）
 */
public class ReflectTargetInfo {

    private Class targetClass;
    private String methodName;
    private Class[] paramClass;
    private String fieldName;

    public ReflectTargetInfo(Class targetClass, String methodName, Class[] paramClass, String fieldName) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.paramClass = paramClass;
        this.fieldName = fieldName;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class[] getParamClass() {
        return paramClass;
    }

    public String getFieldName() {
        return fieldName;
    }
}
