/*
 * Tests ProductDetailPresenter against a plain view object instead of an activity.
 * attachProductView reads the extras from the view's intent, shows the starting quote and
 * subscribes one socket topic. The test then calls that topic's subscriber directly with a quote
 * array to see the header update, and unsubscribes. Without extras, the presenter finishes the
 * view.
 */
package com.netease.evvilix.productdetail.presenter;

import android.content.Intent;

import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.TimeTodayLandmineModel;
import com.netease.evvilix.productdetail.contract.ProductDetailContract;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The product detail's price header: the screen opens on the prices it was started with and pushed quotes
 * update it (the stand-in has no push channel; its quote reaching the screen is ProductDetailPortraitActivityTest's).
 */
@RunWith(AppTestRunner.class)
public class ProductDetailPresenterTest {

    /**
     * Records the shown market info, refresh time and finish call and ignores the other view
     * calls. getIntent2 hands the presenter the intent the test fills.
     */
    static class DetailView implements ProductDetailContract.ProductDetailView {
        final Intent intent = new Intent();
        volatile NPMFullMarketInfo shown;
        volatile long refreshTime;
        boolean finished;

        public void showLoading() { }
        public void hideLoading() { }
        public void hideLoadingDelayed() { }
        public void refreshChart() { }
        public void showLandmines(List<TimeTodayLandmineModel> data) { }
        public void showMarketInfo(NPMFullMarketInfo info) { shown = info; }
        public void showRefreshTime(long time) { refreshTime = time; }
        public void finish() { finished = true; }
        public Intent getIntent2() { return intent; }
    }

    @Test
    public void startAndPushUpdateThePriceHeader() {
        DetailView view = new DetailView();
        // The extras a product screen is started with; newPrice is what the header shows before
        // any push.
        view.intent.putExtra("enableTrade", 1);
        view.intent.putExtra("partnerId", "njs");
        view.intent.putExtra("goodsId", "AG");
        view.intent.putExtra("goodsName", "silver");
        view.intent.putExtra("newPrice", "4000");
        ProductDetailPresenter presenter = new ProductDetailPresenter();
        presenter.attachProductView(view);

        assertFalse(view.finished);
        assertEquals("4000", view.shown.getNewPrice());
        assertEquals("AG", view.shown.getWareID());
        // subscribedTopics is read directly: exactly one topic, whose name is built from the
        // partner and goods ids.
        assertEquals(1, presenter.subscribedTopics.size());
        Topic topic = presenter.subscribedTopics.keySet().iterator().next();
        assertEquals("HQ_njs_AG_R_S", topic.getName());

        Map.Entry<Topic, Subscriber> push = presenter.subscribedTopics.entrySet().iterator().next();
        // The pushed array is positional. Per the assertions below, the first cell's first eight
        // characters become the date, the fourth cell is the new price and the tenth the low
        // price.
        push.getValue().onReceive("[\"20261216093000\",0,0,\"4061\",\"61\",\"1.5%\",\"4000\",\"4010\",\"4070\",\"3990\",1]");
        assertEquals("4061", view.shown.getNewPrice());
        assertEquals("20261216", view.shown.getFdate());
        assertEquals("3990", view.shown.getLowerPrice());

        // Unsubscribing must empty the topic map.
        presenter.unsubscribeAll();
        assertTrue(presenter.subscribedTopics.isEmpty());
    }

    @Test
    public void startWithoutExtrasFinishes() {
        DetailView view = new DetailView();
        // Clearing the extras with a null bundle is the no-extras case, and the presenter must
        // finish the view.
        view.intent.replaceExtras((android.os.Bundle) null);
        new ProductDetailPresenter().attachProductView(view);
        assertTrue(view.finished);
    }
}
