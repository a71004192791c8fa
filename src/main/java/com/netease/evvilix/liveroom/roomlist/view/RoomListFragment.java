/*
 * Shows the list of live rooms and hands every user action to the presenter, which answers through
 * the view-contract methods that switch between the list, a loading pane and a network-error pane,
 * show dialogs, or wait for a login broadcast. onCreateView inflates the layout and then runs
 * initViews, initData and initListeners in that order, and the last of these builds the adapter
 * and sends the first room request. Most methods first ask the static $ledeIncementalChange
 * whether they need a patch; if it is non-null and answers yes, the call goes to accessDispatch
 * and the method's own body is skipped. _access$super lets such a dispatched call still reach the
 * superclass versions of onCreateView, onHiddenChanged and onResume.
 */
package com.netease.evvilix.liveroom.roomlist.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseFragment;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.liveroommvp.view.DialogManager;
import com.netease.evvilix.liveroom.programlist.view.ProgramListActivity;
import com.netease.evvilix.liveroom.roomlist.contract.RoomListContract;
import com.netease.evvilix.liveroom.roomlist.presenter.RoomListPresenter;
import com.netease.evvilix.liveroom.roomlist.view.adapter.RoomListAdapter;
import com.netease.evvilix.liveroom.view.CustomTopNoticeView;
import com.netease.evvilix.liveroom.view.pulltorefresh.RefreshableView;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.SystemBarHelper;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

/**
 * The presenter named here matches the generic type of the base class, and every request below
 * goes through getPresenter() to that instance.
 */
@RequiresPresenter(RoomListPresenter.class)
public class RoomListFragment extends EVVILIXBaseFragment<RoomListPresenter> implements RoomListContract.RoomListView, RefreshableView.RefreshListener {

    /**
     * Static, so one dispatcher is shared by all instances; while it is null every method runs its
     * own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private View rootView;
    private ListView listView;
    private RoomListAdapter adapter;

    private CustomTopNoticeView topNoticeView;
    private RefreshableView refreshableView;
    private View networkErrorView;
    private View loadingView;
    /**
     * Made visible together with the loading pane or the network-error pane, and hidden again when
     * the list is shown.
     */
    private View exceptionView;
    private DialogManager dialogHelper;
    /**
     * At most one receiver is registered at a time; postRunnable replaces it, and both its own
     * onReceive and onDestroy unregister it and null this field.
     */
    private BroadcastReceiver loginReceiver;


