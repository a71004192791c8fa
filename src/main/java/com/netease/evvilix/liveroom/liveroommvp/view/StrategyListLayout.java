/*
 * Shows one list type of strategy items as a presenter-driven MVP view, switching between a
 * loading spinner, a network-error panel, an empty panel and the list. Attaching to the window, a
 * refresh callback or the retry button each call getData, which sets the presenter's page index to
 * listType and asks it to refresh. The presenter answers through the view methods, such as
 * setLiveHolders, showLoading and hideLoading. Item data lives in one list handed to the adapter
 * and refilled in place on each result, and item clicks go to the parent activity or to the
 * presenter depending on which binder callback fires.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.view.View.OnClickListener;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.liveroom.liveroommvp.contract.StrategyContract;
import com.netease.evvilix.liveroom.liveroommvp.presenter.LiveRoomStrategyPresenter;
import com.netease.evvilix.liveroom.liveroommvp.view.adapter.LiveRoomAdapter;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;
import com.netease.evvilix.liveroom.view.pulltorefresh.RefreshableView;
import com.netease.evvilix.liveroom.view.pulltorefresh.XListView;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.view.NtespmMvpLayout;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(LiveRoomStrategyPresenter.class)
public class StrategyListLayout extends NtespmMvpLayout<LiveRoomStrategyPresenter>
        implements OnClickListener, StrategyItemBinder.OnStrategyItemClickListener,
        StrategyContract.StrategyView, RefreshableView.RefreshListener {
    private Context context;
    private int listType;
    private TextView noMoreDataView;
    private LiveRoomAdapter adapter;
    /**
     * Handed to the adapter in initAdapter and afterwards only cleared and refilled, never
     * reassigned, so that reference stays current.
     */
    private List<LiveHolder> liveHolders = new ArrayList<>();
    /**
     * Optional and set by setParentActivity; clicks routed through onItemClick are dropped while
     * it is null.
     */
    private LiveRoomActivity parentActivity;
    private RefreshableView refreshView;
    private XListView listView;
    private View loadingView;
    private View networkErrorView;
    private Button refreshButton;
    private RelativeLayout emptyLayout;

    public StrategyListLayout(Context context, int listType) {
        super(context);
        this.context = context;
        this.listType = listType;
        initLayout();
    }

    public void setParentActivity(LiveRoomActivity activity) {
        this.parentActivity = activity;
    }

    /**
     * findViews must run first because bindListeners and initAdapter use the fields it assigns.
     */
    private void initLayout() {
        inflate(context, R.layout.strategy_popup_window_layout, this);
        findViews();
        bindListeners();

        initAdapter();
    }

    private void findViews() {
        refreshView = (RefreshableView) findViewById(R.id.refresh_view);
        listView = (XListView) findViewById(R.id.list_view);
        loadingView = findViewById(R.id.layout_common_loading);
        networkErrorView = findViewById(R.id.layout_common_network_error);
        refreshButton = (Button) findViewById(R.id.click_to_refresh);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
        TextView errorText = (TextView) emptyLayout.findViewById(R.id.tv_empty_desc);
        errorText.setText(R.string.strategy_list_empty_information);
        ImageView errorImage = (ImageView) emptyLayout.findViewById(R.id.iv_empty_icon);
        errorImage.setImageResource(R.drawable.live_content_empty);

        // The footer is inflated without a parent and added to the list here, before initAdapter
        // sets the adapter; initAdapter also gives noMoreDataView its text.
        View footerView = inflate(context, R.layout.item_no_more_data, null);
        noMoreDataView = (TextView) footerView.findViewById(R.id.tv_no_more_data);
        listView.addFooterView(footerView);
    }

    private void bindListeners() {
        refreshView.setRefreshListener(this);
        refreshButton.setOnClickListener(this);
    }

    private void initAdapter() {
        noMoreDataView.setText(this.context.getString(R.string.strategy_desc));
        // Refresh on the wrapper, pull-to-refresh on the list and load-more are all switched off.
        refreshView.setRefreshEnabled(false);
        adapter = new LiveRoomAdapter(context, this);
        adapter.setHolders(liveHolders);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // Does nothing when no presenter is bound; otherwise the page index is set before refresh
        // so the request is for this layout's listType.
        if (getPresenter() != null) {
            getPresenter().setPageIndex(listType);
            getPresenter().refresh();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach requests a load, so a layout that is detached and attached again fetches
        // its data again.
        getData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        getData();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Reuses an animation already on the spinner and loads loading_anim only when none is set;
        // the other three panels are hidden so only the spinner shows.
        View iv_loading = loadingView.findViewById(R.id.iv_loading);
        if (iv_loading != null) {
            Animation operatingAnim = iv_loading.getAnimation();
            if (operatingAnim == null) {
                operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
            }
            iv_loading.startAnimation(operatingAnim);
        }
        networkErrorView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        // Makes the network-error panel the only visible one; the empty panel is shown by
        // showEmptyView instead.
        networkErrorView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitle(String title) {
        Monitor.showToast(Toast.makeText(context, title, Toast.LENGTH_SHORT));
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click is not handled, but onViewClickEnd is
        // still called on both exits.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.click_to_refresh:
                showLoading();
                getData();
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    public void selectItem(int position) {
        Monitor.showToast(Toast.makeText(context, context.getResources().getString(position), Toast.LENGTH_SHORT));
    }

    @Override
    public void setLiveHolders(List<LiveHolder> liveHolders) {
        // Refreshing is finished on every result, empty or not.
        refreshView.finishRefreshing();
        // A non-empty result replaces the contents in place; a null or empty one shows the empty
        // panel and leaves the previous items in the list, only hidden.
        if (liveHolders != null && liveHolders.size() != 0) {
            this.liveHolders.clear();
            this.liveHolders.addAll(liveHolders);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    public List<LiveHolder> getLiveHolders() {
        return liveHolders;
    }

    @Override
    public void onItemClick(LiveHolder holder, View view) {
        if (parentActivity != null) {
            parentActivity.onLiveItemClick(holder, view);
        }
    }

    @Override
    public void updateItem(int visiblePosition, final LiveHolder holder) {
        // Negative positions do nothing. Otherwise the list scrolls with
        // setSelection(visiblePosition + 1), so position 3 selects row 4, and the search below is
        // posted so it runs later on the UI thread, after this call returns.
        if (visiblePosition > -1) {
            listView.setSelection(visiblePosition + 1);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder != null) {
                        // Only child views that exist right now are checked, and the hint plays on
                        // the one whose NormalItemHolder refers to this exact holder object (same
                        // instance, not equals) and has a newHit view; with a null holder nothing
                        // is animated.
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View view = listView.getChildAt(i);
                            if (view != null && view.getTag() != null
                                    && view.getTag() instanceof StrategyItemBinder.NormalItemHolder) {
                                StrategyItemBinder.NormalItemHolder holder1 =
                                        (StrategyItemBinder.NormalItemHolder) view.getTag();
                                if (holder1.getHolder() == holder && holder1.getNewHit() != null) {
                                    StrategyItemBinder.playHintAnimation(holder1.getNewHit());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick2(LiveHolder holder, View view) {
        // Operation clicks skip the parent activity and go straight to the presenter.
        getPresenter().onStrategyOperation(holder, view);
    }

}
