/*
 * Shrinks an EditText's font until the measured width of its text fits the view's inner width. The
 * bounds come from the FontFitText styleable attributes, in pixels and defaulting to 10 and 30,
 * and are kept in minTextSize and maxTextSize. A private Paint copied from the view's own is used
 * only for measuring. On every text change and every width change, fitText starts at maxTextSize
 * and steps down one pixel at a time until the text fits or minTextSize is reached, then applies
 * that size in pixels. Each method first checks $ledeIncementalChange; when its isNeedPatch
 * reports that method's id, the call goes to accessDispatch and the body is skipped.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class FontFitEditText extends EditText {
    static LedeIncementalChange $ledeIncementalChange;

    private static final String TAG = FontFitEditText.class.getSimpleName();
    // Attributes
    private Paint paint;
    /**
     * Lower bound in pixels, and fitText never goes below it. initAttributes sets it to 10 unless
     * the attribute overrides it.
     */
    private float minTextSize;
    /**
     * Upper bound in pixels and the size that each fit starts from. initAttributes sets it to 30
     * again unless the attribute overrides it.
     */
    private float maxTextSize = 30;
    /**
     * Size chosen by the last fitText call. initAttributes sets it to maxTextSize only when
     * attributes are given; otherwise it stays 0 until the first fit.
     */
    private float fittedTextSize;
    private Canvas canvas;
    /**
     * Read by obtainStyledAttributes in initAttributes, which the constructors call right after
     * assigning it.
     */
    private Context context;

    public FontFitEditText(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public FontFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Creates the measuring paint and loads the bounds. It must run before fitText measures
     * anything, since paint is null until this point.
     */
    private void initAttributes(AttributeSet attrs) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1832146921, new Object[]{attrs})) {
            $ledeIncementalChange.accessDispatch(this, -1832146921, attrs);
            return;
        }


        // Initialize paint
        paint = new Paint();

        // Copy the EditText's current paint
        paint.set(this.getPaint());

        // Default sizes, overridden by the FontFitText attributes
        maxTextSize = 30;
        minTextSize = 10;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontFitText);
            // getDimension returns pixels.
            minTextSize = a.getDimension(R.styleable.FontFitText_minTextSize, 10);
            maxTextSize = a.getDimension(R.styleable.FontFitText_maxTextSize, 30);
            // Raise max text size if it is below min size
            if (maxTextSize < minTextSize) {
                // Example: min 24 and max 16 gives max 24, so every fit starts and ends at 24.
                maxTextSize = minTextSize;
            }
            // The TypedArray is recycled only after both dimensions have been read, and nothing
            // uses it afterwards.
            a.recycle();
            fittedTextSize = maxTextSize;
        }
    }

    /**
     * Measures text with the copied paint at falling sizes against the width left after padding.
     * It applies the first size that fits, or minTextSize if none does.
     */
    private void fitText(String text, int viewWidth) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -666452623, new Object[]{text, Integer.valueOf(viewWidth)})) {
            $ledeIncementalChange.accessDispatch(this, -666452623, text, Integer.valueOf(viewWidth));
            return;
        }


        // A width of 0 means the view has not been laid out yet, so nothing changes; onSizeChanged
        // refits once a real width arrives.
        if (viewWidth > 0) {
            // TextView's total padding also counts compound drawables, so the text is measured
            // against the width between them.
            int availableWidth = viewWidth - this.getTotalPaddingLeft()
                    - this.getTotalPaddingRight();
            // Reset the EditText's text size
            fittedTextSize = maxTextSize;
            paint.setTextSize(fittedTextSize);

            // Resize the text size while it is wider than the EditText
            while ((fittedTextSize > minTextSize)
                    && (paint.measureText(text) > availableWidth)) {
                // One pixel per step, so bounds of 30 and 10 allow at most 20 measurements per
                // fit.
                fittedTextSize -= 1;
                // Only reachable with fractional bounds. With min 10.5, the step from 11 goes to
                // 10, which is clamped to 10.5, and the loop ends without measuring again.
                if (fittedTextSize < minTextSize) {
                    fittedTextSize = minTextSize;
                    break;
                }
                paint.setTextSize(fittedTextSize);
            }

            // Set the EditText text size
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    fittedTextSize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1731819568,
                new Object[]{text, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(after)})) {
            $ledeIncementalChange.accessDispatch(this, 1731819568, text, Integer.valueOf(start),
                    Integer.valueOf(before), Integer.valueOf(after));
            return;
        }


        // Runs on every edit, so each character typed or deleted causes a full refit. Before
        // layout, getWidth() is 0 and fitText does nothing.
        fitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth,
            int oldheight) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1389530587,
                new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(oldwidth),
                        Integer.valueOf(oldheight)})) {
            $ledeIncementalChange.accessDispatch(this, 1389530587, Integer.valueOf(width), Integer.valueOf(height),
                    Integer.valueOf(oldwidth), Integer.valueOf(oldheight));
            return;
        }


        // Only the width affects fitting, so a height-only change skips the refit. The new width
        // is passed straight in.
        if (width != oldwidth) {
            fitText(this.getText().toString(), width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1117127205, canvas);
            return;
        }


        super.onDraw(canvas);
        this.canvas = canvas;

    }

    public float getMinTextSize() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1934264705, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1934264705)).floatValue();
        }


        return minTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1711037093, new Object[]{Float.valueOf(minTextSize)})) {
            $ledeIncementalChange.accessDispatch(this, -1711037093, Float.valueOf(minTextSize));
            return;
        }


        // Stored as given, with no check against maxTextSize like the one initAttributes does. It
        // takes effect at the next text or width change, not immediately.
        this.minTextSize = minTextSize;
    }

    public float getMaxTextSize() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1250263661, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1250263661)).floatValue();
        }


        return maxTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1647168631, new Object[]{Float.valueOf(maxTextSize)})) {
            $ledeIncementalChange.accessDispatch(this, -1647168631, Float.valueOf(maxTextSize));
            return;
        }


        // Like setMinTextSize, it is used from the next refit onward.
        this.maxTextSize = maxTextSize;
    }

    // Lets a patch call the overridden super methods
    public Object _access$super(Object o, int i, Object[] os) {
        // Each id is the one the matching override passes to isNeedPatch, so a dispatched body can
        // still reach EditText's version. Any other id calls nothing. The result is always null
        // because all three super methods are void.
        if (i == 1731819568) {
            super.onTextChanged((CharSequence) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                    ((Number) os[3]).intValue());
        } else if (i == 1389530587) {
            super.onSizeChanged(((Number) os[0]).intValue(), ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                    ((Number) os[3]).intValue());
        } else if (i == -1117127205) {
            super.onDraw((Canvas) os[0]);
        }
        return null;
    }
}
