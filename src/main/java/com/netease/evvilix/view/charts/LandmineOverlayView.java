/*
 * Draws a crosshair marker for one ChartPoint over a MinuteChartView: vertical and horizontal
 * lines through the point, two concentric circles at it, and boxed labels. updateData stores the
 * point and a visibility flag, and onDraw draws only when a point has been set and the flag is
 * true. If pixelPriceY lies in the main area, the price converted from it goes into the point's
 * latestPrice and is shown on the left, with its change against yesterday's close on the right.
 * Below that area, and only when loadResources() is true, a converted value is shown instead. The
 * time label at the top is drawn in every visible case.
 */
package com.netease.evvilix.view.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

public class LandmineOverlayView extends ChartDataView {
    /**
     * Shared by every drawing step; each step sets color, style or alignment before it draws, so
     * the steps do not depend on each other's leftover settings.
     */
    private Paint paint = new Paint();
    private Path path = new Path();
    private MinuteChartView chart;

    /**
     * Stays null until updateData receives a ChartPoint, and onDraw skips all drawing while it is
     * null.
     */
    private ChartPoint point;

    private float insideRadius;
    private float outsideRadius;
    private int circleColor;

    private boolean visible;

    public LandmineOverlayView(MinuteChartView chart) {
        super(chart.getContext());
        this.chart = chart;
        // Radii and circle color are read once here, so later resource changes are not picked up.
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
        // Canvas y grows downward, so a result of 0 or less means the point is at or above
        // mainBottom, with the bottom edge itself counted as the main area.
        if (Float.compare(point.pixelPriceY, chart.mainBottom) <= 0) {
            canvas.drawLine(point.x, chart.mainTop, point.x, chart.mainBottom, paint);
            canvas.drawLine(chart.chartLeft, point.pixelPriceY, chart.chartRight, point.pixelPriceY, paint);
            if (chart.loadResources()) {
                canvas.drawLine(point.x, chart.slaveTop, point.x, chart.slaveBottom, paint);
            }
            drawCircles(canvas, point);
            //在这里设置最新价
            point.setLatestPrice(chart.getParamRepertory().toValueX(point.pixelPriceY));
            // latestPrice must be set before these two calls, because drawPriceLabel formats it
            // and getTextColor compares it with yesterday's close.
            drawPriceLabel(canvas, point);
            drawChangeLabel(canvas, point);
        } else {
            // Without loadResources(), a point below the main area gets no lines or circles, only
            // the time label.
            if (chart.loadResources()) {
                canvas.drawLine(point.x, chart.mainTop, point.x, chart.mainBottom, paint);
                canvas.drawLine(point.x, chart.slaveTop, point.x, chart.slaveBottom, paint);
                canvas.drawLine(chart.chartLeft, point.pixelPriceY, chart.chartRight, point.pixelPriceY, paint);
                drawCircles(canvas, point);
                point.setLatestPrice(chart.getParamRepertory().toValueY(point.pixelPriceY));
                drawValueLabel(canvas, point);
            }
        }
        // Runs for every visible point, whichever branch above was taken.
        drawDateLabel(canvas, point);
    }

    /**
     * Box starts at chartLeft and is centred on pixelPriceY, and its width is the text plus
     * halfMarginVertical on each side; with labelHeight 20 and pixelPriceY 100 it spans y 90 to
     * 110.
     */
    private void drawPriceLabel(Canvas canvas, ChartPoint point) {
        String label = chart.formatPrice(point.latestPrice);
        float x1 = chart.chartLeft;
        float y1 = point.pixelPriceY - chart.labelHeight / 2;
        float x2 = x1 + chart.halfMarginVertical * 2 + paint.measureText(label);
        float y2 = y1 + chart.labelHeight;

        //画label背景和边框
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(x1, y1, x2, y2);
        // The white fill is drawn first and the border stroke second, so the border stays visible
        // on top of the fill.
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);
        paint.setColor(chart.indicatorColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, 1.5f, 1.5f, paint);

        //画文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getTextColor());
        // Right alignment at x2 - halfMarginVertical leaves the same padding on both sides of the
        // text.
        paint.setTextAlign(Paint.Align.RIGHT);
        // solve the font center
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // fmi.top is negative, so this centres the glyphs; the value is cast to int before
        // halving, so with labelHeight 20, top -15 and bottom 4 it gives 31 / 2 = 15.
        int fontSpace = (int) (chart.labelHeight - fmi.bottom - fmi.top) / 2;
        canvas.drawText(label, x2 - chart.halfMarginVertical, y1 + fontSpace, paint);
    }

    private void drawChangeLabel(Canvas canvas, ChartPoint point) {
        // Relative change from yesterday's close: latestPrice 10.5 against a close of 10 gives
        // 0.05.
        float changeRate = (point.latestPrice - chart.getYestClose()) / chart.getYestClose();
        String label = Tools.formatPercent(changeRate);

        // Right-anchored box, ending at chartRight and growing left by the text width plus both
        // paddings.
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
        // Adds a minus only when the label is painted in downColor and does not already start with
        // one, so the sign is never doubled.
        if (getTextColor() == chart.downColor && !label.startsWith("-")) {
            label = "-" + label;
        }
        // solve the font center
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        int fontSpace = (int) (chart.labelHeight - fmi.bottom - fmi.top) / 2;
        canvas.drawText(label, x2 - chart.halfMarginVertical, y1 + fontSpace, paint);
    }

    /**
     * Same box layout as the price label, but the text comes from formatNone and is always black,
     * not coloured by direction.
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
     * Box is centred on point.x along the top edge (y 0) and then pushed inside
     * chartLeft..chartRight.
     */
    private void drawDateLabel(Canvas canvas, ChartPoint point) {
        String label = point.minString;
        float halfLength = paint.measureText(label) / 2 + chart.halfMarginVertical;
        float x1 = point.x - halfLength;
        float x2 = point.x + halfLength;
        float y1 = 0;
        float y2 = y1 + chart.labelHeight;
        // With chartLeft 10, point.x 20 and halfLength 30, x1 would be -10, so the box moves to
        // 10..70; the right check runs second, so if the label is wider than the chart it is
        // aligned to chartRight.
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
        // The box is text width plus 2 * halfMarginVertical wide, so drawing right-aligned at x2 -
        // halfMarginVertical centres the text in it.
        canvas.drawText(label, x2 - chart.halfMarginVertical, y1 + fontSpace, paint);
    }

    /**
     * Alpha is set after setColor because setColor also replaces alpha; the inner circle is opaque
     * and the outer one, drawn over it, uses 77 of 255.
     */
    private void drawCircles(Canvas canvas, ChartPoint point) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        paint.setAlpha(255);
        canvas.drawCircle(point.x, point.y, insideRadius, paint);
        paint.setAlpha(77);
        canvas.drawCircle(point.x, point.y, outsideRadius, paint);
    }

    /**
     * A price equal to yesterday's close counts as up; only the -1 result selects downColor.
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
     * Only stores state and does not request a redraw; a non-ChartPoint object keeps the previous
     * point but still updates the visibility flag.
     */
    @Override
    public void updateData(Object object, boolean visible) {
        if (object instanceof ChartPoint) {
            point = (ChartPoint)object;
        }
        this.visible = visible;
    }
}
