/*
 * ButterKnife.bind in TopicMarketView.initView creates this binding, with the view itself as
 * source. It assigns the title and image fields and forwards debounced clicks on llHomepageMarket
 * to openUrl. unbind clears those fields and the listener once; calling it again throws
 * IllegalStateException.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class TopicMarketView_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;

    @UiThread
    public TopicMarketView_ViewBinding(TopicMarketView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted string names the field in that message.
        target.mMarketTitle = Utils.findRequiredViewAsType(source, R.id.marketTitle, "field 'mMarketTitle'", TextView.class);
        target.mBg = Utils.findRequiredViewAsType(source, R.id.imgMarket, "field 'mBg'", ImageView.class);
        llHomepageMarketView = Utils.findRequiredView(source, R.id.llHomepageMarket, "method 'openUrl'");
        llHomepageMarketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openUrl(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // If the static hook takes this call through accessDispatch, the target and the listener
        // are left as they are.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        } else {
            TopicMarketView target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mMarketTitle = null;
            target.mBg = null;

            llHomepageMarketView.setOnClickListener(null);
            llHomepageMarketView = null;
        }
    }

    private TopicMarketView target;

    private View llHomepageMarketView;
}
