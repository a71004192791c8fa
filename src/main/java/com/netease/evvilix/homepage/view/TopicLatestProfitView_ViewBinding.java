/*
 * Binds TopicLatestProfitView's views. The constructor looks up the ranking container and attaches
 * a debounced click on the header that calls viewProfit, and unbind undoes both.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.silver.R;

public class TopicLatestProfitView_ViewBinding implements Unbinder {
	
    private TopicLatestProfitView target;

    private View profitButton;

    @UiThread
    public TopicLatestProfitView_ViewBinding(final TopicLatestProfitView target, View source) {
        this.target = target;

        View view;
        // The required-view lookup throws when the id is absent from the inflated layout, using
        // the quoted description in its message.
        target.mProfitList = Utils.findRequiredViewAsType(source, R.id.lv_latest_profit, "field 'mProfitList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llHomepageProfit, "method 'viewProfit'");
        profitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewProfit(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TopicLatestProfitView target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfitList = null;

        // The listener is removed because it captures the target view.
        profitButton.setOnClickListener(null);
        profitButton = null;
    }
}
