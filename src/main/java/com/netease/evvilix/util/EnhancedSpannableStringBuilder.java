/*
 * Appends return the builder so calls chain, and a coloured append spans exactly the text it just
 * added.
 */
package com.netease.evvilix.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * SpannableStringBuilder whose appends chain, with coloured segments.
 */
public class EnhancedSpannableStringBuilder extends SpannableStringBuilder {

    @Override
    public EnhancedSpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    public EnhancedSpannableStringBuilder appendWithColor(CharSequence text, int color) {
        int start = length();
        append(text);
        // Empty text adds nothing, so no zero-length span is set; exclusive bounds keep later
        // appends uncoloured.
        if (length() > start)
            setSpan(new ForegroundColorSpan(color), start, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
