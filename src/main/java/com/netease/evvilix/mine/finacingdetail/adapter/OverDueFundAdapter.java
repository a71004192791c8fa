/*
 * Builds list rows for OverDueFundInfo items from a caller-supplied list, each showing a date and
 * an amount. getView inflates a row only when no recycled one is given and keeps its two text
 * views in a ViewHolder tag. formatDate rewrites each yyyyMMdd string as month-day text. Before
 * running its own body, each method checks the static change hook, which can take over the call
 * and supply the result.
 */
package com.netease.evvilix.mine.finacingdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.OverDueFundInfo;
import com.netease.silver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OverDueFundAdapter extends BaseAdapter {
    /**
     * When null, all methods run their own code. When set, each method passes its key and
     * arguments to isNeedPatch and returns accessDispatch's result if the answer is true.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy-MM-dd");
    /**
     * Input format parsed by formatDate: year, month and day as consecutive digits with no
     * separators.
     */
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss");
    /**
     * Output format for formatDate, zero-padding the month and the day to two digits each.
     */
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    private Context context = null;
    /**
     * Kept as the same list object the constructor received, so a null argument surfaces later as
     * a NullPointerException in getCount.
     */
    private List<OverDueFundInfo> overDueFunds;

    public OverDueFundAdapter(Context context, ArrayList<OverDueFundInfo> infoes) {
        this.context = context;
        this.overDueFunds = infoes;
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            // The hook's result arrives as a Number and is narrowed to int.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return overDueFunds.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }
        // Shares the typed getter's lookup and hook check instead of indexing the list directly.
        return getOverDueFund(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position below 0 or at or beyond the list size.
     */
    public OverDueFundInfo getOverDueFund(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1336755121, new Object[]{new Integer(position)})) {
            return (OverDueFundInfo) $ledeIncementalChange.accessDispatch(this, 1336755121, new Integer(position));
        }
        return overDueFunds.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }
        // Ids equal positions, so they stay tied to an item only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        }

        ViewHolder holder = null;
        // No recycled row: inflate one without attaching it to parent, since the list widget adds
        // it, then find the two text views a single time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_overdue_fund, parent, false);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.feeView = (TextView) convertView.findViewById(R.id.tv_fee);
            // Without this tag, a later recycled row would give a null holder and fail when its
            // text is set.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for fresh and reused rows alike, overwriting whatever an earlier item left
        // in the views.
        OverDueFundInfo info = getOverDueFund(position);
        holder.dateView.setText(formatDate(info.getDate()));
        // The amount string is shown exactly as the item returns it.
        holder.feeView.setText(info.getOverDueFindFund());
        return convertView;
    }

    /**
     * Holds the row's two text views so they are looked up only once per inflated row.
     */
    static class ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView dateView;
        TextView feeView;
    }

    private String formatDate(String source) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1788342818, new Object[]{source})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1788342818, source);
        }

        // Returned unchanged when the source cannot be parsed, leaving the date field blank.
        String tempDate = "";
        try {
            Date date = compactDateFormat.parse(source);
            tempDate = monthDayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempDate;
    }
}
