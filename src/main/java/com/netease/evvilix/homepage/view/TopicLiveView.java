/*
 * Shows one live-room card: a background image, a title and a viewer count taken from a TopicLive.
 * Tapping the image opens the room's URL and logs an analytics event.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicLive;
import com.netease.silver.R;
import com.squareup.picasso.Picasso;

public class TopicLiveView extends RelativeLayout {
	
    @BindView(R.id.liveBg)
    ImageView mBg;
    @BindView(R.id.title)
    TextView mTilte;
    @BindView(R.id.numers)
    TextView mNumbers;

    private Context context;
    private TopicLive live;

    public TopicLiveView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_homepage_live, this);
        ButterKnife.bind(this);

    }

    /**
     * Casts the item at position in the topic's data to TopicLive, so that item must be one;
     * returns this for chaining.
     */
    public TopicLiveView bindTopic(Topic topic, int position) {
        setLive((TopicLive) topic.getData().get(position));
        return this;
    }

    public void setLive(TopicLive live) {
        this.live = live;
        // The viewer count comes from getRandomCount, followed by a fixed suffix.
        mNumbers.setText(live.getRandomCount() + "人在看");
        mTilte.setText(live.getTitle());
        Picasso.with(context).load(live.getImageurl()).placeholder(R.drawable.homepage_live_default).into(mBg);
    }

    @OnClick(R.id.liveBg)
    public void openUrl(View view){
        // With an empty room URL the tap does nothing and no event is logged.
        if (!Tools.isEmpty(live.getRoomurl())) {
            LDAppContext.getInstance().getUIBusService().openUri(live.getRoomurl(), null);
            Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "首页直播间点击");
        }
    }
}
