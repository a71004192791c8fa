/*
 * Holds the minute K-line items that ChartDataCache returns for a partner id and code, and turns
 * them into bars of 1, 3, 5, 15 or 30 minutes. getInstance builds a new cache on every call and
 * stores it in the static field. getDataByPeriod picks the group size and time format for a
 * ChartType and passes the held list to the static aggregate, which works on a copy and returns a
 * new list. The constructor keeps the reference from ChartDataCache without copying it, so the
 * add, remove and clear methods change that list in place.
 */
package com.netease.evvilix.productdetail.chart2;

import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.productdetail.utils.ChartDataCache;
import com.netease.evvilix.util.TimeUtils;
import com.netease.evvilix.view.charts.BaseChartView.ChartType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MinuteKLineCache extends PriceUnitFormatter {
	private static MinuteKLineCache instance;
	private List<NPMKLineItem> items = new ArrayList<NPMKLineItem>();
	private MinuteKLineCache(String partnerId, String code) {
		super();
		items = ChartDataCache.getInstance().getKLines(partnerId, code, ChartType.KLINE_MINUTE);
	}
	public static MinuteKLineCache getInstance(String partnerId, String code) {
		instance = new MinuteKLineCache(partnerId, code);
		return instance;
	}
	// Merges consecutive items into bars of the given period; a trailing partial group forms a last bar.
	public static List<NPMKLineItem> aggregate(List<NPMKLineItem> items, int period, boolean showFullTime) {
		List<NPMKLineItem> results = new ArrayList<NPMKLineItem>();
		if (period < 1 || items == null || items.isEmpty()) return results;
		// Grouping runs over a copy, so the caller's list is only read.
		List<NPMKLineItem> src = new ArrayList<NPMKLineItem>();
		src.addAll(items);
		int count = 0;
		double open = 0, high = 0, low = 0;
		long volum = 0;
		double volumMoney = 0d;
		double change;
		DecimalFormat format = new DecimalFormat("#0.00");
		for (int i = 0; i < src.size(); i++) {
			count++;
			// The first item of a group sets the open and seeds high and low, and the volume
			// totals restart from zero.
			if (count == 1) {
				open = src.get(i).getOpen();
				high = src.get(i).getHigh();
				low = src.get(i).getLow();
				volum = 0;
				volumMoney = 0d;
			}
			high = Math.max(src.get(i).getHigh(), high);
			low = Math.min(src.get(i).getLow(), low);
			volum+=src.get(i).getVolum();
			volumMoney+=src.get(i).getVolumMoney();
			// A full group closes at its last item's close and takes that item's date stamp and
			// date time. Count returns to 0 so that the next item starts a new group.
			if (count == period) {
				NPMKLineItem aggregated = new NPMKLineItem();
				aggregated.setOpen(open);
				aggregated.setClose(src.get(i).getClose());
				// Single-minute bars keep the item's date. Longer bars use that date as returned
				// by TimeUtils.getMinuteAfter with an argument of 1.
				if (period == 1)
					aggregated.setDate(src.get(i).getDate());
				else
					aggregated.setDate(TimeUtils.getMinuteAfter(src.get(i).getDate(), "MM-dd HH:mm", 1));
				aggregated.setDateStamp(src.get(i).getDateStamp());
				aggregated.setDateTime(src.get(i).getDateTime());
				// Without full time, substring(6) drops the first six characters, so a value in
				// the MM-dd HH:mm form keeps only its HH:mm part.
				if(showFullTime){
					if (period == 1) {
						aggregated.setOffsetDateTime(aggregated.getDateTime());
					} else {
						aggregated.setOffsetDateTime(TimeUtils.getMinuteAfter(aggregated.getDateTime(), "MM-dd HH:mm", 1));
					}
				}else{
					if (period == 1) {
						aggregated.setOffsetDateTime(aggregated.getDateTime().substring(6));
					} else {
						aggregated.setOffsetDateTime(TimeUtils.getMinuteAfter(aggregated.getDateTime(), "MM-dd HH:mm", 1).substring(6));
					}
				}
				aggregated.setHigh(high);
				aggregated.setLow(low);
				aggregated.setVolum(volum);
				aggregated.setVolumMoney(volumMoney);
				// The first bar has no previous close, so its change is 0 and its increase is
				// 0.00%.
				if (results.size() == 0) {
					aggregated.setChange(0);
					aggregated.setIncrease("0.00%");
				} else {
					// Change is rounded to two decimals, and the increase is that change as a
					// percentage of the previous bar's close. For example, a close of 10.257 after
					// 10.0 gives a change of 0.26 and an increase of 2.57%.
					change = aggregated.getClose() - results.get(results.size()-1).getClose();
					aggregated.setChange(Math.round(change*100)/100d);
					aggregated.setIncrease(format.format((change / results.get(results.size()-1).getClose()) * 100d) + "%");
				}
				results.add(aggregated);
				count = 0;
			}
		}
		// Items left after the last full group still form a bar. It uses the open, high, low and
		// totals gathered since that group began, and the close, dates and times of the list's
		// last item.
		if (count != 0) {
			NPMKLineItem aggregatedLast = new NPMKLineItem();
			aggregatedLast.setOpen(open);
			aggregatedLast.setClose(src.get(src.size()-1).getClose());
			if (period == 1)
				aggregatedLast.setDate(src.get(src.size()-1).getDate());
			else
				aggregatedLast.setDate(TimeUtils.getMinuteAfter(src.get(src.size()-1).getDate(), "MM-dd HH:mm", 1));
			aggregatedLast.setDateStamp(src.get(src.size()-1).getDateStamp());
			aggregatedLast.setDateTime(src.get(src.size()-1).getDateTime());
			if(showFullTime){
				if (period == 1) {
					aggregatedLast.setOffsetDateTime(aggregatedLast.getDateTime());
				} else {
					aggregatedLast.setOffsetDateTime(TimeUtils.getMinuteAfter(aggregatedLast.getDateTime(), "MM-dd HH:mm", 1));
				}
			}else{
				if (period == 1) {
					aggregatedLast.setOffsetDateTime(aggregatedLast.getDateTime().substring(6));
				} else {
					aggregatedLast.setOffsetDateTime(TimeUtils.getMinuteAfter(aggregatedLast.getDateTime(), "MM-dd HH:mm", 1).substring(6));
				}
			}
			aggregatedLast.setHigh(high);
			aggregatedLast.setLow(low);
			aggregatedLast.setVolum(volum);
			aggregatedLast.setVolumMoney(volumMoney);
			if (results.size() == 0) {
				aggregatedLast.setChange(0);
				aggregatedLast.setIncrease("0.00%");
			} else {
				change = aggregatedLast.getClose() - results.get(results.size()-1).getClose();
				aggregatedLast.setChange(Math.round(change*100)/100d);
				aggregatedLast.setIncrease(format.format((change / results.get(results.size()-1).getClose()) * 100) + "%");
			}
			results.add(aggregatedLast);
		}
		src.clear();
		return results;
	}
	/**
	 * items.get throws for an index outside the list.
	 */
	public NPMKLineItem getItem(int index) {
		if (items != null) {
			return items.get(index);
		}
		return new NPMKLineItem();
	}
	public void addItems(List<NPMKLineItem> items) {
		if (this.items != null) {
			this.items.addAll(items);
		}
	}
	public void removeItem(int position) {
		if (this.items != null) {
			this.items.remove(position);
		}
	}
	public int size() {
		return items != null ? this.items.size() : 0;
	}
	public boolean isEmpty() {
		return items == null || items.size() <= 0;
	}
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}
	/**
	 * The 1, 3 and 5 minute bars show only the time, and the 15 and 30 minute bars show the full
	 * date time. Any other ChartType returns an empty list.
	 */
	public List<NPMKLineItem> getDataByPeriod(ChartType type) {
		switch (type) {
		case KLINE_MINUTE:
			return aggregate(items, 1, false);
		case KLINE_3MINUTE:
			return aggregate(items, 3, false);
		case KLINE_5MINUTE:
			return aggregate(items, 5, false);
		case KLINE_15MINUTE:
			return aggregate(items, 15, true);
		case KLINE_30MINUTE:
			return aggregate(items, 30, true);
		default:
			break;
		}
		return new ArrayList<NPMKLineItem>();
	}
}
