package com.netease.ntespmmvp.view;

import android.os.Bundle;

import com.netease.ntespmmvp.factory.PresenterFactory;
import com.netease.ntespmmvp.factory.PresenterStorage;
import com.netease.ntespmmvp.factory.ReflectionPresenterFactory;
import com.netease.ntespmmvp.presenter.Presenter;

/**
 * Makes a view's presenter from its @RequiresPresenter, or finds the one kept in PresenterStorage
 * under the id the view saved before it was re-created.
 */
class PresenterHolder<P extends Presenter> {

    private static final String PRESENTER_ID_KEY = "ntespmmvp_presenter_id";

    private final PresenterFactory<P> factory;
    private P presenter;

    PresenterHolder(Class<?> viewClass) {
        factory = ReflectionPresenterFactory.fromViewClass(viewClass);
    }

    /**
     * Restores the presenter saved in the state, if PresenterStorage still holds it.
     */
    void restore(Bundle savedState) {
        if (presenter == null && savedState != null) {
            String id = savedState.getString(PRESENTER_ID_KEY);
            if (id != null) {
                presenter = PresenterStorage.INSTANCE.getPresenter(id);
            }
        }
    }

    /**
     * Null only when the view class names no presenter.
     */
    P get(Bundle savedState, boolean keep) {
        if (presenter == null && factory != null) {
            presenter = factory.createPresenter();
            if (keep) {
                PresenterStorage.INSTANCE.add(presenter);
            }
            presenter.create(savedState);
        }
        return presenter;
    }

    void save(Bundle outState) {
        if (presenter != null) {
            outState.putString(PRESENTER_ID_KEY, PresenterStorage.INSTANCE.getId(presenter));
        }
    }

    void destroy() {
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