    @TransformedDCSDK
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState})) {
            view = (View) $ledeIncementalChange.accessDispatch(this, -1126882532, inflater, container, savedInstanceState);
        } else {
            // The superclass result is discarded; the returned view is built from rootView, which
            // is inflated with attachToRoot false so the container attaches it.
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.fragment_room_list, container, false);
            SystemBarHelper.setPadding(getActivity(), rootView.findViewById(R.id.layout_root));
            // Must come first, because initData and initListeners dereference the views it looks
            // up.
            initViews(rootView);
            initData();
            initListeners();
            blockTouch(rootView);
            // Whatever Monitor.onFragmentViewCreated returns is what the fragment hands back as
            // its view.
            view = Monitor.onFragmentViewCreated(rootView, this, "com.netease.evvilix.liveroom.roomlist.view.RoomListFragment", null, null, null);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 434397186, new Object[]{new Boolean(hidden)})) {
            $ledeIncementalChange.accessDispatch(this, 434397186, new Boolean(hidden));
        } else {
            super.onHiddenChanged(hidden);
            // Only becoming visible triggers a new room request; being hidden changes nothing
            // here.
            if (!hidden) {
                getPresenter().requestRoomList(true);
            }
        }
    }

    @Override
    public void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
        } else {
            super.onResume();
            // This runs after onCreateView, where initListeners has already sent a request, so the
            // first display sends two requests.
            getPresenter().requestRoomList(true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps a pending login receiver from outliving the
        // fragment; clearing the field stops a second unregister.
        if (loginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews(View rootView) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{rootView})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, rootView);
        } else {
            setAppTitle(rootView);
            getToolbar().setTitle(R.string.main_tab_live);
            getToolbar().inflateMenu(R.menu.menu_program_list);
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // Only the program-list item is handled; returning true below marks every
                        // menu click as consumed, including unknown ids.
                        case R.id.menu_program_list:
                            getPresenter().showSchedule();
                            break;
                    }

                    return true;
                }
            });

            listView = (ListView) rootView.findViewById(R.id.list_view);
            topNoticeView = (CustomTopNoticeView) rootView.findViewById(R.id.tv_room_list_top_notice);
            refreshableView = (RefreshableView) rootView.findViewById(R.id.refresh_view);
            // Pull-to-refresh is off, which is why the empty onRefresh never does any work.
            refreshableView.setRefreshEnabled(false);
            exceptionView = rootView.findViewById(R.id.layout_exception_group);
            loadingView = rootView.findViewById(R.id.layout_common_loading);
            networkErrorView = rootView.findViewById(R.id.layout_common_network_error);
        }
    }

    @Override
    protected void initData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
        } else {
            refreshableView.setRefreshListener(this);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TransformedDCSDK
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // When Monitor.onItemClick returns true the click never reaches the presenter;
                    // onItemClickEnd is called on both paths.
                    if (Monitor.onItemClick(parent, view, position, id)) {
                        Monitor.onItemClickEnd(null, null, 0, 0L);
                    } else {
                        // The raw list position is passed on, so it has to index the presenter's
                        // room list directly.
                        getPresenter().clickRoom(position);
                        Monitor.onItemClickEnd(null, null, 0, 0L);
                    }
                }
            });

            networkErrorView.setOnClickListener(new View.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        // The retry first shows the loading pane, then requests again; the
                        // presenter's reply decides which pane replaces it.
                        showLoadingView();
                        getPresenter().requestRoomList(true);
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else if (getActivity() != null) {
            // The width is the screen width (0 if the activity is gone) minus Tools.dip2px for 0
            // dp; on a 1080-pixel-wide screen the adapter gets 1080 less that value.
            adapter = new RoomListAdapter(getActivity(), getScreenWidth() - Tools.dip2px(getContext(), 0));
            // The adapter is seeded once; after this, showLoading only calls notifyDataSetChanged
            // and never calls setRooms again.
            adapter.setRooms(getPresenter().getRoomList());
            listView.setAdapter(adapter);
            // The notice shown by showErrorTip stays on screen rather than dismissing itself.
            topNoticeView.setAutoDismiss(false);
            dialogHelper = new DialogManager(getActivity());
            getPresenter().requestRoomList(true);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1682397350, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, 1682397350, msg);
        } else {
            topNoticeView.showNotice(msg);
        }
    }

    @Override
    public void hideLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1285638534, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1285638534);
        } else if (getActivity() != null) {
            // Shows a modal dialog with the loading string; finishPage is the call that dismisses
            // it.
            showLoadingDialog(getActivity(), R.string.loading);
        }
    }

    @Override
    public void finishPage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 654259021, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 654259021);
        } else if (getActivity() != null) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void reloadPage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1409040293, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1409040293);
        } else {

            showToast(R.string.toast_network_error);
        }
    }

    @Override
    public void showDialog(String title, String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1140480413, new Object[]{title, message})) {
            $ledeIncementalChange.accessDispatch(this, -1140480413, title, message);
        } else {
            // Null title or message becomes an empty string before it reaches showAlertDialog.
            showAlertDialog(title == null ? "" : (CharSequence) title, message == null ? "" : (CharSequence) message);
        }
    }

    @Override
    public void showConfirmDialog(String title, String message, String btnName) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2060406006, new Object[]{title, message, btnName})) {
            $ledeIncementalChange.accessDispatch(this, 2060406006, title, message, btnName);
        } else {
            // The first listener calls onTipsLeftClick and the second, labelled with btnName,
            // calls onTipsRightClick; only the title is null-checked, and message is passed on as
            // given.
            dialogHelper.showImageWarnDialog("", title == null ? "" : title, message, new DialogInterface.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the item and retry clicks, Monitor's return value is ignored here, so
                    // the presenter is always told about the button.
                    Monitor.onDialogClick(dialog, which);
                    getPresenter().onTipsLeftClick();
                    Monitor.onDialogClickEnd(null, 0);
                }
            }, btnName, new DialogInterface.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    getPresenter().onTipsRightClick();
                    Monitor.onDialogClickEnd(null, 0);
                }
            });
        }

    }

    @Override
    public void onRefresh(RefreshableView view) {
    }

    public void showLoadingView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1235274917, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1235274917);
        } else if (getActivity() != null) {
            // The exception group stays visible as the container for the loading pane, while the
            // list and the error pane are hidden.
            exceptionView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            View loadingIcon = loadingView.findViewById(R.id.iv_loading);
            if (loadingIcon != null) {
                Animation anim = loadingIcon.getAnimation();
                // Reuses the icon's current animation if it has one, otherwise loads loading_anim,
                // so repeated calls restart a single animation.
                loadingIcon.startAnimation(anim == null ? AnimationUtils.loadAnimation(getActivity(),
                        R.anim.loading_anim) : anim);
            }

            networkErrorView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2147345782, new Object[]{new Boolean(isRefresh)})) {
            $ledeIncementalChange.accessDispatch(this, 2147345782, new Boolean(isRefresh));
        } else if (networkErrorView.getVisibility() == View.VISIBLE && exceptionView.getVisibility() == View.VISIBLE) {
        } else {
            exceptionView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            if (isRefresh) {
                // The toast appears only for refresh-triggered failures; the error pane is shown
                // either way.
                showToast(R.string.toast_network_error);
            }
        }
    }

    @Override
    public Activity getActivity2() {
        // May return null once the fragment is detached, because it falls through to
        // getActivity().
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -220715248, new Object[0])
                ? (Activity) $ledeIncementalChange.accessDispatch(this, -220715248) : getActivity();
    }

    @Override
    public void showLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -123071344, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -123071344);
        } else {
            // Hides every status pane and shows the list; adapter must be non-null, which depends
            // on initListeners having had an activity.
            exceptionView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postRunnable(final Runnable runnable) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 270028587, new Object[]{runnable})) {
            $ledeIncementalChange.accessDispatch(this, 270028587, runnable);
        } else if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.evvilix.action.login_status_change");
            intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
            // Dropping the old receiver also drops the runnable it was holding, so only the most
            // recent one can run.
            if (loginReceiver != null) {
                getActivity().unregisterReceiver(loginReceiver);
            }
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A status change without a logged-in user, or a cancel broadcast, still falls
                    // through to the unregister below without running anything.
                    if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())) {
                        if (NPMUserService.instance().hasLogin()) {
                            runnable.run();
                        }
                    } else if ("com.netease.evvilix.action.urs_login_cancel".equals(intent.getAction())) {
                    }

                    // Each receiver unregisters itself after its first broadcast, so runnable runs
                    // at most once.
                    context.unregisterReceiver(this);
                    // The identity check keeps a newer receiver, registered by a later
                    // postRunnable, from having its field cleared.
                    if (loginReceiver == this) {
                        loginReceiver = null;
                    }
                }
            };
            getActivity().registerReceiver(loginReceiver, intentFilter);
            // When UIBusService is not available, no login page opens, and the receiver stays
            // registered until one of the two broadcasts arrives or the fragment is destroyed.
            UIBusService uiBusService = (UIBusService) PluginUtils.getService(UIBusService.class.getName());
            if(null != uiBusService) {
                // The second argument is passed as null; the login page opens only when the plugin
                // service lookup succeeds.
                uiBusService.openUri("ntesfa://login",null);
            }
        }
    }

    @Override
    public void showProgramList(String roomIds) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1506499856, new Object[]{roomIds})) {
            $ledeIncementalChange.accessDispatch(this, 1506499856, roomIds);
        }else{
            Bundle bundle = new Bundle();
            // ProgramListActivity receives the ids string unchanged under the key "roomIds".
            bundle.putString("roomIds",roomIds);
            openActivity(ProgramListActivity.class,bundle);
        }

    }

    private int getScreenWidth() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 71125502, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 71125502)).intValue();
        } else {
            // getScreenSize is called twice, and each call builds a new Point; null (no activity)
            // gives a width of 0.
            return getScreenSize() == null ? 0 : getScreenSize().x;
        }
    }

    private Point getScreenSize() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1396629423, new Object[0])) {
            return (Point) $ledeIncementalChange.accessDispatch(this, 1396629423);
        } else {
            if (getActivity() == null) {
                return null;
            } else {
                Point point = new Point();
                // From API 13 (HONEYCOMB_MR2) getSize fills the point; older systems use the
                // separate width and height getters. For a 1080x1920 display both give Point(1080,
                // 1920).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                } else {
                    point.set(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
                }

                return point;
            }

        }

    }

    // Lets a hot patch reach the superclass implementations of the patched methods.
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        Object result;
        // Each id is the one used by the matching method's own patch check; any other id returns
        // null without calling anything.
        if (methodId == -1126882532) {
            result = super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
        } else if (methodId == 434397186) {
            // The Boolean argument is unboxed here; a null in args[0] would throw before super
            // runs.
            super.onHiddenChanged((Boolean) args[0]);
            result = null;
        } else if (methodId == -1512649357) {
            super.onResume();
            result = null;
        } else {
            result = null;
        }
        return result;
    }
}
