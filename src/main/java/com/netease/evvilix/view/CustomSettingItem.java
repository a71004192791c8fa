/*
 * Builds a horizontal settings row in code: a title that takes the remaining width, a sub text,
 * and a button that starts hidden, all inside 15dp padding. The title comes from the android:text
 * attribute or from setText, and callers fill the sub text and set up the button through the
 * accessors.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项: 左侧标题, 右侧说明文字和一个操作按钮(默认隐藏, 调用方取出后自行设置).
 */
public class CustomSettingItem extends LinearLayout {
    private TextView titleText;
    private TextView subText;
    private Button operateButton;

    public CustomSettingItem(Context context) {
        this(context, null);
    }

    public CustomSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 15dp to pixels for the current display.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 gives the title all the space the sub text and button leave, which
        // pushes them to the right edge.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Reads android:text from the layout; when the attribute is absent, getText gives null and
        // the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();

        subText = new TextView(context);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(subText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        operateButton = new Button(context);
        // GONE keeps the hidden button from taking any space in the row.
        operateButton.setVisibility(GONE);
        addView(operateButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
    }

    public void setSubText(String text) {
        subText.setText(text);
    }

    public String getSubText() {
        return subText.getText().toString();
    }

    public Button getOperateButton() {
        return operateButton;
    }
}
