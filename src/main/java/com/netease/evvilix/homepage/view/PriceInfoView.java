/*
 * Shows one home-page price broadcast in one of three layouts: a countdown before publication, a
 * waiting state once the countdown is over but no actual value exists, and a result state with
 * actual, forecast and an optional effect label. setData stores the current item and calls
 * refreshView, which picks the layout from publishTime and the actual value. Two paths lead from
 * countdown to result: the countdown callback, and setPublishedData, which swaps in a published
 * item once publishTime is "0". setData must be called before the countdown finishes or
 * setPublishedData runs, because both read priceInfo directly. A click opens the item's url when
 * it has one.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.model.TopicPriceInfo;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.HomePageCountDownView;
import com.netease.silver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页白银行情播报
 */
public class PriceInfoView extends LinearLayout {

    /**
     * 图片
     */
    private ImageView pictureView;
    /**
     * 播报内容
     */
    private TextView infoTextView;

    /**
     * 播报内容
     */
    private TextView infoUrlView;

    /**
     * 倒计时
     */
    private HomePageCountDownView countDownView;

    /**
     * 等待+倒计时 类型 提示内容
     */
    private TextView countDownTextView;

    /**
     * 发布类型 背景文字
     */
    private TextView publishingTextView;

    /**
     * 实际
     */
    private TextView resultDataView;

    /**
     * 发布后 实际 标签
     */
    private TextView resultTextView;

    /**
     * 预期
     */
    private TextView forecastDataView;

    /**
     * 发布后 预期 标签
     */
    private TextView forecastTextView;

    /**
     * Bull or bear label that appears only in the result layout, and only when the item's effect
     * flag is set.
     */
    private TextView effectTextView;

    /**
     * Item currently drawn; a publishTime of "0" marks its countdown as over.
     */
    private TopicPriceInfo priceInfo;

    /**
     * Published item kept here if it arrives while the countdown is still running, so the
     * countdown callback can swap it in.
     */
    private TopicPriceInfo publishedPriceInfo;

    protected Map<Topic, Subscriber> subscribers = new HashMap<>();

    public PriceInfoView(Context context) {
        super(context);

        initView();
    }

    /**
     * A null item is ignored and the previous content stays on screen.
     */
    public void setData(TopicPriceInfo info) {
        if (info == null) return;
        this.priceInfo = info;
        refreshView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so
        // bindViews can only find them after this call.
        inflater.inflate(R.layout.layout_homepage_price_info, this);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        pictureView = (ImageView) findViewById(R.id.iv_info_pic);
        infoTextView = (TextView) findViewById(R.id.tv_info_text);
        infoUrlView = (TextView) findViewById(R.id.tv_info_url);
        countDownView = (HomePageCountDownView) findViewById(R.id.count_down_view);
        countDownTextView = (TextView) findViewById(R.id.tv_count_down_text);
        publishingTextView = (TextView) findViewById(R.id.tv_publishing);
        resultTextView = (TextView) findViewById(R.id.tv_result_text);
        resultDataView = (TextView) findViewById(R.id.tv_result_data);
        forecastTextView = (TextView) findViewById(R.id.tv_forecast_text);
        forecastDataView = (TextView) findViewById(R.id.tv_forecast_data);
        effectTextView = (TextView) findViewById(R.id.tv_effect);
    }

