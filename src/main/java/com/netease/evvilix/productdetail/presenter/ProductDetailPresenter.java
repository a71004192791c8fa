/*
 * Drives the product detail screen from launch extras, HTTP fetches and socket pushes.
 * attachProductView seeds marketInfo from the intent extras, shows it, creates the MinTimeService
 * and subscribes to the quote topic. onResume starts three polling tasks and resubscribes the
 * stored topics; onPause stops both. marketInfo is shared state: the HTTP refresh replaces it and
 * each socket push edits it in place before showing it. refreshLandmines relies on minTimeService,
 * which only attachProductView creates, so the view must be attached before the landmine task
 * runs.
 */
package com.netease.evvilix.productdetail.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.productdetail.chart.MinTimeService;
import com.netease.evvilix.productdetail.contract.ProductDetailContract;
import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.evvilix.service.NPMMarketInfoService;
import com.netease.evvilix.service.response.MarketInfoResponse;
import com.netease.evvilix.service.response.TimeTodayLandmineResponse;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.evvilix.util.PollingDevice;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductDetailPresenter extends Presenter{
	/**
	 * Built with the constructing thread's Looper and shared with pollingDevice, so the polling
	 * tasks run on that thread.
	 */
	private final Handler handler = new Handler();
	private PollingDevice pollingDevice = new PollingDevice(handler);

	private NPMMarketInfoService marketInfoService = new NPMMarketInfoService();
	private NPMFullMarketInfo marketInfo;

	private MinTimeService minTimeService;

	/**
	 * Holds each active subscription. Pause and resume walk it without changing it; only
	 * unsubscribeAll empties it.
	 */
	protected Map<Topic, Subscriber> subscribedTopics = new HashMap<>();

	@Override
	public void attachView(Object view) {
		// A view that does not implement ProductDetailView fails here with ClassCastException.
		attachProductView((ProductDetailContract.ProductDetailView) view);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedState) {
		super.onCreate(savedState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pollingDevice != null) {
			// Intervals in ms: the chart every 30 s, the socket check every 5 s and landmines
			// every 30 s.
			pollingDevice.startPolling(refreshChartTask, 30000);
			pollingDevice.startPolling(socketCheckTask, 5000);
			pollingDevice.startPolling(landmineTask, 1000 * 30);
		}
		resumeSubscriptions();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pollingDevice != null) {
			pollingDevice.endPolling(refreshChartTask);
			pollingDevice.endPolling(socketCheckTask);
			pollingDevice.endPolling(landmineTask);
		}
		// Entries stay in subscribedTopics, so the next onResume can subscribe them again.
		pauseSubscriptions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unsubscribeAll();
	}

	public void attachProductView(ProductDetailContract.ProductDetailView productDetailView){
		super.attachView(productDetailView);
		if(getView() !=null){
			Bundle bundle = productDetailView.getIntent2().getExtras();
			marketInfo = new NPMFullMarketInfo();
			if(bundle!=null){
				// A missing enableTrade extra defaults to 0.
				marketInfo.setEnableTrade(bundle.getInt("enableTrade",0));
				marketInfo.setGoodsId(bundle.getString("goodsId"));
				// The goodsId extra fills both the goods id and the ware id.
				marketInfo.setWareID(bundle.getString("goodsId"));
				marketInfo.setWareName(bundle.getString("goodsName"));
				marketInfo.setPartnerId(bundle.getString("partnerId"));
				marketInfo.setPartnerName(bundle.getString("partnerName"));
				marketInfo.setNewPrice(bundle.getString("newPrice"));
				marketInfo.setUpRate(bundle.getString("upRate"));
				marketInfo.setRaiseLoss(bundle.getString("raiseLoss"));
				marketInfo.setLastClosePrice(bundle.getString("lastClosePrice"));
				marketInfo.setYesAvgPrice(bundle.getString("yesAvgPrice"));
				marketInfo.setHighPrice(bundle.getString("highPrice"));
				marketInfo.setLowerPrice(bundle.getString("lowerPrice"));
				String type = bundle.getString("chartLineType");
				if (Tools.isNotEmpty(type)) {
					// The extra must exactly name a ChartType constant, or valueOf throws
					// IllegalArgumentException. The constant's ordinal is stored under the partner
					// id.
					ChartSettings.setTabValue(marketInfo.getPartnerId(), BaseChartView.ChartType.valueOf(type).ordinal());
				}
			}else{
				// finish is requested, but the method still goes on to show the info and
				// subscribe.
				productDetailView.finish();
			}
			((ProductDetailContract.ProductDetailView) getView()).showMarketInfo(marketInfo);
			minTimeService = new MinTimeService(marketInfo.getPartnerId(), marketInfo.getGoodsId());
			// subscribeQuote drops all earlier subscriptions first, so attaching again leaves a
			// single quote topic.
			subscribeQuote();
		}
	}

	/**
	 * Shows loading, fetches live market info for the current partner and goods ids, and applies
	 * the result through the listener.
	 */
	public void refreshMarketInfo() {
		if (getView() != null) {
			((ProductDetailContract.ProductDetailView) getView()).showLoading();
			LDHttpService.LDHttpServiceListener listener = new LDHttpService.LDHttpServiceListener() {
				@Override
				public void onServiceHttpRequestComplete(Object resp, LDHttpError err) {
					handleMarketInfo((MarketInfoResponse) resp, err);
				}

				public void handleMarketInfo(final MarketInfoResponse response, LDHttpError error) {
					if (getView() != null) {
						// The view gets hideLoading at once and hideLoadingDelayed 500 ms later.
						// The refresh time is saved only at that later point, and only on success.
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (getView() != null) {
									((ProductDetailContract.ProductDetailView) getView()).hideLoadingDelayed();
								}
								if(response.isSuccess()){
									saveRefreshTime();
								}
							}
						}, 500);
						((ProductDetailContract.ProductDetailView) getView()).hideLoading();
						if (response.isSuccess()) {
							// the trade flag from the intent is kept over the fetched data
							boolean enableTrade = marketInfo.isEnableTrade();
							marketInfo = response.getRet();
							// setEnableTrade takes an int, so the kept boolean is mapped back to 1
							// or 0.
							marketInfo.setEnableTrade(enableTrade?1:0);
							((ProductDetailContract.ProductDetailView) getView()).showMarketInfo(marketInfo);
						}
					}
				}
			};
			marketInfoService.fetchRealTimeMarketInfoForProduct(marketInfo.getPartnerId(), marketInfo.getGoodsId(), listener);
		}
	}

	public void refreshLandmines() {
		// Failures are ignored. Only a successful response with an attached view reaches
		// showLandmines.
		minTimeService.loadLandmine(new JsonCallback(TimeTodayLandmineResponse.class) {

			@Override
			public void onFailure(Exception e, Call call) {
			}

			@Override
			public void onSuccess(Object data, Response response, Call call) {
				handleLandmines((TimeTodayLandmineResponse) data, response, call);
			}

			public void handleLandmines(TimeTodayLandmineResponse data, Response response, Call call) {
				if (data.isSuccess()) {
					if (getView() != null) {
						((ProductDetailContract.ProductDetailView) getView()).showLandmines(data.getRet());
					}
				}
			}
		});
	}

	public void subscribeQuote() {
		if (marketInfo != null) {
			unsubscribeAll();
			// With partner id P1 and goods id G1, the topic is "HQ_P1_G1_R_S".
			Topic topic = new Topic("HQ_" + marketInfo.getPartnerId() + "_" + marketInfo.getGoodsId() + "_R_S");
			QuoteSubscriber quoteSubscriber = new QuoteSubscriber();
			SocketPushManager.getInstance().subscribeTopic(topic, quoteSubscriber);
			// Recorded so that pause, resume and unsubscribeAll can reach this subscriber.
			subscribedTopics.put(topic, quoteSubscriber);
		}
	}

	public void unsubscribeAll() {
		if (subscribedTopics != null) {
			for (Map.Entry<Topic, Subscriber> entry : subscribedTopics.entrySet()) {
				SocketPushManager.getInstance().unsubscribeTopic(entry.getKey(), entry.getValue());
			}
			subscribedTopics.clear();
		}
	}

	/**
	 * Unsubscribes each topic but keeps the map, unlike unsubscribeAll.
	 */
	public void pauseSubscriptions() {
		if (subscribedTopics != null) {
			for (Map.Entry<Topic, Subscriber> entry : subscribedTopics.entrySet()) {
				SocketPushManager.getInstance().unsubscribeTopic(entry.getKey(), entry.getValue());
			}
		}
	}

	public void resumeSubscriptions() {
		if (subscribedTopics != null) {
			for (Map.Entry<Topic, Subscriber> entry : subscribedTopics.entrySet()) {
				SocketPushManager.getInstance().subscribeTopic(entry.getKey(), entry.getValue());
			}
		}
	}

	Runnable refreshChartTask = new Runnable() {
		@Override
		public void run() {
			if (getView() != null) {
				((ProductDetailContract.ProductDetailView) getView()).refreshChart();
			}
		}
	};

	Runnable socketCheckTask = new Runnable() {
		@Override
		public void run() {
			// While resumed, this check runs every 5 s and falls back to an HTTP refresh whenever
			// the push socket is down.
			if (!SocketPushManager.getInstance().isConnected()) {
				refreshMarketInfo();
			}
		}
	};

	Runnable landmineTask = new Runnable() {
		@Override
		public void run() {
			refreshLandmines();
		}
	};

	/**
	 * Receives pushed quote strings and copies their positional fields into marketInfo in place.
	 */
	class QuoteSubscriber implements Subscriber {

		@Override
		public void onReceive(String data) {
			handleQuote(data);
		}

		private void handleQuote(String content) {
			if (marketInfo != null) {
				if (getView() != null) {
					// the quote is pushed as a JSON array of positional fields
					List<Object> quote = (List<Object>) JsonSerializer.getInstance().deserialize(content, ArrayList.class, Object.class);
					// Index 0 is a timestamp string. For a 14-character value, characters 0–7 go
					// to fdate, 8–13 to ftime and 0–11 to minTime. A value shorter than 12
					// characters throws StringIndexOutOfBoundsException.
					marketInfo.setFdate(String.valueOf(quote.get(0)).substring(0, 8));
					marketInfo.setFtime(String.valueOf(quote.get(0)).substring(8));
					// Indexes 1 and 2 are not read. Prices and rates come from indexes 3 to 9.
					marketInfo.setNewPrice(String.valueOf(quote.get(3)));
					marketInfo.setRaiseLoss(String.valueOf(quote.get(4)));
					marketInfo.setUpRate(String.valueOf(quote.get(5)));
					marketInfo.setLastClosePrice(String.valueOf(quote.get(6)));
					marketInfo.setOpenPrice(String.valueOf(quote.get(7)));
					marketInfo.setHighPrice(String.valueOf(quote.get(8)));
					marketInfo.setLowerPrice(String.valueOf(quote.get(9)));
					// Index 10 must deserialize as an Integer, or this cast throws
					// ClassCastException.
					marketInfo.setTradeFlag((Integer) quote.get(10));
					marketInfo.setMinTime(String.valueOf(quote.get(0)).substring(0, 12));
					quote.clear();
					((ProductDetailContract.ProductDetailView) getView()).showMarketInfo(marketInfo);
				}
			}
		}
	}

	/**
	 * Stores the current time in ms under "refresh_time_trade_chart" and shows it on the view.
	 * Nothing happens without a view.
	 */
	private void saveRefreshTime() {
		if(getView()!=null) {
			Long time = System.currentTimeMillis();
			AppPreference.getInstance().save("refresh_time_trade_chart", time.longValue());

			((ProductDetailContract.ProductDetailView) getView()).showRefreshTime(time.longValue());
		}
	}
}
