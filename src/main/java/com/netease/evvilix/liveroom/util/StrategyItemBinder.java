/*
 * Turns LiveHolder records into strategy list rows and prepares the lists those rows come from.
 * getNormalItemView and getPositionItemView inflate a row, or reuse one that has a tag, and store
 * a holder of its child views as the row's tag; bindNormalItem and bindPositionItem then fill that
 * holder, sharing bindAnalystHeader for avatar, name and time. The list helpers work in place:
 * they drop records isDisplayable rejects, fill timestamps (initTimeFields must run before
 * refreshDisplayTimes), and flag the newest buy or sell per group (markQuickTradeLabels must run
 * before binding). playHintAnimation keeps its running AnimatorSet in the bar's tag, which
 * bindNormalItem cancels when a row is reused.
 */
package com.netease.evvilix.liveroom.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.model.StrategyLive;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间策略条目的视图创建、数据绑定及列表处理
 */
public class StrategyItemBinder {

    /**
     * Milliseconds in one minute and in one hour; refreshDisplayTimes uses them as its thresholds
     * and as the divisor for the minute count.
     */
    private static final long MINUTE_TIME = 60000L;
    private static final long HOUR_TIME = 3600000L;

    /**
     * Child views of a normal strategy row, looked up once by createNormalHolder and kept as the
     * row's tag so reused rows skip the lookups.
     */
    public static class NormalItemHolder {
        ImageView avatar;
        TextView analystName;
        TextView time;
        ImageView topLabel;

        TextView wareOpt;
        TextView wareName;
        TextView price;
        TextView upPrice;
        TextView downPrice;
        TextView position;
        TextView quickTradeLabel;
        TextView reduceDescription;
        LinearLayout newHit;
        View rootView;
        /**
         * The record this row currently shows, set on each bindNormalItem call so code holding the
         * row can reach its data.
         */
        LiveHolder holder;

        public TextView getTimeView() {
            return time;
        }

        public LinearLayout getNewHit() {
            return newHit;
        }

        public LiveHolder getHolder() {
            return holder;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getQuickTradeLabel() {
            return quickTradeLabel;
        }
    }

    /**
     * Child views of a position row: the unprefixed views show the record itself, and the old*
     * views show the earlier strategy it refers to through getReferVo.
     */
    public static class PositionItemHolder {
        ImageView avatar;
        TextView analystName;
        TextView time;
        ImageView topLabel;

        TextView wareOpt;
        TextView wareName;
        TextView price;
        TextView oldOpt;
        TextView oldPrice;
        TextView oldTime;
        TextView oldUpPrice;
        TextView oldDownPrice;
        TextView oldPosition;
        TextView reduceDescription;
        ImageView jumpLabel;

        View rootView;

        public TextView getTimeView() {
            return time;
        }

        public View getRootView() {
            return rootView;
        }
    }


    /**
     * The view must be inflated from the normal strategy layout, because bindNormalItem uses these
     * fields without null checks except newHit.
     */
    public static NormalItemHolder createNormalHolder(View view) {
        NormalItemHolder normalHolder = new NormalItemHolder();
        normalHolder.avatar = (ImageView) view.findViewById(R.id.layout_strategy_normal_avatar);
        normalHolder.analystName = (TextView) view.findViewById(R.id.layout_strategy_normal_analyst_name);
        normalHolder.time = (TextView) view.findViewById(R.id.layout_strategy_normal_time);
        normalHolder.topLabel = (ImageView) view.findViewById(R.id.layout_strategy_normal_top_label);

        normalHolder.wareName = (TextView) view.findViewById(R.id.layout_strategy_normal_ware_name);
        normalHolder.price = (TextView) view.findViewById(R.id.layout_strategy_normal_ware_price);
        normalHolder.wareOpt = (TextView) view.findViewById(R.id.layout_strategy_normal_ware_opt);
        normalHolder.reduceDescription = (TextView) view.findViewById(R.id.layout_strategy_reduce_description_normal);
        normalHolder.upPrice = (TextView) view.findViewById(R.id.layout_strategy_normal_ware_up_price);
        normalHolder.downPrice = (TextView) view.findViewById(R.id.layout_strategy_normal_ware_down_price);
        normalHolder.position = (TextView) view.findViewById(R.id.layout_strategy_normal_ware_position);
        normalHolder.quickTradeLabel = (TextView) view.findViewById(R.id.layout_strategy_normal_quick_trade_label);
        normalHolder.newHit = (LinearLayout) view.findViewById(R.id.layout_strategy_normal_new_hit);
        normalHolder.rootView = view;
        return normalHolder;
    }

