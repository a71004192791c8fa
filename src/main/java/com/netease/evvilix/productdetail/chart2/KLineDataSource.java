/*
 * Declares a K-line loader that can also copy its current items into a caller-supplied list.
 */
package com.netease.evvilix.productdetail.chart2;

import com.netease.evvilix.model.NPMKLineItem;

import java.util.List;

public interface KLineDataSource extends KLineLoader {

    void fillItems(List<NPMKLineItem> items);
}
