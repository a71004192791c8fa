/*
 * Holds one candle's screen geometry together with its price and indicator values copied from an
 * NPMKLineItem, plus the display strings that KLineIndicatorView draws. bindIndicators turns the
 * numbers into labels for the chart's current index and price types, taking indicator periods from
 * the AppPreference settings; the view calls it on every draw before reading the strings. value is
 * scratch space that the crosshair fills with the value under the cursor.
 */
package com.netease.evvilix.view.charts;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.productdetail.activity.ChooseIndicatorsActivity;

import java.util.Map;

public class KLinePoint {
	public float xPos;
	/**
	 * Crosshair y set through setYPos; it is not set by the constructor.
	 */
	public float yPos;
	public float pivotX;
	public String indexParams;
	public String indexName;
	public String indexValue1;
	public String indexValue2;
	public String indexValue3;
	public double pivot;
	public float barWidth;
	public float barHeight;
	public String date;
	public double open;
	public double close;
	public double high;
	public double low;
	public String increase;
	public double volume;
	public double ma1;
	public double ma2;
	public double ma3;
	public double ma4;
	public double rsi1;
	public double rsi2;
	public double rsi3;
	/**
	 * Formatted with formatAmount2 for the VOL legend.
	 */
	public long volumeMa1;
	public long volumeMa2;
	public long volumeMa3;
	public double kdjK;
	public double kdjD;
	public double kdjJ;
	public double dif;
	public double dea;
	public double macd;

	public double bollLower;
	public double bollMid;
	public double bollUpper;

	public String dateText;
	public String closeText;
	public String volumeText;
	
	/**
	 * Set true by bindIndicators only for the PMA and BOLL price types, and never reset to false.
	 */
	public boolean hasPriceLabels;
	/**
	 * Filled only when ma3 is exactly 0; the legend then shows it in the third slot.
	 */
	public String priceLabel4;
	public String priceLabel3;
	public String priceLabel2;
	public String priceLabel1;

	public String priceTitle;
	
	
	/**
	 * Overwritten on each draw of the selected point by KLineIndicatorView.drawCrosshair.
	 */
	public float value;

	/**
	 * pivotX, yPos and all display strings stay unset here, until the setters and bindIndicators
	 * fill them.
	 */
	public KLinePoint(float xPos, float pivot, float barWidth, float barHeight, NPMKLineItem item) {
		this.xPos = xPos;
		this.pivot = pivot;
		this.barWidth = barWidth;
		this.barHeight = barHeight;

		this.date = item.getDate();
		this.open = item.getOpen();
		this.close = item.getClose();
		this.high = item.getHigh();
		this.low = item.getLow();
		this.increase = item.getIncrease();
		this.volume = item.getVolum();
		this.ma1 = item.getMa1();
		this.ma2 = item.getMa2();
		this.ma3 = item.getMa3();
		this.ma4 = item.getMa4();

		this.volumeMa1 = item.getVolumMA1();
		this.volumeMa2 = item.getVolumMA2();
		this.volumeMa3 = item.getVolumMA3();

		this.bollLower = item.getBollLower();
		this.bollMid = item.getBollMid();
		this.bollUpper = item.getBollUpper();

		this.kdjK = item.getKdjK();
		this.kdjD = item.getKdjD();
		this.kdjJ = item.getKdjJ();

		this.dea = item.getDea();
		this.dif = item.getDif();
		this.macd = item.getMacd();

		this.rsi1 = item.getRsi1();
		this.rsi2 = item.getRsi2();
		this.rsi3 = item.getRsi3();
	}

	public void setPivotX(float pivotX) {
		this.pivotX = pivotX;
	}

	public void setYPos(float yPos) {
		this.yPos = yPos;
	}
	
	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
	
