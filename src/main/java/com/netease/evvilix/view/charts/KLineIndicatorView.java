/*
 * Draws the overlay of a K-line chart: a legend band for the price chart, a legend band for the
 * index sub-chart and, while a point is selected, a crosshair with a value tag and a date tag.
 * updateData stores the point and the selection flag. onDraw first has that point rebuild its
 * label strings through bindIndicators, then draws both legends, then the crosshair. With no
 * selection, each legend shows only a parameter summary such as "MA(5,10,20)", built from the
 * indicator settings in AppPreference. One shared Paint serves every step, and the tags rely on
 * the text size and stroke width that drawCrosshair leaves on it.
 */
package com.netease.evvilix.view.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.productdetail.activity.ChooseIndicatorsActivity;
import com.netease.evvilix.productdetail.utils.ChartSettings;

import java.util.Map;

public class KLineIndicatorView extends ChartDataView {
	private Paint paint = new Paint();
	private Path path = new Path();

	/**
	 * Last KLinePoint handed to updateData; it is kept when later data is not a KLinePoint, so it
	 * can outlive the selection.
	 */
	private KLinePoint selectedPoint;
	private boolean hasSelection;
	private KLineChartView chart;
	/**
	 * Reused by both legends to measure label height without allocating during onDraw.
	 */
	private Rect textBounds = new Rect();

	public KLineIndicatorView(KLineChartView klineChartView) {
		super(klineChartView.getContext());
		// Clears the skip-draw flag so the framework calls onDraw for this view.
		setWillNotDraw(false);
		this.chart = klineChartView;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilds the point's strings on every frame from the chart's current price and index
		// types and the saved settings, so a type switch shows up without new data.
		if (selectedPoint != null) {
			selectedPoint.bindIndicators(chart);
		}
		
		drawPriceLegend(canvas, selectedPoint);
		drawIndexLegend(canvas, selectedPoint);
		// Drawn after the legends so the crosshair lines and tags lie over the legend bands.
		drawCrosshair(canvas);
	}

	private void drawCrosshair(Canvas canvas) {
		if (hasSelection && selectedPoint != null) {
			paint.setColor(chart.indicatorColor);
			paint.setTextSize(chart.labelFontSize);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(chart.lineWidth);

			// Screen y grows downward, so a y at or above mainChartBottom lies in the price chart;
			// a y exactly on that edge counts as price.
			if (Float.compare(selectedPoint.yPos, chart.mainChartBottom) <= 0) {
				// in price chart
				canvas.drawLine(selectedPoint.xPos, chart.chartTop, selectedPoint.xPos, chart.mainChartBottom, paint);
				canvas.drawLine(chart.chartLeft, selectedPoint.yPos, chart.chartRight, selectedPoint.yPos, paint);
				canvas.drawLine(selectedPoint.xPos, chart.subChartTopEdge, selectedPoint.xPos, chart.chartBottom, paint);

				// Overwrites the point's value on every draw with the price under the cursor; the
				// index branch below uses toValueY instead.
				selectedPoint.setValue(chart.getParamRepertory().toValueX(selectedPoint.yPos));
				drawPriceTag(canvas, selectedPoint);
			} else {
				// in index chart
				canvas.drawLine(selectedPoint.xPos, chart.chartTop, selectedPoint.xPos, chart.mainChartBottom, paint);
				canvas.drawLine(selectedPoint.xPos, chart.subChartTopEdge, selectedPoint.xPos, chart.chartBottom, paint);
				canvas.drawLine(chart.chartLeft, selectedPoint.yPos, chart.chartRight, selectedPoint.yPos, paint);

				selectedPoint.setValue(chart.getParamRepertory().toValueY(selectedPoint.yPos));
				drawIndexTag(canvas, selectedPoint);
			}

			// The date tag is drawn in both branches.
			drawDateTag(canvas, selectedPoint);
		}
	}

