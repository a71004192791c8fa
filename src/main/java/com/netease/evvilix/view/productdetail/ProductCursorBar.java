/*
 * Shows the values under a chart cursor in a bar that stays hidden until the first setCursorData
 * call and is hidden again by hideCursor. For the two time charts it fills rows with price and
 * increase, average price and, for some markets, volume; for every K-line period it instead fills
 * one autofit line with open, close, high, low and increase. The rise or fall colour comes from
 * the sign of the increase string, and grey spans mark the labels. When the autofit helper changes
 * the K-line text size, the size spans on its label characters are rebuilt from the new size.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.view.autofixview.AutofitHelper;
import com.netease.evvilix.view.autofixview.AutofitTextView;
import com.netease.evvilix.view.charts.BaseChartView.ChartType;
import com.netease.evvilix.view.charts.ChartPoint;
import com.netease.evvilix.view.charts.KLinePoint;
import com.netease.silver.R;

import java.util.Locale;

public class ProductCursorBar extends LinearLayout implements View.OnTouchListener, AutofitHelper.AutofitTextListener {

    private TextView priceView;
    private TextView avgPriceView;
    private TextView volumeView;
    /**
     * Single K-line summary line; it autofits its text size and reports each change to
     * onTextSizeChanged.
     */
    private AutofitTextView klineInfoView;
    /**
     * Market code, read by isVolumeVisible to decide whether the volume row is shown.
     */
    private String market;
    private String productCode;
    public ProductCursorBar(Context context) {
        super(context);
        initView();
    }

    public ProductCursorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_product_cursor_bar, this);
        bindViews();
        // Starts GONE so nothing shows before the cursor has data.
        this.setVisibility(GONE);
    }

    public void setProduct(String market, String productCode){
        this.market = market;
        this.productCode = productCode;
    }
    private void bindViews(){
        priceView = (TextView) findViewById(R.id.mTimeCursorPrice);
        avgPriceView = (TextView) findViewById(R.id.mTimeCursorAvgPrice);
        volumeView = (TextView) findViewById(R.id.mTimeCursorVolume);
        klineInfoView = (AutofitTextView) findViewById(R.id.mKlineCursorInfo);
        // Registers this bar so the K-line size spans can be redone after autofit changes the text
        // size.
        klineInfoView.getAutofitHelper().addAutofitTextListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    /**
     * obj must be a ChartPoint for the two time types and a KLinePoint for the K-line types, or
     * the cast throws ClassCastException; any other type still makes the bar visible but binds
     * nothing.
     */
    public void setCursorData(ChartType type, Object obj){
        if(this.getVisibility() == GONE){
            this.setVisibility(VISIBLE);
        }
        switch (type) {
            case TIME_TODAY:
                bindTimeData((ChartPoint) obj);
                break;
            case TIME_5DAY:
                bindTimeData((ChartPoint) obj);
                break;
            case KLINE_DAY:
            case KLINE_3HOUR:
            case KLINE_4HOUR:
            case KLINE_2HOUR:
            case KLINE_HOUR:
            case KLINE_30MINUTE:
            case KLINE_15MINUTE:
            case KLINE_5MINUTE:
            case KLINE_3MINUTE:
            case KLINE_MINUTE:
            case KLINE_WEEK:
            case KLINE_MONTH:
                bindKlineData((KLinePoint) obj);
                break;
            default:
                break;
        }
    }
	
	public void hideCursor(){
        if(this.getVisibility() == VISIBLE){
            this.setVisibility(GONE);
        }
    }

    private void bindTimeData(ChartPoint point){
        // A null point or missing increase leaves the previous cursor text in place.
        if(point == null || point.increase == null){
            return;
        }
        int color;
        // An increase starting with "-" is shown green; anything else, including an unsigned
        // value, is red.
        if(point.increase.startsWith("-")){
            color = R.color.text_color_green;
        }else {
            color = R.color.text_color_red;
        }
        String volumeText;
        if(isVolumeVisible(point.volume)){
            volumeText = getResources().getString(R.string.product_vol_label);
            // The volume is cast to int, so 1234.9 shows as 1234.
            volumeText = String.format(Locale.US, volumeText, ((int) point.volume) + "");
            SpannableStringBuilder spannableVolume = new SpannableStringBuilder(volumeText);
            // Greys the first three characters of the label and colours everything after the first
            // space with the rise or fall colour.
            spannableVolume.setSpan(new ForegroundColorSpan(0xff999999),0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableVolume.setSpan(new ForegroundColorSpan(getResources().getColor(color)), volumeText.indexOf(" ") + 1, volumeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            volumeView.setText(spannableVolume);
            volumeView.setVisibility(VISIBLE);
        }else {
            volumeView.setVisibility(GONE);
        }
        String priceText = getResources().getString(R.string.product_price_and_increase_label);
        String avgPriceText = getResources().getString(R.string.product_avg_price_label);
        String price = Tools.formatPrice(point.price);
        String avgPrice = Tools.formatPrice(point.avgPrice);
        String increase;
        // Unsigned increases get a "+", so "1.25%" becomes "+1.25%" while "-0.50%" is kept as is.
        if(point.increase.startsWith("-") || point.increase.startsWith("+")){
            increase = point.increase;
        }else {
            increase = "+" + point.increase;
        }
        priceText = String.format(Locale.US, priceText, price, increase);
        SpannableStringBuilder spannablePrice = new SpannableStringBuilder(priceText);
        int priceSize = Tools.getTextSpByPixel(getContext(), (int) priceView.getTextSize());
        // Text before the opening parenthesis is drawn 3 units larger than the view's size as
        // converted by Tools.getTextSpByPixel; with true the span size is in density-independent
        // pixels. The colour span below starts one character before the parenthesis and runs to
        // the end.
        spannablePrice.setSpan(new AbsoluteSizeSpan(priceSize + 3, true), 0, priceText.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new ForegroundColorSpan(getResources().getColor(color)), priceText.indexOf("(") - 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A formatted average that is negative or "NaN" is replaced by a single "-".
        if(avgPrice.startsWith("-") || avgPrice.equals("NaN")){
            avgPrice = "-";
        }
        avgPriceText = String.format(Locale.US, avgPriceText, avgPrice);
        priceView.setTextColor(getResources().getColor(R.color.text_color_black));
        priceView.setText(spannablePrice);
        SpannableStringBuilder spannableAvgPrice = new SpannableStringBuilder(avgPriceText);
        // Greys the first two characters of the average label.
        spannableAvgPrice.setSpan(new ForegroundColorSpan(0xff999999),0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        avgPriceView.setText(spannableAvgPrice);
        // Time mode hides the K-line line and shows the price rows; bindKlineData does the
        // reverse, so after a bind only one mode's views are visible.
        klineInfoView.setVisibility(GONE);
        avgPriceView.setVisibility(VISIBLE);
        priceView.setVisibility(VISIBLE);
    }

    private void bindKlineData(KLinePoint point){
        if(point == null || point.increase == null){
            return;
        }
        int color;
        if(point.increase.startsWith("-")){
            color = R.color.text_color_green;
        }else {
            color = R.color.text_color_red;
        }
        String priceText = getResources().getString(R.string.product_info_label);
        String open = Tools.formatPrice(point.open);
        String close = Tools.formatPrice(point.close);
        String high = Tools.formatPrice(point.high);
        String low = Tools.formatPrice(point.low);
        String increase;
        if(point.increase.startsWith("-") || point.increase.startsWith("+")){
            increase = point.increase;
        }else {
            increase = "+" + point.increase;
        }
        // Unlike the time rows, this format uses the default locale.
        priceText = String.format(priceText, open, close, high, low, increase);
        SpannableStringBuilder spannablePrice = new SpannableStringBuilder(priceText);
        int priceSize = Tools.getTextSpByPixel(getContext(), (int) klineInfoView.getTextSize());
        // Each label character is found by indexOf and drawn one unit smaller than the view's
        // size; the increase label covers two characters.
        spannablePrice.setSpan(new AbsoluteSizeSpan(priceSize -1, true), priceText.indexOf("开"), priceText.indexOf("开") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new AbsoluteSizeSpan(priceSize -1, true), priceText.indexOf("收"), priceText.indexOf("收") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new AbsoluteSizeSpan(priceSize -1, true), priceText.indexOf("高"), priceText.indexOf("高") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new AbsoluteSizeSpan(priceSize -1, true), priceText.indexOf("低"), priceText.indexOf("低") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new AbsoluteSizeSpan(priceSize -1, true), priceText.indexOf("涨"), priceText.indexOf("涨") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same label characters are greyed.
        spannablePrice.setSpan(new ForegroundColorSpan(0xff999999),priceText.indexOf("开"), priceText.indexOf("开") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new ForegroundColorSpan(0xff999999),priceText.indexOf("收"), priceText.indexOf("收") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new ForegroundColorSpan(0xff999999),priceText.indexOf("高"), priceText.indexOf("高") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new ForegroundColorSpan(0xff999999),priceText.indexOf("低"), priceText.indexOf("低") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new ForegroundColorSpan(0xff999999),priceText.indexOf("涨"), priceText.indexOf("涨") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Everything after the last space in the formatted text gets the rise or fall colour.
        spannablePrice.setSpan(new ForegroundColorSpan(getResources().getColor(color)), priceText.lastIndexOf(" ") + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        klineInfoView.setTextColor(getResources().getColor(R.color.text_color_black));
        klineInfoView.setText(spannablePrice);
        klineInfoView.setVisibility(View.VISIBLE);
        klineInfoView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        volumeView.setVisibility(GONE);
        avgPriceView.setVisibility(GONE);
        priceView.setVisibility(GONE);
    }

    private boolean isVolumeVisible(double volume){
        // Volume is shown only for the markets "njs", "sh" and "sz"; there it needs a value of
        // zero or more that is not exactly Double.MIN_VALUE, and since Double.compare orders -0.0
        // below 0, a volume of -0.0 hides the row too.
        if("njs".equals(market) || "sh".equals(market) || "sz".equals(market)){
            return Double.compare(volume, 0) >= 0 && Double.compare(volume, Double.MIN_VALUE) != 0;
        }else {
            return false;
        }
    }

    @Override
    public void onTextSizeChanged(float oldTextSize, float newTextSize) {

        // Guards callbacks that arrive before bindViews has stored the view.
        if(klineInfoView == null){
            return;
        }
        CharSequence text = klineInfoView.getText();
        // Only when the size really changed and text exists: the current text and spans are
        // copied, and new size spans one unit below the new text size are added on the same label
        // characters as in bindKlineData.
        if(oldTextSize != newTextSize && !TextUtils.isEmpty(text)){
            int textSize = Tools.getTextSpByPixel(getContext(), (int) klineInfoView.getTextSize());
            SpannableStringBuilder spannablePrice = new SpannableStringBuilder(text);
            spannablePrice.setSpan(new AbsoluteSizeSpan(textSize -1, true), text.toString().indexOf("开"), text.toString().indexOf("开") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePrice.setSpan(new AbsoluteSizeSpan(textSize -1, true), text.toString().indexOf("收"), text.toString().indexOf("收") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePrice.setSpan(new AbsoluteSizeSpan(textSize -1, true), text.toString().indexOf("高"), text.toString().indexOf("高") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePrice.setSpan(new AbsoluteSizeSpan(textSize -1, true), text.toString().indexOf("低"), text.toString().indexOf("低") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePrice.setSpan(new AbsoluteSizeSpan(textSize -1, true), text.toString().indexOf("涨"), text.toString().indexOf("涨") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            klineInfoView.setText(spannablePrice);
        }
    }
}
