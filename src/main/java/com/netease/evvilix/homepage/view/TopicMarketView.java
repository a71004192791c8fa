/*
 * Shows one marketing entry as a title and an image, and opens the entry's url when tapped. The
 * constructor inflates view_homepage_market into this layout and lets ButterKnife fill
 * mMarketTitle and mBg. bindItem then picks an entry from a Topic's data list, keeps it in market
 * and fills the views. openUrl later reads that kept entry.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicMarket;
import com.netease.silver.R;
import com.squareup.picasso.Picasso;

/**
 * 营销模块
 */
public class TopicMarketView extends LinearLayout {
    /**
     * Each method below first checks this static hook. When it is set and isNeedPatch accepts the
     * call, accessDispatch handles the call with the method's id and arguments, and the local body
     * is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @BindView(R.id.marketTitle)
    TextView mMarketTitle;

    @BindView(R.id.imgMarket)
    ImageView mBg;

    private Context context;

    private TopicMarket market;

    public TopicMarketView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else {
            inflate(context, R.layout.view_homepage_market, this);
            // Must come after inflate, because binding looks up R.id.marketTitle, R.id.imgMarket
            // and R.id.llHomepageMarket among the children just added.
            ButterKnife.bind(this);
        }
    }

    public TopicMarketView bindItem(Topic topic, int index) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1161432364, new Object[]{topic, new Integer(index)})) {
            return (TopicMarketView) $ledeIncementalChange.accessDispatch(this, 1161432364, topic, new Integer(index));
        } else {
            // The entry at index must be a TopicMarket, or the cast throws ClassCastException. An
            // index outside the list throws before market is changed.
            market = (TopicMarket) topic.getData().get(index);
            showMarket(market);
            return this;
        }
    }

    private void showMarket(TopicMarket market) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1226838706, new Object[]{market})) {
            $ledeIncementalChange.accessDispatch(this, 1226838706, market);
        } else {
            mMarketTitle.setText(market.getContent());
            // The homepage_market drawable shows as a placeholder while the image loads.
            Picasso.with(context).load(market.getImageurl()).placeholder(R.drawable.homepage_market).into(mBg);
        }
    }

    @OnClick(R.id.llHomepageMarket)
    public void openUrl(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -455251834, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -455251834, view);
        } else {
            // market is set only by bindItem, so this handler relies on bindItem having run. An
            // empty url opens nothing and records no event.
            if (!Tools.isEmpty(market.getUrl())) {
                LDAppContext.getInstance().getUIBusService().openUri(market.getUrl(), null);
                Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "营销模块点击");
            }
        }
    }

}
