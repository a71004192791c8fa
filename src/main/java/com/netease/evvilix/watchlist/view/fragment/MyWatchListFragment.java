/*
 * Shows a watch list in a RecyclerView that switches between a one-column row layout with a
 * sortable header and a three-column grid, and saves that choice in AppPreference. The fragment is
 * the view side of WatchlistPresenter2. It asks the presenter to refresh, sort and poll, and the
 * presenter answers through showWatchItems, showSortMode, showRefreshResult, showError and
 * hideLoading. The root view is built once and reused each time the view is recreated. Lifecycle
 * and visibility callbacks decide when to request data, resubscribe the adapter and register a
 * connectivity receiver that switches presenter polling.
 */
package com.netease.evvilix.watchlist.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.app.EVVILIXBaseFragment;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.util.DataCollectionHelper;
import com.netease.evvilix.util.HandleErrorUtil;
import com.netease.evvilix.view.EmptyView;
import com.netease.evvilix.view.GridDividerItemDecoration;
import com.netease.evvilix.view.pulltorefresh.RefreshableView;
import com.netease.evvilix.watchlist.adapter.MyWatchListAdapter;
import com.netease.evvilix.watchlist.contract.WatchListContract;
import com.netease.evvilix.watchlist.presenter.WatchlistPresenter2;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresPresenter(WatchlistPresenter2.class)
public class MyWatchListFragment extends EVVILIXBaseFragment<WatchlistPresenter2> implements View.OnClickListener,
        RefreshableView.RefreshListener, WatchListContract.WatchListView {
    private Unbinder unbinder;

    /**
     * Cached across onCreateView calls, so the views, adapter and listeners are built only once
     * per fragment instance.
     */
    private RelativeLayout rootLayout;
    private MyWatchListAdapter adapter;
    /**
     * Added in code to rootLayout, centred, and made visible only when showWatchItems gets an
     * empty list.
     */
    private EmptyView emptyView;
    /**
     * Sort toggle taken from productHeader in initViews, so it exists only after the first
     * binding.
     */
    private TextView titleRight;

    @BindView(R.id.homepage_max_item_num_tip)
    TextView mHomepageMaxItemNumTip;
    @BindView(R.id.layout_commen_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.refresh_view)
    RefreshableView refreshView;
    @BindView(R.id.top_header)
    View topHeader;
    @BindView(R.id.product_header)
    View productHeader;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_change_style)
    ImageView mIconChangeStyle;
    @BindView(R.id.tv_style_tips)
    TextView mTvStyleTips;

    private SharedPreferences preferences;
    private BroadcastReceiver networkReceiver;
    private IntentFilter networkFilter;
    /**
     * Guards both receiver calls, so the receiver is registered at most once and is never
     * unregistered while not registered, which Android rejects with an exception.
     */
    private boolean receiverRegistered;
    /**
     * Full display height in pixels, read once in initListeners and used only to raise the success
     * toast.
     */
    private int screenHeight;
    /**
     * Set to true once a non-empty list has been shown, and reset to false whenever an empty list
     * arrives.
     */
    private final AtomicBoolean dataLoaded = new AtomicBoolean();
    private boolean pullRefreshing = false;
    /**
     * Read once at construction; once it is true this instance never shows the style tip again.
     */
    private boolean styleTipDismissed = AppPreference.getInstance().isWatchlistStyleTipHidden();
    /**
     * true means one row per item in a LinearLayoutManager with the product header shown; false
     * means a three-column grid without it. Kept equal to AppPreference.isWatchlistAsRow.
     */
    private boolean listStyle = AppPreference.getInstance().isWatchlistAsRow();
    /**
     * One shared instance, so applyListStyle removes exactly the decoration it added.
     */
    private GridDividerItemDecoration dividerDecoration = new GridDividerItemDecoration(R.color.div_line_color, 1);

    @Override
    public void showSortMode(int upSortType) {
        // Returns before touching resources when the fragment is not attached, because
        // Fragment.getResources throws in that state.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // The default icon stays for 0 and for any value other than 1 or 2.
        Drawable dFor = getResources().getDrawable(R.drawable.up_rate_default);
        switch (upSortType) {
            case 0:
                dFor = getResources().getDrawable(R.drawable.up_rate_default);
                break;
            case 1:
                dFor = getResources().getDrawable(R.drawable.up_rate_positive);
                break;
            case 2:
                dFor = getResources().getDrawable(R.drawable.up_rate_reverse);
                break;
        }
        // Compound drawables draw nothing without bounds, so the bounds are set to the drawable's
        // minimum size.
        dFor.setBounds(0, 0, dFor.getMinimumWidth(), dFor.getMinimumHeight());
        titleRight.setCompoundDrawables(null, null, dFor, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // The order matters. initViews reads the bound fields and the rootLayout field, initData
        // uses titleRight set by initViews, and initListeners creates the adapter that
        // applyListStyle needs.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_watchlist, container, false);
            unbinder = ButterKnife.bind(this, rootLayout);
            initViews(rootLayout);
            initData();
            initListeners();
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootLayout);
        }

        // The root view is cached, so detach it from any previous parent before reuse
        ViewGroup parent = (ViewGroup) rootLayout.getParent();
        if (parent != null) {
            parent.removeView(rootLayout);
        }
        blockTouch(rootLayout);
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder lets the next onCreateView rebind the cached root. The receiver is
        // dropped because it was registered on the activity.
        unbinder.unbind();
        unbinder = null;
        unregisterNetworkReceiver();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews(View view) {
        refreshView.setRefreshListener(this);
        refreshView.setRefreshEnabled(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Reads the time saved by showRefreshResult under the same key, or 0 if no refresh has
        // been saved.
        Long t = preferences.getLong("refresh_time_watch_list", 0L);
        refreshView.setRefreshTime(t);

        titleRight = (TextView) productHeader.findViewById(R.id.tv_title_right);
        emptyView = new EmptyView(getActivity());
        emptyView.getImageView().setImageResource(R.drawable.watchlist_empty_bg);
        emptyView.getTextView().setText(getActivity().getString(R.string.empty_watchlist));
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Uses the rootLayout field, so onCreateView must assign it before calling initViews.
        rootLayout.addView(emptyView, emptyParams);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        titleRight.setOnClickListener(this);
        mIconChangeStyle.setOnClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simulates a click on the parent's menu_edit view. Nothing happens when the
                // parent is another type, when the fragment is not active, or when the parent has
                // no view.
                if (getParentFragment() instanceof WatchListFragment && isActive()) {
                    View view = getParentFragment().getView();
                    if (view != null) {
                        view.findViewById(R.id.menu_edit).performClick();
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        // The adapter receives the watch items and market info map from the presenter's model;
        // notifyDataChanged is how the presenter makes it redraw.
        adapter = new MyWatchListAdapter(this,
                getPresenter().prepareModel().getWatchItems(),
                getPresenter().prepareModel().getMarketInfoMap());
        mRecyclerView.setAdapter(adapter);
        // 取消局部刷新的动画
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        applyListStyle();

        if (styleTipDismissed) {
            mTvStyleTips.setVisibility(View.GONE);
        }

        initReceiver();
    }

    /**
     * Matches the layout manager, adapter view type, divider and header to listStyle, then asks
     * the presenter for the current sort (rows) or a refresh (grid). It is called only at setup
     * and right after listStyle changes, so each switch to grid adds the divider once and each
     * switch to rows removes it.
     */
    private void applyListStyle() {
        if (listStyle) {
            getPresenter().requestCurrentSort();
            mIconChangeStyle.setImageResource(R.drawable.icon_grid_style);
            adapter.setViewType(MyWatchListAdapter.ViewType.TYPE_ROW);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.removeItemDecoration(dividerDecoration);
            productHeader.setVisibility(View.VISIBLE);
            mRecyclerView.setHasFixedSize(true);
        } else {
            getPresenter().requestRefresh();
            mIconChangeStyle.setImageResource(R.drawable.icon_list_style);
            adapter.setViewType(MyWatchListAdapter.ViewType.TYPE_COLUMN);
            // Three spans: for example, 7 items fill rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(dividerDecoration);
            productHeader.setVisibility(View.GONE);
            mRecyclerView.setHasFixedSize(true);
        }
    }

    @Override
    public void hideLoading() {
        refreshView.finishRefreshing();
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showWatchItems(ArrayList<NPMWatchItem> items) {
        // Every view is made visible first, so a non-empty list arriving after an empty one brings
        // them back; the empty branch then hides them again.
        emptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        topHeader.setVisibility(View.VISIBLE);
        if (listStyle) {
            productHeader.setVisibility(View.VISIBLE);
        }
        refreshView.setVisibility(View.VISIBLE);

        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps these views' space in the layout while the empty
            // view shows.
            topHeader.setVisibility(View.INVISIBLE);
            if (listStyle) {
                productHeader.setVisibility(View.INVISIBLE);
            }
            showAddHint(false);
            dataLoaded.set(false);
            refreshView.setVisibility(View.INVISIBLE);
        } else if(!dataLoaded.get()) {
            dataLoaded.set(true);
        }
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAddHint(boolean refreshing) {
        if (refreshing) {
            mHomepageMaxItemNumTip.setVisibility(View.VISIBLE);
        } else {
            mHomepageMaxItemNumTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        // handleError runs first with a callback that shows the network toast; the generic
        // refresh-failure toast appears only when handleError returns false.
        if (!handleError(errorCode, msg, new HandleErrorUtil.HandleNetworkErrorCallBack() {
            @Override
            public void onNetworkError() {
                showToast(R.string.retcode_0);
            }
        })) {
            showToast(R.string.watch_list_refreash_fail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Data is requested only when this fragment and a non-null parent are both visible, but
        // the receiver is also registered when there is no parent.
        if (!isHidden() && getParentFragment() != null && !getParentFragment().isHidden()) {
            requestWatchList(false);
        }
        // The sort state and adapter subscriptions are restored on every resume, even while
        // hidden.
        getPresenter().requestCurrentSort();
        adapter.resubscribeAll();
        if (!isHidden() && (getParentFragment() == null || !getParentFragment().isHidden())) {
            registerNetworkReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes what onResume set up: polling is enabled, the sort is reversed, the adapter
        // unsubscribes and the receiver is removed. Hiding the fragment repeats these steps except
        // for the adapter.
        getPresenter().setPollingEnabled(true);
        getPresenter().reverseSort();
        adapter.unsubscribeAll();
        unregisterNetworkReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            getPresenter().setPollingEnabled(true);
            getPresenter().reverseSort();
            unregisterNetworkReceiver();
        } else {
            // Polling is switched off only when the network is available; otherwise it keeps the
            // value set when the fragment was hidden.
            if (Tools.isNetworkAvailable()) {
                getPresenter().setPollingEnabled(false);
            }
            // Re-reads the preferences so that changes saved while this fragment was hidden, to
            // the tip or the list style, take effect when it is shown again.
            if (!styleTipDismissed) {
                styleTipDismissed = AppPreference.getInstance().isWatchlistStyleTipHidden();
                if (styleTipDismissed) {
                    mTvStyleTips.setVisibility(View.GONE);
                }
            }

            if (listStyle != AppPreference.getInstance().isWatchlistAsRow()) {
                listStyle = AppPreference.getInstance().isWatchlistAsRow();
                applyListStyle();
            }

            requestWatchList(false);
            if (listStyle) {
                getPresenter().requestCurrentSort();
            } else {
                getPresenter().requestRefresh();
            }
            registerNetworkReceiver();
            // Records the current style each time the fragment becomes visible.
            DataCollectionHelper.watchListTypeEvent(listStyle);
        }
    }

    private void registerNetworkReceiver() {
        // Registers only when isActive is true and the receiver is not already registered.
        if (isActive() && !receiverRegistered) {
            getActivity().registerReceiver(networkReceiver, networkFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            getActivity().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    private void initReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The presenter reports the new sort state back through showSortMode.
                getPresenter().sortByChangeRate();
                break;

            case R.id.iv_change_style:
                // The first style toggle hides the tip for good, both in memory and in
                // preferences.
                if (!styleTipDismissed) {
                    AppPreference.getInstance().setWatchlistStyleTipHidden(true);
                    styleTipDismissed = true;
                    mTvStyleTips.setVisibility(View.GONE);
                }

                // The flip is saved, so a new instance and onHiddenChanged read the same style.
                if (listStyle) {
                    listStyle = false;
                    AppPreference.getInstance().setWatchlistAsRow(false);
                } else {
                    listStyle = true;
                    AppPreference.getInstance().setWatchlistAsRow(true);
                }

                applyListStyle();
                break;
        }
    }

    private void requestWatchList(boolean pullRefreshing) {
        getPresenter().refresh(pullRefreshing);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Only the pull gesture passes true; onResume and onHiddenChanged request with false.
        pullRefreshing = true;
        requestWatchList(pullRefreshing);
    }

    @Override
    public void showRefreshResult(boolean isSortSuccess) {
        if (!isActive()) {
            return;
        }
        // Saved under the key initViews reads, so a recreated view shows this time.
        Long now = System.currentTimeMillis();
        refreshView.setRefreshTime(now);
        preferences.edit().putLong("refresh_time_watch_list", now).apply();

        if (isSortSuccess) {
            // If now is 14:05:09 local time, "14:05:09" goes into the message; Locale.US keeps the
            // digits ASCII.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
            String message = String.format(getActivity().getString(R.string.watch_list_refreash_success), format.format(new Date(now)));
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            // Moves the centred toast up by a quarter of the screen: a height of 1920 gives a y
            // offset of -480.
            toast.setGravity(Gravity.CENTER, 0, -(screenHeight / 4));
            Monitor.showToast(toast);
        }
    }

    /**
     * Turns polling off when the network is available and on when it is not, the same rule
     * onHiddenChanged applies when the fragment is shown.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Tools.isNetworkAvailable()) {
                getPresenter().setPollingEnabled(false);
            } else {
                getPresenter().setPollingEnabled(true);
            }
        }
    }
}
