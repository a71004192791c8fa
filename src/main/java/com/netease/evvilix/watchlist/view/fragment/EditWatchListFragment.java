/*
 * Shows the watch list editing screen: a row of tabs, one for each supported partner plus a final
 * "preference" tab, bound by index to ViewPager pages from EditWatchListPagerAdapter, above a
 * WatchListEditView of the user's items. onCreateView inflates and binds the layout once and
 * caches it. initViews builds the tabs, and only then does initListeners wire the app bar, the
 * pager and the edit listener, restore the saved tab and ask the presenter to refresh. The
 * presenter calls back through onLoadFinished, setWatchList and showMessage. Edits turn into
 * applyWatchChange calls. On each page change the selected tab's tag is saved to AppPreference,
 * and onResume restores it.
 */
package com.netease.evvilix.watchlist.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseFragment;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.util.DensityUtil;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.evvilix.watchlist.adapter.EditWatchListPagerAdapter;
import com.netease.evvilix.watchlist.contract.EditWatchListContract;
import com.netease.evvilix.watchlist.presenter.WatchlistPresenter;
import com.netease.evvilix.watchlist.view.TabItemView;
import com.netease.evvilix.watchlist.view.WatchListEditView;
import com.netease.evvilix.watchlist.view.WatchlistCoordinatorLayout;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(WatchlistPresenter.class)
public class EditWatchListFragment extends EVVILIXBaseFragment<WatchlistPresenter>
        implements View.OnClickListener, EditWatchListContract.EditWatchListPresenter {
    // Hot-patch dispatcher; when set, patched methods are routed through it
    static LedeIncementalChange $ledeIncementalChange;

    @BindView(R.id.coordinatorWatchlist)
    WatchlistCoordinatorLayout mCoordinatorWatchlist;
    @BindView(R.id.tv_edit_drag)
    TextView mEditDrag;


    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.watchListSelectedView)
    WatchListEditView mMyWatchListEditView;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;


    private LinearLayout contentView;
    private Unbinder unbinder;
    private EditWatchListPagerAdapter pagerAdapter;
    /**
     * Shared by the app bar behavior, the long-press listener and onItemsReordered: a long press
     * turns app bar dragging off, and only a finished reorder turns it back on.
     */
    private EditDragCallback dragCallback = new EditDragCallback();
    /**
     * Entry i matches partners entry i and pager page i; each tag is a partner id, used to save
     * and restore the selected tab.
     */
    private List<TabItemView> tabViews = new ArrayList<>();
    /**
     * The instance initializer copies the supported partners and appends "preference" last; with
     * two supported partners there are three tabs, and "preference" is at index 2.
     */
    private List<String> partners = new ArrayList<String>(PartnerFilterUtil.getSupportPartners()) {
        {
            add("preference");
        }
    };

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState})) {
            return (View) $ledeIncementalChange.accessDispatch(this, -1126882532, inflater, container, savedInstanceState);
        }

        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // The view is built only once per fragment instance, so initViews, initData and
        // initListeners run only on the first call; later calls reuse the cached view.
        if (contentView == null) {
            contentView = (LinearLayout) inflater.inflate(R.layout.fragment_watchlist_edit, container, false);
            unbinder = ButterKnife.bind(this, contentView);
            initViews(contentView);
            initData();
            initListeners();
        }

        // The cached view may still be attached to an earlier container; a view can have only one
        // parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        blockTouch(contentView);
        return Monitor.onFragmentViewCreated(contentView, this,
                "com.netease.evvilix.watchlist.view.fragment.EditWatchListFragment", null, null, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 434397186, new Object[]{hidden})) {
            $ledeIncementalChange.accessDispatch(this, 434397186, hidden);
            return;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
            return;
        }
        super.onResume();
        // Re-selects the saved tab and refreshes only while isActive() reports true; this repeats
        // what initListeners does on the first creation.
        if (isActive()) {
            int selectedIndex = getSavedTabIndex();
            mViewPager.setCurrentItem(selectedIndex);
            getPresenter().refresh();
        }
    }

    private void saveSelectedTab() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 598688525, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 598688525);
            return;
        }
        // Fallback tag, saved when the pager is missing, there are no tabs, or the current page
        // index is past the last tab.
        String selectedTab = "pmec";
        if (mViewPager != null && (tabViews != null && !tabViews.isEmpty()
                && mViewPager.getCurrentItem() < tabViews.size())) {
            selectedTab = (String) tabViews.get(mViewPager.getCurrentItem()).getTag();
        }
        AppPreference.getInstance().saveWatchlistEditTab(selectedTab);
    }

    private int getSavedTabIndex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1375304825, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1375304825)).intValue();
        }
        // Stays 0 when there are no tabs, no tag is saved, or no tab's tag matches, for example
        // when a saved partner is no longer in the list.
        int selectedIndex = 0;
        if (tabViews != null && !tabViews.isEmpty()) {
            String selectedTab = AppPreference.getInstance().getWatchlistEditTab();
            if (!LiveRoomUtils.isEmpty(selectedTab)) {
                int size = tabViews.size();
                for (int select = 0; select < size; select++) {
                    // The saved string is compared with each tab's Object tag through equals; the
                    // first match wins.
                    if (selectedTab.equals(tabViews.get(select).getTag())) {
                        return select;
                    }
                }
            }
        }
        return selectedIndex;
    }


    @Override
    protected void initViews(View contentView) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{contentView})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, contentView);
            return;
        }
        // Clearing keeps a repeated call from leaving old entries in tabViews ahead of the new
        // ones.
        tabViews.clear();
        // Screen width minus twice the dip2px result for 35, split evenly among the tabs. If the
        // screen is 1080 wide and dip2px gives 105, tabWidth is 870, and three partners get 290
        // each; integer division drops any remainder.
        final int tabWidth = (DensityUtil.getScreenWidth(getContext()) - (DensityUtil.dip2px(getContext(), 35) * 2));
        for (int index = 0, size = partners.size(); index < size; index++) {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabWidth / partners.size(), LinearLayout.LayoutParams.MATCH_PARENT);
            TabItemView tabItemView = new TabItemView(getContext());
            tabItemView.setTag(partners.get(index));
            tabItemView.setPartnerId(partners.get(index));
            tabItemView.setClickListener(this);
            // Only the first tab starts checked; restoring the saved tab later moves the check
            // through onPageSelected.
            if (index == 0) {
                tabItemView.setChecked(true);
            } else {
                tabItemView.setChecked(false);
            }
            tabItemView.setLayoutParams(tabParams);
            tabViews.add(tabItemView);
            radioGroup.addView(tabItemView);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }

        // When inactive, nothing is wired and pagerAdapter stays null, which onLoadFinished checks
        // for.
        if (!isActive()) {
            return;
        }

        mCoordinatorWatchlist.setmOnlongTouchListener(new WatchlistCoordinatorLayout.OnLongPressListener() {
            @Override
            public void onLongPress() {
                dragCallback.setDragEnabled(false);
            }
        });

        // Gives the app bar a new Behavior whose dragging depends on dragCallback; the cast
        // requires the app bar to be a direct CoordinatorLayout child.
        CoordinatorLayout.LayoutParams abLayoutParams = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(dragCallback);
        abLayoutParams.setBehavior(behavior);

        mMyWatchListEditView.setmListener(editListener);

        // The adapter gets the same partners list as the tabs, so page i and tab i stay paired.
        pagerAdapter = new EditWatchListPagerAdapter(getActivity(),
                getPresenter().getWatchCache(), partners);
        mViewPager.setAdapter(pagerAdapter);
        pagerAdapter.setListener(editListener);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // The saved tab is restored before the refresh, so the loaded data is applied to the
        // restored page.
        int selectedIndex = getSavedTabIndex();
        mViewPager.setCurrentItem(selectedIndex);
        getPresenter().refresh();
    }

    @Override
    public void onLoadFinished() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -81004368, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -81004368);
            return;
        }
        if (!isActive()) {
            return;
        }
        // Null when initListeners returned early because the fragment was inactive.
        if (pagerAdapter != null) {
            pagerAdapter.updatePresenter(getPresenter().getWatchCache(),
                    mViewPager.getCurrentItem());
        }
    }


    @Override
    public void setWatchList(List<NPMWatchItem> watchItems) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 841380842, new Object[]{watchItems})) {
            $ledeIncementalChange.accessDispatch(this, 841380842, watchItems);
            return;
        }
        // An empty list hides the drag hint but keeps its space in the layout, since INVISIBLE is
        // used rather than GONE.
        if (watchItems.size() == 0) {
            mEditDrag.setVisibility(View.INVISIBLE);
        } else {
            mEditDrag.setVisibility(View.VISIBLE);
        }
        mMyWatchListEditView.setMyWatchListItem(watchItems);

    }

    @Override
    public void showMessage(String errorMessage) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -508575685, new Object[]{errorMessage})) {
            $ledeIncementalChange.accessDispatch(this, -508575685, errorMessage);
            return;
        }
        // Toasts are only shown while the fragment is active.
        if(!isActive()){
            return;
        }
        Monitor.showToast(Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_SHORT));
    }

    /**
     * Callbacks the edit view and the pager pages use to report selection, removal and reordering
     * of watch items.
     */
    public interface OnWatchItemEditListener{
        void onItemSelected(NPMWatchItem watchItem);
        void onItemRemoved(NPMWatchItem watchItem);
        void onItemsReordered(ArrayList<NPMWatchItem> watchItems);
    }

    /**
     * Selection and removal each wrap one item in a new list and pass codes 2 and 3, then refresh.
     * A reorder passes the whole list with code 1 and re-enables app bar dragging, without a
     * refresh.
     */
    private OnWatchItemEditListener editListener = new OnWatchItemEditListener() {
        @Override
        public void onItemSelected(NPMWatchItem item) {
            ArrayList<NPMWatchItem> item4Add = new ArrayList<>();
            item4Add.add(item);
            getPresenter().applyWatchChange(2, item4Add);

            getPresenter().refresh();
        }

        @Override
        public void onItemRemoved(NPMWatchItem item) {
            ArrayList<NPMWatchItem> item2Delete = new ArrayList<>();
            item2Delete.add(item);
            getPresenter().applyWatchChange(3, item2Delete);

            getPresenter().refresh();
        }

        @Override
        public void onItemsReordered(ArrayList<NPMWatchItem> watchItems) {
            dragCallback.setDragEnabled(true);
            getPresenter().applyWatchChange(1, watchItems);
        }
    };

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, view);
        } else if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
        } else if (tabViews == null || tabViews.isEmpty()) {
            Monitor.onViewClickEnd(null);
        } else {
            for (int index = 0, size = tabViews.size(); index < size; index++) {
                // Clicks come from the radio button inside each TabItemView, not from the
                // TabItemView itself. Switching the page triggers onPageSelected, which updates
                // the checks and saves the tab.
                if (view == tabViews.get(index).getRdbtn()) {
                    if (mViewPager.getCurrentItem() != index) {
                        mViewPager.setCurrentItem(index);
                    }

                }
            }
            Monitor.onViewClickEnd(null);
        }
    }

    // Lets a hot patch call the superclass implementations
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Each id calls the matching superclass method; only onCreateView returns a value, and the
        // others return null.
        if (methodId == -1126882532) {
            return super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
        } else if (methodId == 434397186) {
            super.onHiddenChanged((Boolean) args[0]);
        } else if (methodId == -1512649357) {
            super.onResume();
        }
        return null;
    }

    /**
     * 是否允许Drag Behavior消费action
     */
    class EditDragCallback extends AppBarLayout.Behavior.DragCallback {
        /**
         * Dragging starts out allowed, so the app bar scrolls normally until a long press.
         */
        private boolean dragEnabled = true;

        @Override
        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
            return dragEnabled;
        }

        public void setDragEnabled(boolean enabled) {
            this.dragEnabled = enabled;
        }
    }

    /**
     * Only onPageSelected does work: it keeps exactly one tab checked and saves the selection.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            if (tabViews == null || tabViews.isEmpty()) {
                return;
            }
            for (int index = 0, size = tabViews.size(); index < size; index++) {
                tabViews.get(index).setChecked((index == position));
            }
            // The selection is saved on every change, so onResume and the next initListeners can
            // restore it.
            saveSelectedTab();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
