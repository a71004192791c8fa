/*
 * Shows one room's forecast programs as rows with a time range, a title in 《》 brackets and the
 * analysts. A row whose time range contains the current clock time is drawn in orange with a small
 * play icon. The ListView sizes and identifies rows through getCount, getItem and getItemId.
 * getView fills a new or recycled row through a ChildViewHolder kept in the row's tag. getView
 * reads the clock once per call and compares it with the item's start and end, which toMinutes
 * turns into minutes since midnight. Every method except the constructor first offers the call to
 * the static hook, and returns the hook's result instead when it asks to patch.
 */
package com.netease.evvilix.liveroom.programlist.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.model.RoomForecastProgramVo;
import com.netease.silver.R;

import java.util.Calendar;
import java.util.List;

public class ProgramChildAdapter extends BaseAdapter {
    // Hot-patch hook: when a patch is installed, calls are routed through it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Used to inflate rows, resolve the orange colour resource and convert dp sizes to pixels.
     */
    private Context context;
    /**
     * Held by reference as passed in, so getCount and getItem read the caller's list directly and
     * see any later changes to it.
     */
    private List<RoomForecastProgramVo> programs;

    public ProgramChildAdapter(Context context, List<RoomForecastProgramVo> roomForecastProgramVoList) {
        this.context = context;
        this.programs = roomForecastProgramVoList;
    }

    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return this.programs.size();
    }

    public Object getItem(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }
        return this.programs.get(position);
    }

    public long getItemId(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }
        // The row id is simply the position, so an id is tied to a place in the list rather than
        // to a particular program.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        }
        View v = convertView;
        // Read once per getView call, so a row's highlight reflects the time it was last bound,
        // not the time it is drawn.
        Calendar now = Calendar.getInstance();
        // Current time in minutes since midnight (11 = HOUR_OF_DAY, 12 = MINUTE).
        int min = (now.get(Calendar.HOUR_OF_DAY) * 60) + now.get(Calendar.MINUTE);
        int orangeColor = this.context.getResources().getColor(R.color.text_color_orange);
        // With no view to recycle, inflate one without attaching it, since the ListView adds it
        // itself, and cache the four child views in a holder so refills skip findViewById.
        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.item_program_list_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.timeView = (TextView) v.findViewById(R.id.tv_program_time);
            childViewHolder.nameView = (TextView) v.findViewById(R.id.tv_program_name);
            childViewHolder.analystsView = (TextView) v.findViewById(R.id.tv_analysts_name);
            childViewHolder.playIcon = (ImageView) v.findViewById(R.id.iv_play_icon);
            v.setTag(childViewHolder);
        } else {
            // Recycled rows come from the branch above, so their tag holds the ChildViewHolder set
            // there.
            childViewHolder = (ChildViewHolder) v.getTag();
        }
        if (this.programs != null) {
            RoomForecastProgramVo item = this.programs.get(position);
            childViewHolder.timeView.setText(item.getStartTime() + " - " + item.getEndTime());
            childViewHolder.nameView.setText("《" + item.getProgramName() + "》");
            childViewHolder.analystsView.setText(item.getAnalysts());
            // Highlight the program that is on air right now.
            if (min >= toMinutes(item.getStartTime()) && min <= toMinutes(item.getEndTime())) {
                childViewHolder.nameView.setTextColor(orangeColor);
                childViewHolder.nameView.setAlpha(1.0f);
                childViewHolder.timeView.setTextColor(orangeColor);
                childViewHolder.timeView.setAlpha(1.0f);
                childViewHolder.analystsView.setTextColor(orangeColor);
                childViewHolder.analystsView.setAlpha(1.0f);
                childViewHolder.playIcon.setImageResource(R.drawable.icon_video_play_small_new);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) childViewHolder.playIcon.getLayoutParams();
                // The icon is set to a 13dp square in this display's pixels, and requestLayout
                // makes the new size take effect.
                lp.height = LiveRoomUtils.dpToPx(this.context, 13);
                lp.width = LiveRoomUtils.dpToPx(this.context, 13);
                childViewHolder.playIcon.requestLayout();
            }
        }
        return v;
    }

    // Turns an "HH:mm" time into minutes since midnight; 0 if there is no colon.
    private int toMinutes(String time) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 546570920, new Object[]{time})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 546570920, time)).intValue();
        }
        int minutes = 0;
        if (time.contains(":")) {
            // For example, "14:05" splits into "14" and "05", giving 14 * 60 + 5 = 845.
            String[] timeArr = time.split(":");
            minutes = (Integer.parseInt(timeArr[0]) * 60) + Integer.parseInt(timeArr[1]);
        }
        return minutes;
    }

    /**
     * Holds one row's child views, so getView can refill a recycled row without looking them up
     * again.
     */
    static class ChildViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView timeView;
        TextView nameView;
        TextView analystsView;
        ImageView playIcon;
    }
}
