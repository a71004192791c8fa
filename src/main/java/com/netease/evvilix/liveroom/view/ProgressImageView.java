/*
 * Layers a zoomable image under a centred large progress bar and fills the image from a URL.
 * setUrl loads through the shared Picasso instance. On success the image switches to matrix
 * scaling and the progress overlay leaves the layout; on failure a centred placeholder is shown.
 */
package com.netease.evvilix.liveroom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.netease.evvilix.liveroom.util.PicassoHolder;
import com.netease.silver.R;
import com.squareup.picasso.Callback;

public class ProgressImageView extends FrameLayout {

    protected Context context;


    protected ProgressBar progressBar;
    protected ZoomImageView imageView;
    protected LinearLayout contentLayout;

    public ProgressImageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ZoomImageView getImageView(){
        return imageView;
    }

    protected void initViews() {
        imageView = new ZoomImageView(context);
        LayoutParams params_iv = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        imageView.setLayoutParams(params_iv);
        // The image is added before the overlay, so the FrameLayout draws the progress layout on
        // top of it.
        addView(imageView);

        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Full size with centred gravity keeps the progress bar in the middle of the image area.
        contentLayout.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        LayoutParams params_pb = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params_pb.gravity = Gravity.CENTER_VERTICAL;
        params_pb.setMargins(30, 0, 30, 0);
        progressBar.setLayoutParams(params_pb);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);

        contentLayout.addView(progressBar);

        addView(contentLayout);
    }

    public void setUrl(String url) {
        PicassoHolder.getPicasso(context).load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The matrix scale type is set only after a bitmap has arrived; GONE removes the
                // overlay from layout as well as from view.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // CENTER shows the placeholder at its own size, without scaling.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.place_holder_default);
            }

        });
    }

}
