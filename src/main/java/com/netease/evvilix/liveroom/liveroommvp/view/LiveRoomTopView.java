/*
 * Shows one live-room notice at the top of the screen and animates it in and out. A notice is
 * either plain live text or a trading strategy, and it is shown in one of three child slots.
 * bind() is the single entry point. It reads callback.isEnabled() and then either drives a height
 * animation through expand(), collapse() and hideCurrent(), or swaps the content in at once
 * through showWithoutAnimation(), sending a formatted notice string back to the callback.
 * animState and slotType are shared by all of these methods, so they must always describe the slot
 * that is currently visible. init() should run before bind() so that a callback and a measuring
 * width are set.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.model.StrategyLive;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;
import com.netease.silver.R;

import java.util.Locale;

/**
 * 直播间顶部指导说明视图
 */
public class LiveRoomTopView extends FrameLayout {
    /**
     * Static dispatch hook that every method checks first: when it is non-null and its isNeedPatch
     * answers true for the method's integer key, accessDispatch runs instead and the body below is
     * skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Host-side hooks: isEnabled chooses animated versus instant display in bind, onNoticeText
     * receives the string built by buildNoticeText, and onNoticeClick fires when any of the three
     * slots is tapped.
     */
    public interface LiveRoomCallback {
        boolean isEnabled();
        void onNoticeText(String text);

        void onNoticeClick();
    }

    /**  没有动画，收起状态 */
    private static final int STATE_NONE     = 0;
    /**  展开过程中 */
    private static final int STATE_EXPAND   = 1;
    /**  展开状态 */
    private static final int STATE_SHOWING  = 2;
    /**  收起过程中 */
    private static final int STATE_COLLAPSE = 3;

    /** 普通直播 */
    private static final int SLOT_LIVE = 1;
    /** 普通策略 */
    private static final int SLOT_NORMAL = 2;
    /** 头寸策略 */
    private static final int SLOT_POSITION = 3;

    private TextView contentText;
    private TextView timeText;
    private View liveView;
    private View emptyView;
    /**
     * One of the STATE_* values; changed by expand, collapse, hideCurrent, showWithoutAnimation
     * and the animator end listeners.
     */
    private int animState = STATE_NONE;
    private LiveRoomCallback callback;
    private StrategyItemBinder.NormalItemHolder normalStrategy;
    private StrategyItemBinder.PositionItemHolder positionStrategy;
    /**
     * Upper bound on width used by measureHeight; it stays 0 until init is called, so measuring
     * before then is done at most 0 pixels wide.
     */
    private int viewWidth;
    private Context context;
    /**
     * Which SLOT_* view is currently bound, or -1 when none is; setNoticeText, collapse and
     * hideCurrent all rely on it to find the target view.
     */
    private int slotType;
    /**
     * Kept so that a later bind or hideCurrent can cancel a running animation; each expand or
     * collapse call replaces the previous instance.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;

    /**
     * Passes null attributes and style 0 to the three-argument constructor, so the layout is
     * inflated in both cases.
     */
    public LiveRoomTopView(Context context) {
        this(context, null, 0);
    }

