/*
 * Shows a homepage block of up to three ranked users taken from the list given to setData, and
 * lets the user swap in a different three. setData stores the full list, builds a
 * RandomIndexPicker sized to it and shows indices 0 to 2. The swap link asks the picker for three
 * fresh indices, sorts them and passes them to showRanks, which refills the adapter's backing list
 * and notifies it. Tapping a row opens that user's page when the row has a user id. Before setData
 * gets a non-empty list, the swap link shows nothing new and only logs its event.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.adapter.TopicAttentionRankAdapter;
import com.netease.evvilix.model.TopicAttentionRank;
import com.netease.evvilix.view.linearlistview.LinearListView;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TopicAttentionRankView extends LinearLayout {
    /**
     * Static hook checked at the start of the methods below: when it is set and reports a match
     * for that method's numeric id, the call and its arguments go to accessDispatch and the
     * method's own body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private LinearListView listView;
    private List<TopicAttentionRank> ranks;
    /**
     * Backing list passed to the adapter; showRanks clears and refills this same list and then
     * notifies the adapter.
     */
    private List<TopicAttentionRank> users;
    private TopicAttentionRankAdapter rankAdapter;
    private TextView changeUsersText;
    private RandomIndexPicker indexPicker;
    /**
     * Indices shown right after setData; showRanks drops any past the end, so with two ranks only
     * rows 0 and 1 appear.
     */
    private int[] defaultIndices = {0, 1, 2};

    public TopicAttentionRankView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_homepage_attention_rank, this);
        users = new ArrayList<TopicAttentionRank>();
        rankAdapter = new TopicAttentionRankAdapter(getContext(), users);
        changeUsersText = (TextView) findViewById(R.id.tv_change_users);
        listView = (LinearListView) findViewById(R.id.llv);
        listView.setAdapter(rankAdapter);

        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, Object p, int position) {
                // Guards against a position beyond the current rows; the click event is logged for
                // every position inside the list, even when the row has no user id.
                if (position <= users.size() - 1) {
                    TopicAttentionRank rank = users.get(position);
                    if (rank != null && Tools.isNotEmpty(rank.getUserId())) {
                        //跳转到用户中心
        				LDAppContext.getInstance().getUIBusService().openUri("ntesfa://circleUserCenter?userId=" + rank.getUserId(), null);
                    }
                    //列表被点击了
                    Galaxy.doEvent("HOME_NEWPAGE", "点击人气关注");
                }
            }
        });
        changeUsersText.setOnClickListener(new View.OnClickListener() {
            //换一换
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // When the monitor reports the click as handled the listener stops here; both this
                // path and the normal path end with onViewClickEnd.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // indexPicker exists only after setData received a non-empty list, so before that
                // a swap changes nothing on screen.
                if (indexPicker != null) {
                    // pick reuses and returns its own list, so it is copied into an array before
                    // sorting; sorting keeps rows in ascending rank order, e.g. drawn 5, 1, 3
                    // shows ranks 1, 3, 5.
                    int[] indices = toIntArray(indexPicker.pick(3));
                    Arrays.sort(indices);
                    showRanks(indices);
                }
                //人气关注模块点击“换一换”
                Galaxy.doEvent("HOME_NEWPAGE", "人气关注点击换一换");
                Monitor.onViewClickEnd(null);
            }
        });
    }

    public void setData(List<TopicAttentionRank> ranks) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 685634724, new Object[]{ranks})) {
            $ledeIncementalChange.accessDispatch(this, 685634724, new Object[]{ranks});
            return;
        }
        // Null or empty input leaves the shown rows, the stored ranks and the picker unchanged.
        if (ranks == null || ranks.isEmpty()) {
            return;
        }

        this.ranks = ranks;
        // A new picker for each list so its pool matches the new size; the default indices shown
        // next are not marked as used in it, so the first swap may draw them again.
        indexPicker = new RandomIndexPicker(this.ranks.size());
        Arrays.sort(defaultIndices);
        showRanks(defaultIndices);
    }

    private void showRanks(int[] indices) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -257074163, new Object[]{indices})) {
            $ledeIncementalChange.accessDispatch(this, -257074163, new Object[]{indices});
            return;
        }
        // Reads the ranks stored by setData; each index below ranks.size() adds one row, in the
        // order given.
        users.clear();
        for (int index : indices) {
            if (index < ranks.size()) {
                users.add(ranks.get(index));
            }
        }
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * Draws random indices in [0, total) without repeats until every index has been used once,
     * then starts over. With total 7 and three per call, two calls use six indices. The third call
     * takes the last one, then draws two others from a fresh pool.
     */
    class RandomIndexPicker {
        static LedeIncementalChange $ledeIncementalChange;
        private List<Integer> pickedIndices = new ArrayList<Integer>();
        /**
         * picked marks indices already handed out in the current round and pickedCount counts
         * them; a round ends when pickedCount reaches total.
         */
        private boolean[] picked;
        private int total;
        private int pickedCount = 0;

        public RandomIndexPicker(int total) {
            this.total = total;
            picked = new boolean[total];
        }

        /**
         * Returns num distinct indices, or all total of them when there are fewer.
         */
        public List<Integer> pick(int num) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 16911352, new Object[]{new Integer(num)})) {
                return (List<Integer>) $ledeIncementalChange.accessDispatch(this, 16911352, new Object[]{new Integer(num)});
            }
            pickedIndices.clear();
            Random random = new Random();
            // Draws by rejection: random indices already marked are discarded and drawn again, and
            // the target is capped at total, so a list of two yields two indices even when three
            // are asked for.
            while (pickedIndices.size() < Math.min(num, total)) {
                // Once every index is used, the pool refills without the indices this call has
                // already drawn, so a call never returns one index twice.
                if (pickedCount >= total) {
                    reset();
                    for (int drawn : pickedIndices) {
                        picked[drawn] = true;
                        pickedCount++;
                    }
                }
                int index = random.nextInt(total);
                if (!picked[index]) {
                    pickedIndices.add(index);
                    picked[index] = true;
                    pickedCount++;
                }
            }
            // The same list object is cleared and refilled on every call, so callers must copy it
            // before calling pick again.
            return pickedIndices;
        }

        public void reset() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1402800065, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 1402800065, new Object[0]);
                return;
            }
            // Starts a new round with nothing marked; pick calls this once every index has been
            // used.
            picked = new boolean[total];
            pickedCount = 0;
        }
    }

    /**
     * Unboxes each Integer into a new array of the same length and order.
     */
    private int[] toIntArray(List<Integer> list) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1506654759, new Object[]{list})) {
            return (int[]) $ledeIncementalChange.accessDispatch(this, 1506654759, new Object[]{list});
        }
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
