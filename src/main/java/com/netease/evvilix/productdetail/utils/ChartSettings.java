/*
 * Holds indicator choices in two static fields and persists the last tab, price indicator and
 * sub-chart indicator per market through AppPreference. Each stored key is the market name
 * followed by a suffix name, so "njs" with last_tab gives "njslast_tab". All ids that map to one
 * market therefore share one stored value.
 */
package com.netease.evvilix.productdetail.utils;

import com.netease.evvilix.cache.AppPreference;

/**
 * 衍生走势图设置, 保存走势图配置
 */
public class ChartSettings {

    public static enum IndexIndicator {
        //指标
        INDEX_MACD,
        INDEX_VOL,
        INDEX_RSI,
        INDEX_KDJ
    }

    public static enum PriceIndicator {
        //主图指标
        PRICE_PMA,
        PRICE_BOLL
    }

    public enum Market {
        njs, pmec, sge, hht, ods, index;
    }

    public enum SettingKeySuffix {
        last_tab, last_price, last_index;
    }

    /**
     * In-memory only: each process starts with INDEX_VOL and PRICE_PMA, and nothing here persists
     * these two fields.
     */
    private static IndexIndicator indexType = IndexIndicator.INDEX_VOL;
    private static PriceIndicator priceType = PriceIndicator.PRICE_PMA;

    public static IndexIndicator getIndexType() {
        return indexType;
    }

    public static void setIndexType(IndexIndicator type) {
        ChartSettings.indexType = type;
    }


    public static PriceIndicator getPriceType() {
        return priceType;
    }

    public static void setPriceType(PriceIndicator priceType) {
        ChartSettings.priceType = priceType;
    }

    /**
     * 获取指定品种走势图主图指标
     * @param id 品种id
     * @return 指标类型
     */
    public static PriceIndicator getPriceTypeFor(String id) {
        // The id is not consulted; every id gets the shared priceType.
        return priceType;
    }

    /**
     * 获取指定品种走势图副图指标
     * @param id 品种id
     * @return 指标类型
     */
    public static IndexIndicator getIndexTypeFor(String id) {
        // The static indexType is not consulted. Every id other than these three, including null,
        // gets INDEX_VOL.
        if ("ods".equals(id) || "pmec".equals(id) || "hht".equals(id)) {
            return IndexIndicator.INDEX_MACD;
        }
        return IndexIndicator.INDEX_VOL;
    }
    /**
     * 保存上一个Tab的设置
     */
    public static void setTabValue(String specialId, int tab) {
        // The leading empty string makes + concatenate the two enum names, which would not compile
        // as enum plus enum.
        String key = "" + getMarket(specialId) + SettingKeySuffix.last_tab;
        AppPreference.getInstance().saveIntSetting(key, tab);
    }

    /**
     * 获取上一个Tab的设置
     */
    public static int getTabValue(String specialId, int defaultTab) {
        String key = "" + getMarket(specialId) + SettingKeySuffix.last_tab;
        return AppPreference.getInstance().getIntSetting(key, defaultTab);
    }

    /**
     * 保存上一个价格指标的设置
     */
    public static void setPriceValue(String specialId, int priceType) {
        String key = "" + getMarket(specialId) + SettingKeySuffix.last_price;
        AppPreference.getInstance().saveIntSetting(key, priceType);
    }

    /**
     * 获取上一个价格指标的设置
     */
    public static int getPriceValue(String specialId, int defaultPriceType) {
        String key = "" + getMarket(specialId) + SettingKeySuffix.last_price;
        return AppPreference.getInstance().getIntSetting(key, defaultPriceType);
    }

    /**
     * 保存上一个副图指标的设置
     */
    public static void setIndexValue(String specialId, int indexType) {
        String key = "" + getMarket(specialId) + SettingKeySuffix.last_index;
        AppPreference.getInstance().saveIntSetting(key, indexType);
    }

    /**
     * 获取上一个副图指标的设置
     */
    public static int getIndexValue(String specialId, int defaultIndexType) {
        String key = "" + getMarket(specialId) + SettingKeySuffix.last_index;
        return AppPreference.getInstance().getIntSetting(key, defaultIndexType);
    }

    /**
     * sz and sh both map to index. Any other value must match a constant name exactly, or
     * Market.valueOf throws IllegalArgumentException (NullPointerException for null), and that
     * exception also escapes every setter and getter above.
     */
    public static Market getMarket(String type) {
        if ("sz".equals(type) || "sh".equals(type)) {
            return Market.index;
        }
        return Market.valueOf(type);
    }
}
