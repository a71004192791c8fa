/*
 * Shows up to four navigation shortcuts, each a fixed block of icon and label, filled from a
 * Topic's data list. The constructor inflates view_topic_navigation and caches the twelve child
 * views. setData hands the Topic to bindData, which fills the blocks in list order, hides blocks
 * that have no entry and stores each entry as its block's tag. onClick reads that tag back to open
 * the entry's url and record an event.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicNavigation;
import com.netease.evvilix.util.PicassoTools;
import com.netease.silver.R;

import java.util.List;

public class TopicNavigationView extends FrameLayout implements View.OnClickListener {
    /**
     * Each method below first asks this static hook through isNeedPatch. If the hook is set and
     * accepts the call, accessDispatch handles it and the local body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;

    private RelativeLayout block1Layout, block2Layout, block3Layout, block4Layout;
    private ImageView block1Icon, block2Icon, block3Icon, block4Icon;
    private TextView block1Text, block2Text, block3Text, block4Text;

    public TopicNavigationView(Context context) {
        this(context, null, 0);
    }

    public TopicNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else {
            // The lookups below depend on this inflate having added the layout's children to this
            // FrameLayout. An id that is absent from the layout leaves the matching field null.
            inflate(context, R.layout.view_topic_navigation, this);
            block1Layout = (RelativeLayout) findViewById(R.id.navigation_block1);
            block1Icon = (ImageView) findViewById(R.id.navigation_block1_img);
            block1Text = (TextView) findViewById(R.id.navigation_block1_tv);
            block2Layout = (RelativeLayout) findViewById(R.id.navigation_block2);
            block2Icon = (ImageView) findViewById(R.id.navigation_block2_img);
            block2Text = (TextView) findViewById(R.id.navigation_block2_tv);
            block3Layout = (RelativeLayout) findViewById(R.id.navigation_block3);
            block3Icon = (ImageView) findViewById(R.id.navigation_block3_img);
            block3Text = (TextView) findViewById(R.id.navigation_block3_tv);
            block4Layout = (RelativeLayout) findViewById(R.id.navigation_block4);
            block4Icon = (ImageView) findViewById(R.id.navigation_block4_img);
            block4Text = (TextView) findViewById(R.id.navigation_block4_tv);
        }
    }

    private void bindData(Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 338365710, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 338365710, topic);
        } else {
            List<?> datas = topic.getData();
            // The loop always makes four passes, one per block. With three entries, blocks 1 to 3
            // are filled and block 4 is made INVISIBLE. Entries beyond the fourth are ignored, and
            // an empty list hides all four. An INVISIBLE block still takes up its space.
            for (int i = 0; i < 4; i++) {
                RelativeLayout layout = null;
                ImageView image = null;
                TextView text = null;
                TopicNavigation topicNavigation = null;
                if (i == 0) {
                    if (i >= datas.size()) {
                        block1Layout.setVisibility(INVISIBLE);
                        continue;
                    }
                    layout = block1Layout;
                    image = block1Icon;
                    text = block1Text;
                    // Each entry must be a TopicNavigation. The cast sits outside the try below,
                    // so any other type ends bindData with ClassCastException.
                    topicNavigation = (TopicNavigation) datas.get(i);
                } else if (i == 1) {
                    if (i >= datas.size()) {
                        block2Layout.setVisibility(INVISIBLE);
                        continue;
                    }
                    layout = block2Layout;
                    image = block2Icon;
                    text = block2Text;
                    topicNavigation = (TopicNavigation) datas.get(i);
                } else if (i == 2) {
                    if (i >= datas.size()) {
                        block3Layout.setVisibility(INVISIBLE);
                        continue;
                    }
                    layout = block3Layout;
                    image = block3Icon;
                    text = block3Text;
                    topicNavigation = (TopicNavigation) datas.get(i);
                } else if (i == 3) {
                    if (i >= datas.size()) {
                        block4Layout.setVisibility(INVISIBLE);
                        continue;
                    }
                    layout = block4Layout;
                    image = block4Icon;
                    text = block4Text;
                    topicNavigation = (TopicNavigation) datas.get(i);
                }
                // A block hidden by an earlier, shorter list must show again once a later list
                // reaches it.
                layout.setVisibility(VISIBLE);
                // A failure while loading the icon, setting the text or attaching the click is
                // printed and skipped, so the following blocks are still bound.
                try {
                    // With no icon url, the block keeps whatever image it already showed.
                    // Otherwise icon_topic_navigation is shown until the load completes.
                    if (!TextUtils.isEmpty(topicNavigation.getFn_ic_url())) {
                        PicassoTools.getPicasso().load(topicNavigation.getFn_ic_url()).placeholder(R.drawable.icon_topic_navigation).into(image);
                    }
                    text.setText(topicNavigation.getFn_name());
                    // The tag carries the entry to onClick, which has only the clicked view to
                    // work from.
                    layout.setTag(topicNavigation);
                    layout.setOnClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    @TransformedDCSDK public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
        } else if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        } else {
            TopicNavigation navigation = (TopicNavigation) v.getTag();
            // A block without a TopicNavigation tag, or an entry whose fn_url is empty, opens
            // nothing and records no event.
            if (navigation != null && !Tools.isEmpty(navigation.getFn_url())) {
                LDAppContext.getInstance().getUIBusService().openUri(navigation.getFn_url(), null);
                // The event label puts the entry's fn_name into a fixed pattern, so an entry named
                // X yields 导航-X点击.
                Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "导航-" + navigation.getFn_name() + "点击");
            }
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Does nothing beyond bindData, so calling it again with a new Topic rebinds all four blocks.
     */
    public void setData(Topic data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{data})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, data);
        } else {
            bindData(data);
        }
    }
}