	public void drawPriceLegend(Canvas canvas, KLinePoint point) {
		// A point whose hasPriceLabels was never set skips the price legend entirely, including
		// the summary; a null point falls through to the summary branch.
		if (point != null && !point.hasPriceLabels) {
			return;
		} 
		
		paint.setAntiAlias(true);
		paint.setTextSize(chart.fontSize);
		paint.setStyle(Style.FILL);

		if (hasSelection && point != null) {
			String macycle4 = point.priceLabel4;
			String macycle3 = point.priceLabel3;
			String macycle2 = point.priceLabel2;
			String macycle1 = point.priceLabel1;
			String indexIndicator = point.priceTitle;

			// Band height comes from the first label's bounds only, and the baseline sits
			// 2*chartSpan + dpUnit below that height.
			paint.getTextBounds(macycle1, 0, macycle1.length(), textBounds);
			float top = chart.chartTop;
			float bottom = top + textBounds.height();
			float baseLine = bottom + chart.chartSpan * 2 + chart.dpUnit;
			float right = chart.chartRight - chart.chartSpan;

			// 第三根
			float macycle3X = right;
			// Labels are laid out right to left; for example, with chartRight 1000, chartSpan 5
			// and each label 60 wide, the third slot starts at 995-60-15 = 920, the second at
			// 920-60-20 = 840 and the first at 840-60-20 = 760.
			if(Tools.isNotEmpty(macycle3)){
				macycle3X = macycle3X
						- paint.measureText(macycle3)
						- chart.chartSpan * 3;
			} else {
				// With no third label, priceLabel4 takes the third slot, and one more dpUnit of
				// spacing is subtracted.
				macycle3X = macycle3X
						- paint.measureText(macycle4)
						- chart.chartSpan * 3
						- chart.dpUnit;
			}
			
			// 第二根
			float macycle2X = macycle3X
					- paint.measureText(macycle2)
					- chart.chartSpan * 4;

			
			
			// 第一根
			float macycle1X = macycle2X
					- paint.measureText(macycle1)
					- chart.chartSpan * 4;
			
			
			
			// title position and background left edge
			float left1 = 0;
			// left1 is where the title text starts and left2 is where the background starts; with
			// no title, left1 stays 0 and the band begins 2*chartSpan left of the first label.
			float left2;
			if(Tools.isNotEmpty(indexIndicator)){
				left1 = macycle1X
						- paint.measureText(indexIndicator)
						- chart.chartSpan * 4;
				left2 = left1 - chart.chartSpan;
			} else {
				left2 = macycle1X - chart.chartSpan * 2;
			}		
			
			// 绘制背景
			paint.setColor(chart.maInfoBgColor);
			paint.setStyle(Style.FILL);
			
			

			// The band runs from left2 to the right edge and is the label height plus 2*chartSpan
			// tall.
			canvas.drawRect(left2,//Left
					top,//top
					right,//right
					bottom + chart.chartSpan * 2, //bottom
					paint);
			
			
			// 绘制label 
			paint.setStyle(Style.FILL);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(chart.klineIndexTypeColor);
			canvas.drawText(indexIndicator, left1, baseLine, paint);
			
			paint.setColor(chart.klineMa5Color);
			// Each colour dot has radius dpUnit, sits just left of its label and is raised a third
			// of the font size above the baseline so it lines up with the text's middle.
			canvas.drawCircle(macycle1X
					- chart.dpUnit, baseLine
					- (chart.fontSize / 3), chart.dpUnit,
					paint);		
			// Colons in the stored labels become spaces on screen.
			canvas.drawText(macycle1.replace(":", " "), macycle1X
					+ chart.dpUnit, baseLine, paint);
			
			paint.setColor(chart.klineMa10Color);
			canvas.drawCircle(macycle2X
					- chart.dpUnit, baseLine
					- (chart.fontSize / 3), chart.dpUnit,
					paint);		
			canvas.drawText(macycle2.replace(":", " "), macycle2X
					+ chart.dpUnit, baseLine, paint);
			
			// The third slot is coloured klineMa20Color when priceLabel3 is present, otherwise
			// klineMa30Color.
			if(Tools.isNotEmpty(macycle3)){
				paint.setColor(chart.klineMa20Color);
				canvas.drawCircle(macycle3X
						- chart.dpUnit, baseLine
						- (chart.fontSize / 3), chart.dpUnit,
						paint);		
				canvas.drawText(macycle3.replace(":", " "), macycle3X
						+ chart.dpUnit, baseLine, paint);
			} else {
				paint.setColor(chart.klineMa30Color);
				canvas.drawCircle(macycle3X
						- chart.dpUnit, baseLine
						- (chart.fontSize / 3), chart.dpUnit,
						paint);		
				canvas.drawText(macycle4.replace(":", " "), macycle3X
						+ chart.dpUnit, baseLine, paint);
			}
				
		} else {
			// Without a selection, only the parameter summary is shown; missing settings are first
			// saved as defaults and then read again.
			Map<String, Integer> indicatros = AppPreference.getInstance().getSettingIndicators();
			
			if (indicatros == null) {
				ChooseIndicatorsActivity.saveDefaultIndicators();
				indicatros = AppPreference.getInstance().getSettingIndicators();
			}
			
			// Each key read here must be present in the map, or unboxing the null result throws.
			int macycle1 = indicatros.get("macycle1_indicator").intValue();
			int macycle2 = indicatros.get("macycle2_indicator").intValue();
			int macycle3 = indicatros.get("macycle3_indicator").intValue();
			int bollcycle = indicatros.get("boll_cycle").intValue();
			int boolldeviation = indicatros.get("boll_deviation").intValue();
			String macycleIndicator = null;
			
			switch (chart.getCurrentPriceType()) {
				case PRICE_PMA:
					macycleIndicator = "MA(" +
							macycle1 + "," +
							macycle2 + "," +
							macycle3 + ")";
					break;
				case PRICE_BOLL:
					macycleIndicator = "BOLL(" +
							bollcycle + "," +
							boolldeviation + ")";
					break;
				
				default:
					break;
			}
			
			paint.setStyle(Style.FILL);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(chart.klineIndexTypeColor);

			// Right-aligned by measuring the text, with a gap of marginVertical/2 from chartRight,
			// one line below chartTop.
			canvas.drawText(macycleIndicator,
					chart.chartRight - paint.measureText(macycleIndicator) - chart.marginVertical / 2, chart.chartTop + chart.fontSize + chart.chartSpan + chart.dpUnit,
					paint);		
		}
	}
	
