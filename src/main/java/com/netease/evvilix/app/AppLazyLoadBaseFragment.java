package com.netease.evvilix.app;

import com.netease.ntespmmvp.presenter.Presenter;

/**
 * A fragment that builds its content only when it is first shown to the user, as a page of a
 * ViewPager is. The subclass sets isPrepared once its view exists and calls lazyLoad; lazyLoad
 * runs again each time the page becomes visible, and does its work while isPrepared and
 * isFragmentVisible hold and isDataLoaded does not.
 */
public abstract class AppLazyLoadBaseFragment<P extends Presenter> extends EVVILIXBaseFragment<P> {

    protected boolean isPrepared;
    protected boolean isFragmentVisible;
    protected boolean isDataLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    protected abstract void lazyLoad();

    protected abstract void onInvisible();
}
