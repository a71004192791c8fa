/*
 * Gives a fragment a presenter that PresenterHolder makes or restores, binds to the fragment while
 * its view exists, and drives through start, resume, pause and stop. The holder saves the
 * presenter's PresenterStorage id in the instance state, so a fragment re-created after a
 * configuration change gets the same presenter back. The presenter is destroyed only when the
 * fragment goes away for good.
 */
package com.netease.ntespmmvp.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.ntespmmvp.presenter.Presenter;

/**
 * A fragment with a presenter made from its @RequiresPresenter. The presenter is bound from
 * onCreateView to onDestroyView, follows the fragment's start/resume/pause/stop, and is kept in
 * PresenterStorage while the host activity goes through a configuration change.
 */
public abstract class NtespmMvpFragment<P extends Presenter> extends Fragment {

    private final PresenterHolder<P> presenterHolder = new PresenterHolder<>(getClass());
    private Bundle createdState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that whichever callback calls getPresenter first passes this saved state to the
        // new presenter's create.
        createdState = savedInstanceState;
        // Must run before any getPresenter call; otherwise a fresh presenter would be made instead
        // of the kept one.
        presenterHolder.restore(savedInstanceState);
    }

    public P getPresenter() {
        // keep=true registers a newly made presenter in PresenterStorage, so that save can later
        // write its id.
        return presenterHolder.get(createdState, true);
    }

    /**
     * Binds the presenter; the subclass builds and returns the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getPresenter() != null) {
            getPresenter().takeView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.save(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getPresenter() != null) {
            getPresenter().dropView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no host activity there is no configuration change to survive, so the presenter is
        // destroyed.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            presenterHolder.destroy();
        }
    }
}
