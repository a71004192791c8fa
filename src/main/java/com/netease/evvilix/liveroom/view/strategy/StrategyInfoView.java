/*
 * Shows one strategy entry as a custom view that inflates its own layout at construction and later
 * binds strategy data through StrategyItemBinder. setStrategyInfo creates the view holder from
 * this view and fills it. The id and price getters and startAnimInView all read that holder, so
 * setStrategyInfo must run first or they dereference a null holder. targetY is only stored by the
 * setter and returned by the getter. Every method first offers the call to the static dispatcher
 * and skips its own body when the dispatcher takes it.
 */
package com.netease.evvilix.liveroom.view.strategy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;
import com.netease.plugin.trade.service.IStrategyInfoView;
import com.netease.silver.R;

public class StrategyInfoView extends IStrategyInfoView {
    // Hot-patch dispatcher, set by the patch framework
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Kept from construction so setStrategyInfo can pass it to the binder.
     */
    private Context context;
    /**
     * Null until setStrategyInfo runs, and replaced with a fresh holder on each call.
     */
    private StrategyItemBinder.NormalItemHolder viewHolder;
    /**
     * Starts at 0 and changes only through setmTargetY.
     */
    private int targetY;

    public StrategyInfoView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * If the dispatcher takes this call, neither the context field nor the inflated layout is set
     * by this body.
     */
    private void initView(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, context);
            return;
        }
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to this view.
        inflater.inflate(R.layout.layout_strategy_info, this);
    }


    public void setStrategyInfo(LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1846493055, new Object[]{holder})) {
            $ledeIncementalChange.accessDispatch(this, 1846493055, holder);
            return;
        }
        // The holder is rebuilt from this view on every call, then bound to the given LiveHolder;
        // the null and false arguments go straight to bindNormalItem.
        viewHolder = StrategyItemBinder.createNormalHolder((View) this);
        StrategyItemBinder.bindNormalItem(context, viewHolder, holder, null, false);
    }

    @Override
    public String getStrategyId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 428994965, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 428994965);
        }
        // String concatenation turns the content id into text, for example 42 becomes "42".
        return viewHolder.getHolder().getContentId()+"";
    }

    @Override
    public String getStrategyUpPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1924895188, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1924895188);
        }
        // Reads through both the holder and its strategy object, so both must be non-null.
        return viewHolder.getHolder().getStrategyVo().getUpPrice();
    }

    @Override
    public String getStrategyDownPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 848125659, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 848125659);
        }
        return viewHolder.getHolder().getStrategyVo().getDownPrice();
    }

    @Override
    public int getmTargetY() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2072059637, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2072059637)).intValue();
        }
        return targetY;
    }

    @Override
    public void setmTargetY(int mTargetY) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1640752289, new Object[]{new Integer(mTargetY)})) {
            $ledeIncementalChange.accessDispatch(this, -1640752289, new Integer(mTargetY));
            return;
        }
        this.targetY = mTargetY;
    }

    @Override
    public void startAnimInView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1017420516, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1017420516);
            return;
        }
        // Fades the quick trade label from fully opaque (1) to transparent (0) over 200 ms; the
        // alpha stays at 0 afterwards, since nothing in this class restores it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.getQuickTradeLabel(), "alpha", 1, 0);
        animator.setDuration(200);
        animator.start();
    }
}
