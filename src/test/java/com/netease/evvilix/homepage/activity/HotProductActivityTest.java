/*
 * Checks HotProductActivity's list of categories and products by flattening its rows into one
 * string and tapping products by name. A product tapped in its group is added to the end of 热门快捷;
 * a product tapped in 热门快捷 goes back into its group at its own place.
 */
package com.netease.evvilix.homepage.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.netease.evvilix.model.HotProductDataProvider;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Hot products: a product tapped moves into the selection; tapped there, it goes back to its own place in its group. */
@RunWith(AppTestRunner.class)
public class HotProductActivityTest {

    /**
     * A category becomes |name: and each product a space and its name, so the string shows every
     * product under its group.
     */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            rows.append(o instanceof HotProductDataProvider.Category
                    ? "|" + ((HotProductDataProvider.Category) o).getName() + ":"
                    : " " + ((HotProductDataProvider.Product) o).getGoodsName());
        }
        return rows.toString();
    }

    /**
     * Clicks the first product row with that name; if no row has the name, nothing is clicked.
     */
    private static void tap(ListView list, String goodsName) {
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof HotProductDataProvider.Product && goodsName.equals(((HotProductDataProvider.Product) o).getGoodsName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    @Test
    public void selectingMovesAProductOutOfItsGroupAndUnselectingPutsItBack() {
        HotProductActivity activity = Robolectric.buildActivity(HotProductActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        tap(list, "现货白银");
        assertEquals("|热门快捷: 黄金T+D 白银T+D 现货白银|上海黄金交易所: 迷你黄金T+D"
                + "|广东贵金属交易中心: 现货铂金|国际行情: 伦敦金 伦敦银", rows(list));
        tap(list, "黄金T+D");
        // 黄金T+D goes back ahead of 迷你黄金T+D, not to the end of its group.
        assertEquals("|热门快捷: 白银T+D 现货白银|上海黄金交易所: 黄金T+D 迷你黄金T+D"
                + "|广东贵金属交易中心: 现货铂金|国际行情: 伦敦金 伦敦银", rows(list));
    }
}
