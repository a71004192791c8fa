/*
 * Lets a ListView size its own height to fit its rows. After normal measurement it adds up the
 * heights of all rows and the dividers between them, then caps the total at Tools.getPixelByDip of
 * 250 in portrait and 200 otherwise. A short list wraps its content, while a long one stops at the
 * cap and scrolls.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.netease.evvilix.common.util.Tools;

public class DialogListView extends ListView {
    private Context context;

    public DialogListView(Context context) {
        super(context);
        this.context = context;
    }

    public DialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public DialogListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void setAdapter(ListAdapter listadapter) {
        super.setAdapter(listadapter);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if ( adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built fresh with a null convertView and measured with 0 specs, which
                // are MeasureSpec UNSPECIFIED, so it reports its natural height. This repeats on
                // every measure pass.
                View mView = adapter.getView(i, null, this);

                mView.measure(0, 0);
                totalHeight += mView.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            // Dividers sit only between rows: 5 rows of 48 px with 1 px dividers give 240 + 4 =
            // 244 px, before the cap. An empty adapter gives 0.
            totalHeight += getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            params.height = Math.min(totalHeight, Tools.getPixelByDip(context,  isPortrait(context) ? 250:200));
            // setLayoutParams requests a new layout, so the capped height applies on the following
            // pass rather than to this pass's measured size.
            setLayoutParams(params);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
