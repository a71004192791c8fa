/*
 * Builds the outer list of rooms. Each row shows the room name and either a nested ListView of
 * that room's forecast programs or a no-program layout. For a room with forecasts, getView makes a
 * new ProgramChildAdapter on every call. adjustListHeight then measures each child row and sets
 * the nested list's height to their sum plus dividers. Rows are recycled through a
 * ParentViewHolder kept in the view tag. Every method except the constructor first offers the call
 * to the static hook.
 */
package com.netease.evvilix.liveroom.programlist.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.RoomCommonProgramVo;
import com.netease.silver.R;

import java.util.List;

public class ProgramParentAdapter extends BaseAdapter {
    // Hot-patch hook: when a patch is installed, calls are routed through it.
    static LedeIncementalChange $ledeIncementalChange;
    private Context context;
    /**
     * getView reads each room's name and calls size() on its forecast list, so every room here
     * needs a non-null forecast list.
     */
    private List<RoomCommonProgramVo> rooms;

    public ProgramParentAdapter(Context context, List<RoomCommonProgramVo> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return this.rooms.size();
    }

    public Object getItem(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }
        return this.rooms.get(position);
    }

    public long getItemId(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }
        // The row id is the position itself.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        }
        View v = convertView;
        // Inflate a new row only when nothing is recycled, caching its three child views in the
        // tag for later calls.
        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.item_program_list_parent, parent, false);
            holder = new ParentViewHolder();
            holder.roomNameView = (TextView) v.findViewById(R.id.tv_room_name);
            holder.emptyView = (LinearLayout) v.findViewById(R.id.layout_no_program);
            holder.childListView = (ListView) v.findViewById(R.id.lv_child_listview);
            v.setTag(holder);
        } else {
            holder = (ParentViewHolder) v.getTag();
        }
        holder.roomNameView.setText(this.rooms.get(position).getRoomName());
        // Only rooms with at least one forecast get a child adapter; an empty list takes the else
        // branch and shows the no-program layout instead.
        if (this.rooms.get(position).getForecastList().size() > 0) {
            ProgramChildAdapter adapter = new ProgramChildAdapter(this.context, this.rooms.get(position).getForecastList());
            holder.childListView.setAdapter(adapter);
            // Disabled so the nested list's rows do not react to taps.
            holder.childListView.setEnabled(false);
            // Must run after setAdapter, since adjustListHeight measures rows through the list's
            // current adapter.
            adjustListHeight(holder.childListView);
            // Exactly one of the program list and the empty view is shown.
            holder.childListView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.childListView.setVisibility(View.GONE);
        }
        return v;
    }

    // Sets the list's height so that all of its rows are shown.
    public void adjustListHeight(ListView listView) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1148472793, new Object[]{listView})) {
            $ledeIncementalChange.accessDispatch(this, -1148472793, listView);
            return;
        }
        // Without an adapter the list's height is left as it is.
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int itemHeights = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built fresh with a null convertView and measured with 0, 0, which is
                // an UNSPECIFIED spec, so it reports its natural height.
                View item = adapter.getView(i, null, listView);
                item.measure(0, 0);
                itemHeights += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence count - 1: three rows of 60px with 2px
            // dividers give 2 * 2 + 180 = 184px.
            params.height = (listView.getDividerHeight() * (adapter.getCount() - 1)) + itemHeights;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Holds one room row's name view, nested list and no-program layout, which getView switches
     * between.
     */
    static class ParentViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView roomNameView;
        ListView childListView;
        LinearLayout emptyView;
    }
}