	public void drawIndexLegend(Canvas canvas, KLinePoint point) {
		paint.setAntiAlias(true);
		paint.setTextSize(chart.fontSize);
		paint.setStyle(Style.FILL);

		// Same right-to-left layout as the price legend, but anchored at subChartTopEdge with only
		// a dpUnit margin on the right, and it always has three values.
		if (hasSelection && point != null) {
			String indexValue3 = point.indexValue3;
			String indexValue2 = point.indexValue2;
			String indexValue1 = point.indexValue1;
			String indexIndicator = point.indexParams;

			paint.getTextBounds(indexValue1, 0, indexValue1.length(), textBounds);
			float top = chart.subChartTopEdge;
			float bottom = top + textBounds.height();
			float baseLine = bottom + chart.chartSpan * 2 + chart.dpUnit;
			float right = chart.chartRight - chart.dpUnit;

			// rightWidth, rightWidth2 and rightWidth1 are the start x of the third, second and
			// first values.
			float rightWidth = right
					- paint.measureText(indexValue3)
					- chart.chartSpan * 3;

			float rightWidth2 = rightWidth
					- paint.measureText(indexValue2)
					- chart.chartSpan * 4;

			float rightWidth1 = rightWidth2
					- paint.measureText(indexValue1)
					- chart.chartSpan * 4;

			float left1 = rightWidth1
					- paint.measureText(indexIndicator)
					- chart.chartSpan * 4;		
			
			// background left edge
			float left2 = left1 - chart.chartSpan;		
			
			paint.setColor(chart.maInfoBgColor);

			canvas.drawRect(left2, top,
					right, bottom + chart.chartSpan * 2,
					paint);
			
			paint.setStyle(Style.FILL);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(chart.klineIndexTypeColor);
			canvas.drawText(indexIndicator, left1, baseLine, paint);			

			paint.setColor(chart.klineIndex1Color);
			// Here the dot sits chartSpan left of its value and the text starts exactly at the
			// slot x, unlike the price legend's dpUnit offsets.
			canvas.drawCircle(rightWidth1
					- chart.chartSpan, baseLine
					- (chart.fontSize / 3), chart.dpUnit,
					paint);		
			canvas.drawText(indexValue1.replace(":", " "), rightWidth1, baseLine, paint);

			paint.setColor(chart.klineIndex2Color);
			canvas.drawCircle(rightWidth2
					- chart.chartSpan, baseLine
					- (chart.fontSize / 3), chart.dpUnit,
					paint);		
			canvas.drawText(indexValue2.replace(":", " "), rightWidth2, baseLine, paint);

			paint.setColor(chart.klineIndex3Color);
			canvas.drawCircle(rightWidth
					- chart.chartSpan, baseLine
					- (chart.fontSize / 3), chart.dpUnit,
					paint);		
			canvas.drawText(indexValue3.replace(":", " "), rightWidth, baseLine, paint);
			
		} else {
			// A selection with a null point draws no index legend, while the price legend would
			// still show its summary.
			if (!hasSelection) {
				Map<String, Integer> indicatros = AppPreference.getInstance().getSettingIndicators();
				
				if (indicatros == null) {
					ChooseIndicatorsActivity.saveDefaultIndicators();
					indicatros = AppPreference.getInstance().getSettingIndicators();
				}
				
				int fastEma = indicatros.get("macd_fast_ema").intValue();
				int slowEma = indicatros.get("macd_slow_ema").intValue();
				int macdEma = indicatros.get("macd_macd_ema").intValue();
				int rsicycle1 = indicatros.get("rsicycle1_indicator").intValue();
				int rsicycle2 = indicatros.get("rsicycle2_indicator").intValue();
				int rsicycle3 = indicatros.get("rsicycle3_indicator").intValue();
				int kcycleindicator = indicatros.get("kdj_kcycle_indicator").intValue();
				int dcycleindicator = indicatros.get("kdj_dcycle_indicator").intValue();
				int jcycleindicator = indicatros.get("kdj_jcycle_indicator").intValue();
				
	
				String macycleIndicator = null;
				switch (chart.getCurrentIndexType()) {
					case INDEX_MACD:
						macycleIndicator = "MACD(" +
								fastEma + "," +
								slowEma + "," +
								macdEma + ")";
						break;
					case INDEX_RSI:
						macycleIndicator = "RSI(" +
								rsicycle1 + "," +
								rsicycle2 + "," +
								rsicycle3 + ")";
						break;
					case INDEX_KDJ:
						macycleIndicator = "KDJ(" +
								kcycleindicator + "," +
								dcycleindicator + "," +
								jcycleindicator + ")";
						break;
					// VOL uses fixed periods that match the "VOL(5,10,20)" string set in
					// KLinePoint, not values from settings.
					case INDEX_VOL:
						macycleIndicator = "VOL(" +
								5 + "," +
								10 + "," +
								20 + ")";
						break;
					
					default:
						break;
				}
				
				paint.setStyle(Style.FILL);
				paint.setTextAlign(Align.LEFT);
				paint.setColor(chart.klineIndexTypeColor);
	
				// Uses labelHeight/2 as the right margin, where the price legend uses
				// marginVertical/2.
				canvas.drawText(macycleIndicator,
						chart.chartRight - paint.measureText(macycleIndicator) - chart.labelHeight/ 2,
						chart.subChartTopEdge + chart.fontSize + chart.chartSpan + chart.dpUnit,
						paint);		
			}
		}
	}

