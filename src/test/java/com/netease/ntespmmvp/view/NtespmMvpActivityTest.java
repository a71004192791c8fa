/*
 * Exercises the MVP base activity's presenter lifecycle under plain Robolectric. TestActivity's
 * annotation names CountingPresenter, which counts its lifecycle callbacks. A single test builds,
 * recreates and finishes the activity through one ActivityController, checking the presenter
 * instance, its bound view and its entry in PresenterStorage along the way.
 */
package com.netease.ntespmmvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.netease.ntespmmvp.factory.PresenterStorage;
import com.netease.ntespmmvp.factory.ReflectionPresenterFactory;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.presenter.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)

public class NtespmMvpActivityTest {

    /**
     * The counters are package-visible so the test can read them directly; each callback only
     * increments its counter.
     */
    public static class CountingPresenter extends Presenter<TestActivity> {
        int created;
        int resumed;
        int destroyed;

        @Override
        protected void onCreate(Bundle savedState) {
            created++;
        }

        @Override
        protected void onResume() {
            resumed++;
        }

        @Override
        protected void onDestroy() {
            destroyed++;
        }
    }

    @RequiresPresenter(CountingPresenter.class)
    public static class TestActivity extends NtespmMvpActivity<CountingPresenter> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it applies to any views the base class
            // creates.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void presenterComesFromAnnotationAndSurvivesRecreation() {
        // A class without RequiresPresenter yields null from the factory.
        assertNull(ReflectionPresenterFactory.fromViewClass(Object.class));

        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity first = controller.get();
        CountingPresenter presenter = first.getPresenter();
        assertNotNull(presenter);
        assertSame(first, presenter.getView());
        assertEquals(1, presenter.created);
        // setup() runs create, start and resume once, so each counter reads 1.
        assertEquals(1, presenter.resumed);
        String id = PresenterStorage.INSTANCE.getId(presenter);
        assertNotNull(id);

        // A configuration change re-creates the activity; the stored presenter is handed back and
        // bound to the new activity, not made again.
        controller.recreate();
        TestActivity second = controller.get();
        assertNotSame(first, second);
        assertSame(presenter, second.getPresenter());
        assertSame(second, presenter.getView());
        assertEquals(1, presenter.created);
        assertEquals(0, presenter.destroyed);

        // Finishing destroys it and drops it from the storage.
        second.finish();
        // finish() comes first so the destroy counts as an end rather than a configuration change;
        // the presenter is then destroyed, unbound and dropped from storage, as asserted below.
        controller.pause().stop().destroy();
        assertEquals(1, presenter.destroyed);
        assertNull(presenter.getView());
        assertNull(PresenterStorage.INSTANCE.getPresenter(id));
    }
}
