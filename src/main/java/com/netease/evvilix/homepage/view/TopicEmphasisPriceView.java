/*
 * Lists a topic's TopicReplay entries as a column of tappable titles. setData stores the topic,
 * empties the container and rebuilds one inflated row per replay, with each row keeping its replay
 * as the title's tag. A tap opens that replay's link, or shows a toast when the link is missing,
 * and then logs a review-click event. The last row's bottom divider is hidden so the list ends
 * without a trailing line.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicReplay;
import com.netease.silver.R;

import java.util.ArrayList;

public class TopicEmphasisPriceView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    /**
     * Read by addPriceItems; setData assigns it before the rows are built.
     */
    private Topic topic;

    private LinearLayout priceContainer;
    private ImageView priceIcon;

    public TopicEmphasisPriceView(Context context) {
    	super(context);
    	this.context = context;
    	initView();
    }
    
    private void initView() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        inflate(context, R.layout.view_topic_emphasis_price_review, this);

        priceContainer = (LinearLayout) findViewById(R.id.lv_emphasis_price);
        priceIcon = (ImageView) findViewById(R.id.iv_emphasis_price);
    }

    private void addPriceItems(final Context context) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -212206228, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, -212206228, new Object[]{context});
            return;
        }
        // A null topic or a null replay list builds no rows, leaving the container empty after
        // setData cleared it.
        final ArrayList<TopicReplay> replays = topic == null ? null : topic.getDataImpl(TopicReplay.class);
        int size = replays == null ? 0 : replays.size();
        // One-based row counter compared with size to find the last row: with three replays the
        // third row, where i is 3, loses its divider.
        int i = 1;
        if (replays == null) {
            return;
        }

		for (final TopicReplay replay : replays) {
			//每一条
            View v = LayoutInflater.from(context).inflate(R.layout.item_topic_emphasis_priceinfo, null, false);
            TextView priceInfo = (TextView) v.findViewById(R.id.tv_emphasis_price_info);
            View lineBottom = v.findViewById(R.id.divider_topic_emphasis_review_bottom);

            priceInfo.setText(replay.getTitle());
            // Each listener reads its replay from the tag of the clicked view rather than from the
            // loop variable.
            priceInfo.setTag(replay);
            priceInfo.setOnClickListener(new OnClickListener() {

                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        TopicReplay info = ((TopicReplay) v.getTag());

                        if (info == null || Tools.isEmpty(info.getLink())) {
                            Monitor.showToast(Toast.makeText(TopicEmphasisPriceView.this.context, "参数为空!", Toast.LENGTH_SHORT));
                        } else {
                            LDAppContext.getInstance().getUIBusService().openUri(info.getLink(), null);
                        }
                        //点击回顾
                        Galaxy.doEvent("HOME_NEWPAGE", "重点行情回顾点击");
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            if (i == size) {
                lineBottom.setVisibility(View.GONE);
            }
            i++;
            priceContainer.addView(v);
        }
         
    }
 
    public void setData(Topic topic) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, new Object[]{topic});
            return;
        }
        this.topic = topic;
        // Clearing first makes repeated setData calls replace the rows instead of appending to
        // them.
        priceContainer.removeAllViews();
        addPriceItems(context);
    }
}
