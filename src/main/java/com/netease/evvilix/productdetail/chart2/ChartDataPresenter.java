/*
 * Keeps a synchronized list of MinuteChartPresenter items for one chart view and keeps it in step
 * with a MinTimeChartPresenter loader. The constructor registers a QuoteListener with the shared
 * ChartEventDispatcher. The listener hands each chart event to the loader along with a
 * ChartLoadCallback, which refills the list through refresh(), sets the view's state and redraws
 * it. Price and volume extremes and date labels are read from the filled items. release()
 * unregisters the listener from the dispatcher.
 */
package com.netease.evvilix.productdetail.chart2;

import com.netease.evvilix.productdetail.utils.ChartEventDispatcher;
import com.netease.evvilix.productdetail.utils.ChartTypeObserver;
import com.netease.evvilix.productdetail.utils.LoadMessageHandler;
import com.netease.evvilix.productdetail.utils.MessageHolder;
import com.netease.evvilix.productdetail.utils.PairCallback;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.evvilix.view.charts.BaseChartView.ChartType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartDataPresenter extends PriceUnitFormatter implements PairCallback {
	private List<MinuteChartPresenter> items;
	private BaseChartView chartView;
	private ChartTypeObserver quoteListener;
	private String code;
	private String type;
	private ChartType period;
	private MinTimeChartPresenter loader;
	private ChartLoadCallback loadCallback = new ChartLoadCallback();

	public ChartDataPresenter(BaseChartView away, String code, String type, ChartType period) {
		super();
		this.chartView = away;
		this.code = code;
		this.type = type;
		this.period = period;
		// Wrapped so that each single call on the list is synchronized.
		items = Collections.synchronizedList(new ArrayList<MinuteChartPresenter>());
		quoteListener = new QuoteListener(period);
		// The registration lasts until release() removes this listener.
		ChartEventDispatcher.getInstance().addObserver(quoteListener);
		loader = new MinTimeChartPresenter(code, type, period);
	}
	
	class QuoteListener extends ChartTypeObserver {
		public QuoteListener(ChartType period) {
			super(period);
		}

		@Override
		public void onChartEvent(MessageHolder holder) {
			// Events are dropped while there is no view or canShow rejects it, so the loader is
			// not asked to load for a chart that is not shown.
			if (chartView == null || !canShow(chartView)) {
				return;
			}
			loader.dispatchMessage(loadCallback, holder);
		}
	}
	
	public void start() {
		loader.load();
	}
	public void stop() {
		loader.refreshLatest();
	}
	public boolean isEmpty() {
		return items == null || items.size() <= 0;
	}
	public int size() {
		return items != null ? this.items.size() : 0;
	}
	/**
	 * Ignores items whose maximum is zero or negative and returns 0 when none is positive; e.g.
	 * maxima 0, 12.5 and 11.8 give 12.5.
	 */
	public double getMaxPrice() {
		double max = 0;
		for (MinuteChartPresenter presenter : items) {
			max = max < presenter.getMaxPrice() && Double.compare(presenter.getMaxPrice(), 0) > 0 ? presenter.getMaxPrice() : max;
		}
		return max;
	}
	/**
	 * Skips non-positive minima, so an empty list, or one with no positive minimum, returns
	 * Double.MAX_VALUE; e.g. minima 0, 12.1 and 11.9 give 11.9.
	 */
	public double getMinPrice() {
		double min = Double.MAX_VALUE;
		for (MinuteChartPresenter presenter : items) {
			min = min > presenter.getMinPrice() && Double.compare(presenter.getMinPrice(), 0) > 0 ? presenter.getMinPrice() : min;
		}
		return min;
	}
	public double getMaxValue() {
		double max = 0;
		for (MinuteChartPresenter presenter : items) {
			max = max < presenter.getMaxVolume() ? presenter.getMaxVolume() : max;
		}
		return max;
	}
	/**
	 * items.get throws for an index outside 0 to size()-1.
	 */
	public MinuteChartPresenter getItem(int index) {
		if (items != null) {
			return items.get(index);
		}
		return new MinuteChartPresenter(chartView, code, type, period);
	}
	public List<MinuteChartPresenter> getItems() {
		return items;
	}
	public String getMaxLabel() {
		return pickUnit(getMaxValue());
	}
	public List<String> getLabels() {
		List<String> labels = new ArrayList<String>();
		for (MinuteChartPresenter presenter : items) {
			labels.add(presenter.getDateLabel(code));
		}
		return labels;
	}
	@Override
	public void onPairReceived(String partnerId, String code) {
		if (items != null && items.size() == 5) {
			MinuteChartPresenter last = items.get(4);
			last.onPairReceived(partnerId, code);
		}
	}
	private void reset() {
		
	}

	public void release() {
		if (quoteListener != null) {
			ChartEventDispatcher.getInstance().removeObserver(quoteListener);
			quoteListener = null;
		}
	}
	
	class ChartLoadCallback extends LoadMessageHandler {
		@Override
		public void onLoadStart() {
			refresh();
			if (isEmpty()) {
				chartView.setState(2);
			} else {
				chartView.setState(3);
			}
			chartView.invalidateChart();
		}
		@Override
		public void onLoadFinished(boolean flush) {
			// A flush calls reset() before the list is refilled.
			if (flush) {
				reset();
			}
			refresh();
			if (isEmpty()) {
				chartView.setState(2);
			} else {
				chartView.setState(3);
			}
			// The listener is told this presenter's period once loading finishes.
			if (chartView.getOnChartListener() != null) {
				chartView.getOnChartListener().onLoadStarted(period);
			}
			chartView.invalidateChart();
		}
		@Override
		public void onLoadError() {
			refresh();
			chartView.invalidateChart();
		}
	}
	/**
	 * Does nothing while the loader reports itself empty. Otherwise the loader writes into this
	 * same list, and with exactly five items the last one commits its pending item.
	 */
	private void refresh() {
		if (!loader.isEmpty2()) {
			loader.fillChartItems(this.items, this.chartView);
			if (items.size() == 5) {
				MinuteChartPresenter last = items.get(4);
				last.commitPendingItem();
			}
		}
	}
}
