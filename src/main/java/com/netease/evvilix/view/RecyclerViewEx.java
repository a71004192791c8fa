/*
 * Wraps a RecyclerView adapter so header views appear before its items and footer views after,
 * with every content position shifted by the header count. setAdapter registers a DataObserver on
 * the supplied adapter and installs a fresh WrapperAdapter. The wrapper snapshots headers, footers
 * and counts in refresh, and each observer callback calls refresh before forwarding the change
 * with adjusted positions. Header and footer view types encode the refresh count and position,
 * which onCreateViewHolder decodes back into a list index.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带Header和Footer的RecyclerView
 */
public class RecyclerViewEx extends RecyclerView {

    protected RecyclerViewEx(Context context) {
        super(context);
    }

    /**
     * Views placed above and below the content; WrapperAdapter works from its own copies, so edits
     * here take effect only after its next refresh.
     */
    private List<View> headers = new ArrayList<>();
    private List<View> footers = new ArrayList<>();
    private Adapter wrappedAdapter;
    private WrapperAdapter wrapperAdapter;
    private DataObserver dataObserver = new DataObserver();

    public void setAdapter(AdapterSource adapterSource) {
        setAdapter(adapterSource.getAdapter());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detach from the previous adapter first, so its later changes no longer refresh this
        // view.
        if (wrappedAdapter != null)
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        wrappedAdapter = adapter;
        if (wrappedAdapter != null)
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
        // refresh must run before super.setAdapter so getItemCount already reflects the new
        // adapter; the first refresh moves refreshCount from -1 to 0.
        wrapperAdapter = new WrapperAdapter();
        wrapperAdapter.refresh();
        super.setAdapter(wrapperAdapter);
    }

    @Override
    public Adapter getAdapter() {
        return wrappedAdapter;
    }

    private class WrapperAdapter extends Adapter {

        private List<View> headers;
        private List<View> footers;

        private WrapperAdapter() {
            headers = new ArrayList<>();
            footers = new ArrayList<>();
            refreshCount = -1;
        }

        public void refresh() {
            headers.clear();
            headers.addAll(RecyclerViewEx.this.headers);
            footers.clear();
            footers.addAll(RecyclerViewEx.this.footers);
            headerCount = headers.size();
            // Example: 2 headers, 5 items and 1 footer give headerCount 2, footerStart 7 and
            // itemCount 8; with no adapter the content counts as 0.
            footerStart = headerCount + (wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0);
            itemCount = footerStart + footers.size();
            // Incrementing this shifts every header and footer view type produced after each
            // refresh.
            refreshCount++;
        }

        class WrappedViewHolder extends ViewHolder {
            public WrappedViewHolder(View itemView) {
                super(itemView);
            }
        }

        private int headerCount;
        private int footerStart;
        private int itemCount;
        private int refreshCount;

        @Override
        public int getItemCount() {
            return itemCount;
        }

        // 头部类型带0x10000标记，尾部类型带0x20000标记，低16位由刷新次数和位置得出
        @Override
        public int getItemViewType(int position) {
            if (position < headerCount) {
                // With refreshCount 3, header position 1 gives 0x10004; onCreateViewHolder
                // subtracts 3 from the low 16 bits to recover index 1.
                return 0x10000 | (refreshCount + position) % 0xffff;
            } else if (position < footerStart) {
                // Content view types must keep bits 0x30000 clear, since onCreateViewHolder sends
                // any type with them set to the header or footer lists.
                return wrappedAdapter.getItemViewType(position - headerCount);
            } else {
                return 0x20000 | (refreshCount + position - footerStart) % 0xffff;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;
            if ((viewType & 0x30000) == 0) {
                viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
            } else {
                boolean isHeader = (viewType & 0x10000) != 0;
                List<View> cast = isHeader ? headers : footers;
                int index = ((viewType & 0xffff) - refreshCount) % 0xffff;
                viewHolder = new WrappedViewHolder(cast.get(index));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer holders wrap ready-made views and get no binding; content holders
            // are bound at their position minus headerCount.
            if (!(holder instanceof WrappedViewHolder)) {
                wrappedAdapter.onBindViewHolder(holder, position - headerCount);
            }
        }
    }


    private class DataObserver extends AdapterDataObserver {
        RecyclerViewEx owner = RecyclerViewEx.this;

        @Override
        public void onChanged() {
            // Each callback refreshes first so counts match the new data before RecyclerView is
            // notified.
            owner.wrapperAdapter.refresh();
            owner.wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            owner.wrapperAdapter.refresh();
            // Ranges are offset by headerCount, so with 2 headers an item at content position 0 is
            // reported at wrapper position 2.
            owner.wrapperAdapter.notifyItemRangeChanged(positionStart + owner.wrapperAdapter.headerCount, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            owner.wrapperAdapter.refresh();
            owner.wrapperAdapter.notifyItemRangeChanged(positionStart + owner.wrapperAdapter.headerCount, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            owner.wrapperAdapter.refresh();
            owner.wrapperAdapter.notifyItemRangeInserted(positionStart + owner.wrapperAdapter.headerCount, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            owner.wrapperAdapter.refresh();
            owner.wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            owner.wrapperAdapter.refresh();
            owner.wrapperAdapter.notifyItemRangeRemoved(positionStart + owner.wrapperAdapter.headerCount, itemCount);
        }
    }


    public static abstract class AdapterSource {
        private Adapter adapter;

        public final Adapter getAdapter() {
            return adapter;
        }
    }


}
