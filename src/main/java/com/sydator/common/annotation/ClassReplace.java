/*
 * Runtime-kept type annotation on a patch class. performLoadPatch and cleanPatch read toFixClass
 * to find the original class whose $ledeIncementalChange field they set.
 */
package com.sydator.common.annotation;

import android.support.annotation.NonNull;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记补丁类要替换的原始class
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassReplace {
    @NonNull
    Class toFixClass();
}
