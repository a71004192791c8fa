/*
 * Lays out and draws a list of LinkInfo segments as wrapped text, one code point at a time, and
 * turns taps on non-common segments into link clicks. onMeasure stores the available width, then
 * computeLayout repeats the wrapping rules to rebuild each segment's per-line hit rectangles and
 * total the content height. onDraw walks the segments again, painting non-common ones blue, a gray
 * box behind a selected email, phone or URL segment, and an ellipsis where the line limit cuts the
 * text. Touch handling reads those rectangles, so a measure pass must run before drawing and
 * touches line up with the text.
 */
package com.netease.evvilix.liveroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.model.LinkInfo;
import com.netease.silver.R;

import java.util.ArrayList;

/**
 * 负责在手机上添加超链接文本显示
 */
public class IntroView extends TextView {
    /**
     * Segments drawn in order; computeLayout rebuilds each one's rectangle list on every measure.
     */
    private ArrayList<LinkInfo> titleList;
    /**
     * Wrap limit in pixels, taken from the width spec in measureWidth; it stays 0 until the first
     * measure pass.
     */
    private int viewWidth = 0;
    /**
     * getLineIndent returns indent for lines whose rounded y is below indentThreshold, and 0 for
     * all other lines.
     */
    private int indent;                // 缩进
    private int indentThreshold;    // 缩进临界值
    /**
     * Starts as one line height plus 2 in measureHeight, then computeLayout sets it to line count
     * times line height.
     */
    private float contentHeight = 0.0f;    // 内容总高度
    /**
     * Link pressed on ACTION_DOWN; it is cleared on up, on cancel, or when the finger moves off
     * it.
     */
    private LinkInfo selectedLink;
    /**
     * Integer.MAX_VALUE means no line limit; both computeLayout and drawContent compare their line
     * counter against it.
     */
    private int maxLineCount = Integer.MAX_VALUE;
    private String ellipsis = "...";

    /**
     * Reused by onDraw for every frame; measureHeight builds its own Paint.
     */
    private Paint paint;

    public IntroView(Context context) {
        super(context);
        paint = new Paint();
    }

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    private OnClickLinkListener clickListener;

    public void setOnClickLinkListener(OnClickLinkListener l) {
        clickListener = l;
    }

    public void setTitleList(ArrayList<LinkInfo> list) {
        this.titleList = list;
        this.contentHeight = 0.0f;
        // Re-measuring rebuilds the rectangles for the new list, so touches hit the new segments.
        requestLayout();
    }

    public int getMaxLineCount() {
        return maxLineCount;
    }

