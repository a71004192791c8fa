/*
 * Base class for presenter-backed fragments. It wires each fragment to its host activity and
 * records page analytics events. onCreateView picks a system bar tint manager, creates the dialog
 * helper and the error-handling helper, and logs a "pl" event; the later lifecycle callbacks log
 * "pr", "pp" and "pd". Subclasses get toolbar setup, loading, alert and error dialogs, toasts,
 * activity launching and error-code handling, most of it passed on to CustomDialogUtils and
 * HandleErrorUtil. Every non-abstract method except _access$super first consults the static patch
 * hook, and _access$super lets patched code reach the superclass lifecycle methods.
 */
package com.netease.evvilix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.sydator.ldservice.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.utils.AnalysisEventWatcher;
import com.netease.evvilix.util.CustomDialogUtils;
import com.netease.evvilix.util.HandleErrorUtil;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.ntespmmvp.view.NtespmMvpFragment;
import com.netease.tech.analysis.MobileAnalysis;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Fragment基类
 */
public abstract class EVVILIXBaseFragment<P extends Presenter> extends NtespmMvpFragment<P> {
    /**
     * Patch hook for this class. When it is non-null and isNeedPatch returns true for a method's
     * id, that method's body is skipped and accessDispatch's result is returned in its place.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Null until onCreateView runs, so showLoadingDialog, dismissLoadingDialog, showAlertDialog
     * and showErrorDialog throw NullPointerException if called before then.
     */
    private CustomDialogUtils customDialogUtils;
    /**
     * Also created in onCreateView; the handleError overloads depend on it being set.
     */
    private HandleErrorUtil handleErrorUtil;
    private SystemBarTintManager systemBarTintManager;
    /**
     * Written only by initToolbar under an EVVILIXBaseActivity host, and read back through
     * getToolbar.
     */
    public Toolbar toolbar;

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState})) {
            return (View) $ledeIncementalChange.accessDispatch(this, -1126882532, inflater, container, savedInstanceState);
        }
        Activity mActivity = getActivity();
        // Reuses the host's tint manager when the host is an EVVILIXBaseActivity. Any other host
        // gets a fresh manager bound to it.
        if (mActivity instanceof EVVILIXBaseActivity){
            systemBarTintManager =((EVVILIXBaseActivity)mActivity).getSystemBarTintManager();
        }
        else {
            systemBarTintManager = new SystemBarTintManager(mActivity);
        }
        // Logged before the superclass creates the view, so "pl" is recorded even if view creation
        // then fails.
        MobileAnalysis.getInstance().addEvent(createAnalysisEvent("pl"));
        customDialogUtils = new CustomDialogUtils(mActivity);
        handleErrorUtil = new HandleErrorUtil(mActivity);
        // The view built by the superclass goes through Monitor.onFragmentViewCreated, and
        // Monitor's return value is what the framework receives as this fragment's view.
        return Monitor.onFragmentViewCreated(super.onCreateView(inflater, container,savedInstanceState), this,
                "com.netease.evvilix.app.EVVILIXBaseFragment", null, null, null);
    }
    @Override
    public void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
            return;
        }
        super.onResume();
        // The superclass runs first, so the resume event is recorded only after the fragment has
        // resumed.
        MobileAnalysis.getInstance().addEvent(createAnalysisEvent("pr"));
    }
    @Override
    public void onPause() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797441118, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 797441118);
            return;
        }
        super.onPause();
        MobileAnalysis.getInstance().addEvent(createAnalysisEvent("pp"));
    }
    @Override
    public void onDestroyView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 462397159, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 462397159);
            return;
        }
        super.onDestroyView();
        MobileAnalysis.getInstance().addEvent(createAnalysisEvent("pd"));
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 434397186, new Object[]{new Boolean(hidden)})) {
            $ledeIncementalChange.accessDispatch(this, 434397186, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        // Hiding and showing reuse the pause and resume codes, so a fragment hidden inside a
        // still-visible activity is counted as paused; hidden=true logs "pp" and hidden=false logs
        // "pr".
        if (hidden){
            MobileAnalysis.getInstance().addEvent(createAnalysisEvent("pp"));
        }
        else {
            MobileAnalysis.getInstance().addEvent(createAnalysisEvent("pr"));
        }
    }
    /*屏蔽该视图的触摸事件*/
    protected void blockTouch(View view){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 62194936, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 62194936, view);
            return;
        }
        // The listener returns true for every event. The view's own onTouchEvent, and with it its
        // click and long-click handling, therefore never runs for that view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setAppTitle(View view){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1371287616, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 1371287616, view);
            return;
        }
        // Starts the chain setAppTitle, setToolbarTitleRes, setToolbarTitle, initToolbar, which
        // ends with the app name as the title of the toolbar whose id is toolbar_view.
        setToolbarTitleRes(view, R.string.app_name);
    }
    public void setToolbarTitleRes(View view, int TitleResId){
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -439727421, new Object[]{view, new Integer(TitleResId)})) {
            $ledeIncementalChange.accessDispatch(this, -439727421, view, new Integer(TitleResId));
            return;
        }
        // Resolving the string through getResources needs the fragment to be attached to a host.
        setToolbarTitle(view,getResources().getString(TitleResId));
    }
    public void setToolbarTitle(View view, String mTitle){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1167209974, new Object[]{view, mTitle})) {
            $ledeIncementalChange.accessDispatch(this, -1167209974, view, mTitle);
            return;
        }
        // Always targets the fixed toolbar_view id, so the layout passed in must contain a Toolbar
        // with that id.
        initToolbar(view,mTitle, com.netease.silver.R.id.toolbar_view);
    }
    /**
     * 初始化Toolbar.
     *
     * @param mTitle the title of the fragment
     * @param toolbarId toolbar id
     */
    public void initToolbar(View view, String mTitle, int toolbarId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1823741383, new Object[]{view, mTitle, new Integer(toolbarId)})) {
            $ledeIncementalChange.accessDispatch(this, -1823741383, view, mTitle, new Integer(toolbarId));
            return;
        }
        Activity act = getActivity();
        // The toolbar is set up only under an EVVILIXBaseActivity. Under any other host the toolbar
        // field keeps its previous value, which may be null. The view must contain toolbarId,
        // because the result of findViewById is used without a check.
        if ((act instanceof EVVILIXBaseActivity)){
            toolbar = (Toolbar) view.findViewById(toolbarId);
            toolbar.setTitle(mTitle);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View view) {
                    // When Monitor.onViewClick returns true the host is not finished, but
                    // onViewClickEnd is still called on both paths.
                    if (Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // Pressing the navigation icon finishes the whole host activity, not just this
                    // fragment.
                    getActivity().finish();
                    Monitor.onViewClickEnd(null);
                }
            });
        }
    }
    public Toolbar getToolbar(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 562253503, new Object[0])) {
            return (Toolbar) $ledeIncementalChange.accessDispatch(this, 562253503);
        }
        return toolbar;
    }
    public Dialog showLoadingDialog(Context context, int msgResId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1302840698, new Object[]{context, new Integer(msgResId)})) {
            return (Dialog) $ledeIncementalChange.accessDispatch(this, -1302840698, context, new Integer(msgResId));
        }
        // The resource-id overload always asks for a dialog that cannot be cancelled.
        return showLoadingDialog(context, getResources().getString(msgResId),false);
    }

    public Dialog showLoadingDialog(Context context, String msg,boolean cancelable) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -83853985, new Object[]{context, msg, new Boolean(cancelable)})) {
            return (Dialog) $ledeIncementalChange.accessDispatch(this, -83853985, context, msg, new Boolean(cancelable));
        }
        // Only the message and the cancelable flag reach the helper.
        return customDialogUtils.showLoadingDialog(msg,cancelable);
    }

    public void dismissLoadingDialog(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1839877439, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1839877439);
            return;
        }
        customDialogUtils.dismissLoadingDialog();
    }

    public void showToast(int stringResID) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1591836044, new Object[]{new Integer(stringResID)})) {
            $ledeIncementalChange.accessDispatch(this, -1591836044, new Integer(stringResID));
            return;
        }
        // A detached fragment has no activity, so the toast is skipped quietly instead of failing.
        if (getActivity() != null) {
            Monitor.showToast(Toast.makeText(getActivity(), getActivity().getString(stringResID), Toast.LENGTH_SHORT));
        }
    }

    protected void openActivity(Class<? extends Activity> clazz) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1290318683, new Object[]{clazz})) {
            $ledeIncementalChange.accessDispatch(this, -1290318683, clazz);
            return;
        }
        if (getActivity() != null) {
            // Passing a null bundle makes the two-argument overload start the activity without
            // extras.
            openActivity(clazz, null);
        }
    }

    protected void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1499479025, new Object[]{clazz, bundle})) {
            $ledeIncementalChange.accessDispatch(this, -1499479025, clazz, bundle);
            return;
        }
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Launched through the host with startActivity, so no request code is used and no
            // result comes back to this fragment.
            getActivity().startActivity(intent);
        }
    }

    public Dialog showAlertDialog(CharSequence title,CharSequence content) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2049611257, new Object[]{title, content})) {
            return (Dialog) $ledeIncementalChange.accessDispatch(this, 2049611257, title, content);
        }
        return customDialogUtils.showAlertDialog(title, content);
    }

    public Dialog showErrorDialog(String message){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2056256629, new Object[]{message})) {
            return (Dialog) $ledeIncementalChange.accessDispatch(this, -2056256629, message);
        }
        return customDialogUtils.showErrorDialog(message);
    }

    public boolean handleError(int retCode, String errMessage){
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 685939996, new Object[]{new Integer(retCode), errMessage})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 685939996, new Integer(retCode), errMessage)).booleanValue();
        }
        // Both callbacks are null here; for example, handleError(code, msg) reaches the
        // four-argument overload as (code, msg, null, null).
        return  handleError(retCode,errMessage,null,null);
    }

    public boolean handleError(int retCode, String errMessage,HandleErrorUtil.HandleNetworkErrorCallBack networkErrorCallBack){
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1372354655, new Object[]{new Integer(retCode), errMessage, networkErrorCallBack})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1372354655, new Integer(retCode), errMessage, networkErrorCallBack)).booleanValue();
        }
        // Leaves the trade-status callback null, so only the network-error callback can be
        // notified.
        return handleError(retCode,errMessage,null,networkErrorCallBack);
    }

    public boolean handleError(int retCode, String errMessage, final HandleErrorUtil.HandleTradeStatusInvalidCallBack tradeStatusInvalidCallBack, HandleErrorUtil.HandleNetworkErrorCallBack networkErrorCallBack){
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1011719071, new Object[]{new Integer(retCode), errMessage, tradeStatusInvalidCallBack, networkErrorCallBack})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1011719071, new Integer(retCode), errMessage, tradeStatusInvalidCallBack, networkErrorCallBack)).booleanValue();
        }
        // The helper always receives a non-null trade-status callback. When the caller gave null,
        // an invalid trade status becomes a no-op here. The network callback is passed on as
        // given, and the boolean comes straight from the helper.
        return handleErrorUtil.handleErrorRetCode(retCode,errMessage, new HandleErrorUtil.HandleTradeStatusInvalidCallBack() {
            @Override
            public void onTradeStatusInvalid() {
                if (tradeStatusInvalidCallBack != null){
                    tradeStatusInvalidCallBack.onTradeStatusInvalid();
                }
            }
        },networkErrorCallBack);
    }

    protected abstract void initViews(View view);

    protected abstract void initData();

    protected abstract void initListeners();

    protected MobileAnalysis.EventRecord createAnalysisEvent(String actionId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1987621371, new Object[]{actionId})) {
            return (MobileAnalysis.EventRecord) $ledeIncementalChange.accessDispatch(this, -1987621371, actionId);
        }
        // getClass() returns the runtime subclass. For example, a subclass named OrderFragment
        // that does not override getPageId sends buildEvent("pr", "OrderFragment", "@0") on
        // resume.
        return AnalysisEventWatcher.buildEvent(actionId, getClass().getSimpleName(), getPageId());
    }

    protected String getPageId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -443898530, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -443898530);
        }
        // Default page id used by every analytics event; subclasses override it to give each page
        // its own id.
        return "@0";
    }

    public boolean isActive() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -247137164, new Object[0])) {
            // The dispatched result is cast to Boolean and unboxed, so the patch must return a
            // non-null Boolean.
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -247137164);
        }
        Activity activity = getActivity();
        // All three must hold: the host exists, the host is not finishing, and the fragment is
        // added. Once the host starts finishing, this is false even if the fragment is still
        // attached.
        return activity != null && !activity.isFinishing() && isAdded();
    }

    /**
     * 供补丁调用父类的生命周期方法.
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Each branch matches the id used in the patch check of the corresponding lifecycle
        // method, so patched code can run the superclass version; for example, -1126882532 leads
        // to super.onCreateView. Only that branch returns a value; the other branches and any
        // unknown id return null. For onHiddenChanged, args[0] must be the Boolean built in its
        // dispatch.
        if (methodId == -1126882532) {
            return super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
        } else if (methodId == -1512649357) {
            super.onResume();
        } else if (methodId == 797441118) {
            super.onPause();
        } else if (methodId == 462397159) {
            super.onDestroyView();
        } else if (methodId == 434397186) {
            super.onHiddenChanged((Boolean) args[0]);
        }
        return null;
    }
}
