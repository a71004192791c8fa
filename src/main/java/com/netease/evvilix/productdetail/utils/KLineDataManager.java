/*
 * Caches chart bars per product type, description and chart type as one stored entity keyed by
 * those three values joined with underscores. Each bar is stored as a ProductQuote and converted
 * to and from NPMKLineItem. Every public method hands its work to the database as a callback plus
 * an error handler, so results arrive through those handlers rather than as return values. Saving
 * writes a whole series, appending and prepending extend an existing series only when the stored
 * and incoming stamps line up, and clearing empties it. Each error handler, and each branch where
 * the record is missing or fails its checks, switches off the flag set through
 * ChartDatabase.setRealmEnabled.
 */
package com.netease.evvilix.productdetail.utils;

import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.productdetail.model.ProductDetailEntity;
import com.netease.evvilix.productdetail.model.ProductQuote;
import com.netease.evvilix.util.TimeUtils;
import com.netease.evvilix.view.charts.BaseChartView;

import io.realm.r;
import io.realm.w;

import java.util.ArrayList;
import java.util.List;

public class KLineDataManager extends ChartDatabase {

    /**
     * Reports the stored series and the stored product name through the callback; a null callback
     * means the result is dropped, and nothing is returned directly.
     */
    public <T> void loadKLines(final String productType, final String productDescription, final BaseChartView.ChartType chartType, final DataCallback<T> callback) {
        io.realm.r.l().a(new r.a_2() {
            @Override
            public void a(r realm) {
                ProductDetailEntity productDetailEntity = realm.a(ProductDetailEntity.class).
                        a("id", buildQueryKey(productType, productDescription, chartType)).a();
                // A hit needs the record to exist and both checks on it to pass; anything else
                // takes the else branch.
                if (productDetailEntity != null && productDetailEntity.A() && productDetailEntity.z()) {
                    List items = new ArrayList<>();
                    // Bars are converted in stored order, so the callback sees them in the order
                    // they were saved or inserted.
                    for (ProductQuote lineItem : productDetailEntity.getItems()) {
                        items.add(toLineItem(lineItem));
                    }
                    if (callback != null) {
                        callback.onDataLoaded(items, productDetailEntity.getProductName());
                    }
                } else {
                    // A miss clears the flag, then reports null items and a null name, so callers
                    // must handle null rather than an empty list.
                    ChartDatabase.setRealmEnabled(false);
                    if (callback != null) {
                        callback.onDataLoaded(null, null);
                    }
                }
            }
        }, new r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                // On an error the callback receives null for both, as on a miss.
                ChartDatabase.setRealmEnabled(false);
                if (callback != null) {
                    callback.onDataLoaded(null, null);
                }
            }
        });
    }

    /**
     * Builds a fresh entity for this key with the given name and bars and hands it to the
     * database; items must not be null.
     */
    public void saveKLines(final String productType, final String productDescription, final BaseChartView.ChartType chartType, final String productName, final List<NPMKLineItem> items) {
        io.realm.r.l().a(new r.a_2() {
            @Override
            public void a(r realm) {
                // With two or more bars the last one is dropped before storing, which also removes
                // it from the caller's list; a single bar is kept. For bars t1, t2 and t3, only t1
                // and t2 are stored.
                if (items.size() >= 2)
                    items.remove(items.size() - 1);
                ProductDetailEntity productDetailEntity = new ProductDetailEntity();
                productDetailEntity.updateProductCode(buildQueryKey(productType, productDescription, chartType));
                productDetailEntity.setProductType(productType);
                productDetailEntity.setProductDescription(productDescription);
                // The chart type's text goes into the product URL field, next to the type and
                // description stored separately.
                productDetailEntity.setProductUrl(chartType.toString());
                productDetailEntity.setProductName(productName);

                // Each bar goes through toRealmItem, which also gives it a per-bar key ending in
                // its date stamp.
                w<ProductQuote> lineItems = new w<>();
                for (NPMKLineItem item : items) {
                    lineItems.a(toRealmItem(realm, productType, productDescription, chartType, item));
                }
                productDetailEntity.updateItems(lineItems);
                realm.b(productDetailEntity);
            }
        }, new r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                // A failed save only clears the flag; the caller is not told.
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * Extends a stored series at its end. Nothing happens when no record exists for the key, when
     * the record fails its check, or when it has no bars.
     */
    public void appendKLines(final String productType, final String productDescription, final BaseChartView.ChartType chartType, final List<NPMKLineItem> items, final boolean replace) {
        io.realm.r.l().a(new r.a_2() {
            @Override
            public void a(r realm) {
                ProductDetailEntity productDetailEntity = realm.a(ProductDetailEntity.class).
                        a("id", buildQueryKey(productType, productDescription, chartType)).a();
                if (productDetailEntity == null || !productDetailEntity.z() || productDetailEntity.getItems().isEmpty()) {
                    ChartDatabase.setRealmEnabled(false);
                    return;
                }
                // Compares against the second-to-last stored bar, or the only one when a single bar
                // is stored. New bars go in only when the first incoming stamp is strictly later.
                ProductQuote lastItem = productDetailEntity.getItems().b(Math.max(0, productDetailEntity.getItems().size() - 2));
                // items must hold at least one bar, because the first one is read without a size
                // check.
                String firstTime = items.get(0).getDateStamp();
                String lastTime = lastItem.getType();
                // Example: stored stamps t1, t2 and t3 make t2 the reference. Incoming t4, t5 and
                // t6 pass because t4 is later, so t6 is dropped and t4 and t5 are added. Incoming
                // bars starting at t2 or earlier are ignored, and the flag is left alone.
                if (TimeUtils.dateCompare(firstTime, lastTime) > 0) {
                    //加在底部
                    if (items.size() >= 2)
                        items.remove(items.size() - 1);
                    // replace only takes effect once the stamp check has passed.
                    if (replace) {
                        productDetailEntity.getItems().b();
                    }
                    for (NPMKLineItem item : items) {
                        productDetailEntity.getItems().a(toRealmItem(realm, productType, productDescription, chartType, item));
                    }
                }
            }
        }, new r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * Extends a stored series at its start, using the same record checks as appendKLines. It also
     * returns early, clearing the flag, when items is null or empty.
     */
    public void prependKLines(final String productType, final String productDescription, final BaseChartView.ChartType chartType, final List<NPMKLineItem> items) {
        io.realm.r.l().a(new r.a_2() {
            @Override
            public void a(r realm) {
                ProductDetailEntity productDetailEntity = realm.a(ProductDetailEntity.class).
                        a("id", buildQueryKey(productType, productDescription, chartType)).a();
                if (productDetailEntity == null || !productDetailEntity.z() || productDetailEntity.getItems().isEmpty()) {
                    ChartDatabase.setRealmEnabled(false);
                    return;
                }

                if (items == null || items.size() <= 0) {
                    ChartDatabase.setRealmEnabled(false);
                    return;
                }

                //判断连续性
                String firstTime = items.get(items.size() - 1).getDateStamp();
                String lastTime = productDetailEntity.getItems().b(0).getType();
                if (TimeUtils.dateCompare(firstTime, lastTime) < 0) {
                    //加在顶部
                    for (int i = items.size() - 1; i >= 0; i--) {
                        productDetailEntity.getItems().a(0, toRealmItem(realm, productType, productDescription, chartType, items.get(i)));
                    }
                }
            }
        }, new r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * Empties the stored series for the key when the record exists and passes both checks;
     * otherwise only the flag is cleared.
     */
    public void clearKLines(final String productType, final String productDescription, final BaseChartView.ChartType chartType) {
        io.realm.r.l().a(new r.a_2() {
            @Override
            public void a(r realm) {
                ProductDetailEntity productDetailEntity = realm.a(ProductDetailEntity.class).
                        a("id", buildQueryKey(productType, productDescription, chartType)).a();
                if (productDetailEntity != null && productDetailEntity.z() && productDetailEntity.A()) {
                    productDetailEntity.getItems().c();
                    productDetailEntity.y();
                } else {
                    ChartDatabase.setRealmEnabled(false);
                }
            }
        }, new r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }


    /**
     * Reverses the field mapping in toRealmItem, so each value comes back to the field it left.
     * High, for example, is stored with setLow and read back here from getLow into setHigh.
     */
    private NPMKLineItem toLineItem(ProductQuote item) {
        NPMKLineItem lineItem = new NPMKLineItem();
        lineItem.setDate(item.getCode());
        lineItem.setDateTime(item.getSymbol());
        lineItem.setDateStamp(item.getType());
        lineItem.setOpen(item.getPrice());
        lineItem.setHigh(item.getLow());
        lineItem.setLow(item.getOpen());
        lineItem.setClose(item.getHigh());
        lineItem.setChange(item.getClose());
        lineItem.setIncrease(item.getRemark());
        lineItem.setVolum(item.getTimestamp());
        lineItem.setVolumMoney(item.getVolume());
        return lineItem;
    }

    /**
     * Open goes to price, close to high, change to close and volume to timestamp, mirrored by
     * toLineItem. The method returns what realm.b gives back for the bar, not the local object
     * built here.
     */
    private ProductQuote toRealmItem(r realm, String productType, String productDescription, BaseChartView.ChartType chartType, NPMKLineItem item) {
        ProductQuote lineItem = new ProductQuote();
        lineItem.setTitle(buildItemKey(productType, productDescription, chartType, item.getDateStamp()));
        lineItem.setCode(item.getDate());
        lineItem.setSymbol(item.getDateTime());
        lineItem.setType(item.getDateStamp());
        lineItem.setPrice(item.getOpen());
        lineItem.setLow(item.getHigh());
        lineItem.setOpen(item.getLow());
        lineItem.setHigh(item.getClose());
        lineItem.setClose(item.getChange());
        lineItem.setRemark(item.getIncrease());
        lineItem.setTimestamp(item.getVolum());
        lineItem.setVolume(item.getVolumMoney());

        return realm.b(lineItem);
    }

    /**
     * The series key plus "_" and the bar's date stamp.
     */
    private String buildItemKey(String productType, String productDescription, BaseChartView.ChartType chartType, String dateStamp) {
        return productType + "_" + productDescription + "_" + chartType.toString() + "_" + dateStamp;
    }

    /**
     * For type "A", description "B" and a chart type whose text is "K", the key is "A_B_K", and
     * buildItemKey then yields "A_B_K_" followed by the stamp.
     */
    private String buildQueryKey(String productType, String productDescription, BaseChartView.ChartType chartType) {
        return productType + "_" + productDescription + "_" + chartType.toString();
    }
}
