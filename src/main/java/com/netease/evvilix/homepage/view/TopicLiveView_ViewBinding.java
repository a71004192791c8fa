/*
 * Connects a TopicLiveView to its inflated layout. The constructor looks up three required child
 * views, stores them in the target's fields, and routes clicks on the relHomepageLive view to
 * target.openUrl. unbind reverses this once by clearing the fields and the click listener; a
 * second unbind throws.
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

public class TopicLiveView_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;

    @UiThread
    public TopicLiveView_ViewBinding(TopicLiveView target, View source) {
        this.target = target;

        target.mNumbers = Utils.findRequiredViewAsType(source, R.id.numers, "field 'mNumbers'", TextView.class);
        target.mTilte = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTilte'", TextView.class);
        target.mBg = Utils.findRequiredViewAsType(source, R.id.liveBg, "field 'mBg'", ImageView.class);
        // Kept in a field so unbind can detach the listener. The quoted string names the openUrl
        // method in the error that is thrown if the view is missing.
        relHomepageLiveView = Utils.findRequiredView(source, R.id.relHomepageLive, "method 'openUrl'");
        relHomepageLiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openUrl(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the static $ledeIncementalChange hook is set and isNeedPatch accepts this call,
        // accessDispatch runs instead of the body below, and none of this cleanup happens here.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        } else {
            TopicLiveView target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mNumbers = null;
            target.mTilte = null;
            target.mBg = null;

            relHomepageLiveView.setOnClickListener(null);
            relHomepageLiveView = null;
        }
    }

    private TopicLiveView target;

    private View relHomepageLiveView;
}
