/*
 * Draws the same crosshair marker as the minute overlay, but for one ChartPoint over a
 * TimeChartView, using its upper and lower areas. updateData keeps the point and a visibility
 * flag, and onDraw does nothing until a point exists and the flag is true. A point at or above
 * upperBottom gets both lines, the circles, a left price label and a right change label, after
 * latestPrice is set from pixelPriceY through toValueX. A lower point is handled only when
 * isDrawSlave() is true, with latestPrice taken from toValueY and shown as a plain value. The time
 * label is drawn last in every visible case.
 */
package com.netease.evvilix.view.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

public class LandminePanelOverlayView extends ChartDataView {
    /**
     * One Paint serves all labels, lines and circles; each step resets the attributes it needs
     * before drawing.
     */
    private Paint paint = new Paint();
    private Path path = new Path();
    private TimeChartView chart;

    /**
     * Null until a ChartPoint arrives through updateData; while it is null onDraw draws nothing.
     */
    private ChartPoint point;

    private float insideRadius;
    private float outsideRadius;
    private int circleColor;

    /**
     * Also checked in drawLandmine, so a stored point is hidden when this is false.
     */
    private boolean visible;

    public LandminePanelOverlayView(TimeChartView chart) {
        super(chart.getContext());
        this.chart = chart;
        // Radii and circle color are resolved once per view instance.
        insideRadius = getResources().getDimension(R.dimen.landmine_inside_circle_radius);
        outsideRadius = getResources().getDimension(R.dimen.landmine_outside_circle_radius);
        circleColor = getResources().getColor(R.color.chart_realtime_price_circle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (point != null) {
            drawLandmine(canvas);
        }
    }

    private void drawLandmine(Canvas canvas) {
        if (!visible) return;
        paint.setAntiAlias(true);
        paint.setColor(chart.indicatorColor);
        paint.setTextSize(chart.labelFontSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(chart.lineWidth);
        path.reset();
        // Compare result 0 or less means pixelPriceY is at or above upperBottom on screen, because
        // Canvas y grows downward; the boundary itself counts as the upper area.
        if (Float.compare(point.pixelPriceY, chart.upperBottom) <= 0) {
            canvas.drawLine(point.x, chart.upperTop, point.x, chart.upperBottom, paint);
            canvas.drawLine(chart.chartLeft, point.pixelPriceY, chart.chartRight, point.pixelPriceY, paint);
            // The vertical line continues through the lower area only when isDrawSlave() is true.
            if (chart.isDrawSlave()) {
                canvas.drawLine(point.x, chart.lowerTop, point.x, chart.lowerBottom, paint);
            }
            drawCircles(canvas, point);
            //在这里设置最新价
            point.setLatestPrice(chart.getParamRepertory().toValueX(point.pixelPriceY));
            // Both labels use the latestPrice set just above, through formatPrice and
            // getTextColor, so that assignment must come first.
            drawPriceLabel(canvas, point);
            drawChangeLabel(canvas, point);
        } else {
            // Without isDrawSlave(), a point in the lower area gets no lines or value label,
            // only the time label.
            if (chart.isDrawSlave()) {
                // Draws the vertical line through both areas, plus a horizontal line at the
                // pointer height.
                canvas.drawLine(point.x, chart.upperTop, point.x, chart.upperBottom, paint);
                canvas.drawLine(point.x, chart.lowerTop, point.x, chart.lowerBottom, paint);
                canvas.drawLine(chart.chartLeft, point.pixelPriceY, chart.chartRight, point.pixelPriceY, paint);
                drawCircles(canvas, point);
                // toValueY converts the lower-area height, not the price conversion used above.
                point.setLatestPrice(chart.getParamRepertory().toValueY(point.pixelPriceY));
                drawValueLabel(canvas, point);
            }
        }
        // Runs in every visible case, including a lower point when isDrawSlave() is false.
        drawDateLabel(canvas, point);
    }

    /**
     * Left-anchored box at chartLeft, one labelHeight tall and centred on pixelPriceY; its width
     * is the measured text plus halfMarginVertical on each side.
     */
    private void drawPriceLabel(Canvas canvas, ChartPoint point) {
        String label = chart.formatPrice(point.getLatestPrice());
        float x1 = chart.chartLeft;
        float y1 = point.pixelPriceY - chart.labelHeight / 2;
        float x2 = x1 + chart.halfMarginVertical * 2 + paint.measureText(label);
        float y2 = y1 + chart.labelHeight;

        //画label背景和边框
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(x1, y1, x2, y2);
        // The white fill comes before the indicator-coloured stroke, so the border is drawn over
        // the fill.
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);
        paint.setColor(chart.indicatorColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);

        //画文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getTextColor());
        // With right alignment, the text ends halfMarginVertical before the box's right edge,
        // matching the left padding.
        paint.setTextAlign(Paint.Align.RIGHT);
        // solve the font center
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // fmi.top is negative, so this centres the glyph height in the box; the int cast happens
        // before halving, so 31 becomes 15.
        int fontSpace = (int) (chart.labelHeight - fmi.bottom - fmi.top) / 2;
        canvas.drawText(label, x2 - chart.halfMarginVertical, y1 + fontSpace, paint);
    }

    private void drawChangeLabel(Canvas canvas, ChartPoint point) {
        // Change against yesterday's close, for example (9.5 - 10) / 10 = -0.05.
        float changeRate = (point.latestPrice - chart.getYestClose()) / chart.getYestClose();
        String label = Tools.formatPercent(changeRate);

        // Box ends at chartRight and extends left by the label width plus two paddings.
        float x1 = chart.chartRight - paint.measureText(label) - chart.halfMarginVertical * 2;
        float y1 = point.pixelPriceY - chart.labelHeight / 2;
        float x2 = chart.chartRight;
        float y2 = y1 + chart.labelHeight;

        //画label背景和边框
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(x1, y1, x2, y2);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);
        paint.setColor(chart.indicatorColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);

        //画文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        // Prepends a minus only for labels painted in downColor that lack one, so a sign is never
        // doubled.
        if (getTextColor() == chart.downColor && !label.startsWith("-")) {
            label = "-" + label;
        }
        // solve the font center
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        int fontSpace = (int) (chart.labelHeight - fmi.bottom - fmi.top) / 2;
        canvas.drawText(label, x2 - chart.halfMarginVertical, y1 + fontSpace, paint);
    }

