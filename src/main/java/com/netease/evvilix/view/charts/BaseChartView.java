/*
 * Abstract Android chart view that loads shared sizes, colours, strings and an empty-data image
 * from resources, and tracks a display state that onDraw turns into loading text, an empty-data
 * screen, or subclass content. Touch input passes first through a tap/double-tap detector, then a
 * pinch detector, then manual handling: a down event arms a 400 ms long-press message that
 * switches on crosshair mode, moves beyond the touch slop cancel it, and a release either flings
 * via scrollChart or goes to handleTouch. The Canvas from the latest onDraw is kept in a field and
 * reused by these touch callbacks. Most methods first offer the call to a static dispatcher and
 * skip their own body when it takes the call.
 */
package com.netease.evvilix.view.charts;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.productdetail.utils.ChartDataCallback;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.util.Arith;
import com.netease.silver.R;

@TargetApi(Build.VERSION_CODES.FROYO)
@SuppressLint("NewApi")
public abstract class BaseChartView extends View {

    /**
     * Static dispatcher checked at the start of most methods; while it is null, those methods
     * always run their own bodies.
     */
    static /* synthetic */ LedeIncementalChange $ledeIncementalChange;

    public float chartSpan; // 设置图表间距

    public float labelHeight; // 设置X轴的标签线长

    public float halfMarginVertical; // 设置Y轴顶部和底部的间隔

    public float labelFontSize; // 设置X轴及Y轴的标签字体大小

    public float textFontSize; // 设置无数据的提示文字字号

