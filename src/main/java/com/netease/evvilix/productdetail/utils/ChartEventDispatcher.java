/*
 * Process-wide Handler that routes chart messages to registered observers. handleMessage reads a
 * BaseChartView.ChartType from msg.obj, wraps the message in a MessageHolder and calls
 * onChartEvent on each observer whose type maps to the same ChartPeriod. As with any no-argument
 * Handler, messages run on the looper of the thread that first calls getInstance.
 */
package com.netease.evvilix.productdetail.utils;

import android.os.Handler;
import android.os.Message;

import com.netease.evvilix.view.charts.BaseChartView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 衍生图消息事件派发器
 */
public class ChartEventDispatcher extends Handler{

    private ChartEventDispatcher() {
        observers = new CopyOnWriteArrayList<>();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ChartEventDispatcher instance;

    public static ChartEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (ChartEventDispatcher.class) {
                if (instance == null) {
                    instance = new ChartEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A copy-on-write list lets observers be added or removed during a dispatch without disturbing
     * the pass in progress.
     */
    private List<ChartTypeObserver> observers;

    @Override
    public void handleMessage(Message msg) {
        BaseChartView.ChartType chartType = (BaseChartView.ChartType) msg.obj;
        if (observers == null || observers.isEmpty() || chartType == null) {
            return;
        }
        for (ChartTypeObserver observer : observers) {
            if (observer == null) {
                continue;
            }
            // Matching is by period, so an observer of KLINE_5MINUTE also receives KLINE_15MINUTE
            // messages, since both map to kline_minute.
            if (isSameChartType(chartType, observer.getChartType())) {
                observer.onChartEvent(new MessageHolder(msg));
            }
        }
    }

    private boolean isSameChartType(BaseChartView.ChartType type1, BaseChartView.ChartType type2) {
        return ChartPeriod.fromChartType(type1).equals(ChartPeriod.fromChartType(type2));
    }

    /**
     * 注册监听
     */
    public void addObserver(ChartTypeObserver observer) {
        // Duplicates are ignored, and null observers are never stored.
        if (observers != null && observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 反注册监听
     */
    public void removeObserver(ChartTypeObserver observer) {
        if (observers != null && observer != null) {
            observers.remove(observer);
        }
    }
}
