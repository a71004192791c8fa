/*
 * Drives WatchlistPresenter with change codes against the watch list stored in AppPreference: 2
 * adds, 1 saves a new order and 3 deletes. Every test idles the main looper before reading the
 * store or the stub view, so that work posted there has run. The stub view keeps the last list
 * shown and each failure message in order. The last test loads the bundled products through a
 * WatchlistModel whose callback is the presenter, and reads them back from the presenter's cache.
 */
package com.netease.evvilix.watchlist.presenter;

import android.support.v4.app.Fragment;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.evvilix.watchlist.contract.EditWatchListContract;
import com.netease.evvilix.watchlist.model.WatchlistModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Watch list editing: add, reorder and delete go through WatchlistModel into the stored list, and
 * the presenter reports the stored list or the failure back to the edit view. The goods to add come
 * from the bundled product list, one page a partner.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistPresenterTest {

    /** The edit view as the presenter sees it; the presenter casts its view to a Fragment. */
    public static class EditView extends Fragment implements EditWatchListContract.EditWatchListPresenter {
        /**
         * The last list the presenter handed over; null until it reports one.
         */
        List<NPMWatchItem> shown;
        /**
         * Every failure message, in the order shown.
         */
        List<String> messages = new ArrayList<>();

        @Override
        public void setWatchList(List<NPMWatchItem> watchItemList) {
            shown = watchItemList;
        }

        @Override
        public void showMessage(String message) {
            messages.add(message);
        }

        @Override
        public void onLoadFinished() {
        }
    }

    private WatchlistPresenter presenter;
    private EditView view;

    @Before
    public void setUp() {
        NPMRepository.init(RuntimeEnvironment.getApplication());
        AppPreference.getInstance().setContext(RuntimeEnvironment.getApplication());
        AppPreference.getInstance().setHandledUserWatchlist(true);
        // An empty stored list, so each test starts from nothing.
        AppPreference.getInstance().saveWatchlistItems(new ArrayList<NPMWatchItem>());
        presenter = new WatchlistPresenter();
        view = new EditView();
        // The view is attached before any change, so the results have somewhere to go.
        presenter.takeView(view);
    }

    /**
     * A fresh ArrayList, which can grow or shrink, unlike the fixed-size list from Arrays.asList.
     */
    private static ArrayList<NPMWatchItem> list(NPMWatchItem... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static String ids(List<NPMWatchItem> items) {
        StringBuilder b = new StringBuilder();
        for (NPMWatchItem item : items) {
            b.append(item.getPartnerId()).append(item.getGoodsId()).append(' ');
        }
        // Partner and goods id run together for each item, e.g. njsAG pmecGDPT.
        return b.toString().trim();
    }

    @Test
    public void addReorderAndDeleteReachStoreAndView() {
        NPMWatchItem ag = new NPMWatchItem("njs", "AG", "silver");
        NPMWatchItem pt = new NPMWatchItem("pmec", "GDPT", "platinum");

        presenter.applyWatchChange(2, list(ag));
        presenter.applyWatchChange(2, list(pt));
        // a duplicate is not stored twice
        presenter.applyWatchChange(2, list(new NPMWatchItem("njs", "AG", "silver")));
        ShadowLooper.idleMainLooper();
        // Items are stored in the order they were added.
        assertEquals("njsAG pmecGDPT", ids(AppPreference.getInstance().getWatchlistItems()));
        assertNotNull(view.shown);
        assertEquals("njsAG pmecGDPT", ids(view.shown));

        // a drag saves the new order
        presenter.applyWatchChange(1, list(pt, ag));
        ShadowLooper.idleMainLooper();
        assertEquals("pmecGDPT njsAG", ids(view.shown));

        // Deleting matches on partner and goods id; the missing name does not stop it.
        presenter.applyWatchChange(3, list(new NPMWatchItem("pmec", "GDPT", null)));
        ShadowLooper.idleMainLooper();
        assertEquals("njsAG", ids(AppPreference.getInstance().getWatchlistItems()));
        assertEquals("njsAG", ids(view.shown));
        assertEquals(0, view.messages.size());
    }

    @Test
    public void rejectedChangesLeaveStoreAndShowMessage() {
        presenter.applyWatchChange(2, list(new NPMWatchItem("njs", "AG", "silver")));
        // A known item to check the store against after the refusals.
        ShadowLooper.idleMainLooper();

        // no goods name: add refused
        presenter.applyWatchChange(2, list(new NPMWatchItem("njs", "AU", null)));
        // an invalid item in a reorder: save refused
        presenter.applyWatchChange(1, list(new NPMWatchItem("", "AG", "silver")));
        // no goods id: delete refused
        presenter.applyWatchChange(3, list(new NPMWatchItem("njs", "", null)));
        ShadowLooper.idleMainLooper();

        // One message per refused change, in the order the changes were made.
        assertEquals(Arrays.asList("\u672a\u77e5\u9519\u8bef\uff0c\u5546\u54c1id\u4e3a\u7a7a",
                "\u62d6\u52a8\u5931\u8d25", "\u5220\u9664\u5931\u8d25"), view.messages);
        assertEquals("njsAG", ids(AppPreference.getInstance().getWatchlistItems()));
    }

    @Test
    public void theBundledProductListFillsEachPartnersPage() {
        WatchlistModel model = new WatchlistModel();
        // Registering the presenter as the callback is what routes the loaded products into its
        // cache.
        model.addCallBack(presenter);
        // The products are in place when this call returns, since the checks follow without
        // idling.
        model.loadLocalProducts(RuntimeEnvironment.getApplication());
        StringBuilder pmec = new StringBuilder();
        for (NPMProduct product : presenter.getWatchCache().getProductsByPartner("pmec")) {
            pmec.append(product.getGoodsId()).append(' ');
        }
        assertEquals("AG GDAG PT ", pmec.toString());
        for (String partner : PartnerFilterUtil.getSupportPartners()) {
            assertFalse(partner, presenter.getWatchCache().getProductsByPartner(partner).isEmpty());
        }
        assertFalse(presenter.getWatchCache().getProductsByPartner("preference").isEmpty());
    }
}
