/*
 * Shows the topic profit ranking: the first three entries fill fixed header slots, and the rest go
 * into a list whose height is stretched to fit all rows. onCreate inflates the layout, binds
 * views, wires listeners and starts a load through ProfitRankPresenter. The presenter then drives
 * showLoading, showContent, showError and showRankList to switch between three panels. The back
 * button swaps between a normal and a pressed icon, depending on touches and on whether the scroll
 * view is at its top. A refresh click on the error panel repeats the load.
 */
package com.netease.evvilix.homepage.topicprofitrank.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.topicprofitrank.contract.ProfitRankContract.View2;
import com.netease.evvilix.homepage.topicprofitrank.presenter.ProfitRankPresenter;
import com.netease.evvilix.homepage.topicprofitrank.view.adapter.TopicProfitRankAdapter;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.ObservableScrollView;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ProfitRankPresenter.class)
public class ProfitRankActivity extends EVVILIXBaseActivity<ProfitRankPresenter>
        implements View.OnClickListener, View2 {
    // Hot-patch hook: when set and a patch applies, the call is dispatched to the patch.
    static LedeIncementalChange $ledeIncementalChange;

    private ListView listView;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private ImageView backButton;
    private ObservableScrollView scrollView;
    private TopicProfitRankAdapter adapter;
    /**
     * Backing list shared with the adapter: showRankList appends to this very instance and then
     * notifies the adapter.
     */
    private ArrayList<TopicProfitRank> rankList;

    /**
     * Header slots for ranks one to three, indexed 0 to 2; bindViews fills all five arrays in the
     * same order, so index i always refers to the same entry.
     */
    private ImageView[] topAvatars = new ImageView[3];
    private TextView[] topNames = new TextView[3];
    private TextView[] topProfits = new TextView[3];
    private ImageView[] topChangeIcons = new ImageView[3];
    private TextView[] topChangeTexts = new TextView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the dispatcher takes the call, the whole body is skipped, super.onCreate included;
        // a patch reaches that through _access$super.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set first, as bindViews looks up its views. setListener and init then
        // rely on the fields bindViews fills, and init's load ends in calls that change those
        // views' visibility.
        setContentView(R.layout.activity_profit_rank);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        listView = (ListView) findViewById(R.id.list_view1);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_commen_loading);
        errorLayout = (LinearLayout) findViewById(R.id.layout_commen_network_error);
        backButton = (ImageView) findViewById(R.id.iv_back);
        scrollView = (ObservableScrollView) findViewById(R.id.layout_content);

        topAvatars[0] = (ImageView) findViewById(R.id.avatar_top1);
        topAvatars[1] = (ImageView) findViewById(R.id.avatar_top2);
        topAvatars[2] = (ImageView) findViewById(R.id.avatar_top3);
        topNames[0] = (TextView) findViewById(R.id.user_name_top1);
        topNames[1] = (TextView) findViewById(R.id.user_name_top2);
        topNames[2] = (TextView) findViewById(R.id.user_name_top3);
        topProfits[0] = (TextView) findViewById(R.id.profit_money_top1);
        topProfits[1] = (TextView) findViewById(R.id.profit_money_top2);
        topProfits[2] = (TextView) findViewById(R.id.profit_money_top3);
        topChangeIcons[0] = (ImageView) findViewById(R.id.icon_change_top1);
        topChangeIcons[1] = (ImageView) findViewById(R.id.icon_change_top2);
        topChangeIcons[2] = (ImageView) findViewById(R.id.icon_change_top3);
        topChangeTexts[0] = (TextView) findViewById(R.id.num_change_top1);
        topChangeTexts[1] = (TextView) findViewById(R.id.num_change_top2);
        topChangeTexts[2] = (TextView) findViewById(R.id.num_change_top3);
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        // The refresh target is looked up inside the error panel, so the same onClick handles both
        // it and the back button by id.
        errorLayout.findViewById(R.id.click_to_refresh).setOnClickListener(this);
        backButton.setOnClickListener(this);
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP restores the normal icon only at scroll position 0; when the page is
                // scrolled the pressed icon stays, matching what the scroll listener shows.
                // Returning false leaves the event to the view's own handling, so the click still
                // reaches onClick.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setImageResource(R.drawable.icon_back_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP && scrollView.getScrollY() == 0) {
                    backButton.setImageResource(R.drawable.icon_toolbar_navigation);
                }
                return false;
            }
        });
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged2(ObservableScrollView view, int x, int y, int oldx, int oldy) {
                // Reads the scroll view's current offset rather than the y argument: at the very
                // top the normal icon shows, anywhere below it the pressed one.
                if (scrollView.getScrollY() == 0) {
                    backButton.setImageResource(R.drawable.icon_toolbar_navigation);
                } else {
                    backButton.setImageResource(R.drawable.icon_back_pressed);
                }
            }

        });
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // Color.parseColor turns the #RRGGBB literal into an opaque ARGB int.
        setStatusbarColor(Color.parseColor("#EE6063"));
        rankList = new ArrayList<>();
        // The adapter keeps the same rankList reference, so later appends in showRankList become
        // visible after notifyDataSetChanged.
        adapter = new TopicProfitRankAdapter(ProfitRankActivity.this, rankList);
        listView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 323733005, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 323733005);
            return;
        }
        // Passes an empty user name; the presenter shows the loading panel before handing the name
        // to the model.
        getPresenter().loadRank("");
    }

    @Override
    public void showLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1939039366, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1939039366);
            return;
        }
        // The three panels are toggled as a set, so each of showLoading, showContent and showError
        // leaves exactly one of content, loading and error visible.
        scrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1360743135, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1360743135);
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(int errorId, String errorText) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 937534822, new Object[]{new Integer(errorId), errorText})) {
            $ledeIncementalChange.accessDispatch(this, 937534822, new Integer(errorId), errorText);
            return;
        }
        scrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRankList(List<TopicProfitRank> ranks) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 361716468, new Object[]{ranks})) {
            $ledeIncementalChange.accessDispatch(this, 361716468, ranks);
            return;
        }
        // Entries 0 to 2 go to the header, and only entries from index 3 on are appended to the
        // list. With five ranks, indices 0 to 2 fill the header and 3 and 4 become two list rows.
        // With three or fewer no row is added, and with fewer than three the header is left
        // untouched too.
        bindTopThree(ranks);
        if (ranks.size() > 3) {
            for (int i = 3; i < ranks.size(); i++) {
                rankList.add(ranks.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // Called after the adapter is notified, so the height is computed from the new row count.
        ProfitRankActivity.setListViewHeight(listView);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When Monitor.onViewClick returns true the click is not handled here;
        // onViewClickEnd(null) is called on that early return and after the switch alike.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }

        switch (v.getId()) {
            case R.id.click_to_refresh:
                loadData();
                break;

            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    private void bindTopThree(List<TopicProfitRank> ranks){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797871696, new Object[]{ranks})) {
            $ledeIncementalChange.accessDispatch(this, 797871696, ranks);
            return;
        }
        // Needs at least three entries, since the loop reads indices 0 to 2; a null or shorter
        // list leaves the header unchanged.
        if(ranks == null || ranks.size() < 3){
            return;
        }

        for(int i=0; i<3; i++){
            TopicProfitRank rank = ranks.get(i);
            // With an empty URL no load is issued, so the slot keeps whatever image it already
            // shows.
            if(!Tools.isEmpty(rank.getHeadImageUrl())){
                PicassoTools.getPicasso().load(rank.getHeadImageUrl())
                        .placeholder(R.drawable.user_avatar)
                        .into(topAvatars[i]);
            }

            String topName = Tools.isEmpty(rank.getNickName()) ? rank.getUserName() : rank.getNickName();
            topNames[i].setText(topName);
            topProfits[i].setText(rank.getUserData());
            // An empty ranking change marks a new entry: the new icon shows and the number is
            // hidden.
            if(TextUtils.isEmpty(rank.getRankingFloat())){
                topChangeIcons[i].setImageResource(R.drawable.rank_top_new);
                topChangeTexts[i].setVisibility(View.GONE);
            }else{
                // Integer.decode accepts an optional sign. "+3" gives 3 and shows the up icon with
                // the raw text "+3"; "-2" gives -2, the down icon and the text "2" after negation.
                // A string decode cannot parse throws NumberFormatException.
                Integer change = Integer.decode(rank.getRankingFloat());
                if(change > 0){
                    topChangeIcons[i].setImageResource(R.drawable.rank_up);
                    topChangeTexts[i].setText(rank.getRankingFloat());
                    topChangeTexts[i].setVisibility(View.VISIBLE);
                }else if(change < 0){
                    topChangeIcons[i].setImageResource(R.drawable.rank_down);
                    topChangeTexts[i].setText((0 - change) + "");
                    topChangeTexts[i].setVisibility(View.VISIBLE);
                }else{
                    topChangeIcons[i].setImageResource(R.drawable.rank_no_change);
                    topChangeTexts[i].setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Sets the list's layout height to the sum of every row's measured height plus the dividers
     * between rows, so the list lays out at its full content height. Returns without change when
     * no adapter is set.
     */
    public static void setListViewHeight(ListView listView) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1148472793, new Object[]{listView})) {
            $ledeIncementalChange.accessDispatch(null, -1148472793, listView);
            return;
        }

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is built fresh with no recycled view and measured with specs of 0, which
            // are MeasureSpec.UNSPECIFIED, so every row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: four rows of 100 px with a 2 px divider give 400 + 2 × 3
        // = 406. Math.max keeps an empty adapter at 0 rather than a negative divider count.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // Lets a hot patch invoke this class's super methods.
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only onCreate's super call is forwarded; any other id does nothing and returns null.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }
}
