/*
 * Draws a scrollable, zoomable candlestick chart with a main price panel and an optional indicator
 * panel below it, reading its items from a KLineDataPager. Each frame, drawForeground recomputes
 * the layout and scales, then draws the grid, candles with moving-average lines, indicator bars
 * and lines, the pull-to-load hint, the axis labels and the crosshair. Touch drags and flings are
 * turned into whole-candle scrollBy calls on the pager. At the start of the data, a rightward pull
 * instead grows loadMoveDistance, which shifts the content rectangles right. computeScroll then
 * animates that gap to either the load threshold or zero through a small scrollState machine. The
 * price-to-pixel and index-to-pixel mappings live in a LinearScale that updatePriceRange fills and
 * the drawing methods read.
 */
package com.netease.evvilix.view.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.productdetail.chart2.KLineDataPager;
import com.netease.evvilix.productdetail.chart2.PriceUnitFormatter;
import com.netease.evvilix.productdetail.utils.ChartDataCallback;
import com.netease.evvilix.productdetail.utils.ChartKeyTracker;
import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.evvilix.view.charts.params.LinearScale;
import com.netease.evvilix.util.Arith;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

public class KLineChartView extends BaseChartView {
    private static final String LOG_TAG = KLineChartView.class.getSimpleName();
    public float chartLeft;
    public float chartRight;
    public float chartTop;
    public float chartBottom;
    public float mainChartBottom;
    public float subChartTop;
    public float subChartBottom;
    /**
     * Top edge of the indicator panel. With index support it equals subChartBottom, so the panel
     * runs from there to chartBottom; without index support it sits one label band below
     * mainChartBottom.
     */
    public float subChartTopEdge;
    public String[] timeLabels;
    public float[] timeLabelOffsets;
    /**
     * Pager that owns the items, the visible start/end indexes, price and index extremes, and the
     * scroll position; created lazily in reloadData.
     */
    public KLineDataPager kLineList = null;
    private float flingY;
    /**
     * Drives computeScroll: 0 idle, 1 animating the pull gap to loadThreshold and then loading, -1
     * animating the gap back to zero, 2 fling in progress.
     */
    private int scrollState = 0;

    /**
     * Horizontal distance between neighbouring candle centres, in pixels; set by drawContent and
     * stretched by updateCandleWidth.
     */
    private float candleSpacing;
    private float bodyHalfWidth;
    private float wickHalfWidth;
    /**
     * Centre x of the last candle drawn by drawKLines; showCrosshair clamps the crosshair to it.
     */
    private float lastCandleX;
    /**
     * Zoom multiplier applied to the candle body and wick widths; zoomChart keeps it within 0.2 to
     * 5.
     */
    private float scaleFactor = 1;
    private PointF crosshairPoint;
    private KLinePoint selectedCursor;
    /**
     * One KLinePoint per candle drawn in the last drawKLines pass, in increasing x order, which
     * findCursorIndex's binary search relies on.
     */
    private List<KLinePoint> cursors = new ArrayList<KLinePoint>();

    private RectF mainRect;
    private RectF subRect;
    /**
     * Same as the panel rectangles, but with the left edge pushed right by loadMoveDistance;
     * candle x positions are measured from this left edge.
     */
    private RectF mainContentRect;
    private RectF subContentRect;

    /**
     * Holds both linear mappings: price to main-panel y (offset, scale) and indicator value to
     * sub-panel y (YOffset, YScale).
     */
    private LinearScale paramRepertory;

    private Path gridPath = new Path();
    private float lastTouchX;
    private float touchDownX;
    private float lastScrollX;
    private ChartSettings.IndexIndicator currentIndexType = ChartSettings.IndexIndicator.INDEX_VOL;
    private ChartSettings.PriceIndicator lastPriceType;
    private ChartSettings.PriceIndicator currentPriceType = ChartSettings.PriceIndicator.PRICE_PMA;
    private ChartSettings.IndexIndicator lastIndexType;

    private boolean indexSupport = true;

    /**
     * Width of the wider of the two hint strings at loadingFontSize; the pull limits are derived
     * from it.
     */
    private float maxLabelWidth;
    private boolean loadEnable = false;
    private boolean isLoading = false;
    private Scroller scroller;
    /**
     * Current width of the pull-to-load gap at the left of the content, kept between 0 and
     * maxMoveDistance while dragging.
     */
    private float loadMoveDistance;
    private Paint textPaint;
    private float loadThreshold;
    private float maxMoveDistance;
    private Bitmap loadingIcon;
    private LocationCallback locationCallback;

    public LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    /**
     * Measures both hint strings once at the loading font size to fix the pull limits. For
     * example, if the wider string is 50 px, a pull can reach at most 100 px and must reach 70 px
     * to trigger loading.
     */
    public KLineChartView(Context context, String partnerId, String productName, ChartDataCallback callback, ChartType chartType) {
        super(context, partnerId, productName, callback);
        this.chartType = chartType;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(loadingFontSize);
        maxLabelWidth = Math.max(textPaint.measureText(chartLoadMore), textPaint.measureText(chartLoading));
        maxMoveDistance = 2 * maxLabelWidth;
        loadThreshold = 1.4F * maxLabelWidth;
        loadingIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chart_loading_icon);

        scroller = new Scroller(getContext());

