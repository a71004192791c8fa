/*
 * Draws an intraday time-sharing chart: a price line, an average-price line and a filled area in
 * an upper band, volume bars in an optional lower band, and grid, price, percent and time labels.
 * Data comes from a MinuteChartPresenter created in reloadData. On each foreground pass,
 * drawLoading stores the price and volume pixel scales in a LinearScale from the layout and range
 * that drawContent computed. drawPriceLine then reads those scales to plot points and collect one
 * ChartPoint per plotted minute. Those points feed the crosshair, which snaps a touch to a drawn
 * minute and reports it to the chart listener. Drags, flings and pinch zoom turn pixel distances
 * into whole-minute scroll steps on the presenter, and scaleFactor sets how many pixels one minute
 * takes.
 */
package com.netease.evvilix.view.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMMinTimeItem;
import com.netease.evvilix.productdetail.chart2.MinuteChartPresenter;
import com.netease.evvilix.productdetail.utils.ChartDataCallback;
import com.netease.evvilix.productdetail.utils.ChartKeyTracker;
import com.netease.evvilix.productdetail.utils.PairCallback;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.util.Arith;
import com.netease.evvilix.view.charts.params.LinearScale;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

public class TimeChartView extends BaseChartView implements PairCallback {

    /**
     * When this is set and isNeedPatch accepts a method's fixed id, that method hands its
     * arguments to accessDispatch and returns its result instead of running its own body; every
     * method below starts with this check.
     */
    static LedeIncementalChange $ledeIncementalChange;

    protected float chartLeft;

    protected float chartRight;

    protected float viewHeight;

    protected float viewWidth;

    /**
     * Band bounds recomputed by drawContent on each pass: upperTop to upperBottom holds the price
     * chart and lowerTop to lowerBottom the volume chart; all drawing and crosshair clamping read
     * them.
     */
    protected float upperTop;

    protected float upperBottom;

    protected float lowerTop;

    protected float lowerBottom;

    /**
     * Symmetric price range centred on the last close, set by drawContent; when the two are equal
     * the range has collapsed and drawPriceLine plots every point at mid-height.
     */
    protected float maxPriceValue;

    protected float minPriceValue;

    public String[] timeLabels;

    /**
     * First and last minute indexes drawn in the current pass, filled by drawPriceLine; endIndex
     * is also capped by how many minutes fit the chart width.
     */
    public int startIndex;

    public int endIndex;

    /**
     * Pixels per minute at the current zoom, equal to width / totalMinutes * scaleFactor; touch
     * and fling code divides pixel distances by it, so it only holds a usable value after
     * drawContent has run.
     */
    private float pixelsPerMinute;
    private RectF upperRect;

    private RectF lowerRect;

    /**
     * Last crosshair position; while it is non-null each foreground pass redraws the crosshair
     * there, and updateCrosshair clears it.
     */
    private PointF cursorPoint;

    private List<Integer> timeMarkIndexes;

    /**
     * Trading minutes of the session, taken once in the constructor; it sets the base minute width
     * and the tick index that is pinned to the right edge.
     */
    private int totalMinutes;
    /**
     * The x of the last loop step in drawPriceLine; showCrosshair never lets the cursor go further
     * right than this.
     */
    protected float lastPointX;

    protected MinuteChartPresenter dataModel;

    protected ChartPoint selectedItem;

    /**
     * One entry per point actually plotted by drawPriceLine, in drawing order; it is cleared at
     * the start of every pass and indexed by the crosshair.
     */
    protected List<ChartPoint> cursorItems = new ArrayList<ChartPoint>();

    protected Path linePath = new Path();

    protected Path pricePath = new Path();

    protected Path areaPath = new Path();

    protected Path avgPath = new Path();


    /**
     * Five labels per side for the top line, upper quarter, last close, lower quarter and bottom
     * line of the price band; bottomLabels holds the volume texts, with the unit in the last slot.
     */
    protected String[] leftLabels = new String[5];
    protected String[] rightLabels = new String[5];
    protected String[] bottomLabels = new String[3];
    private boolean drawSlave = true;
    private boolean hasSlave = false;
    private boolean drawBackground = true;
    /**
     * Zoom level: 1 spreads the whole session across the width, and larger values widen each
     * minute so fewer minutes fit; zoomChart keeps it between minScaleFactor and maxScaleFactor.
     */
    private float scaleFactor;
    private float maxScaleFactor;
    private float minScaleFactor;
    /**
     * 0 after a touch down and 2 once a fling starts; computeScroll only steps the presenter in
     * state 2.
     */
    private int scrollState = 0;
    /**
     * Finger x that counts as already scrolled; after each step the unscrolled fraction of a
     * minute stays in it, so slow drags still add up.
     */
    private float touchStartX;
    private float flingCurrentX;
    private float flingStartY;

    protected Paint paint3;

    private Scroller scroller;
    /**
     * Holds the pixel scales written by drawLoading and read by drawPriceLine: price start, offset
     * and pixels per price unit for the upper rect, and pixels per volume unit for the lower rect.
     */
    private LinearScale paramRepertory;


    public TimeChartView(Context context, String partnerId, String productName, ChartDataCallback callback) {
        super(context, partnerId, productName, callback);
        this.chartType = ChartType.TIME_TODAY;

        paint3 = new Paint();
        paint3.setAntiAlias(true);
        scroller = new Scroller(getContext());


        paint3.setTextSize(fontSize);

        // These partner ids get a lower volume band; others leave hasSlave false, so drawContent
        // gives that band zero height.
        if ("njs".equals(partnerId) || "sge".equals(partnerId)|| "sz".equals(partnerId) || "sh".equals(partnerId)) {
            this.hasSlave = true;
        }

        paramRepertory = new LinearScale();

        this.partnerId = partnerId;
        this.productName = productName;

        // totalMinutes / 60 is integer division, so leftover minutes are dropped before the float
        // conversion: 690 minutes gives 11 hours, a starting scaleFactor of 1.1 and a maximum of
        // 2.75, while the minimum stays fixed at 1.
        this.totalMinutes = (int) getTotalMinutes();
        float totalHours = this.totalMinutes / 60;
        this.scaleFactor = totalHours / 10.0f;
        this.maxScaleFactor = totalHours / 4f;
        this.minScaleFactor = 1f;
    }

