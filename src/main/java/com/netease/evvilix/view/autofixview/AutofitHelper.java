/*
 * Keeps a TextView's text size as large as its starting size allows while the text fits one line
 * of the view's inner width. Two listeners registered in the constructor call refit: one on every
 * text change, and one when a layout changes the width. refit measures with a private copy of the
 * view's paint through fitTextSize, and applies and broadcasts a size only when it differs from
 * the current one.
 */
package com.netease.evvilix.view.autofixview;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 让 TextView 的文字缩小到一行放得下: 文字或宽度变化时, 从最大字号起逐步减小, 直到文字宽度不超过
 * 可用宽度或到达最小字号. 字号变了就通知 AutofitTextListener.
 */
public class AutofitHelper {

    public interface AutofitTextListener {
        void onTextSizeChanged(float oldTextSize, float newTextSize);
    }

    /** Smallest size the text is shrunk to, in sp. */
    private static final float MIN_TEXT_SIZE_SP = 8f;
    /** Size step of each shrink, in pixels. */
    private static final float STEP = 0.5f;

    private final TextView textView;
    private final TextPaint paint = new TextPaint();
    /**
     * Captured once at construction, so each refit starts from this size and text that becomes
     * shorter grows back.
     */
    private final float maxTextSize;
    private final float minTextSize;
    private final List<AutofitTextListener> listeners = new ArrayList<>();

    AutofitHelper(TextView view) {
        textView = view;
        maxTextSize = view.getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics());
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Height-only changes are ignored; applying a new size relays out without changing
                // the width, so this does not loop.
                if (right - left != oldRight - oldLeft) {
                    refit();
                }
            }
        });
    }

    public AutofitHelper addAutofitTextListener(AutofitTextListener listener) {
        listeners.add(listener);
        return this;
    }

    /** The largest size, from the original one down to the minimum, at which the text fits the width. */
    static float fitTextSize(TextPaint paint, CharSequence text, float available, float max, float min) {
        float size = max;
        paint.setTextSize(size);
        // Steps down by half a pixel until the text fits, and Math.max stops it at min, which is
        // returned even if the text still overflows. Example: with max 40 and min 24, for text
        // that fits only from 37.2 px down, the loop tries 40, 39.5 and so on and returns 37.0.
        // Empty text measures 0 and keeps max.
        while (size > min && paint.measureText(text, 0, text.length()) > available) {
            size = Math.max(min, size - STEP);
            paint.setTextSize(size);
        }
        return size;
    }

    void refit() {
        // Width inside the padding and compound drawables; 0 or less means the view is not laid
        // out yet, so nothing changes.
        int available = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        // Copies typeface and other settings so measurements match what the view draws, without
        // touching the view's own paint.
        paint.set(textView.getPaint());
        float size = fitTextSize(paint, textView.getText(), available, maxTextSize, minTextSize);
        float old = textView.getTextSize();
        if (size != old) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            for (AutofitTextListener listener : listeners) {
                listener.onTextSizeChanged(old, size);
            }
        }
    }
}
