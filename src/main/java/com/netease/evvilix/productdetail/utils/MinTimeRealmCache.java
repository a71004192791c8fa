/*
 * Caches intraday minute data for a chart, keyed by label, category and chart type, in two shapes:
 * a single day stored as one ProductDetail whose ticks are ProductQuote2 records, and a multi-day
 * list stored as a ProductCategory holding one indexed ProductDetail per day. Every public method
 * hands two anonymous callbacks to io.realm.r.l().a: the first gets a realm and does the lookup or
 * write, the second gets a Throwable. Records reuse ProductDetail and ProductQuote2 fields for
 * other meanings, so the paired converters and key builders must stay in step. Any miss or
 * Throwable turns off the shared static ChartDatabase realm flag, and no method here turns it back
 * on.
 */
package com.netease.evvilix.productdetail.utils;

import com.netease.evvilix.model.NPMMinTimeDayItem;
import com.netease.evvilix.model.NPMMinTimeItem;
import com.netease.evvilix.productdetail.model.ProductCategory;
import com.netease.evvilix.productdetail.model.ProductDetail;
import com.netease.evvilix.productdetail.model.ProductQuote2;
import com.netease.evvilix.util.TimeUtils;
import com.netease.evvilix.view.charts.BaseChartView.ChartType;

import io.realm.w;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时数据缓存
 */
public class MinTimeRealmCache extends ChartDatabase {

