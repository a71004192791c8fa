/*
 * Implements the public account service by passing work to the app's user service, login screen,
 * image loader and cookie dispatcher. Account reads go through NPMUserService. autoLogin and
 * launchLogin both open LoginActivity as a new task from the application context. launchLogin
 * stores the caller's callback in a field and registers a one-shot broadcast receiver, which
 * reports the login outcome and then unregisters itself.
 */
package com.netease.evvilix.publicserviceimpl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.multiprocess.MultiProcessDispatcher;
import com.netease.evvilix.publicservice.AccountInfo;
import com.netease.evvilix.publicservice.CallbackListener;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.PicassoTools;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class EVVILIXServiceImpl implements EVVILIXService {

	public EVVILIXServiceImpl() {
		
	}
	@Override
	public AccountInfo getUserInfo() {
		AccountInfo info = new AccountInfo();
		// When logged out, only the state carries meaning: id, token and session are set to null
		// and the profile fields are left unset.
		if(!NPMUserService.instance().hasLogin()){
			info.setId(null);
			info.setToken(null);
			info.setSession(null);
			info.setState(AccountInfo.LOG_OUT);
		}else{
            NPMUser user = NPMUserService.instance().getUser();
			info.setAvatar(user.getAvatarUrl());
			info.setId(NPMUserService.instance().getCachedID());
			info.setToken(NPMUserService.instance().getToken());
			// Session is filled from the same getToken() value as the token field.
			info.setSession(NPMUserService.instance().getToken());
            info.setNickName(user.getNickName());
            info.setUserName(user.getUserName());
            info.setUrsMainUserName(user.getUrsMainUserName());
            info.setCircleUserId(user.getCircleUserId());
            info.setImageMaxSize(user.getImageMaxSize());
            info.setImageZipRate(user.getImageZipRate());
			info.setState(AccountInfo.LOG_IN);
            // Circle qualification comes from the account status helper, not from the user object.
            info.setQualifyInCircle(NPMAccountStatusUtil.getInstance().isQualifyInCircle());
		}
		
		return info;
	}
	/* (non-Javadoc)
	 * @see com.netease.evvilix.publicservice.EVVILIXService#setSource(java.lang.String)
	 */
	@Override
	public void setSource(String source) {
		
	}

    /* (non-Javadoc)
	 * @see com.netease.evvilix.publicservice.EVVILIXService#startWebView(android.app.Activity, java.lang.String, android.os.Bundle)
	 */
	@Override
	public void startWebView(Activity activity, String title, Bundle bundle) {
	}

	@Override
	public void autoLogin() {
        Context context = LDAppContext.getInstance().getContext().getApplicationContext();
        Intent intent = new Intent(context, LoginActivity.class);
        // The context is the application context rather than an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the login screen from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

    @Override
    @Deprecated
    public void setLoginListener(CallbackListener loginListener) {
        LoginActivity.setLoginCallback(loginListener);
    }

	@Override
	public Picasso getPicasso() {
		return PicassoTools.getPicasso();
	}
	
	@Override
	public LruCache getPicassoCache() {
		return PicassoTools.getPicassoCache();
	}
	
	@Override
	public void setLoginStatus(boolean status) {
		NPMUserService.instance().getUser().setLoginStatus(status);
	}

    @Override
    public void clearCookie() {
        MultiProcessDispatcher.clearCookie();
    }

    @Override
    public void setCookie(String session) {
        MultiProcessDispatcher.setCookie(session);
    }

    /**
     * Holds the pending callback of the latest launchLogin call. It is cleared once reported, so
     * it fires at most once. A second launch before any broadcast replaces the earlier callback.
     */
    private CallbackListener loginCallback;
    @Override
    public void launchLogin(CallbackListener callback) {
        loginCallback = callback;
        Context context = LDAppContext.getInstance().getContext().getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.evvilix.action.login_status_change");
        filter.addAction("com.netease.evvilix.action.urs_login_cancel");
        // The anonymous receiver listens for both the status-change and cancel actions. It handles
        // only the first broadcast it gets, because it unregisters itself at the end of onReceive.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())) {
                    // A status change reports 1 only when the user service now shows a login. The
                    // callback is then nulled so the block below does not also report 0.
                    if(NPMUserService.instance().hasLogin() && loginCallback != null){
                        loginCallback.callback(1);
                        loginCallback = null;
                    }
                }

                // Any other outcome, such as a cancel broadcast or a status change without a
                // login, reports 0.
                if(loginCallback != null){
                    loginCallback.callback(0);
                    loginCallback = null;
                }

                context.unregisterReceiver(this);
            }
        }, filter);

        // The receiver is registered before the activity starts, so it is already listening when
        // the login screen runs.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
