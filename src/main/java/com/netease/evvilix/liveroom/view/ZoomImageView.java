/*
 * Shows one image inside the view and lets the user pan, pinch-zoom and double-tap-zoom it by
 * editing a single Matrix that the ImageView draws with in MATRIX scale type. onMeasure fits and
 * centres the image and resets scale to 1; the touch listener then handles drags, taps and, only
 * when there is no ScaleGestureDetector, pinches, while ScaleListener handles pinches when the
 * detector exists. All paths share imageMatrix, scale, the overflow bounds and the cached
 * transX/transY, so readMatrixValues must run after a matrix change before those are read. A
 * single tap starts a 300 ms timer that fires the click through ClickHandler unless a second tap
 * cancels it, and after a drag onDraw keeps moving the image with a decaying fling speed.
 */
package com.netease.evvilix.liveroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.sydator.common.LedeIncementalChange;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * scale is a multiplier on the fitted size set by onMeasure, so 1 means the image just fits the
 * view; it is kept within minScale..maxScale, 1 to 2 by default.
 */
@SuppressLint("NewApi")
public class ZoomImageView extends ImageView {
    /**
     * When this hook is non-null and isNeedPatch accepts a method's numeric id, that method hands
     * its arguments to accessDispatch and returns without running its own body; the same ids
     * select the super call in _access$super.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public ZoomImageView(Context context) {
        super(context);
        setClickable(true);
        // The context must be stored before init(), which passes it to the ScaleGestureDetector.
        this.context = context;
        init();
    }

    public void setZoomToOriginalSize(boolean zoomToOriginal) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1547886037, new Object[]{new Boolean(zoomToOriginal)})) {
            $ledeIncementalChange.accessDispatch(this, -1547886037, new Boolean(zoomToOriginal));
            return;
        }

        this.zoomToOriginal = zoomToOriginal;
    }

    private void initTouchListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -724742681, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -724742681);
            return;
        }
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Coordinates and the action are read through TouchPointer, built from the raw
                // event.
                TouchPointer touchPointer = TouchPointer.obtain(motionEvent);
                // The detector sees every event first, so ScaleListener may already have scaled
                // imageMatrix before the switch below; when it exists the manual ZOOM branch is
                // skipped.
                if(scaleDetector != null) {
                    ((ScaleGestureDetector) scaleDetector).onTouchEvent(motionEvent);
                }
                PointF curr = null;
                // Refreshes transX/transY so the bound checks in this event start from the current
                // matrix.
                readMatrixValues();
                curr = new PointF(touchPointer.getX(), touchPointer.getY());

                // ACTION_MASK strips the pointer index bits, so a second finger going down or up
                // matches POINTER_DOWN or POINTER_UP whichever finger it is.
                switch (touchPointer.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        flinging = false;
                        savedMatrix.set(imageMatrix);
                        downPoint.set(touchPointer.getX(), touchPointer.getY());
                        // startPoint keeps the down position for the tap test at ACTION_UP, while
                        // downPoint moves along with every drag step.
                        startPoint.set(downPoint);
                        // 1 is the value of DRAG, so moves after a one-finger down pan the image.
                        touchMode = 1;
                        break;

                    case MotionEvent.ACTION_UP:
                        // With flinging set, onDraw keeps shifting the image by flingDirection
                        // times flingSpeed after the finger lifts.
                        flinging = true;
                        touchMode = NONE;

                        int xDiff = (int) Math.abs(touchPointer.getX() - startPoint.x);
                        int yDiff = (int) Math.abs(touchPointer.getY() - startPoint.y);

                        // A release less than 10 px from the down point on both axes counts as a
                        // tap; a finger that travelled 12 px sideways is a drag and fires no
                        // click.
                        if (xDiff < 10 && yDiff < 10) {
                            long currentTime = System.currentTimeMillis();

                            // A tap within 600 ms of the previous one is a double tap; cancelling
                            // the timer stops the pending single-tap click from firing.
                            if (currentTime - lastTapTime <= 600) {
                                //double tap
                                if (zoomResetTimer != null) {
                                    zoomResetTimer.cancel();
                                }

                                // At scale 1 the image zooms to maxScale around the tap point, a
                                // factor of 2 with the defaults; from any other scale it returns
                                // to minScale around the view centre.
                                if (scale == 1.0f) {
                                    float deltaScale = maxScale / scale;
                                    imageMatrix.postScale(deltaScale, deltaScale, startPoint.x, startPoint.y);
                                    scale = maxScale;
                                } else {
                                    imageMatrix.postScale(minScale / scale, minScale / scale, viewWidth / 2.0f, viewHeight / 2.0f);
                                    scale = minScale;
                                }
                                // Overflow must match the new scale before translateImage(0, 0)
                                // pulls the translation back inside the bounds.
                                updateOverflow();
                                translateImage(0, 0);
                                // Clearing lastTapTime makes a third quick tap start a new pair
                                // instead of counting as another double tap.
                                lastTapTime = 0;
                            } else {
                                lastTapTime = currentTime;
                                // A new Timer is made per first tap; ResetZoomTask posts the click
                                // 300 ms later.
                                zoomResetTimer = new Timer();
                                zoomResetTimer.schedule(new ResetZoomTask(), 300);
                            }

                            //图片缩回后重新居中显示
                            if (scale == minScale) {
                                centerImage();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The pinch only starts when the two fingers are more than 10 px apart, so
                        // near-coincident touches do not produce wild ratios.
                        lastSpan = spacing(touchPointer);
                        if (lastSpan > 10f) {
                            savedMatrix.set(imageMatrix);
                            setMidPoint(midPoint, touchPointer);
                            touchMode = ZOOM;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Ending the gesture here means the finger that stays down does not pan
                        // until a new ACTION_DOWN; with flingSpeed 0 the following ACTION_UP gives
                        // onDraw a step of 0, below its 0.1 cutoff, so nothing flings.
                        touchMode = NONE;
                        flingSpeed = 0;
                        savedMatrix.set(imageMatrix);
                        lastSpan = spacing(touchPointer);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        flinging = false;

                        if (touchMode == DRAG) {
                            // downPoint is moved to curr after each step, so dx/dy are the
                            // distance since the previous move event, not since the finger went
                            // down.
                            float dx = curr.x - downPoint.x;
                            float dy = curr.y - downPoint.y;

                            long now = System.currentTimeMillis();
                            double distance = distance(curr, downPoint);
                            long elaspedTime = now - lastMoveTime;
                            // Speed is pixels per millisecond of the last step times 0.9: 20 px in
                            // 10 ms gives 1.8. Math.max makes two events in the same millisecond
                            // divide by 1 instead of 0.
                            flingSpeed = (float) distance / Math.max(elaspedTime, 1L) * 0.9f;
                            lastMoveTime = now;

                            translateImage(dx, dy);
                            // onDraw multiplies this last step vector by flingSpeed for each fling
                            // frame.
                            flingDirection.set(dx, dy);
                            downPoint.set(curr.x, curr.y);
                        } else if (scaleDetector == null && touchMode == ZOOM) { // ZOOM

                            // Manual pinch path, used only when no ScaleGestureDetector was
                            // created in init.
                            float curSpan = spacing(touchPointer);
                            // Span changes under 10 px or over 50 px are skipped without updating
                            // lastSpan: with lastSpan 200, a span of 205 is ignored and the change
                            // keeps building until the span reaches 210.
                            if (motionEvent.getPointerCount() < 2 || (10f > Math.abs(lastSpan - curSpan) ||
                                    Math.abs(lastSpan - curSpan) > 50)) {
                                break;
                            }

                            // The span ratio is the step factor: 200 to 220 gives 1.1, taking
                            // scale 1.5 to 1.65.
                            float deltaScale = curSpan / lastSpan;
                            lastSpan = curSpan;
                            float nowScale = scale;
                            scale = scale * deltaScale;

                            //如果已经最大则按最大比例计算,否则会出现超出边框部分
                            if (scale > maxScale) {
                                scale = maxScale;
                                // The factor is recomputed so the matrix lands exactly on the
                                // limit: 1.9 × 1.1 = 2.09 is clamped to 2, and the applied factor
                                // becomes 2 / 1.9 ≈ 1.053.
                                deltaScale = maxScale / nowScale;
                            }

                            //缩小到最小倍数时缩放比例不能低于最小倍数
                            else if (scale < minScale) {
                                scale = minScale;
                                deltaScale = minScale / nowScale;
                            }

                            // The bounds checks below depend on the overflow for the new scale.
                            updateOverflow();

                            //宽或高小于屏幕分辨率则居中缩放,否则根据两指中点缩放
                            if (fittedWidth * scale <= viewWidth || fittedHeight * scale <= viewHeight) {
                                imageMatrix.postScale(deltaScale, deltaScale, viewWidth / 2.0f, viewHeight / 2.0f);
                                if (deltaScale < 1) {
                                    // transX/transY must be re-read after postScale so centerImage
                                    // measures from the scaled position.
                                    readMatrixValues();
                                    if (deltaScale < 1.0f) {//图片缩回后重新居中显示
                                        centerImage();
                                    }
                                }
                            } else {
                                // When the image is larger than the view on both axes it scales
                                // about the finger midpoint, keeping the content under the fingers
                                // roughly in place.
                                PointF mid = computeMidPoint(touchPointer);
                                imageMatrix.postScale(deltaScale, deltaScale, mid.x, mid.y);

                                readMatrixValues();
                                //缩小时处理边界
                                if (deltaScale < 1) {
                                    // Shrinking about the midpoint can open a gap at an edge, so
                                    // each axis is pulled back into -overflow..0: transX -300 with
                                    // overflowX 250 shifts right by 50.
                                    if (transX < -overflowX) {
                                        imageMatrix.postTranslate(-(transX + overflowX), 0);
                                    } else if (transX > 0) {
                                        imageMatrix.postTranslate(-transX, 0);
                                    }

                                    if (transY < -overflowY) {
                                        imageMatrix.postTranslate(0, -(transY + overflowY));
                                    } else if (transY > 0) {
                                        imageMatrix.postTranslate(0, -transY);
                                    }
                                }
                            }
                            // The public edge flags are refreshed after every manual pinch step.
                            updateEdgeFlags();
                        }

                        break;
                }

                // The matrix is pushed each event; returning false leaves the event unconsumed, so
                // ImageView's own onTouchEvent still runs.
                setImageMatrix(imageMatrix);
                invalidate();
                return false;
            }
        });
    }

    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        clickHandler = new ClickHandler(this);
        // onMeasure replaces this with setScale, so this translation only lasts until the first
        // measure.
        imageMatrix.setTranslate(1f, 1f);
        // Nine slots hold the 3×3 matrix read by getValues.
        matrixValues = new float[9];
        this.setImageMatrix(imageMatrix);
        // MATRIX makes the ImageView draw through imageMatrix instead of its own fitting.
        this.setScaleType(ScaleType.MATRIX);

        // Below FROYO the detector stays null and the manual pinch path in the touch listener is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // The listener is attached last, after the matrix and the detector it uses exist.
        initTouchListener();
    }

    /**
     * Returns the image to minScale about the view centre, clamps and centres it, then pushes the
     * matrix and redraws; from scale 2 the applied factor is 1 / 2 = 0.5.
     */
    public void resetZoom() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1707776958, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1707776958);
            return;
        }
        readMatrixValues();
        imageMatrix.postScale(minScale / scale, minScale / scale, viewWidth / 2.0f, viewHeight / 2.0f);
        scale = minScale;
        updateOverflow();
        translateImage(0, 0);
        centerImage();
        this.setImageMatrix(imageMatrix);
        invalidate();
    }

    public boolean isAtMinScale() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 633817541, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 633817541);
        }
        // The exact float comparison holds when a clamp or reset assigned minScale directly.
        return scale == minScale ? true : false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1117127205, canvas);
            return;
        }
        // The image is drawn first; the fling step below moves the matrix for the next frame.
        super.onDraw(canvas);
        //fling
        if (flinging) {
            float deltaX = flingDirection.x * flingSpeed;
            float deltaY = flingDirection.y * flingSpeed;
            // A step wider or taller than the view is not applied and the speed is not decayed.
            if (deltaX > viewWidth || deltaY > viewHeight) {
                return;
            } else {
                // Speed falls by 10% per frame: 1.8, 1.62, 1.458…; setImageMatrix with a changed
                // matrix makes the view draw again, so the fling runs frame by frame until both
                // step parts are under 0.1 px.
                flingSpeed = flingSpeed * 0.9f;
            }

            if (Math.abs(deltaX) < 0.1 && Math.abs(deltaY) < 0.1) {
                return;
            }
            translateImage(deltaX, deltaY);
            this.setImageMatrix(imageMatrix);
        }
    }

    /**
     * Applies a pan after clamping it so the translation stays within -overflow..0 on each movable
     * axis: with transY -40 and deltaY +60 the result would be 20, so deltaY becomes 40 and transY
     * lands on 0.
     */
    private void translateImage(float deltaX, float deltaY) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1211658526, new Object[]{new Float(deltaX), new Float(deltaY)})) {
            $ledeIncementalChange.accessDispatch(this, -1211658526, new Float(deltaX), new Float(deltaY));
            return;
        }
        // Rounded scaled sizes decide which axes may move at all.
        float newWidth = Math.round(fittedWidth * scale);
        float newHeight = Math.round(fittedHeight * scale);

        readMatrixValues();

        //宽度小于屏幕宽度仅允许上下移动
        if (newWidth < viewWidth) {
            // An image narrower than the view cannot move sideways; only the vertical move is
            // clamped.
            deltaX = 0;

            if (transY + deltaY > 0) {
                deltaY = -transY;
            } else if (transY + deltaY < -overflowY) {
                deltaY = -(transY + overflowY);
            }

            //高度小于屏幕高度仅允许左右移动
        } else if (newHeight < viewHeight) {
            deltaY = 0;

            if (transX + deltaX > 0) {
                deltaX = -transX;
            } else if (transX + deltaX < -overflowX) {
                deltaX = -(transX + overflowX);
            }

        } else {    //width & height >= screen / 放大后根据实际边界处理，不画出边界之外
            if (transX + deltaX > 0) {
                deltaX = -transX;
            } else if (transX + deltaX < -overflowX) {
                deltaX = -(transX + overflowX);
            }

            if (transY + deltaY > 0) {
                deltaY = -transY;
            } else if (transY + deltaY < -overflowY) {
                deltaY = -(transY + overflowY);
            }
        }

        // postTranslate applies after the existing scale, so the delta is in screen pixels.
        imageMatrix.postTranslate(deltaX, deltaY);
        updateEdgeFlags();
    }

    //更新边界标志
    private void updateEdgeFlags() {
        // Each flag means that edge of the image is within 10 px of the matching view edge.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -592817661, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -592817661);
            return;
        }
        readMatrixValues();
        float newWidth = Math.round(fittedWidth * scale);
        float newHeight = Math.round(fittedHeight * scale);

        atBottomEdge = false;
        atTopEdge = false;
        atRightEdge = false;
        atLeftEdge = false;

        if (-transX < 10) {
            atLeftEdge = true;
        }

        // For an image wider than the view: newWidth 2000, viewWidth 1000, transX -995 gives 2000
        // - 995 - 1000 = 5, under 10, so it is at the right edge; an image no wider than the view
        // counts as at the right edge while its right side is inside the view.
        if ((newWidth >= viewWidth && newWidth + transX - viewWidth < 10)
                || (newWidth <= viewWidth && newWidth + (-transX) <= viewWidth)) {
            atRightEdge = true;
        }

        if (-transY < 10) {
            atTopEdge = true;
        }

        // The bottom edge is reached when the view's bottom, shifted by -transY, is within 10 px
        // of the scaled image height.
        if (Math.abs(viewHeight + (-transY) - newHeight) < 10) {
            atBottomEdge = true;
        }
    }

    private void updateOverflow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -138533245, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -138533245);
            return;
        }
        // Since fittedWidth = viewWidth - 2·offsetX, this equals fittedWidth·scale - viewWidth,
        // how far the image may move left. View 1000, offsetX 0, scale 2 gives 1000; offsetX 100
        // at scale 1 gives -200, negative when the image is narrower than the view.
        overflowX = viewWidth * scale - viewWidth - offsetX * 2 * scale;
        overflowY = viewHeight * scale - viewHeight - offsetY * 2 * scale;
    }

    private void readMatrixValues() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 423184172, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 423184172);
            return;
        }
        // transX/transY are a cache; every method that reads them after changing the matrix calls
        // this first.
        imageMatrix.getValues(matrixValues);
        transX = matrixValues[Matrix.MTRANS_X];
        transY = matrixValues[Matrix.MTRANS_Y];
    }

    //缩小到原始大小时居中
    private void centerImage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1747550494, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1747550494);
            return;
        }
        // Centring means transX = -overflowX / 2: with overflowX -200 the image sits at 100, half
        // the spare width; moves under half a pixel are skipped. The cached translation must be
        // current when this is called.
        if (Math.abs(transX + overflowX / 2) > 0.5f) {
            imageMatrix.postTranslate(-(transX + overflowX / 2), 0);
        }

        if (Math.abs(transY + overflowY / 2) > 0.5f) {
            imageMatrix.postTranslate(0, -(transY + overflowY / 2));
        }
    }

    @Override
    public void setImageBitmap(Bitmap bmp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -303694881, new Object[]{bmp})) {
            $ledeIncementalChange.accessDispatch(this, -303694881, bmp);
            return;
        }
        // The intrinsic size is kept for the fit in onMeasure; a null bitmap leaves the previous
        // size in place.
        super.setImageBitmap(bmp);
        if (bmp != null) {
            intrinsicWidth = bmp.getWidth();
            intrinsicHeight = bmp.getHeight();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1150258430, new Object[]{drawable})) {
            $ledeIncementalChange.accessDispatch(this, -1150258430, drawable);
            return;
        }
        // Same size bookkeeping as setImageBitmap; a null drawable leaves the previous size.
        super.setImageDrawable(drawable);
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 650865254, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)})) {
            $ledeIncementalChange.accessDispatch(this, 650865254, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Every measure pass discards any zoom and pan and refits the image.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //按比例适配到视图内并居中
        float mScale = Math.min(viewWidth / intrinsicWidth, viewHeight / intrinsicHeight);
        imageMatrix.setScale(mScale, mScale);
        this.setImageMatrix(imageMatrix);
        // The fitted state is the scale-1 baseline that minScale and maxScale refer to.
        scale = 1;

        // The spare space is split evenly: (1920 - 1080) / 2 = 420 px above and below in the
        // example, with offsetX 0.
        offsetY = viewHeight - intrinsicHeight * mScale;
        offsetX = viewWidth - mScale * intrinsicWidth;
        offsetY /= 2;
        offsetX /= 2;
        imageMatrix.postTranslate(offsetX, offsetY);

        fittedWidth = viewWidth - offsetX * 2;
        fittedHeight = viewHeight - offsetY * 2;

        // With those offsets overflowY = 1920 - 1920 - 840 = -840, so centerImage's -overflowY / 2
        // = 420 matches offsetY.
        updateOverflow();
        this.setImageMatrix(imageMatrix);
    }

    /**
     * Straight-line distance between two points, used for the fling speed.
     */
    private double distance(PointF mf, PointF untouched) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1320358056, new Object[]{mf, untouched})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1320358056, mf, untouched)).doubleValue();
        }
        return Math.sqrt(Math.pow(mf.x - untouched.x, 2) + Math.pow(mf.y - untouched.y, 2));
    }

    private float spacing(TouchPointer event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1318201821, new Object[]{event})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1318201821, event)).floatValue();
        }
        // Reads pointers 0 and 1, so the event must carry at least two pointers.
        float x = event.getXAt(0) - event.getXAt(1);
        float y = event.getYAt(0) - event.getYAt(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint of the first two pointers into the given point without allocating.
     */
    private void setMidPoint(PointF point, TouchPointer event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2063214949, new Object[]{point, event})) {
            $ledeIncementalChange.accessDispatch(this, -2063214949, point, event);
            return;
        }
        float x = (event.getXAt(0) + event.getXAt(1)) / 2;
        float y = (event.getYAt(0) + event.getYAt(1)) / 2;
        point.set(x, y);
    }

    private PointF computeMidPoint(TouchPointer event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 761366719, new Object[]{event})) {
            return (PointF) $ledeIncementalChange.accessDispatch(this, 761366719, event);
        }
        // Same midpoint as setMidPoint, returned as a new PointF.
        float x = (event.getXAt(0) + event.getXAt(1)) / 2;
        float y = (event.getYAt(0) + event.getYAt(1)) / 2;
        return new PointF(x, y);
    }

    /**
     * Runs on the Timer's own thread, so it posts to clickHandler, which handles the message on
     * the Looper it was created with; cancelling the timer afterwards stops that Timer's thread.
     */
    private class ResetZoomTask extends TimerTask {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void run() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 1548812690);
                return;
            }
            clickHandler.sendEmptyMessage(0);
            if (zoomResetTimer != null) {
                zoomResetTimer.cancel();
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2079798281, new Object[]{l})) {
            $ledeIncementalChange.accessDispatch(this, -2079798281, l);
            return;
        }

        // The listener is kept here rather than passed to super, so it is invoked by ClickHandler
        // after the tap delay.
        clickListener = l;
    }

    //供补丁代码调用父类实现
    public Object _access$super(Object receiver, int methodId, Object[] args) {
        // Unknown ids do nothing, and the result is always null.
        if (methodId == -1117127205) {
            super.onDraw((Canvas) args[0]);
        } else if (methodId == -303694881) {
            super.setImageBitmap((Bitmap) args[0]);
        } else if (methodId == -1150258430) {
            super.setImageDrawable((Drawable) args[0]);
        } else if (methodId == 650865254) {
            super.onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        } else if (methodId == -2079798281) {
            super.setOnClickListener((View.OnClickListener) args[0]);
        }
        return null;
    }

    /**
     * Pinch handling when the detector exists; it edits imageMatrix directly and the touch
     * listener pushes it to the view.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949747311, new Object[]{detector})) {
                return (Boolean) $ledeIncementalChange.accessDispatch(this, -1949747311, detector);
            }
            // ZOOM stops the listener's DRAG branch from panning while the pinch runs.
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -503229180, new Object[]{detector})) {
                return (Boolean) $ledeIncementalChange.accessDispatch(this, -503229180, detector);
            }
            // Each event's factor is limited to 0.95..1.05, so a detector factor of 1.2 is applied
            // as 1.05 and fast pinches zoom gradually.
            float deltaScale = (float) Math.min(Math.max(0.95f, detector.getScaleFactor()), 1.05);
            float nowScale = scale;
            scale = scale * deltaScale;

            //如果已经最大则按最大比例计算,否则会出现超出边框部分
            if (scale > maxScale) {
                scale = maxScale;
                deltaScale = maxScale / nowScale;
            }

            //缩小到最小倍数时缩放比例不能低于最小倍数
            else if (scale < minScale) {
                scale = minScale;
                deltaScale = minScale / nowScale;
            }

            // Same formula as updateOverflow, written inline.
            overflowX = viewWidth * scale - viewWidth - offsetX * 2 * scale;
            overflowY = viewHeight * scale - viewHeight - offsetY * 2 * scale;

            //宽或高小于屏幕分辨率则居中缩放,否则根据两指中点缩放
            if (fittedWidth * scale <= viewWidth || fittedHeight * scale <= viewHeight) {
                imageMatrix.postScale(deltaScale, deltaScale, viewWidth / 2.0f, viewHeight / 2.0f);
                if (deltaScale < 1) {
                    imageMatrix.getValues(matrixValues);
                    // These locals hide the fields, so the cached transX/transY stay stale until
                    // readMatrixValues runs again.
                    float transX = matrixValues[Matrix.MTRANS_X];
                    float transY = matrixValues[Matrix.MTRANS_Y];

                    if (deltaScale < 1) {
                        //宽度小于屏幕宽度时只处理上下边界,否则只处理左右边界
                        if (Math.round(fittedWidth * scale) < viewWidth) {
                            if (transY < -overflowY) {
                                imageMatrix.postTranslate(0, -(overflowY + transY));
                            } else if (transY > 0) {
                                imageMatrix.postTranslate(0, -transY);
                            }
                        } else if (transX < -overflowX) {
                            imageMatrix.postTranslate(-(transX + overflowX), 0);
                        } else if (transX > 0) {
                            imageMatrix.postTranslate(-transX, 0);
                        }
                    }
                }
            } else {
                // Scales about the detector's focus point between the fingers.
                imageMatrix.postScale(deltaScale, deltaScale, detector.getFocusX(), detector.getFocusY());
                imageMatrix.getValues(matrixValues);
                float transX = matrixValues[Matrix.MTRANS_X];
                float transY = matrixValues[Matrix.MTRANS_Y];

                //缩小时处理边界
                if (deltaScale < 1) {
                    if (transX < -overflowX) {
                        imageMatrix.postTranslate(-(transX + overflowX), 0);
                    } else if (transX > 0) {
                        imageMatrix.postTranslate(-transX, 0);
                    }

                    if (transY < -overflowY) {
                        imageMatrix.postTranslate(0, -(overflowY + transY));
                    } else if (transY > 0) {
                        imageMatrix.postTranslate(0, -transY);
                    }
                }
            }

            return true;
        }

        public Object _access$super(Object receiver, int methodId, Object[] args) {
            // Maps each id to the matching super call; other ids return null.
            return methodId == -1949747311 ? new Boolean(super.onScaleBegin((ScaleGestureDetector) args[0]))
                    : methodId == -503229180 ? new Boolean(super.onScale((ScaleGestureDetector) args[0])) : null;
        }
    }

    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Held as Object and cast on use; null when the SDK check in init fails.
     */
    private Object scaleDetector;
    /**
     * The one matrix every path edits and passes to setImageMatrix.
     */
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    //滑动模式
    final static int NONE = 0;
    final static int DRAG = 1;
    final static int ZOOM = 2;
    /**
     * Current gesture: NONE, DRAG or ZOOM.
     */
    int touchMode = NONE;
    PointF downPoint = new PointF();
    PointF midPoint = new PointF();
    PointF startPoint = new PointF();

    float offsetX, offsetY;                          //图片适配后左右、上下偏移量
    float scale = 1.0f, minScale = 1.0f, maxScale = 2.0f; //图像缩放比例
    float lastSpan = 1.0f;                             //前一次两指间距

    PointF flingDirection = new PointF(0, 0);           //滑动的矢量
    /**
     * Pixels per millisecond times 0.9, decayed by 10% per onDraw frame.
     */
    float flingSpeed = 0f;

    /**
     * Time of the last first tap; 0 means no first tap is waiting.
     */
    long lastTapTime = 0;
    long lastMoveTime = 0;

    boolean flinging = false;
    private Handler clickHandler = null;
    /**
     * A new Timer per single tap, cancelled by a double tap or by its own task.
     */
    private Timer zoomResetTimer;
    private boolean zoomToOriginal = false;

    //图片真实尺寸
    float intrinsicWidth, intrinsicHeight;
    float viewWidth, viewHeight;
    /**
     * The translation may range over -overflow..0 on each axis; negative values mean the image is
     * smaller than the view there.
     */
    float overflowX, overflowY;
    /**
     * Size of the image at scale 1 after the fit.
     */
    float fittedWidth, fittedHeight;
    float matrixValues[];
    float transX, transY;

    /**
     * Public flags recomputed by updateEdgeFlags after pans and manual pinch steps, with a 10 px
     * tolerance.
     */
    public boolean atLeftEdge = false;
    public boolean atTopEdge = false;
    public boolean atRightEdge = false;
    public boolean atBottomEdge = false;

    static class ClickHandler extends Handler {
        static LedeIncementalChange $ledeIncementalChange;
        /**
         * The view is held weakly, so a queued message does not keep a discarded view reachable;
         * if it was collected, the message is dropped.
         */
        private final WeakReference<ZoomImageView> viewRef;

        ClickHandler(ZoomImageView view) {
            viewRef = new WeakReference<ZoomImageView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 673877017, new Object[]{msg})) {
                $ledeIncementalChange.accessDispatch(this, 673877017, msg);
                return;
            }
            ZoomImageView view = viewRef.get();
            if (view == null) {
                return;
            }
            // performClick runs the view's own click handling before the listener kept by
            // setOnClickListener is called.
            view.performClick();
            if (view.clickListener != null) {
                view.clickListener.onClick(view);
            }
        }

        public Object _access$super(Object receiver, int methodId, Object[] args) {
            // Only handleMessage's id calls super; the result is always null.
            if (methodId == 673877017) {
                super.handleMessage((Message) args[0]);
            }
            return null;
        }
    }

}
