package com.netease.lede.bytecode.rewriter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the outside instrumentation SDK's marker: a method whose body the SDK's bytecode
 * rewriter has already wrapped with com.netease.lede.bytecode.monitor.Monitor calls.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TransformedDCSDK {
}
