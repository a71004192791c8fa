/*
 * Shows a refresh icon that spins while a refresh is running. startRefresh loads the rotate
 * animation once and swaps in a spinner image. stopRefresh lets the spin go on for another 500 ms,
 * then restores the toolbar refresh icon. refreshAnimation serves as the running flag that both
 * methods share.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class RefreshActionView extends FrameLayout {
    // Hot-patch hook, set by the patch framework; when present, calls are dispatched to the patch.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Non-null from startRefresh until the delayed stop has run.
     */
    private Animation refreshAnimation;
    private ImageView refreshImage;
    public RefreshActionView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_refresh_action_view, this);
        refreshImage = (ImageView) findViewById(R.id.refresh_action_view);
    }

    public void startRefresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -493271667, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -493271667);
            return;
        }
        // A start while the spin is running does nothing, so the spin is not restarted. A start
        // within 500 ms of stopRefresh is also ignored, because the field is still set, and the
        // pending stop then ends the spin.
        if(refreshAnimation == null) {
            refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_rotate);
            refreshImage.setImageResource(R.drawable.spinner_small);
            // Clearing first drops any animation still attached to the image before the new one
            // starts.
            refreshImage.clearAnimation();
            refreshImage.startAnimation(refreshAnimation);
        }
    }


    public void stopRefresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1371966638, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1371966638);
            return;
        }
        // If the spin was never started, the animation is cleared at once with no delay, and the
        // image is left as it is.
        if(refreshAnimation == null) {
            refreshImage.clearAnimation();
            return;
        }
        // The Runnable runs on the view's UI thread after 500 ms. It nulls the field, so the next
        // startRefresh loads the animation again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshImage.clearAnimation();
                refreshAnimation = null;
                refreshImage.setImageResource(R.drawable.icon_toolbar_refresh);
            }
        },500);
    }
}
