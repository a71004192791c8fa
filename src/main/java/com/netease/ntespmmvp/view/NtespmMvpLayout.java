package com.netease.ntespmmvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.ntespmmvp.presenter.Presenter;

/**
 * A layout with a presenter made from its @RequiresPresenter on first use; the presenter is bound
 * while the layout is attached to a window.
 */
public class NtespmMvpLayout<P extends Presenter> extends FrameLayout {

    private final PresenterHolder<P> presenterHolder = new PresenterHolder<>(getClass());

    public NtespmMvpLayout(Context context) {
        super(context);
    }

    public NtespmMvpLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public P getPresenter() {
        return presenterHolder.get(null, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getPresenter() != null) {
            getPresenter().takeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getPresenter() != null) {
            getPresenter().dropView();
        }
    }
}
