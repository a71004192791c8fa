/*
 * A home-page block that inflates view_beginners_doings into itself and keeps the container and
 * image it finds there, so callers can show or hide the container and read or replace the image
 * view. setData stores the Topic, then calls renderData with the Context from the constructor.
 * Every method first checks $ledeIncementalChange: when it is set and isNeedPatch returns true,
 * the call goes to accessDispatch and the method's own body is skipped.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.model.Topic;
import com.netease.silver.R;

public class BeginnersDoingsView extends LinearLayout implements View.OnClickListener {
	static LedeIncementalChange $ledeIncementalChange;
	private Context context;
	private Topic topic;

	// 新人活动
	private LinearLayout newerActivityContainer;
	private ImageView newerActivityView;

	/**
	 * initView runs from the constructor, so the child views exist before any setter is called.
	 */
	public BeginnersDoingsView(Context context) {
		super(context);
		this.context = context;
		initView();
	}


	private void initView() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 267248023);
			return;
		}
		inflate(context, R.layout.view_beginners_doings, this);
        newerActivityContainer = (LinearLayout) findViewById(R.id.ll_newer_activity_container);
		newerActivityView = (ImageView) findViewById(R.id.iv_newer_activity);

	}

	public void setData(Topic topic) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
			$ledeIncementalChange.accessDispatch(this, 422478053, topic);
			return;
		}
		this.topic = topic;
		renderData(context);
	}

	private void renderData(Context context) {
	}

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE. The null check skips
     * the call when the layout had no ll_newer_activity_container or initView was routed through
     * accessDispatch.
     */
    public void setNewerActivityVisible(int visibility) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -488898940, new Object[]{new Integer(visibility)})) {
            $ledeIncementalChange.accessDispatch(this, -488898940, new Integer(visibility));
            return;
        }
        if (newerActivityContainer != null){
            newerActivityContainer.setVisibility(visibility);
        }
    }

	public ImageView getNewerActivityView() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 23683134, new Object[0])) {
			return (ImageView) $ledeIncementalChange.accessDispatch(this, 23683134);
		}
		return newerActivityView;
	}

	/**
	 * Replaces only the stored reference; the image view inside the inflated layout stays where it
	 * is.
	 */
	public void setNewerActivityView(ImageView newerActivityView) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -90404288, new Object[]{newerActivityView})) {
			$ledeIncementalChange.accessDispatch(this, -90404288, newerActivityView);
			return;
		}
		this.newerActivityView = newerActivityView;
	}

	@Override
	@TransformedDCSDK
	public void onClick(View view) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
			$ledeIncementalChange.accessDispatch(this, -1912803358, view);
			return;
		}
		// Monitor.onViewClick sees the click first, and Monitor.onViewClickEnd(null) closes it on
		// both paths before returning.
		if (Monitor.onViewClick(view)) {
			Monitor.onViewClickEnd(null);
			return;
		}
		Monitor.onViewClickEnd(null);
	}
	
}
