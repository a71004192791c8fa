/*
 * Displays a horizontal row of profit-ranking cards built from a Topic's TopicProfitRank data,
 * each showing a rank badge, name, amount and avatar. setData stores the Topic, clears the row and
 * rebuilds it. Tapping a card or the bound header view opens ProfitRankActivity and records the
 * same analytics event.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.homepage.topicprofitrank.view.ProfitRankActivity;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.CircleImageView;
import com.netease.silver.R;

import java.util.List;

public class TopicLatestProfitView extends LinearLayout {
    @BindView(R.id.lv_latest_profit)
    LinearLayout mProfitList;

    /**
     * The constructor's context, used for inflating, dp conversion and starting the activity.
     */
    private Context context;
    private Topic topic;

    public TopicLatestProfitView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_latest_profit, this);
        ButterKnife.bind(this);
    }

    /**
     * With no topic or no rank data, the row is left empty.
     */
    private void fillProfitList(Context context) {
        List<TopicProfitRank> profitRankList = null;
        if (topic != null) {
            profitRankList = topic.getDataImpl(TopicProfitRank.class);
        }
        // 1-based rank of the card being built; ranks 1 to 5 get their own badge, and rank 6
        // onward share a generic one.
        int i = 1;
        if (profitRankList != null) {
            for (TopicProfitRank profitRank : profitRankList) {
                View rankItem = LayoutInflater.from(context).inflate(R.layout.item_latest_profit, null, false);
                TextView tvUserName = (TextView) rankItem.findViewById(R.id.tv_user_name);
                TextView tvProfitMoney = (TextView) rankItem.findViewById(R.id.tv_profit_money);
                CircleImageView civAvatar = (CircleImageView) rankItem.findViewById(R.id.civ_avatar);
                ImageView ivRankIcon = (ImageView) rankItem.findViewById(R.id.iv_rank_icon_1);
                switch (i) {
                    case 1:
                        ivRankIcon.setImageResource(R.drawable.homepage_rank_top1_new);
                        break;
                    case 2:
                        ivRankIcon.setImageResource(R.drawable.homepage_rank_top2_new);
                        break;
                    case 3:
                        ivRankIcon.setImageResource(R.drawable.homepage_rank_top3_new);
                        break;
                    case 4:
                        ivRankIcon.setImageResource(R.drawable.homepage_rank_top4);
                        break;
                    case 5:
                        ivRankIcon.setImageResource(R.drawable.homepage_rank_top5);
                        break;
                    default:
                        ivRankIcon.setImageResource(R.drawable.rank_icon_other);
                        break;
                }
                // Falls back to the user name when the nickname is empty.
                tvUserName.setText(Tools.isEmpty(profitRank.getNickName()) ? profitRank.getUserName() : profitRank.getNickName());
                tvProfitMoney.setText("¥" + profitRank.getUserData());
                // The avatar is requested only for a non-empty URL; otherwise the image from the
                // item layout stays.
                if (!Tools.isEmpty(profitRank.getHeadImageUrl())) {
                    PicassoTools.getPicasso().load(profitRank.getHeadImageUrl()).placeholder(R.drawable.user_avatar).into(civAvatar);
                }
                rankItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ProfitRankActivity.class);
                        TopicLatestProfitView.this.context.startActivity(intent);
                        Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "昨日盈利榜点击");
                    }
                });
                // Every card gets a fixed size of 103 by 142 dp, converted to pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.getPixelByDip(this.context, 103), Tools.getPixelByDip(this.context, 142));
                mProfitList.addView(rankItem, lp);
                i++;
            }
        }
    }

    public void setData(Topic topic){
        this.topic = topic;
        // Clearing first keeps repeated setData calls from stacking duplicate cards.
        mProfitList.removeAllViews();
        fillProfitList(context);
    }

    /**
     * Attached to the header view by TopicLatestProfitView_ViewBinding.
     */
    @OnClick(R.id.llHomepageProfit)
    public void viewProfit(View view){
        Intent intent = new Intent();
        intent.setClass(getContext(), ProfitRankActivity.class);
        context.startActivity(intent);
        Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "昨日盈利榜点击");
    }
}
