/*
 * Lays out an adapter's item views in a vertical LinearLayout, with divider views between items
 * and optional header views, footer views, top divider and bottom divider. setAdapter registers an
 * inner observer on the adapter, so each notifyDataSetChanged clears every child and rebuilds the
 * whole list, calling getView for each index again. Divider drawable, height and top/bottom flags
 * come from XML attributes, with a colour resource as the fallback drawable.
 */
package com.netease.evvilix.view.linearlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.evvilix.AppStyles;
import com.netease.silver.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Always callback adapter.getView(int) when notifyDataSetChanged
 */
public class LinearListView extends LinearLayout {

    private LinearListAdapter adapter;
    private OnItemClickListener itemClickListener;
    private Drawable divider;
    private int dividerHeight = 1;
    private boolean showBottomDivider = true;               //显示底部分割线
    private boolean showTopDivider = false;               //显示顶部分割线
    private AdapterObserver observer;
    private boolean hasDivider = true;
    private List<WeakReference<View>> headerViews;
    private List<WeakReference<View>> footerViews;

    public LinearListView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Reads the styleable array by index: 0 is the drawable, 1 the height, 2 the bottom flag and 3
     * the top flag. getDimension yields pixels, which the int cast truncates, and the height
     * defaults to 1.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = (attrs == null) ? null : context.obtainStyledAttributes(attrs, AppStyles.LinearListViewStyle.LinearListView);
        if (a != null) {
            divider = a.getDrawable(0);
            dividerHeight = (int) a.getDimension(1, 1);
            showBottomDivider = a.getBoolean(2, true);
            showTopDivider = a.getBoolean(3, false);

            a.recycle();
        }

        if (divider == null) {
            divider = getResources().getDrawable(R.color.div_line_color);
        }

        setOrientation(VERTICAL);

        observer = new AdapterObserver();
        headerViews = new ArrayList<WeakReference<View>>();
        footerViews = new ArrayList<WeakReference<View>>();
    }

    /**
     * The adapter must be non-null because it is dereferenced here. Existing children are removed
     * first because rebuildViews only appends.
     */
    public void setAdapter(LinearListAdapter adapter) {
        this.adapter = adapter;
        adapter.setDataObserver(observer);
        removeAllViews();
        rebuildViews();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds a fresh view on each call, since one view can have only one parent; it fills the
     * width and is dividerHeight pixels tall.
     */
    public View getDivider() {
        View divider = new View(getContext());
        divider.setBackgroundDrawable(this.divider);
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
        return divider;
    }

    /**
     * Appends in this order: top divider, each live header plus a divider, the items, each live
     * footer plus a divider, and the bottom divider. With three items, no headers and default
     * flags this gives item, divider, item, divider, item, bottom divider.
     */
    private void rebuildViews() {
        if (adapter == null) return;

        if(showTopDivider){
            addView(getDivider());
        }

        for (WeakReference<View> view : headerViews) {
            if (view.get() != null) {
                addView(view.get());
                addView(getDivider());
            }
        }

        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i);
            final Object item = adapter.getItem(i);
            final int position = i;
            // The listener captures the item and index at build time; each rebuild creates new
            // listeners, so positions stay in step with the adapter after a notify.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, item, position);
                    }
                }
            });

            addView(view);
            // No divider follows the last item; the bottom divider, if enabled, fills that slot.
            if (i != (count - 1) && hasDivider) {
                addView(getDivider());
            }
        }

        for (WeakReference<View> view : footerViews) {
            if (view.get() != null) {
                addView(view.get());
                addView(getDivider());
            }
        }

        if(showBottomDivider){
            addView(getDivider());
        }
    }

    /**
     * Only affects the next rebuild; children already added keep their dividers.
     */
    public void setHasDivider(boolean hasDivider){
        this.hasDivider = hasDivider;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int index);
    }

    private class AdapterObserver implements LinearListAdapter.DataChangeListener {

        @Override
        public void onDataChanged() {
            removeAllViews();
            rebuildViews();
        }
    }
}