        paramRepertory = new LinearScale();
        this.partnerId = partnerId;
        this.productName = productName;
    }

    @Override
    protected boolean isDisabled() {
        // Treats a missing or empty pager as disabled, which makes drawForeground skip all
        // drawing.
        return (null == kLineList || kLineList.isEmpty());
    }

    public int getDisplayDataCount() {
        // drawContent with a null canvas only recomputes the layout fields, so this also resets
        // candleSpacing and mainContentRect for the current scaleFactor and view size. The count
        // is the number of whole candle slots that fit; for example, 800 px of content at an 8 px
        // spacing gives 100. A positive loadMoveDistance narrows the content width and so lowers
        // the count.
        drawContent(null);
        return (int) (mainContentRect.width() / candleSpacing);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        textPaint.setTextSize(fontSize);
        chartLeft = marginHorizontal;
        chartRight = width - marginHorizontal;
        float labelHeight = secondaryFontSize + this.labelHeight;

        chartTop = marginVertical;
        chartBottom = height - marginVertical;
        float area = chartBottom - chartTop;
        mainChartBottom = chartTop + (area - labelHeight) * 0.75F;

        if (isIndexSupport()) {
            float subChartHeight = 3 * marginVertical - 2 * chartSpan;
            subChartTop = mainChartBottom + labelHeight;
            subChartBottom = subChartTop + subChartHeight;
            subChartTopEdge = subChartBottom;
            // The callback receives the right and bottom as distances from the view's right and
            // bottom edges, not as coordinates. It is cleared after its first call, so it fires at
            // most once per assignment.
            if (null != locationCallback) {
                locationCallback.onAreaLaidOut(chartLeft, subChartTop, width - chartRight, height - subChartBottom);
                locationCallback = null;
            }
        } else {
            subChartTopEdge = mainChartBottom +  labelHeight;
        }

        // The body half-width has only a lower bound, while the wick half-width below is clamped
        // on both sides.
        bodyHalfWidth = klineOpenCloseWidth * scaleFactor;
        if (bodyHalfWidth < klineOpenCloseMinWidth) {
            bodyHalfWidth = klineOpenCloseMinWidth;
        }
        //wick半宽区间限定。
        wickHalfWidth = klineHighLowWidth * scaleFactor;
        if (wickHalfWidth > klineHighLowMaxWidth) {
            wickHalfWidth = klineHighLowMaxWidth;
        } else if (wickHalfWidth < klineHighLowMinWidth) {
            wickHalfWidth = klineHighLowMinWidth;
        }

        // For example, a 3 px body half-width and a 2 px column gap give an 8 px spacing per
        // candle.
        candleSpacing = bodyHalfWidth * 2 + klineColumnSpaceWidth;

        mainRect = new RectF(chartLeft, chartTop, chartRight, mainChartBottom);
        subRect = new RectF(chartLeft, subChartTopEdge, chartRight, chartBottom);

        // Shifting only the content rectangles lets the panel borders stay put while the candles
        // slide right to reveal the loading hint in the gap.
        mainContentRect = new RectF(chartLeft + loadMoveDistance, chartTop, chartRight, mainChartBottom);
        subContentRect = new RectF(chartLeft + loadMoveDistance, subChartTopEdge, chartRight, chartBottom);
    }

    @Override
    public void reloadData() {
        // The chart is registered with ChartKeyTracker on every reload, before any state change.
        ChartKeyTracker.getInstance().recordChart(this);
        // STATE_LOADING moves to STATE_LOADING_ORIG. In STATE_DATA the pager's loading is cancelled
        // instead of started.
        if (state == STATE_LOADING) {
            state = STATE_LOADING_ORIG;
        }
        // The pager is created on the first reload only; later reloads reuse it.
        if (kLineList == null) {
            kLineList = new KLineDataPager(this, partnerId, productName,chartType);
        }

        // Syncing the indicator types before loading may re-sort the pager's data if the saved
        // settings differ from the last applied types.
        setIndicatorTypes(ChartSettings.getIndexType(), ChartSettings.getPriceType());

        if (state == STATE_DATA) {
            kLineList.cancelLoading();
        } else {
            kLineList.startLoading();
        }
    }

    @Override
    protected void drawForeground(Canvas canvas) {
        // Any exception thrown while drawing abandons the rest of the frame without propagating.
        try {
            if (!isDisabled()) {
                // Reading the settings every frame lets a change made elsewhere take effect on the
                // next redraw.
                setIndicatorTypes(ChartSettings.getIndexType(), ChartSettings.getPriceType());
                // drawLoading must run first: it fixes the candle width, series values, index
                // support and the LinearScale that every later draw call reads.
                drawLoading();
                drawGrid(canvas, textPaint);
                drawSeries(canvas, textPaint);
                if (isLoading) {
                    drawLoadingHint(canvas, chartLoading);
                } else {
                    drawLoadingHint(canvas, chartLoadMore);
                }
                drawAxisLabels(canvas, textPaint);
                showCrosshair(crosshairPoint);
            }
        } catch (Exception e) {
            // drawing errors are ignored
        }
    }


    @Override
    protected void showCrosshair(PointF point) {
        // Nothing happens while loading or when the indicator is off. A null point tells the
        // listener that nothing is selected.
        if (showIndicator && !isLoading) {
            if (null != point) {
                float x = point.x, y = point.y;

                // If the last candle lies left of the chart, no crosshair is shown.
                if (lastCandleX < chartLeft) { return; }
                if (Float.compare(x, chartLeft) < 0) { x = chartLeft; }
                if (Float.compare(x, lastCandleX) > 0) { x = lastCandleX; }
                if (Float.compare(y, mainRect.top) <= 0) { y = mainRect.top; }
                // 防止指标线从中间穿过
                if (Float.compare(y, mainRect.bottom) >= 0 && Float.compare(y, subRect.top) <= 0) {
                    if (Float.compare(y, (mainRect.bottom + subRect.top) / 2) <= 0) {
                        y = mainRect.bottom;
                    } else {
                        y = subRect.top;
                    }
                }
                if (Float.compare(y, subRect.bottom) >= 0) { y = subRect.bottom; }

                int size = cursors.size();
                if (null == cursors || size == 0) return;

                // An x outside the first or last candle selects that end candle; otherwise the
                // binary search picks a candle, and the last candle is the fallback when the
                // search finds none.
                if (x <= cursors.get(0).xPos) {
                    selectedCursor = cursors.get(0);
                } else if (x >= cursors.get(size - 1).xPos) {
                    selectedCursor = cursors.get(size - 1);
                } else {
                    boolean isFind = false;
                    int index = findCursorIndex(cursors, x);
                    if (index != -1) {
                        selectedCursor = cursors.get(index);
                        isFind = true;
                    }
                    if (!isFind) {
                        selectedCursor = cursors.get(size - 1);
                    }
                }
                // The selected cursor carries the clamped touch position, and the listener
                // receives it with the selection flag set.
                selectedCursor.setPivotX(x);
                selectedCursor.setYPos(y);
                crosshairPoint = new PointF(x, y);
                if (null != onChartListener) {
                    onChartListener.onDataUpdated(chartType, selectedCursor, true);
                }
            } else if (null != onChartListener) {
                onChartListener.onDataUpdated(chartType, null, false);
            }
        }
    }

    @Override
    protected void updateCrosshair(PointF point) {
        // The argument is ignored: the crosshair is always cleared and the listener is told the
        // data changed with no selection.
        crosshairPoint = null;
        if (null != onChartListener) {
            onChartListener.onDataChanged(chartType, null);
        }
    }

    @Override
    protected void handleTouch(Canvas canvas, MotionEvent event) {
        // Touches are ignored while loading or when the chart is not movable.
        if (movable && !isLoading) {
            float moveX = event.getX(), delta;
            float ratio;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollState = 0;
                    touchDownX = moveX;
                    lastTouchX = moveX;
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Releasing with a pull gap starts a settle animation: to loadThreshold, which
                    // leads to loading in computeScroll, or back to zero if the pull was too
                    // short.
                    if (loadMoveDistance > 0) {
                        if (loadMoveDistance >= loadThreshold) {
                            scrollState = 1;
                            animateScrollTo((int) loadMoveDistance, (int) loadThreshold);
                        } else {
                            scrollState = -1;
                            animateScrollTo((int) loadMoveDistance, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    delta = moveX - lastTouchX;
                    // Pull mode applies when the pager is at its start, loading is enabled and the
                    // finger moves right, or whenever a gap is already open, so the gap can then
                    // be pushed back closed.
                    if ((kLineList.isAtStart() && loadEnable && delta > 0) || loadMoveDistance > 0) {
                        if (delta < 0) {
                            loadMoveDistance += delta;
                        } else {
                            loadMoveDistance += 0.3f * delta; // 滑动时，显示的宽度为手指移动的0.3倍
                        }
                        loadMoveDistance = Math.max(0, loadMoveDistance); // 不能向右滑动
                        loadMoveDistance = Math.min(loadMoveDistance, maxMoveDistance); // 不能滑动得太远了
                        lastTouchX = moveX;
                        // The content width changed, so the pager is asked to recompute its
                        // visible range.
                        kLineList.refreshRange();
                    } else {
                        // The finger distance from the anchor is turned into whole candles. The
                        // anchor is moved so the fractional remainder carries into the next move.
                        // For example, with a 10 px spacing, an anchor at 100 and the finger at
                        // 75, ratio 2.5 scrolls by 2 and sets the anchor to 80; the next 10 px of
                        // movement then scrolls one more candle.
                        float span = touchDownX - moveX;
                        ratio = span / candleSpacing;
                        if (ratio >= 1 || ratio <= -1) {
                            int offset =(int) ratio;
                            touchDownX += (ratio - offset) * candleSpacing + moveX - touchDownX;
                            kLineList.scrollBy(offset);
                        }
                        lastTouchX = moveX;
                    }
                    break;
            }
        }
    }

    @Override
    protected void scrollChart(Canvas canvas, int startX, int startY, int velocityX, int velocityY) {
        if (movable && !isLoading) {
            // A fling is a horizontal-only scroller run with no x bounds; computeScroll converts
            // its positions into candle steps.
            scrollState = 2;
            lastScrollX = startX;
            flingY = startY;
            float velocityFactor = 1.0f;
            scroller.fling(startX, 0, (int) (velocityX * velocityFactor), 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        float delta, ratio;
        switch (scrollState) {
            case 1:
                // While the settle animation runs, the gap follows the scroller. When it ends, the
                // gap is pinned at loadThreshold, loading starts, and the pager's finishLoading is
                // called if it has items.
                if (scroller.computeScrollOffset()) {
                    loadMoveDistance = scroller.getCurrX();
                    kLineList.refreshRange();
                } else {
                    scrollState = 0;
                    loadMoveDistance = loadThreshold;
                    isLoading = true;
                    kLineList.refreshRange();

                    if (null != kLineList && !kLineList.isEmpty()) {
                        kLineList.finishLoading();
                    }
                }
                break;
            case -1:
                if (scroller.computeScrollOffset()) {
                    loadMoveDistance = scroller.getCurrX();
                    kLineList.refreshRange();
                } else {
                    // After settling back to zero, any loading flag is cleared and the chart
                    // returns to idle.
                    isLoading = false;
                    scrollState = 0;
                    loadMoveDistance = 0;

                    kLineList.refreshRange();
                }
                break;
            case 2:
                if (scroller.computeScrollOffset()) {
                    // Each fling step is applied like a drag step: in pull mode it grows or
                    // shrinks the gap (with rightward motion damped to 0.3), otherwise it scrolls
                    // whole candles.
                    delta = scroller.getCurrX() - lastScrollX;

                    if ((kLineList.isAtStart() && loadEnable && delta > 0) || loadMoveDistance > 0) {
                        if (delta < 0) {
                            loadMoveDistance += delta;
                        } else {
                            loadMoveDistance += 0.3f * delta;
                        }
                        loadMoveDistance = Math.max(0, loadMoveDistance);
                        // Once the fling pushes the gap past the threshold, the settle animation
                        // is started and then aborted. abortAnimation puts the scroller at its
                        // final x, so the next state-1 pass finds it finished and goes straight to
                        // loading.
                        if (loadMoveDistance > loadThreshold) {
                            lastScrollX = scroller.getCurrX();
                            scrollState = 1;
                            animateScrollTo((int) loadMoveDistance, (int) loadThreshold);
                            if (!scroller.isFinished()) {
                                scroller.abortAnimation();
                            }
                        } else {
                            lastScrollX = scroller.getCurrX();
                            kLineList.refreshRange();
                        }
                    } else {
                        // Here lastScrollX acts as the anchor and keeps the fractional remainder,
                        // so scrolling stays continuous. For example, with a 10 px spacing and the
                        // scroller 23 px past the anchor, ratio -2.3 scrolls by -2 and leaves the
                        // anchor 3 px behind the current x.
                        ratio = (lastScrollX - scroller.getCurrX()) / candleSpacing;
                        if (ratio >= 1 || ratio <= -1) {
                            int offset = (int) ratio;
                            lastScrollX = scroller.getCurrX();
                            lastScrollX += (ratio - offset) * candleSpacing;
                            kLineList.scrollBy(offset);
                        }
                    }
                } else if (loadMoveDistance > 0 && !isLoading) {
                    if (loadMoveDistance >= loadThreshold) {
                        scrollState = 1;
                        animateScrollTo((int) loadMoveDistance, (int) loadThreshold);
                    } else {
                        scrollState = -1;
                        animateScrollTo((int) loadMoveDistance, 0);
                    }
                } else {
                    scrollState = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Animates the horizontal value from startX to endX with the scroller's default duration;
     * computeScroll reads its progress.
     */
    private void animateScrollTo(int startX, int endX) {
        scroller.startScroll(startX, 0, endX - startX, 0);
        invalidate();
    }

    @Override
    protected void zoomChart(Canvas canvas, float scale) {
        if (zoomable && !isLoading) {
            // The visible counts before and after the new scale let the pager shift its range.
            // getDisplayDataCount re-runs the layout, so the second count already reflects the
            // clamped scaleFactor.
            int oldCount = getDisplayDataCount();
            scaleFactor *= scale;
            if (scaleFactor > 5) {
                scaleFactor = 5;
            } else if (scaleFactor < 0.2f) {
                scaleFactor = 0.2f;
            }
            int newCount = getDisplayDataCount();
            kLineList.dragBy(oldCount, newCount);
        }
    }

    /**
     * Binary search over cursor x positions, sorted ascending. It returns the exact match, or,
     * when x lies strictly between two neighbours, the left one; it returns -1 otherwise. For
     * example, with positions 10, 20 and 30 and x = 25, mid 1 (20) moves low to 2, then mid 2 (30)
     * moves high to 1, and since 25 > 20 it returns 1.
     */
    public int findCursorIndex(List<KLinePoint> array, float x) {
        int low = 0;
        int high = array.size() - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (x < array.get(mid).xPos) {
                high = mid - 1;
                if (high >= 0 && x > array.get(high).xPos) {
                    return high;
                }
            } else if (x > array.get(mid).xPos) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    /**
     * Only acts while loading. After 100 ms on a Handler bound to the calling thread's looper, an
     * open gap animates back to zero; isLoading is then cleared when that animation finishes in
     * computeScroll.
     */
    public void scheduleScrollReset() {
        if (isLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Float.compare(loadMoveDistance, 0) != 0) {
                        scrollState = -1;
                        animateScrollTo((int) loadMoveDistance, 0);
                    } else {
                        scrollState = 0;
                    }
                }
            }, 100);
        }

    }

    @Override
    public void releaseData() {
    }

    /**
     * Draws the icon and text in a band loadThreshold wide that ends at the content's left edge,
     * centred vertically in the main panel. The clip to the chart's horizontal bounds keeps it
     * hidden until the pull gap opens.
     */
    private void drawLoadingHint(Canvas canvas, String text) {
        Paint paint = new Paint();
        paint.setColor(fontColor);
        paint.setAntiAlias(true);
        paint.setTextSize(loadingFontSize);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.save();
        canvas.clipRect(chartLeft, 0, chartRight, getMeasuredHeight());
        Rect rec = new Rect();
        paint.getTextBounds(text, 0, text.length(), rec);
        float loadingLabelHeight = loadingIcon.getHeight() + rec.height() + marginVertical / 3;
        RectF chartRectF = new RectF(mainContentRect.left - loadThreshold,
                ((mainChartBottom + chartTop) / 2) - loadingLabelHeight / 2,
                mainContentRect.left,
                loadingLabelHeight / 2 + ((mainChartBottom + chartTop) / 2));

        // icon
        canvas.drawBitmap(loadingIcon,
                chartRectF.left + (chartRectF.right - chartRectF.left - loadingIcon.getWidth()) / 2,
                chartRectF.top,
                paint);
        // label
        canvas.drawText(text, chartRectF.centerX(), chartRectF.bottom, paint);
        canvas.restore();
    }

    /**
     * Order matters: the candle width and series values are settled before index support and the
     * price range, which reads the pager's extremes.
     */
    private void drawLoading() {
        updateCandleWidth();
        kLineList.updateSeriesValues();
        updateIndexSupport();
        updatePriceRange();
    }

    private void drawGrid(Canvas canvas, Paint paint) {
        int gridLineCount = 4;
        // The main panel gets 4 equal bands, which updatePriceRange keeps aligned with whole-cent
        // price steps, and the sub panel gets 2.
        float dy = (mainChartBottom - chartTop) / gridLineCount;
        float subGridLineCount = 2;
        float subDy = (chartBottom - subChartTopEdge) / subGridLineCount;
        paint.setColor(axisColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        // With index support there is also a border around the band from subChartTop to
        // subChartBottom.
        if (isIndexSupport()) {
            canvas.drawRect(chartLeft, chartTop, chartRight, mainChartBottom, paint);
            canvas.drawRect(chartLeft, subChartTopEdge, chartRight, chartBottom, paint);
            canvas.drawRect(chartLeft, subChartTop, chartRight, subChartBottom, paint);
        } else {
            canvas.drawRect(chartLeft, chartTop, chartRight, mainChartBottom, paint);
            canvas.drawRect(chartLeft, subChartTopEdge, chartRight, chartBottom, paint);
        }
        // Adds the 3 inner horizontal lines of the main panel to the shared path; drawTimeAxis
        // later resets that path.
        for (int i = 1; i < gridLineCount; ++i) {
            float y = chartTop + i * dy;
            gridPath.moveTo(chartLeft, y);
            gridPath.lineTo(chartRight, y);
        }

        for (int i = 1; i <= subGridLineCount; ++i) {
            float y = subChartTopEdge + i * subDy;
            switch (currentIndexType) {
                case INDEX_MACD:
                    // Only i = 1 passes, since i starts at 1 and i = 2 is excluded. MACD draws its
                    // zero line in place of the midline; the other indicators draw the midline.
                    if (i != 0 && i != subGridLineCount) {
                    // Maps the dif range onto the panel height and finds y for value 0. For
                    // example, dif from -2 to 6 in an 80 px panel gives 10 px per unit, so the
                    // zero line sits 20 px above chartBottom.
                    float dyScale = (float) ((chartBottom - subChartTopEdge) / (kLineList.getMaxDif() - kLineList.getMinDif()));
                    float baseLine = (float) (chartBottom - (0.0 - kLineList.getMinDif()) * dyScale);
                    gridPath.moveTo(chartLeft, baseLine);
                    gridPath.lineTo(chartRight, baseLine);
                    }
                    break;
                case INDEX_KDJ:
                    if (i != 0 && i != subGridLineCount) {
                        gridPath.moveTo(chartLeft, y);
                        gridPath.lineTo(chartRight, y);
                    }
                    break;
                case INDEX_RSI:
                    if (i != 0 && i != subGridLineCount) {
                        gridPath.moveTo(chartLeft, y);
                        gridPath.lineTo(chartRight, y);
                    }
                    break;
                case INDEX_VOL:
                    if (i != 0 && i != subGridLineCount) {
                        gridPath.moveTo(chartLeft, y);
                        gridPath.lineTo(chartRight, y);
                    }
                    break;
                default:
                    break;
            }
        }
        // The accumulated lines are drawn dashed in one pass, and the path effect is removed
        // afterwards so later strokes are solid.
        paint.setColor(gridColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(dashPathEffect);
        canvas.drawPath(gridPath, paint);
        paint.setPathEffect(null);

        drawTimeAxis(canvas, paint);
    }

    /**
     * Candles are drawn before the indicator panel; drawKLines also rebuilds the cursors used by
     * the crosshair.
     */
    private void drawSeries(Canvas canvas, Paint paint) {
        drawKLines(canvas, paint);
        drawVolumes(canvas, paint);
    }

    private void drawKLines(Canvas canvas, Paint paint) {
        if (kLineList.isEmpty()) {
            return;
        }
        Path ma5Path = new Path(), ma10Path = new Path(), ma20Path = new Path();
        // Cursors are rebuilt from scratch on every draw, so they always match the candles
        // currently on screen.
        cursors.clear();
        float lastClose = -1;
        float x = 0, openY, closeY, highY, lowY, maxX = 0, maxY = 0, minX = 0, minY = 0;
        double max = 0, min = 0;
        // The loop stops at whichever comes first: the visible end index or the item count.
        for (int i = kLineList.getStartIndex(), end = kLineList.getEndIndex(), count = kLineList.getDataCount(); i < count && i <= end; ++i) {
            NPMKLineItem item = kLineList.getItem(i);
            if (null == item) continue;
            item.formatItemData(this);
            // Candle centres sit half a spacing into each slot, counted from the content's left
            // edge.
            x = mainContentRect.left + candleSpacing * (i - kLineList.getStartIndex()) + candleSpacing / 2;
            // skip empty items
            if (Double.compare(item.getHigh(), 0) == 0 || Double.compare(item.getLow(), 0) == 0) {
                continue;
            }

            // Price maps to y as mainChartBottom - (price - offset) * scale, so the grid minimum
            // sits on the bottom line. For example, with offset 10 and a scale of 50 px per unit,
            // a price of 12 lands 100 px above the bottom.
            openY = (float) (mainChartBottom - (item.getOpen() - paramRepertory.getOffset()) * paramRepertory.getScale());
            closeY = (float) (mainChartBottom - (item.getClose() - paramRepertory.getOffset()) * paramRepertory.getScale());
            highY = (float) (mainChartBottom - (item.getHigh() - paramRepertory.getOffset()) * paramRepertory.getScale());
            lowY = (float) (mainChartBottom - (item.getLow() - paramRepertory.getOffset()) * paramRepertory.getScale());

            boolean isSlim = false;
            // Bodies shorter than the minimum height are drawn at that height from the upper price
            // edge, so a flat candle stays visible.
            if (Math.abs(closeY - openY) < klineOpenCloseMinHeight) {
                isSlim = true;
            }
            // Equal open and close count as up for colour, but they take the else branch when
            // drawn.
            int upColor = item.getClose() >= item.getOpen() ? this.klineUpColor : this.klineDownColor;
            paint.setTextSize(fontSize);
            paint.setColor(upColor);
            paint.setStyle(Paint.Style.FILL);
            if (item.getClose() > item.getOpen()) {
                if (isSlim) {
                    canvas.drawRect(x - bodyHalfWidth, closeY, x + bodyHalfWidth, closeY + klineOpenCloseMinHeight, paint);
                } else {
                    canvas.drawRect(x - bodyHalfWidth, closeY, x + bodyHalfWidth, openY, paint);
                }
            } else {
                if (isSlim) {
                    canvas.drawRect(x - bodyHalfWidth, openY, x + bodyHalfWidth, openY + klineOpenCloseMinHeight, paint);
                } else {
                    canvas.drawRect(x - bodyHalfWidth, openY, x + bodyHalfWidth, closeY, paint);
                }
            }

            canvas.drawRect(x - wickHalfWidth, highY, x + wickHalfWidth, lowY, paint);

            // Using >= makes the last of several equal highs carry the marker.
            if (item.getHigh() >= max) {
                max = item.getHigh();
                maxX = x - wickHalfWidth;
                maxY = highY;
            }
            if (item.getLow() <= min) {
                min = item.getLow();
                minX = x + wickHalfWidth;
                minY = lowY;
            }
            // Because min starts at 0, the <= test above only fires for lows at or below 0; this
            // seeds min from the first drawable candle's low, after which normal tracking applies.
            if (min == 0) {
                min = item.getLow();
                minX = x + wickHalfWidth;
                minY = lowY;
            }

            // Only averages above Integer.MIN_VALUE are plotted; the first such point starts the
            // path.
            if (item.getPriceMA1() > Integer.MIN_VALUE) {
                float ma5Y = (float) (mainChartBottom - (item.getPriceMA1() - paramRepertory.getOffset()) * paramRepertory.getScale());
                if (ma5Path.isEmpty()) {
                    ma5Path.moveTo(x, ma5Y);
                } else {
                    ma5Path.lineTo(x, ma5Y);
                }
            }

            if (item.getPriceMA2() > Integer.MIN_VALUE) {
                float ma10Y = (float) (mainChartBottom - (item.getPriceMA2() - paramRepertory.getOffset()) * paramRepertory.getScale());
                if (ma10Path.isEmpty()) {
                    ma10Path.moveTo(x, ma10Y);
                } else {
                    ma10Path.lineTo(x, ma10Y);
                }
            }

            if (item.getPriceMA3() > Integer.MIN_VALUE) {
                float ma20Y = (float) (mainChartBottom - (item.getPriceMA3() - paramRepertory.getOffset()) * paramRepertory.getScale());
                if (ma20Path.isEmpty()) {
                    ma20Path.moveTo(x, ma20Y);
                } else {
                    ma20Path.lineTo(x, ma20Y);
                }
            }
            // Each cursor stores the previous drawn candle's close, which is -1 for the first,
            // together with this candle's close y.
            selectedCursor = new KLinePoint(x, lastClose, closeY, 0, item);
            cursors.add(selectedCursor);
            lastClose = (float) item.getClose();
        }
        // Keeps the x of the last item examined, even if it was a skipped empty item.
        lastCandleX = x;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(indexStrokeWidth);
        // The listener is notified when neither of the first two average lines has any point.
        if (ma5Path.isEmpty() && ma10Path.isEmpty()) {
            if (null != onChartListener) { onChartListener.onPeriodSelected(chartType);}
        }
        paint.setColor(klineMa5Color);
        canvas.drawPath(ma5Path, paint);
        paint.setColor(klineMa10Color);
        canvas.drawPath(ma10Path, paint);
        paint.setColor(klineMa20Color);
        canvas.drawPath(ma20Path, paint);

        // 对高低价进行标注
        drawHighLowMarkers(canvas, paint, maxX, maxY, minX, minY, max, min);
    }

    /**
     * Draws the indicator panel: volume bars, MACD bars and three indicator lines, all mapped with
     * the Y values of the LinearScale.
     */
    private void drawVolumes(Canvas canvas, Paint paint) {
        if (kLineList.isEmpty()) {
            return;
        }
        Path ma1Path = new Path();
        Path ma2Path = new Path();
        Path ma3Path = new Path();

        float x = 0;
        for (int i = kLineList.getStartIndex(), end = kLineList.getEndIndex(); i <= end; ++i) {
            NPMKLineItem item = kLineList.getItem(i);
            if (null == item) continue;
            item.formatItemData(this);
            x = mainContentRect.left + candleSpacing * (i - kLineList.getStartIndex()) + candleSpacing / 2;
            // skip empty items
            if (Double.compare(item.getHigh(), 0) == 0 || Double.compare(item.getLow(), 0) == 0) {
                continue;
            }

            // A YScale of 0, set when the index range is empty, collapses every bar and line onto
            // chartBottom.
            float valueScale = paramRepertory.getYScale();
            float valueOffset = paramRepertory.getYOffset();
            int fillColor, borderColor;
            if (item.getClose() >= item.getOpen()) {
                fillColor = klineVolumeUpColor;
                borderColor = klineVolumeBorderUpColor;
            } else {
                fillColor = klineVolumeDownColor;
                borderColor = klineVolumeBorderDownColor;
            }
            paint.setStyle(Paint.Style.FILL);
            // Volume bars grow from chartBottom without subtracting the offset. They are inset 1
            // px per side, filled, then outlined with a 1 px border in the matching colour.
            if (item.isDrawVolumeStick() && (item.getVolum() > (float) Integer.MIN_VALUE)) {
                float volY = chartBottom - item.getVolum() * valueScale;
                paint.setColor(fillColor);
                canvas.drawRect(x - bodyHalfWidth + 1, volY, x + bodyHalfWidth - 1, chartBottom, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                paint.setStrokeWidth(1);
                canvas.drawRect(x - bodyHalfWidth + 1, volY, x + bodyHalfWidth - 1, chartBottom, paint);
            }

            if (item.isDrawMacdStick() && (item.getMacd() > Integer.MIN_VALUE)) {
                // The zero line sits valueOffset * valueScale away from the bottom. For example,
                // an offset of -2 at 10 px per unit puts it 20 px above chartBottom; positive MACD
                // bars rise from it and negative ones hang below it.
                float volY = chartBottom - (0 - valueOffset) * valueScale;
                if (item.getMacd() >= 0) {
                    paint.setColor(klineVolumeUpColor);
                    float macdY = (float) (volY - item.getMacd() * valueScale);
                    canvas.drawRect(x - bodyHalfWidth, macdY, x + bodyHalfWidth, volY, paint);
                } else {
                    paint.setColor(klineVolumeDownColor);
                    float macdY = (float) (volY - item.getMacd() * valueScale);
                    canvas.drawRect(x - bodyHalfWidth, volY, x + bodyHalfWidth, macdY, paint);
                }
            }

            // Math.round returns a long here, so an average at the sentinel is excluded after
            // rounding.
            if (Math.round(item.getVolumeAreaMA1()) > (float) Integer.MIN_VALUE) {
                float volMa5Y = (float) (chartBottom - (item.getVolumeAreaMA1() - valueOffset) * valueScale);
                if (ma1Path.isEmpty()) {
                    ma1Path.moveTo(x, volMa5Y);
                } else {
                    ma1Path.lineTo(x, volMa5Y);
                }
            }
            if (Math.round(item.getVolumeAreaMA2()) > (float) Integer.MIN_VALUE) {
                float volMa10Y = (float) (chartBottom - (item.getVolumeAreaMA2() - valueOffset) * valueScale);
                if (ma2Path.isEmpty()) {
                    ma2Path.moveTo(x, volMa10Y);
                } else {
                    ma2Path.lineTo(x, volMa10Y);
                }
            }
            if (Math.round(item.getVolumeAreaMA3()) > (float) Integer.MIN_VALUE) {
                float kdEMAY = (float) (chartBottom - (item.getVolumeAreaMA3() - valueOffset) * valueScale);
                if (ma3Path.isEmpty()) {
                    ma3Path.moveTo(x, kdEMAY);
                } else {
                    ma3Path.lineTo(x, kdEMAY);
                }
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(indexStrokeWidth);
        // The index lines are drawn only when index support is on; an all-empty set also triggers
        // onPeriodSelected.
        if (isIndexSupport()) {
            if (ma1Path.isEmpty() && ma2Path.isEmpty() && ma3Path.isEmpty()) {
                if (null != onChartListener) {onChartListener.onPeriodSelected(chartType);}
            }
            paint.setColor(klineIndex1Color);
            canvas.drawPath(ma1Path, paint);
            paint.setColor(klineIndex2Color);
            canvas.drawPath(ma2Path, paint);
            paint.setColor(klineIndex3Color);
            canvas.drawPath(ma3Path, paint);
        }
    }

    private void updateCandleWidth() {
        // Candles are stretched to fill the content width exactly, but only when the visible range
        // already holds exactly as many items as fit.
        int start = kLineList.getStartIndex();
        int end = kLineList.getEndIndex();
        int count = end - start + 1;
        if (count != getDisplayDataCount()) {
            return;
        }

        // The width is read before getDisplayDataCount re-runs the layout, and the assignment
        // happens last, so the stretched spacing replaces the one drawContent just set. For
        // example, 805 px with 100 slots gives an 8.05 px spacing and, with a 2 px gap, a 3.025 px
        // half-width.
        candleSpacing = mainContentRect.width() / getDisplayDataCount();
        bodyHalfWidth = (candleSpacing - klineColumnSpaceWidth) / 2;
    }

    private void updatePriceRange() {
        float priceMin = kLineList.getPriceMin();
        float priceMax = kLineList.getPriceMax();
        float volumeMin = (float) kLineList.getIndexMin();
        float volumeMax = (float) kLineList.getIndexMax();

        if (priceMax < priceMin) { priceMax = priceMin; }

        /*
        防止在坐标轴上，端点显示不完全，人为的添加一些空间。
         */
        float yMin = chartTop + protectHeight;
        float yMax = mainChartBottom - protectHeight;

        // Pixels per price unit inside the padded area. A flat range is treated as spanning 0.04
        // to avoid dividing by zero.
        float priceScale = Float.compare(priceMax, priceMin) == 0 ? (yMax - yMin) / 0.04f : (yMax - yMin) / (priceMax - priceMin);
        // The price amount that equals protectHeight pixels is added above and below, so extreme
        // candles clear the border.
        float needSpaceValue = protectHeight / priceScale;
        float priceRange;
        // If that amount falls outside the int range, a quarter of the raw span is used as the
        // padding instead.
        if (!(needSpaceValue >= Integer.MAX_VALUE || needSpaceValue <= -Integer.MAX_VALUE)) {
            priceRange = needSpaceValue;
        } else {
            // 超出范围时取价格区间的四分之一
            priceRange = (priceMax - priceMin) / 4;
        }

        // The maximum is rounded up and the minimum down to whole cents.
        priceMax = (float) Math.ceil((priceMax + priceRange) * 100) / 100;
        priceMin = (float) Math.floor((priceMin - priceRange) * 100) / 100;

        priceMax = Float.valueOf(Arith.getFormatDoubleString(priceMax));
        priceMin = Float.valueOf(Arith.getFormatDoubleString(priceMin));

        // A range that collapsed to one value is widened by 0.02 on each side, giving the 4-cent
        // span the grid needs.
        if (Float.compare(priceMax, priceMin) == 0) {
            priceMax += 0.02F;
            priceMin -= 0.02F;
        } else {
            float span = priceMax - priceMin;

            int scaledSpan = Math.round(span * 100);

            // 使价格区间（以0.01为单位）能被4整除
            int remainder = scaledSpan % 4;
            if (remainder != 0) {
                priceMax = (float) (priceMax + Math.ceil((4 - remainder) / 2.0) / 100);
                priceMin = (float) (priceMin - Math.floor((4 - remainder) / 2.0) / 100);
                priceMax = Float.valueOf(Arith.getFormatDoubleString(priceMax));
                priceMin = Float.valueOf(Arith.getFormatDoubleString(priceMin));
            }
        }

        float gridMax = Float.valueOf(Arith.getFormatDoubleString(priceMax));
        float gridMin = Float.valueOf(Arith.getFormatDoubleString(priceMin));

        // The rounded bounds are written back to the pager, so drawAxisLabels and later frames
        // read the adjusted grid range.
        kLineList.setPriceMax(gridMax);//修改PriceMax。
        kLineList.setPriceMin(gridMin);


        // This scale spans the full main panel height: gridMin maps to mainChartBottom and gridMax
        // to chartTop.
        float valueScale = (mainChartBottom - chartTop) / (priceMax - priceMin);

        float indexScale = 0;
        // The index scale stays 0 when the index range is empty or inverted.
        if (volumeMax > volumeMin) {
            indexScale = (chartBottom - subChartTopEdge) / (volumeMax - volumeMin);
        }
        paramRepertory.setXRect(mainRect);
        paramRepertory.setStart(gridMax);
        paramRepertory.setOffset(gridMin);
        paramRepertory.setScale(valueScale);

        paramRepertory.setYRect(subRect);
        paramRepertory.setAnchor(volumeMax);
        paramRepertory.setYOffset(volumeMin);
        paramRepertory.setYScale(indexScale);
    }


    private void updateIndexSupport() {
        // Index support is turned off, with the listener notified, when both index extremes are
        // zero, both price extremes are zero, or the index range is flat; otherwise it is turned
        // on.
        float priceMin = kLineList.getPriceMin();
        float priceMax = kLineList.getPriceMax();
        float volumeMin = (float) kLineList.getIndexMin();
        float volumeMax = (float) kLineList.getIndexMax();
        if (((Float.compare(volumeMax, 0) == 0 && Float.compare(volumeMin, 0) == 0) || (Float.compare(priceMax, 0) == 0 && Float.compare(priceMin, 0) == 0) || (Float.compare(volumeMax, volumeMin) == 0))) {
            if (null != onChartListener) onChartListener.onPeriodSelected(chartType);
            setIndexSupport(false);
        } else {
            setIndexSupport(true);
        }
    }

    /**
     * Labels the highest high and lowest low with a leader line and a filled box. Each marker goes
     * to the right of its point when the point lies left of half of chartRight, and to the left
     * otherwise, so the box points toward the chart's interior.
     */
    private void drawHighLowMarkers(Canvas canvas, Paint paint, float maxX, float maxY, float minX, float minY, double max, double min) {
        float txtLeftMarginToBorder = marginVertical;
        // 计算文本宽高
        String maxText = formatPrice(max);
        // Right-side box: it starts marginVertical plus 2 chartSpan past the point and is wide
        // enough for the text plus 2 chartSpan of padding. The left-side box mirrors this, and
        // both are one font size plus one chartSpan tall, centred on the point.
        float maxRectLeft = maxX + txtLeftMarginToBorder + 2 * chartSpan;
        float maxRectRight = maxRectLeft + 2 * chartSpan + paint.measureText(maxText);
        float maxRectLeft2 = maxX - txtLeftMarginToBorder - 2 * chartSpan - 2 * chartSpan - paint.measureText(maxText);
        float maxRectRight2 = maxX - txtLeftMarginToBorder - 2 * chartSpan;
        float maxRectTop = maxY - fontSize / 2 - chartSpan / 2;
        float maxRectBottom = maxRectTop + fontSize + chartSpan;
        String minText = formatPrice(min);
        float minRectLeft = minX + txtLeftMarginToBorder + 2 * chartSpan;
        float minRectRight = minRectLeft + 2 * chartSpan + paint.measureText(minText);
        float minRectLeft2 = minX - txtLeftMarginToBorder - 2 * chartSpan - 2 * chartSpan - paint.measureText(minText);
        float minRectRight2 = minX - txtLeftMarginToBorder - 2 * chartSpan;
        float minRectTop = minY - fontSize / 2 - chartSpan / 2;
        float minRectBottom = minRectTop + fontSize + chartSpan;

        float halfChartRight = chartRight / 2;
        if (maxX < halfChartRight) {
            paint.setColor(indicatorColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(maxX, maxY, maxX + txtLeftMarginToBorder + 2 * chartSpan, maxY, paint);
            canvas.drawRect(maxRectLeft, maxRectTop, maxRectRight, maxRectBottom, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.RIGHT);
            // The text is right-aligned one chartSpan inside the box, with its baseline one
            // chartSpan above the box bottom.
            canvas.drawText(maxText, maxRectRight - chartSpan, maxRectBottom - chartSpan, paint);
        }else{
            paint.setColor(indicatorColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(maxX, maxY, maxX - txtLeftMarginToBorder - 2 * chartSpan, maxY, paint);
            canvas.drawRect(maxRectLeft2, maxRectTop, maxRectRight2, maxRectBottom, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(maxText, maxRectRight2 - chartSpan, maxRectBottom - chartSpan, paint);
        }

        if (minX < halfChartRight) {
            paint.setColor(indicatorColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(minX, minY, minX + txtLeftMarginToBorder + 2 * chartSpan, minY, paint);
            canvas.drawRect(minRectLeft, minRectTop, minRectRight, minRectBottom, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(minText, minRectRight - chartSpan, minRectBottom - chartSpan, paint);
        }else{
            paint.setColor(indicatorColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(minX, minY, minX - txtLeftMarginToBorder - 2 * chartSpan, minY, paint);
            canvas.drawRect(minRectLeft2, minRectTop, minRectRight2, minRectBottom, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(minText, minRectRight2 - chartSpan, minRectBottom - chartSpan, paint);
        }
    }

    private void drawTimeAxis(Canvas canvas, Paint paint) {
        if (kLineList.isEmpty()) {
            return;
        }
        // Labels are paired with visible indexes by order: the n-th visible index shows the n-th
        // date string, and extra indexes get a line but no text.
        List<String> dateTimes = kLineList.getDateTimes();
        timeLabels = new String[dateTimes.size()];
        for (int i = 0; i < timeLabels.length; ++i) {
            timeLabels[i] = dateTimes.get(i);
        }
        timeLabelOffsets = new float[dateTimes.size()];

        List<Integer> visibleIndexes = kLineList.getVisibleIndexes();
        if (timeLabels.length > 0) {
            int timeIndex = 0;
            for (Integer item : visibleIndexes) {
                int index = item;
                // The same slot centre formula as the candles, so each vertical line passes
                // through its candle.
                float x = mainContentRect.left + candleSpacing * (index - kLineList.getStartIndex()) + candleSpacing / 2;
                paint.setColor(fontColor);
                paint.setTextSize(fontSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                float labelY = mainChartBottom + secondaryFontSize + chartSpan * 2;
                //网格
                gridPath.reset();
                paint.setTextSize(secondaryFontSize);
                paint.setStyle(Paint.Style.FILL);
                //加边线
                gridPath.moveTo(x, chartTop);
                gridPath.lineTo(x, mainChartBottom);
                gridPath.moveTo(x, subChartTopEdge);
                gridPath.lineTo(x, chartBottom);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(gridColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(lineWidth);
                paint.setPathEffect(dashPathEffect);
                canvas.drawPath(gridPath, paint);

                paint.setPathEffect(null);
                paint.setColor(timeFontColor);
                paint.setTextSize(secondaryFontSize);
                paint.setStyle(Paint.Style.FILL);
                if (timeIndex < timeLabels.length) {
                    canvas.drawText(timeLabels[timeIndex], x, labelY, paint);
                }
                gridPath.reset();
                timeIndex++;
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Paint paint) {
        float maxPrice = kLineList.getPriceMax();
        float minPrice = kLineList.getPriceMin();
        float span = (maxPrice - minPrice);
        // With the span kept a multiple of 4 cents by updatePriceRange, the gap is a whole number
        // of cents. For example, 10.00 to 10.40 gives 0.10 per line.
        float priceGap = Float.valueOf(Arith.getFormatDoubleString(span / 4));
        int gridLineCount = 4;
        float dy = (mainChartBottom - chartTop) / gridLineCount;
        float subGridLineCount = 2;
        float subDy = (chartBottom - subChartTopEdge) / subGridLineCount;
        paint.setColor(fontColor);
        paint.setTextSize(fontSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        float baseLinePieceHeight = (fontMetrics.bottom - fontMetrics.top) / 2;
        float baseLinePieceY;
        float paddingTop = 5;
        float paddingBottom = 4;
        // Prices are drawn on all 5 main grid lines: the top label sits half a font height plus
        // padding below its line, the bottom one sits padding above its line, and the inner ones
        // are centred on their lines.
        for (int i = 0; i <= gridLineCount; ++i) {
            float y = chartTop + i * dy;
            baseLinePieceY = y;
            paint.setTextAlign(Paint.Align.LEFT);
            String value;
            if (i == 0) {
                baseLinePieceY += baseLinePieceHeight + dpUnit * paddingTop; // 第一条线下安排一半的字体高度。
                value = formatPrice(kLineList.getPriceMax());
            } else if (i == gridLineCount) {
                baseLinePieceY -= dpUnit * paddingBottom;
                value = formatPrice(kLineList.getPriceMin());
            } else {
                baseLinePieceY += baseLinePieceHeight / 2;
                value = formatPrice(Float.valueOf(Arith.getFormatDoubleString(kLineList.getPriceMax() - i * priceGap)));
            }
            canvas.drawText(value, chartLeft + marginVertical / 2, baseLinePieceY, paint);
        }

        // For KDJ, RSI and MACD only the top and bottom sub lines get labels. value = min + (2 -
        // i) * gap, so i = 0 gives the maximum and i = 2 gives the minimum.
        for (int i = 0; i <= subGridLineCount; ++i) {
            float y = subChartTopEdge + i * subDy;
            switch (currentIndexType) {
                case INDEX_KDJ:
                    float kdjIndexGap = (float) ((kLineList.getMaxKdj() - kLineList.getMinKdj()) / subGridLineCount);
                    if (isIndexSupport() && (i == 0 || i == subGridLineCount)) {
                        float value = (float) (kLineList.getMinKdj() + (subGridLineCount - i) * kdjIndexGap);
                        float baseLine;
                        if (i == 0) {
                            baseLine = marginVertical / 2 + y + 2 * chartSpan;
                        } else {
                            baseLine = y - chartSpan - dpUnit;
                        }
                        canvas.drawText(formatPrice(value), chartLeft + marginVertical/2, baseLine, paint);
                    }
                    break;
                case INDEX_RSI:
                    float rsiIndexGap = (float) ((kLineList.getMaxRsi() - kLineList.getMinRsi()) / subGridLineCount);
                    if (isIndexSupport() && (i == 0 || i == subGridLineCount)) {
                        float value = (float) (kLineList.getMinRsi() + (subGridLineCount - i) * rsiIndexGap);
                        float baseLine;
                        if (i == 0) {
                            baseLine = marginVertical/2 + y + 2 * chartSpan;
                        } else {
                            baseLine = y - chartSpan - dpUnit;
                        }
                        canvas.drawText(formatPrice(value), chartLeft + marginVertical / 2, baseLine, paint);
                    }
                    break;
                case INDEX_MACD:
                    String v;
                    float difIndexGap = (float) ((kLineList.getMaxDif() - kLineList.getMinDif()) / subGridLineCount);

                    if (isIndexSupport() && (i == 0 || i == subGridLineCount)) {
                        float value = (float) (kLineList.getMinDif() + (subGridLineCount - i) * difIndexGap);
                        float baseLine;
                        if (i == 0) {
                            baseLine = marginVertical / 2 + y + 2 * chartSpan;
                        } else {
                            baseLine = y - chartSpan - dpUnit;
                        }
                        // MACD values go through formatAmount rather than formatPrice.
                        v = formatAmount(value);
                        canvas.drawText(v, chartLeft + marginVertical / 2, baseLine, paint);
                    }


                    break;
                case INDEX_VOL:
                    float gap = (float) ((kLineList.getMaxVolume() - kLineList.getMinVolume()) / subGridLineCount);

                    // For volume, the top shows the maximum with its unit, and the bottom shows
                    // only the unit name on a filled box at alpha 204 of 255 under the text.
                    if (isIndexSupport() && (i == subGridLineCount || i == 0)) {
                        if (i != subGridLineCount) {
                            float value = (float) (kLineList.getMinVolume() + (subGridLineCount - i) * gap);
                            float baseLine = marginVertical / 2 + y + 2 * chartSpan;
                            canvas.drawText(PriceUnitFormatter.formatWithUnit(value, kLineList.getCurrentLabel()), chartLeft + marginVertical / 2, baseLine, paint);
                        } else {
                            // fill the label
                            paint.setColor(whiteTextColor);
                            paint.setAlpha(204);
                            canvas.drawRect(marginVertical / 2 + chartLeft, y - marginVertical, chartLeft + marginVertical / 2 + paint.measureText(kLineList.getCurrentLabel()) + dpUnit, y, paint);

                            // draw unit label
                            paint.setColor(fontColor);
                            canvas.drawText(kLineList.getCurrentLabel(), chartLeft + marginVertical / 2 + dpUnit, y - chartSpan, paint);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected AreaType getAreaAt(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // mainRect is tested first, so a point on a shared edge counts as the main area; both
        // rectangles come from the last layout.
        if (mainRect.contains(x, y)) {
            return AreaType.MASTER_AREA;
        } else if (subRect.contains(x, y)) {
            return AreaType.SLAVE_AREA;
        } else {
            return AreaType.OTHER_AREA;
        }
    }

    @Override
    public String formatNone(double d) {
        //格式化输出，修改缩写单位
        return PriceUnitFormatter.formatWithUnit(d, kLineList.getCurrentLabel());
    }

    public String formatAmount2(double v) {
        return PriceUnitFormatter.formatWithUnit(v, kLineList.getCurrentLabel());
    }

    public ChartSettings.IndexIndicator getCurrentIndexType() {
        return currentIndexType;
    }

    public void setCurrentIndexType(ChartSettings.IndexIndicator indexType) {
        setIndicatorTypes(indexType, currentPriceType);
    }

    public ChartSettings.PriceIndicator getCurrentPriceType() {
        return currentPriceType;
    }

    public void setCurrentPriceType(ChartSettings.PriceIndicator priceType) {
        setIndicatorTypes(currentIndexType, priceType);
    }

    /**
     * The pager is re-sorted and the crosshair cleared only when a pager exists and either type
     * differs from the last applied pair. Calls before the pager exists store the types without
     * recording them as applied, so the first call after creation still triggers the re-sort.
     */
    public void setIndicatorTypes(ChartSettings.IndexIndicator currentIndexType, ChartSettings.PriceIndicator currentPriceType) {
        this.currentIndexType = currentIndexType;
        this.currentPriceType = currentPriceType;
        if (null != kLineList && (this.currentIndexType != lastIndexType || this.currentPriceType != lastPriceType)) {
            lastIndexType = currentIndexType;
            lastPriceType = currentPriceType;
            kLineList.sortData();
            updateCrosshair(null);
        }
    }


    public KLinePoint getTheLastCursor() {
        // Returns the rightmost cursor from the last drawKLines pass, or null if none was drawn.
        return (null != cursors && cursors.size()>0)?cursors.get(cursors.size()-1):null;
    }


    /**
     * Receives the indicator panel's left and top as coordinates, and its right and bottom as
     * distances from the view's right and bottom edges.
     */
    public interface LocationCallback {
        void onAreaLaidOut(float left, float top, float right, float bottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pager is released when the view leaves the window.
        if (null != kLineList) {
            kLineList.release();
        }
    }

    public boolean isIndexSupport() {
        return indexSupport;
    }

    public void setIndexSupport(boolean indexSupport) {
        this.indexSupport = indexSupport;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public float getLoadMoveDistance() {
        return loadMoveDistance;
    }

    /**
     * Changing the gap here takes effect on the next layout, since drawContent builds the content
     * rectangles from it.
     */
    public void setLoadMoveDistance(float loadMoveDistance) {
        this.loadMoveDistance = loadMoveDistance;
    }

    public KLineDataPager getkLineList() {
        return kLineList;
    }

    public void setkLineList(KLineDataPager kLineList) {
        this.kLineList = kLineList;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }
    /**
     * Set directly, the factor bypasses the 0.2 to 5 clamp that zoomChart applies.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public LinearScale getParamRepertory() {
        return paramRepertory;
    }

    public void setParamRepertory(LinearScale paramRepertory) {
        this.paramRepertory = paramRepertory;
    }
}
