/*
 * Builds RecyclerView rows for a list of flash news items plus one footer row, and reports
 * load-more and share requests through FlashNewsListener. The item count and view type depend on
 * loadFinished and showNoMore, which the caller sets. View type 0 is a news row, 1 a loading
 * footer and 2 a no-more footer. Binding a news row styles its text by importance, shows the time
 * and, when the item's gap is 1, a date header. The share icon carries the row position as a tag,
 * which onClick passes on. The list reference is held, not copied, so the caller's changes to it
 * show up after the adapter is notified.
 */
package com.netease.evvilix.homepage.news.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;
import com.netease.silver.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Content : 快讯Adapter
 */
public class FlashNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    static LedeIncementalChange $ledeIncementalChange;
    private LayoutInflater inflater;
    private List<DiscoverNewsFlashNewsItem> items;
    private FlashNewsListener listener;
    /**
     * Resolved once in the constructor: red for items of importance 2 to 5, black for all others.
     */
    private int redColor, blackColor;
    /**
     * Together these two flags choose between a loading footer, a no-more footer and no footer,
     * and they gate load-more calls.
     */
    private boolean showNoMore;
    private boolean loadFinished;

    public FlashNewsAdapter(Context context, List<DiscoverNewsFlashNewsItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        redColor = context.getResources().getColor(R.color.discover_item_text_color_red);
        blackColor = context.getResources().getColor(R.color.text_color_black);
    }

    public void setListener(FlashNewsListener listener) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -588107095, new Object[]{listener})) {
            $ledeIncementalChange.accessDispatch(this, -588107095, listener);
            return;
        }
        this.listener = listener;
    }

    public void setLoadFinished(boolean loadFinished) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 380046094, new Object[]{new Boolean(loadFinished)})) {
            $ledeIncementalChange.accessDispatch(this, 380046094, new Boolean(loadFinished));
            return;
        }
        this.loadFinished = loadFinished;
    }

    public void setShowNoMore(boolean showNoMore) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 923534965, new Object[]{new Boolean(showNoMore)})) {
            $ledeIncementalChange.accessDispatch(this, 923534965, new Boolean(showNoMore));
            return;
        }
        this.showNoMore = showNoMore;
    }

    @Override
    public int getItemCount() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1760699264, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1760699264)).intValue();
        }
        // An empty or null list gives no rows, not even a footer. With 10 items the count is 10
        // once loadFinished is set, and otherwise 11, the extra row being the footer at position
        // 10.
        return (items == null || items.size() == 0) ? 0 : loadFinished ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(
                    this, 1707705895, new Integer(position))).intValue();
        }
        // Only position items.size() is a footer. It is type 2 if showNoMore and type 1 otherwise,
        // so with 10 items position 10 becomes the loading or the no-more row.
        if (items == null || items.size() == 0) {
            return 0;
        } else if (position == items.size()) {
            return showNoMore ? 2 : 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 305564974, new Object[]{parent, new Integer(viewType)})) {
            return (RecyclerView.ViewHolder) $ledeIncementalChange.accessDispatch(
                    this, 305564974, parent, new Integer(viewType));
        }
        // getItemViewType returns only 0, 1 or 2, so holder is never left null for a type it
        // produces.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_discover_flash_news, parent, false);
                FlashNewsNormalHolder normalHolder = new FlashNewsNormalHolder(view);
                normalHolder.dateView = (TextView) view.findViewById(R.id.tv_date);
                normalHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
                normalHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
                normalHolder.shareView = (ImageView) view.findViewById(R.id.iv_share);
                // One listener serves all rows; the clicked row is found from the position tag set
                // in onBindViewHolder.
                normalHolder.shareView.setOnClickListener(this);
                holder = normalHolder;
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_common_recycler_loading, parent, false);
                holder = new FlashNewsLoadingHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_common_recycler_no_more, parent, false);
                holder = new FlashNewsNoMoreHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 275888298, new Object[]{viewHolder, new Integer(position)})) {
            $ledeIncementalChange.accessDispatch(this, 275888298, viewHolder, new Integer(position));
            return;
        }
        // Bound holders are recycled, so every field of a news row is reset here before the item's
        // own values are applied.
        if (viewHolder instanceof FlashNewsNormalHolder) {
            FlashNewsNormalHolder holder = (FlashNewsNormalHolder) viewHolder;
            DiscoverNewsFlashNewsItem item = items.get(position);
            SpannableString style;
            String timeContent;
            String dateContent;
            style = new SpannableString("");
            timeContent = "";
            holder.dateView.setVisibility(View.GONE);
            holder.showDate = 0;
            if (item != null) {
                style = item.getContent() == null ? new SpannableString("") :
                        new SpannableString(item.getContent());
                Date time = item.getmCreateTime();
                dateContent = "";
                if (time != null) {
                    timeContent = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(time);
                    dateContent = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(time);
                }//显示日期//group--header在显示日期，不需要根据时间判断
                holder.dateText = dateContent;
                // A gap of 1 shows the date header and sets showDate to 1; any other gap leaves
                // the header hidden from the reset above.
                if (item.getGap() == 1) {
                    holder.dateView.setText(dateContent);
                    holder.dateView.setVisibility(View.VISIBLE);
                    holder.showDate = 1;
                }
                // Importance 2 gives normal red text, 3 to 5 give bold red text, and any other
                // value gives normal black text; each span covers the whole content.
                switch (item.getImportance()) {
                    case 2:
                        style.setSpan(new StyleSpan(Typeface.NORMAL), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(redColor), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(redColor), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        style.setSpan(new StyleSpan(Typeface.NORMAL), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(blackColor), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }

            }
            holder.contentView.setText(style);
            holder.timeView.setText(timeContent);
            // The tag is the adapter position at bind time, and onClick reports it as is.
            holder.shareView.setTag(position);

            // Requests more data ahead of the end. With 10 items and a footer, the count is 11, so
            // the call fires when position 8 is bound. It is skipped once either flag is set.
            if (getItemCount() - 1 - 2 == position) {
                if (listener != null) {
                    if (!showNoMore && !loadFinished) {
                        listener.onLoadMore();
                    }
                }
            }

        } else if ((viewHolder instanceof FlashNewsLoadingHolder)
                && listener != null) {
            // A bound loading footer also asks for more, so near the end onLoadMore can be called
            // both from position count-3 and from the footer.
            if (!showNoMore) {
                listener.onLoadMore();
            }
        }
    }

    @TransformedDCSDK
    @Override
    public void onClick(View view) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, view);
            return;
        }
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (listener != null && view != null) {
            Object tag = view.getTag();
            // Only an Integer tag is forwarded, and a click is reported only when a listener is
            // set.
            if (tag != null && tag instanceof Integer) {
                listener.onShareClick((int) tag);
            }
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * For method id 1707705895, returns the base class getItemViewType for the boxed position in
     * args[0]; every other id gets null.
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        return methodId == 1707705895 ? new Integer(super.getItemViewType(((Number) args[0]).intValue())) : null;
    }

    /**
     * Holder for the type 2 footer; its viewType field mirrors that value.
     */
    class FlashNewsNoMoreHolder extends RecyclerView.ViewHolder {
        public int viewType = 2;

        public FlashNewsNoMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 0 rows. showDate and dateText record whether a date header is shown and the
     * formatted date, even when the header is hidden.
     */
    public class FlashNewsNormalHolder extends RecyclerView.ViewHolder {
        public int showDate;

        public String dateText;

        public int flags = 0;
        public TextView dateView;
        TextView contentView;
        TextView timeView;
        ImageView shareView;

        public FlashNewsNormalHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the type 1 footer, whose binding triggers onLoadMore while showNoMore is false.
     */
    public class FlashNewsLoadingHolder extends RecyclerView.ViewHolder {
        public int viewType = 1;

        public FlashNewsLoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onShareClick receives the adapter position stored on the share icon, not an item id.
     */
    public interface FlashNewsListener {
        void onLoadMore();

        void onShareClick(int position);
    }

}