    public LiveRoomTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setCallback(LiveRoomCallback callback) {
        // Otherwise just stores the callback; bind returns at once while it is null.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1437168142, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, 1437168142, callback);
            return;
        }
        this.callback = callback;
    }

    /**
     * Exposes the root view of the normal-strategy slot; it is valid only after initViews has
     * created the holder, which the constructor does.
     */
    public View getNormalGroup() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -254530517, new Object[0])
                ? (View) $ledeIncementalChange.accessDispatch(this, -254530517) : normalStrategy
                .getRootView();
    }

    private void initViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -833446436, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -833446436);
            return;
        }
        // Inflates the layout into this FrameLayout and caches the three slot views plus the empty
        // view; every later method assumes these lookups found their ids.
        inflate(context, R.layout.layout_live_room_top_view, this);
        liveView = findViewById(R.id.top_view_live);
        contentText = (TextView) findViewById(R.id.top_view_live_content);
        timeText = (TextView) findViewById(R.id.top_view_live_time);
        normalStrategy = StrategyItemBinder.createNormalHolder(findViewById(R.id.top_view_strategy_normal));
        positionStrategy = StrategyItemBinder.createPositionHolder(findViewById(R.id.top_view_strategy_position));
        emptyView=findViewById(R.id.layout_empty);
    }

    /**
     * Width must be set before any animated expand, because measureHeight reads it.
     */
    public void init(LiveRoomCallback callback, int viewWidth) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1533461964, new Object[]{callback, new Integer(viewWidth)})) {
            $ledeIncementalChange.accessDispatch(this, 1533461964, callback, new Integer(viewWidth));
            return;
        }
        this.viewWidth = viewWidth;
        setCallback(callback);
    }

    public void setEmptyVisible(boolean visible){
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1313553738, new Object[]{new Boolean(visible)})) {
            $ledeIncementalChange.accessDispatch(this, 1313553738, new Boolean(visible));
            return;
        }
        // Toggles between VISIBLE and GONE, so a hidden empty view takes no layout space.
        if(visible){
            emptyView.setVisibility(VISIBLE);
        }else{
            emptyView.setVisibility(GONE);
        }
    }

    private int measureHeight(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1676305796, new Object[]{view})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1676305796, view)).intValue();
        }
        // AT_MOST viewWidth with an UNSPECIFIED height yields the view's natural wrapped height;
        // for example, with viewWidth 1080 a two-line text block reports its full two-line height
        // no matter what its current layout params say.
        view.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public void setNoticeText(String text) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1183170887, new Object[]{text})) {
            $ledeIncementalChange.accessDispatch(this, 1183170887, text);
            return;
        }
        // Null or empty text is ignored, so the previous time label stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only updates the time label of the slot that is bound now; when slotType is -1 nothing
        // is written.
        switch (slotType) {
            case SLOT_LIVE:
                timeText.setText(text);
                break;
            case SLOT_NORMAL:
                normalStrategy.getTimeView().setText(text);
                break;
            case SLOT_POSITION:
                positionStrategy.getTimeView().setText(text);
                break;
        }
    }

    public void bind(LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 169336443, new Object[]{holder})) {
            $ledeIncementalChange.accessDispatch(this, 169336443, holder);
            return;
        }
        // Without a callback the view cannot tell which mode to use, so nothing changes.
        if (callback == null)
            return;
        // Animated mode: a null holder means hide, and a non-null holder means show the new
        // notice, with the action chosen from the current animState.
        if (callback.isEnabled()) {
            if (holder == null) {
                switch (animState) {
                    case STATE_NONE: // 已经收起态，啥都不用做
                        break;
                    case STATE_EXPAND: // 展开过程中
                        // Android's cancel() also delivers onAnimationEnd, which sets animState to
                        // STATE_SHOWING, so hideCurrent then hides the slot view and resets the
                        // state to none.
                        if (expandAnimator != null) {
                            expandAnimator.cancel();
                        }
                        hideCurrent();
                        break;
                    case STATE_SHOWING: // 展开状态，直接收起就好
                        // Animates the current slot from its measured height down to 0; the end
                        // listener then clears the state.
                        collapse();
                        break;
                    case STATE_COLLAPSE: // 收起过程中，啥都不用做
                        break;
                }
            } else {
                switch (animState) {
                    case STATE_EXPAND: // 展开过程中
                        // Cancelling moves the state to STATE_SHOWING through the end listener;
                        // hideCurrent then drops the old slot so that expand starts from height 0
                        // with the new content.
                        if (expandAnimator != null) {
                            expandAnimator.cancel();
                        }

                        hideCurrent();
                        expand(holder);
                        break;
                    case STATE_COLLAPSE: // 收起过程中
                        // Cancel runs the collapse end listener, which already sets STATE_NONE and
                        // slotType -1, so hideCurrent returns at its first check; the case then
                        // falls through into expand.
                        if (collapseAnimator != null) {
                            collapseAnimator.cancel();
                        }
                        hideCurrent();
                        // 继续执行展开

                    case STATE_NONE: // 已经收起态，展开
                        expand(holder);
                        break;
                    case STATE_SHOWING: // 展开状态，隐藏旧的，显示新的
                        // The old slot is hidden instantly, with no collapse animation, before the
                        // new one animates open.
                        hideCurrent();
                        expand(holder);
                        break;
                }
            }
        } else {
            // Instant mode: any current slot is cleared first, so a null holder simply leaves the
            // view empty.
            hideCurrent();
            if (holder != null) {
                // The notice string goes to the callback before the content is shown, and it is
                // sent only when there is a holder.
                String noticeText = buildNoticeText(holder);
                callback.onNoticeText(noticeText);
                showWithoutAnimation(holder);
            }
        }
    }

    /**
     * Live type 1 uses the live item's own content as the notice; every other type is treated as a
     * strategy and formatted by buildStrategyNotice.
     */
    private String buildNoticeText(LiveHolder holder) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 209115723, new Object[]{holder})
                ? (String) $ledeIncementalChange.accessDispatch(this, 209115723, holder) : holder
                .getLiveType() == 1
                ? holder.getLiveVo().getContent() : buildStrategyNotice(holder);
    }

    private String buildStrategyNotice(LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1806311289, new Object[]{holder})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1806311289, holder);
        }
        // Stays empty when no branch below matches the op type, for example an op type of 5, or a
        // referenced op type other than 1 or 2.
        String notice = "";
        StrategyLive liveVo = holder.getStrategyVo();
        // Partner id "hht" uses its own set of string resources through buildHhtStrategyNotice;
        // all other partners use the templates below.
        if ("hht".equals(liveVo.getPartnerId())) {
            notice = buildHhtStrategyNotice(holder);
        } else {
            // Op types 1 and 2 format price, ware description and the up and down prices of this
            // strategy; types 3 and 4 also pull the referenced strategy's price and bounds from
            // getReferVo.
            switch (holder.getStrategyVo().getOpType()) {
                case 1:
                    // Locale.US keeps number formatting fixed, for example a decimal point instead
                    // of a comma, whatever the device locale is.
                    notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_buy), liveVo.getPrice(), liveVo
                            .getWareDesc(), liveVo.getUpPrice(), liveVo.getDownPrice());
                    break;
                case 2:
                    notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_sell), liveVo.getPrice(), liveVo
                            .getWareDesc(), liveVo.getUpPrice(), liveVo.getDownPrice());
                    break;
                case 3:
                    // A non-null memo selects the "with_reduce" templates, which take the memo as
                    // their first argument; otherwise the templates start directly at the price.
                    if (holder.getReferVo().getMemo() != null) {
                        switch (holder.getReferVo().getStrategyVo().getOpType()) {
                            case 1:
                                notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_buy_with_reduce),
                                        holder.getReferVo().getMemo(),
                                        liveVo.getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getUpPrice(),
                                        holder.getReferVo().getStrategyVo().getDownPrice());
                                break;
                            case 2:
                                notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_sell_with_reduce),
                                        holder.getReferVo().getMemo(),
                                        liveVo.getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getUpPrice(),
                                        holder.getReferVo().getStrategyVo().getDownPrice());
                                break;
                        }
                    } else {
                        switch (holder.getReferVo().getStrategyVo().getOpType()) {
                            case 1:
                                notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_buy),
                                        liveVo.getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getUpPrice(),
                                        holder.getReferVo().getStrategyVo().getDownPrice());
                                break;
                            case 2:
                                notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_sell),
                                        liveVo.getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                        holder.getReferVo().getStrategyVo().getUpPrice(),
                                        holder.getReferVo().getStrategyVo().getDownPrice());
                                break;
                        }
                    }
                    break;
                // Type 4 always passes the memo as the first argument and has no null check,
                // unlike type 3.
                case 4:

                    switch (holder.getReferVo().getStrategyVo().getOpType()) {
                        case 1:
                            notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_reduce_old_buy),
                                    holder.getReferVo().getMemo(),
                                    liveVo.getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getUpPrice(),
                                    holder.getReferVo().getStrategyVo().getDownPrice());
                            break;
                        case 2:
                            notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_reduce_old_sell),
                                    holder.getReferVo().getMemo(),
                                    liveVo.getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getUpPrice(),
                                    holder.getReferVo().getStrategyVo().getDownPrice());
                            break;
                    }
                    break;
            }
        }
        return notice;
    }

    private String buildHhtStrategyNotice(LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2117449266, new Object[]{holder})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2117449266, holder);
        }
        // Mirrors buildStrategyNotice case by case, with the same argument order, but uses the
        // _hht variants of each string resource.
        String notice = "";
        StrategyLive liveVo = holder.getStrategyVo();
        switch (holder.getStrategyVo().getOpType()) {
            case 1:
                notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_buy_hht), liveVo.getPrice(), liveVo
                        .getWareDesc(), liveVo.getUpPrice(), liveVo.getDownPrice());
                break;
            case 2:
                notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_sell_hht), liveVo.getPrice(), liveVo
                        .getWareDesc(), liveVo.getUpPrice(), liveVo.getDownPrice());
                break;
            case 3:
                // The memo decides between the with_reduce and plain cover templates, exactly as
                // in the non-hht path.
                if (holder.getReferVo().getMemo() != null) {
                    switch (holder.getReferVo().getStrategyVo().getOpType()) {
                        case 1:
                            notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_buy_with_reduce_hht),
                                    holder.getReferVo().getMemo(),
                                    liveVo.getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getUpPrice(),
                                    holder.getReferVo().getStrategyVo().getDownPrice());
                            break;
                        case 2:
                            notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_sell_with_reduce_hht),
                                    holder.getReferVo().getMemo(),
                                    liveVo.getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getUpPrice(),
                                    holder.getReferVo().getStrategyVo().getDownPrice());
                            break;
                    }
                } else {
                    switch (holder.getReferVo().getStrategyVo().getOpType()) {
                        case 1:
                            notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_buy_hht),
                                    liveVo.getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getUpPrice(),
                                    holder.getReferVo().getStrategyVo().getDownPrice());
                            break;
                        case 2:
                            notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_old_sell_hht),
                                    liveVo.getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                    holder.getReferVo().getStrategyVo().getUpPrice(),
                                    holder.getReferVo().getStrategyVo().getDownPrice());
                            break;
                    }
                }
                break;
            case 4:

                // As in the non-hht path, type 4 chooses only by the referenced strategy's op type
                // and always passes the memo.
                switch (holder.getReferVo().getStrategyVo().getOpType()) {
                    case 1:
                        notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_reduce_old_buy_hht),
                                holder.getReferVo().getMemo(),
                                liveVo.getPrice(), liveVo.getWareDesc(),
                                holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                holder.getReferVo().getStrategyVo().getUpPrice(),
                                holder.getReferVo().getStrategyVo().getDownPrice());
                        break;
                    case 2:
                        notice = String.format(Locale.US, context.getString(R.string.custom_top_notice_cover_reduce_old_sell_hht),
                                holder.getReferVo().getMemo(),
                                liveVo.getPrice(), liveVo.getWareDesc(),
                                holder.getReferVo().getStrategyVo().getPrice(), liveVo.getWareDesc(),
                                holder.getReferVo().getStrategyVo().getUpPrice(),
                                holder.getReferVo().getStrategyVo().getDownPrice());
                        break;
                }
                break;
        }
        return notice;
    }

    private void expand(LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1188219895, new Object[]{holder})) {
            $ledeIncementalChange.accessDispatch(this, 1188219895, holder);
            return;
        }
        // bindContent fills the slot and returns which one was used; an unrecognized holder type
        // gives -1 and the method returns without animating or changing animState.
        slotType = bindContent(holder);
        final View target;
        switch (slotType) {
            case SLOT_LIVE:
                target = liveView;
                break;
            case SLOT_NORMAL:
                target = normalStrategy.getRootView();
                break;
            case SLOT_POSITION:
                target = positionStrategy.getRootView();
                break;
            default:
                return;
        }

        // 先清理，然后重新计算
        ViewGroup.LayoutParams lps = target.getLayoutParams();
        lps.width = LayoutParams.MATCH_PARENT;
        lps.height = LayoutParams.WRAP_CONTENT;
        target.requestLayout();

        // Animates the height from 0 to the measured natural height over 300 ms; for example, a
        // measured 240 px grows 0 → 240, and each frame writes the value back through
        // setLayoutParams.
        expandAnimator = ValueAnimator.ofInt(0, measureHeight(target));
        expandAnimator.setDuration(300);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = animatedValue;
                target.setLayoutParams(layoutParams);
            }
        });

        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The target becomes visible only when the animation starts; the first update has
                // already set a small height, so the view does not flash at full size.
                target.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached through cancel(), because Android's cancel delivers onAnimationEnd;
                // bind and hideCurrent rely on this order.
                animState = STATE_SHOWING;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        expandAnimator.start();

        // Set right after start(), so bind sees STATE_EXPAND while the animation runs.
        animState = STATE_EXPAND;
    }

    private void collapse() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1605150765, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1605150765);
            return;
        }
        final View target;
        // With no bound slot (-1) there is nothing to collapse, and animState is left as it was.
        switch (slotType) {
            default:
                return;
            case SLOT_LIVE:
                target = liveView;
                break;
            case SLOT_NORMAL:
                target = normalStrategy.getRootView();
                break;
            case SLOT_POSITION:
                target = positionStrategy.getRootView();
                break;
        }
        // Starts from the measured natural height rather than the current layout height, then
        // shrinks to 0 over 300 ms.
        collapseAnimator = ValueAnimator.ofInt(measureHeight(target), 0);
        collapseAnimator.setDuration(300);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = animatedValue;
                target.setLayoutParams(layoutParams);
            }
        });
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on a normal finish and on cancel alike: it marks the view empty, hides the
                // target and unbinds the slot, but leaves its layout height at 0.
                animState = STATE_NONE;
                target.setVisibility(GONE);
                slotType = -1;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        collapseAnimator.start();

        // Lets a later bind detect the collapse in progress and cancel it before it expands new
        // content.
        animState = STATE_COLLAPSE;
    }

    private void hideCurrent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 419224923, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 419224923);
            return;
        }

        // STATE_NONE returns at once, before slotType is touched; STATE_SHOWING has no animator to
        // cancel and goes straight to hiding the slot.
        switch (animState) {
            case STATE_NONE:
                return; // 不用处理
            case STATE_EXPAND:
                if (expandAnimator != null) {
                    // The end listener fires during cancel, so animState and slotType may already
                    // be changed when the second switch runs; after a cancelled collapse, slotType
                    // is -1 and no view is hidden here.
                    expandAnimator.cancel();
                }
                break;
            case STATE_COLLAPSE:
                if (collapseAnimator != null) {
                    collapseAnimator.cancel();
                }
                break;
        }

        // Hides the slot view instantly, with no height animation.
        switch (slotType) {
            case SLOT_LIVE:
                liveView.setVisibility(GONE);
                break;
            case SLOT_NORMAL:
                normalStrategy.getRootView().setVisibility(GONE);
                break;
            case SLOT_POSITION:
                positionStrategy.getRootView().setVisibility(GONE);
                break;
        }
        // Always leaves the view in the empty state, whichever path was taken.
        animState = STATE_NONE;
        slotType = -1;
    }

    private void showWithoutAnimation(LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -726807796, new Object[]{holder})) {
            $ledeIncementalChange.accessDispatch(this, -726807796, holder);
            return;
        }
        // Same slot selection as expand, but the content is shown at once with no animator and no
        // measuring, so viewWidth is not needed.
        slotType = bindContent(holder);
        final View target;
        switch (slotType) {
            case SLOT_LIVE:
                target = liveView;
                break;
            case SLOT_NORMAL:
                target = normalStrategy.getRootView();
                break;
            case SLOT_POSITION:
                target = positionStrategy.getRootView();
                break;
            default:
                return;
        }

        // Layout params are reset for the same reason as in expand: an earlier collapse may have
        // left the height at 0.
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        target.requestLayout();
        target.setVisibility(VISIBLE);

        // Marks the view as shown, so that a later animated bind with a null holder collapses it.
        animState = STATE_SHOWING;
    }

    private int bindContent(LiveHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1485287300, new Object[]{holder})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1485287300, holder)).intValue();
        }
        // Stays -1 when the live type is neither 1 nor 2, or when a strategy's op type is outside
        // 1 to 4; callers treat -1 as "nothing bound".
        int slotType = -1;
        switch (holder.getLiveType()) {
            case 1:
                String content = holder.getLiveVo().getContent();
                // A non-empty redirect URL adds " >" to the content; for example, "Market open"
                // becomes "Market open >".
                if (!TextUtils.isEmpty(holder.getLiveVo().getRedirectUrl())) {
                    content += " >";
                }
                contentText.setText(content);

                // The server-provided display time wins; only when it is empty is the relative
                // time formatted from the create time.
                if (TextUtils.isEmpty(holder.getDisplayTime())) {
                    timeText.setText(LiveRoomUtils.formatRelativeTime(holder.getCreateTime()));
                } else {
                    timeText.setText(holder.getDisplayTime());
                }
                slotType = SLOT_LIVE;
                // A new listener is attached on every bind and replaces the previous one; it reads
                // the callback field at click time, so a later setCallback still applies.
                liveView.setOnClickListener(new OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        // When Monitor.onViewClick returns true, the click stops there without
                        // reaching the callback; onViewClickEnd is called on both paths.
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        if (callback != null) {
                            callback.onNoticeClick();
                        }
                        Monitor.onViewClickEnd(null);
                    }
                });
                break;
            case 2:
                // Op types 1 and 2 use the normal strategy slot; types 3 and 4 use the position
                // slot, which is bound by a different StrategyItemBinder method.
                switch (holder.getStrategyVo().getOpType()) {
                    case 1: // 普通买入
                    case 2: // 普通卖出
                        slotType = SLOT_NORMAL;
                        StrategyItemBinder.bindNormalItem(context, normalStrategy, holder, null, true);

                        normalStrategy.getRootView().setOnClickListener(new OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(View v) {
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                    return;
                                }
                                if (callback != null) {
                                    callback.onNoticeClick();
                                }
                                Monitor.onViewClickEnd(null);
                            }
                        });
                        break;
                    case 3:
                    case 4:
                        // Position strategies go through bindPositionItem with the same null and
                        // true extra arguments that the normal slot uses.
                        slotType = SLOT_POSITION;
                        StrategyItemBinder.bindPositionItem(context, positionStrategy, holder, null, true);

                        positionStrategy.getRootView().setOnClickListener(new OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(View v) {
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                    return;
                                }
                                if (callback != null) {
                                    callback.onNoticeClick();
                                }
                                Monitor.onViewClickEnd(null);
                            }
                        });
                        break;
                }
                break;
        }
        return slotType;
    }
}
