/*
 * Feeds a list widget with one row per FinancingInfo from a caller-supplied list, each row showing
 * a date, an amount and a fee. getView recycles rows through a ViewHolder stored in the row's tag,
 * and formatDate turns each compact date string into month-day text. Every method first checks the
 * static change hook and, if the hook claims the call, returns its result instead of running its
 * own body. The list is held by reference, so getCount and getView always read its current
 * contents.
 */
package com.netease.evvilix.mine.finacingdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.FinancingInfo;
import com.netease.silver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinancingDetailAdapter extends BaseAdapter {
    /**
     * Static hook shared by all instances. While it is null every method runs its own body; when
     * it is set, each method asks isNeedPatch with its own numeric key and arguments before
     * deciding.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy-MM-dd");
    /**
     * Read side of formatDate: a four-digit year, two-digit month and two-digit day with no
     * separators.
     */
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss");
    /**
     * Write side of formatDate; MM and dd zero-pad single-digit months and days, so each number
     * before a literal character always has two digits.
     */
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    private Context context = null;
    /**
     * The constructor's list is used without copying, so a null list makes getCount throw a
     * NullPointerException.
     */
    private List<FinancingInfo> financingInfos;

    public FinancingDetailAdapter(Context context, ArrayList<FinancingInfo> infoes) {
        this.context = context;
        this.financingInfos = infoes;
    }

    @Override
    public int getCount() {
        // When the hook claims the call, its Number result is narrowed with intValue to give the
        // row count.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return financingInfos.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }
        // Goes through the typed getter, so both access paths share one index lookup and one hook
        // check.
        return getFinancingInfo(position);
    }

    /**
     * A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
     */
    public FinancingInfo getFinancingInfo(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1753934463, new Object[]{new Integer(position)})) {
            return (FinancingInfo) $ledeIncementalChange.accessDispatch(this, 1753934463, new Integer(position));
        }
        return financingInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }
        // The position doubles as the id, so an id identifies an item only while the list order is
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
        // A null convertView means no recycled row is available. Inflate a new row with
        // attachToRoot false, because the list widget attaches rows itself, and look up its three
        // text views once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_financing_detail, parent, false);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_financing_money);
            holder.feeView = (TextView) convertView.findViewById(R.id.tv_fee);
            // The tag is what lets the else branch reuse these lookups; a recycled row without it
            // would yield a null holder and a NullPointerException below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Data is bound on every call, fresh or recycled, so a reused row never keeps a previous
        // item's text.
        FinancingInfo info = getFinancingInfo(position);
        holder.dateView.setText(formatDate(info.getDate()));
        holder.moneyView.setText(info.getFinancingMoney());
        holder.feeView.setText(info.getFee());
        return convertView;
    }

    /**
     * Caches the row's text views so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView dateView;
        TextView moneyView;
        TextView feeView;
    }

    private String formatDate(String source) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1788342818, new Object[]{source})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1788342818, source);
        }

        // Stays empty if parsing fails, so a bad date shows as a blank field and does not stop the
        // row from drawing.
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
