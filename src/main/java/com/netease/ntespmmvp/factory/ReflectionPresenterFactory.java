/*
 * Creates presenters by calling the no-argument constructor of a presenter class, given directly
 * or read from the RequiresPresenter annotation on a view class.
 */
package com.netease.ntespmmvp.factory;

import android.support.annotation.Nullable;

import com.netease.ntespmmvp.presenter.Presenter;

public class ReflectionPresenterFactory<P extends Presenter> implements PresenterFactory<P> {

    @Nullable
    public static <P extends Presenter> ReflectionPresenterFactory<P> fromViewClass(Class<?> viewClass) {

        Class<? extends Presenter> presenterClass = null;
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);

        if (annotation != null) {
            presenterClass = annotation.value();
        }

        // Returns null when the view class carries no RequiresPresenter annotation.
        return presenterClass == null ? null : new ReflectionPresenterFactory(presenterClass);
    }

    private Class<P> presenterClass;

    public ReflectionPresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    @Override
    public P createPresenter() {
        // Any reflection failure, such as a missing accessible no-argument constructor or an
        // abstract class, is rethrown as an unchecked RuntimeException.
        try {
            return presenterClass.newInstance();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
