/*
 * Draws a circular progress indicator: an optional filled disc, a full track ring, a progress arc
 * sweeping from startAngle in proportion to progress/max, and, in ring style, the truncated
 * percentage in the centre. The constructor reads XML attributes with fallbacks. One Paint is
 * reconfigured for each drawing step, so each step must set every property it relies on.
 * setProgress clamps the value and posts a redraw, while the colour and size setters do not
 * trigger a redraw.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.netease.silver.R;

public class RoundProgressBar extends View {

    /**
     * A single shared Paint; later steps overwrite the style, colour and width set by earlier
     * ones.
     */
    private Paint paint = new Paint();

    private int circleColor;
    /**
     * 环形进度条画笔颜色
     */
    private int circleProgressColor;
    /**
     * 中间进度百分比的文字颜色
     */
    private int textColor;
    /**
     * 中间进度百分比的字符串的字体大小
     */
    private float textSize;
    /**
     * 环形进度条画笔的宽度
     */
    private float ringWidth;
    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private double progress;
    /**
     * 是否显示中间的进度
     */
    private boolean textVisible;

    /**
     * 进度的风格，0为空心，1为实心
     */
    private int style;

    private int backgroundColor;

    /**
     * Degrees where the arc begins; the default -90 is the top of the circle, since Canvas angles
     * start at 3 o'clock and run clockwise.
     */
    private int startAngle;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The size defaults are in pixels.
        TypedArray array = context.obtainStyledAttributes(attrs, com.netease.silver.R.styleable.RoundProgressBar);
        circleColor = array.getColor(R.styleable.RoundProgressBar_roundColor, getResources().getColor(R.color.color_std_white));
        circleProgressColor = array.getColor(R.styleable.RoundProgressBar_roundProgressColor, getResources().getColor(R.color.color_std_blue));
        textColor = array.getColor(R.styleable.RoundProgressBar_roundTextColor, getResources().getColor(R.color.color_std_red));
        // Fallbacks of 25 and 10 are in pixels, because getDimension returns pixel values.
        textSize = array.getDimension(R.styleable.RoundProgressBar_roundTextSize, 25);
        ringWidth = array.getDimension(R.styleable.RoundProgressBar_roundWidth, 10);
        max = array.getInteger(R.styleable.RoundProgressBar_max, 100);
        progress = array.getInt(R.styleable.RoundProgressBar_progress, 0);
        textVisible = array.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = array.getInt(R.styleable.RoundProgressBar_roundStyle, 0);
        startAngle = array.getInt(R.styleable.RoundProgressBar_startAngle, -90);
        backgroundColor = array.getColor(R.styleable.RoundProgressBar_roundBackgroundColor, getResources().getColor(R.color.color_std_white));
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        // Vertical centre reuses the width, so a view shorter than it is wide clips the circle.
        int centerY = centerX;
        // Inset by half the ring width so the stroke stays inside the view: width 200 with ring 10
        // gives radius 95 and an outer edge at 100.
        int radius = (int) (centerX - ringWidth / 2);

        // A backgroundColor of 0 skips the filled disc.
        if (backgroundColor != 0) {
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }

        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStrokeWidth(ringWidth);
        paint.setColor(circleProgressColor);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX
                + radius, centerY + radius);

        switch (style) {
            case 0: {
                paint.setStyle(Paint.Style.STROKE);
                // Sweep is progress*360/max: progress 25 of 100 gives a 90° arc from startAngle.
                canvas.drawArc(oval, startAngle, (float) (progress * 360 / max), false, paint);
                break;
            }
            // Filled style draws a pie wedge through the centre and skips it at zero progress;
            // style values other than 0 or 1 draw no progress at all.
            case 1: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, startAngle, (float) (progress * 360 / max), true, paint);
                break;
            }
        }

        // Stroke width 0 gives hairline text drawing after the thick ring strokes.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Truncates rather than rounds: 33.9% displays as 33.
        int percent = (int) (((float) progress / (float) max) * 100);
        float textWidth = paint.measureText(percent + "%");

        // Text appears only in ring style and only once the percentage is above zero.
        if (textVisible && percent != 0 && style == 0) {
            canvas.drawText(
                    percent + "%", centerX - textWidth / 2, centerY + textSize / 2, paint);
        }


    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        // Rejects negatives but neither re-clamps the current progress nor redraws.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     *
     */
    public synchronized double getProgress() {
        return progress;
    }

    /**
     * 设置进度，进行进行刷新
     *
     * @param progress
     */
    public synchronized void setProgress(double progress) {
        // Negative values throw and values over max are clamped (max 100 with 150 gives 100).
        // postInvalidate lets this be called off the UI thread, and synchronized pairs it with
        // getProgress.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public int getCircleColor() {
        return circleColor;
    }

    /**
     * Like the other colour and size setters, this stores the value only; it shows on the next
     * redraw.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRingWidth() {
        return ringWidth;
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
    }

}