	public void bindIndicators(KLineChartView pChartView) {
		Map<String, Integer> indicatros = AppPreference.getInstance().getSettingIndicators();
		if (indicatros == null) {
			ChooseIndicatorsActivity.saveDefaultIndicators();
			indicatros = AppPreference.getInstance().getSettingIndicators();
		}
		
		// All fourteen periods are read whatever the current types are, so every key must be
		// present.
		int macycle1 = indicatros.get("macycle1_indicator").intValue();
		int macycle2 = indicatros.get("macycle2_indicator").intValue();
		int macycle3 = indicatros.get("macycle3_indicator").intValue();
		int bollcycle = indicatros.get("boll_cycle").intValue();
		int boolldeviation = indicatros.get("boll_deviation").intValue();
		int rsicycle1 = indicatros.get("rsicycle1_indicator").intValue();
		int rsicycle2 = indicatros.get("rsicycle2_indicator").intValue();
		int rsicycle3 = indicatros.get("rsicycle3_indicator").intValue();
		int fastEma = indicatros.get("macd_fast_ema").intValue();
		int slowEma = indicatros.get("macd_slow_ema").intValue();
		int macdEma = indicatros.get("macd_macd_ema").intValue();
		int kcycleindicator = indicatros.get("kdj_kcycle_indicator").intValue();
		int dcycleindicator = indicatros.get("kdj_dcycle_indicator").intValue();
		int jcycleindicator = indicatros.get("kdj_jcycle_indicator").intValue();
		
		// No default branch: an index type not listed here keeps the strings from an earlier call.
		switch (pChartView.getCurrentIndexType()) {
		case INDEX_MACD:			
			// Stored from 3 down to 1 because the legend places indexValue3 rightmost.
			this.indexValue3 = "MACD:" + pChartView.formatAmount(this.macd);
			this.indexValue2 = "DEA:" + pChartView.formatAmount(this.dea);
			this.indexValue1 = "DIF:" + pChartView.formatAmount(this.dif);
			this.indexParams = "MACD(" + fastEma + "," + slowEma + "," + macdEma + ")";	
			this.indexName = "MACD";
			
			this.closeText = pChartView.formatPrice(close);// 收盘
			// For MACD, volumeText holds the MACD value; KDJ and RSI set it to null.
			this.volumeText = pChartView.formatAmount(macd);
			this.dateText = date;
			
			break;
		case INDEX_VOL:
			this.indexValue3 = "MA3:" + pChartView.formatAmount2(this.volumeMa3);
			this.indexValue2 = "MA2:" + pChartView.formatAmount2(this.volumeMa2);
			this.indexValue1 = "MA1:" + pChartView.formatAmount2(this.volumeMa1);
			this.indexParams = "VOL(5,10,20)";
			this.indexName = "VOL";
			
			this.closeText = pChartView.formatPrice(close);// 收盘
			this.volumeText =  pChartView.formatNone(this.volume);
			this.dateText = date;
			break;
		case INDEX_KDJ:
			this.indexValue3 = "J:" + pChartView.formatPrice(this.kdjJ);
			this.indexValue2 = "D:" + pChartView.formatPrice(this.kdjD);
			this.indexValue1 = "K:" + pChartView.formatPrice(this.kdjK);
			this.indexParams = "KDJ(" + kcycleindicator + "," + dcycleindicator + "," + jcycleindicator + ")";
			this.indexName = "KDJ";
			
			this.closeText = pChartView.formatPrice(close);// 收盘
			this.volumeText = null;
			this.dateText = date;
			break;
		case INDEX_RSI:
			this.indexValue3 = "RSI3:" + pChartView.formatPrice(this.rsi3);
			this.indexValue2 = "RSI2:" + pChartView.formatPrice(this.rsi2);
			this.indexValue1 = "RSI1:" + pChartView.formatPrice(this.rsi1);
			this.indexParams = "RSI(" + rsicycle1 + "," + rsicycle2 + "," + rsicycle3 + ")";
			this.indexName = "RSI";
			this.closeText = pChartView.formatPrice(close);// 收盘
			this.volumeText = null;
			this.dateText = date;
			break;
		}
		
		
		switch (pChartView.getCurrentPriceType()) {
			case PRICE_PMA:	
				// A zero ma3 moves the label into priceLabel4, built from ma4 with macycle3's
				// period, and clears priceLabel3 so the legend uses priceLabel4 instead.
				if (Double.compare(this.ma3, 0.0) == 0) {
					this.priceLabel4 = "MA" +  macycle3 + ":" + pChartView.formatPrice(this.ma4);
					this.priceLabel3 = null;
				} else {
					this.priceLabel3 = "MA" +  macycle3 + ":" + pChartView.formatPrice(this.ma3);
				}
				this.priceLabel2 = "MA" +  macycle2 + ":" + pChartView.formatPrice(this.ma2);
				this.priceLabel1 = "MA" +  macycle1 + ":" + pChartView.formatPrice(this.ma1);
					
				// An empty title makes the legend skip the title slot and start its band nearer
				// the first label.
				this.priceTitle = "";
				
				this.hasPriceLabels = true;
				break;
			case PRICE_BOLL:
				double lower = this.bollLower;
				double upper = this.bollUpper;
				double mid = this.bollMid;
				
				// A value equal to Integer.MIN_VALUE is shown as 0.
				if( this.bollLower == Integer.MIN_VALUE){
					lower = 0;
				}			
				if(this.bollUpper == Integer.MIN_VALUE){
					upper = 0;
				}
				if(this.bollMid == Integer.MIN_VALUE){
					mid = 0;
				}			
			
				// LOWER takes the rightmost slot, UPPER the middle one and MID the leftmost, next
				// to the BOLL title.
				this.priceLabel3 = "LOWER:" + pChartView.formatPrice(lower);
				this.priceLabel2 = "UPPER:" + pChartView.formatPrice(upper);
				this.priceLabel1 = "MID:" + pChartView.formatPrice(mid);
				
				this.priceTitle = "BOLL";
				
				this.hasPriceLabels = true;
				break;
			// Other price types leave the labels and hasPriceLabels as they were.
			default:
				
				break;
		}		
		
	}
}
