/*
 * Shows a full-width popup at the bottom of the screen, sized to the space left under a full-width
 * 16:9 area, and dims the host activity while it is up. showAtAnchor sets the size, plays the show
 * animation, displays the window and sets shown. dismiss() restores the activity's alpha and posts
 * a message so that hideWithAnimation runs. When that animation ends, shown is cleared and a
 * second message closes the window. setContent places the caller's view in the inner container,
 * and clicking the arrow view also closes the window.
 */
package com.netease.evvilix.liveroom.view;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.silver.R;

/**
 * 自定义window
 */
public class BasePopWindow extends PopupWindow {

    protected Activity activity;
    protected LinearLayout contentContainer;
    protected LinearLayout arrowView;
    protected View contentView;
    /**
     * True from showAtAnchor until the hide animation ends; dismiss() uses it to choose between
     * animating out and closing at once.
     */
    protected boolean shown;
    /**
     * Message 291 starts the hide animation and 292 passes this window to
     * Monitor.dismissPopupWindow; both steps run on a later turn of the message loop, not inside
     * dismiss() or the animation callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    hideWithAnimation();
                    break;
                case 292:
                    Monitor.dismissPopupWindow(BasePopWindow.this);
                    break;
                default:
            }
        }
    };

    public BasePopWindow(Activity context) {
        super(context);
        activity = context;

        contentView = LayoutInflater.from(activity).inflate(R.layout.base_popwindow_layout, null);
        contentContainer = (LinearLayout) contentView.findViewById(R.id.layout_container);
        arrowView = (LinearLayout) contentView.findViewById(R.id.iv_down_arrow);
        setContentView(contentView);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @TransformedDCSDK
            @Override
            public void onClick(View v) {
                // When Monitor.onViewClick returns true the click does nothing else;
                // Monitor.onViewClickEnd is called on both paths so each onViewClick call is
                // paired with an end call.
                if (Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                Monitor.dismissPopupWindow(BasePopWindow.this);
                Monitor.onViewClickEnd(null);
            }
        });
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Replaces whatever the container held, so after this call it holds just the given view.
     */
    public void setContent(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    public void showAtAnchor(View view) {
        int width = getScreenWidth();
        int height = getScreenHeight();

        // The height is what remains below a full-width 16:9 area: on a 1080x1920 screen this is
        // 1920 - 1080/16*9 = 1920 - 607.5 = 1312.5, truncated to 1312, plus 2, giving 1314 pixels.
        float thirdHeight = (float) height - (float) width / 16 * 9;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) thirdHeight + 2);
        setFocusable(true);

        if (contentView != null) {
            // Any animation left on the view is cleared so that menu_show is loaded fresh.
            contentView.clearAnimation();
            Animation animation = contentView.getAnimation();
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(activity, R.anim.menu_show);
            }
            contentView.startAnimation(animation);
        }
        Monitor.showAtLocation(this,view, Gravity.BOTTOM, 0, 0);

        // Half opacity on the activity marks the popup as modal; dismiss() sets it back to 1 only
        // while shown is true.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        shown = true;
    }

    @Override
    public void dismiss() {
        // While shown, the alpha is restored at once but the window closes only after the hide
        // animation; otherwise the call goes straight to PopupWindow.dismiss.
        if (shown) {
            handler.sendEmptyMessage(291);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        } else {
            super.dismiss();
        }
    }

    public void hideWithAnimation() {
        if (contentView == null) {
            return;
        }
        contentView.clearAnimation();
        Animation anim = contentView.getAnimation();
        if (anim == null) {
            anim = AnimationUtils.loadAnimation(activity, R.anim.menu_hide);
        }

        // Fill-after holds the hidden end state, so the view does not snap back during the delay
        // before the window closes.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing shown first means a later dismiss() call reaches PopupWindow.dismiss
                // instead of starting another hide; the window itself closes 10 ms later through
                // message 292.
                shown = false;
                handler.sendEmptyMessageDelayed(292, 10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        contentView.startAnimation(anim);
    }

    /**
     * On API 13 and above the size comes from Display.getSize, and older releases use the
     * deprecated getWidth; getScreenHeight makes the same choice for the height.
     */
    private int getScreenWidth() {
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            width = screenSize.x;
        } else {
            width = activity.getWindowManager().getDefaultDisplay().getWidth();
        }
        return width;
    }

    private int getScreenHeight() {
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            height = screenSize.y;
        } else {
            height = activity.getWindowManager().getDefaultDisplay().getHeight();
        }
        return height;
    }
}
