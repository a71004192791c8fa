/*
 * Reorders a watch list in place, descending (BY 1) or ascending (BY 2) by rate, then by change
 * amount. sortItems looks up each item's data under partnerId plus goodsId, reads the values
 * through parsePercent, runs an insertion sort and reports whether anything moved.
 */
package com.netease.evvilix.watchlist.update;

import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMWatchItem;

import java.util.ArrayList;
import java.util.HashMap;

public class WatchItemSorter {
	/**
	 * Strips one leading "+" and one trailing "%", so "+1.25%" gives 1.25 and "-0.5%" gives -0.5.
	 */
	public static double parsePercent(String percent) {
		if(percent.startsWith("+")){
			percent = percent.substring(1, percent.length());
		}
		if(percent.endsWith("%")){
			percent = percent.substring(0, percent.length() - 1);
		}
		
		return Double.parseDouble(percent);
	}

	/**
	 * 根据传入的排序方式，按涨跌幅及涨跌排序自选列表条目.
	 * 
	 * @param items 待排序的自选列表条目
	 * @param marketInfos 条目对应的行情数据
	 * @param BY 排序方式，1 为降序，2 为升序
	 * @return true 表示items 更改过顺序，false 表示没有更改过顺序
	 */
	public static boolean sortItems(ArrayList<NPMWatchItem> items,
			HashMap<String, NPMFullMarketInfo> marketInfos, int BY) {

		int curItemPos = 1;
		int compareCount = 0;

		int itemCount = items.size();
		
		if (itemCount <= 1) {
			return false;
		}
			
		// A map whose size differs from the list leaves the list untouched and reports no change.
		if (marketInfos == null || marketInfos.size() != itemCount) {
			return false;
		}

		boolean isSorted = false;
		while (curItemPos < itemCount) {
			compareCount = 0;
			// Stops at the first earlier item the current one should precede, else ends at
			// curItemPos. With BY 1 and rates 1%, 3%, 2%, the 3% item moves to index 0, then the
			// 2% item moves to index 1, giving 3%, 2%, 1%.
			while (compareCount < curItemPos) {
				boolean changeFlag = false;
				NPMFullMarketInfo curUpdateData = marketInfos.get(items.get(curItemPos)
						.getPartnerId()+items.get(curItemPos).getGoodsId());
				NPMFullMarketInfo oldUpdateData = marketInfos.get(items.get(compareCount)
						.getPartnerId()+items.get(compareCount).getGoodsId());
				if (BY == 1) {
					if (parsePercent(curUpdateData.getUpRate()) > parsePercent(oldUpdateData.getUpRate())
							|| (parsePercent(curUpdateData.getUpRate()) == parsePercent(oldUpdateData.getUpRate())
									&& parsePercent(curUpdateData.getRaiseLoss()) > parsePercent(oldUpdateData.getRaiseLoss()))
							|| (parsePercent(curUpdateData.getUpRate()) == parsePercent(oldUpdateData.getUpRate())
									&& parsePercent(curUpdateData.getRaiseLoss()) == parsePercent(oldUpdateData.getRaiseLoss())
									&& curUpdateData.getRaiseLoss().contains("+") && curUpdateData.getRaiseLoss().contains("-"))
							){
						changeFlag = true;
					}
				}else if(BY ==2){
					if ((parsePercent(curUpdateData.getUpRate()) < parsePercent(oldUpdateData.getUpRate()))
							|| (parsePercent(curUpdateData.getUpRate()) == parsePercent(oldUpdateData.getUpRate())
									&& (parsePercent(curUpdateData.getRaiseLoss())<parsePercent(oldUpdateData.getRaiseLoss())|| (parsePercent(curUpdateData.getRaiseLoss())==parsePercent(oldUpdateData.getRaiseLoss()))
									&&curUpdateData.getRaiseLoss().contains("-") && curUpdateData.getRaiseLoss().contains("+")))
							) {
						changeFlag = true;
					}
				}
				if (changeFlag) {
					break;
				}
				compareCount++;
			}
			// Removing first and then inserting at the smaller index shifts the items in between
			// one place right, so the next item to place is still at curItemPos + 1.
			if (compareCount != curItemPos) {
				NPMWatchItem tempItemData = items.get(curItemPos);
				items.remove(curItemPos);
				items.add(compareCount, tempItemData);
				if(!isSorted){
					isSorted = !isSorted;
				}
			}
			curItemPos++;
		}
		return isSorted;
	}
}
