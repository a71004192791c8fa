package com.netease.ntespmmvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base presenter. The host view (NtespmMvpActivity, NtespmMvpFragment, NtespmMvpLayout) drives it
 * through the public calls; subclasses override the protected hooks.
 *
 * @param <View> the view contract the presenter talks to
 */
public class Presenter<View> {

    public interface OnDestroyListener {
        void onDestroy();
    }

    private View view;
    private final CopyOnWriteArrayList<OnDestroyListener> onDestroyListeners = new CopyOnWriteArrayList<>();

    /**
     * The bound view, or null while none is bound.
     */
    public View getView() {
        return view;
    }

    public void addOnDestroyListener(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    public void create(Bundle savedState) {
        onCreate(savedState);
    }

    public void start() {
        onStart();
    }

    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }

    public void stop() {
        onStop();
    }

    public void newIntent(Intent intent) {
        onNewIntent(intent);
    }

    /**
     * Binds the host's view object.
     */
    public void takeView(Object view) {
        bindViewObject(view);
    }

    public void dropView() {
        detachView();
    }

    /**
     * Listeners (PresenterStorage among them) are told first, then onDestroy runs.
     */
    public void destroy() {
        for (OnDestroyListener listener : onDestroyListeners) {
            listener.onDestroy();
        }
        onDestroy();
    }

    /**
     * The generic bind: routes the object to the typed attachView.
     */
    @SuppressWarnings("unchecked")
    protected void bindViewObject(Object view) {
        attachView((View) view);
    }

    protected void attachView(View view) {
        this.view = view;
        onTakeView(view);
    }

    protected void detachView() {
        view = null;
    }

    protected void onCreate(Bundle savedState) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void onTakeView(View view) {
    }
}