    /**
     * 加载分时缓存里的某一天的数据
     *
     * @param <T>      ArrayList<NPMMinTimeDayItem>
     */
    public <T> void loadDayItems(final String label, final String category, final ChartType type, final DataCallback<T> callback) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                ProductDetail productDetail = realm.a(ProductDetail.class).a("id", buildIndexedKey(label, category, type, -1)).a();
                // A hit needs the detail to be non-null, complete and loaded; its ticks become one
                // NPMMinTimeDayItem, so the callback gets a one-element list plus the name, which
                // saveDayItem filled with the product code. The list is cast unchecked, so T must
                // be NPMMinTimeDayItem.
                if (productDetail != null && productDetail.isComplete() && productDetail.isLoaded()) {
                    List<NPMMinTimeItem> items = new ArrayList<NPMMinTimeItem>();
                    for (ProductQuote2 item : productDetail.getTicks()) {
                        items.add(toMinTimeItem(item));
                    }
                    NPMMinTimeDayItem dayItem = new NPMMinTimeDayItem();
                    // The stored preClosePrice is the weight argument that saveDayItem wrote.
                    dayItem.setLastClosePrice(productDetail.getPreClosePrice());
                    dayItem.setItems(items);
                    List<NPMMinTimeDayItem> dayItems = new ArrayList<NPMMinTimeDayItem>();
                    dayItems.add(dayItem);
                    if (callback != null) {
                        callback.onDataLoaded((List<T>) (List) dayItems, productDetail.getName());
                    }
                } else {
                    // A miss and a Throwable look the same to the caller: both disable the flag
                    // and pass null data with a null name.
                    ChartDatabase.setRealmEnabled(false);
                    if (callback != null) {
                        callback.onDataLoaded(null, null);
                    }
                }
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
                if (callback != null) {
                    callback.onDataLoaded(null, null);
                }
            }
        });
    }

    /**
     * 把一天分时数据存到缓存
     */
    public void saveDayItem(final String label, final String category, final ChartType type, final String code, final List<NPMMinTimeItem> items, final float weight) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                // Builds a fresh record whose code is the unindexed key, e.g. label "A", category
                // "B" and type text "T" give "A_B_T"; currency, time and utcTime hold the label,
                // category and type text, name holds the product code and preClosePrice the
                // weight.
                ProductDetail detailRealm = new ProductDetail();
                detailRealm.setCode(buildIndexedKey(label, category, type, -1));
                detailRealm.setCurrency(label);
                detailRealm.setTime(category);
                detailRealm.setUtcTime(type.toString());
                detailRealm.setName(code);
                detailRealm.setPreClosePrice(weight);
                w<ProductQuote2> quote2s = new w<ProductQuote2>();
                for (NPMMinTimeItem item : items) {
                    // Each tick goes through toMinTimeRealm, which hands it to realm.b and returns
                    // what realm.b returns, and that returned object is what gets added here.
                    quote2s.a(toMinTimeRealm(realm, label, category, type, item));
                }
                detailRealm.setTicks(quote2s);
                realm.b(detailRealm);
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                // A failed write only disables the flag; the caller is not told, since this method
                // takes no callback.
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * 更新某一天的分时数据的最后几根数据，增量方式
     *
     * @param clear    是否清理最老的数据
     */
    public void saveMinItems(final String label, final String category, final ChartType type, final List<NPMMinTimeItem> items, final boolean clear) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                ProductDetail productDetail = realm.a(ProductDetail.class).a("id", buildIndexedKey(label, category, type, -1)).a();
                // Only updates an existing loaded day that already has at least one tick;
                // otherwise the flag is disabled and nothing is written.
                if (productDetail != null && productDetail.isLoaded() && !productDetail.getTicks().isEmpty()) {
                    // items must be non-empty, since items.get(0) throws on an empty list. The
                    // batch is appended only when TimeUtils.dateCompare returns a positive value
                    // for its first date stamp against the last stored tick's name, which
                    // toMinTimeRealm filled with that tick's date stamp; otherwise nothing is
                    // written and the flag stays as it is.
                    if (TimeUtils.dateCompare(items.get(0).getDateStamp(), productDetail.getTicks().b(productDetail.getTicks().size()-1).getName()) > 0) {
                        if (clear) {
                            productDetail.getTicks().b();
                        }
                        for (NPMMinTimeItem item : items) {
                            productDetail.getTicks().a(toMinTimeRealm(realm, label, category, type, item));
                        }
                    }
                } else {
                    ChartDatabase.setRealmEnabled(false);
                }
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * 清理一天分时缓存数据
     */
    public void clearDayItem(final String label, final String category, final ChartType type) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                ProductDetail productDetail = realm.a(ProductDetail.class).a("id", buildIndexedKey(label, category, type, -1)).a();
                // Requires a loaded, complete detail under the unindexed key; the ProductDetail
                // itself stays in place, and only its tick list is acted on before commit().
                if (productDetail != null && productDetail.isLoaded() && productDetail.isComplete()) {
                    productDetail.getTicks().c();
                    productDetail.commit();
                } else {
                    ChartDatabase.setRealmEnabled(false);
                }
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * 加载分时缓存里的所有日数据
     *
     * @param <T>      ArrayList<NPMMinTimeDayItem>
     */
    public <T> void loadDayList(final String label, final String category, final ChartType type, final DataCallback<T> callback) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                ProductCategory containerRealm = realm.a(ProductCategory.class).a("id", buildGroupKey(label, category, type)).a();
                // Days come back in the order held in getItems(), each converted by toDayItem,
                // together with the code that saveDayList stored; T must be NPMMinTimeDayItem
                // because of the unchecked cast.
                if (containerRealm != null && containerRealm.isComplete() && containerRealm.isLoaded()) {
                    List<NPMMinTimeDayItem> items = new ArrayList<NPMMinTimeDayItem>();
                    for (ProductDetail detail : containerRealm.getItems()) {
                        items.add(toDayItem(detail));
                    }
                    if (callback != null) {
                        callback.onDataLoaded((List<T>) (List) items, containerRealm.getCode());
                    }
                } else {
                    ChartDatabase.setRealmEnabled(false);
                    if (callback != null) {
                        callback.onDataLoaded(null, null);
                    }
                }
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
                if (callback != null) {
                    callback.onDataLoaded(null, null);
                }
            }
        });
    }

    /**
     * 把所有缓存的N天的分时数据存到缓存
     */
    public void saveDayList(final String label, final String category, final ChartType type, final String code, final List<NPMMinTimeDayItem> items) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                ProductCategory containerRealm = new ProductCategory();
                // The container's name holds the group key, with label, category and type text
                // copied alongside and the product code kept in code.
                containerRealm.setName(buildGroupKey(label, category, type));
                containerRealm.setLabel(label);
                containerRealm.setCategory(category);
                containerRealm.setDescription(type.toString());
                containerRealm.setCode(code);
                w<ProductDetail> details = new w<ProductDetail>();
                // i is post-incremented, so the first day gets index 0 and, for the example
                // arguments, the detail key "A_B_T0", while the fifth day gets "A_B_T4".
                int i = 0;
                for (NPMMinTimeDayItem item : items) {
                    details.a(toDayRealm(realm, label, category, type, code, item, i++));
                }
                containerRealm.setItems(details);
                realm.b(containerRealm);
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * 更新某一天的分时数据的最后几根数据，增量方式
     *
     * @param clear    是否清理最老的数据
     */
    public void appendMinItems(final String label, final String category, final ChartType type, final List<NPMMinTimeItem> items, final boolean clear) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                // Same rules as saveMinItems, but against the detail with index 4, the key
                // saveDayList gives its fifth day; a list of fewer than five days gives
                // saveDayList no index 4 to write, and with no detail under that key the flag is
                // disabled.
                ProductDetail productDetail = realm.a(ProductDetail.class).a("id", buildIndexedKey(label, category, type, 4)).a();
                if (productDetail != null && productDetail.isLoaded() && !productDetail.getTicks().isEmpty()) {
                    if (TimeUtils.dateCompare(items.get(0).getDateStamp(), productDetail.getTicks().b(productDetail.getTicks().size()-1).getName()) > 0) {
                        if (clear) {
                            productDetail.getTicks().b();
                        }
                        for (NPMMinTimeItem item : items) {
                            productDetail.getTicks().a(toMinTimeRealm(realm, label, category, type, item));
                        }
                    }
                } else {
                    ChartDatabase.setRealmEnabled(false);
                }
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * 清理所有缓存的N天分时缓存数据
     */
    public void clearAllDays(final String label, final String category, final ChartType type) {
        io.realm.r.l().a(new io.realm.r.a_2() {
            @Override
            public void a(io.realm.r realm) {
                ProductCategory containerRealm = realm.a(ProductCategory.class).a("id", buildGroupKey(label, category, type)).a();
                if (containerRealm != null && containerRealm.isLoaded() && containerRealm.isComplete()) {
                    // Each day's tick list is acted on first, then the container's item list, and
                    // commit() runs on the container only; the container record itself is kept.
                    for (ProductDetail productDetail : containerRealm.getItems()) {
                        productDetail.getTicks().c();
                    }
                    containerRealm.getItems().c();
                    containerRealm.commit();
                } else {
                    ChartDatabase.setRealmEnabled(false);
                }
            }
        }, new io.realm.r.a_2.a_3() {
            @Override
            public void a(Throwable error) {
                ChartDatabase.setRealmEnabled(false);
            }
        });
    }

    /**
     * This mapping must stay the exact mirror of toMinTimeRealm. Currency holds the time, name the
     * date stamp, openPrice the price, highPrice the average, lowPrice the change, timeStamp the
     * increase, and turnover the turnover.
     */
    private NPMMinTimeItem toMinTimeItem(ProductQuote2 item) {
        NPMMinTimeItem minTimeItem = new NPMMinTimeItem();
        minTimeItem.setTime(item.getCurrency());
        minTimeItem.setDateStamp(item.getName());
        minTimeItem.setPrice(item.getOpenPrice());
        minTimeItem.setAvgPrice(item.getHighPrice());
        minTimeItem.setChange(item.getLowPrice());
        minTimeItem.setIncrease(item.getTimeStamp());
        minTimeItem.setVolum(item.getVolume());
        minTimeItem.setVolumMoney(item.getTurnover());
        return minTimeItem;
    }


    /**
     * Inverse of toMinTimeItem. Each tick gets its key from buildDayKey with its own date stamp,
     * so all ticks of one day share one code string, e.g. "A_B_T_D" for date stamp "D".
     */
    private ProductQuote2 toMinTimeRealm(io.realm.r realm, String label, String category, ChartType type, NPMMinTimeItem item) {
        ProductQuote2 realmItem = new ProductQuote2();
        realmItem.setCode(buildDayKey(label, category, type, item.getDateStamp()));
        realmItem.setCurrency(item.getTime());
        realmItem.setName(item.getDateStamp());
        realmItem.setOpenPrice(item.getPrice());
        realmItem.setHighPrice(item.getAvgPrice());
        realmItem.setLowPrice(item.getChange());
        realmItem.setTimeStamp(item.getIncrease());
        realmItem.setVolume(item.getVolum());
        realmItem.setTurnover(item.getVolumMoney());
        return realm.b(realmItem);
    }

    /**
     * Converts a stored day back in tick order; the last close price is set on each pass with the
     * same detail value, so a detail with no ticks leaves it unset here.
     */
    private NPMMinTimeDayItem toDayItem(ProductDetail detail) {
        NPMMinTimeDayItem item = new NPMMinTimeDayItem();
        for (ProductQuote2 minItem:detail.getTicks()) {
            item.getItems().add(toMinTimeItem(minItem));
            item.setLastClosePrice(detail.getPreClosePrice());
        }
        return item;
    }

    /**
     * Same field layout as saveDayItem's record, except that the key carries the day index and
     * preClosePrice comes from the day's last close price, which toDayItem reads back.
     */
    private ProductDetail toDayRealm(io.realm.r realm, String label, String category, ChartType type, String code, NPMMinTimeDayItem item, int index) {
        ProductDetail detailRealm = new ProductDetail();
        detailRealm.setCode(buildIndexedKey(label, category, type, index));
        detailRealm.setCurrency(label);
        detailRealm.setTime(category);
        detailRealm.setUtcTime(type.toString());
        detailRealm.setName(code);
        detailRealm.setPreClosePrice(item.getLastClosePrice());
        w<ProductQuote2> quote2s = new w<ProductQuote2>();
        for (NPMMinTimeItem minItem : item.getItems()) {
            quote2s.a(toMinTimeRealm(realm, label, category, type, minItem));
        }
        detailRealm.setTicks(quote2s);
        return realm.b(detailRealm);
    }

    /**
     * Unlike buildIndexedKey, an underscore separates the type text from the suffix.
     */
    private String buildDayKey(String label, String category, ChartType type, String datestamp) {
        return label + "_" + category + "_" + type.toString() + "_" + datestamp;
    }

    // a negative index gives the key without a day index
    private String buildIndexedKey(String label, String category, ChartType type, int index) {
        // A non-negative index is appended with no separator, so index 4 gives "A_B_T4". An index
        // of -1 gives "A_B_T", the same string buildGroupKey returns, so the single-day
        // ProductDetail and the multi-day ProductCategory use one key text in different classes.
        if (index >= 0) {
            return label + "_" + category + "_" + type.toString() + index;
        }
        return label + "_" + category + "_" + type.toString();
    }

    /**
     * Used only for the ProductCategory container in loadDayList, saveDayList and clearAllDays.
     */
    private String buildGroupKey(String label, String category, ChartType type) {
        return label + "_" + category + "_" + type.toString();
    }

}