    public void setMaxLineCount(int lineCount) {
        this.maxLineCount = lineCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (titleList != null && titleList.size() != 0) {
                paint.setTextSize(getTextSize());
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                // First baseline sits at -ascent, so the tops of the first glyphs touch y 0. With
                // ascent -30 and descent 8, the baseline is 30 and each line is 38 high.
                float startHeight = -paint.ascent();
                drawContent(canvas, paint, titleList, startHeight);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the baseline of the last line drawn, or startHeight when the list is empty.
     */
    private float drawContent(Canvas canvas, Paint paint, ArrayList<LinkInfo> list, float startHeight) {
        if (list != null && list.size() != 0) {
            float scanHeight = startHeight;
            float lineHeight = -paint.ascent() + paint.descent();
            float startWidth = getLineIndent(Math.round(0));
            int infoCount = list.size();
            final int color = getCurrentTextColor();
            // 1-based number of the line being drawn.
            int count = 1;
            float ellipsisWidth = paint.measureText(ellipsis);
            for (int i = 0; i < infoCount; ++i) {
                LinkInfo info = list.get(i);
                String string = info.getContent();
                // The highlight is drawn before the segment's text so the glyphs stay on top of
                // the gray box.
                if ((info.isEmail() || info.isPhoneNumber() || info.isWebUrl()) && info.isSelected()) {
                    drawHighlight(canvas, paint, info);
                }
                if (info.isCommonString()) {
                    paint.setColor(color);
                } else {
                    paint.setColor(getResources().getColor(R.color.text_color_blue));
                }
                boolean isCancel = false;
                // Steps by code point, so a surrogate pair is measured and drawn as one glyph.
                for (int index = 0, length = string.length(); index < length;) {
                    int cp = Character.codePointAt(string, index);
                    int cLen = Character.charCount(cp);
                    float objectWidth = paint.measureText(string, index, index + cLen);
                    // Before the last allowed line, a newline or an overflowing character starts a
                    // new line. The newline itself is not drawn, and the indent is chosen from the
                    // previous baseline.
                    if (count < maxLineCount) {
                        if (string.charAt(index) == '\n') {
                            startWidth = getLineIndent(Math.round(scanHeight));
                            scanHeight += lineHeight;
                            ++count;
                        } else {
                            // 如果文字内容超出区域宽度
                            if (startWidth + objectWidth > this.viewWidth) {
                                startWidth = getLineIndent(Math.round(scanHeight));
                                scanHeight += lineHeight;
                                ++count;
                            }
                            canvas.drawText(string, index, index + cLen, startWidth, scanHeight, paint);
                            startWidth += objectWidth;
                        }
                        index += Character.charCount(cp);
                    } else {
                        // On the last line nothing wraps. Example: with viewWidth 300, startWidth
                        // 250, a 20 px character and a 36 px ellipsis, 306 is not below 300, so
                        // "..." is drawn at 250 and drawing stops. A newline on this line also
                        // ends with "...".
                        if (!(startWidth + objectWidth+ellipsisWidth < viewWidth)) {
                            canvas.drawText(ellipsis, startWidth, scanHeight, paint);
                            isCancel = true;
                            break;
                        } else if (string.charAt(index) != '\n') {
                            canvas.drawText(string, index, index + cLen, startWidth, scanHeight, paint);
                            startWidth += objectWidth;
                            index += Character.charCount(cp);
                        } else {
                            canvas.drawText(ellipsis, startWidth, scanHeight, paint);
                            isCancel = true;
                            break;
                        }
                    }

                }
                // Once the ellipsis is drawn, the remaining segments are skipped.
                if (isCancel){
                    break;
                }
            }
            return scanHeight;
        }else{
            return startHeight;
        }
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // computeLayout reads this value as the bottom edge of the first line's rectangles before
        // replacing it. An empty list leaves it at 0.
        contentHeight = -paint.ascent() + paint.descent() + 2;
        computeLayout(paint, titleList, 0);
        int result;
        // Example: with contentHeight 114 and AT_MOST 100, the result is 100. UNSPECIFIED returns
        // 114.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min((int) contentHeight, specSize);
        } else {
            result = (int) contentHeight;
        }
        return result;
    }

    /**
     * Follows the same wrap rules as drawContent but only records geometry. It returns the x where
     * the text ends, which measureHeight ignores.
     */
    private float computeLayout(Paint paint, ArrayList<LinkInfo> list, float startHeight) {
        if (list == null || list.size() == 0) {
            contentHeight = startHeight;
            return startHeight;
        } else {
            int infoCount = list.size();
            int rectCount = 0;
            // Here scanHeight is the line height, not a baseline.
            float scanHeight = -paint.ascent() + paint.descent();
            int count = 1;
            float drawWidth = getLineIndent(Math.round(0));
            // drawHeight is the bottom y of the current line's rectangle.
            float drawHeight = contentHeight;
            for (rectCount = 0; rectCount < infoCount; ++rectCount) {
                LinkInfo info = list.get(rectCount);
                // Clearing first stops repeated measure passes from piling up stale rectangles.
                info.getRectFList().clear();
                String string = info.getContent();
                float rectLeft = drawWidth;
                int length = string.length();
                for (int index = 0; index < length;) {
                    int cp = Character.codePointAt(string, index);
                    float objectWidth = paint.measureText(string, index, index + Character.charCount(cp));
                    if (string.charAt(index) == '\n') {
                        RectF rect = new RectF();
                        // Closes the current line's span before the break, from rectLeft to the
                        // last character's right edge.
                        rect.set(rectLeft, drawHeight - scanHeight, drawWidth, drawHeight);
                        info.addRectF(rect);
                        rectLeft = (float) getLineIndent(Math.round(drawHeight));
                        drawWidth = (float) getLineIndent(Math.round(drawHeight));
                        drawHeight += scanHeight;
                        ++count;
                    } else if (drawWidth + objectWidth > this.viewWidth) {
                        RectF rect = new RectF();
                        rect.set(rectLeft, drawHeight - scanHeight, drawWidth, drawHeight);
                        info.addRectF(rect);
                        // The overflowing character opens the next line, so its width is already
                        // counted there.
                        drawWidth = objectWidth + getLineIndent(Math.round(drawHeight));
                        rectLeft = getLineIndent(Math.round(drawHeight));
                        drawHeight += scanHeight;
                        ++count;
                    } else {
                        drawWidth += objectWidth;
                    }

                    // Example: with maxLineCount 2 and a 38 px line, the height caps at 76. It
                    // returns before closing the open rectangle.
                    if (count > maxLineCount) {
                        contentHeight = maxLineCount * scanHeight;
                        return drawWidth;
                    }
                    index += Character.charCount(cp);
                }
                // Covers the segment's tail on its final line; contentHeight is refreshed after
                // each segment.
                RectF rect = new RectF();
                rect.set(rectLeft, drawHeight - scanHeight, drawWidth, drawHeight);
                info.addRectF(rect);
                contentHeight = count * scanHeight;
            }

            return drawWidth;
        }
    }

    @Override
    @TransformedDCSDK
    public boolean onTouchEvent( final MotionEvent event) {
    	// If Monitor.onTouchEvent returns true, the event is reported unhandled and nothing below
    	// runs.
    	if(Monitor.onTouchEvent(IntroView.this, event)){return false;}
        super.onTouchEvent(event);
        boolean ret = false;
        if (isEnabled()) {
            if (null != clickListener) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();
                    // A click fires only if the finger lifts inside the link selected on down;
                    // lifting elsewhere clears the selection instead.
                    if (!clearSelectionAt(x, y)) {
                        if (dispatchTouch(titleList, x, y, MotionEvent.ACTION_UP)) {

                            ret = true;
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    // Returning true for a hit on down lets the view receive the rest of the
                    // gesture.
                    if (dispatchTouch(titleList, x, y, MotionEvent.ACTION_DOWN)) {

                        ret = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (null != this.selectedLink) {
                        this.selectedLink.setSelected(false);
                        invalidate();
                        this.selectedLink = null;
                    }
                } else {
                    // Moves drop the highlight once the finger leaves the selected
                    // link.
                    clearSelectionAt(event.getX(), event.getY());
                }
            }
        }
        // True only when a down or up landed on a link.
        return ret;
    }

    private void drawHighlight(Canvas canvas, Paint paint, LinkInfo info) {
        ArrayList<RectF> rectList = info.getRectFList();
        int rectCount = rectList.size();
        for (int i = 0; i < rectCount; ++i) {
            RectF rect = rectList.get(i);
            paint.setColor(this.getContext().getResources().getColor(R.color.gray3));
            // computeLayout's rectangles start 2 px below the text, because of the +2 in
            // measureHeight. Shifting up 2 lines the box up with the glyphs.
            canvas.drawRect(rect.left, rect.top - 2, rect.right, rect.bottom - 2, paint);
        }
    }

    /**
     * Returns false only when the point is inside the selected link. Otherwise it drops any
     * selection and returns true, including when nothing was selected.
     */
    private boolean clearSelectionAt(float x, float y) {
        boolean ret = true;
        if (null != this.selectedLink) {
            if (this.selectedLink.contains(x, y)) {
                ret = false;
            } else {
                this.selectedLink.setSelected(false);
                invalidate();
                this.selectedLink = null;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Common strings are never hit targets. Only the first segment containing the point is acted
     * on.
     */
    private boolean dispatchTouch(ArrayList<LinkInfo> list, float x, float y, int action) {
        if (null != list) {
            boolean ret = false;
            int infoCount = list.size();
            for (int i = 0; i < infoCount; ++i) {
                LinkInfo info = list.get(i);
                if (info.isCommonString()) {
                    continue;
                }
                if (info.contains(x, y)) {
                    ret = true;
                    if (action == MotionEvent.ACTION_DOWN) {
                        info.setSelected(true);
                        invalidate();
                        this.selectedLink = info;
                    } else if (action == MotionEvent.ACTION_UP) {
                        // The selection is cleared before the callback, so the listener sees an
                        // unselected link.
                        selectedLink = null;
                        info.setSelected(false);
                        invalidate();
                        clickListener.onClick(info);
                    }
                    break;
                }
            }
            return ret;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // Java evaluates arguments left to right, so measureWidth sets viewWidth before
            // measureHeight wraps against it.
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the spec size for every mode, and stores it as the wrap width.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        int padding = getPaddingLeft() + getPaddingRight();
        viewWidth = result;

        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Example: with indentThreshold 100 and indent 40, y 38 gets 40 and y 114 gets 0.
     */
    private int getLineIndent(int drawHeight) {
        int indent = 0;
        if (drawHeight < this.indentThreshold) {
            indent = this.indent;
        }
        return indent;
    }

    /**
     * Receives the link segment the finger was lifted on.
     */
    public interface OnClickLinkListener {
        /**
         * 当超链接被点击后的回调
         */
        void onClick(LinkInfo title);
    }
}
