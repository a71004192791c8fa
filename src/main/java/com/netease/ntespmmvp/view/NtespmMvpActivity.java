package com.netease.ntespmmvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.netease.ntespmmvp.presenter.Presenter;

/**
 * An activity with a presenter made from its @RequiresPresenter. The presenter is bound to the
 * activity in onCreate, follows its start/resume/pause/stop, and is kept in PresenterStorage
 * across a configuration change, so the re-created activity gets the same one back.
 */
public abstract class NtespmMvpActivity<P extends Presenter> extends AppCompatActivity {

    private final PresenterHolder<P> presenterHolder = new PresenterHolder<>(getClass());
    private Bundle createdState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdState = savedInstanceState;
        presenterHolder.restore(savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().takeView(this);
        }
    }

    public P getPresenter() {
        return presenterHolder.get(createdState, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getPresenter() != null) {
            getPresenter().newIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().stop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.save(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().dropView();
            // Kept only for the activity that a configuration change is about to re-create.
            if (!isChangingConfigurations()) {
                presenterHolder.destroy();
            }
        }
    }
}
