package com.sydator.common.model;

/**
 * 参数占位类：注解的paramClass未设置时的默认值，表示目标方法没有参数
 */
public class NullParam {
}
