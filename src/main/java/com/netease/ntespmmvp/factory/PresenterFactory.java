package com.netease.ntespmmvp.factory;

import com.netease.ntespmmvp.presenter.Presenter;

/**
 * Makes the presenter of a view.
 */
public interface PresenterFactory<P extends Presenter> {

    P createPresenter();
}
