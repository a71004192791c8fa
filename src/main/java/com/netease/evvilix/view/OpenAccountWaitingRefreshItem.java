/*
 * A compound view that inflates its layout into itself, finds a status icon plus hint and message
 * texts, and starts the loading animation on the icon as soon as it is built. Callers afterwards
 * only change the message text and the hint's visibility. Each of its four non-constructor methods
 * first offers the call to the static $ledeIncementalChange hook, which, when set and reporting a
 * patch for that method's id, runs in place of the method body.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class OpenAccountWaitingRefreshItem extends LinearLayout
{
    static LedeIncementalChange $ledeIncementalChange;

    private ImageView statusIcon;

    private TextView hintView;

    private TextView messageView;

    private Context context;

    private Animation loadingAnimation;

    public OpenAccountWaitingRefreshItem(Context context)
    {
        this(context, null);
    }

    public OpenAccountWaitingRefreshItem(Context context, AttributeSet attr)
    {
        // Views must be inflated and looked up by initViews before startLoadingAnimation, which
        // dereferences statusIcon and would otherwise throw.
        super(context, attr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_open_account_waiting_refresh, this);
        initViews();
        startLoadingAnimation();
    }

    public void initViews()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[] {}))
        {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        hintView = (TextView) findViewById(R.id.tv_refresh_hint);
        messageView = (TextView) findViewById(R.id.tv_refresh_mssage);
    }

    public void startLoadingAnimation()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[] {}))
        {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // The animation is loaded once and reused, so repeated calls restart the same instance
        // instead of loading a new one each time.
        if (loadingAnimation == null)
        {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        }
        statusIcon.startAnimation(loadingAnimation);
    }

    public void setRefreshMessage(String message)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -835321409, new Object[] { message }))
        {
            $ledeIncementalChange.accessDispatch(this, -835321409, message);
            return;
        }
        messageView.setText(message);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * hint text only.
     */
    public void setRefreshHintVisibility(int visibility)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 725314858, new Object[] { visibility }))
        {
            $ledeIncementalChange.accessDispatch(this, 725314858, visibility);
            return;
        }
        hintView.setVisibility(visibility);
    }
}
