package com.netease.evvilix.homepage.news.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.netease.evvilix.homepage.news.contract.NewsIntentContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which news tab opens: NewsActivity's "tab" extra names it, and the page order is flash, calendar, news. */
@RunWith(RobolectricTestRunner.class)

public class HomeTabPresenterTest {

    @Test
    public void theTabExtraPicksThePage() {
        HomeTabPresenter presenter = new HomeTabPresenter();
        assertEquals(2, presenter.resolveTabIndex(new Intent().putExtra("tab", "News")));
        assertEquals(1, presenter.resolveTabIndex(new Intent().putExtra("tab", "Calender")));
        assertEquals(0, presenter.resolveTabIndex(new Intent().putExtra("tab", "FlashNews")));
        assertEquals(0, presenter.resolveTabIndex(new Intent()));

        // with no intent given, the view's own launching intent is asked for
        final Intent launched = new Intent().putExtra("tab", "Calender");
        presenter.takeView(new NewsIntentContract.IntentSupplier() {
            @Override
            public Intent createIntent() {
                return launched;
            }
        });
        assertEquals(1, presenter.resolveTabIndex(null));
    }
}