    /**
     * Work is done only when the partner or product changes, or when a stored value is empty. The
     * old presenter is then dropped so reloadData builds one for the new pair, and the state goes
     * back to loading so loading starts rather than stops.
     */
    public void setSymbol(String partnerId, String productName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -961390805, new Object[]{partnerId, productName})) {
            $ledeIncementalChange.accessDispatch(this, -961390805, partnerId, productName);
            return;
        }
        if (Tools.isEmpty(this.partnerId) || Tools.isEmpty(this.productName) || !this.partnerId.equals(partnerId) || !this.productName.equals(productName)) {
            this.partnerId = partnerId;
            this.productName = productName;
            this.dataModel = null;

            // STATE_LOADING is turned into STATE_LOADING_ORIG by reloadData before loading starts.
            this.state = STATE_LOADING;
            reloadData();
        }
    }

    /**
     * Records this chart with ChartKeyTracker, makes sure a presenter exists for the current
     * partner and product, then starts or stops its loading according to state. An existing
     * presenter is reused, so switching pairs goes through setSymbol, which clears it first.
     */
    @Override
    public void reloadData() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2045648361, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2045648361);
            return;
        }
        ChartKeyTracker.getInstance().recordChart(this);
        if (this.state == STATE_LOADING) {
            this.state = STATE_LOADING_ORIG;
        }

        if (this.dataModel == null) {
            this.dataModel = new MinuteChartPresenter(this, this.partnerId, this.productName, this.chartType);
        }

        // STATE_DATA stops loading. Every other state starts it.
        if (this.state == STATE_DATA) {
            this.dataModel.stopLoading();
        } else {
            this.dataModel.startLoading();
        }
    }

    /**
     * The chart counts as disabled until a presenter exists and holds data; onPairReceived ignores
     * pairs while this is true.
     */
    @Override
    protected boolean isDisabled() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -242754226, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -242754226);
        }
        return this.dataModel == null || this.dataModel.isEmpty();
    }

    @Override
    public void releaseData() {

    }

    /**
     * Releases the presenter when the view leaves the window but keeps the reference, so a later
     * reloadData reuses that same object.
     */
    @Override
    protected void onDetachedFromWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 949399698, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 949399698);
            return;
        }
        super.onDetachedFromWindow();
        if (this.dataModel != null) {
            this.dataModel.release();
        }
    }

    /**
     * Runs drawContent without a canvas only to refresh chartLeft, chartRight and pixelsPerMinute;
     * this works because that method never touches the canvas. The result is how many whole
     * minutes fit the width: 600 px, 600 minutes and scaleFactor 1.5 give 1 px, then 1.5 px per
     * minute, and so 400 minutes.
     */
    public int getDisplayDataCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 667190355, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 667190355)).intValue();
        }

        drawContent((Canvas) null);
        return (int) ((chartRight - chartLeft) / pixelsPerMinute);
    }

    /**
     * Computes layout, price range and label texts but draws nothing; it reads the presenter, so
     * one must exist before it runs.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1107228159, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, 1107228159, canvas);
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();

        float leftMargin = marginHorizontal;
        float rightMargin = marginHorizontal;
        chartLeft = leftMargin;
        chartRight = viewWidth - rightMargin;

        float topMargin = marginVertical;
        float bottomMargin = marginVertical;
        upperTop = topMargin;
        // With a volume band, the price band takes three quarters of the height left after the
        // label strip: height 400, margin 10 and strip 30 give lowerBottom 390, upperBottom 10 +
        // 350 * 0.75 = 272.5 and lowerTop 302.5.
        if (hasSlave) {
            float slaveHeight = secondaryFontSize + labelHeight;
            lowerBottom = viewHeight - bottomMargin;
            upperBottom = upperTop + (lowerBottom - upperTop - slaveHeight) * 0.75f;
            lowerTop = upperBottom + slaveHeight;
        } else {
            // Without a volume band, the strip under the price band holds only the time labels and
            // the lower band has zero height.
            float slaveHeight = secondaryFontSize + labelHeight;
            lowerBottom = viewHeight;
            upperBottom = lowerBottom - slaveHeight;
            lowerTop = lowerBottom;
        }


        // Scaling
        float top = upperTop + protectHeight;
        float bottom = upperBottom - protectHeight;

        float lastClose = dataModel.getLastClosePrice();

        // Pixels per price unit inside the padded band; a flat series uses 0.04 as the range so
        // the division never uses zero.
        final float scaleY = Double.compare(dataModel.getMaxPrice(), dataModel.getMinPrice()) == 0 ?
                             (bottom - top) / 0.04f :
                             (float) ((bottom - top) / (dataModel.getMaxPrice() - dataModel.getMinPrice()));
        // diff is the price that protectHeight pixels stand for; if the band has no height the
        // scale is zero, diff becomes infinite, and a quarter of the price range is used instead.
        float diff = protectHeight / scaleY;
        diff = diff >= Integer.MAX_VALUE || diff <= Integer.MIN_VALUE ? (float) (dataModel.getMaxPrice() - dataModel.getMinPrice()) / 4 : diff;

        // Padded extremes rounded outward to cents, e.g. a maximum of 10.234 plus 0.01 becomes
        // ceil(1024.4) / 100 = 10.25.
        float upPrice = Float.valueOf(Arith.getFormatDoubleString(Math.ceil((dataModel.getMaxPrice() + diff) * 100) / 100));
        float downPrice = Float.valueOf(Arith.getFormatDoubleString(Math.floor((dataModel.getMinPrice() - diff) * 100) / 100));

        //最大的总量值
        float maxVolume = (float) dataModel.getMaxVolume();
        String unit = dataModel.getVolumeText();

        // Distances from the last close to each padded extreme, each counted only when that
        // extreme is positive; the larger one becomes the half-range, so the close sits on the
        // middle line.
        float upDelta = 0;
        if (upPrice > 0) {
            upDelta = upPrice - lastClose;
        }
        float lowDelta = 0;
        if (downPrice > 0) {
            lowDelta = lastClose - downPrice;
        }
        lowDelta = Math.abs(lowDelta);

        float maxDelta = Math.abs(upDelta);
        if (lowDelta > maxDelta) {
            maxDelta = lowDelta;
        }

        // A zero half-range falls back to 0.02. Otherwise an odd number of cents gets one cent
        // more so the quarter lines at maxDelta / 2 fall on whole cents: 0.13 becomes 0.14, giving
        // a quarter step of 0.07.
        if (maxDelta < 0.00001f) {
            maxDelta = 0.02f;
        } else {
            if (Math.round(maxDelta * 100) % 2 == 1) {
                maxDelta += 0.01f;
            }
        }
        maxPriceValue = lastClose + maxDelta;
        minPriceValue = lastClose - maxDelta;

        // If adding the half-range still leaves both ends equal in float precision, the range is
        // widened by 1 each way and 1 is used as the step.
        if (Float.compare(maxPriceValue, minPriceValue) == 0) {
            maxPriceValue += 1;
            minPriceValue -= 1;
            maxDelta = 1f;
            leftLabels[0] = formatPrice(maxPriceValue);
            leftLabels[1] = formatPrice(maxPriceValue - maxDelta / 2);
            leftLabels[2] = formatPrice(lastClose);
            leftLabels[3] = formatPrice(minPriceValue + maxDelta / 2);
            leftLabels[4] = formatPrice(minPriceValue);
        } else {
            leftLabels[0] = formatPrice(maxPriceValue);
            leftLabels[1] = formatPrice(maxPriceValue - maxDelta / 2);
            leftLabels[2] = formatPrice(lastClose);
            leftLabels[3] = formatPrice(minPriceValue + maxDelta / 2);
            leftLabels[4] = formatPrice(minPriceValue);
        }
        // Percent labels mirror the price labels: the half-range and half of it as fractions of
        // the last close, with minus signs below and a fixed zero on the middle line.
        String maxPercent = formatPercent(maxDelta / lastClose);
        String middlePercent = formatPercent(maxDelta / lastClose * 0.5);

        rightLabels[0] = maxPercent;
        rightLabels[1] = middlePercent;
        rightLabels[2] = "0.00%";
        rightLabels[3] = "-" + middlePercent;
        rightLabels[4] = "-" + maxPercent;

        // The top volume label is the largest volume (2 * maxVolume / 2 equals maxVolume), the
        // middle one half of it, and the last slot holds the unit text.
        bottomLabels[0] = MinuteChartPresenter.formatWithUnit(2 * maxVolume / 2, dataModel.getVolumeText());
        bottomLabels[1] = MinuteChartPresenter.formatWithUnit(maxVolume / 2, dataModel.getVolumeText());
        bottomLabels[2] = unit;

        float leftMaxWidth = 0.0f;
        for (int i = 0; i < rightLabels.length; i++) {
            float width = paint3.measureText(rightLabels[i]);
            if (leftMaxWidth < width) {
                leftMaxWidth = width;
            }
        }

        // Same minute-width formula as drawPriceLine and showCrosshair; all three must stay in
        // step, or crosshair indexes stop matching plotted x positions.
        float minuteWidth = (chartRight - chartLeft) / totalMinutes;
        pixelsPerMinute = minuteWidth * scaleFactor;

        // These rects are handed to the LinearScale by drawLoading and used by showCrosshair to
        // clamp the cursor.
        upperRect = new RectF(chartLeft, upperTop, chartRight, upperBottom);
        lowerRect = new RectF(chartLeft, lowerTop, chartRight, lowerBottom);
    }

    /**
     * Only forwards to drawLoading, which must run before drawPriceLine so that the LinearScale
     * holds this frame's scales.
     */
    private void initGestures() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1665406730, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1665406730);
            return;
        }
        drawLoading();
    }

    @Override
    protected void drawForeground(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1990115324, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1990115324, canvas);
            return;
        }
        // Scales come first, then the grid, then the price line and bars over it, then the axis
        // labels on top; a stored cursor point is replayed last, so the crosshair follows fresh
        // data.
        try {
            initGestures();
            drawGrid(canvas, paint3);
            drawPriceLine(canvas, paint3);
            drawAxisLabels(canvas, paint3);
            if (cursorPoint != null) {
                showCrosshair(cursorPoint);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Fills the price band white when drawBackground is on, outlines both bands, and draws dashed
     * lines at one and three quarters of the price band and at half of the volume band.
     */
    protected void drawGrid(Canvas canvas, Paint paint) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 177125685, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, 177125685, canvas, paint);
            return;
        }
        //绘制背景
        paint.setColor(this.getContext().getResources().getColor(R.color.color_std_white));
        paint.setStyle(Paint.Style.FILL);
        if (drawBackground) {
            canvas.drawRect(chartLeft, upperTop, chartRight, upperBottom, paint);
        }
        //绘制边框
        paint.setColor(this.axisColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.lineWidth);
        float upperGridSpan = (upperBottom - upperTop) / 4;
        float slaveGridSpan = (lowerBottom - lowerTop) / 2;
        canvas.drawRect(chartLeft, upperTop, chartRight, upperBottom, paint);
        if (hasSlave) {
            canvas.drawRect(chartLeft, lowerTop, chartRight, lowerBottom, paint);
        }

        // Horizontal lines in master chart
        paint.setColor(this.gridColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.lineWidth);
        paint.setPathEffect(this.dashPathEffect);
        this.linePath.reset();
        this.linePath.moveTo(chartLeft, upperTop + upperGridSpan);
        this.linePath.lineTo(chartRight, upperTop + upperGridSpan);
        canvas.drawPath(this.linePath, paint);

        this.linePath.reset();
        this.linePath.moveTo(chartLeft, upperTop + upperGridSpan * 3);
        this.linePath.lineTo(chartRight, upperTop + upperGridSpan * 3);
        canvas.drawPath(this.linePath, paint);

        this.linePath.reset();

        // Horizontal lines in slave chart
        if (hasSlave) {
            this.linePath.moveTo(chartLeft, lowerTop + slaveGridSpan);
            this.linePath.lineTo(chartRight, lowerTop + slaveGridSpan);
            canvas.drawPath(this.linePath, paint);

            this.linePath.reset();
        }

        paint.setPathEffect(null);
        this.linePath.reset();
        // The middle line at half height is drawn on its own in middleBaselineColor; it sits at
        // the last close, level with the centre price label.
        this.linePath.moveTo(chartLeft, upperTop + 2 * upperGridSpan);
        this.linePath.lineTo(chartRight, upperTop + 2 * upperGridSpan);
        paint.setColor(this.middleBaselineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.lineWidth);
        paint.setPathEffect(this.dashPathEffect);
        canvas.drawPath(this.linePath, paint);
        paint.setPathEffect(null);

        // For "sh" and "sz" the time marks and their positions come from NPMPartnerService; other
        // partners use tick indexes and labels from the presenter.
        if ("sh".equals(partnerId) || "sz".equals(partnerId)){
            drawMarketTimeMarks(canvas, paint);
        }else{
            drawTimeLabels(canvas, paint);
        }
    }


    /**
     * Builds the price, average and area paths and draws a volume bar for each visible minute,
     * collecting a ChartPoint per plotted minute for the crosshair; it does nothing when the
     * presenter is empty.
     */
    protected void drawPriceLine(Canvas canvas, Paint paint) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2065256416, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, 2065256416, canvas, paint);
            return;
        }
        if (dataModel.isEmpty()) {
            return;
        }

        float minuteWidth = (chartRight - chartLeft) / totalMinutes;
        minuteWidth = minuteWidth * scaleFactor;
        // Each bar is two thirds of a minute wide, extending barSpan on each side of the minute's
        // x.
        float barSpan = minuteWidth / 3f;

        float scale = paramRepertory.getScale();
        float yScale = paramRepertory.getYScale();

        boolean isSingle = false;
        if (Float.compare(maxPriceValue, minPriceValue) == 0) {
            isSingle = true;
        }

        float x = 0.0f;
        float y = 0.0f;
        float lastX = 0.0f;
        float lastPrice = 0.0f;
        float singleY = upperBottom;
        if (isSingle) {
            singleY -= (upperBottom - upperTop) / 2;
        }
        pricePath.reset();
        areaPath.reset();
        avgPath.reset();
        cursorItems.clear();

        float lastClose = dataModel.getLastClosePrice();
        int count = dataModel.getItemCount();
        startIndex = dataModel.getStartIndex();
        // Caps the last index at the number of minutes the width holds, e.g. 400 at 600 px and 1.5
        // px per minute.
        endIndex = Math.min(dataModel.getEndIndex(), dataModel.getStartIndex() + (int) ((chartRight - chartLeft) / minuteWidth));
        for (int i = startIndex; i <= endIndex; i++) {
            x = chartLeft + (i - dataModel.getStartIndex()) * minuteWidth;
            if (x > chartRight) {
                break;
            }
            // Indexes past the item count are skipped, so the line stops at the latest loaded
            // minute while later minutes keep their empty space.
            if (i >= count) {
                continue;
            }
            NPMMinTimeItem item = dataModel.getItem(i);
            float price = (float) item.getPrice();
            float avg = (float) item.getAvgPrice();
            float volume = (float) item.getVolum();

            // Minutes with a zero price or average are skipped; the paths then join the
            // neighbouring plotted points directly, and no bar or ChartPoint is added for them.
            if (Float.compare(price, 0.0f) == 0 || Float.compare(avg, 0.0f) == 0) {
                continue;
            }
            // lastX holds the y of the average price here, not an x; at 1000 px per unit with a
            // minimum of 10.00, a price of 10.05 lands 50 px above upperBottom.
            if (isSingle) {
                y = singleY;
                lastX = singleY;
            } else {
                y = upperBottom - (price - minPriceValue) * scale;
                lastX = upperBottom - (avg - minPriceValue) * scale;
            }

            // The first plotted point starts both paths; cursorItems is still empty at that
            // moment, which is why it serves as the test.
            if (cursorItems.isEmpty()) {
                pricePath.moveTo(x, y);
                avgPath.moveTo(x, lastX);
            } else {
                pricePath.lineTo(x, y);
                avgPath.lineTo(x, lastX);
            }
            int color;

            // The first bar is coloured against the last close and later bars against the previous
            // plotted price, with an equal price counting as up.
            if (i == startIndex) {
                color = price >= lastClose ? this.upColor : this.downColor;
            } else {
                color = price >= lastPrice ? this.upColor : this.downColor;
            }
            // The bar top is volume times pixels per volume unit, clamped to lowerTop so a volume
            // above the scale's maximum cannot reach into the gap above.
            float startVY = lowerBottom;
            if (volume > 0) {
                startVY = lowerBottom - volume * yScale;
            }
            if (startVY < lowerTop) {
                startVY = lowerTop;
            }

            selectedItem = new ChartPoint(x, y, lastX, startVY, item);
            cursorItems.add(selectedItem);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            // The first bar stretches left to chartLeft and the bar at endIndex stretches right to
            // chartRight, so the bars meet both edges.
            if (i == startIndex) {
                canvas.drawRect(chartLeft, startVY, x + barSpan, lowerBottom, paint);
            } else if (i == endIndex) {
                canvas.drawRect(x - barSpan, startVY, chartRight, lowerBottom, paint);
            } else {
                // When bars would be narrower than half a pixel, barSpan becomes 0.3; barSpan is
                // not reset, so every later bar in this pass keeps that width.
                float size = barSpan * 2;
                if (size < 0.5f) {
                    barSpan = 0.3f;
                }
                canvas.drawRect(x - barSpan, startVY, x + barSpan, lowerBottom, paint);
            }
            lastPrice = price;
        }
        // Stored for showCrosshair as the rightmost x the cursor may reach.
        lastPointX = x;
        // The area is the price path closed along upperBottom: down at the x of the last loaded
        // minute, clipped to chartRight, then back to chartLeft.
        areaPath.addPath(pricePath);
        if (dataModel.getItemCount() - dataModel.getStartIndex() >= 0) {
            float endX = chartLeft + (dataModel.getItemCount() - dataModel.getStartIndex()) * minuteWidth;
            if (endX <= chartRight) {
                areaPath.lineTo(endX, upperBottom);
            } else {
                areaPath.lineTo(chartRight, upperBottom);
            }
        }
        areaPath.lineTo(chartLeft, upperBottom);
        areaPath.close();
        paint.setColor(this.timePriceAreaColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(areaPath, paint);

        paint.setColor(this.timePriceLineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.indexStrokeWidth);
        canvas.drawPath(pricePath, paint);

        // The average line is skipped when the presenter's high equals its low.
        if (Double.compare(dataModel.getMaxPrice(), dataModel.getMinPrice()) != 0) {
            paint.setColor(this.timeAvgPriceLineColor);
            paint.setStrokeWidth(this.indexStrokeWidth);
            canvas.drawPath(avgPath, paint);
        }
        if (onChartListener != null) {
            onChartListener.onLoadFailed(chartType);
        }
    }

    /**
     * Writes this frame's pixel scales into the LinearScale: pixels per price unit for the upper
     * rect (200 px over 10.00 to 10.20 gives 1000) and pixels per volume unit for the lower rect.
     * A zero range or zero volume leaves that scale at 0, which puts points on the band's bottom
     * edge. It also turns the volume labels off when there is no band or no volume.
     */
    private void drawLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 928360246, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 928360246);
            return;
        }
        float atta = 0f;
        if (maxPriceValue > minPriceValue) {
            atta = (upperBottom - upperTop) / (maxPriceValue - minPriceValue);
        }
        float volatta = 0f;
        if (hasSlave) {
            if ((float) dataModel.getMaxVolume() > 0) {
                volatta = (lowerBottom - lowerTop) / (float) dataModel.getMaxVolume();
                setDrawSlave(true);
            } else {
                setDrawSlave(false);
            }
        } else {
            setDrawSlave(false);
        }
        paramRepertory.setXRect(upperRect);
        paramRepertory.setStart(maxPriceValue);
        paramRepertory.setOffset(minPriceValue);
        paramRepertory.setScale(atta);

        paramRepertory.setYRect(lowerRect);
        paramRepertory.setAnchor((float) dataModel.getMaxVolume());
        paramRepertory.setYOffset(0);
        paramRepertory.setYScale(volatta);
    }

    /**
     * Draws, for each tick index from the presenter, a dashed vertical line through both bands and
     * its label below the price band; labels and indexes are read as parallel lists, matched
     * through marker.
     */
    private void drawTimeLabels(Canvas canvas, Paint paint) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1687867743, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, -1687867743, canvas, paint);
            return;
        }
        if (dataModel.isEmpty()) {
            return;
        }

        float minuteWidth = pixelsPerMinute;

        List<String> labels = dataModel.getTimeLabels();
        timeMarkIndexes = dataModel.getTickIndices();

        timeLabels = new String[labels.size()];
        for (int i = 0; i < timeLabels.length; i++) {
            timeLabels[i] = labels.get(i);
        }

        int marker = 0;
        for (int timeMarkIndex : timeMarkIndexes) {
            // The start index is subtracted so ticks move with scrolling.
            float x = chartLeft + minuteWidth * (timeMarkIndex - dataModel.getStartIndex());
            paint.setColor(this.fontColor);
            paint.setTextSize(this.fontSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            // Labels sit on a baseline one small font height plus two chartSpans below the price
            // band, inside the strip drawContent reserved.
            float centerY = upperBottom + secondaryFontSize + chartSpan * 2;

            linePath.reset();
            paint.setTextSize(this.secondaryFontSize);
            paint.setStyle(Paint.Style.FILL);
            linePath.moveTo(x, upperTop);
            linePath.lineTo(x, upperBottom);
            linePath.moveTo(x, lowerTop);
            linePath.lineTo(x, lowerBottom);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(gridColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.lineWidth);
            paint.setPathEffect(this.dashPathEffect);
            canvas.drawPath(linePath, paint);
            paint.setPathEffect(null);

            paint.setColor(this.timeFontColor);
            paint.setTextSize(this.secondaryFontSize);
            paint.setStyle(Paint.Style.FILL);
            // A label at minute 0 on an unscrolled chart moves right by half its width, so it
            // starts at the edge instead of being centred on it; a label at totalMinutes is pinned
            // so it ends at chartRight.
            if (timeMarkIndex == 0 && startIndex == 0) {
                x = x + paint.measureText(timeLabels[marker]) / 2;
            }
            if (timeMarkIndexes.get(marker).intValue() == totalMinutes) {
                x = chartRight - paint.measureText(timeLabels[marker]) / 2;
            }
            canvas.drawText(timeLabels[marker], x, centerY, paint);
            marker++;
        }
    }

    /**
     * Places each mark at its minute offset from the partner service. Only marks between the first
     * and last get a dashed line, and the first and last labels are shifted inward by chartSpan *
     * 6 minus one dpUnit. Marks ending in "NOTEXT" get no label.
     */
    private void drawMarketTimeMarks(Canvas canvas, Paint paint) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -480563168, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, -480563168, canvas, paint);
            return;
        }
        float lowerY = upperBottom + secondaryFontSize;
        float textBaseY = lowerY + chartSpan * 2;

        String[] marks = NPMPartnerService.instance().marketChartTimeMarkForPartner(partnerId);
        float beginX = 0;
        int i = 0;

        for (String mark : marks) {
            beginX = NPMPartnerService.instance().minutesLocationWithTimeAndPartner(mark, partnerId) * pixelsPerMinute + chartLeft;
            //开始点和中心点处理
            if (i == 0) {
                paint.setTextAlign(Paint.Align.CENTER);
            } else if (i == marks.length - 1) {
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);


                paint.setColor(gridColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(this.lineWidth);

                linePath.reset();
                linePath.moveTo(beginX, upperTop);
                linePath.lineTo(beginX, upperBottom);
                if (hasSlave) {
                    linePath.moveTo(beginX, lowerTop);
                    linePath.lineTo(beginX, lowerBottom);
                }
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(gridColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(this.lineWidth);
                paint.setPathEffect(this.dashPathEffect);
                canvas.drawPath(linePath, paint);
                paint.setPathEffect(null);

            }

            if (!marks[i].endsWith("NOTEXT")) {
                paint.setColor(this.timeFontColor);
                paint.setTextSize(this.secondaryFontSize);
                paint.setStyle(Paint.Style.FILL);
                if (i == 0) {
                    beginX = beginX + chartSpan * 6 - dpUnit;
                } else if (i == marks.length - 1) {
                    beginX = beginX - chartSpan * 6 + dpUnit;
                }
                canvas.drawText(marks[i], beginX, textBaseY, paint);
            }
            i++;
        }
    }

    /**
     * Draws price labels on the left and percent labels on the right at the five grid heights,
     * coloured up, up, neutral, down, down. labelSpan is half the font's top-to-bottom height. The
     * top labels drop below the border by it plus five dpUnits, the bottom ones rise four dpUnits,
     * and the middle three sit half a labelSpan below their line.
     */
    private void drawAxisLabels(Canvas canvas, Paint paint) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1066208430, new Object[]{canvas, paint})) {
            $ledeIncementalChange.accessDispatch(this, 1066208430, canvas, paint);
            return;
        }
        float upperGridSpan = (upperBottom - upperTop) / 4;
        paint.setTextSize(this.fontSize);
        paint.setStyle(Paint.Style.FILL);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(this.upColor);
        Paint.FontMetricsInt fix = paint.getFontMetricsInt();
        float labelSpan = (fix.bottom - fix.top) / 2;

        canvas.drawText(leftLabels[0], chartLeft + marginVertical / 2.0f, upperTop + labelSpan + dpUnit * 5, paint);
        canvas.drawText(leftLabels[1], chartLeft + marginVertical / 2.0f, upperTop + labelSpan / 2 + upperGridSpan, paint);
        paint.setColor(this.fontColor);
        canvas.drawText(leftLabels[2], chartLeft + marginVertical / 2.0f, upperTop + labelSpan / 2 + upperGridSpan * 2, paint);
        paint.setColor(this.downColor);
        canvas.drawText(leftLabels[3], chartLeft + marginVertical / 2.0f, upperTop + labelSpan / 2 + upperGridSpan * 3, paint);
        canvas.drawText(leftLabels[4], chartLeft + marginVertical / 2.0f, upperBottom - dpUnit * 4, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(this.upColor);
        canvas.drawText(rightLabels[0], chartRight - marginVertical / 2.0f, upperTop + labelSpan + dpUnit * 5, paint);
        canvas.drawText(rightLabels[1], chartRight - marginVertical / 2.0f, upperTop + labelSpan / 2 + upperGridSpan, paint);
        paint.setColor(this.fontColor);
        canvas.drawText(rightLabels[2], chartRight - marginVertical / 2.0f, upperTop + labelSpan / 2 + upperGridSpan * 2, paint);
        paint.setColor(this.downColor);
        canvas.drawText(rightLabels[3], chartRight - marginVertical / 2.0f, upperTop + labelSpan / 2 + upperGridSpan * 3, paint);
        canvas.drawText(rightLabels[4], chartRight - marginVertical / 2.0f, upperBottom - dpUnit * 4, paint);


        // Volume labels appear only when the band exists and drawLoading found volume: the maximum
        // at the top of the band, and the unit text over a backing rect at alpha 204 of 255.
        if (hasSlave && isDrawSlave()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(this.fontColor);

            canvas.drawText(bottomLabels[0], chartLeft + marginVertical / 2.0f, lowerTop + marginVertical / 2.0f + chartSpan * 2, paint);

            paint.setColor(this.whiteTextColor);
            paint.setAlpha(204);
            canvas.drawRect(chartLeft + marginVertical / 2.0f, lowerBottom - marginVertical - chartSpan - dpUnit, chartLeft + marginVertical / 2.0f + paint.measureText(bottomLabels[2]) + dpUnit, lowerBottom - marginVertical / 2.0f + chartSpan, paint);
            paint.setColor(this.fontColor);
            canvas.drawText(bottomLabels[2], chartLeft + marginVertical / 2.0f, lowerBottom - marginVertical / 2.0f, paint);

        }
    }


    /**
     * Formats a value with the presenter's volume unit, so a presenter must exist.
     */
    @Override
    public String formatNone(double d) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -482761702, new Object[]{d})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -482761702, d);
        }
        return MinuteChartPresenter.formatWithUnit(d, dataModel.getVolumeText());
    }


    /**
     * Clamps a touch to the plotted area, picks the ChartPoint for that x and reports it to the
     * listener. With nothing plotted it drops the long-press state. Nothing happens when the
     * indicator is hidden or no plotted x lies at or right of chartLeft.
     */
    @Override
    protected void showCrosshair(PointF point) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1679726421, new Object[]{point})) {
            $ledeIncementalChange.accessDispatch(this, -1679726421, point);
            return;
        }
        if (cursorItems.isEmpty()) {
            this.setHasLongPress(false);
            return;
        }
        if (showIndicator == false) {
            return;
        }
        float x = point.x;
        float y = point.y;

        if (lastPointX < chartLeft) {
            return;
        }

        if (Float.compare(x, chartLeft) < 0) {
            x = chartLeft;
        }
        if (Float.compare(x, lastPointX) > 0) {
            x = lastPointX;
        }

        // y above the price band goes to its top. y in the gap goes to the nearer band edge when a
        // volume band exists, and to the price band's bottom otherwise. y below everything goes to
        // the lowest band's bottom.
        if (Float.compare(y, upperRect.top) <= 0) {
            y = upperRect.top;
        }
        if (Float.compare(y, upperRect.bottom) >= 0 && Float.compare(y, lowerRect.top) <= 0) {
            if (hasSlave && Float.compare(y, (upperRect.bottom + lowerRect.top) / 2) > 0) {
                y = lowerRect.top;
            } else {
                y = upperRect.bottom;
            }

        }
        if (Float.compare(y, lowerRect.bottom) >= 0) {
            if (hasSlave == false) {
                y = upperRect.bottom;
            } else {
                y = lowerRect.bottom;
            }
        }

        // The index counts minutes from chartLeft and is used directly in cursorItems, e.g. x 45
        // px right of chartLeft at 1.5 px per minute gives 30; an index past the end of the list
        // picks the last point.
        float barSpan = ((chartRight - chartLeft) / totalMinutes) * scaleFactor;
        int targetIndex = (int) ((x - chartLeft) / barSpan);
        boolean found = false;
        if (targetIndex <= cursorItems.size() - 1) {
            selectedItem = cursorItems.get(targetIndex);
            found = true;
        }

        if (!found) {
            selectedItem = cursorItems.get(cursorItems.size() - 1);
        }


        // The cursor is stored only when a listener exists, so without one the crosshair is not
        // replayed on later frames.
        if (onChartListener != null) {
            selectedItem.setOffsetY(x);
            selectedItem.setPixelPriceY(y);
            cursorPoint = new PointF(x, y);
            onChartListener.onDataUpdated(chartType, selectedItem, true);
        }
    }

    /**
     * Returns the presenter's last close, the reference for the percent labels and the first bar's
     * colour.
     */
    public float getYestClose() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1896178380, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1896178380)).floatValue();
        }
        return dataModel.getLastClosePrice();
    }


    /**
     * Removes the stored cursor so the next frame draws none, and sends the listener a null item
     * when the indicator is shown.
     */
    @Override
    protected void updateCrosshair(PointF point) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -697037625, new Object[]{point})) {
            $ledeIncementalChange.accessDispatch(this, -697037625, point);
            return;
        }
        cursorPoint = null;
        if (onChartListener != null && showIndicator) {
            onChartListener.onDataChanged(chartType, null);
        }
    }


    /**
     * Turns a horizontal drag into whole-minute scroll steps, positive when the finger moves left.
     * At 1.5 px per minute, moving from 100 to 96.4 is 2.4 minutes, so it takes 2 steps and
     * touchStartX becomes 96.4 + 0.4 * 1.5 = 97.0, keeping the 0.4 minute.
     */
    @Override
    protected void handleTouch(Canvas canvas, MotionEvent event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2110546691, new Object[]{canvas, event})) {
            $ledeIncementalChange.accessDispatch(this, 2110546691, canvas, event);
            return;
        }
        if (!movable) {
            return;
        }
        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch also sets scrollState to 0, so computeScroll stops stepping any
                // running fling.
                scrollState = 0;
                touchStartX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = (touchStartX - x) / pixelsPerMinute;

                if (delta >= 1.f || delta <= -1.f) {
                    int steps = (int) delta;
                    touchStartX = x + (delta - steps) * pixelsPerMinute;
                    dataModel.scrollBy(steps);
                }
                break;
        }
    }

    /**
     * While in fling state and while the Scroller still moves, converts its travel since the last
     * call into whole-minute steps, with the same carry of the fraction as handleTouch.
     */
    @Override
    public void computeScroll() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -894236565, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -894236565);
            return;
        }
        switch (scrollState) {
            case 2:
                if (scroller.computeScrollOffset()) {
                    float delta = (flingCurrentX - scroller.getCurrX()) / pixelsPerMinute;
                    flingCurrentX = scroller.getCurrX();

                    if (delta >= 1.f || delta <= -1.f) {
                        int steps = (int) delta;
                        flingCurrentX = scroller.getCurrX() + (delta - steps) * pixelsPerMinute;
                        dataModel.scrollBy(steps);
                    }
                    break;
                }
        }
    }

    /**
     * Multiplies scaleFactor by the pinch factor and clamps it, so 1.5 * 2 = 3.0 becomes 2.75 for
     * an 11-hour session. The visible minute counts before and after go to the presenter. Both
     * come from getDisplayDataCount, which recomputes pixelsPerMinute, so the second count already
     * reflects the new factor.
     */
    @Override
    protected void zoomChart(Canvas canvas, float factor) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1486190484, new Object[]{canvas, factor})) {
            $ledeIncementalChange.accessDispatch(this, 1486190484, canvas, factor);
            return;
        }

        if (!zoomable) {
            return;
        }

        int prevDisplayDataCount = getDisplayDataCount();
        scaleFactor *= factor;
        if (scaleFactor > maxScaleFactor) {
            scaleFactor = maxScaleFactor;
        } else if (scaleFactor < minScaleFactor) {
            scaleFactor = minScaleFactor;
        }
        int currentDisplayDataCount = getDisplayDataCount();

        dataModel.scrollByDelta(prevDisplayDataCount, currentDisplayDataCount);
    }


    /**
     * Starts a fling unless moving is disabled. The value received as velocityX is the Scroller's
     * start x, matching flingCurrentX, while X is the horizontal velocity and y stays 0.
     * invalidate leads the view to call computeScroll on the coming frames.
     */
    @Override
    protected void scrollChart(Canvas canvas, int velocityX, int velocityY, int X, int Y) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 818869776, new Object[]{canvas, velocityX, velocityY, X, Y})) {
            $ledeIncementalChange.accessDispatch(this, 818869776, canvas, velocityX, velocityY, X, Y);
            return;
        }

        if (!movable) {
            return;
        }

        scrollState = 2;
        flingCurrentX = velocityX;
        flingStartY = velocityY;

        scroller.fling(velocityX, 0, (int) (X * 1.0f), 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
        invalidate();
    }

    /**
     * Reports no area for any event.
     */
    @Override
    protected BaseChartView.AreaType getAreaAt(MotionEvent event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -819630698, new Object[]{event})) {
            return (BaseChartView.AreaType) $ledeIncementalChange.accessDispatch(this, -819630698, event);
        }
        return null;
    }

    /**
     * Forwards the pair to the presenter only once it exists and holds data.
     */
    @Override
    public void onPairReceived(String partnerId, String productName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 313298288, new Object[]{partnerId, productName})) {
            $ledeIncementalChange.accessDispatch(this, 313298288, partnerId, productName);
            return;
        }
        if (isDisabled()) {
            return;
        }
        dataModel.onPairReceived(partnerId, productName);
    }

    /**
     * drawLoading sets this on every pass, so a value set from outside lasts only until the next
     * frame.
     */
    public boolean isDrawSlave() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -775890700, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -775890700);
        }
        return drawSlave;
    }

    public void setDrawSlave(boolean drawSlave) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1983751452, new Object[]{drawSlave})) {
            $ledeIncementalChange.accessDispatch(this, 1983751452, drawSlave);
            return;
        }
        this.drawSlave = drawSlave;
    }

    /**
     * Takes effect at the next drawContent, which lays out the bands from it; the constructor's
     * partner check supplies the first value.
     */
    public void setIsHasSlave(boolean isHasSlave) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2094228516, new Object[]{isHasSlave})) {
            $ledeIncementalChange.accessDispatch(this, 2094228516, isHasSlave);
            return;
        }
        this.hasSlave = isHasSlave;
    }

    /**
     * Controls only the white fill behind the price band; borders and grid lines are drawn either
     * way.
     */
    public void setDrawBackground(boolean drawBackground) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 19328281, new Object[]{drawBackground})) {
            $ledeIncementalChange.accessDispatch(this, 19328281, drawBackground);
            return;
        }
        this.drawBackground = drawBackground;
    }

    public float getScaleFactor() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -642162438, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -642162438)).floatValue();
        }
        return scaleFactor;
    }

    /**
     * Not clamped, unlike zoomChart; takes effect when drawContent next computes pixelsPerMinute.
     */
    public void setScaleFactor(float scaleFactor) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 24100098, new Object[]{scaleFactor})) {
            $ledeIncementalChange.accessDispatch(this, 24100098, scaleFactor);
            return;
        }
        this.scaleFactor = scaleFactor;
    }

    public LinearScale getParamRepertory() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1811670854, new Object[0])) {
            return (LinearScale) $ledeIncementalChange.accessDispatch(this, 1811670854);
        }
        return paramRepertory;
    }

    /**
     * The replacement is refilled by drawLoading on the next foreground pass before drawPriceLine
     * reads its scales.
     */
    public void setParamRepertory(LinearScale paramRepertory) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1456056460, new Object[]{paramRepertory})) {
            $ledeIncementalChange.accessDispatch(this, -1456056460, paramRepertory);
            return;
        }
        this.paramRepertory = paramRepertory;
    }

    /**
     * Returns the live list, whose contents drawPriceLine replaces on every pass.
     */
    public List<ChartPoint> getCursorItems() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 585598348, new Object[0])) {
            return (List<ChartPoint>) $ledeIncementalChange.accessDispatch(this, 585598348);
        }
        return cursorItems;
    }

    /**
     * drawPriceLine clears and refills whatever list is set here.
     */
    public void setCursorItems(List<ChartPoint> cursorItems) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -230657088, new Object[]{cursorItems})) {
            $ledeIncementalChange.accessDispatch(this, -230657088, cursorItems);
            return;
        }
        this.cursorItems = cursorItems;
    }

    // Lets a patch call the superclass versions of the overridden methods.
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only formatNone yields a value; the two void calls leave result null, and an id not
        // listed here does nothing.
        String result = null;
        if (methodId == -482761702) {
            result = super.formatNone(((Number) args[0]).doubleValue());
        } else if (methodId == -894236565) {
            super.computeScroll();
        } else if (methodId == 949399698) {
            super.onDetachedFromWindow();
        }
        return result;
    }
}