	/**
	 * The tag sits at the chart's left edge, centred vertically on the crosshair line. It is as
	 * wide as the text plus chartSpan on each side.
	 */
	private void drawPriceTag(Canvas canvas, KLinePoint point) {
		// 绘制十字线上的价格	
		String text = chart.formatPrice(point.getValue());			
		float left = chart.chartLeft;
		// Centres the tag of height labelHeight on the horizontal crosshair line.
		float top = point.yPos - chart.labelHeight / 2;
		float right = left + chart.chartSpan * 2
				+ paint.measureText(text);
		float bottom = top + chart.labelHeight;

		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		RectF rectF = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(rectF, 1.5F, 1.5F, paint);
		paint.setColor(chart.indicatorColor);
		paint.setStyle(Style.STROKE);
		// The outline reuses the stroke width set in drawCrosshair, drawn over the white fill.
		canvas.drawRoundRect(rectF, 1.5F, 1.5F, paint);

		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.RIGHT);
		// draw the whole text to the tag
		FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// fontMetrics.top is negative, so this centres the font's metric box: with labelHeight 40,
		// top -30 and bottom 8, the gap is (40-8+30)/2 = 31 and the baseline sits 31 below the
		// tag's top.
		int gap = ((int) (chart.labelHeight - fontMetrics.bottom - fontMetrics.top)) / 2;
		canvas.drawText(text,
				right - chart.chartSpan, top + gap, paint);
	}

	private void drawIndexTag(Canvas canvas, KLinePoint point) {
		// 绘制十字线上的序标	
		String text = null;
		// The format depends on the index type: VOL uses formatNone, MACD uses formatAmount and
		// all other types use formatPrice; the box and text placement match drawPriceTag.
		if (chart.getCurrentIndexType() == ChartSettings.IndexIndicator.INDEX_VOL) {
			text = chart.formatNone(point.value);
		} else  if (chart.getCurrentIndexType() == ChartSettings.IndexIndicator.INDEX_MACD) {
			text = chart.formatAmount(point.value);
		} else {
			text = chart.formatPrice(point.value);
		}
				
		float left = chart.chartLeft;
		float top = point.yPos - chart.labelHeight / 2;
		float right = left + chart.chartSpan * 2
				+ paint.measureText(text);
		float bottom = top + chart.labelHeight;

		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		RectF rectF = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(rectF, 1.5F, 1.5F, paint);
		paint.setColor(chart.indicatorColor);
		paint.setStyle(Style.STROKE);
		canvas.drawRoundRect(rectF, 1.5F, 1.5F, paint);

		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.RIGHT);
		// draw the whole text to the tag
		FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		int gap = ((int) (chart.labelHeight - fontMetrics.bottom - fontMetrics.top)) / 2;
		canvas.drawText(text,
				right - chart.chartSpan, top + gap, paint);
	}

	private void drawDateTag(Canvas canvas, KLinePoint point) {
		// 绘制日期
		if (Tools.isEmpty(point.dateText)) {
			return;
		}

		// Half the tag width: half the text width plus chartSpan padding.
		float width = paint.measureText(point.dateText) / 2
				+ chart.chartSpan;
		float dateLeft = point.xPos - width;
		float dateRight = point.xPos + width;
		// The date tag sits at the view's top edge, not at chartTop.
		float top = 0;
		float bottom = top + chart.labelHeight;

		// Shifts the tag inward without changing its width: with xPos 10, a half width of 30 and
		// chartLeft 0, left -20 becomes 0 and right becomes 60; when the tag is wider than the
		// chart, the right clamp runs last and takes effect.
		if (dateLeft < chart.chartLeft) {
			dateLeft = chart.chartLeft;
			dateRight = dateLeft + width * 2;
		}
		if (dateRight > chart.chartRight) {
			dateLeft = chart.chartRight - width * 2;
			dateRight = chart.chartRight;
		}

		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		RectF rectF = new RectF(dateLeft, top, dateRight, bottom);
		canvas.drawRoundRect(rectF, 1.5f, 1.5f, paint);
		paint.setColor(chart.indicatorColor);
		paint.setStyle(Style.STROKE);
		canvas.drawRoundRect(rectF, 1.5f, 1.5f, paint);

		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.RIGHT);
		FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		int gap = ((int) (chart.labelHeight
				- fontMetrics.bottom - fontMetrics.top)) / 2;

		canvas.drawText(point.dateText, dateRight
				- chart.chartSpan, top + gap, paint);
	}	

	@Override
	public void updateData(Object data, boolean hasSelection) {
		// Other data types leave the previous point in place, while the selection flag is always
		// updated.
		if (data instanceof KLinePoint) {
			this.selectedPoint = (KLinePoint) data;
		}

		this.hasSelection = hasSelection;
	}
}
