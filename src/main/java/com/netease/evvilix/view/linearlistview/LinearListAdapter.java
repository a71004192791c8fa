/*
 * Supplies a count, items and one view per index to a host view, and relays data-change notices to
 * a single registered listener so that the host can rebuild.
 */
package com.netease.evvilix.view.linearlistview;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class LinearListAdapter {

    private Context context;
    private List<? extends Object> items;
    private DataChangeListener dataObserver;

    public LinearListAdapter(Context context, List<? extends Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null list counts as empty and gives zero.
     */
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int index) {
        return items != null ? items.get(index) : null;
    }

    public abstract View getView(int index);

    /**
     * Does nothing until a listener is set; the list is not re-read here, only the listener is
     * told.
     */
    public void notifyDataSetChanged() {
        if (dataObserver != null) {
            dataObserver.onDataChanged();
        }
    }

    public void setDataObserver(DataChangeListener dataObserver) {
        this.dataObserver = dataObserver;
    }

    public interface DataChangeListener {
        public void onDataChanged();
    }
}
