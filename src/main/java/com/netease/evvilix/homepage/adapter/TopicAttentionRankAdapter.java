/*
 * Builds rows for a linear list of attention-ranking entries, showing each user's nickname, data
 * text and round avatar. Items come from the base adapter's getItem, and each call inflates a new
 * row instead of reusing one.
 */
package com.netease.evvilix.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.TopicAttentionRank;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.CircleImageView;
import com.netease.evvilix.view.linearlistview.LinearListAdapter;
import com.netease.silver.R;

import java.util.List;

public class TopicAttentionRankAdapter extends LinearListAdapter {

    private List<TopicAttentionRank> ranks;
    private Context context;

    public TopicAttentionRankAdapter(Context context, List<TopicAttentionRank> list) {
        super(context, list);
        this.context = context;
        this.ranks = list;
    }

    @Override
    public View getView(int position) {
        // The item is cast to TopicAttentionRank, so the list passed in must hold only that type.
        TopicAttentionRank topicAttentionRank = (TopicAttentionRank) getItem(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_attension_rank, null, false);
        TextView userName = (TextView) view.findViewById(R.id.tv_user_name);
        userName.setText(topicAttentionRank.getNickName());
        TextView userData = (TextView) view.findViewById(R.id.tv_attension_data);
        userData.setText(topicAttentionRank.getUserData());
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.iv_user_avatar);
        // The avatar is loaded only when its URL is non-empty; otherwise the layout's own image
        // stays. Picasso shows the placeholder while the load runs.
        if(Tools.isNotEmpty(topicAttentionRank.getHeadImageUrl())){
            PicassoTools.getPicasso().load(topicAttentionRank.getHeadImageUrl()).placeholder(R.drawable.place_holder_default).into(avatar);
        }
        return view;
    }
}
