/*
 * ButterKnife.bind in TopicNoticeView.initView creates this binding. It assigns mTxtNotice and
 * sends debounced clicks on llNotice to openUrl. unbind drops both once, and a repeated unbind
 * throws IllegalStateException.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class TopicNoticeView_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;

    @UiThread
    public TopicNoticeView_ViewBinding(TopicNoticeView target, View source) {
        this.target = target;

        target.mTxtNotice = Utils.findRequiredViewAsType(source, R.id.txtNotice, "field 'mTxtNotice'", TextView.class);
        // Only the click listener needs this view, so it is held here rather than on the target,
        // which lets unbind remove the listener later.
        llNoticeView = Utils.findRequiredView(source, R.id.llNotice, "method 'openUrl'");
        llNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openUrl(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the static $ledeIncementalChange hook accepts this call, accessDispatch replaces
        // the clearing below, so target and llNoticeView stay set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        } else {
            TopicNoticeView target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mTxtNotice = null;

            llNoticeView.setOnClickListener(null);
            llNoticeView = null;
        }
    }

    private TopicNoticeView target;

    private View llNoticeView;
}
