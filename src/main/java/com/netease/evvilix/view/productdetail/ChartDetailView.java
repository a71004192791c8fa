/*
 * Builds a product chart panel: a pager with one page per chart tab, a tab strip, a cursor bar and
 * optional indicator selectors. Construction inflates the layout and creates the shared chart
 * callback, and setProduct then builds every chart with that callback, so setProduct must run
 * after construction and before any other public call. A tab change sets currentTabIndex, which
 * picks the chart, its overlay, its pager page and its enum type at once. Chart callbacks swap the
 * tab strip for the cursor bar while a point is touched. Indicator and tab choices are saved per
 * quotes code in ChartSettings and restored by restoreTabState.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.productdetail.chart.MinTimeService;
import com.netease.evvilix.productdetail.utils.ChartDataCallback;
import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.evvilix.productdetail.utils.ChartViewPagerAdapter;
import com.netease.evvilix.productdetail.utils.PairCallback;
import com.netease.evvilix.service.response.TimeTodayLandmineResponse;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.evvilix.view.charts.ChartDataView;
import com.netease.evvilix.view.charts.ChartPoint;
import com.netease.evvilix.view.charts.KLineChartView;
import com.netease.evvilix.view.charts.KLineIndicatorView;
import com.netease.evvilix.view.charts.KLineTabIndexView;
import com.netease.evvilix.view.charts.LandmineChartView;
import com.netease.evvilix.view.charts.LandmineOverlayView;
import com.netease.evvilix.view.charts.LandminePanelOverlayView;
import com.netease.evvilix.view.charts.MinuteChartView;
import com.netease.evvilix.view.charts.TimeChartView;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChartDetailView extends RelativeLayout implements KLineChartView.LocationCallback {
	private Context context;
	/**
	 * Set by setProduct; overlayAdded makes onAreaLaidOut add the inline indicator overlay only
	 * once.
	 */
	private boolean fullScreen, overlayAdded;
	/**
	 * Index into charts, chartViews and the pager, and also the ordinal of the shown ChartType, so
	 * values()[currentTabIndex] gives the current chart type.
	 */
	private int currentTabIndex = 0;
	/**
	 * Parallel to chartViews: entry i is the chart for tab i and chartViews.get(i) is the view
	 * drawn over it.
	 */
	private List<BaseChartView> charts = new ArrayList<>();
	private List<ChartDataView> chartViews = new ArrayList<>();
	private MinTimeService dataRequester;
	private String quotesCode;
	private String productType;
	private DoubleClickListener doubleClickListener;
	private IndicatorClickListener indicatorClickListener;
    private KLineTabIndexView tabIndexView;
    private KLineTabIndexView kLineIndexView;
	private ChartsViewPager chartPager;
	/**
	 * The sliding tab strip; its tab count decides how many charts and pages are built.
	 */
	private ChartSlidingTabView onClick;
	private ProductCursorBar cursorBar;
	/**
	 * Periods whose K-line charts get setLoadEnable; K-line charts of other periods are left
	 * unchanged.
	 */
	private List<BaseChartView.ChartType> klineTypes = new ArrayList<BaseChartView.ChartType>() {{
		add(BaseChartView.ChartType.KLINE_DAY);
		add(BaseChartView.ChartType.KLINE_WEEK);
		add(BaseChartView.ChartType.KLINE_MONTH);
		add(BaseChartView.ChartType.KLINE_HOUR);
		add(BaseChartView.ChartType.KLINE_2HOUR);
		add(BaseChartView.ChartType.KLINE_3HOUR);
		add(BaseChartView.ChartType.KLINE_4HOUR);
	}};

	/**
	 * Event labels indexed by ChartType ordinal, so every tab ordinal must be below this array's
	 * length of 14.
	 */
	private static String[] tabNames = {"分时", "5日", "日K", "周K", "月K", "1分", "3分", "5分", "15分", "30分", "1小时", "2小时分", "3小时", "4小时"};

	public ChartDetailView(Context context) {
		super(context);
		initView();
	}

	public ChartDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_chart_detail_view, this);
		bindViews();

		// Runs from the constructor, when fullScreen still has its default false, so the
		// full-screen selector always starts hidden.
		if (!fullScreen) tabIndexView.setVisibility(View.GONE);
		// Must run here because it creates chartListener, which createCharts passes to every
		// chart.
		initListeners();
	}

	private FrameLayout overlayContainer;
	private LandmineChartView landmineView;

	private void bindViews() {
		chartPager = (ChartsViewPager) findViewById(R.id.vPager);
		onClick = (ChartSlidingTabView) findViewById(R.id.chart_tab);
		overlayContainer = (FrameLayout) findViewById(R.id.frame);
		cursorBar = (ProductCursorBar) findViewById(R.id.product_time_cursor_view);
		tabIndexView = (KLineTabIndexView) findViewById(R.id.tab_radio_group);
	}

	/**
	 * Order matters: context and codes are stored before createCharts builds charts from them, and
	 * the per-chart setters that follow only reach charts once createCharts has filled the list.
	 */
	public void setProduct(NPMFullMarketInfo info, String quotesCode, String type, Context activity, boolean fullscreen) {
		this.marketInfo = info;
		this.quotesCode = quotesCode;
		this.productType = type;
		this.context = activity;
		this.fullScreen = fullscreen;

		dataRequester = new MinTimeService(quotesCode, type);
		cursorBar.setProduct(quotesCode, type);
		onClick.setMarket(quotesCode);
		createCharts();

		setFullScreen(fullscreen);
		updateScrollState();
		setLoadEnable(true);
        setShowIndicator(true);
	}

	/**
	 * Tab 0 gets the time chart and tab 1 the minute chart. Every other tab gets a K-line chart
	 * whose type is ChartType.values()[i], which keeps tab index and type ordinal equal.
	 */
	private void createCharts() {
		// 初始化所有分时、K线视图
		for (int i = 0; i < onClick.getCurrentTabCount(); i++) {
			if (i == 0) {
				charts.add(new TimeChartView(context, quotesCode, productType, chartListener));
			} else if (i == 1) {
				charts.add(new MinuteChartView(context, quotesCode, productType, chartListener));
			} else {
				KLineChartView chart = new KLineChartView(context, quotesCode, productType,
						chartListener, BaseChartView.ChartType.values()[i]);
				// This view receives onAreaLaidOut from each K-line chart and places the inline
				// indicator selector there.
				chart.setLocationCallback(this); // 用于控制指标的显示
				charts.add(chart);
			}
		}

		// The landmine view is tied to the tab 0 chart, so that chart must be a TimeChartView.
		landmineView = new LandmineChartView((TimeChartView) charts.get(0), quotesCode);
		for (int i = 0; i < onClick.getCurrentTabCount(); i++) {
			if (i == 0) {
				chartViews.add(new LandminePanelOverlayView((TimeChartView) charts.get(i)));
			} else if (i == 1) {
				chartViews.add(new LandmineOverlayView((MinuteChartView) charts.get(i)));
			} else {
				chartViews.add(new KLineIndicatorView((KLineChartView) charts.get(i)));
			}
		}

		List<View> pages = new ArrayList<>();
		for (int i = 0; i < onClick.getCurrentTabCount(); i++) {
			pages.add(createPage(charts.get(i), chartViews.get(i), i));
		}
		chartPager.setAdapter(new ChartViewPagerAdapter(pages));
		// The limit equals the page count, so the pager keeps every page alive and no chart is
		// rebuilt when switching tabs.
		chartPager.setOffscreenPageLimit(onClick.getCurrentTabCount());
	}

	/**
	 * 恢复已保存的指标、均线及Tab选择
	 */
	public void restoreTabState() {
		// Nothing is restored before a quotes code is set.
		if (LiveRoomUtils.isEmpty(quotesCode))
			return;

		// The saved ordinal falls back to the code's default indicator type. The result updates
		// the global ChartSettings selection, not only this view.
		int indicator = ChartSettings.getIndexValue(quotesCode,
				ChartSettings.getIndexTypeFor(quotesCode).ordinal());
		ChartSettings.setIndexType(ChartSettings.IndexIndicator.values()[indicator]);

		int priceIndicator = ChartSettings.getPriceValue(quotesCode,
				ChartSettings.getPriceTypeFor(quotesCode).ordinal());
		ChartSettings.setPriceType(ChartSettings.PriceIndicator.values()[priceIndicator]);

		currentTabIndex = ChartSettings.getTabValue(quotesCode, currentTabIndex);
		// When the saved tab is already selected, the chart is only reloaded. Otherwise the tab
		// switch is posted to the tab view's message queue, so it runs after the current UI work.
		if (BaseChartView.ChartType.values()[currentTabIndex] == onClick.getCurrentTab()) {
			refreshChart();
		} else {
			onClick.post(new Runnable() {
				@Override
				public void run() {
					onClick.setCurrentTab(BaseChartView.ChartType.values()[currentTabIndex]);
				}
			});
		}

		// kLineIndexView exists only after onAreaLaidOut, so outside full screen this may get null
		// and do nothing.
		if(fullScreen)
			setkLineTabIndexView(tabIndexView);
		else
			setkLineTabIndexView(kLineIndexView);
	}

	/**
	 * Children stack in add order: the chart at the bottom, its overlay above it, and on tab 0 the
	 * landmine view on top.
	 */
	private FrameLayout createPage(View chartV, View indicatorV, int tabIndex) {
		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		frameLayout.addView(chartV, viewParams);
		frameLayout.addView(indicatorV, viewParams);

		// 针对分时图特殊处理，叠加地雷视图
		if (tabIndex == 0) {
			frameLayout.addView(landmineView, viewParams);
		}

		frameLayout.setLayoutParams(params);
		return frameLayout;
	}

	/**
	 * Clears the current overlay and shows the tab strip again in place of the cursor bar; type
	 * and data are not used here.
	 */
	private void resetChart(BaseChartView.ChartType type, Object data) {
		chartViews.get(currentTabIndex).updateData(null, false);
		chartViews.get(currentTabIndex).postInvalidate();

		if (onClick.getVisibility() == View.GONE) {
			onClick.setVisibility(View.VISIBLE);
		}

		cursorBar.hideCursor();
	}

	/**
	 * Non-null data means a point is being shown. In that case the tab strip is hidden and the
	 * cursor bar shows the point, reversing what resetChart does.
	 */
	private void updateChart(BaseChartView.ChartType type, Object data, boolean refresh) {
		chartViews.get(currentTabIndex).updateData(data, refresh);
		chartViews.get(currentTabIndex).postInvalidate();

		if (data != null) {
			if (onClick.getVisibility() == View.VISIBLE) {
				onClick.setVisibility(View.GONE);
			}

			cursorBar.setCursorData(type, data);
		}
	}

    private NPMFullMarketInfo marketInfo;

	public void onMarketInfoChanged(NPMFullMarketInfo info) {
		// Also guards calls made before setProduct has built the charts.
		if (charts == null || charts.size() == 0 || info == null)
			return;

		// 接收的实时行情信息
        if ((BaseChartView.ChartType.values()[currentTabIndex] == BaseChartView.ChartType.TIME_TODAY
				|| BaseChartView.ChartType.values()[currentTabIndex] == BaseChartView.ChartType.TIME_5DAY)) {
			((PairCallback) charts.get(currentTabIndex)).onPairReceived(info.getNewPrice(), info.getMinTime());
        }

        //其它类型的实时行情暂不进行处理，如K线图
	}

	public void refreshChart() {
		charts.get(currentTabIndex).reloadData();
	}

	public void releaseCharts() {
		if (charts == null || charts.isEmpty())
			return;

		for (BaseChartView chart : charts) {
			if (chart != null) {
				chart.releaseData();
			}
		}
	}

	/**
	 * Passes the full-screen flag to each chart through setLoading.
	 */
	private void setFullScreen(boolean fullScreen) {
		for (BaseChartView chart : charts) {
			if (chart != null) {
				chart.setLoading(fullScreen);
			}
		}
	}

	private void setMovable(boolean enabler) {
		for (BaseChartView chart : charts) {
			if (chart != null) {
				chart.setMovable(enabler);
			}
		}
	}

	private void setShowIndicator(boolean enabler) {
		for (BaseChartView chart : charts) {
			if (chart != null) {
				chart.setShowIndicator(enabler);
			}
		}
	}

	private void setZoomable(boolean enabler) {
		for (BaseChartView chart : charts) {
			if (chart != null) {
				chart.setZoomable(enabler);
			}
		}
	}

	private void setChartThumb(boolean enabler) {
		for (BaseChartView chart : charts) {
			if (chart != null) {
				chart.setChartThumb(enabler);
			}
		}
	}

	private void setLoadEnable(boolean enableLoad) {
		// Filters by both class and period, so only K-line charts whose type is in klineTypes are
		// changed.
		for (BaseChartView chart : charts) {
			if (chart != null && chart instanceof KLineChartView &&
					klineTypes.contains(chart.getChartType())) {
				((KLineChartView)chart).setLoadEnable(enableLoad);
			}
		}
	}

	/**
	 * Pan and zoom settings reach every chart, not only the current one, so this is run again on
	 * each tab change.
	 */
	private void updateScrollState() {
		BaseChartView.ChartType type = BaseChartView.ChartType.values()[currentTabIndex];

		// For codes "sh" and "sz" on today's time chart, panning and zooming are turned off and
		// the scale is reset to 1.0. Every other code or tab can pan and zoom.
		if ("sh".equals(quotesCode) || "sz".equals(quotesCode)) {
			if (type == BaseChartView.ChartType.TIME_TODAY) {
				setMovable(false);
				setZoomable(false);
				((TimeChartView)charts.get(0)).setScaleFactor(1.0f);
			} else {
				setMovable(true);
				setZoomable(true);
			}
		} else {
			setMovable(true);
			setZoomable(true);
		}
	}

	private void setkLineTabIndexView(KLineTabIndexView _tabIndexView) {
		if(_tabIndexView == null)
			return;
		_tabIndexView.setQuotesType(quotesCode);
		_tabIndexView.selectIndex(ChartSettings.getIndexType());
		_tabIndexView.selectPrice(ChartSettings.getPriceType());

		// The selector is hidden on both time tabs and shown on K-line tabs, the same rule as
		// updateTabIndexVisibility.
		if (BaseChartView.ChartType.values()[currentTabIndex] == BaseChartView.ChartType.TIME_TODAY ||
				BaseChartView.ChartType.values()[currentTabIndex] == BaseChartView.ChartType.TIME_5DAY) {
			_tabIndexView.setVisibility(View.GONE);
		} else {
			_tabIndexView.setVisibility(View.VISIBLE);
		}
	}

	private void bindTabCallback() {
		onClick.setOnCheckTabCallBack(new ProductDetailConstants.OnTypeChangedListener() {
			@Override
			public void onTypeChanged(BaseChartView.ChartType type) {
				// Setting the index first matters, because refreshChart, the event label and the
				// pager item all read currentTabIndex.
				currentTabIndex = type.ordinal();
				refreshChart();
				Galaxy.doEvent("PRODUCT_CHART_TAB", tabNames[currentTabIndex]);
				// false switches pages without a scroll animation.
				chartPager.setCurrentItem(currentTabIndex, false);
				chartPager.requestFocus();

				if(fullScreen)
					updateTabIndexVisibility(type,tabIndexView);
				else
					updateTabIndexVisibility(type,kLineIndexView);
				
				// Saves the tab so restoreTabState can select it again for this quotes code.
				ChartSettings.setTabValue(quotesCode, type.ordinal());
				updateScrollState();
			}
		});
	}

	private void updateTabIndexVisibility(BaseChartView.ChartType type,KLineTabIndexView _tabIndexView){
		if(_tabIndexView == null)
			return;
		if (type == BaseChartView.ChartType.TIME_TODAY || type == BaseChartView.ChartType.TIME_5DAY) {
			_tabIndexView.setVisibility(View.GONE);
		} else {
			_tabIndexView.setVisibility(View.VISIBLE);
		}
	}

	public BaseChartView.ChartType getChartType() {
		return charts.get(currentTabIndex).getChartType();
	}

	/**
	 * Landmine results go only to the overlay on the today time chart. A reply with isSuccess
	 * false is dropped, and failed requests are ignored.
	 */
	public void requestLandmine() {
		dataRequester.loadLandmine(new JsonCallback(TimeTodayLandmineResponse.class) {
			@Override
			public void onSuccess(Object data, Response response, Call call) {
				handleLandmine((TimeTodayLandmineResponse)data, response, call);
			}

			@Override
			public void onFailure(Exception e, Call call) {
			}

			public void handleLandmine(TimeTodayLandmineResponse response, Response response1, Call call) {
				if (response.isSuccess()) {
					landmineView.setShowLandmineInfo(response.getRet());
				}
			}
		});
	}

	private void initListeners() {
        tabIndexView.setOnIndexTabChangedListener(new KLineTabIndexView.IndexTabChangedListener() {
            @Override
            public void onIndexTabChanged(ChartSettings.IndexIndicator type) {
                // Sets the global index type, redraws the current chart, and saves the ordinal
                // only for a non-null type.
                ChartSettings.setIndexType(type);
                charts.get(currentTabIndex).invalidateChart();

				if (type != null) {
					ChartSettings.setIndexValue(quotesCode, type.ordinal());
				}
            }
        });

        tabIndexView.setOnPriceTabChangedListener(new KLineTabIndexView.PriceTabChangedListener() {
            @Override
            public void onPriceTabChanged(ChartSettings.PriceIndicator priceIndicator) {
                ChartSettings.setPriceType(priceIndicator);
                charts.get(currentTabIndex).invalidateChart();

				// The saved ordinal is read back from ChartSettings rather than taken from the
				// argument.
				int value = ChartSettings.getPriceType().ordinal();
				ChartSettings.setPriceValue(quotesCode, value);
            }
        });

		chartListener = new ChartDataCallback() {
			@Override
			public void onLoadStarted(BaseChartView.ChartType type) {
				if (type == BaseChartView.ChartType.TIME_TODAY) {
					requestLandmine();
				}
			}

			@Override
			public void onPeriodSelected(BaseChartView.ChartType type) {
			}

			@Override
			public void onDataChanged(BaseChartView.ChartType type, Object data) {
				// Callbacks from pages not on screen are ignored, so they cannot reset the cursor
				// bar or tab strip.
				if (type == BaseChartView.ChartType.values()[currentTabIndex]) {
					resetChart(type, data);
				}
			}

			@Override
            public void onDataUpdated(BaseChartView.ChartType type, Object data, boolean triggerOtherEvents) {
                if (type == BaseChartView.ChartType.values()[currentTabIndex]) {
                    updateChart(type, data, triggerOtherEvents);
                    // On today's chart the data is cast to ChartPoint and also drives the landmine
                    // cursor.
                    if (BaseChartView.ChartType.values()[currentTabIndex] == BaseChartView.ChartType.TIME_TODAY) {
                        landmineView.handleCursor(triggerOtherEvents, (ChartPoint) data);
                    }
                }
            }

			@Override
			public void onClick(final BaseChartView.ChartType type, BaseChartView.AreaType area) {
				// Taps on the time charts do nothing.
				if (type == BaseChartView.ChartType.TIME_TODAY || type == BaseChartView.ChartType.TIME_5DAY) {
					return;
				}

				switch (area) {
					case MASTER_AREA:
						if (fullScreen) {
							tabIndexView.ensureVisibleTab(0, 1);
						} else {
							//切换至下一条均线
							int priceIndicator = ChartSettings.getPriceType().ordinal();
							if(priceIndicator == 1)
							{
								Galaxy.doEvent("CHANGE_TO_MA","切换至MA");
							}else{
								Galaxy.doEvent("CHANGE_TO_BOLL","切换至BOLL");
							}
                            ChartSettings.setPriceType(ChartSettings.PriceIndicator.values()[(priceIndicator + 1) % ChartSettings.PriceIndicator.values().length]);
                            int value = ChartSettings.getPriceType().ordinal();
                            ChartSettings.setPriceValue(quotesCode, value);
                            charts.get(currentTabIndex).invalidateChart();
						}
						break;
					case SLAVE_AREA:
						if (fullScreen) {
							tabIndexView.ensureVisibleTab(0, 0);
						} else {
							if(kLineIndexView!=null){
								kLineIndexView.ensureVisibleTab(0, 0);
							}
						}
						break;
					default:
						break;
				}
			}

            @Override
            public void onLoadFinished(BaseChartView.ChartType type) {
                // No null check is made, so a DoubleClickListener must be registered before any
                // chart finishes loading.
                doubleClickListener.onDoubleClick();
            }

            @Override
            public void onLoadFailed(BaseChartView.ChartType type) {
				// A failed load of today's chart still redraws the landmine view.
				if (type == BaseChartView.ChartType.TIME_TODAY) {
					landmineView.postInvalidate();
				}
            }
        };
        
        bindTabCallback();
    }

	@Override
	public void onAreaLaidOut(float left, float top, float right, float bottom) {
		// Only used outside full screen. The first layout callback adds the overlay; later
		// callbacks and other K-line charts return early.
		if (fullScreen) return;
		if (!overlayAdded) {
			overlayAdded = true;
		} else {
			return;
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The area's left, top, right and bottom values are used directly as margins of a
		// full-size overlay.
		params.setMargins((int) left, (int) top, (int) right, (int) bottom);

        kLineIndexView = new KLineTabIndexView(context, quotesCode, new KLineTabIndexView.IndexTabChangedListener() {
            @Override
            public void onIndexTabChanged(ChartSettings.IndexIndicator type) {
                ChartSettings.setIndexType(type);
                charts.get(currentTabIndex).invalidateChart();

				if (type != null) {
					ChartSettings.setIndexValue(quotesCode, type.ordinal());
				}
            }
        });
        kLineIndexView.setOnChooseClickListener(new KLineTabIndexView.ChooseClickListener() {
            @Override
            public void onChooseClick() {
				Galaxy.doEvent("INDICATOR_SETTING","曲线设置");
				Bundle bundle = new Bundle();
				bundle.putString("kline_partnerid_type",quotesCode);
                // Called without a null check, so a listener must be registered with
                // setOnChooseIndicatorClickListener before the choose button is tapped.
                indicatorClickListener.onClick();
            }
        });

		// The overlay joins the shared frame container, so one selector serves all K-line tabs.
		// Its visibility then follows tab changes through updateTabIndexVisibility.
		overlayContainer.addView(kLineIndexView, params);
		kLineIndexView.setQuotesType(quotesCode);
		kLineIndexView.selectIndex(ChartSettings.getIndexType());
	}

	/**
	 * Created in initListeners and shared by every chart built in createCharts.
	 */
	private ChartDataCallback chartListener;

	public interface DoubleClickListener {
		void onDoubleClick();
	}

	public interface IndicatorClickListener {
		void onClick();
	}

	public void setOnDoubleClickListener(DoubleClickListener listener) {
		doubleClickListener = listener;
	}

	public void setOnChooseIndicatorClickListener(IndicatorClickListener listener) {
		indicatorClickListener = listener;
	}
}