    /**
     * A convertView is reused only when it has a tag; otherwise a fresh row is inflated and given
     * its holder. The tag's type is not checked, so callers must pass back only rows this method
     * produced.
     */
    public static View getNormalItemView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (null == convertView || null == convertView.getTag()) {
            convertView = inflater.inflate(R.layout.layout_live_room_info_strategy_normal, parent, false);
            convertView.setTag(createNormalHolder(convertView));
        }

        return convertView;
    }

    /**
     * Same lookup for the position layout; bindPositionItem uses every one of these fields without
     * null checks.
     */
    public static PositionItemHolder createPositionHolder(View view) {
        PositionItemHolder positionHolder = new PositionItemHolder();
        positionHolder.topLabel = (ImageView) view.findViewById(R.id.layout_strategy_position_top_label);
        positionHolder.avatar = (ImageView) view.findViewById(R.id.layout_strategy_position_avatar);
        positionHolder.analystName = (TextView) view.findViewById(R.id.layout_strategy_position_analyst_name);
        positionHolder.time = (TextView) view.findViewById(R.id.layout_strategy_position_time);

        positionHolder.wareName = (TextView) view.findViewById(R.id.layout_strategy_position_ware_name);
        positionHolder.price = (TextView) view.findViewById(R.id.layout_strategy_position_ware_price);
        positionHolder.wareOpt = (TextView) view.findViewById(R.id.layout_strategy_position_ware_opt);
        positionHolder.reduceDescription = (TextView) view.findViewById(R.id.layout_strategy_reduce_description_position);
        positionHolder.oldOpt = (TextView) view.findViewById(R.id.layout_strategy_position_ware_old_opt);
        positionHolder.oldPrice = (TextView) view.findViewById(R.id.layout_strategy_position_ware_old_price);
        positionHolder.oldTime = (TextView) view.findViewById(R.id.layout_strategy_position_ware_old_time);

        positionHolder.oldUpPrice = (TextView) view.findViewById(R.id.layout_strategy_position_ware_old_up_price);
        positionHolder.oldDownPrice = (TextView) view.findViewById(R.id.layout_strategy_position_ware_old_down_price);
        positionHolder.oldPosition = (TextView) view.findViewById(R.id.layout_strategy_position_ware_old_position);
        positionHolder.jumpLabel = (ImageView) view.findViewById(R.id.layout_strategy_position_jump_label);
        positionHolder.rootView = view;
        return positionHolder;
    }

    /**
     * Same reuse rule as getNormalItemView, applied to the position layout.
     */
    public static View getPositionItemView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (null == convertView || null == convertView.getTag()) {
            convertView = inflater.inflate(R.layout.layout_live_room_info_strategy_position, parent, false);
            convertView.setTag(createPositionHolder(convertView));
        }

