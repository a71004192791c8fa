/*
 * Shows a list of LiveHolder entries using two row layouts, picked per entry from its StrategyLive
 * op type. StrategyItemBinder inflates or reuses each row and fills it. setHolders only swaps the
 * list reference, so the caller must call notifyDataSetChanged afterwards for the list to redraw.
 */
package com.netease.evvilix.liveroom.liveroommvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.model.StrategyLive;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;

import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Stays null until setHolders is called; getCount treats that as an empty list.
     */
    private List<LiveHolder> holders;
    private StrategyItemBinder.OnStrategyItemClickListener listener;

    public LiveRoomAdapter(Context context, StrategyItemBinder.OnStrategyItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return holders == null ? 0 : holders.size();
    }

    @Override
    public Object getItem(int position) {
        return holders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay stable when the list contents change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1). ListView
        // keeps a recycle pool per type, so each branch only receives a convertView of its own
        // layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        StrategyLive strategy = holders.get(position).getStrategyVo();
        // strategies with op type 3 or 4 use the second item layout
        return strategy != null && (strategy.getOpType() == 3 || strategy.getOpType() == 4) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // getItemViewType returns only 0 or 1; the default branch is a fallback that yields an
        // empty View.
        switch (getItemViewType(position)) {
            case 0:
                view = StrategyItemBinder.getNormalItemView(inflater, convertView, parent);
                // The cast requires the view from getNormalItemView to carry a NormalItemHolder as
                // its tag; case 1 likewise requires a PositionItemHolder.
                StrategyItemBinder.bindNormalItem(context, (StrategyItemBinder.NormalItemHolder) view.getTag(),
                        holders.get(position), listener, false);
                break;
            case 1:
                view = StrategyItemBinder.getPositionItemView(inflater, convertView, parent);
                StrategyItemBinder.bindPositionItem(context, (StrategyItemBinder.PositionItemHolder) view.getTag(),
                        holders.get(position), listener, false);
                break;
            default:
                view = new View(context);
        }
        return view;
    }

    public void setHolders(List<LiveHolder> holders) {
        this.holders = holders;
    }
}
