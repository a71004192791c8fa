/*
 * Backs a list of profit-ranking rows, turning each TopicProfitRank in the supplied list into one
 * inflated row. Each row shows an avatar, a display name, profit text, a rank label and a
 * rank-change indicator. getView reuses recycled rows through a ViewHolder kept in the view tag,
 * then binds the item at that position.
 */
package com.netease.evvilix.homepage.topicprofitrank.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.CircleImageView;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

public class TopicProfitRankAdapter extends BaseAdapter {
    /**
     * This is the list passed to the constructor, not a copy, so changes to it appear after the
     * owner calls notifyDataSetChanged.
     */
    private List<TopicProfitRank> ranks;
    private Context context = null;

    public TopicProfitRankAdapter(Context context, ArrayList<TopicProfitRank> topicProfitRanksList) {
        ranks = topicProfitRanksList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int positionValue, View convertView, ViewGroup parent) {
        final int position = positionValue;
        ViewHolder holder = null;

        // Only a fresh inflation does the findViewById lookups; a recycled row reads the cached
        // holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_rank_view_others, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_position);
            holder.rankIconView = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
            holder.profitMoneyView = (TextView) convertView.findViewById(R.id.tv_profit_money);
            holder.rankChangeIconView = (ImageView) convertView.findViewById(R.id.icon_rank_change);
            holder.rankChangeView = (TextView) convertView.findViewById(R.id.num_rank_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TopicProfitRank myProfitRank = (TopicProfitRank) getItem(position);
        // The nick name is preferred; when Tools.isEmpty reports it empty, the user name is shown
        // instead.
        holder.userNameView.setText(Tools.isEmpty(myProfitRank.getNickName()) ? myProfitRank.getUserName() : myProfitRank.getNickName());
        holder.profitMoneyView.setText(myProfitRank.getUserData());

        if (!Tools.isEmpty(myProfitRank.getHeadImageUrl())) {
            PicassoTools.getPicasso().load(myProfitRank.getHeadImageUrl()).placeholder(R.drawable.user_avatar).into(holder.avatarView);
        } else {
            // Cancelling matters on recycled rows, because a Picasso load started for the previous
            // item could otherwise finish later and replace the default avatar.
            PicassoTools.getPicasso().cancelRequest(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.user_avatar);
        }
        // The label is offset from the index, so the row at index 0 reads 4 and the row at index 5
        // reads 9.
        holder.positionView.setText("" + (position + 4));

        // An empty ranking-float string gets the new-entry icon and no number.
        if (TextUtils.isEmpty(myProfitRank.getRankingFloat())) {
            holder.rankChangeIconView.setImageResource(R.drawable.rank_top_new);
            holder.rankChangeView.setVisibility(View.GONE);
        } else {
            // Integer.decode accepts a leading sign and hex or octal prefixes; text it cannot
            // parse throws NumberFormatException out of getView.
            Integer rankChangeNum = Integer.decode(myProfitRank.getRankingFloat());
            if (rankChangeNum > 0) {
                holder.rankChangeIconView.setImageResource(R.drawable.rank_up);
                // The raw string is shown, so "+2" keeps its plus sign while decode still yields
                // 2.
                holder.rankChangeView.setText(myProfitRank.getRankingFloat());
                holder.rankChangeView.setVisibility(View.VISIBLE);
            } else if (rankChangeNum < 0) {
                holder.rankChangeIconView.setImageResource(R.drawable.rank_down);
                // A drop is shown as its magnitude beside the down icon: "-3" decodes to -3 and
                // displays 3.
                holder.rankChangeView.setText("" + (0 - rankChangeNum.intValue()));
                holder.rankChangeView.setVisibility(View.VISIBLE);
            } else {
                holder.rankChangeIconView.setImageResource(R.drawable.rank_no_change);
                holder.rankChangeView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding skips repeated lookups.
     */
    static class ViewHolder {
        CircleImageView avatarView;
        TextView userNameView;
        TextView positionView;
        ImageView rankIconView;
        TextView profitMoneyView;
        ImageView rankChangeIconView;
        TextView rankChangeView;
    }
}
