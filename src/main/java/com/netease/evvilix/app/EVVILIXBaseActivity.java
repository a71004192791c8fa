/*
 * Provides a shared base for MVP activities: it records page lifecycle events for analytics,
 * builds the toolbar and tints the status bar by API level, and sends toasts, loading, alert and
 * error dialogs to helpers. The tint manager, dialog helper and error helper are created in
 * onCreate, so subclasses must call methods that use them after super.onCreate. Subclasses
 * implement init, setListener and bindViews, and may override onBack, which both the toolbar's
 * navigation button and the system back key call before the activity closes. Keyboard visibility
 * is inferred from layout changes and reported through a listener.
 */
package com.netease.evvilix.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.ldservice.R;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.publicservice.IActivityBase;
import com.netease.evvilix.util.AppLog;
import com.netease.evvilix.util.CustomDialogUtils;
import com.netease.evvilix.util.H5WebViewRenderPolicy;
import com.netease.evvilix.util.HandleErrorUtil;
import com.netease.evvilix.utils.AnalysisEventWatcher;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.ntespmmvp.view.NtespmMvpActivity;
import com.netease.tech.analysis.MobileAnalysis;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class EVVILIXBaseActivity<P extends Presenter> extends NtespmMvpActivity<P> implements IActivityBase {
    /**
     * Created in onCreate; every loading, alert and error dialog method delegates to it, so
     * calling one of them before onCreate fails on a null reference.
     */
    private CustomDialogUtils customDialogUtils;
    /**
     * Stays null on the path in onCreate that finishes the activity; getSystemBarTintManager also
     * returns it to callers through the interface.
     */
    protected SystemBarTintManager systemBarTintManager;
    /**
     * Replaced on each showProgressDialog call; dismissProgressDialog acts only on the most recent
     * dialog stored here.
     */
    protected ProgressDialog progress;
    /**
     * Set by initToolbar(String, int) and null until then; setToolbarColor and setToolbarResource
     * check for null, while createToolbar and getToolbar do not.
     */
    public Toolbar toolbar;
    private View divLine;
    private HandleErrorUtil handleErrorUtil;
    /**
     * Kept across showCustomToast calls, so a new custom toast swaps the view and duration of the
     * same Toast instead of creating another.
     */
    private Toast mToast;

    /**
     * 布局控件实例化，必须要重写
     */
    protected abstract void init();

    /**
     * 设置点击事件，必须要重写
     */
    protected abstract void setListener();

    /**
     * 布局实例化，必须要重写
     */
    protected abstract void bindViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These events are queued before the tint manager block, so a page that finishes on that
        // path still records its load and create.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pl")); //页面加载
        MobileAnalysis.getInstance().addPageCreateEvent(getClass().getCanonicalName());

        try {
            systemBarTintManager = new SystemBarTintManager(this);
        } catch (NoSuchMethodError error) {
            // If building SystemBarTintManager throws NoSuchMethodError, the error is rethrown
            // unless its message equals "xposed" ignoring case. In that case a toast is shown, the
            // activity finishes and systemBarTintManager stays null, so every status bar helper
            // below checks it for null.
            if ("xposed".equalsIgnoreCase(error.getMessage())) {
                showLongToast("不支持xposed框架！");
                finish();
            } else throw error;
        }

        // Built after the tint manager block, so they stay null if the error is rethrown, but they
        // are still created when the activity only finishes.
        customDialogUtils = new CustomDialogUtils(this);
        handleErrorUtil = new HandleErrorUtil(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop call in onStop, so each visible period of the activity is bracketed
        // by start and stop.
        Galaxy.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pr")); //页面恢复
        MobileAnalysis.getInstance().addPageResumeEvent(getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pp")); //页面暂停
    }

    @Override
    protected void onStop() {
        super.onStop();
        Galaxy.onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other lifecycle hooks, this event is added before calling super, so it is
        // queued before the parent class runs its own destroy steps.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pd")); //页面销毁
        super.onDestroy();
    }


    /**
     * 初始化Toolbar，设置默认Title
     */
    public void initToolbar() {
        // Goes through initToolbar(String) to the default toolbar id, with the app name as the
        // title.
        this.initToolbar(getResources().getString(R.string.app_name));
    }

    /**
     * 初始化Toolbar，设置Title
     * @param titleId Title
     */
    public void initToolbar(int titleId) {
        this.initToolbar(getResources().getString(titleId));
    }

    /**
     * 初始化Toolbar，设置Title
     * @param title
     */
    public void initToolbar(String title) {
        initToolbar(title, com.netease.silver.R.id.toolbar_view);
    }

    /**
     * The layout must contain the divider view; otherwise findViewById returns null and
     * setVisibility throws.
     */
    public void hideToolbarDivLine() {
        divLine = findViewById(com.netease.silver.R.id.toolbar_div_line);
        divLine.setVisibility(View.GONE);
    }

    /**
     * 初始化Toolbar，设置Title
     * @param title
     * @param id
     */
    public void initToolbar(String title, int id) {
        // The id must name a Toolbar in the content view already set; if the view is missing, the
        // next line throws a NullPointerException.
        toolbar = (Toolbar) findViewById(id);

        // The navigation click runs the onBack hook and then finishes without going through
        // onBackPressed, so onBack runs exactly once per click.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                finish();
            }
        });

        toolbar.setNavigationIcon(com.netease.silver.R.drawable.icon_toolbar_navigation);
        // The status bar always takes the primary dark colour here; a caller that wants another
        // colour calls setStatusbarColor or setStatusbarResource after initToolbar.
        setStatusStyleResource(com.netease.silver.R.color.colorPrimaryDarkColor);
        toolbar.setTitle(title);
    }

    /**
     * 初始化默认Toolbar，并重新设置返回按钮的点击事件
     */
    protected void createToolbar() {
        initToolbar();
        // Replaces the listener that initToolbar just installed with one that also runs onBack and
        // then finish.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                finish();
            }
        });
    }


    public void setToolbarColor(int color) {
        if (toolbar != null) toolbar.setBackgroundColor(color);
    }

    public void setToolbarResource(int resId) {
        if (toolbar != null) toolbar.setBackgroundResource(resId);
    }

    public void setStatusbarColor(int color) {
        setStatusStyleColor(color);
    }

    public void setStatusbarResource(int resId) {
        setStatusStyleResource(resId);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        // Only API 19 and 20 go on: below KITKAT the flag does not exist, and from LOLLIPOP on the
        // status bar colour is set directly on the window instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent status bit and leaves the other window flags
            // unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setStatusStyleColor(int color) {
        // Three paths: API 21 and up colours the window's own status bar, API 19 and 20 make the
        // bar translucent and paint the tint view behind it, and older versions do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window must draw the system bar backgrounds for setStatusBarColor to show, so
            // the flag is added before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (systemBarTintManager != null) {
                setTranslucentStatus(true);
                systemBarTintManager.setStatusBarTintEnabled(true);
                systemBarTintManager.setStatusBarTintColor(color);
            }
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setStatusStyleResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The resource is resolved to a colour int here because the window takes only a
            // colour; the KITKAT path passes the resource id to the tint manager instead.
            window.setStatusBarColor(getResources().getColor(resId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (systemBarTintManager != null) {
                setTranslucentStatus(true);
                systemBarTintManager.setStatusBarTintEnabled(true);
                systemBarTintManager.setStatusBarTintResource(resId);
            }
        }
    }

    /**
     * Returns 0 below KITKAT or when the tint manager is null; otherwise returns the top inset
     * from the tint manager's config, with false passed to getPixelInsetTop.
     */
    protected int getInsertTop() {
        int insetTop = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (systemBarTintManager != null) {
                SystemBarTintManager.SystemBarConfig config = systemBarTintManager.getConfig();
                insetTop = config.getPixelInsetTop(false);
            }
        }

        return insetTop;
    }

    /**
     * Uses the same zero fallbacks as getInsertTop; the keyboard listener adds this value to
     * getNavigationBarHeight to build its threshold.
     */
    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (systemBarTintManager != null) {
                SystemBarTintManager.SystemBarConfig config = systemBarTintManager.getConfig();
                statusBarHeight = config.getStatusBarHeight();
            }
        }

        return statusBarHeight;
    }

    protected int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (systemBarTintManager != null) {
                SystemBarTintManager.SystemBarConfig config = systemBarTintManager.getConfig();
                navigationBarHeight = config.getNavigationBarHeight();
            }
        }

        return navigationBarHeight;
    }

    @Override
    public void onBackPressed() {
        // The hook runs before the parent handles back, which by default finishes the activity.
        onBack();
        super.onBackPressed();
    }

    /**
     * Empty by default; both the toolbar navigation button and the back key call it just before
     * the activity closes.
     */
    protected void onBack() {
    }

    public void showCustomToast(int iconId, int messageId) {
        showCustomToast(iconId, getResources().getString(messageId));
    }

    public void showCustomToast(int iconId, String message) {
        showCustomToast(iconId, message, Toast.LENGTH_SHORT);
    }

    public void showCustomToast(int iconId, int messageId, int duration) {
        showCustomToast(iconId, getResources().getString(messageId), duration);
    }

    public void showCustomToast(int iconId, String message, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        // A new view is inflated on every call, and the icon and message are set on it before it
        // is handed to the shared toast.
        View layout = inflater.inflate(com.netease.silver.R.layout.layout_commen_toast,
                (ViewGroup) findViewById(com.netease.silver.R.id.layout_toast));

        ImageView iv_icon = (ImageView) layout.findViewById(com.netease.silver.R.id.iv_icon);
        iv_icon.setImageResource(iconId);

        TextView tv_msg = (TextView) layout.findViewById(com.netease.silver.R.id.tv_msg);
        tv_msg.setText(message);

        // The first call fixes the gravity at the centre; later calls keep that gravity and only
        // swap the view and the duration.
        if (mToast == null) {
            // Built on the application context rather than on the activity.
            mToast = new Toast(getApplicationContext());

            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(duration);
            mToast.setView(layout);
        } else {
            mToast.setView(layout);
            mToast.setDuration(duration);
        }

        // Shown through Monitor.showToast rather than Toast.show, as every toast helper in this
        // class does.
        Monitor.showToast(mToast);
    }

    /**
     * 带进度条的提示框，不可用返回键取消
     *
     * @param context   上下文
     * @param messageId 内容
     * @return dialog
     */
    public Dialog showLoadingDialog(Context context, int messageId) {
        // Per its doc comment this dialog cannot be cancelled with back; it resolves the string,
        // then uses the String overload, which builds the dialog through the helper tied to this
        // activity.
        return showLoadingDialog(context, getResources().getString(messageId), false);
    }

    public Dialog showLoadingDialog(Context context, int messageId, boolean cancelable) {
        return showLoadingDialog(context, getResources().getString(messageId), cancelable);
    }

    public Dialog showLoadingDialog(Context context, int messageId, boolean cancelable, boolean canceledOnTouchOutside) {
        // Passes the resource id, not a resolved string, to the helper together with both cancel
        // flags.
        return customDialogUtils.showLoadingDialog(messageId, cancelable, canceledOnTouchOutside);
    }

    /**
     * 带进度条的提示框
     *
     * @param context 上下文
     * @param message 内容
     * @return dialog
     */
    public Dialog showLoadingDialog(Context context, String message, boolean cancelable) {
        return customDialogUtils.showLoadingDialog(message, cancelable);
    }

    public void dismissLoadingDialog() {
        customDialogUtils.dismissLoadingDialog();
    }

    /**
     * 短暂提示框
     *
     * @param messageId 内容
     */
    public void showShortToast(int messageId) {
        // Builds a new Toast on each call, unlike showCustomToast, which reuses mToast.
        Toast toast = Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT);
        Monitor.showToast(toast);
    }

    /**
     * 短暂提示框
     *
     * @param message 内容
     */
    public void showShortToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        Monitor.showToast(toast);
    }

    /**
     * 长提示框
     *
     * @param messageId 内容
     */
    protected void showLongToast(int messageId) {
        Toast toast = Toast.makeText(this, getString(messageId), Toast.LENGTH_LONG);
        Monitor.showToast(toast);
    }

    /**
     * 长提示框
     *
     * @param message 内容
     */
    protected void showLongToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        Monitor.showToast(toast);
    }

    protected void showLogDebug(String tag, String message) {
        AppLog.d(tag, message);
    }

    protected void showLogError(String tag, String message) {
        AppLog.e(tag, message);
    }

    /**
     * A null bundle leaves the intent without extras.
     */
    protected void startActivity(Class<? extends Activity> activityClass) {
        startActivity(activityClass, null);
    }

    /**
     * 打开指定的Activity
     *
     * @param activityClass 要打开的Activity
     * @param bundle        参数
     */
    public void startActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        // Extras are copied only when a bundle is given.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Builds the same explicit intent as startActivity(Class, Bundle); the result comes back to
     * onActivityResult with requestCode.
     */
    protected void startActivityForResult(Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startActivity(String action) {
        startActivity(action, null);
    }

    /**
     * An implicit intent: only the action is set, so the system picks the target, and
     * startActivity throws ActivityNotFoundException if nothing matches.
     */
    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void showProgressDialog(String message) {
        // Each call makes a new spinner dialog and stores it in progress, which is the dialog
        // dismissProgressDialog later acts on.
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(message);
        Monitor.showDialog(progress);
    }

    protected void dismissProgressDialog() {
        // progress is null until showProgressDialog has run at least once.
        Monitor.dismissDialog(progress);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message) {
        // Every alert overload passes its arguments unchanged to the dialog helper and returns the
        // Dialog the helper builds.
        return customDialogUtils.showAlertDialog(title, message);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
        return customDialogUtils.showAlertDialog(title, message, positiveText, positiveListener);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
                                  CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        return customDialogUtils.showAlertDialog(title, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
                                  CharSequence negativeText, DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean canceledOnTouchOutside) {
        return customDialogUtils.showAlertDialog(title, message, positiveText, positiveListener, negativeText, negativeListener, cancelable, canceledOnTouchOutside);
    }

    protected Dialog showAlertDialog(CharSequence title, CharSequence message, int iconResId,
                                     CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
                                     CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        return customDialogUtils.showAlertDialog(title, message, iconResId, positiveText,
                positiveListener, negativeText, negativeListener);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
                                  CharSequence negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return customDialogUtils.showAlertDialog(title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener);
    }

    public Dialog showErrorDialog(int messageId) {
        // The id is resolved to text here, so both error overloads end in the helper's String
        // method.
        return customDialogUtils.showErrorDialog(getResources().getString(messageId));
    }

    public Dialog showErrorDialog(String message) {
        return customDialogUtils.showErrorDialog(message);
    }

    /**
     * Receives the new visibility and the measured height difference in pixels that led to it.
     */
    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible, int keyboardHeight);
    }

    public final void setKeyboardListener(final KeyboardVisibilityListener listener) {


        // Watches global layouts of the content view, which change when the keyboard resizes the
        // visible window frame; each call adds another listener, and none is removed here.
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts as false, so no callback fires until the first layout that judges the
            // keyboard as shown.
            private boolean keyboardShown;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                // heightDiff is the root height minus the visible frame height; for example, with
                // a root of 1920 and a visible frame from 72 to 1000, heightDiff is 1920 - 928 =
                // 992.
                int heightDiff = contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                // The threshold is the navigation bar plus status bar plus 50: with 126 and 72 it
                // is 248, so 992 counts as shown, while a frame from 72 to 1794 gives 198 and
                // counts as hidden; with a null tint manager both heights are 0 and the threshold
                // is 50.
                boolean isShown = heightDiff > getNavigationBarHeight() + 50+ getStatusBarHeight();

                // Only changes of state reach the listener; repeated layouts in the same state are
                // ignored.
                if (isShown == keyboardShown) {
                    return;
                }

                keyboardShown = isShown;
                listener.onVisibilityChanged(keyboardShown, heightDiff);
            }
        });
    }


    public boolean handleErrorRetCode(int retCode, String msg) {
        // The casts pick the four-argument overload and pass both callbacks as null.
        return handleErrorRetCode(retCode, msg, (HandleErrorUtil.HandleTradeStatusInvalidCallBack) null,
                (HandleErrorUtil.HandleNetworkErrorCallBack) null);
    }

    /**
     * 网络错误的时候的回调处理
     */

    public boolean handleErrorRetCode(int retCode, String msg, HandleErrorUtil.HandleNetworkErrorCallBack networkCallBack) {
        return handleErrorRetCode(retCode, msg, (HandleErrorUtil.HandleTradeStatusInvalidCallBack) null, networkCallBack);
    }

    public boolean handleErrorRetCode(int retCode, String msg, HandleErrorUtil.HandleTradeStatusInvalidCallBack invalidCallback) {
        return handleErrorRetCode(retCode, msg, invalidCallback, (HandleErrorUtil.HandleNetworkErrorCallBack) null);
    }

    /**
     * 交易状态失效时，未传回调则关闭当前页面
     */
    public boolean handleErrorRetCode(int retCode, String msg, final HandleErrorUtil.HandleTradeStatusInvalidCallBack tradeStatusCallBack, HandleErrorUtil.HandleNetworkErrorCallBack networkCallBack) {
        // The helper always receives a non-null wrapper for the trade status callback, while the
        // network callback is passed through as given, null included; the helper's boolean is
        // returned unchanged.
        return handleErrorUtil.handleErrorRetCode(retCode, msg, new HandleErrorUtil.HandleTradeStatusInvalidCallBack() {
            @Override
            public void onTradeStatusInvalid() {
                if (tradeStatusCallBack == null) {
                    finish();
                } else {
                    tradeStatusCallBack.onTradeStatusInvalid();
                }

            }
        }, networkCallBack);
    }


    protected MobileAnalysis.EventRecord createPageEvent(String action) {
        // Each event carries the action code, the simple class name (the create and resume records
        // above use the canonical name instead) and the string from getPageEventParams.
        return AnalysisEventWatcher.buildEvent(action, getClass().getSimpleName(), getPageEventParams());
    }

    protected String getPageEventParams() {
        // The default parameter string for every page event; subclasses override it to attach page
        // data.
        return "@0";
    }

    /**
     * Running Task 探测
     */
    private void checkRunningTasks() {

        getPackageName();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one running task; the list is discarded, like the package name above.
        activityManager.getRunningTasks(1);

    }

    public void modifyHardwareRenderInLayer(WebView webView) {
        // A software layer is set only when the policy says so; otherwise the WebView keeps its
        // current layer type.
        if (H5WebViewRenderPolicy.shouldDisableHardwareRenderInLayer()) {
            try {
                // A software layer turns off hardware rendering for this view only; any exception
                // is printed and not rethrown.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public SystemBarTintManager getSystemBarTintManager() {
        // Null when the tint manager was not built in onCreate, so callers must check before use.
        return systemBarTintManager;
    }

    /**
     * 供补丁调用父类的生命周期方法. Subclasses override it for the ids of their own methods; here
     * the ids of the lifecycle methods this class overrides reach the parent class's versions.
     * Any other id does nothing and returns null.
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the onCreate branch reads args, and expects a Bundle or null at index 0; the result
        // is null whichever branch runs.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodId == -623074427) {
            super.onStart();
        } else if (methodId == -1512649357) {
            super.onResume();
        } else if (methodId == 797441118) {
            super.onPause();
        } else if (methodId == -648633286) {
            super.onDestroy();
        } else if (methodId == 143326307) {
            super.onBackPressed();
        }
        return null;
    }

}
