/*
 * A settings row built in code, with a title filling the width and a red rounded badge at the
 * right. setNotice switches the badge by changing its text, padding and layout size, then making
 * it visible. dip converts dp values with the current display metrics.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "我的"页设置项: 标题加右侧红点提示.
 * setNotice: 小于0隐藏提示, 等于0只显示红点, 大于0显示未读数.
 */
public class CustomSettingItemNew extends LinearLayout {
    private TextView titleText;
    private TextView noticeView;
    private int dotSize;

    public CustomSettingItemNew(Context context) {
        this(context, null);
    }

    public CustomSettingItemNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dip(15);
        // The dot size is converted once here, so setNotice(0) can reuse it directly.
        dotSize = dip(8);
        setPadding(padding, padding, padding, padding);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();

        noticeView = new TextView(context);
        noticeView.setTextColor(Color.WHITE);
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        noticeView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // The same rounded red background serves both the fixed-size dot and the count label.
        background.setCornerRadius(dip(10));
        noticeView.setBackgroundDrawable(background);
        noticeView.setVisibility(GONE);
        addView(noticeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNotice(int count) {
        if (count < 0) {
            noticeView.setVisibility(GONE);
            return;
        }
        // These are the params given in addView, so the cast to LinearLayout.LayoutParams holds.
        LayoutParams params = (LayoutParams) noticeView.getLayoutParams();
        if (count == 0) {
            noticeView.setText("");
            noticeView.setPadding(0, 0, 0, 0);
            // Empty text and zero padding leave the fixed size alone to shape the dot.
            params.width = dotSize;
            params.height = dotSize;
        } else {
            noticeView.setText(String.valueOf(count));
            noticeView.setPadding(dip(5), 0, dip(5), 0);
            // Wrap content undoes an earlier dot size; a count of 12 becomes a label as wide as
            // its text plus 5dp on each side.
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again makes the changed width and height take effect in a new layout
        // pass.
        noticeView.setLayoutParams(params);
        noticeView.setVisibility(VISIBLE);
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
