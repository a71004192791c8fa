/*
 * Keeps one process-wide registry mapping generated string ids to presenters and back, so a
 * presenter can be found again by its id. add builds the id and registers a destroy listener that
 * drops both map entries, while clear empties both maps at once.
 */
package com.netease.ntespmmvp.factory;

import com.netease.ntespmmvp.presenter.Presenter;

import java.util.HashMap;

/**
 * This enum contains all the presenters, managed by their ids.
 */
public enum PresenterStorage {

    INSTANCE;

    private HashMap<String, Presenter> presenterById = new HashMap<>();
    private HashMap<Presenter, String> idByPresenter = new HashMap<>();

    public void add(final Presenter presenter) {
        // The id joins the simple class name, System.nanoTime and a random int from 0 to
        // Integer.MAX_VALUE - 1 with slashes, e.g. "MainPresenter/812345/4711".
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(presenter.getClass().getSimpleName()) // NOT NULL
                .append('/').append(System.nanoTime())
                .append('/').append((int) (Math.random() * Integer.MAX_VALUE));

        String id = idBuilder.toString();
        presenterById.put(id, presenter);
        idByPresenter.put(presenter, id);

        presenter.addOnDestroyListener(new Presenter.OnDestroyListener() {

            @Override
            public void onDestroy() {
                // Removing by presenter yields its id, which then removes the forward entry.
                presenterById.remove(idByPresenter.remove(presenter));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <P> P getPresenter(String id) {
        return (P) presenterById.get(id);
    }

    public String getId(Presenter presenter) {
        return idByPresenter.get(presenter);
    }

    public void clear() {
        presenterById.clear();
        idByPresenter.clear();
    }
}