        return convertView;
    }


    /**
     * A non-empty display time, which refreshDisplayTimes fills in, takes priority; otherwise the
     * time text is built from the raw creation time.
     */
    public static void bindAnalystHeader(
            Context context, LiveHolder vo, ImageView avatar, TextView analyst, TextView time
    ) {
        if (TextUtils.isEmpty(vo.getDisplayTime())) {
            // createTime is parsed to epoch milliseconds only so DateUtils.isToday can compare it
            // with the device's current date. A record from today shows hour and minute only; an
            // older one shows month-day, a space, then hour-minute.
            long l = LiveRoomUtils.parseDate(vo.getCreateTime()).getTime();
            boolean isToday = DateUtils.isToday(l);
            String displayTime = null;
            if (isToday) {
                displayTime = LiveRoomUtils.formatHourMinute(vo.getCreateTime());
            } else {
                displayTime = LiveRoomUtils.formatMonthDay(vo.getCreateTime()) + " " + LiveRoomUtils.formatHourMinute(vo.getCreateTime());
            }
            time.setText(displayTime);
        } else {
            time.setText(vo.getDisplayTime());
        }

        // With no icon URL the default avatar is loaded directly; with one, the default is the
        // placeholder until the remote image loads. Picasso replaces an earlier pending request on
        // the same ImageView, so a reused row shows the new record's avatar.
        if (TextUtils.isEmpty(vo.getAnalystIconUrl())) {
            PicassoHolder.getPicasso(context).load(R.drawable.user_avatar).into(avatar);
        } else {
            PicassoHolder.getPicasso(context).load(vo.getAnalystIconUrl()).placeholder(R.drawable.user_avatar).into(avatar);
        }

        analyst.setText(vo.getAnalystName());
    }

    /**
     * Each branch sets the visibility and colors of the same views because a reused row keeps
     * whatever the previous record left. Status 2, 0 and 3 are checked first, and the buy/sell
     * split applies only to other statuses. Texts and the click listener are set afterwards for
     * every case.
     */
    public static void bindNormalItem(
            Context context, NormalItemHolder holder, LiveHolder vo, OnStrategyItemClickListener listener, boolean isVisible
    ) {
        bindAnalystHeader(context, vo, holder.avatar, holder.analystName, holder.time);

        // Grey is used for statuses 2, 0 and 3, red for opType 1, and green for any other opType.
        final int colorGrey = context.getResources().getColor(R.color.color_std_grey);
        final int colorBlack = context.getResources().getColor(R.color.color_std_black);
        final int colorRed = context.getResources().getColor(R.color.color_std_red3);
        final int colorGreen = context.getResources().getColor(R.color.color_std_green);

        // The strategy part must be non-null here; isDisplayable rejects type-2 records without
        // one, so lists passed through removeInvalidHolders or removeUnsupportedHolders meet this
        // rule.
        StrategyLive vo2 = vo.getStrategyVo();

        holder.holder = vo;

        final String partnerId = vo2.getPartnerId();

        // A reused row may still be running the new-hit animation from playHintAnimation.
        // Cancelling it runs that animation's cancel handler, which restores the bar's margin and
        // hides it, before the tag is cleared.
        if (null != holder.getNewHit() && null != holder.getNewHit().getTag() && holder.getNewHit().getTag() instanceof AnimatorSet) {
            ((AnimatorSet) holder.getNewHit().getTag()).cancel();
            holder.getNewHit().setTag(null);
        }

        // The caller decides isVisible; the label is set in both directions so a reused row never
        // keeps the previous record's state.
        if (isVisible) {
            holder.topLabel.setVisibility(View.VISIBLE);
        } else {
            holder.topLabel.setVisibility(View.GONE);
        }

        if (vo2.getStatus() == 2) {
            //时机失效
            holder.time.setTextColor(colorGrey);
            holder.reduceDescription.setVisibility(View.GONE);

            holder.wareOpt.setText(R.string.operate_type_disable);
            holder.wareOpt.setTextColor(colorGrey);
            holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey);

            holder.wareName.setTextColor(colorGrey);
            holder.price.setTextColor(colorGrey);
            holder.upPrice.setTextColor(colorGrey);
            holder.downPrice.setTextColor(colorGrey);
            holder.position.setTextColor(colorGrey);
            holder.quickTradeLabel.setVisibility(View.GONE);
        } else if (vo2.getStatus() == 0) {
            //已清仓
            if (null != vo.getMemo()) {
                // Any non-null memo, even an empty one, shows the description line with the
                // operate_type_reduced prefix and then the memo. Only a null memo hides it.
                holder.reduceDescription.setVisibility(View.VISIBLE);
                holder.reduceDescription.setText(LiveRoomUtils.getStatusText(R.string.operate_type_reduced, partnerId, context) + vo.getMemo());
                holder.reduceDescription.setTextColor(colorGrey);
            } else {
                holder.reduceDescription.setVisibility(View.GONE);
            }
            holder.time.setTextColor(colorGrey);
            holder.wareOpt.setText(LiveRoomUtils.getStatusText(R.string.operate_type_covered, partnerId, context));
            holder.wareOpt.setTextColor(colorGrey);
            holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey);

            holder.wareName.setTextColor(colorGrey);
            holder.price.setTextColor(colorGrey);
            holder.upPrice.setTextColor(colorGrey);
            holder.downPrice.setTextColor(colorGrey);
            holder.position.setTextColor(colorGrey);
            holder.quickTradeLabel.setVisibility(View.GONE);
        } else if (vo2.getStatus() == 3) {
            //已减仓
            holder.time.setTextColor(colorGrey);
            holder.reduceDescription.setVisibility(View.GONE);

            // Status 3 puts the memo into the operation badge instead and uses an empty suffix
            // when memo is null. The separate description line stays hidden.
            holder.wareOpt.setText(LiveRoomUtils.getStatusText(R.string.operate_type_reduced, partnerId, context) + (null != vo.getMemo() ? vo.getMemo() : ""));
            holder.wareOpt.setTextColor(colorGrey);
            holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey);

            holder.wareName.setTextColor(colorGrey);
            holder.price.setTextColor(colorGrey);
            holder.upPrice.setTextColor(colorGrey);
            holder.downPrice.setTextColor(colorGrey);
            holder.position.setTextColor(colorGrey);
            holder.quickTradeLabel.setVisibility(View.GONE);
        } else {
            // Status 1 and any other unlisted value use the active colors; opType 1 counts as buy
            // and every other opType as sell.
            holder.reduceDescription.setVisibility(View.GONE);
            if (vo2.getOpType() == 1) {
                //买入
                holder.time.setTextColor(colorBlack);
                holder.wareOpt.setText(R.string.operate_type_buy);
                holder.wareOpt.setTextColor(colorRed);
                holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_red);

                holder.wareName.setTextColor(colorBlack);
                holder.price.setTextColor(colorRed);
                holder.upPrice.setTextColor(colorBlack);
                holder.downPrice.setTextColor(colorBlack);
                holder.position.setTextColor(colorBlack);
                // The quick badge shows only on records that markQuickTradeLabels flagged as the
                // newest of their group, so that method must run before binding.
                if (vo.getQuickTradeLabel() == 1) {
                    holder.quickTradeLabel.setText(R.string.operate_type_quick_buy);
                    holder.quickTradeLabel.setBackgroundResource(R.drawable.bg_round_rectangle_red);
                    holder.quickTradeLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.quickTradeLabel.setVisibility(View.GONE);
                }
            } else {
                //卖出
                holder.time.setTextColor(colorBlack);
                holder.wareOpt.setText(R.string.operate_type_sell);
                holder.wareOpt.setTextColor(colorGreen);
                holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_green);

                holder.wareName.setTextColor(colorBlack);
                holder.price.setTextColor(colorGreen);
                holder.upPrice.setTextColor(colorBlack);
                holder.downPrice.setTextColor(colorBlack);
                holder.position.setTextColor(colorBlack);
                if (vo.getQuickTradeLabel() == 1) {
                    holder.quickTradeLabel.setText(R.string.operate_type_quick_sell);
                    holder.quickTradeLabel.setBackgroundResource(R.drawable.bg_round_rectangle_green);
                    holder.quickTradeLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.quickTradeLabel.setVisibility(View.GONE);
                }
            }
        }

        holder.wareName.setText(vo2.getWareDesc());
        holder.price.setText(vo2.getPrice());
        holder.upPrice.setText(vo2.getUpPrice());
        holder.downPrice.setText(vo2.getDownPrice());
        // A percent sign is appended to the ratio, so a ratio of 30 is shown as "30%".
        holder.position.setText(vo2.getPositionRatio() + "%");
        // A new listener is attached on every bind so clicks report the record shown now, not one
        // from an earlier use of the row.
        holder.rootView.setOnClickListener(new ItemClickListener(vo, listener, holder.rootView));
    }

    /**
     * Passes row clicks to the OnStrategyItemClickListener with the record and row captured at
     * bind time. If the listener is null, clicks do nothing.
     */
    public static class ItemClickListener implements View.OnClickListener {

        private LiveHolder holder;
        private OnStrategyItemClickListener listener;
        private View view;

        ItemClickListener(LiveHolder holder, OnStrategyItemClickListener listener, View view) {
            this.holder = holder;
            this.listener = listener;
            this.view = view;
        }

        @Override
        @TransformedDCSDK
        public void onClick(View v) {
            // When Monitor.onViewClick returns true, the click is not forwarded.
            // onViewClickEnd(null) runs on both exit paths.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }
            if (listener != null) {
                listener.onItemClick2(holder, view);
            }
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Receives the tapped record and the row's root view, which is the same view the listener was
     * attached to.
     */
    public static interface OnStrategyItemClickListener {
        void onItemClick2(LiveHolder holder, View view);
    }

    /**
     * Binds a row that pairs a record with the earlier record it refers to. The upper part depends
     * on the record's opType and status, and the old* views are always filled from the referred
     * record's strategy, so getReferVo and its strategy must be non-null.
     */
    public static void bindPositionItem(
            Context context, PositionItemHolder holder, LiveHolder vo, OnStrategyItemClickListener listener, boolean isVisible
    ) {
        bindAnalystHeader(context, vo, holder.avatar, holder.analystName, holder.time);

        final int colorGrey = context.getResources().getColor(R.color.color_std_grey);
        final int colorBlack = context.getResources().getColor(R.color.color_std_black);
        final int colorYellow = context.getResources().getColor(R.color.color_std_yellow2);

        StrategyLive vo2 = vo.getStrategyVo();
        LiveHolder referVo = vo.getReferVo();

        final String partnerId = vo2.getPartnerId();

        if (isVisible) {
            holder.topLabel.setVisibility(View.VISIBLE);
        } else {
            holder.topLabel.setVisibility(View.GONE);
        }

        // isDisplayable admits opType 4 only with status 1 or 0 and opType 3 only with status 1,
        // which matches the combinations styled here.
        if (vo2.getOpType() == 4) {
            // 买入/卖出 减仓
            if (vo2.getStatus() == 1) {
                holder.time.setTextColor(colorBlack);
                // The badge shows the reduce label followed by the record's own ratio; a ratio of
                // 20 gives the label plus "20%".
                holder.wareOpt.setText(LiveRoomUtils.getStatusText(R.string.operate_type_reduce, partnerId, context) + vo2.getPositionRatio() + "%");

                holder.wareOpt.setTextColor(colorYellow);
                holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_yellow);
                holder.reduceDescription.setVisibility(View.GONE);
                holder.wareName.setTextColor(colorBlack);
                holder.price.setTextColor(colorYellow);
                holder.reduceDescription.setTextColor(colorYellow);
                holder.jumpLabel.setVisibility(View.VISIBLE);
            } else if (vo2.getStatus() == 0) {
                //减仓已清仓
                holder.time.setTextColor(colorGrey);
                holder.wareOpt.setText(LiveRoomUtils.getStatusText(R.string.operate_type_covered, partnerId, context));

                holder.wareOpt.setTextColor(colorGrey);
                holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_grey);
                holder.wareName.setTextColor(colorGrey);
                holder.price.setTextColor(colorGrey);
                holder.reduceDescription.setTextColor(colorGrey);
                // Here the memo comes from the referred record, not from the record itself. As in
                // bindNormalItem, only a null memo hides the line.
                if (null != referVo.getMemo()) {
                    holder.reduceDescription.setVisibility(View.VISIBLE);
                    holder.reduceDescription.setText(LiveRoomUtils.getStatusText(R.string.operate_type_reduced, partnerId, context) + referVo.getMemo());
                } else {
                    holder.reduceDescription.setVisibility(View.GONE);
                }
                holder.jumpLabel.setVisibility(View.GONE);
            }
        } else if (vo2.getOpType() == 3) {
            holder.time.setTextColor(colorBlack);
            holder.wareOpt.setText(LiveRoomUtils.getStatusText(R.string.operate_type_cover, partnerId, context));

            holder.wareOpt.setTextColor(colorYellow);
            holder.wareOpt.setBackgroundResource(R.drawable.bg_round_rectangle_empty_yellow);
            holder.wareName.setTextColor(colorBlack);
            holder.price.setTextColor(colorYellow);
            holder.reduceDescription.setTextColor(colorYellow);
            holder.jumpLabel.setVisibility(View.VISIBLE);

            if (null != referVo.getMemo()) {
                holder.reduceDescription.setVisibility(View.VISIBLE);
                holder.reduceDescription.setText(LiveRoomUtils.getStatusText(R.string.operate_type_reduced, partnerId, context) + referVo.getMemo());
            } else {
                holder.reduceDescription.setVisibility(View.GONE);
            }
        }

        holder.wareName.setText(vo2.getWareDesc());
        holder.price.setText(vo2.getPrice());

        // Only opType 1 and 2 of the referred strategy write oldOpt; other values leave its
        // current text unchanged.
        switch (referVo.getStrategyVo().getOpType()) {
            case 1:
                holder.oldOpt.setText(R.string.operate_type_buy);
                break;
            case 2:
                holder.oldOpt.setText(R.string.operate_type_sell);
                break;
        }
        holder.oldPrice.setText(referVo.getStrategyVo().getPrice());
        // The referred time always uses the month-day-time format, while the header above may show
        // a relative label.
        holder.oldTime.setText(LiveRoomUtils.formatMonthDayTime(referVo.getCreateTime()));

        holder.oldUpPrice.setText(referVo.getStrategyVo().getUpPrice());
        holder.oldDownPrice.setText(referVo.getStrategyVo().getDownPrice());
        holder.oldPosition.setText(referVo.getStrategyVo().getPositionRatio() + "%");
        holder.rootView.setOnClickListener(new ItemClickListener(vo, listener, holder.rootView));
    }

    /**
     * Shared validity rule for the filters, isVisibleHolder and getHolderStatusCode. Null fails,
     * and so does any liveType outside 1 to 3. Types 1 and 3 pass with no further checks. Type 2
     * needs a strategy with opType 1 to 4 and status 0 to 3.
     */
    private static boolean isDisplayable(LiveHolder holder) {
        if (holder == null) {
            return false;
        }

        int liveType = holder.getLiveType();
        if (liveType == 1 || liveType == 2 || liveType == 3) {

            if (liveType == 2) {
                StrategyLive vo2 = holder.getStrategyVo();

                if (vo2 == null) {
                    return false;
                }

                int opType = vo2.getOpType();

                if (opType == 1 || opType == 2 || opType == 3 || opType == 4) {
                    int status = vo2.getStatus();
                    if (status == 1 || status == 0 || status == 2 || status == 3) {
                        // Within those ranges, opType 3 must have status 1 and opType 4 must have
                        // status 1 or 0, while opTypes 1 and 2 accept all four statuses. For
                        // example, opType 3 with status 0 fails, opType 4 with status 0 passes,
                        // and opType 2 with status 3 passes.
                        if (opType == 3 && status != 1) {
                            return false;
                        } else if (opType == 4 && status != 1 && status != 0) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * 移除页面上不合法的条目
     */
    public static void removeInvalidHolders(List<LiveHolder> holders) {
        if (null == holders || holders.size() == 0) {
            return;
        }

        // The loop walks backwards so that removing index i never shifts entries still to be
        // checked. It changes the caller's list in place, so that list must support remove.
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (!isDisplayable(holders.get(i))) {
                holders.remove(i);
            }
        }
    }

    /**
     * 判断条目是否会展示
     */
    public static boolean isVisibleHolder(LiveHolder holder) {
        // The && calls getLiveType only after isDisplayable passes, so a null holder returns false
        // without being dereferenced. Types 1 and 2 count as visible; type 3 does not.
        return isDisplayable(holder) && holder.getLiveType() != 3;
    }

    /**
     * 移除不合法的条目，以及直播类型为1或3的条目
     */
    public static void removeUnsupportedHolders(List<LiveHolder> holders) {
        if (null == holders || holders.size() == 0) {
            return;
        }

        // Same backward walk as removeInvalidHolders, but only displayable type-2 records remain;
        // for example, [type 1, valid type 2, type 3] keeps just the type-2 entry.
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (!isDisplayable(holders.get(i))) {
                holders.remove(i);
            } else if (holders.get(i).getLiveType() == 1 || holders.get(i)
                    .getLiveType() == 3) {
                holders.remove(i);
            }
        }
    }

    /**
     * Among active (status 1) buy or sell records, groups them by analyst id, ware id and opType
     * and flags only the one with the largest createTimeLong in each group. Every record is reset
     * to 0 first, so a repeated call on a changed list leaves no stale flags. holders must be
     * non-null, and initTimeFields should already have set the timestamps.
     */
    public static void markQuickTradeLabels(List<LiveHolder> holders) {

        List<LiveHolder> quickOptHolders = new ArrayList<LiveHolder>();

        for (LiveHolder vo : holders) {
            vo.setQuickTradeLabel(0);
            if (vo.getLiveType() == 2 && vo.getStrategyVo() != null && vo
                    .getStrategyVo()
                    .getStatus() == 1 && (vo.getStrategyVo()
                    .getOpType() == 1 || vo.getStrategyVo().getOpType() == 2)) {

                boolean shouldAdd = true;

                // quickOptHolders never holds two records of the same group, so the first match
                // ends the scan. A strictly newer record replaces the stored one; an equal or
                // older one is dropped. For timestamps 100, 300 and 200 in list order, only 300
                // ends up flagged.
                for (int i = quickOptHolders.size() - 1; i >= 0; i--) {
                    LiveHolder vo2 = quickOptHolders.get(i);
                    if (vo.getAnalystId() == vo2.getAnalystId() && vo
                            .getStrategyVo()
                            .getWareId().equals(vo2.getStrategyVo().getWareId())
                            && vo.getStrategyVo().getOpType() == vo2
                            .getStrategyVo()
                            .getOpType()) {
                        if (vo.getCreateTimeLong() > vo2.getCreateTimeLong()) {
                            quickOptHolders.remove(i);
                        } else {
                            shouldAdd = false;
                        }
                        break;
                    }
                }

                if (shouldAdd) {
                    quickOptHolders.add(vo);
                }
            }
        }

        // Flags are set only after the full pass, because a record stored early may still be
        // replaced by a later one.
        for (LiveHolder vo : quickOptHolders) {
            vo.setQuickTradeLabel(1);
        }
    }

    /**
     * For each record, stores createTime as epoch milliseconds and as standard formatted text.
     * markQuickTradeLabels compares the milliseconds, and refreshDisplayTimes needs both values.
     */
    public static void initTimeFields(List<LiveHolder> holders) {
        if (null == holders || holders.size() == 0) {
            return;
        }
        for (LiveHolder vo : holders) {
            vo.setCreateTimeLong(LiveRoomUtils.parseDate(vo.getCreateTime())
                    .getTime());
            vo.setDisplayTimeStandard(LiveRoomUtils.formatTime(vo
                    .getCreateTime()));
        }
    }

    /**
     * Recomputes displayTime against the current clock and can be called over and over. A record
     * that has switched to the standard text is marked and skipped on every later call. Records
     * whose liveType is outside 1 to 3 are left untouched.
     */
    public static void refreshDisplayTimes(List<LiveHolder> holders) {
        if (null == holders || holders.size() == 0) {
            return;
        }

        // The clock is read once per pass, so every record in one pass is measured against the
        // same moment.
        long now = System.currentTimeMillis();
        for (LiveHolder vo : holders) {
            if (vo.isAlreadyStandard()) {
                continue;
            }

            int liveType = vo.getLiveType();
            if (liveType == 1 || liveType == 2 || liveType == 3) {

                // A zero timestamp or empty standard text leaves the record's display time as it
                // was.
                if (vo.getCreateTimeLong() == 0) {
                    continue;
                }

                if (TextUtils.isEmpty(vo.getDisplayTimeStandard())) {
                    continue;
                }

                // Under one minute gives 刚刚, including negative deltas from creation times in the
                // future. Under one hour gives whole minutes by integer division, so 150000 ms
                // gives 2分钟前. One hour or more switches to the standard text permanently.
                long delta = now - vo.getCreateTimeLong();
                if (MINUTE_TIME > delta) {
                    vo.setDisplayTime("刚刚");
                } else if (HOUR_TIME > delta) {
                    vo.setDisplayTime(delta / MINUTE_TIME + "分钟前");
                } else {
                    vo.setDisplayTime(vo.getDisplayTimeStandard());
                    vo.setAlreadyStandard(true);
                }
            }
        }
    }

    /**
     * Maps a record to an integer code. The code is 0 for any record that is not displayable and
     * for type 3. Type 1 gives 1 when its live part has a non-empty redirect URL and 0 otherwise.
     * Type-2 codes depend on opType and status, as the switch below shows.
     */
    public static int getHolderStatusCode(LiveHolder vo) {
        if (!isDisplayable(vo)) {
            return 0;
        }
        int liveType = vo.getLiveType();
        if (liveType == 3) {
            return 0;
        }

        if (liveType == 1) {
            if (null != vo.getLiveVo()) {
                if (!TextUtils.isEmpty(vo.getLiveVo().getRedirectUrl())) {
                    return 1;
                }
            }
            return 0;
        }

        // Only type 2 gets here, and isDisplayable has already ensured a non-null strategy with
        // opType 1 to 4 and status 0 to 3.
        StrategyLive vo2 = vo.getStrategyVo();

        switch (vo2.getOpType()) {
            case 1:
            case 2:
                if (vo2.getStatus() == 2) {
                    //时机失效
                    return 1002;
                } else if (vo2.getStatus() == 0) {
                    //已清仓
                    return 1001;
                } else if (vo2.getStatus() == 3) {
                    //已减仓
                    return 1003;
                } else if (vo2.getStatus() == 1) {
                    // An active buy or sell gives 3 when markQuickTradeLabels flagged it and 2
                    // otherwise.
                    if (vo.getQuickTradeLabel() == 1) {
                        return 3;
                    } else {
                        return 2;
                    }
                }
                return 0;
            // opType 3 always gives 4; isDisplayable lets it through only with status 1.
            case 3:
                return 4;
            // Only opType 4 gets here: status 1 gives 4, and status 0 gives 1001, the same code as
            // a covered buy or sell.
            default:
                if (vo2.getStatus() == 1) {
                    return 4;
                } else {
                    return 1001;
                }
        }
    }

    /**
     * Returns the first index of a type-2 record with the same analyst id, opType, ware id and
     * status as vo that markQuickTradeLabels has flagged; vo's own flag does not matter. Returns
     * -1 when vo is null, not type 2, has no strategy, or nothing matches. holders must be
     * non-null when vo qualifies.
     */
    public static int findMatchingIndex(List<LiveHolder> holders, LiveHolder vo) {
        if (null != vo && vo.getLiveType() == 2 && vo.getStrategyVo() != null) {
            for (int i = 0; i < holders.size(); i++) {
                LiveHolder vo2 = holders.get(i);
                if (vo2.getLiveType() == 2 && vo2.getStrategyVo() != null) {
                    if (vo2.getAnalystId() == vo.getAnalystId()
                            && vo2.getStrategyVo().getOpType() == vo
                            .getStrategyVo()
                            .getOpType()
                            && vo2.getStrategyVo().getWareId().equals(vo
                            .getStrategyVo()
                            .getWareId())
                            && vo2.getStrategyVo().getStatus() == vo
                            .getStrategyVo()
                            .getStatus()
                            && vo2.getQuickTradeLabel() == 1) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * 提示条动画：底边距收到0，停留后恢复原边距并隐藏
     */
    public static void playHintAnimation(final LinearLayout hintView) {
        if (hintView != null) {
            // Cancelling an earlier run stored here lets its cancel handler restore that run's
            // margin first, so originalMargin below reads the resting value rather than a
            // mid-animation one.
            if (hintView.getTag() != null && hintView.getTag() instanceof AnimatorSet) {
                ((AnimatorSet) hintView.getTag()).cancel();
                hintView.setTag(null);
            }
            // The cast requires the bar's parent to be a FrameLayout. Each frame changes this same
            // LayoutParams object and calls requestLayout to apply it.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hintView.getLayoutParams();
            final int originalMargin = layoutParams.bottomMargin;
            ValueAnimator timeUpScale = ValueAnimator.ofInt(originalMargin, 0);
            timeUpScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                    hintView.requestLayout();
                }
            });
            // No listener is attached to this animator; it only fills the 1200 ms hold between
            // shrinking and restoring the margin.
            ValueAnimator showSet = ValueAnimator.ofInt(0, 100);
            ValueAnimator timeDownScale = ValueAnimator.ofInt(0, originalMargin);
            timeDownScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                    hintView.requestLayout();
                }
            });

            // The full run takes 1800 ms: 300 ms to bring the bottom margin to 0, a 1200 ms hold,
            // then 300 ms back to the original margin.
            timeUpScale.setDuration(300);
            showSet.setDuration(1200);
            timeDownScale.setDuration(300);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.playSequentially(timeUpScale, showSet, timeDownScale);

            scaleSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The bar becomes visible only when the sequence actually starts; the end and
                    // cancel handlers both hide it again.
                    hintView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When an AnimatorSet is cancelled it also reports the end, so both handlers
                    // can run. The check skips the reset once margin, visibility and tag are
                    // already restored.
                    if (layoutParams.bottomMargin != originalMargin || hintView.getVisibility() != View.GONE || hintView.getTag() != null) {
                        layoutParams.bottomMargin = originalMargin;
                        hintView.requestLayout();
                        hintView.setVisibility(View.GONE);
                        hintView.setTag(null);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (layoutParams.bottomMargin != originalMargin || hintView.getVisibility() != View.GONE || hintView.getTag() != null) {
                        layoutParams.bottomMargin = originalMargin;
                        hintView.requestLayout();
                        hintView.setVisibility(View.GONE);
                        hintView.setTag(null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });

            // The set goes into the tag before it starts, so a later call here or bindNormalItem
            // on a reused row can find it and cancel it.
            hintView.setTag(scaleSet);

            scaleSet.start();
        }
    }

}