    private void setListeners() {
        countDownView.setCountDownCallBack(new HomePageCountDownView.CountDownCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish2() {
                // Marking publishTime "0" stops refreshView from choosing the countdown again;
                // without a published item it then shows waiting if the actual value is empty. For
                // example, countdown ends, publishedPriceInfo has real "1.2", so the view jumps
                // straight to the result layout.
                priceInfo.setPublishTime("0");
                if (publishedPriceInfo != null) {
                    priceInfo = publishedPriceInfo;
                }
                refreshView();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until the item has a non-empty url; the url is trimmed before
                // it is opened, and a click event is logged.
                if (priceInfo != null && Tools.isNotEmpty(priceInfo.getUrl())) {
                    LDAppContext.getInstance().getUIBusService().openUri(priceInfo.getUrl().trim(), null);
                    Galaxy.doEvent(HomepageStatus.getHomepageStatus(),"行情播报点击");
                }
            }
        });
    }

    /**
     * If the countdown is still running, only the stored copy changes and the swap waits for the
     * countdown callback; if it already ended, the new item replaces priceInfo at once.
     */
    public void setPublishedData(TopicPriceInfo publishedInfo) {
        this.publishedPriceInfo = publishedInfo;
        if ("0".equals(priceInfo.getPublishTime())) {
            priceInfo = publishedPriceInfo;
            refreshView();
        }
    }

    private void refreshView() {


        // Any publishTime other than "0", including null, gives the countdown. "0" with an empty
        // actual value gives waiting, and "0" with a non-empty actual value gives the result. For
        // example, publishTime "0" and real "2.1" leads to the result layout.
        if (!"0".equals(priceInfo.getPublishTime())) {
            //倒计时状态
            showCountDown();
        } else if ("0".equals(priceInfo.getPublishTime())
                && Tools.isEmpty(priceInfo.getReal())) {
            //等待状态
            showWaiting();

        } else if (Tools.isNotEmpty(priceInfo.getReal())) {
            //发布状态
            showResult();
        }


    }

    private void showCountDown() {
        PicassoTools.getPicasso()
                .load(priceInfo.getImageUrl())
                .placeholder(R.drawable.place_holder_default)
                .into(pictureView);
        infoTextView.setText(priceInfo.getTextOne());
        infoUrlView.setText(priceInfo.getTextTwo());
        // The countdown view receives the raw publishTime string.
        countDownView.setPublishTimes(priceInfo.getPublishTime());
        countDownView.setVisibility(View.VISIBLE);
        countDownTextView.setVisibility(View.VISIBLE);
        publishingTextView.setVisibility(View.GONE);
        resultTextView.setVisibility(View.GONE);
        resultDataView.setVisibility(View.GONE);
        forecastTextView.setVisibility(View.GONE);
        forecastDataView.setVisibility(View.GONE);
        effectTextView.setVisibility(View.GONE);

    }

    private void showWaiting() {
        PicassoTools.getPicasso()
                .load(priceInfo.getImageUrl())
                .placeholder(R.drawable.place_holder_default)
                .into(pictureView);
        infoTextView.setText(priceInfo.getTextOne());
        infoUrlView.setText(priceInfo.getTextTwo());
        countDownView.setVisibility(View.GONE);
        countDownTextView.setVisibility(View.GONE);
        publishingTextView.setVisibility(View.VISIBLE);
        resultTextView.setVisibility(View.GONE);
        resultDataView.setVisibility(View.GONE);
        forecastTextView.setVisibility(View.GONE);
        forecastDataView.setVisibility(View.GONE);
        effectTextView.setVisibility(View.GONE);
    }

    private void showResult() {
        PicassoTools.getPicasso()
                .load(priceInfo.getImageUrl())
                .placeholder(R.drawable.place_holder_default)
                .into(pictureView);
        infoTextView.setText(priceInfo.getTextOne());
        infoUrlView.setText(priceInfo.getTextTwo());
        resultDataView.setText(priceInfo.getReal());
        forecastDataView.setText(priceInfo.getExpect());
        // The background comes from getEffectBackground, so an effect code other than 1 or 2 shows
        // the text with no background.
        if (priceInfo.isEffectTextVisiable()) {
            effectTextView.setVisibility(View.VISIBLE);
            effectTextView.setText(priceInfo.getEffectText());
            effectTextView.setBackgroundResource(getEffectBackground(priceInfo.getEffect()));
        } else {
            effectTextView.setVisibility(View.GONE);
        }
        countDownView.setVisibility(View.GONE);
        countDownTextView.setVisibility(View.GONE);
        publishingTextView.setVisibility(View.GONE);
        resultTextView.setVisibility(View.VISIBLE);
        resultDataView.setVisibility(View.VISIBLE);
        forecastTextView.setVisibility(View.VISIBLE);
        forecastDataView.setVisibility(View.VISIBLE);

    }

    /**
     * Maps 1 to the bull background and 2 to the bear background. 0 and any other code return 0,
     * which setBackgroundResource treats as removing the background.
     */
    public int getEffectBackground(int effect) {
        if (effect == 0) {
            return 0;
        } else if (effect == 1) {
            return R.drawable.home_page_price_info_bull_bg;
        } else if (effect == 2) {
            return R.drawable.home_page_price_info_bear_bg;
        } else {
            return 0;
        }
    }


}
