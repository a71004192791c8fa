/*
 * A TextView forced to a single line that builds its AutofitHelper in the constructor and exposes
 * it so listeners can be added.
 */
package com.netease.evvilix.view.autofixview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一行显示, 放不下时自动缩小字号的 TextView, 缩放逻辑在 AutofitHelper.
 */
public class AutofitTextView extends TextView {
    private AutofitHelper helper;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Created after super has applied the XML attributes, so the helper takes the text size
        // set there as its maximum.
        helper = new AutofitHelper(this);
    }

    public AutofitHelper getAutofitHelper() {
        return helper;
    }
}
