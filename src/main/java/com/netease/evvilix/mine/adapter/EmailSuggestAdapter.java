/*
 * Supplies email-address suggestions for an auto-complete list. The constructor copies the known
 * addresses into allEmails. The nested filter builds a suggestion list from the typed text, and
 * publishResults swaps that list into displayList, which getCount, getItem, getItemId and getView
 * all read. Until the first filter run displayList is null, so getCount reports 0. Each method
 * first checks the static $ledeIncementalChange dispatcher; when it is set and reports the method
 * id as needing a patch, the method returns its accessDispatch result instead of running the body.
 */
package com.netease.evvilix.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

public class EmailSuggestAdapter extends BaseAdapter implements Filterable {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Holds its own copy of the constructor's addresses, so later changes to the caller's list
     * don't change matching; only the filter reads it.
     */
    private final ArrayList<String> allEmails = new ArrayList<String>();
    private EmailFilter filter = null;
    /**
     * Current suggestions, replaced as a whole by publishResults; it is null before any filtering
     * and after an empty or '@'-leading constraint.
     */
    private List<String> displayList = null;

    private Context context = null;

    public EmailSuggestAdapter(Context context, List<String> emails) {

        this.context = context;
        allEmails.clear();
        allEmails.addAll(emails);
    }

    /**
     * Domains appended to the typed name, in this order, after any stored matches.
     */
    private static final String[] domainSuffixes = {"163.com", "126.com", "qq.com",
            "gmail.com", "yeah.net", "sina.com", "hotmail.com", "vip.163.com",
            "vip.126.com", "vip.188.com", };

    @Override
    public int getCount() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }

        return displayList == null ? 0 : displayList.size();
    }

    @Override
    public Object getItem(int position) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)}))) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }

        return displayList == null ? null : position > displayList.size() ? null
                : displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)}))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }

        return displayList == null ? 0 : position > displayList.size() ? 0
                : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent}))) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        }

        // Reuses the recycled row when one is given; otherwise it inflates the platform one-line
        // list item, whose root is a TextView, which is why the cast below holds.
        View view = null;
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        } else {
            view = convertView;
        }
        TextView tv = (TextView) view;
        // Colors are set on every bind, so a recycled row shows black on white whatever it held
        // before.
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        tv.setText(displayList.get(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 753010723, new Object[0]))) {
            return (Filter) $ledeIncementalChange.accessDispatch(this, 753010723);
        }

        // Created lazily on first request and reused afterwards, so the widget always gets the
        // same filter instance.
        if (filter == null)
            filter = new EmailFilter();
        return filter;
    }

    private class EmailFilter extends Filter {
        static LedeIncementalChange $ledeIncementalChange;

        Object lock = new Object();

        /**
         * Suggests the stored addresses starting with the typed name, then the name
         * combined with each common mail domain.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1260324360, new Object[]{constraint}))) {
                return (FilterResults) $ledeIncementalChange.accessDispatch(this, 1260324360, constraint);
            }

            FilterResults filterResults = new FilterResults();
            // An empty constraint, or one beginning with '@', has no name part to complete, so the
            // result has a null value list and a count of 0.
            if (constraint == null || constraint.length() == 0 ||
                    constraint.toString().startsWith("@")) {
                synchronized (lock) {
                    filterResults.values = null;
                    filterResults.count = 0;
                }
            } else {
                ArrayList<String> resultList = new ArrayList<String>();
                String con = constraint.toString();
                if (isAllDigits(con))
                    resultList.add(con);
                // Only the text before the first '@' is used as the name, so "tom@gm" becomes
                // "tom" and every domain is still suggested; an '@' at index 0 was already
                // excluded above.
                int asIndex = con.indexOf('@');
                if (asIndex > 0)
                    con = con.substring(0, asIndex);
                // Stored addresses match by case-sensitive prefix and keep their stored order.
                for (int i = 0; i < allEmails.size(); i++) {

                    if (allEmails.get(i).startsWith(con)) {
                        resultList.add(allEmails.get(i));
                    }
                }
                for (int i = 0; i < domainSuffixes.length; i++) {
                    String suggest = con + "@" + domainSuffixes[i];

                    if (!resultList.contains(suggest))
                        resultList.add(suggest);
                }
                filterResults.values = resultList;
                filterResults.count = resultList.size();
            }
            return filterResults;
        }

        private boolean isAllDigits(String con) {
            if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1801226456, new Object[]{con}))) {
                return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1801226456, con)).booleanValue();
            }

            // Scans from the end; an empty string would return true, but an empty constraint never
            // reaches here.
            for (int i = con.length() - 1; i >= 0; i--) {
                if (!Character.isDigit(con.charAt(i)))
                    return false;
            }
            return true;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -365152942, new Object[]{constraint, results}))) {
                $ledeIncementalChange.accessDispatch(this, -365152942, constraint, results);
                return;
            }

            // Assigned even when the value is null; a count of 0 calls notifyDataSetInvalidated,
            // and any other count calls notifyDataSetChanged.
            displayList = (ArrayList<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
