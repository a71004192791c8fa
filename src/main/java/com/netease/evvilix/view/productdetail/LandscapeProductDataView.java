/*
 * Shows a product's latest price, its change, its change rate and the high and low prices in one
 * horizontal row. The constructor inflates the layout into this view and caches its text views, so
 * setData can be called any time after construction. Each setData call picks a text color from how
 * the latest price compares with the yesterday average price. That color is overridden when the
 * trade flag is 0, and it is kept in currentColor between calls.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.util.Arith;
import com.netease.silver.R;

import java.math.BigDecimal;

public class LandscapeProductDataView extends LinearLayout {

    private TextView realtimePrice;
    private TextView priceChange;
    private TextView priceChangePercent;
    private TextView maxPrice;
    private TextView minPrice;
    /**
     * Holds the color applied on the last setData call; this initial value is used only for text
     * colors set in the layout before any data arrives.
     */
    private int currentColor = 0xFF333333;

    public LandscapeProductDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * The layout must be inflated into this view before bindViews runs, because findViewById
     * searches only among the children that inflation adds.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_good_data, this);
        setOrientation(HORIZONTAL);
        bindViews();
    }

    private void bindViews() {
        realtimePrice = (TextView) findViewById(R.id.price_realtime);
        priceChange = (TextView) findViewById(R.id.price_change);
        priceChangePercent = (TextView) findViewById(R.id.price_change_percent);
        maxPrice = (TextView) findViewById(R.id.price_max);
        minPrice = (TextView) findViewById(R.id.price_min);
    }

    public void setData(NPMFullMarketInfo marketInfo) {
        bindData(marketInfo);
    }

    /**
     * A null argument returns without touching any view, so the previous texts and colors stay on
     * screen.
     */
    private void bindData(NPMFullMarketInfo marketInfo) {
        if (marketInfo != null) {
            double newPrice = Tools.parseDouble(marketInfo.getNewPrice(), 0);
            double yesPrice = Tools.parseDouble(marketInfo.getYesAvgPrice(), 0);
            float raiseLoss = Tools.parseFloat(marketInfo.getRaiseLoss(), 0);
            // compareDoubles returns -1, 0 or 1; for example newPrice 3.50 against yesPrice 3.60
            // gives -1 and takes the falling branch, while equal prices fall to the else branch.
            if (compareDoubles(newPrice, yesPrice) < 0) {
                currentColor = 0xFF10C970;
                priceChange.setText(Arith.getFormatDoubleString(raiseLoss));
                String upRateText = marketInfo.getUpRate();
                if (upRateText != null) {
                    // Forces a leading minus sign on the rate text: "+1.2%" becomes "-1.2%" and
                    // "1.2%" becomes "-1.2%". A null rate leaves the previous rate text in place.
                    upRateText = upRateText.replace("+", "-");
                    if (!upRateText.contains("-")) {
                        upRateText = "-" + upRateText;
                    }
                    priceChangePercent.setText(upRateText);
                }
            } else {
                currentColor = 0xFFF55151;
                // The rising branch also handles unchanged prices, so a raiseLoss of 0 is shown
                // with a leading "+".
                priceChange.setText("+" + Arith.getFormatDoubleString(raiseLoss));
                String upRateText = marketInfo.getUpRate();
                if (Tools.isNotEmpty(upRateText)) {
                    upRateText = upRateText.replace("-", "+");
                    if (!upRateText.contains("+")) {
                        upRateText = "+" + upRateText;
                    }
                    priceChangePercent.setText(upRateText);
                }
            }
            // A trade flag of 0 replaces the rise or fall color chosen above, because this check
            // runs after both branches and before the colors are applied.
            if (marketInfo.getTradeFlag() == 0) {
                currentColor = 0xff999999;
            }
            realtimePrice.setText(Tools.isEmpty(marketInfo.getNewPrice()) ? "--" : Arith.getFormatDoubleString(marketInfo.getNewPrice()));
            // The label prefix is kept even when the price is empty, which gives "高 --" instead of
            // a blank field.
            maxPrice.setText(Tools.isEmpty(marketInfo.getHighPrice()) ? "高 --" : "高 " + Arith.getFormatDoubleString(marketInfo.getHighPrice()));
            minPrice.setText(Tools.isEmpty(marketInfo.getLowerPrice()) ? "低 --" : "低 " + Arith.getFormatDoubleString(marketInfo.getLowerPrice()));

            realtimePrice.setTextColor(currentColor);
            priceChange.setTextColor(currentColor);
            priceChangePercent.setTextColor(currentColor);
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, and compareTo ignores scale, so 2.0 and
     * 2.00 compare as equal (0).
     */
    private int compareDoubles(double before, double behind) {
        BigDecimal bigBefore = BigDecimal.valueOf(before);
        BigDecimal bigBehind = BigDecimal.valueOf(behind);
        return bigBefore.compareTo(bigBehind);
    }

}
