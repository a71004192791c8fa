/*
 * Shows a product's latest price, change, change rate, today's open, yesterday's close, and the
 * high and low prices in a portrait layout. It also drives a market-state label and an optional
 * ColorCallBack. Each setData call compares the latest price with the yesterday average price and
 * uses the trade flag to choose a rising, falling or closed state. trendState (1, 2 or 3) prevents
 * repeated callbacks while the state stays the same. The label visibility and trendState change
 * only while a callback is registered.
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

public class PortraitProductDataView extends RelativeLayout {

    private TextView realtimePrice;
    private TextView priceChange;
    private TextView priceChangePercent;
    private TextView todayOpen;
    private TextView yesterdayClose;
    private TextView maxPrice;
    private TextView minPrice;
    private TextView marketStateView;
    private NPMFullMarketInfo marketInfo;
    // 1 = green, 2 = red, 3 = market closed
    private int trendState = 0;

    /**
     * Optional listener that receives text_color_green, text_color_red or bg_product_detail_head
     * as a color resource id when trendState changes.
     */
    private ColorCallBack callBack;

    public PortraitProductDataView(Context context) {
        super(context);
        initView();
    }

    public PortraitProductDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Inflation has to come before bindViews so that findViewById can find the layout's children,
     * including tv_market_state.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_product_price_data, this);
        bindViews();
    }

    private void bindViews() {
        realtimePrice = (TextView) findViewById(R.id.price_realtime);
        priceChange = (TextView) findViewById(R.id.price_change);
        priceChangePercent = (TextView) findViewById(R.id.price_change_percent);
        todayOpen = (TextView) findViewById(R.id.today_open);
        yesterdayClose = (TextView) findViewById(R.id.yesterday_close);
        maxPrice = (TextView) findViewById(R.id.price_max);
        minPrice = (TextView) findViewById(R.id.price_min);
        marketStateView = (TextView) findViewById(R.id.tv_market_state);
    }

    public void setData(NPMFullMarketInfo marketInfo) {
        updateData(marketInfo);
    }

    /**
     * A null argument returns early, leaving every view as it was.
     */
    private void updateData(NPMFullMarketInfo marketInfo) {
        if (marketInfo != null) {
            this.marketInfo = marketInfo;
            double newPrice = Tools.parseDouble(marketInfo.getNewPrice(), 0);
            double yesPrice = Tools.parseDouble(marketInfo.getYesAvgPrice(), 0);
            float raiseLoss = Tools.parseFloat(marketInfo.getRaiseLoss(), 0);
            // newPrice 3.50 against yesPrice 3.60 compares as -1 and takes this falling branch;
            // equal prices go to the else branch.
            if (compareDoubles(newPrice, yesPrice) < 0) {
                // With no callback set, this whole block is skipped: trendState keeps its value
                // and the market-state label keeps its visibility.
                if (callBack != null) {
                    // Flags -1 and 1 share the trading handling. The closed handling takes
                    // precedence over the price direction, so a falling price with flag 0 reports
                    // bg_product_detail_head.
                    switch (marketInfo.getTradeFlag()) {
                        case -1:
                        case 1:
                            marketStateView.setVisibility(INVISIBLE);
                            if (trendState != 1) {
                                trendState = 1;
                                callBack.onColorChanged(R.color.text_color_green);
                            }
                            break;
                        case 0:
                            // trading closed
                            marketStateView.setVisibility(VISIBLE);
                            if (trendState != 3) {
                                trendState = 3;
                                callBack.onColorChanged(R.color.bg_product_detail_head);
                            }
                            break;
                        // Any other flag value changes neither the label nor trendState.
                        default:
                            break;
                    }
                }
                priceChange.setText(Arith.getFormatDoubleString(raiseLoss));
                String upRate = marketInfo.getUpRate();
                if (upRate != null) {
                    // "+1.5%" becomes "-1.5%" and "1.5%" becomes "-1.5%". A null rate leaves the
                    // old text in place.
                    upRate = upRate.replace("+", "-");
                    if (!upRate.contains("-")) {
                        upRate = "-" + upRate;
                    }
                    priceChangePercent.setText(upRate);
                }
            } else {

                // Equal prices land here, so an unchanged trading product is reported with
                // text_color_red and trendState 2.
                if (callBack != null) {
                    switch (marketInfo.getTradeFlag()) {
                        case -1:
                        case 1:
                            marketStateView.setVisibility(INVISIBLE);
                            if (trendState != 2) {
                                trendState = 2;
                                callBack.onColorChanged(R.color.text_color_red);
                            }
                            break;
                        case 0:
                            // trading closed
                            marketStateView.setVisibility(VISIBLE);
                            if (trendState != 3) {
                                trendState = 3;
                                callBack.onColorChanged(R.color.bg_product_detail_head);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // With a raiseLoss of 0, the change is still shown with a leading "+".
                priceChange.setText("+" + Arith.getFormatDoubleString(raiseLoss));
                String upRate = marketInfo.getUpRate();
                // Unlike the falling branch, empty rate text is skipped here as well as null.
                if (Tools.isNotEmpty(upRate)) {
                    upRate = upRate.replace("-", "+");
                    if (!upRate.contains("+")) {
                        upRate = "+" + upRate;
                    }
                    priceChangePercent.setText(upRate);
                }
            }
            // Each price falls back to "--" when its text is empty. These texts are set whatever
            // the trade flag or callback state.
            realtimePrice.setText(Tools.isEmpty(marketInfo.getNewPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getNewPrice()));
            todayOpen.setText(Tools.isEmpty(marketInfo.getOpenPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getOpenPrice()));
            yesterdayClose.setText(Tools.isEmpty(marketInfo.getLastClosePrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getLastClosePrice()));
            maxPrice.setText(Tools.isEmpty(marketInfo.getHighPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getHighPrice()));
            minPrice.setText(Tools.isEmpty(marketInfo.getLowerPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getLowerPrice()));
        }
    }

    /**
     * valueOf goes through Double.toString, and compareTo ignores scale, so 2.0 equals 2.00; the
     * result is -1, 0 or 1.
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
     * Setting a new callback keeps the existing trendState, so the new listener is first called
     * when the state next changes.
     */
    public void setOnDataChangeCallBack(ColorCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called with a color resource id, which the receiver still has to resolve to a color value.
     */
    public interface ColorCallBack {
        void onColorChanged(int colorId);

    }

}
