/*
 * Adds three behaviours to an EditText: a watcher registered in the constructor enforces an
 * optional length cap, getTextWithoutSpace reads the content with spaces dropped, and
 * onFocusChange trims surrounding whitespace when focus leaves. The cap and its listener are plain
 * fields read on every edit, so they can be set or replaced at any time.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * 开户/找回密码用的输入框.
 * getTextWithoutSpace 返回去掉空格的内容(卡号、手机号、证件号可能带分隔空格);
 * setActionMaxLength 限定长度, 输入超出时截回并通知 OnOverLengthListener.
 * onFocusChange 供外部焦点监听转调, 失去焦点时去掉首尾空白.
 */
public class MultiFunctionEditText extends EditText implements View.OnFocusChangeListener {

    public interface OnOverLengthListener {
        void onOverLengthWarning(android.widget.EditText editText);
    }

    /**
     * Negative means no cap; 0 empties the field on every edit.
     */
    private int actionMaxLength = -1;
    private OnOverLengthListener overLengthListener;

    public MultiFunctionEditText(Context context) {
        this(context, null);
    }

    public MultiFunctionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MultiFunctionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete below re-enters this watcher once; that pass finds the length equal
                // to the cap and does nothing, so the listener fires once per overflow.
                if (actionMaxLength >= 0 && s.length() > actionMaxLength) {
                    // Cuts the input back to the cap and lets the screen warn the user.
                    s.delete(actionMaxLength, s.length());
                    if (overLengthListener != null) {
                        overLengthListener.onOverLengthWarning(MultiFunctionEditText.this);
                    }
                }
            }
        });
    }

    public String getTextWithoutSpace() {
        // Removes only the plain space character; tabs and other whitespace stay. Example: "6222
        // 0201 23" becomes "6222020123".
        return getText().toString().replace(" ", "");
    }

    public void setActionMaxLength(int maxLength) {
        actionMaxLength = maxLength;
    }

    public void setOverLengthListener(OnOverLengthListener listener) {
        overLengthListener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String text = getText().toString();
            // Rewrites only when trimming changes something, e.g. "  abc " becomes "abc"; the
            // setText also passes through the length watcher.
            if (!text.equals(text.trim())) {
                setText(text.trim());
            }
        }
    }
}
