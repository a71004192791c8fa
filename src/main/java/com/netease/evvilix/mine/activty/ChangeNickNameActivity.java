/*
 * Lets the user edit their nickname. The current nickname is pre-filled, and the toolbar save item
 * checks the trimmed text and sends a modify request. The request callback posts a message to
 * NickNameHandler, which either updates and saves the cached user or reports the failure. onCreate
 * must run bindViews before init, because init fills nickNameInput and creates nickNameHandler,
 * and both the save path and the callback rely on them. isActive, set by onResume and onPause,
 * limits toasts and dialogs to when the page is in the foreground. Most methods first ask the
 * static $ledeIncementalChange whether to hand the call over under the method's numeric id, and
 * return at once if it does.
 */
package com.netease.evvilix.mine.activty;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.ModifyUserInfoPrarm;
import com.netease.evvilix.service.response.NPMModifyUserInfoResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.AlertMessage;
import com.netease.evvilix.util.SoftInputUtil;
import com.netease.evvilix.view.ClearEditText;
import com.netease.silver.R;

import java.lang.ref.WeakReference;

/**
 * 修改昵称页面
 */
public class ChangeNickNameActivity extends EVVILIXBaseActivity {
    /**
     * When null, every method body below runs as written; when set, each method that checks it may
     * be routed to accessDispatch instead.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * 昵称设置的edit控件
     */
    private ClearEditText nickNameInput;
    /**
     * 昵称设置结果的消息处理
     */
    private NickNameHandler nickNameHandler;

    /**
     * onPause clears this and onResume sets it, so a reply that arrives in the background still
     * updates data and closes the page but shows no toast or dialog.
     */
    private boolean isActive = true;

    /**
     * 自定义的Handler，持有Activity的弱引用
     */
    class NickNameHandler extends Handler {
        static LedeIncementalChange $ledeIncementalChange;
        /**
         * Only checked for null before a message is handled; the methods called afterwards go
         * through the enclosing instance.
         */
        WeakReference<Activity> activityRef;

        NickNameHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 673877017, new Object[]{msg})) {
                $ledeIncementalChange.accessDispatch(this, 673877017, msg);
                return;
            }
            super.handleMessage(msg);
            final Activity activity = activityRef.get();
            // If the activity has been collected, the message is dropped without dismissing the
            // loading dialog.
            if (activity == null) {
                return;
            }
            // Closes the loading dialog opened by submitNickName before either outcome is handled.
            ChangeNickNameActivity.this.dismissLoadingDialog();
            // 0 means success and 1 means failure, matching the messages built in onModifyResult;
            // any other value only dismisses the dialog.
            switch (msg.what) {
                case 0:
                    onSaveSucceeded((NPMModifyUserInfoResponse) msg.obj);
                    break;
                case 1:
                    onSaveFailed((NPMModifyUserInfoResponse) msg.obj);
                    break;
            }
            return;
        }

        /**
         * Lets dispatched code call Handler.handleMessage through the id 673877017; any other id
         * does nothing, and null is always returned.
         */
        public Object _access$super(Object o, int i, Object[] os) {
            if (i == 673877017) {
                super.handleMessage((Message) os[0]);
            }
            return null;
        }
    }

    /**
     * 保存成功
     */
    private void onSaveSucceeded(NPMModifyUserInfoResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2064060100, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 2064060100, response);
            return;
        }

        if (isActive)
            showCustomToast(R.drawable.toast_done_icon, R.string.change_nick_success);
        // The avatar URL comes from the response, but the nickname is re-read from the input
        // field, trimmed, at the time the message is handled.
        NPMUser user = NPMUserService.instance().getUser();
        user.setAvatarUrl(response.getAvatarUrl());
        user.setNickName(nickNameInput.getText().toString().trim());
        // The updated user is persisted before the page closes; finish runs even when isActive is
        // false.
        AppPreference.getInstance().saveUser(user);
        finish();
    }

    /**
     * 保存失败
     */
    private void onSaveFailed(NPMModifyUserInfoResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1709285962, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1709285962, response);
            return;
        }

        // A null response shows the generic failure. When handleErrorRetCode returns true,
        // nothing more is shown here.
        if (response == null || !handleErrorRetCode(response.getRetCode(), response.getRetDesc())) {
            if (isActive) {
                // A non-empty result description is shown as a toast; otherwise the generic
                // failure dialog is used.
                if (response != null && !Tools.isEmpty(response.getResultDesc())) {
                    showCustomToast(R.drawable.toast_fail_icon, response.getResultDesc());
                } else {
                    showErrorDialog(getString(R.string.change_nick_fail));
                }
                // Puts the cursor back at the end of the text so the user can keep editing.
                nickNameInput.setSelection(nickNameInput.getText().toString().length());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up the input, and bindViews must run
        // before init uses it.
        setContentView(R.layout.activity_change_nickname);
        initToolbar(R.string.change_user_nick);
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
        // Adds the save menu to the toolbar set up by initToolbar; the click listener consumes
        // every item but only menu_save submits.
        getToolbar().inflateMenu(R.menu.menu_save);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_save:
                        ChangeNickNameActivity.this.submitNickName();
                        break;
                }

                return true;
            }
        });

        nickNameInput = (ClearEditText) findViewById(R.id.edt_nick_name);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        NPMUser user = NPMUserService.instance().getUser();
        // An empty stored nickname leaves the field blank; otherwise the cursor is placed after
        // the existing text.
        if (!Tools.isEmpty(user.getNickName())) {
            nickNameInput.setText(user.getNickName());
            nickNameInput.setSelection(user.getNickName().length());
        }
        // Created on the thread running onCreate, so later messages are handled on that thread's
        // looper.
        nickNameHandler = new NickNameHandler(this);
    }

    @Override
    protected void onPause() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797441118, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 797441118);
            return;
        }
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
            return;
        }
        super.onResume();
        isActive = true;
    }

    /**
     * 提交昵称
     */
    private void submitNickName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 609421797, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 609421797);
            return;
        }

        // Surrounding spaces are dropped, so "  Ann " becomes "Ann" and an all-space entry becomes
        // empty and triggers the input prompt.
        String nickName = nickNameInput.getText().toString().trim();

        if (Tools.isEmpty(nickName)) {
            AlertMessage.show(this, getString(R.string.input_nick));
        } else {
            SoftInputUtil softInputUtil = new SoftInputUtil(this, nickNameInput);
            // The keyboard is hidden before the remaining checks, so it is also hidden when the
            // asterisk tip is shown.
            softInputUtil.collapseSoftInputMethod();
            // Any asterisk rejects the name with a tip dialog, and no request is sent.
            if (nickName.contains("*")) {
                showErrorDialog(getString(R.string.change_nick_tip));
            } else {
                NPMUser user = NPMUserService.instance().getUser();
                // If the cached user has no user name, nothing is shown and no request is made.
                if (!Tools.isEmpty(user.getUserName())) {
                    showLoadingDialog(this, R.string.change_nick_ing, true);
                    NPMUserCenterService ls = NPMUserCenterService.getInstance();
                    ModifyUserInfoPrarm param = new ModifyUserInfoPrarm();
                    // The request pairs the cached id and token with the new nickname, and
                    // caipiaoUserId takes the user's user name.
                    param.userId = NPMUserService.instance().getCachedID();
                    param.userToken = NPMUserService.instance().getToken();
                    param.nickName = nickName;
                    param.caipiaoUserId = user.getUserName();
                    // The result is not handled here but passed on as a Handler message, so the UI
                    // work runs on the handler's thread.
                    ls.modifyUserInfo(param, new NPMService.NPMHttpServiceListener() {
                        @Override
                        public void onServiceHttpRequestComplete(NPMServiceResponse obj) {
                            onModifyResult((NPMModifyUserInfoResponse) obj);
                        }

                        public void onModifyResult(NPMModifyUserInfoResponse obj) {
                            // Only a result that parses to 100 counts as success. An unparsable
                            // result defaults to 0 and is treated as a failure, as is a null
                            // response.
                            if (obj != null && Tools.parseInt(obj.getResult(), 0) == 100) {
                                // arg1 carries the return code, but handleMessage reads only what
                                // and obj.
                                Message msg = nickNameHandler.obtainMessage(0);
                                msg.arg1 = obj.getRetCode();
                                msg.obj = obj;
                                msg.sendToTarget();
                            } else {
                                Message msg = nickNameHandler.obtainMessage(1);
                                // A null response gives arg1 0 and a null obj, which onSaveFailed
                                // turns into the generic failure message.
                                msg.arg1 = obj != null ? obj.getRetCode() : 0;
                                msg.obj = obj;
                                msg.sendToTarget();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Lets dispatched code reach the superclass onCreate, onPause and onResume by their ids; other
     * ids are ignored, and null is always returned.
     */
    @Override
    public Object _access$super(Object o, int i, Object[] os) {
        if (i == -641568046) {
            super.onCreate((Bundle) os[0]);
        } else if (i == 797441118) {
            super.onPause();
        } else if (i == -1512649357) {
            super.onResume();
        }
        return null;
    }
}
