/*
 * Connects TopicUGCView to its layout. The constructor finds each required view in source, stores
 * it in the matching package-private field of the target, and routes clicks on the hint bar
 * through ButterKnife's debouncing listener to refreshUgc. unbind undoes this once, clearing the
 * fields and the click listener; a second call throws IllegalStateException.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class TopicUGCView_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;

    private TopicUGCView target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View refreshView;

    @UiThread
    public TopicUGCView_ViewBinding(final TopicUGCView target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.ugc_content, "field 'content'", LinearLayout.class);
        View view;
        // The hint bar is looked up once and serves both as mMarketPush and as the click source
        // for refreshUgc.
        view = Utils.findRequiredView(source, R.id.layout_hint, "field 'mMarketPush' and method 'refreshUgc'");
        target.mMarketPush = Utils.castView(view, R.id.layout_hint, "field 'mMarketPush'", LinearLayout.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshUgc(v);
            }
        });
        target.mHint = Utils.findRequiredViewAsType(source, R.id.important_hint, "field 'mHint'", TextView.class);
        target.mHomepageUgcTitle = Utils.findRequiredView(source, R.id.relHomepageUgcTitle, "field 'mHomepageUgcTitle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the static hook is set and reports a patch for this call, it handles unbind instead
        // of the body below.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        } else {
            TopicUGCView target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            target.content = null;
            target.mMarketPush = null;
            target.mHint = null;
            target.mHomepageUgcTitle = null;

            refreshView.setOnClickListener(null);
            refreshView = null;
        }
    }
}
