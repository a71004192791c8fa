/*
 * Feeds a grid with one centred TextView per share channel, built in code: the drawable id at a
 * position becomes the top compound drawable and the string id at the same position the text.
 * Gravity and padding are set only when a cell is first built; recycled cells keep them and just
 * get a new drawable and text.
 */
package com.netease.evvilix.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.evvilix.common.util.Tools;

import java.util.List;

/**
 * The cells of the share panel's grid: each channel's icon above its label, taken at the same
 * index from the two parallel lists of resource ids.
 */
public class ShareChannelAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> icons;
    /**
     * The count comes from this list, so icons needs at least as many entries for each position to
     * have its icon.
     */
    private final List<Integer> labels;

    public ShareChannelAdapter(Context context, List<Integer> icons, List<Integer> labels) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            // Sizes are in dp, turned into pixels by Tools.getPixelByDip: 8 between icon and
            // label, 16 above and 16 below.
            cell.setCompoundDrawablePadding(Tools.getPixelByDip(context, 8));
            cell.setPadding(0, Tools.getPixelByDip(context, 16), 0, Tools.getPixelByDip(context, 16));
        }
        // Only the top slot gets a drawable; 0 in the left, right and bottom slots means none
        // there.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(position), 0, 0);
        // The Integer unboxes to the resource-id overload of setText, so labels must hold string
        // resource ids.
        cell.setText(labels.get(position));
        return cell;
    }
}
