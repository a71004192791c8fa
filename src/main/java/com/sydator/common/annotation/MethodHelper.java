/*
 * Runtime-kept field annotation that names a method and its parameter types. When no types are
 * given, paramClass defaults to NullParam.class.
 */
package com.sydator.common.annotation;

import android.support.annotation.NonNull;

import com.sydator.common.model.NullParam;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MethodHelper {
    @NonNull
    String methodName();
    Class[] paramClass() default NullParam.class;
}
