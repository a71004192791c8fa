/*
 * Renders a list of LinkInfo segments as one flowing text, placing each code point by hand,
 * wrapping at the measured width and cutting off with an ellipsis after the line limit, with
 * segments whose isCommonString is false drawn in blue. Measurement must come before drawing:
 * measureWidth stores the wrap width, then measureHeight calls layoutLines, which uses that width
 * to compute the total height and the per-line rectangles stored on each segment. onDraw paints
 * gray backgrounds from those rectangles for a selected link. Touch handling selects a link on
 * down, clears it when the touch leaves it, and reports it to the listener on an up inside it.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.model.LinkInfo;
import com.netease.silver.R;

import java.util.ArrayList;

public class IntroView extends TextView {
    /**
     * Wrap width used by drawLines and layoutLines; only measureWidth sets it, so it includes
     * horizontal padding and stays 0 until the first measure.
     */
    private int measuredWidth = 0;
    /**
     * 总高度
     */
    private float totalHeight = 0;
    /**
     * 水平坐标
     */
    private float cursorX = 0;
    /**
     * 最大行数，默认没有限制
     */
    private int maxLineCount = Integer.MAX_VALUE;
    /**
     * Segments in display order, each starting where the previous one ended; layoutLines writes
     * line rectangles into them.
     */
    private ArrayList<LinkInfo> titleList;
    private OnClickLinkListener clickListener;
    /**
     * The link highlighted by the current gesture, or null; set by a down on a link and cleared on
     * up, on cancel, or when the touch leaves it.
     */
    private LinkInfo selectedLink;
    private String ellipsis = "...";

    /**
     * Reused by onDraw; drawLines changes its color per segment and drawLinkRects sets it to gray.
     */
    private Paint paint = new Paint();

    public interface OnClickLinkListener {
        void onClick(LinkInfo link);
    }

    /**
     * With the listener null, onTouchEvent never selects or reports links.
     */
    public void setOnClickLinkListener(OnClickLinkListener listener) {
        this.clickListener = listener;
    }

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 取属性
        TypedArray a = context.obtainStyledAttributes(attrs, com.netease.silver.R.styleable.IntroView);
        // A value of 0, including an absent attribute, keeps the unlimited default.
        int ty = a.getInteger(com.netease.silver.R.styleable.IntroView_maxLineCount, 0);
        if (ty != 0) {
            setMaxLineCount(ty);
        }

        a.recycle();
    }

    public IntroView(Context context) {
        super(context);
    }

    /**
     * Zeroing totalHeight and requesting layout makes onMeasure rerun layoutLines, which rebuilds
     * each segment's rectangles before the next draw.
     */
    public void setTitleList(ArrayList<LinkInfo> titleList) {
        this.titleList = titleList;
        totalHeight = 0;
        requestLayout();
    }

    public int getMaxLineCount() {
        return maxLineCount;
    }

    /**
     * 设置最大行数
     * @param maxLineCount
     */
    public void setMaxLineCount(int maxLineCount) {
        // Nothing here requests layout or a redraw, so the new limit applies at the next measure
        // and draw.
        this.maxLineCount = maxLineCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (titleList == null || titleList.size() == 0) {
                return;
            }

            // cursorX is a field carried across segments, so it must be reset each draw or the
            // text would continue from the previous frame's end.
            cursorX = 0;
            paint.setTextSize(getTextSize());
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // The first baseline sits at -ascent, which puts the first line's ascent at the top
            // edge.
            float lineBottomY = -paint.ascent();
            drawLines(canvas, paint, titleList, lineBottomY);
        } catch (Exception ex) {

        }
    }

    /**
     * 画字符串.
     *
     * @param canvas  Canvas
     * @param paint   Paint
     * @param strings ArrayList<LinkInfo>
     * @param y2      float
     * @return float
     */
    private float drawLines(Canvas canvas, Paint paint, ArrayList<LinkInfo> strings,
                            float y2) {
        // Empty input draws nothing and returns the starting baseline unchanged.
        if (strings == null || strings.size() == 0) {
            return y2;
        }

        float y = y2;
        // Line pitch is ascent plus descent plus 10 pixels of spacing; layoutLines uses the same
        // formula, so rectangles and text advance alike.
        float lineHeight = -paint.ascent() + paint.descent() + 10;
        int lineCount = 1;
        int totalStringsCount = strings.size();
        int defaultColor = getCurrentTextColor();

        float ellipsisWidth = paint.measureText(ellipsis);

        // Each segment continues from the current cursorX and y, so consecutive segments flow on
        // the same line.
        for (int k = 0; k < totalStringsCount; ++k) {
            LinkInfo text = strings.get(k);
            String s = text.getContent();
            // A selected link's background is drawn before its text so the text paints over it.
            if (text.isEmail() || text.isPhoneNumber() || text.isWebUrl()) {
                if (text.isSelected()) {
                    drawLinkRects(canvas, paint, text);
                }
            }

            if (text.isCommonString()) {
                paint.setColor(defaultColor);
            } else {
                paint.setColor(getResources().getColor(R.color.blue1));
            }

            int len = s.length();
            boolean shouldBreakOuterLoop = false;
            // Stepping by code point keeps surrogate pairs together, so a supplementary character
            // is measured and drawn as one unit.
            for (int j = 0; j < len; j += Character.charCount(Character.codePointAt(s, j))) {
                float widths = paint.measureText(s, j, j + Character.charCount(Character.codePointAt(s, j)));

                // Before the last allowed line, a newline only advances the line, and overflow
                // wraps before drawing; with width 100 and 10-pixel characters, ten fit at x 0 to
                // 90 and the eleventh moves to x 0 on the next line.
                if(lineCount < maxLineCount) {
                    if(s.charAt(j) == '\n') {
                        y += lineHeight;
                        cursorX = 0;
                        lineCount++;
                    } else if(cursorX + widths > measuredWidth) {
                        y += lineHeight;
                        cursorX = 0;
                        lineCount++;
                        canvas.drawText(s, j, j + Character.charCount(Character.codePointAt(s, j)), cursorX, y, paint);
                        cursorX += widths;
                    } else {
                        canvas.drawText(s, j, j + Character.charCount(Character.codePointAt(s, j)), cursorX, y, paint);
                        cursorX += widths;
                    }
                } else {
                    // On the last allowed line each character must leave room for the ellipsis;
                    // with width 100, 10-pixel characters and a 30-pixel ellipsis, characters draw
                    // at x 0 to 50 and the ellipsis at 60, since 60+10+30 is not below 100. A
                    // newline there also ends the text with an ellipsis.
                    if(cursorX + widths + ellipsisWidth < measuredWidth) {
                        if(s.charAt(j) == '\n') {
                            canvas.drawText(ellipsis, cursorX, y, paint);
                            shouldBreakOuterLoop = true;
                            break;
                        } else {
                            canvas.drawText(s, j, j + Character.charCount(Character.codePointAt(s, j)), cursorX, y, paint);
                            cursorX += widths;
                        }
                    } else {
                        canvas.drawText(ellipsis, cursorX, y, paint);
                        shouldBreakOuterLoop = true;
                        break;
                    }
                }

            }
            // Once the ellipsis is drawn, no later segment is drawn.
            if(shouldBreakOuterLoop) {
                break;
            }
        }

        // The last baseline is returned; onDraw ignores it.
        return y;
    }

    /**
     * 测量控件高度
     *
     * @param measureSpec int
     * @return int
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // totalHeight starts at one line's ascent plus descent plus 2 because layoutLines reads it
        // as the first line's bottom.
        totalHeight = -paint.ascent() + paint.descent() + 2;

        // Relies on measuredWidth having just been set by measureWidth; the 0 is the starting
        // horizontal offset, not a y value.
        layoutLines(paint, titleList, 0);

        int resultSize;
        // A layout of 120 pixels under AT_MOST 100 yields 100; EXACTLY takes the given size
        // whatever the layout needs.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                resultSize = Math.min((int)totalHeight, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                resultSize = (int) totalHeight;
                break;
            case MeasureSpec.EXACTLY:
            default:
                resultSize = specSize;
                break;
        }
        return resultSize;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int resultSize = paddingLeft + paddingRight;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                TextPaint measurePaint = null;
                if (true) {
                    measurePaint = new TextPaint();
                    measurePaint.setStyle(Paint.Style.FILL);
                    measurePaint.setAntiAlias(true);
                    measurePaint.setTextSize(getTextSize());
                }

                if (titleList != null && titleList.size() > 0) {
                    int l = titleList.size();
                    for (int i = 0; i < l; ++i) {
                        String s = titleList.get(i).getContent();
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        float fs = measurePaint.measureText(s);
                        // Segment widths are summed on one line, ignoring line breaks, and clamped
                        // to an AT_MOST spec. With padding 10+10, segments 100 and 150, and a limit of
                        // 300, the width is 270.
                        if (specMode == MeasureSpec.AT_MOST && resultSize + fs >= specSize) {
                            resultSize = specSize;
                            break;
                        }
                        resultSize += fs;
                    }
                }
                break;
            case MeasureSpec.EXACTLY:
            default:
                resultSize = specSize;
                break;
        }

        // Stored for wrapping in drawLines and layoutLines, padding included.
        measuredWidth = resultSize;

        return resultSize;
    }

    /**
     * Mirrors the wrapping in drawLines to record, for each segment, one rectangle per line it
     * occupies, plus the total height. y2 is the horizontal offset where the first segment starts,
     * and the return value is the x where the last laid-out run ends.
     */
    private float layoutLines(Paint paint, ArrayList<LinkInfo> strings,
                              float y2) {
        // An empty list gives height y2, which is 0 from measureHeight, so an empty view measures
        // 0 high under UNSPECIFIED.
        if (strings == null || strings.size() == 0) {
            totalHeight = y2;
            return y2;
        }

        int strCount = strings.size();
        float lineHeight = -paint.ascent() + paint.descent() + 10;
        int lineCount = 1;
        // Bottom of the current line, seeded by measureHeight with one line's height.
        float y = totalHeight;
        for (int k = 0; k < strCount; ++k) {
            LinkInfo text = strings.get(k);
            // Clearing first keeps rectangles from a previous width or text out of this layout.
            text.getRectFList().clear();
            String s = text.getContent();
            int len = s.length();
            // 每段文字从上一段结束的水平位置接着排
            float left = y2;
            float right = left;
            for (int j = 0; j < len; j += Character.charCount(Character.codePointAt(s, j))) {
                float widths = paint.measureText(s, j, j + Character.charCount(Character.codePointAt(s, j)));

                // A newline closes the current run as a rectangle and starts the next line at x 0;
                // it adds no width itself.
                if (s.charAt(j) == '\n') {
                    RectF rectLine = new RectF();
                    rectLine.set(left, y - lineHeight, right, y);
                    text.addRectF(rectLine);
                    y += lineHeight;
                    left = 0;
                    right = 0;
                    lineCount++;
                } else {
                    // Overflow closes the run before placing this character, so the character
                    // starts the new line at x 0 and right becomes its width.
                    if (right + widths > measuredWidth) {
                        RectF rectLine = new RectF();
                        rectLine.set(left, y - lineHeight, right, y);
                        text.addRectF(rectLine);
                        y += lineHeight;
                        left = 0;
                        lineCount++;
                        right = left;
                    }

                    right += widths;
                }

                // Past the limit the height is capped at maxLineCount lines and every later
                // segment loses its rectangles; the current segment's partial line gets none.
                if (lineCount > maxLineCount) {
                    totalHeight = maxLineCount * lineHeight;
                    for (int m = k + 1; m < strCount; ++m) {
                        strings.get(m).getRectFList().clear();
                    }
                    return right;
                }
            }
            // Closes the segment's last run; the next segment starts at this right edge on the
            // same line.
            RectF rectLine = new RectF();
            rectLine.set(left, y - lineHeight, right, y);
            text.addRectF(rectLine);
            // Height follows the lines used so far; three lines at a 40-pixel pitch give 120.
            totalHeight = lineCount * lineHeight;
            y2 = right;
        }

        return y2;
    }

    @Override
    @TransformedDCSDK
    public boolean onTouchEvent(MotionEvent event) {
        // When Monitor.onTouchEvent returns true, the event is reported as unhandled and nothing
        // below runs.
        if (Monitor.onTouchEvent(this, event)) {
            return false;
        }

        boolean result = false;

        // The superclass still sees every event, but its return value is ignored.
        super.onTouchEvent(event);

        if (isEnabled() && clickListener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float touchX = event.getX();
                float touchY = event.getY();

                // A click fires only when a link is still selected from the down and the up lands
                // inside it; an up with nothing selected, or outside the selection, just clears
                // it.
                if (!clearSelectionIfMissed(touchX, touchY)
                        && handleLinkTouch(titleList, touchX, touchY, event.getAction())) {
                    result = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float touchX = event.getX();
                float touchY = event.getY();

                // Returning false for a down outside any link means the framework delivers no
                // further events of that gesture to this view.
                if (handleLinkTouch(titleList, touchX, touchY, event.getAction())) {
                    result = true;
                }
            } else {
                // Moves only drop the highlight once the touch leaves the selected link, and a
                // cancel always drops it.
                if (event.getAction() == MotionEvent.ACTION_CANCEL && selectedLink != null) {
                    selectedLink.setSelected(false);
                    this.invalidate();
                    selectedLink = null;
                } else {
                    clearSelectionIfMissed(event.getX(), event.getY());
                }
                result = false;
            }
        }

        return result;
    }

    private void drawLinkRects(Canvas canvas, Paint paint, LinkInfo text) {
        ArrayList<RectF>  rcList = text.getRectFList();
        int len = rcList.size();

        // 背景矩形上移的距离
        int rectMargin = 2;

        for(int i = 0; i < len; ++i) {
            RectF rect = rcList.get(i);
            // drawLines sets the text color again after this, so the gray only affects the
            // backgrounds.
            paint.setColor(getContext().getResources().getColor(R.color.gray3));
            // Each rectangle is shifted up by rectMargin pixels, top and bottom alike, keeping its
            // height.
            canvas.drawRect(rect.left, rect.top - rectMargin, rect.right, rect.bottom - rectMargin, paint);
        }
    }

    /**
     * 没有选中的链接或触点已离开选中的链接时返回 true，离开时取消选中
     */
    private boolean clearSelectionIfMissed(float x, float y) {
        if(selectedLink != null) {
            if(!selectedLink.contains(x, y)) {
                // Invalidating makes the next onDraw skip this link's gray background.
                selectedLink.setSelected(false);
                this.invalidate();
                selectedLink = null;
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Scans segments in order and acts on the first non-plain one whose area contains the point,
     * returning true on such a hit whatever the action, false otherwise.
     */
    private boolean handleLinkTouch(ArrayList<LinkInfo> strings, float x,
                                    float y, int action) {
        if (strings == null) {
            return false;
        }

        int strCount = strings.size();
        for (int i = 0; i < strCount; ++i) {
            LinkInfo text = strings.get(i);
            if (text.isCommonString()) {
                continue;
            }
            if (!text.contains(x, y)) {
                continue;
            }
            // A down selects and highlights the link; an up unselects it and reports it to the
            // listener, which onTouchEvent has already checked is non-null.
            if (action == MotionEvent.ACTION_DOWN) {
                text.setSelected(true);
                this.invalidate();
                selectedLink = text;
            } else if (action == MotionEvent.ACTION_UP) {
                // 释放事件
                selectedLink = null;
                text.setSelected(false);
                this.invalidate();

                clickListener.onClick(text);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // Arguments evaluate left to right, so measureWidth sets measuredWidth before
            // measureHeight lays out lines with it; if either throws, the dimensions set by the
            // superclass stay.
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
