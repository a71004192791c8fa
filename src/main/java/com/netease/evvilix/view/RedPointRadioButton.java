/*
 * Draws a red badge over the normal radio button rendering, as a plain dot, a numbered circle or a
 * numbered pill. Layout fixes the badge centre from percentage offsets, and onDraw picks the shape
 * from the current count. setCount, showDot and hideDot change the count and visibility and then
 * request a redraw. Both paints are built lazily on the first visible draw and reused after that.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

public class RedPointRadioButton extends RadioButton {

    /**
     * Context
     */
    private Context context;
    private Paint badgePaint;
    private Paint textPaint;
    private boolean visible;
    /**
     * Percentage of the width, measured from the right edge: width 200 with the default 20 gives
     * centerX 160.
     */
    private int xOffset = 20;// 小红点位置x
    /**
     * Percentage of the height, measured from the top: height 100 with the default 20 gives
     * centerY 20.
     */
    private int yOffset = 20;// 小红点位置y
    /**
     * Zero or less draws a plain dot, 1–9 a single circle, 10–99 a two-digit pill, and anything
     * above 99 the label "99+".
     */
    private int count;// 气泡中显示的数目
    private int dotRadius = 4;// 小红点半径
    /**
     * Gap in dp between the two end circles of the pill; onDraw overwrites it with 6 for two
     * digits and 10 for "99+".
     */
    private int bubbleWidth = 10;// 气泡中,距离小红点的距离

    /**
     * Badge centre in pixels, written only by computePosition during layout.
     */
    private int centerX;
    private int centerY;

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context, attrs);
    }

    public RedPointRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context, attrs);
    }

    /**
     * 保存context
     *
     * @param context
     * @param attrs
     */
    private void initContext(Context context, AttributeSet attrs) {
        // The context is kept for the colour lookups and dip2px conversions in onDraw.
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout so the badge follows size changes; new offsets also take
        // effect only here.
        computePosition();
    }

    /**
     * 根据偏移参数计算小红点的位置
     */
    private void computePosition() {
        int contentWidth = this.getWidth();
        int contentHeight = this.getHeight();
        // Multiplying before dividing keeps integer precision.
        centerX = contentWidth * (100 - xOffset) / 100;
        centerY = contentHeight * yOffset / 100;
    }

    @SuppressWarnings("static-access")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visible) {
            if (badgePaint == null) {
                badgePaint = new Paint();
                badgePaint.setAntiAlias(true);
                badgePaint.setDither(true);
                badgePaint.setColor(context.getResources().getColor(R.color.text_color_red));
            }
            if (count > 0) {
                if (textPaint == null) {
                    textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setDither(true);
                    textPaint.setColor(context.getResources().getColor(R.color.text_color_white));
                    textPaint.setTextSize(Tools.dip2px(context, 10));
                }
                // Single digit: a 7dp circle, with the text started 3dp left of centre and its
                // baseline 3dp plus 1px below centre so the glyph sits roughly centred.
                if (count < 10) {
                    canvas.drawCircle(centerX, centerY,
                            Tools.dip2px(context, dotRadius + 3), badgePaint);
                    canvas.drawText(
                            count + "",
                            centerX - Tools.dip2px(context, 3),
                            (centerY + Tools.dip2px(context, 3) + 1),
                            textPaint);
                } else if (count >= 10 && count <= 99) {
                    // Two digits: two 7dp circles 6dp apart (3dp either side of centerX) are
                    // joined by a rectangle of the same height, and the text moves a further 3dp
                    // left for the extra digit.
                    bubbleWidth = 6;
                    int backRadius = dotRadius + 3;
                    int back1X = centerX - Tools.dip2px(context, bubbleWidth / 2);

                    canvas.drawCircle(back1X, centerY,
                            Tools.dip2px(context, backRadius), badgePaint);
                    canvas.drawCircle(
                            back1X + Tools.dip2px(context, bubbleWidth),
                            centerY, Tools.dip2px(context, backRadius), badgePaint);
                    canvas.drawRect(back1X, centerY
                            - Tools.dip2px(context, backRadius), back1X
                            + Tools.dip2px(context, bubbleWidth), centerY
                            + Tools.dip2px(context, backRadius), badgePaint);

                    canvas.drawText(
                            count + "",
                            centerX - Tools.dip2px(context, 3)
                                    - Tools.dip2px(context, 3),
                            (centerY + Tools.dip2px(context, 3) + 1),
                            textPaint);
                } else {
                    // Above 99: the pill widens to 10dp and the fixed "99+" label starts 8dp left
                    // of centre.
                    bubbleWidth = 10;
                    int backRadius = dotRadius + 3;
                    int back1X = centerX - Tools.dip2px(context, bubbleWidth / 2);

                    canvas.drawCircle(back1X, centerY,
                            Tools.dip2px(context, backRadius), badgePaint);
                    canvas.drawCircle(
                            back1X + Tools.dip2px(context, bubbleWidth),
                            centerY, Tools.dip2px(context, backRadius), badgePaint);
                    canvas.drawRect(back1X, centerY
                            - Tools.dip2px(context, backRadius), back1X
                            + Tools.dip2px(context, bubbleWidth), centerY
                            + Tools.dip2px(context, backRadius), badgePaint);
                    String num = count + "";

                    // 超过99时显示99+
                    canvas.drawText(
                            "99+",
                            centerX - Tools.dip2px(context, 3)
                                    - Tools.dip2px(context, 5),
                            (centerY + Tools.dip2px(context, 3) + 1),
                            textPaint);
                }
            } else {
                // A count of zero or less (as set by showDot or setCount(0)) gives a bare 4dp dot.
                canvas.drawCircle(centerX, centerY,
                        Tools.dip2px(context, dotRadius), badgePaint);
            }
        }
    }

    /**
     * 设置小红点中显示的数目并显示小红点
     */
    public void setCount(int count) {
        // Makes the badge visible for any count, including zero, which renders as the plain dot.
        this.count = count;
        visible = true;
        this.invalidate();
    }

    /**
     * 显示小红点
     */
    public void showDot() {
        this.count = 0;
        visible = true;
        this.invalidate();
    }

    /**
     * 隐藏小红点
     */
    public void hideDot() {
        // Resetting count means a later showDot or setCount starts from a known state.
        this.count = 0;
        visible = false;
        this.invalidate();
    }

    /**
     * 设置x偏移
     *
     * @param offset
     */
    public void setXoffset(int offset) {
        // Neither offset setter recomputes the position or redraws; the new value applies on the
        // next layout pass.
        xOffset = offset;
    }

    /**
     * 设置y偏移
     *
     * @param offset
     */
    public void setYoffset(int offset) {
        yOffset = offset;
    }
}
