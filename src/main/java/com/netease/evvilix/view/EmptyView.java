/*
 * Shows a placeholder panel for empty data: the constructor inflates layout_empty_view once and
 * fills this view with it. The image and hint views are then exposed so callers can change the
 * picture, text and background.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.silver.R;

/** 
 * 功能描述：空数据界面提示
 */
public class EmptyView extends LinearLayout{
    private ImageView emptyImage;
    private TextView hintText;
    private LinearLayout emptyLayout;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    /**
     * The layout is inflated with a null root, so its root's XML layout params are dropped, and
     * the MATCH_PARENT params passed to addView take their place.
     */
    private void init(){
        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        View view = View.inflate(getContext(), R.layout.layout_empty_view, null);
        addView(view, layoutParams);

        emptyImage = (ImageView) findViewById(R.id.empty_image);
        hintText = (TextView) findViewById(R.id.empty_hint);
        emptyLayout = (LinearLayout)findViewById(R.id.layout_empty);
    }

    public TextView getTextView(){
        return hintText;
    }

    public ImageView getImageView(){
        return emptyImage;
    }

    public void setImageView(int resource){
        emptyImage.setImageResource(resource);
    }

    /**
     * resId is a color resource id, not a color value; it is resolved through the application
     * context from LDAppContext.
     */
    public void setLayoutBgColor(int resId) {
        emptyLayout.setBackgroundColor(ContextCompat.getColor(LDAppContext.getInstance().getContext(), resId));
    }
}
