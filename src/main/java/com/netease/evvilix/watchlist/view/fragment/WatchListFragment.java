/*
 * Hosts two child fragments in the R.id.content container, a MyWatchListFragment list and an
 * EditWatchListFragment, and shows one at a time; the toolbar's edit menu item toggles between
 * them through switchMode. The inflated root layout is cached in rootLayout and returned again on
 * later onCreateView calls after being detached from any old parent, so binding and toolbar setup
 * happen only once. Children are tagged with their simple class names, which lets findFragment
 * recover them after a state restore. Resuming while active, or becoming visible, resets to NORMAL
 * mode via initListeners, and being hidden hides both children.
 */
package com.netease.evvilix.watchlist.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseFragment;
import com.netease.evvilix.util.SystemBarHelper;
import com.netease.silver.R;

public class WatchListFragment extends EVVILIXBaseFragment {


    private MyWatchListFragment watchListFragment;
    private Fragment editFragment;
    private FragmentManager childFragmentManager;
    private Unbinder unbinder;

    private LinearLayout rootLayout;

    /**
     * Read only while the root layout is first inflated, so setPaddingSkipped must be called
     * before the first onCreateView to skip the system bar padding.
     */
    private boolean paddingSkipped = false;

    /**
     * Read only in setupToolbar during the first inflate, so changing it afterwards neither adds
     * nor removes the navigation icon.
     */
    private boolean showNavigation = false;

    private enum EditMode {
        NORMAL,         // normal
        EDIT       // editing
    }

    /**
     * Tracks which child is visible; the menu click handler flips it, and initListeners always
     * forces it back to NORMAL.
     */
    private EditMode mode = EditMode.NORMAL;

    @TransformedDCSDK
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        // After a restore the child manager already holds the children, so references are
        // recovered by tag; otherwise switchMode would see null and add duplicates.
        if (savedInstanceState != null) {
            watchListFragment = this.findFragment(MyWatchListFragment.class);
            editFragment = this.findFragment(EditWatchListFragment.class);
        }

        // Inflation, binding and the init calls run only on the first call; later calls reuse the
        // same view tree and toolbar.
        if (rootLayout == null) {
            rootLayout = (LinearLayout)inflater.inflate(R.layout.fragment_watchlist_base, container, false);
            if (!paddingSkipped) {
                SystemBarHelper.setPadding(getActivity(), rootLayout.findViewById(R.id.layout_root));
            }
            unbinder = ButterKnife.bind(this, rootLayout);
            initViews(rootLayout);
            initData();
            initListeners();
        }

        // A reused rootLayout may still be attached to the container from an earlier view, and a
        // view that has a parent cannot be returned to be added again.
        ViewGroup parent = (ViewGroup)rootLayout.getParent();
        if(parent != null)
            parent .removeView(rootLayout);


        blockTouch(rootLayout);

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies NORMAL mode on each resume, gated on the base class's isActive check.
        if (isActive()) {
            initListeners();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setPaddingSkipped(boolean paddingSkipped) {
        this.paddingSkipped = paddingSkipped;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);

        if (!isHidden) {
            initListeners();
        }else {
            // The child manager is fetched lazily and cached; when there is no activity the hide
            // is skipped.
            if (childFragmentManager == null) {
                if (getActivity() == null)
                    return;
                childFragmentManager = getChildFragmentManager();
            }

            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            hideFragments(transaction);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides both children, records the mode, swaps the edit item title between done and edit, then
     * shows the target child, creating and adding it on first use; each branch commits the one
     * transaction exactly once. Example: tapping edit in NORMAL hides the list, titles the item
     * done and, on the first tap, adds a new EditWatchListFragment.
     */
    @SuppressWarnings("ResourceType")
    private void switchMode(EditMode mode) {
        if (childFragmentManager == null) {
            if (getActivity() == null)
                return;
            childFragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        hideFragments(transaction);
        this.mode = mode;
        // Relies on the menu already being inflated by setupToolbar, which initViews runs before
        // initListeners reaches here.
        getToolbar().getMenu().findItem(R.id.menu_edit)
                .setTitle(this.mode==EditMode.EDIT?R.string.action_bar_done_text:R.string.action_bar_edit_text);
        switch (mode) {
            case NORMAL:
                if (watchListFragment == null) {
                    watchListFragment = new MyWatchListFragment();
                    addFragment(R.id.content, watchListFragment, transaction);
                } else {
                    transaction.show(watchListFragment).commitAllowingStateLoss();
                }
                break;

            case EDIT:
                if (editFragment == null) {
                    editFragment = new EditWatchListFragment();
                    addFragment(R.id.content, editFragment, transaction);
                } else {
                    transaction.show(editFragment).commitAllowingStateLoss();
                }
                break;

            default:
                break;
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (watchListFragment != null) {
            transaction.hide(watchListFragment);
        }
        if (editFragment != null) {
            transaction.hide(editFragment);
        }
    }

    /**
     * Looks up the same simple-name tags addFragment uses; returns null when detached, and the
     * unchecked cast assumes the tagged fragment is of class cls.
     */
    private <T extends Fragment> T findFragment(Class<T> cls) {
        if (getActivity() != null)
            return (T) getChildFragmentManager().findFragmentByTag(cls.getSimpleName());
        return null;
    }

    /**
     * Commits immediately, so the caller's transaction is finished and must not be used again.
     */
    private <T extends Fragment> void addFragment(int id, T fragment, FragmentTransaction transaction) {
        transaction.add(id, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }


    @Override
    protected void initViews(View rootView) {
        setupToolbar(rootView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        switchMode(EditMode.NORMAL);
    }

    private void setupToolbar(View rootView) {
        setAppTitle(rootView);

        getToolbar().setTitle(R.string.main_tab_watch_list);
        getToolbar().inflateMenu(R.menu.menu_watchlist);
        if(getShowNavigation()) {
            getToolbar().setNavigationIcon(R.drawable.icon_toolbar_navigation);
        }

        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every item is reported as handled, but only the edit item acts, toggling the
                // mode and sending a different event name for each direction.
                switch (item.getItemId()) {
                    case R.id.menu_edit:
                        switch (mode) {
                            case NORMAL:
                                switchMode(EditMode.EDIT);
                                Galaxy.doEvent("WATCHLIST_EDIT", "");
                                break;

                            case EDIT:
                                switchMode(EditMode.NORMAL);
                                Galaxy.doEvent("WATCHLIST", "自选-添加");
                                break;
                        }
                        break;
                }
                return true;
            }
        });
    }

    public boolean getShowNavigation() {
        return showNavigation;
    }

    public void setShowNavigation(boolean showNavigation) {
        this.showNavigation = showNavigation;
    }

}