    /**
     * Intervals alternate 5 drawn and 5 skipped units, with the pattern start offset by a phase of
     * 1.
     */
    public static final DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1); // 设置网格的虚线样式

    public float dpUnit;

    /**
     * halfMarginVertical is derived from this in loadResources, so the two stay in step only if
     * both are reassigned together.
     */
    public float marginVertical;

    public float marginHorizontal;
    
    public float lineWidth;
    
    public float indexStrokeWidth;

    public int upColor;

    public int downColor;
    
    public int klineUpColor;
    
    public int klineDownColor;
    
    public int klineVolumeUpColor;
    
    public int klineVolumeDownColor;
    
    public int klineVolumeBorderUpColor;
    
    public int klineVolumeBorderDownColor;

    public int fontColor;

    public float fontSize;

    public int greyTextColor;

    public int timeFontColor;

    /**
     * Loaded from the same dimension as fontSize, so the two start out equal.
     */
    public float secondaryFontSize;

    /**
     * Text size used by drawLoading.
     */
    public float loadingFontSize;

    public int whiteTextColor;

    public int axisColor;

    public int gridColor;
    
    public int indicatorColor;

    public int middleBaselineColor;
    
    public int maInfoBgColor; //设置MA信息浮动背景色
    
    /** 设置分时区域填充的背景色 */
    public int timePriceAreaColor;
    
    /** 设置分时图价格线颜色 */
    public int timePriceLineColor;
    
    /** 设置均价线颜色 */
    public int timeAvgPriceLineColor;
    
    public int klineMa5Color;
    
    public int klineMa10Color;
   
    public int klineMa20Color;
    
    public int klineMa30Color;
    
    public int klineIndexTypeColor;
    
    public int klineIndex1Color;
    
    public int klineIndex2Color;
    
    public int klineIndex3Color;
    
    public float chartTimeZoneSpan;
    
    public float klineOpenCloseWidth;
    
    public float klineOpenCloseMinWidth;
    
    public float klineOpenCloseMinHeight;
    
    public float klineHighLowWidth;
    
    public float klineHighLowMaxWidth;
    
    public float klineHighLowMinWidth;
    
    public float klineColumnSpaceWidth;
    
    /** protect height to prevent MA lines @ top/bottom of area */
    public float protectHeight;
    
    /** 设置KLine Index tab的高度 */
    public float klineIndexTabHeight;

    protected String chartLoadMore ;

    protected String chartLoading ;

    /** 设置加载提示文字 */
    protected String chartDataLoading ;
    
    /** 设置无数据的提示文字 */
    protected String chartNoData ;

    /**
     * Display states read by onDraw: both loading values draw the same loading text, EMPTY draws
     * the empty-data screen, DATA draws content then foreground, and any other value draws
     * nothing.
     */
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_LOADING_ORIG = 1;
    protected static final int STATE_EMPTY = 2;
    protected static final int STATE_DATA = 3;

    /**
     * Starts in the loading state, so the loading text shows until setState is called and the view
     * is redrawn.
     */
    protected int state = STATE_LOADING;

    /**
     * Independent of state: only setLoading and isLoading touch it here, and onDraw does not
     * consult it.
     */
    protected boolean loading = false;

    /**
     * Set when the long-press message is delivered; while true, a confirmed tap clears the
     * crosshair instead of reporting a click, moves drive the crosshair, and release never flings.
     */
    protected boolean hasLongPress = false;
    
    /**
     * True from onScaleBegin to onScaleEnd; while it holds, onTouchEvent sends events to the
     * default View handling instead of the manual path.
     */
    public boolean scaling = false;

    /**
     * Canvas from the latest onDraw, reused by touch callbacks outside of drawing; it is null
     * until the first draw.
     */
    protected Canvas canvas;

    protected boolean showIndicator;

    protected boolean movable;

    protected boolean zoomable;

    protected Context context;

    protected ChartType chartType;

    /**
     * May be null; the tap and double-tap handlers skip their listener calls in that case.
     */
    protected ChartDataCallback onChartListener;
    
    /**
     * Key used by getTotalMinutes to ask the partner service for the session length.
     */
    public String partnerId;
    
    public String productName;

    /**
     * Shared by drawLoading and drawEmptyState; each sets colour, size and alignment before
     * drawing, so neither depends on the other's settings.
     */
    private Paint paint;

    /**
     * Obtained lazily on the first manual-path event and recycled on release or cancel, so each
     * gesture starts with a fresh tracker.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Squared so isTouchMoved can compare squared distances without a square root; a slop of 8 px
     * is stored as 64.
     */
    private int mTouchSlopSquared;

    private int mMinFlingVelocity;

    private int mMaxFlingVelocity;

    /**
     * Raw screen coordinates of the latest manually handled event; the X value is passed to
     * scrollChart on a fling.
     */
    private float mLastRawX;
    
    private float mLastRawY;

    /**
     * Down position in view coordinates, the origin isTouchMoved measures from.
     */
    private float downX;

    private float downY;

    private GestureDetector gestureDetector = null;

    private ScaleGestureDetector scaleGestureDetector;
    
    /**
     * When true, a down event asks the parent not to intercept the rest of the gesture.
     */
    private boolean chartThumb = false;
    
    private Bitmap emptyBitmap;

    /**
     * Handles message 1 carrying the press point; it is sent 400 ms after a down and removed by
     * moves past the slop, release, cancel, other actions and double taps, so it only arrives for
     * a finger held still.
     */
    private final Handler longPressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ignores a message without a PointF, so hasLongPress stays unchanged.
                    if (msg.obj instanceof PointF) {
                        hasLongPress = true;
                        showCrosshair((PointF) msg.obj);
                    }
                    break;
            }
        }
    };
  
    /**
     * Passed back to the listener on click and load-finished callbacks.
     */
    public enum ChartType {
        TIME_TODAY, TIME_5DAY, KLINE_DAY, KLINE_WEEK, KLINE_MONTH, 
        KLINE_MINUTE, KLINE_3MINUTE, KLINE_5MINUTE, KLINE_15MINUTE,
        KLINE_30MINUTE, KLINE_HOUR, KLINE_2HOUR, KLINE_3HOUR, KLINE_4HOUR
    }

    /**
     * Kind returned by getAreaAt and passed to the listener's click callback.
     */
    public enum AreaType {
        MASTER_AREA, SLAVE_AREA, OTHER_AREA
    }

    /**
     * Fields are stored before loadResources runs, because it reads the context field to decode
     * the empty-data image.
     */
    public BaseChartView(Context context, String partnerId, String productName, ChartDataCallback onChartListener) {
        super(context);

        this.context = context;
        this.partnerId = partnerId;
        this.productName = productName;
        this.onChartListener = onChartListener;
        paint = new Paint();
        paint.setAntiAlias(true);

        final ViewConfiguration configuration = ViewConfiguration.get(this.context);
        // Squares the scaled slop once here; for example a slop of 8 px becomes 64.
        mTouchSlopSquared = configuration.getScaledTouchSlop() * configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Resources load before the gesture detectors are built.
        loadResources();
        initGestures();
    }
 
    private void loadResources() {
    	// When the dispatcher claims this method id it runs in place of the body, which is then
    	// skipped; the same guard opens the other methods below.
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1319637543, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1319637543);
			return;
		}
    	
        Resources res = getContext().getResources();

        this.dpUnit = res.getDimension(R.dimen.dpUnit);
        this.marginVertical = res.getDimension(R.dimen.chart_margin_vertical);
        this.marginHorizontal = res.getDimension(R.dimen.chart_margin_horizontal);
        this.chartSpan = res.getDimension(R.dimen.chart_span);
        this.lineWidth = res.getDimension(R.dimen.chart_line_width);
        this.indexStrokeWidth = res.getDimension(R.dimen.chart_index_stroke_width);
        this.upColor = res.getColor(R.color.chart_up_color);
        this.downColor = res.getColor(R.color.chart_down_color);
        this.klineUpColor = res.getColor(R.color.chart_kline_up_color);
        this.klineDownColor = res.getColor(R.color.chart_kline_down_color);
        this.klineVolumeUpColor = res.getColor(R.color.chart_kline_volume_up_color);
        this.klineVolumeDownColor = res.getColor(R.color.chart_kline_volume_down_color);
        this.klineVolumeBorderUpColor = res.getColor(R.color.chart_kline_volume_border_up_color);
        this.klineVolumeBorderDownColor = res.getColor(R.color.chart_kline_volume_border_down_color);
        this.fontColor = res.getColor(R.color.chart_font_color);
        this.fontSize = res.getDimension(R.dimen.chart_font_size);
        this.greyTextColor = res.getColor(R.color.text_color_grey);
        this.textFontSize = res.getDimension(R.dimen.chart_text_font_size);
        this.timeFontColor = res.getColor(R.color.chart_timefont_color);
        this.secondaryFontSize = res.getDimension(R.dimen.chart_font_size);
        this.loadingFontSize = res.getDimension(R.dimen.chart_loading_font_size);
        this.labelFontSize = res.getDimension(R.dimen.chart_label_font_size);
        this.whiteTextColor = res.getColor(R.color.text_color_white);
        this.axisColor = res.getColor(R.color.chart_axis_color);
        this.gridColor = res.getColor(R.color.chart_grid_color);
        this.indicatorColor = res.getColor(R.color.chart_indicator_color);
        this.middleBaselineColor = res.getColor(R.color.chart_middle_baseline_color);
        this.maInfoBgColor = res.getColor(R.color.chart_ma_info_bg_color);
        this.timePriceAreaColor = res.getColor(R.color.chart_time_price_area_color);
        this.timePriceLineColor = res.getColor(R.color.chart_time_price_line_color);
        this.timeAvgPriceLineColor = res.getColor(R.color.chart_time_avg_price_line_color);
        this.klineMa5Color = res.getColor(R.color.chart_kline_ma_5_color);
        this.klineMa10Color = res.getColor(R.color.chart_kline_ma_10_color);
        this.klineMa20Color = res.getColor(R.color.chart_kline_ma_20_color);
        this.klineMa30Color = res.getColor(R.color.chart_kline_ma_30_color);
        this.klineIndexTypeColor = res.getColor(R.color.chart_kline_index_type_color);
        this.klineIndex1Color = res.getColor(R.color.chart_kline_index1_color);
        this.klineIndex2Color = res.getColor(R.color.chart_kline_index2_color);
        this.klineIndex3Color = res.getColor(R.color.chart_kline_index3_color);
        this.chartTimeZoneSpan = res.getDimension(R.dimen.chart_time_zone_span);
        this.klineOpenCloseWidth = res.getDimension(R.dimen.chart_kline_column_open_close_width);
        this.klineOpenCloseMinWidth = res.getDimension(R.dimen.chart_kline_column_open_close_min_width);
        this.klineOpenCloseMinHeight = res.getDimension(R.dimen.chart_kline_column_open_close_min_height);
        this.klineHighLowWidth = res.getDimension(R.dimen.chart_kline_column_high_low_width);
        this.klineHighLowMaxWidth = res.getDimension(R.dimen.chart_kline_column_high_low_max_width);
        this.klineHighLowMinWidth = res.getDimension(R.dimen.chart_kline_column_high_low_min_width);
        this.klineColumnSpaceWidth = res.getDimension(R.dimen.chart_kline_column_space_width);
        this.protectHeight = res.getDimension(R.dimen.chart_protect_height);
        this.klineIndexTabHeight = res.getDimension(R.dimen.chart_kline_index_tab_height);
        this.labelHeight = res.getDimension(R.dimen.chart_label_height);
        // Derived after marginVertical is read; a margin of 20 px gives 10 px.
        this.halfMarginVertical = marginVertical / 2;
        
        this.chartLoadMore = res.getString(R.string.chart_load_more);
        this.chartLoading = res.getString(R.string.chart_loading);
        this.chartDataLoading = res.getString(R.string.chart_data_loding);
        this.chartNoData = res.getString(R.string.chart_no_data);
        // Decoded once here and later scaled into a fixed rectangle by drawEmptyState.
        this.emptyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_empty_data);
    }

    private void initGestures() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1961247236, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1961247236);
			return;
		}
    	
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                if (onChartListener != null && !hasLongPress) {
                    onChartListener.onClick(chartType, getAreaAt(e));
                }
                if (hasLongPress) {
                    updateCrosshair(null);
                }

                hasLongPress = false;

                // Returning false lets onTouchEvent go on to the pinch detector and the manual
                // path for this event.
                return false;
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                // The pending long press is cancelled only when a listener exists; returning true
                // stops onTouchEvent from handling this event further.
                if (onChartListener != null) {
                    longPressHandler.removeMessages(1);
                    onChartListener.onLoadFinished(chartType);
                }

                return true;
            }

        });

        scaleGestureDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(final ScaleGestureDetector detector) {
						boolean result = false;
                        
                        // Factors of 0.01 or less are ignored, as are all factors while the chart
                        // is disabled; the zoom uses the stored canvas.
                        if (!isDisabled() && detector.getScaleFactor() > 0.01) {
                            zoomChart(canvas, detector.getScaleFactor());
							result = true;
                        }

                        return result;
                    }

                    @Override
                    public boolean onScaleBegin(final ScaleGestureDetector detector) {
                    	scaling = true;
                    	
                    	// Keeps the parent from intercepting the pinch once scaling begins.
                    	getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }

                    @Override
                    public void onScaleEnd(final ScaleGestureDetector detector) {
                    	scaling = false;
                    }
                });
    }

    @Override
    protected void onDraw(final Canvas canvas) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[]{canvas})) {
			$ledeIncementalChange.accessDispatch(this, -1117127205, canvas);
			return;
		}
    	
    	// Stored before drawing so the draw helpers and later touch callbacks that use the field
    	// target this canvas.
    	this.canvas = canvas;
        switch (state) {
            case STATE_LOADING:
            case STATE_LOADING_ORIG:
                drawLoading();
                break;
            case STATE_EMPTY:
                drawEmptyState();
                break;
            case STATE_DATA:
                // Content is drawn first so the foreground layer lands on top of it.
                drawContent(canvas);
                drawForeground(canvas);
                break;
        }
    }
    
	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	@SuppressLint({ "NewApi", "NewApi" })
	@TransformedDCSDK
	public boolean onTouchEvent(final MotionEvent event) {
		boolean result = false;
		
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1447998406, new Object[] { event })) {
			result = (Boolean) $ledeIncementalChange.accessDispatch(this, -1447998406, event);
		} else if(Monitor.onTouchEvent(this, event)) {
			
		} else if (isDisabled()) {
			result = super.onTouchEvent(event);
		} else {
			// While crosshair mode is on, the parent is kept from intercepting so the finger can
			// move freely.
			if (hasLongPress) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			
			if (gestureDetector.onTouchEvent(event)) {				
				result = true;
			} else if (scaleGestureDetector.onTouchEvent(event) && scaling) {
				result = super.onTouchEvent(event);
				
			} else {
				if (mVelocityTracker == null)
					mVelocityTracker = VelocityTracker.obtain();
				// Only events that reach the manual path are added, so events consumed by the
				// detectors never affect the fling velocity.
				mVelocityTracker.addMovement(event);

				mLastRawX = event.getRawX();
				mLastRawY = event.getRawY();	                
				switch (event.getActionMasked()) {			
					case MotionEvent.ACTION_DOWN:
						downX = event.getX();
				        downY = event.getY();
				        // Subclass sees the down before the long-press timer starts.
				        handleTouch(canvas, event);	 
				        
				        if (chartThumb) {
				        	getParent().requestDisallowInterceptTouchEvent(true);
				        }
				        
						// Removing any earlier message first leaves at most one long press
						// pending.
						longPressHandler.removeMessages(1);

						final Message message = longPressHandler.obtainMessage();
						message.what = 1;
						message.obj = new PointF(event.getX(), event.getY());
						longPressHandler.sendMessageDelayed(message, 400);
						
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// Units of 1000 give pixels per second, capped at the maximum fling
						// velocity.
						mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);

						float velocityX = mVelocityTracker.getXVelocity();

						// Example: with a minimum of 50 px/s and no long press, a velocity of
						// -1200 calls scrollChart(lastRawX, 0, -1200, 0); a slower release goes to
						// handleTouch.
						if (Math.abs(velocityX) > mMinFlingVelocity && !hasLongPress) {
							getParent().requestDisallowInterceptTouchEvent(true);
							scrollChart(canvas, (int) (mLastRawX), 0, (int) velocityX, 0);
						} else {
							handleTouch(canvas, event);
						}

						if (mVelocityTracker != null) {
							mVelocityTracker.recycle();
							mVelocityTracker = null;
						}
						// A release before 400 ms cancels the long press.
						longPressHandler.removeMessages(1);	
						break;
					case MotionEvent.ACTION_MOVE:
						// Movement within the slop is ignored and leaves the long-press timer
						// running, so small jitter does not cancel it.
						if (isTouchMoved(event)) {
							if (hasLongPress) {
								showCrosshair(new PointF(event.getX(), event.getY()));
							} else {
								getParent().requestDisallowInterceptTouchEvent(true);
								handleTouch(canvas, event);
							}
							longPressHandler.removeMessages(1);
						}
						break;
					// Other actions, such as extra fingers going down or up, end crosshair mode,
					// cancel the timer and update the crosshair at this event's point.
					default:
						hasLongPress = false;
						longPressHandler.removeMessages(1);
						updateCrosshair(new PointF(event.getX(), event.getY()));		
						break;
				}
				// Consuming the event keeps the rest of the gesture coming to this view.
				result = true;
			}
		}

		return result;
	}
    
    /**
     * Compares the squared distance from the down point with the squared slop; e.g. down at
     * (100,100), now at (105,104) gives 25+16=41, which is within 64, so it is not a move.
     */
    private boolean isTouchMoved(final MotionEvent event) {
    	boolean result = true;
    	
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -17779111, new Object[]{event})) {
			result = (Boolean) $ledeIncementalChange.accessDispatch(this, -17779111, event);
			
		} else {
			// Offsets are cut to whole pixels before squaring.
			final int dx = (int) (event.getX() - downX);
	        final int dy = (int) (event.getY() - downY);
	        
	        if (dx * dx + dy * dy <= mTouchSlopSquared) {
	            result = false;
	        }
		}
        
        return result;
    }

    public String formatPrice(double number) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 731101947, new Object[]{number})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 731101947, number);
		}
    	
       // Delegates to Arith.formatDoubleString with a precision argument of 2.
       return Arith.formatDoubleString(number, 2);
    }

    public String formatAmount(double number) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1180769271, new Object[]{number})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1180769271, number);
		}
    	
        final String d = Arith.formatDoubleString(number, 3);
        // Exactly "-0.000" is replaced by "0.000" so a zero result shows no sign.
        if ("-0.000".equals(d))
            return "0.000";
        else
            return d;
    }

    public String formatPercent(double number) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -530019657, new Object[]{number})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -530019657, number);
		}
    	
        // Scales the ratio by 100 before formatting, so 0.0123 is formatted as 1.23 and gets a
        // percent sign.
        return Arith.formatDoubleString(number * 100, 2) + "%";
    }

    public String formatNone(double number) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -482761702, new Object[]{number})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -482761702, number);
		}
    	
        // Returns null for every input.
        return null;
    }

    private void drawLoading() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1685482613, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1685482613);
			return;
		}
    	
        paint.setColor(fontColor);
        paint.setTextSize(loadingFontSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // Text is centred horizontally with its baseline at mid-height, on the canvas stored by
        // onDraw.
        canvas.drawText(chartDataLoading, getWidth() / 2f,
                getHeight() / 2f, paint);
    }

    public void drawEmptyState() {   
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1206782858, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1206782858);
			return;
		}
    	
    	paint.setColor(greyTextColor);
        paint.setTextSize(textFontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        
        // Above 260 dp of height the image and text are shown; shorter views get the text alone at
        // the centre.
        if (getHeight() > Tools.getPixelByDip(context, 260)) {
        	// Image box is 96 dp wide and spans from 59 dp above to 37 dp below the centre; the
        	// text baseline sits 59 dp below the centre, under the box.
        	int left = getWidth() / 2 - Tools.getPixelByDip(context, 48);
        	int top = getHeight() / 2 - Tools.getPixelByDip(context, 59);
        	int right = getWidth() / 2 + Tools.getPixelByDip(context, 48);
        	int bottom = getHeight() / 2 + Tools.getPixelByDip(context, 37);
        	Rect rect = new Rect(left, top, right, bottom);
            canvas.drawBitmap(emptyBitmap, null, rect, paint);
            canvas.drawText(chartNoData, getWidth() / 2f,
                    getHeight() / 2f + Tools.getPixelByDip(context, 59), paint);
        } else {
        	 canvas.drawText(chartNoData, getWidth() / 2f,
                     getHeight() / 2f, paint);
        }
    }

    public void invalidateChart() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2031371986, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -2031371986);
			return;
		}
    	
        // postInvalidate may be called off the UI thread; the redraw happens later on the UI
        // thread.
        postInvalidate();
    }
    
    /**
     * When true, touch goes to the default View handling and pinch zoom is ignored.
     */
    protected abstract boolean isDisabled();

    /**
     * Called only in the DATA state, before drawForeground.
     */
    protected abstract void drawContent(Canvas canvas);

    /**
     * Receives the pinch scale factor, always above 0.01, and the stored canvas.
     */
    protected abstract void zoomChart(Canvas canvas, float scaleFactor);

    /**
     * Decides which area a confirmed single tap hit, for the click callback.
     */
    protected abstract AreaType getAreaAt(MotionEvent e);

    /**
     * Called on a fling with the last raw X, 0, the X velocity in px/s, and 0.
     */
    protected abstract void scrollChart(Canvas canvas, int totalX, int totalY, int velocityX,
            int velocityY);

    /**
     * Receives the down event, moves past the slop outside crosshair mode, and releases that did
     * not fling.
     */
    protected abstract void handleTouch(Canvas canvas, MotionEvent e);

    /**
     * Called when the long press fires and for each move past the slop while it lasts.
     */
    protected abstract void showCrosshair(final PointF center);

    protected abstract void drawForeground(Canvas canvas);

    /**
     * Called with null when a tap ends crosshair mode, and with a point for other actions.
     */
    protected abstract void updateCrosshair(final PointF center);

    public void setLoading(boolean loading) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -526688174, new Object[]{loading})) {
			$ledeIncementalChange.accessDispatch(this, -526688174, loading);
			return;
		}
    	
        this.loading = loading;
    }

    public boolean isLoading() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1654246768, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -1654246768);
		}
    	
        return loading;
    }

    public float getTotalMinutes() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1602528408, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1602528408)).floatValue();	
		}
    	
        // Looks up the session length for partnerId on each call; the result is not cached.
        return NPMPartnerService.instance().minutesLenthWithForPartner(partnerId);
    }

    public abstract void releaseData();

    public abstract void reloadData();

    public ChartDataCallback getOnChartListener() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1792195815, new Object[0])) {
			return (ChartDataCallback) $ledeIncementalChange.accessDispatch(this, 1792195815);	
		}
    	
        return onChartListener;
    }

    public void setOnChartListener(final ChartDataCallback onChartListener) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 777861965, new Object[]{onChartListener})) {
			$ledeIncementalChange.accessDispatch(this, 777861965, onChartListener);
			return;
		}
    	
        this.onChartListener = onChartListener;
    }

    public void setShowIndicator(boolean showIndicator) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1251836195, new Object[]{showIndicator})) {
			$ledeIncementalChange.accessDispatch(this, -1251836195, showIndicator);
			return;
		}
    	
        this.showIndicator = showIndicator;
    }

    public void setMovable(boolean movable) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -115732735, new Object[]{movable})) {
			$ledeIncementalChange.accessDispatch(this, -115732735, movable);
			return;
		}
    	
        this.movable = movable;
    }

    public void setZoomable(boolean zoomable) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -715911586, new Object[]{zoomable})) {
			$ledeIncementalChange.accessDispatch(this, -715911586, zoomable);
			return;
		}
    	
        this.zoomable = zoomable;
    }

    public ChartType getChartType() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1329771279, new Object[0])) {
			return (ChartType) $ledeIncementalChange.accessDispatch(this, 1329771279);
		}
    	
        return chartType;
    }

    public void setChartType(ChartType chartType) {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -381082337, new Object[]{chartType})) {
			$ledeIncementalChange.accessDispatch(this, -381082337, chartType);
			return;
		}
    	
        this.chartType = chartType;
    }
    
    public int getState() {
    	if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2096690731, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -2096690731)).intValue();
		}
    	
		return state;
	}
    
	/**
	 * Does not redraw; call invalidateChart afterwards so onDraw picks up the new state.
	 */
	public void setState(int state) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 201257837, new Object[]{state})) {
			$ledeIncementalChange.accessDispatch(this, 201257837, state);
			return;
		}
		
		this.state = state;
	}
	
	public void setChartThumb(boolean chartThumb) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -281271085, new Object[]{chartThumb})) {
			$ledeIncementalChange.accessDispatch(this, -281271085, chartThumb);
			return;
		}
		
		this.chartThumb = chartThumb;
	}
	
	/**
	 * Clearing the flag does not remove a pending long-press message, which can set it again.
	 */
	public void setHasLongPress(final boolean hasLongPress) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1546412382, new Object[]{hasLongPress})) {
			$ledeIncementalChange.accessDispatch(this, 1546412382, hasLongPress);
			return;
		}
		
		this.hasLongPress = hasLongPress;
	}

	/** Lets patch code call the super implementations of onDraw and onTouchEvent. */
	public Object _access$super(Object target, int methodId, Object[] args) {
		// Ids match the guards in onDraw and onTouchEvent; any other id returns null.
		if (methodId == -1117127205) {
			super.onDraw((Canvas) args[0]);
			return null;
		}
		if (methodId == -1447998406) {
			return super.onTouchEvent((MotionEvent) args[0]);
		}
		return null;
	}
}
