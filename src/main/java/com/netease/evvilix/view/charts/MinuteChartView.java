/*
 * Draws a multi-day minute price chart: a price panel with a filled price curve, an average-price
 * line, and price and percent labels, plus a volume-bar panel below it for the products flagged in
 * the constructor. reloadData creates a ChartDataPresenter on first use and starts or stops it.
 * drawContent lays out the panels and derives a price range symmetric around the previous close,
 * storing bounds, labels and rectangles in fields. drawForeground reads those fields to draw grid,
 * curves and labels, and drawPriceLine records one ChartPoint per plotted minute in x order for
 * showCrosshair to search. Each method first offers its call to the static $ledeIncementalChange
 * hook and runs its own body only when the hook is absent or declines.
 */
package com.netease.evvilix.view.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMMinTimeItem;
import com.netease.evvilix.productdetail.chart2.ChartDataPresenter;
import com.netease.evvilix.productdetail.chart2.MinuteChartPresenter;
import com.netease.evvilix.productdetail.utils.ChartDataCallback;
import com.netease.evvilix.productdetail.utils.ChartKeyTracker;
import com.netease.evvilix.productdetail.utils.PairCallback;
import com.netease.evvilix.util.Arith;
import com.netease.evvilix.view.charts.params.LinearScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MinuteChartView extends BaseChartView implements PairCallback {
    /**
     * When set and reporting isNeedPatch for a method's integer key, that method's call goes to
     * accessDispatch instead of its body; _access$super maps some of the same keys back to
     * superclass methods.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Filled by drawPriceLine with one entry per minute whose price and average are both nonzero,
     * in day-then-minute order, so x rises along the list; findIndex and showCrosshair depend on
     * that order.
     */
    protected List<ChartPoint> points = new ArrayList<>();
    /** Index boundary coordinates */
    protected float chartLeft, chartRight, viewWidth, viewHeight, mainTop, mainBottom, slaveTop, slaveBottom;
    /**
     * Top and bottom of the displayed price scale, set by drawContent as the previous close plus
     * and minus the rounded range; drawPriceLine maps prices between them onto the main panel.
     */
    protected float maxPrice, minPrice;
    /** X coordinate of the curve end point */
    protected float curveEndX;

    /** Grid line path */
    protected Path gridPath = new Path();

    /**
     * Rebuilt on each drawPriceLine call and stroked once after all days are processed.
     */
    protected Path priceLinePath = new Path();
    /**
     * Per-day closed shape under the price curve, reset for every day and filled with
     * timePriceAreaColor before the lines are stroked.
     */
    protected Path avgFillPath = new Path();
    /**
     * Stroked only when the presenter's max and min price differ.
     */
    protected Path avgLinePath = new Path();

    /**
     * Last ChartPoint created while drawing, then reused by showCrosshair as the point matched to
     * the touch.
     */
    private ChartPoint hitPoint;
    /**
     * Point most recently reported to the listener.
     */
    private ChartPoint selectedPoint;
    /**
     * Last clamped touch position; while non-null, drawForeground redraws the crosshair on every
     * frame, and updateCrosshair sets it back to null.
     */
    private PointF touchPoint;

    /**
     * Five price labels from top to bottom: max, halfway to close, previous close, halfway to min,
     * min.
     */
    protected String[] leftLabels = new String[5];
    /**
     * Percent labels matching leftLabels row for row, with the lower two prefixed by a minus sign.
     */
    protected String[] rightLabels = new String[5];
    /**
     * Maximum volume, half of it, and the presenter's max label; drawAxisLabels draws entries 0
     * and 2.
     */
    protected String[] volumeLabels = new String[3];

    /**
     * Set by drawPriceLine each frame: true only in dual-panel mode with a positive maximum
     * volume, and it gates the volume labels.
     */
    private boolean drawSlave = true;

    /**
     * One anti-aliased paint shared by grid, curve and label drawing, so each drawing step sets
     * the colour, style and path effect it needs.
     */
    protected Paint paint2;

    /**
     * Receives the panel rectangles, price bounds and scales on each drawPriceLine call; exposed
     * through getParamRepertory.
     */
    private LinearScale paramRepertory;

    /**
     * True lays out a volume panel under the price panel; false gives the price panel the full
     * height with a zero-height volume area at the bottom.
     */
    private boolean dualPanel = false;

    /**
     * Rebuilt by drawContent each frame; showCrosshair reads mainRect and slaveRect for clamping,
     * so it needs a drawContent call first.
     */
    private RectF mainRect;
    private RectF slaveRect;
    /**
     * Created lazily by reloadData; the drawing code and getYestClose use it directly, so
     * reloadData has to run before the first frame is drawn.
     */
    private ChartDataPresenter dataSource;

    public MinuteChartView(Context context, String product, String target, ChartDataCallback onChartListener) {
        super(context, product, target, onChartListener);
        // Fixed chart type, passed to the presenter and to every listener callback.
        this.chartType = BaseChartView.ChartType.TIME_5DAY;
        // Text size starts at fontSize; drawGrid switches it to secondaryFontSize and
        // drawAxisLabels sets fontSize again.
        this.paint2 = new Paint();
        this.paint2.setAntiAlias(true);
        this.paint2.setTextSize(this.fontSize);
        // Only these four product codes get the volume panel; the comparison is case sensitive and
        // a null product gives false.
        if ("njs".equals(product) || "sge".equals(product) || "sz".equals(product) || "sh".equals(product)) {
            this.dualPanel = true;
        }

        this.paramRepertory = new LinearScale();
        // Stored for the presenter that reloadData builds.
        this.partnerId = product;
        this.productName = target;
    }

    /**
     * Registers this chart with the shared ChartKeyTracker, then makes sure a presenter exists and
     * starts or stops it according to the current state.
     */
    @Override
    public void reloadData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2045648361, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2045648361, new Object[0]);
        } else {
            ChartKeyTracker.getInstance().recordChart(this);
            // STATE_LOADING moves to STATE_LOADING_ORIG. STATE_DATA stops the presenter, and every other
            // state starts it.
            if (this.state == STATE_LOADING) {
                this.state = STATE_LOADING_ORIG;
            }

            if (this.dataSource == null) {
                // Built once; later reloads reuse it, so product, target and chart type are fixed
                // at the first reload.
                this.dataSource = new ChartDataPresenter(this, this.partnerId, this.productName, this.chartType);
            }

            if (this.state == STATE_DATA) {
                this.dataSource.stop();
            } else {
                this.dataSource.start();
            }

        }
    }

    /**
     * Runs the base drawing unless the hook takes the call; _access$super exposes the same base
     * call under this method's key.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1117127205, new Object[]{canvas});
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Empty: this chart draws no zoomed view.
     */
    @Override
    protected void zoomChart(Canvas canvas, float scale) {
    }

    /**
     * Disabled when no presenter exists yet or it holds no data; onPairReceived uses this as its
     * guard.
     */
    @Override
    protected boolean isDisabled() {
        boolean disabled;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -242754226, new Object[0])) {
            disabled = (Boolean) $ledeIncementalChange.accessDispatch(this, -242754226, new Object[0]);
        } else {
            disabled = this.dataSource == null || this.dataSource.isEmpty();
        }

        return disabled;
    }

    /**
     * Empty: scrolling draws nothing in this chart.
     */
    @Override
    protected void scrollChart(Canvas canvas, int left, int top, int right, int bottom) {
    }

    /**
     * Computes the per-frame layout and price scale: panel bounds, a price range symmetric around
     * the previous close and rounded to even cents, and the label text for the price, percent and
     * volume axes.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1107228159, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, 1107228159, new Object[]{canvas});
        } else {
            // Sizes are read on every frame, so a resized view gets a new layout.
            this.viewWidth = (float)this.getWidth();
            this.viewHeight = (float)this.getHeight();
            this.chartLeft = this.marginHorizontal;
            this.chartRight = this.viewWidth - this.marginHorizontal;
            this.mainTop = this.marginVertical;
            float labelGap;
            // With height 400, marginVertical 10 and labelGap 30, slaveBottom is 390, mainBottom
            // is 10 + 0.75 × 350 = 272.5 and slaveTop is 302.5, so the price panel gets three
            // quarters of the space left after the label strip.
            if (this.dualPanel) {
                labelGap = this.secondaryFontSize + this.labelHeight;
                this.slaveBottom = this.viewHeight - this.marginVertical;
                this.mainBottom = this.mainTop + 0.75F * (this.slaveBottom - this.mainTop - labelGap);
                this.slaveTop = this.mainBottom + labelGap;
            } else {
                // Single panel: the time-label strip sits at the bottom and slaveTop equals
                // slaveBottom, so the volume area has zero height.
                labelGap = this.secondaryFontSize + this.labelHeight;
                this.slaveBottom = this.viewHeight;
                this.mainBottom = this.slaveBottom - labelGap;
                this.slaveTop = this.slaveBottom;
            }

            // protectHeight is a pixel margin kept clear inside the top and bottom of the main
            // panel when the padding is worked out.
            float drawTop = this.mainTop + this.protectHeight;
            float drawBottom = this.mainBottom - this.protectHeight;
            float yestClose = this.getYestClose();
            float scale;
            // Equal max and min prices would divide by zero, so a nominal span of 0.04 is used for
            // the pixels-per-unit scale.
            if (Double.compare(this.dataSource.getMaxPrice(), this.dataSource.getMinPrice()) == 0) {
                scale = (drawBottom - drawTop) / 0.04F;
            } else {
                scale = (float)((double)(drawBottom - drawTop) / (this.dataSource.getMaxPrice() - this.dataSource.getMinPrice()));
            }

            // Converts the pixel margin into price units: 200 px between drawTop and drawBottom
            // for prices 10.0 to 10.5 gives 400 px per unit, so a 10 px margin is 0.025.
            float padding = this.protectHeight / scale;
            // A zero-height draw area makes scale zero and padding infinite; a quarter of the
            // price span is used instead.
            if (padding >= 2.1474836E09F || padding <= -2.1474836E09F) {
                padding = (float)(this.dataSource.getMaxPrice() - this.dataSource.getMinPrice()) / 4.0F;
            }

            // Rounds the padded extremes outward to whole cents: 10.5 + 0.025 gives ceil(1052.5) /
            // 100 = 10.53, and 10.0 − 0.025 gives floor(997.5) / 100 = 9.97; the formatted string
            // is parsed back to float.
            float topPrice = Float.valueOf(Arith.getFormatDoubleString(Math.ceil((this.dataSource.getMaxPrice() + (double)padding) * 100.0D) / 100.0D));
            float bottomPrice = Float.valueOf(Arith.getFormatDoubleString(Math.floor((this.dataSource.getMinPrice() - (double)padding) * 100.0D) / 100.0D));
            float maxValue = (float)this.dataSource.getMaxValue();
            String maxLabel = this.dataSource.getMaxLabel();
            // Distance of each padded extreme from the previous close, counted as zero when the
            // extreme is not positive; the larger one becomes the half-range, so both directions
            // fit.
            float upRange = topPrice > 0.0F ? topPrice - yestClose : 0.0F;
            float downRange = bottomPrice > 0.0F ? yestClose - bottomPrice : 0.0F;
            // With previous close 10.2, up is 0.33 and down is 0.23, so range is 0.33.
            float range = Math.abs(upRange);
            if (Math.abs(downRange) > range) {
                range = Math.abs(downRange);
            }

            // keep the range an even number of cents so the half-step labels stay exact
            if (range < 1.0E-5F) {
                // A near-zero range falls back to two cents.
                range = 0.02F;
            } else if (Math.round(100.0F * range) % 2 == 1) {
                // 0.33 rounds to 33 cents, which is odd, so range becomes 0.34.
                range += 0.01F;
            }

            // With close 10.2 and range 0.34, max is 10.54 and min is 9.86, and the labels read
            // 10.54, 10.37, 10.20, 10.03, 9.86.
            this.maxPrice = yestClose + range;
            this.minPrice = yestClose - range;
            this.leftLabels[0] = this.formatPrice(this.maxPrice);
            this.leftLabels[1] = this.formatPrice(this.maxPrice - range / 2.0F);
            this.leftLabels[2] = this.formatPrice(yestClose);
            this.leftLabels[3] = this.formatPrice(this.minPrice + range / 2.0F);
            this.leftLabels[4] = this.formatPrice(this.minPrice);
            // Outer percent labels are range over previous close, 0.34 / 10.2 ≈ 0.0333; inner rows
            // use half that; the middle row is fixed text.
            String fullPercent = this.formatPercent(range / yestClose);
            String halfPercent = this.formatPercent((double)(range / yestClose) * 0.5D);
            this.rightLabels[0] = fullPercent;
            this.rightLabels[1] = halfPercent;
            this.rightLabels[2] = "0.00%";
            this.rightLabels[3] = "-" + halfPercent;
            this.rightLabels[4] = "-" + fullPercent;
            // The top volume label is 2 × (max / 2), which is the maximum itself, formatted with
            // the presenter's unit label.
            float halfValue = maxValue / 2.0F;
            this.volumeLabels[0] = ChartDataPresenter.formatWithUnit(2.0F * halfValue, this.dataSource.getMaxLabel());
            this.volumeLabels[1] = ChartDataPresenter.formatWithUnit((double)halfValue, this.dataSource.getMaxLabel());
            this.volumeLabels[2] = maxLabel;
            // Both rectangles are new objects each frame; showCrosshair and paramRepertory read
            // them.
            this.mainRect = new RectF(this.chartLeft, this.mainTop, this.chartRight, this.mainBottom);
            this.slaveRect = new RectF(this.chartLeft, this.slaveTop, this.chartRight, this.slaveBottom);
        }
    }

    @Override
    public void releaseData() {
    }

    /**
     * Builds and draws the price panel for each day: one volume bar and one ChartPoint per minute
     * with nonzero price and average, then a filled area under that day's price curve. After all
     * days it strokes the price line and the average line. It needs drawContent's bounds, price
     * range and rectangles from the same frame.
     */
    protected void drawPriceLine(Canvas canvas, Paint paint) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2065256416, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, 2065256416, new Object[]{canvas, paint});
        } else if (!this.dataSource.isEmpty()) {
            // Minutes per day, which divides each day's width into equal slots.
            int totalMinutes = (int)this.getTotalMinutes();
            float priceScale = 0.0F;
            // Pixels per price unit over the full main panel height; stays zero when max does not
            // exceed min.
            if (this.maxPrice > this.minPrice) {
                priceScale = (this.mainBottom - this.mainTop) / (this.maxPrice - this.minPrice);
            }

            float volumeScale = 0.0F;
            // Volume bars get height only in dual-panel mode with a positive maximum; otherwise
            // volumeScale stays zero, every bar collapses onto slaveBottom and the volume labels
            // are turned off.
            if (this.dualPanel) {
                if ((float)this.dataSource.getMaxValue() > 0.0D) {
                    volumeScale = (this.slaveBottom - this.slaveTop) / (float)this.dataSource.getMaxValue();
                    this.setDrawSlave(true);
                } else {
                    this.setDrawSlave(false);
                }
            } else {
                this.setDrawSlave(false);
            }

            // Copies this frame's rectangles, price bounds, price scale, maximum volume and volume
            // scale into paramRepertory.
            this.paramRepertory.setXRect(this.mainRect);
            this.paramRepertory.setStart(this.maxPrice);
            this.paramRepertory.setOffset(this.minPrice);
            this.paramRepertory.setScale(priceScale);
            this.paramRepertory.setYRect(this.slaveRect);
            this.paramRepertory.setAnchor((float)this.dataSource.getMaxValue());
            this.paramRepertory.setYOffset(0.0F);
            this.paramRepertory.setYScale(volumeScale);
            // Flat means the rounded range collapsed to a single price; every point is then placed
            // at flatY.
            boolean flat = Double.compare(this.maxPrice, this.minPrice) == 0;
            // a flat price is drawn across the middle of the main panel
            float flatY = this.mainBottom;
            if (flat) {
                // With mainTop 10 and mainBottom 272.5, flatY is 141.25.
                flatY = this.mainBottom - (this.mainBottom - this.mainTop) / 2.0F;
            }

            this.priceLinePath.reset();
            this.avgLinePath.reset();
            // Points are rebuilt from scratch each frame, so crosshair matching always uses the
            // current drawing.
            this.points.clear();
            float pointX = 0.0F;
            float lastPrice = 0.0F;
            int dayCount = this.dataSource.size();
            // Each day gets an equal share of the width: 600 px over 5 days is 120 px per day.
            float dayWidth = (this.chartRight - this.chartLeft) / (float)dayCount;

            for(int day = 0; day < dayCount; ++day) {
                // With 240 minutes per day, each minute slot is 0.5 px and a bar is that wide,
                // centred on its point.
                float minuteWidth = dayWidth / (float)totalMinutes;
                float halfBar = minuteWidth / 2.0F;
                MinuteChartPresenter dayData = this.dataSource.getItem(day);
                // The day's previous close, used to colour that day's first bar.
                float lastClose = this.dataSource.getItem(day).getLastClosePrice();
                // The fill covers one day only and is reset here, so each day's area closes
                // against its own left edge.
                this.avgFillPath.reset();
                boolean dayStarted = false;
                int itemCount = dayData.getItems().size();

                for(int minute = 0; minute < itemCount; ++minute) {
                    NPMMinTimeItem item = dayData.getItem(minute);
                    float price = (float)item.getPrice();
                    float avgPrice = (float)item.getAvgPrice();
                    float volume = (float)item.getVolum();
                    // Minutes with a zero price or average are skipped entirely: no point, no bar,
                    // and lastPrice keeps its value. x still comes from the minute index, so later
                    // points keep their slots.
                    if (Float.compare(price, 0.0F) != 0 && Float.compare(avgPrice, 0.0F) != 0) {
                        // Day 2, minute 60, at 120 px per day and 0.5 px per minute, lands at
                        // chartLeft + 240 + 30.
                        pointX = this.chartLeft + (float)day * dayWidth + (float)minute * minuteWidth;
                        float avgY;
                        float priceY;
                        if (flat) {
                            avgY = flatY;
                            priceY = flatY;
                        } else {
                            // Screen y grows downward, so higher prices sit nearer mainTop; with
                            // the example bounds the scale is 262.5 / 0.68 ≈ 386, and 10.20 maps
                            // to 272.5 − 0.34 × 386 ≈ 141.25, the panel's middle.
                            priceY = this.mainBottom - (price - this.minPrice) * priceScale;
                            avgY = this.mainBottom - (avgPrice - this.minPrice) * priceScale;
                        }

                        // Each day's first drawn minute starts a new subpath, so the price and
                        // average lines are not joined across days.
                        if (!dayStarted) {
                            dayStarted = true;
                            this.priceLinePath.moveTo(pointX, priceY);
                            this.avgFillPath.moveTo(pointX, priceY);
                            this.avgLinePath.moveTo(pointX, avgY);
                        } else {
                            this.priceLinePath.lineTo(pointX, priceY);
                            this.avgFillPath.lineTo(pointX, priceY);
                            this.avgLinePath.lineTo(pointX, avgY);
                        }

                        // The first minute of a day is compared with that day's previous close,
                        // and later minutes with the last plotted price; an equal price stays
                        // upColor.
                        int color = this.upColor;
                        if (minute == 0) {
                            if (price < lastClose) {
                                color = this.downColor;
                            }
                        } else if (price < lastPrice) {
                            color = this.downColor;
                        }

                        // Volume bars grow upward from slaveBottom.
                        float volumeY = this.slaveBottom - volume * volumeScale;
                        // Each point carries its price, average and volume y values plus the
                        // source item for the crosshair readout.
                        this.hitPoint = new ChartPoint(pointX, priceY, avgY, volumeY, item);
                        this.points.add(this.hitPoint);
                        paint.setColor(color);
                        paint.setStyle(Paint.Style.FILL);
                        // The very first bar starts at chartLeft rather than half a slot left of
                        // it, so it stays inside the chart edge.
                        if (day == 0 && minute == 0) {
                            canvas.drawRect(this.chartLeft, volumeY, pointX + halfBar, this.slaveBottom, paint);
                        } else if (day == this.dataSource.size() - 1 && minute == totalMinutes) {
                            canvas.drawRect(pointX - halfBar, volumeY, pointX + halfBar, this.slaveBottom, paint);
                        } else {
                            canvas.drawRect(pointX - halfBar, volumeY, pointX + halfBar, this.slaveBottom, paint);
                        }

                        lastPrice = price;
                    }
                }

                // Closes the day's fill down to mainBottom under the last plotted x, then back
                // along the bottom to the day's left edge; day × minuteWidth × totalMinutes equals
                // day × dayWidth.
                if (!this.avgFillPath.isEmpty()) {
                    this.avgFillPath.lineTo(pointX, this.mainBottom);
                    if (day == 0) {
                        this.avgFillPath.lineTo(this.chartLeft, this.mainBottom);
                    } else {
                        this.avgFillPath.lineTo(this.chartLeft + (float)day * minuteWidth * this.getTotalMinutes(), this.mainBottom);
                    }

                    // Filled before the lines are stroked, so the price and average lines stay on
                    // top.
                    this.avgFillPath.close();
                    paint.setColor(this.timePriceAreaColor);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(this.avgFillPath, paint);
                }
            }

            // Right end of the plotted data, used by showCrosshair to clamp touches; with no
            // plotted minute it stays 0.
            this.curveEndX = pointX;
            paint.setColor(this.timePriceLineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.indexStrokeWidth);
            canvas.drawPath(this.priceLinePath, paint);
            // Compares the presenter's raw prices rather than the rounded scale, so a flat series
            // shows only the price line.
            if (Double.compare(this.dataSource.getMaxPrice(), this.dataSource.getMinPrice()) != 0) {
                paint.setColor(this.timeAvgPriceLineColor);
                paint.setStrokeWidth(this.indexStrokeWidth);
                canvas.drawPath(this.avgLinePath, paint);
            }

        }
    }

    /**
     * Draws the panel frames and a dashed vertical separator before each time column after the
     * first. Below the main panel it centres the time labels. It adds dashed quarter lines in the
     * main panel and a dashed middle line in the volume panel, then the middle baseline in
     * middleBaselineColor.
     */
    protected void drawGrid(Canvas canvas, Paint paint) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 177125685, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, 177125685, new Object[]{canvas, paint});
        } else {
            paint.setColor(this.axisColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.lineWidth);
            List<String> labels = this.dataSource.getLabels();
            // One column per time label; five labels over 600 px give 120 px columns.
            float columnWidth = (this.chartRight - this.chartLeft) / (float)labels.size();
            // Four main rows match the five price labels; the volume panel has two rows.
            float mainRowHeight = (this.mainBottom - this.mainTop) / 4.0F;
            float slaveRowHeight = (this.slaveBottom - this.slaveTop) / 2.0F;
            canvas.drawRect(this.chartLeft, this.mainTop, this.chartRight, this.mainBottom, paint);
            if (this.dualPanel) {
                canvas.drawRect(this.chartLeft, this.slaveTop, this.chartRight, this.slaveBottom, paint);
            }

            canvas.drawLine(this.chartLeft, this.mainTop + mainRowHeight * 2.0F, this.chartRight, this.mainTop + mainRowHeight * 2.0F, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            // Time labels sit in the strip below mainBottom, with the baseline one secondary font
            // size plus two spans down.
            float labelY = this.mainBottom + this.secondaryFontSize + this.chartSpan * 2.0F;
            this.gridPath.reset();
            int labelCount = labels.size();

            for(int i = 0; i < labelCount; ++i) {
                float columnX = this.chartLeft + (float)i * columnWidth;
                // No separator at i = 0, where the frame's left edge already stands.
                if (i > 0) {
                    this.gridPath.moveTo(columnX, this.mainTop);
                    this.gridPath.lineTo(columnX, this.mainBottom);
                    if (this.dualPanel) {
                        this.gridPath.moveTo(columnX, this.slaveTop);
                        this.gridPath.lineTo(columnX, this.slaveBottom);
                    }

                    paint.setColor(this.gridColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(this.lineWidth);
                    paint.setPathEffect(this.dashPathEffect);
                    canvas.drawPath(this.gridPath, paint);
                    // The dash effect is cleared after each use because paint2 also draws the text
                    // that follows.
                    paint.setPathEffect(null);
                }

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.timeFontColor);
                paint.setTextSize(this.secondaryFontSize);
                // Each label is centred in its column rather than on a separator.
                canvas.drawText(labels.get(i), columnX + columnWidth / 2.0F, labelY, paint);
            }

            paint.setColor(this.gridColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.lineWidth);
            paint.setPathEffect(this.dashPathEffect);
            this.gridPath.reset();
            // Dashed lines at one and three quarters of the main panel height line up with
            // leftLabels[1] and leftLabels[3].
            this.gridPath.moveTo(this.chartLeft, this.mainTop + mainRowHeight);
            this.gridPath.lineTo(this.chartRight, this.mainTop + mainRowHeight);
            canvas.drawPath(this.gridPath, paint);
            this.gridPath.reset();
            this.gridPath.moveTo(this.chartLeft, this.mainTop + mainRowHeight * 3.0F);
            this.gridPath.lineTo(this.chartRight, this.mainTop + mainRowHeight * 3.0F);
            canvas.drawPath(this.gridPath, paint);
            this.gridPath.reset();
            if (this.dualPanel) {
                this.gridPath.moveTo(this.chartLeft, this.slaveTop + slaveRowHeight);
                this.gridPath.lineTo(this.chartRight, this.slaveTop + slaveRowHeight);
                canvas.drawPath(this.gridPath, paint);
                this.gridPath.reset();
            }

            // The middle line drawn solid earlier is drawn again, dashed and in
            // middleBaselineColor, at the same y, marking the previous close.
            paint.setPathEffect(null);
            this.gridPath.reset();
            this.gridPath.moveTo(this.chartLeft, this.mainTop + mainRowHeight * 2.0F);
            this.gridPath.lineTo(this.chartRight, this.mainTop + mainRowHeight * 2.0F);
            paint.setColor(this.middleBaselineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.lineWidth);
            paint.setPathEffect(this.dashPathEffect);
            canvas.drawPath(this.gridPath, paint);
            paint.setPathEffect(null);
        }
    }

    /**
     * Draws five price labels left-aligned and five percent labels right-aligned inside the main
     * panel, coloured up above the close, neutral at it and down below it. When the volume panel
     * is active it also draws the maximum volume at its top and the max label on a background box
     * at its bottom.
     */
    private void drawAxisLabels(Canvas canvas, Paint paint) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1066208430, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, 1066208430, new Object[]{canvas, paint});
        } else {
            float rowHeight = (this.mainBottom - this.mainTop) / 4.0F;
            float slaveRowHeight = (this.slaveBottom - this.slaveTop) / 2.0F;
            paint.setTextSize(this.fontSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(this.upColor);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Half the font's full height, in whole pixels because of integer division.
            float halfTextHeight = (float)((fontMetrics.bottom - fontMetrics.top) / 2);
            // The top label is pushed down by half a text height plus 5 dp so it sits inside the
            // frame, and the bottom one is raised 4 dp above mainBottom; the middle three follow
            // the quarter grid lines.
            canvas.drawText(this.leftLabels[0], this.chartLeft + this.marginVertical / 2.0F, this.mainTop + halfTextHeight + 5.0F * this.dpUnit, paint);
            canvas.drawText(this.leftLabels[1], this.chartLeft + this.marginVertical / 2.0F, this.mainTop + halfTextHeight / 2.0F + rowHeight, paint);
            paint.setColor(this.fontColor);
            canvas.drawText(this.leftLabels[2], this.chartLeft + this.marginVertical / 2.0F, this.mainTop + halfTextHeight / 2.0F + rowHeight * 2.0F, paint);
            paint.setColor(this.downColor);
            canvas.drawText(this.leftLabels[3], this.chartLeft + this.marginVertical / 2.0F, this.mainTop + halfTextHeight / 2.0F + rowHeight * 3.0F, paint);
            canvas.drawText(this.leftLabels[4], this.chartLeft + this.marginVertical / 2.0F, this.mainBottom - 4.0F * this.dpUnit, paint);
            // Percent labels mirror the price labels row for row against the right edge.
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(this.upColor);
            canvas.drawText(this.rightLabels[0], this.chartRight - this.marginVertical / 2.0F, this.mainTop + halfTextHeight + 5.0F * this.dpUnit, paint);
            canvas.drawText(this.rightLabels[1], this.chartRight - this.marginVertical / 2.0F, this.mainTop + halfTextHeight / 2.0F + rowHeight, paint);
            paint.setColor(this.fontColor);
            canvas.drawText(this.rightLabels[2], this.chartRight - this.marginVertical / 2.0F, this.mainTop + halfTextHeight / 2.0F + rowHeight * 2.0F, paint);
            paint.setColor(this.downColor);
            canvas.drawText(this.rightLabels[3], this.chartRight - this.marginVertical / 2.0F, this.mainTop + halfTextHeight / 2.0F + rowHeight * 3.0F, paint);
            canvas.drawText(this.rightLabels[4], this.chartRight - this.marginVertical / 2.0F, this.mainBottom - 4.0F * this.dpUnit, paint);
            // drawSlave is false whenever the maximum volume was not positive, so empty volume
            // data shows no labels.
            if (this.dualPanel && this.drawSlave) {
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(this.fontColor);
                canvas.drawText(this.volumeLabels[0], this.chartLeft + this.marginVertical / 2.0F, this.slaveTop + this.marginVertical / 2.0F + 2.0F * this.chartSpan, paint);
                paint.setColor(this.whiteTextColor);
                // Alpha 204 of 255 makes the label background about 80 percent opaque.
                paint.setAlpha(204);
                // The background box is as wide as the bottom label's text plus 1 dp, measured at
                // the current text size.
                canvas.drawRect(this.chartLeft + this.marginVertical / 2.0F, this.slaveBottom - this.marginVertical - this.dpUnit - this.chartSpan, this.chartLeft + this.marginVertical / 2.0F + paint.measureText(this.volumeLabels[2]) + this.dpUnit, this.slaveBottom - this.marginVertical / 2.0F + this.chartSpan, paint);
                paint.setColor(this.fontColor);
                canvas.drawText(this.volumeLabels[2], this.chartLeft + this.marginVertical / 2.0F, this.slaveBottom - this.marginVertical / 2.0F, paint);
            }

        }
    }

    /**
     * Draws grid, price panel, then axis labels, so labels paint over the curves, and then replays
     * the crosshair at the last touch so it survives redraws. An exception from any step stops the
     * remaining steps for this frame and is not rethrown.
     */
    @Override
    protected void drawForeground(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1990115324, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1990115324, new Object[]{canvas});
        } else {
            try {
                this.drawGrid(canvas, this.paint2);
                this.drawPriceLine(canvas, this.paint2);
                this.drawAxisLabels(canvas, this.paint2);
                if (this.touchPoint != null) {
                    this.showCrosshair(this.touchPoint);
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Snaps a touch to the plotted data and reports the matched minute to the listener; does
     * nothing unless showIndicator is set.
     */
    @Override
    protected void showCrosshair(PointF point) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1679726421, new Object[]{point})) {
            $ledeIncementalChange.accessDispatch(this, -1679726421, new Object[]{point});
        } else if (this.showIndicator) {
            float x = point.x;
            float y = point.y;
            // A curveEndX left of chartLeft, such as the 0 left by a frame with no plotted minute
            // and a positive margin, skips the crosshair.
            if (!(this.curveEndX < this.chartLeft)) {
                // x is clamped to the span from chartLeft to the last plotted point.
                if (Float.compare(x, this.chartLeft) < 0) {
                    x = this.chartLeft;
                }

                if (Float.compare(x, this.curveEndX) > 0) {
                    x = this.curveEndX;
                }

                if (Float.compare(y, this.mainRect.top) <= 0) {
                    y = this.mainRect.top;
                }

                // A touch in the label strip between panels snaps to the nearer panel edge: in
                // dual mode, past the strip's midpoint goes to slaveTop, otherwise to mainBottom.
                if (Float.compare(y, this.mainRect.bottom) >= 0 && Float.compare(y, this.slaveRect.top) <= 0) {
                    if (this.dualPanel && Float.compare(y, (this.mainRect.bottom + this.slaveRect.top) / 2.0F) > 0) {
                        y = this.slaveRect.top;
                    } else {
                        y = this.mainRect.bottom;
                    }
                }

                // Single-panel mode has no volume panel to land in, so y goes back to mainBottom.
                if (Float.compare(y, this.slaveRect.bottom) >= 0) {
                    if (!this.dualPanel) {
                        y = this.mainRect.bottom;
                    } else {
                        y = this.slaveRect.bottom;
                    }
                }

                int size = this.points.size();
                if (size != 0) {
                    // Touches before the first or after the last point take that end point;
                    // between them findIndex picks the point at or left of x, with the last point
                    // used if it returns -1.
                    if (x <= this.points.get(0).x) {
                        this.hitPoint = this.points.get(0);
                    } else if (x >= this.points.get(size - 1).x) {
                        this.hitPoint = this.points.get(size - 1);
                    } else {
                        boolean found = false;
                        int index = this.findIndex(this.points, x);
                        if (index != -1) {
                            this.hitPoint = this.points.get(index);
                            found = true;
                        }

                        if (!found) {
                            this.hitPoint = this.points.get(size - 1);
                        }
                    }

                    this.selectedPoint = this.hitPoint;
                    if (this.onChartListener != null) {
                        // Change is measured against the previous close: price 10.37 with close
                        // 10.2 gives 0.17 / 10.2 ≈ 0.0167, passed to formatPercent.
                        this.selectedPoint.setIncrease(this.formatPercent((this.hitPoint.price - this.getYestClose()) / this.getYestClose()));
                        // The clamped coordinates are stored on the point and kept as touchPoint
                        // only when a listener is set, so without one drawForeground does not
                        // replay the crosshair.
                        this.hitPoint.setOffsetY(x);
                        this.hitPoint.setPixelPriceY(y);
                        this.touchPoint = new PointF(x, y);
                        this.onChartListener.onDataUpdated(this.chartType, this.selectedPoint, true);
                    }

                }
            }
        }
    }

    /** Binary search for the point at x, or the nearest point to its left; -1 if none is found. */
    public int findIndex(List<ChartPoint> list, float x) {
        // With point x values 10, 20, 30, 40 and x = 25: mid 1 (20) lies left of x, so low becomes
        // 2; mid 2 (30) lies right of x, and stepping back to index 1 finds 20 < 25 and returns 1.
        // An exact match returns its own index.
        int low = 0;
        int index;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1100867219, new Object[]{list, new Float(x)})) {
            index = ((Number) $ledeIncementalChange.accessDispatch(this, 1100867219, new Object[]{list, new Float(x)})).intValue();
        } else {
            int high = list.size() - 1;
            while (low <= high) {
                index = (low + high) / 2;
                // When x is left of the middle point, the point just before it is checked; if x is
                // past that one, it is the nearest point on the left.
                if (x < list.get(index).x) {
                    index--;
                    if (index >= 0 && x > list.get(index).x) {
                        return index;
                    }

                    // x below the first point drives high to -1, the loop ends, and -1 is
                    // returned.
                    high = index;
                } else {
                    if (!(x > list.get(index).x)) {
                        return index;
                    }

                    low = index + 1;
                }
            }

            index = -1;
        }

        return index;
    }

    /**
     * Centre of the price scale: the last close of the first day, in presenter order, whose value
     * compares greater than zero; 0 when no day has a positive close.
     */
    public float getYestClose() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1896178380, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1896178380, new Object[0])).floatValue();
        } else {
            Iterator<MinuteChartPresenter> iterator = this.dataSource.getItems().iterator();

            MinuteChartPresenter dayData;
            do {
                if (!iterator.hasNext()) {
                    return 0.0F;
                }

                dayData = iterator.next();
            } while(Float.compare(dayData.getLastClosePrice(), 0.0F) != 1);

            return dayData.getLastClosePrice();
        }
    }

    /**
     * Clears touchPoint so drawForeground stops replaying the crosshair, and sends the listener a
     * null point when the indicator is on.
     */
    @Override
    protected void updateCrosshair(PointF point) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -697037625, new Object[]{point})) {
            $ledeIncementalChange.accessDispatch(this, -697037625, new Object[]{point});
        } else {
            this.touchPoint = null;
            if (this.onChartListener != null && this.showIndicator) {
                this.onChartListener.onDataChanged(this.chartType, null);
            }

        }
    }

    @Override
    protected void handleTouch(Canvas canvas, MotionEvent event) {
    }

    /**
     * Returns the drawSlave flag, which tells whether the last frame drew volume labels.
     */
    public boolean loadResources() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -775890700, new Object[0]) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -775890700, new Object[0])).booleanValue() : this.drawSlave;
    }

    public void setDrawSlave(boolean drawSlave) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1983751452, new Object[]{new Boolean(drawSlave)})) {
            $ledeIncementalChange.accessDispatch(this, 1983751452, new Object[]{new Boolean(drawSlave)});
        } else {
            this.drawSlave = drawSlave;
        }
    }

    /**
     * Passes the pair to the presenter only while it exists and holds data, which also means
     * dataSource is non-null here.
     */
    @Override
    public void onPairReceived(String first, String second) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 313298288, new Object[]{first, second})) {
            $ledeIncementalChange.accessDispatch(this, 313298288, new Object[]{first, second});
        } else if (!this.isDisabled()) {
            this.dataSource.onPairReceived(first, second);
        }
    }

    /**
     * Gives no touch area unless the hook supplies one.
     */
    @Override
    protected BaseChartView.AreaType getAreaAt(MotionEvent event) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -819630698, new Object[]{event}) ? (BaseChartView.AreaType) $ledeIncementalChange.accessDispatch(this, -819630698, new Object[]{event}) : null;
    }

    public LinearScale getParamRepertory() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1811670854, new Object[0]) ? (LinearScale) $ledeIncementalChange.accessDispatch(this, 1811670854, new Object[0]) : this.paramRepertory;
    }

    public void setParamRepertory(LinearScale paramRepertory) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1456056460, new Object[]{paramRepertory})) {
            $ledeIncementalChange.accessDispatch(this, -1456056460, new Object[]{paramRepertory});
        } else {
            this.paramRepertory = paramRepertory;
        }
    }

    /**
     * Releases the presenter when the view leaves the window, after the base detach handling.
     */
    @Override
    protected void onDetachedFromWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 949399698, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 949399698, new Object[0]);
        } else {
            super.onDetachedFromWindow();
            if (this.dataSource != null) {
                this.dataSource.release();
            }

        }
    }

    /**
     * Formats a value with the unit from the presenter's max label, the same helper that builds
     * the volume labels.
     */
    @Override
    public String formatNone(double value) {
        String result;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -482761702, new Object[]{new Double(value)})) {
            result = (String) $ledeIncementalChange.accessDispatch(this, -482761702, new Object[]{new Double(value)});
        } else {
            result = ChartDataPresenter.formatWithUnit(value, this.dataSource.getMaxLabel());
        }

        return result;
    }

    /**
     * Lets the hook reach superclass behaviour: the keys of onDraw, formatNone and
     * onDetachedFromWindow run that method's base version; any other key does nothing and returns
     * null.
     */
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        String result;
        if (methodId == -1117127205) {
            super.onDraw((Canvas) args[0]);
            result = null;
        } else if (methodId == -482761702) {
            result = super.formatNone(((Number) args[0]).doubleValue());
        } else if (methodId == 949399698) {
            super.onDetachedFromWindow();
            result = null;
        } else {
            result = null;
        }
        return result;
    }
}
