/*
 * Shows a product's name, latest price, change, change rate, today's open, yesterday's close, and
 * the high and low prices. It also reports trend changes to an optional ColorCallBack. Each
 * setData call compares the latest price with the yesterday average price. trendState remembers
 * the last reported direction, so the callback fires only when the direction flips. The text
 * colors are then chosen by a separate three-way comparison, and this comparison gives equal
 * prices their own color.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.util.Arith;
import com.netease.silver.R;

import java.math.BigDecimal;

public class LiveProductPriceDataView extends RelativeLayout {

    private TextView productName;
    private TextView realtimePrice;
    private TextView priceChange;
    private TextView priceChangePercent;
    private TextView todayOpen;
    private TextView yesterdayClose;
    private TextView maxPrice;
    private TextView minPrice;
    private NPMFullMarketInfo marketInfo;
    /**
     * 0 before any data, -1 after a falling update and 1 after a rising or unchanged one. It is
     * updated even when no callback is set, so a callback registered later hears nothing until the
     * direction changes.
     */
    private int trendState = 0;

    /**
     * Optional listener that receives a color resource id (text_color_green or text_color_red)
     * each time trendState flips.
     */
    private ColorCallBack callBack;


    public LiveProductPriceDataView(Context context) {
        super(context);
        initView();
    }

    public LiveProductPriceDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveProductPriceDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * All three constructors come through here, so the child views exist and the fields are bound
     * as soon as the view is constructed.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_live_product_price_data, this);
        bindViews();
    }

    private void bindViews() {
        productName = (TextView) findViewById(R.id.product_name);
        realtimePrice = (TextView) findViewById(R.id.price_realtime);
        priceChange = (TextView) findViewById(R.id.price_change);
        priceChangePercent = (TextView) findViewById(R.id.price_change_percent);
        todayOpen = (TextView) findViewById(R.id.today_open);
        yesterdayClose = (TextView) findViewById(R.id.yesterday_close);
        maxPrice = (TextView) findViewById(R.id.price_max);
        minPrice = (TextView) findViewById(R.id.price_min);
    }

    public void setData(NPMFullMarketInfo marketInfo) {
        updateData(marketInfo);
    }

    /**
     * A null argument returns without changes. A non-null one is stored in marketInfo and redrawn
     * in full.
     */
    private void updateData(NPMFullMarketInfo marketInfo) {
        if (marketInfo != null) {
            this.marketInfo = marketInfo;
            double newPrice = Tools.parseDouble(marketInfo.getNewPrice(), 0);
            double yesPrice = Tools.parseDouble(marketInfo.getYesAvgPrice(), 0);
            float raiseLoss = Tools.parseFloat(marketInfo.getRaiseLoss(), 0);
            // For example, newPrice 3.50 and yesPrice 3.60 compare as -1, which gives the falling
            // branch. Texts that fail to parse are read with 0 as the given default.
            if (compareDoubles(newPrice, yesPrice) < 0) {

                // Reports text_color_green only on the first falling update after a rising one (or
                // after none), so repeated falling ticks do not call the callback again.
                if (trendState != -1) {
                    trendState = -1;
                    if (callBack != null)
                        callBack.onColorChanged(R.color.text_color_green);
                }
                priceChange.setText(Arith.getFormatDoubleString(raiseLoss));
                String upRate = marketInfo.getUpRate();
                if (upRate != null) {
                    // Makes the rate read as negative: "+0.8%" becomes "-0.8%", and "0.8%" gets a
                    // "-" prefix.
                    upRate = upRate.replace("+", "-");
                    if (!upRate.contains("-")) {
                        upRate = "-" + upRate;
                    }
                    priceChangePercent.setText(upRate);
                }
            } else {

                // Unchanged prices reach this branch too, so the callback hears text_color_red
                // when the two prices are equal.
                if (trendState != 1) {
                    trendState = 1;

                    if (callBack != null)
                        callBack.onColorChanged(R.color.text_color_red);
                }
                priceChange.setText("+" + Arith.getFormatDoubleString(raiseLoss));
                String upRateText = marketInfo.getUpRate();
                // This branch skips empty as well as null rate text, while the falling branch
                // checks only for null. An empty rate therefore becomes "-" when falling but is
                // left unchanged when rising.
                if (Tools.isNotEmpty(upRateText)) {
                    upRateText = upRateText.replace("-", "+");
                    if (!upRateText.contains("+")) {
                        upRateText = "+" + upRateText;
                    }
                    priceChangePercent.setText(upRateText);
                }
            }
            productName.setText(marketInfo.getWareName());
            // Each price shows "--" when its text is empty; otherwise the raw string is formatted
            // by Arith.
            realtimePrice.setText(Tools.isEmpty(marketInfo.getNewPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getNewPrice()));
            todayOpen.setText(Tools.isEmpty(marketInfo.getOpenPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getOpenPrice()));
            yesterdayClose.setText(Tools.isEmpty(marketInfo.getLastClosePrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getLastClosePrice()));
            maxPrice.setText(Tools.isEmpty(marketInfo.getHighPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getHighPrice()));
            minPrice.setText(Tools.isEmpty(marketInfo.getLowerPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getLowerPrice()));


            // Unlike the callback above, this comparison has three outcomes: equal prices get
            // text_color_black rather than red.
            if (compareDoubles(newPrice, yesPrice) > 0) {
                realtimePrice.setTextColor(getResources().getColor(R.color.text_color_red));
                priceChange.setTextColor(getResources().getColor(R.color.text_color_red));
                priceChangePercent.setTextColor(getResources().getColor(R.color.text_color_red));
            } else if (compareDoubles(newPrice, yesPrice) < 0) {
                realtimePrice.setTextColor(getResources().getColor(R.color.text_color_green));
                priceChange.setTextColor(getResources().getColor(R.color.text_color_green));
                priceChangePercent.setTextColor(getResources().getColor(R.color.text_color_green));
            } else {
                realtimePrice.setTextColor(getResources().getColor(R.color.text_color_black));
                priceChange.setTextColor(getResources().getColor(R.color.text_color_black));
                priceChangePercent.setTextColor(getResources().getColor(R.color.text_color_black));
            }
        }
    }

    /**
     * Comparing BigDecimal values built with valueOf treats 1.0 and 1.00 as equal, and the result
     * is one of -1, 0 or 1.
     */
    private int compareDoubles(double before, double behind) {
        BigDecimal bigBefore = BigDecimal.valueOf(before);
        BigDecimal bigBehind = BigDecimal.valueOf(behind);
        return bigBefore.compareTo(bigBehind);
    }

    public ColorCallBack getOnDataChangeCallBack() {
        return callBack;
    }

    /**
     * Replacing the callback does not reset trendState, so the new listener is first called on the
     * next direction change.
     */
    public void setOnDataChangeCallBack(ColorCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives a color resource id, not a resolved color value.
     */
    public interface ColorCallBack {
        void onColorChanged(int colorId);

    }

}
