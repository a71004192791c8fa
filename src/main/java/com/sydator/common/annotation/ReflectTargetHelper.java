/*
 * Runtime-kept field annotation that names a target class plus a method, with its parameter types,
 * or a field. The other members have defaults, so a use can set only what it needs.
 */
package com.sydator.common.annotation;

import android.support.annotation.NonNull;

import com.sydator.common.model.NullParam;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 反射目标方法或变量的默认帮助类
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReflectTargetHelper {
    @NonNull
    Class targetClass();
    String methodName() default "";
    Class[] paramClass() default NullParam.class;
    String fieldName() default "";
}