    /**
     * Uses the price-label box layout, with text from formatNone in plain black.
     */
    private void drawValueLabel(Canvas canvas, ChartPoint point) {
        String label = chart.formatNone(point.latestPrice);
        float x1 = chart.chartLeft;
        float y1 = point.pixelPriceY - chart.labelHeight / 2;
        float x2 = x1 + chart.halfMarginVertical * 2 + paint.measureText(label);
        float y2 = y1 + chart.labelHeight;

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(x1, y1, x2, y2);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);
        paint.setColor(chart.indicatorColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        // solve the font center
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        int fontSpace = (int) (chart.labelHeight - fmi.bottom - fmi.top) / 2;
        canvas.drawText(label, x2 - chart.halfMarginVertical, y1 + fontSpace, paint);
    }

    /**
     * Centred on point.x at the top edge, then clamped into chartLeft..chartRight; the right clamp
     * runs last, so it wins if the label is wider than the chart.
     */
    private void drawDateLabel(Canvas canvas, ChartPoint point) {
        String label = point.minString;
        float halfLength = paint.measureText(label) / 2 + chart.halfMarginVertical;
        float x1 = point.x - halfLength;
        float x2 = point.x + halfLength;
        float y1 = 0;
        float y2 = y1 + chart.labelHeight;
        // For example, chartLeft 10, point.x 20 and halfLength 30 move the box from -10..50 to
        // 10..70.
        if (x1 < chart.chartLeft) {
            x1 = chart.chartLeft;
            x2 = chart.chartLeft + 2 * halfLength;
        }
        if (x2 > chart.chartRight) {
            x1 = chart.chartRight - 2 * halfLength;
            x2 = chart.chartRight;
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(x1, y1, x2, y2);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);
        paint.setColor(chart.indicatorColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        // solve the font center
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        int fontSpace = (int) (chart.labelHeight - fmi.bottom - fmi.top) / 2;
        // The box width equals the text width plus 2 * halfMarginVertical, so this right-aligned
        // position centres the text.
        canvas.drawText(label, x2 - chart.halfMarginVertical, y1 + fontSpace, paint);
    }

    /**
     * setAlpha has to follow setColor, which resets alpha; the opaque inner circle is drawn first,
     * then the outer one over it at 77 of 255.
     */
    private void drawCircles(Canvas canvas, ChartPoint point) {
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
        canvas.drawCircle(point.x, point.y, insideRadius, paint);
        paint.setAlpha(77);
        canvas.drawCircle(point.x, point.y, outsideRadius, paint);
    }

    /**
     * Equal to yesterday's close is shown in upColor; only the -1 comparison result gives
     * downColor.
     */
    private int getTextColor() {
        switch (Float.compare(point.latestPrice, chart.getYestClose())) {
            case -1:
                return chart.downColor;
            case 0:
                return chart.upColor;
            case 1:
                return chart.upColor;
            default:
                return chart.fontColor;
        }
    }

    /**
     * Stores state only and triggers no redraw; an object that is not a ChartPoint leaves the
     * current point in place but still sets the visibility flag.
     */
    @Override
    public void updateData(Object object, boolean visible) {
        if (object instanceof ChartPoint) {
            point = (ChartPoint)object;
        }
        this.visible = visible;
    }
}
