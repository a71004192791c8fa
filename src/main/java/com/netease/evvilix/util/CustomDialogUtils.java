/*
 * Builds, shows and tracks the app's dialogs and toasts for one Context: loading spinners, a
 * transparent loading overlay, alert dialogs, a single error dialog and icon toasts. The int
 * overloads turn a string resource into text and then delegate to the String overloads, which
 * inflate layouts and configure the dialog. Three fields hold the last loading dialog, transparent
 * dialog and error dialog, so a new show can first dismiss or reuse the previous one, and the
 * matching dismiss methods act on the same fields. Alert dialogs and toasts are not stored; alert
 * dialogs are only returned to the caller. Every dialog and toast is displayed through Monitor
 * rather than by calling show on it directly.
 */
package com.netease.evvilix.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.silver.R;

public class CustomDialogUtils {
	/**
	 * Static hook checked at the start of every method; while it is null, each method runs its own
	 * body.
	 */
	static LedeIncementalChange $ledeIncementalChange;
    private Context mContext;
    /**
     * Shared by all showLoadingDialog and showAllLoadingDialog overloads and by
     * dismissLoadingDialog, so at most one of these dialogs is tracked at a time.
     */
    private Dialog loadingDialog;
    private Dialog loadingTransparentDialog;
    /**
     * Kept so that showErrorDialog can hand back the visible error dialog instead of stacking a
     * second one.
     */
    private CustomAlertDialog errDialog;
    
    public CustomDialogUtils(Context ctx) {
        // The context is used for inflating layouts, resolving resources, building dialogs and
        // sending the cancel broadcast, so it must outlive any dialog created here.
        mContext= ctx;
    }
    
    
    /**
     * 显示提示信息
     * @param content 提示信息
     */
    public Dialog showLoadingDialog(int content) {
    	 // When the hook is set and isNeedPatch returns true for this method's number and
    	 // arguments, the arguments go to accessDispatch and its result is returned, so the body
    	 // below never runs; each method here repeats this check with its own number.
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-1369408934,new Object[]{content})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-1369408934,content);
 	    }
        // Resolves the resource to text and uses the non-cancelable String overload, e.g.
        // showLoadingDialog(R.string.x) becomes showLoadingDialog(text, false).
        return showLoadingDialog(mContext.getString(content), false);
    }
    
    /**
     * 显示提示信息
     * @param content 提示信息
     * @param cancelable 是否可以取消提示框
     */
    public Dialog showLoadingDialog(int content, boolean cancelable) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-826593072,new Object[]{content,cancelable})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-826593072,content,cancelable);
 	    }
        // Same as the one-argument form, but the caller chooses whether back press can cancel the
        // dialog.
        return showLoadingDialog(mContext.getString(content), cancelable);
    }
    
    /**
     * 显示提示信息
     * @param content 提示信息
     * @param cancelable 是否可以取消提示框
     */
    public Dialog showLoadingDialog(int content, boolean cancelable, boolean canceledOnTouchOutside) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-1179170534,new Object[]{content,cancelable,canceledOnTouchOutside})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-1179170534,content,cancelable,canceledOnTouchOutside);
 	    }
        // Routes to the three-argument String overload, the only loading variant that installs a
        // cancel listener and sends a broadcast.
        return showLoadingDialog(mContext.getString(content), cancelable,canceledOnTouchOutside);
    }
    
    /**
     * 显示提示信息
     * @param content 提示信息
     * @param cancelable 是否可以取消提示框
     */
    public Dialog showAllLoadingDialog(int content, boolean cancelable) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-450479625,new Object[]{content,cancelable})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-450479625,content,cancelable);
 	    }
        // Resolves the resource and uses the String form, which differs from showLoadingDialog
        // only in the window type it sets.
        return showAllLoadingDialog(mContext.getString(content), cancelable);
    }
    
    /**
     * 显示提示信息
     * @param content 提示信息
     * @param cancelable 是否可以取消提示框
     */
    public Dialog showAllLoadingDialog(String content, boolean cancelable) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-2075035156,new Object[]{content,cancelable})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-2075035156,content,cancelable);
 	    }
        // Dismisses a still-visible previous loading dialog before the field is overwritten, so
        // the old one is not left on screen with no reference kept to it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Monitor.dismissDialog(loadingDialog);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
        // 使用ImageView显示动画
        imageView.startAnimation(hyperspaceJumpAnimation);
        // The text goes into the inflated tip view, and the spinner animation was already started
        // on the image before the dialog is created.
        tipTextView.setText(content);
        loadingDialog = new Dialog(mContext, R.style.loading_dialog);
        // The window type is set to TYPE_SYSTEM_ALERT here and nowhere else in this class; apart
        // from this, the method matches showLoadingDialog(String, boolean).
        loadingDialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
        Monitor.showDialog(loadingDialog);
        return loadingDialog;
    }
    
    /**
     * 显示提示信息
     * @param content 提示信息
     * @param cancelable 是否可以取消提示框
     */
    public Dialog showLoadingDialog(String content, boolean cancelable, boolean canceledOnTouchOutside) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-220563945,new Object[]{content,cancelable,canceledOnTouchOutside})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-220563945,content,cancelable,canceledOnTouchOutside);
 	    }
        // The same replace-then-rebuild sequence as the other loading overloads, sharing the
        // loadingDialog field.
        if (loadingDialog != null && loadingDialog.isShowing()) {
    	    Monitor.dismissDialog(loadingDialog);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
        // 使用ImageView显示动画
        imageView.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(content);
        loadingDialog = new Dialog(mContext, R.style.loading_dialog);
        loadingDialog.setCancelable(cancelable);
        // Outside touches cancel only when the dialog is cancelable as well, because
        // setCancelable(false) blocks cancel events in Android dialogs.
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The listener is attached only for cancelable dialogs, because a non-cancelable one never
        // raises a cancel event.
        if(cancelable){
        	loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        		@Override
        		public void onCancel(DialogInterface dialog) {
        			// Reads the loadingDialog field when the cancel happens rather than using the
        			// dialog argument, so it acts on whichever dialog the field refers to at that
        			// moment.
        			Monitor.dismissDialog(loadingDialog);
        			Intent intent=new Intent();
   	        		 intent.setAction("com.netease.evvilix.action.autologin_loading");
   	        		 // After dismissal, a broadcast with the fixed action is sent so that
   	        		 // receivers elsewhere learn the user cancelled this loading dialog.
   	        		 mContext.sendBroadcast(intent);
        		}

			});
        }
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
        Monitor.showDialog(loadingDialog);
        return loadingDialog;
    }
    
    /**
     * 显示提示信息
     * @param content 提示信息
     * @param cancelable 是否可以取消提示框
     */
    public Dialog showLoadingDialog(String content, boolean cancelable) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,1143992371,new Object[]{content,cancelable})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,1143992371,content,cancelable);
 	    }
        // Plain loading dialog: no window type, no outside-touch setting and no cancel listener,
        // so a cancel only closes the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
        	Monitor.dismissDialog(loadingDialog);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
        // 使用ImageView显示动画
        imageView.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(content);
        loadingDialog = new Dialog(mContext, R.style.loading_dialog);
        // Outside-touch behaviour is not set, so it stays at whatever default the loading_dialog
        // style and Dialog provide.
        loadingDialog.setCancelable(cancelable);

        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
        Monitor.showDialog(loadingDialog);
        return loadingDialog;
    }
    
    /**
     * 关闭对话框
     */
    public void dismissLoadingDialog() {
   	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-1839877439,new Object[0])) {
	        $ledeIncementalChange.accessDispatch(this,-1839877439,new Object[]{});
	        return;
	    }
        // Dismisses only a visible tracked dialog; on success the field keeps the dismissed
        // instance, which later shows skip because isShowing is false.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try{
            	Monitor.dismissDialog(loadingDialog);
            }catch(IllegalArgumentException e){
            	// An IllegalArgumentException from the dismissal is swallowed and the reference is
            	// dropped, so the next call sees null and does nothing.
            	loadingDialog = null;
            }            
        }
    }
    
    /**
     * 显示透明提示信息
     * @param cancelable 是否可以取消提示框
     */
    public Dialog showTransparentLoadingDialog(boolean cancelable) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,1628794577,new Object[]{cancelable})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,1628794577,cancelable);
 	    }
        // The transparent overlay has its own field, so it can be shown and dismissed
        // independently of the text loading dialog.
        if (loadingTransparentDialog != null && loadingTransparentDialog.isShowing()) {
        	Monitor.dismissDialog(loadingTransparentDialog);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_transparent_loading, null);
        // Unlike the loading dialogs, it sets no text and starts no animation; its content comes
        // entirely from the dialog_transparent_loading layout and its style.
        loadingTransparentDialog = new Dialog(mContext, R.style.loading_dialog_transparent);
        loadingTransparentDialog.setCancelable(cancelable);
        loadingTransparentDialog.setContentView(view, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
        Monitor.showDialog(loadingTransparentDialog);
        return loadingTransparentDialog;
    }
    
    /**
     * 关闭透明对话框
     */
    public void dismissTransparentLoadingDialog() {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-2030836573,new Object[0])) {
	        $ledeIncementalChange.accessDispatch(this,-2030836573,new Object[]{});
	        return;
	    }
        // Mirrors dismissLoadingDialog: dismissal only if showing, and the field is cleared only
        // when dismissal throws IllegalArgumentException.
        if (loadingTransparentDialog != null && loadingTransparentDialog.isShowing()) {
            try{
            	Monitor.dismissDialog(loadingTransparentDialog);
            }catch(IllegalArgumentException e){
            	loadingTransparentDialog = null;
            }            
        }
    }
    
    //显示弹出信息对话框
    public Dialog showAlertDialog(CharSequence title, CharSequence message) {
        if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,2049611257,new Object[]{title,message})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,2049611257,title,message);
 	    }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        // The title is set only when Tools.isEmpty rejects it, so an empty or missing title leaves
        // the builder's default title area.
        if(!Tools.isEmpty(title)){
        	builder.setTitle3(title);
        }
        builder.setMessage(message);
        // A single negative button with the app's OK text and no listener, so a tap just closes
        // the dialog.
        builder.setNegativeButton(mContext.getString(R.string.app_ok), null);
        Dialog mDialog = builder.create();
        Monitor.showDialog(mDialog);
        return mDialog;
    }
    
    //显示弹出信息对话框
    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence buttonText, DialogInterface.OnClickListener listener) {
        if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-1513605604,new Object[]{title,message,buttonText,listener})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-1513605604,title,message,buttonText,listener);
 	    }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        if(!Tools.isEmpty(title)){
        	builder.setTitle3(title);
        }
        builder.setMessage(message);
        // The button is added even when buttonText is empty, unlike the longer overloads, which
        // check each label.
        builder.setNegativeButton(buttonText, listener);
        Dialog mDialog = builder.create();
        Monitor.showDialog(mDialog);
        return mDialog;
    }
    
    //显示弹出信息对话框
    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence NegativeButtonText,
                                  DialogInterface.OnClickListener negativeListener,
                                  CharSequence positiveButtonText,
                                  DialogInterface.OnClickListener positiveListener) {
        if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-604986023,new Object[]{title,message,NegativeButtonText,negativeListener,positiveButtonText,positiveListener})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-604986023,title,message,NegativeButtonText,negativeListener,positiveButtonText,positiveListener);
 	    }
        // Delegates with cancelable and canceledOnTouchOutside both true, e.g. a two-button
        // confirm that back press or an outside tap can also close.
        return showAlertDialog(title, message, NegativeButtonText, negativeListener,
                positiveButtonText, positiveListener, true, true);
    }

    //显示弹出信息对话框
    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence NegativeButtonText,
                                  DialogInterface.OnClickListener negativeListener,
                                  CharSequence positiveButtonText,
                                  DialogInterface.OnClickListener positiveListener,
                                  boolean cancelable,
                                  boolean canceledOnTouchOutside) {
        if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-1008160679,new Object[]{title,message,NegativeButtonText,negativeListener,positiveButtonText,positiveListener,cancelable,canceledOnTouchOutside})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-1008160679,title,message,NegativeButtonText,negativeListener,positiveButtonText,positiveListener,cancelable,canceledOnTouchOutside);
 	    }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        if(!Tools.isEmpty(title)){
        	builder.setTitle3(title);
        }
        builder.setMessage(message);
        // Each button is added only when its label is non-empty, so passing empty text for both
        // yields a dialog with no buttons.
        if(!Tools.isEmpty(NegativeButtonText)){
	        builder.setNegativeButton(NegativeButtonText,
	                negativeListener);
        }
        if(!Tools.isEmpty(positiveButtonText)){
        	builder.setPositiveButton(positiveButtonText,
	                positiveListener);
        }
        Dialog mDialog = builder.create();
        // Cancel flags are applied to the created dialog after build, before it is shown, so they
        // take effect for this display.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Monitor.showDialog(mDialog);
        return mDialog;
    }
    
    
    //显示弹出信息对话框
    public Dialog showAlertDialog(CharSequence title, CharSequence message,int iconId,
                                  CharSequence NegativeButtonText,
                                  DialogInterface.OnClickListener negativeListener,
                                  CharSequence positiveButtonText,
                                  DialogInterface.OnClickListener positiveListener) {
        if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,621966242,new Object[]{title,message,iconId,NegativeButtonText,negativeListener,positiveButtonText,positiveListener})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,621966242,title,message,iconId,NegativeButtonText,negativeListener,positiveButtonText,positiveListener);
 	    }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        if(!Tools.isEmpty(title)){
        	builder.setTitle3(title);
        }
        builder.setMessage(message);
        // The icon resource is passed to the builder without a check; cancel behaviour is left at
        // the builder's defaults because this overload sets neither flag.
        builder.setIcon(iconId);
        if(!Tools.isEmpty(NegativeButtonText)){
	        builder.setNegativeButton(NegativeButtonText,
	                negativeListener);
        }
        if(!Tools.isEmpty(positiveButtonText)){
        	builder.setPositiveButton(positiveButtonText,
	                positiveListener);
        }
        Dialog mDialog = builder.create();
        
        Monitor.showDialog(mDialog);
        return mDialog;
    }
    
    
    
    //显示弹出信息对话框
    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence NegativeButtonText,
                                  DialogInterface.OnClickListener negativeListener,
                                  CharSequence positiveButtonText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnCancelListener cancelListener) {
        if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,1999573568,new Object[]{title,message,NegativeButtonText,negativeListener,positiveButtonText,positiveListener,cancelListener})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,1999573568,title,message,NegativeButtonText,negativeListener,positiveButtonText,positiveListener,cancelListener);
 	    }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        if(!Tools.isEmpty(title)){
        	builder.setTitle3(title);
        }
        builder.setMessage(message);
        if(!Tools.isEmpty(NegativeButtonText)){
	        builder.setNegativeButton(NegativeButtonText,
	                negativeListener);
        }
        if(!Tools.isEmpty(positiveButtonText)){
        	builder.setPositiveButton(positiveButtonText,
	                positiveListener);
        }
        // The cancel listener goes to the builder before create, so it is wired into the dialog
        // that is built; button taps go to the click listeners instead.
        builder.setOnCancelListener(cancelListener);
        Dialog mDialog = builder.create();
        Monitor.showDialog(mDialog);
        return mDialog;
    }
    
    /**
     * 显示提示信息弹框
     * @param titleId 提示信息的资源ID
     */
    public Dialog showErrorDialog(int titleId) {
   	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-752229658,new Object[]{titleId})) {
	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-752229658,titleId);
	    }
        // Resolves the resource id to text; an id whose string is empty still ends up on the
        // default error message below.
        return showErrorDialog(mContext.getString(titleId));
    }
    
    /**
     * 显示提示信息弹框
     * @param titleStr 提示信息，为空时显示默认错误信息
     */
    public Dialog showErrorDialog(String titleStr) {
    	if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-2056256629,new Object[]{titleStr})) {
 	        return (Dialog)$ledeIncementalChange.accessDispatch(this,-2056256629,titleStr);
 	    }
        // While an error dialog is visible it is returned unchanged and the new text is ignored,
        // so repeated failures show only one dialog.
        if (errDialog != null && errDialog.isShowing()) {
            return errDialog;
        }
        String title = titleStr;
        // Empty or missing input falls back to the error_no_koow string resource, e.g.
        // showErrorDialog("") shows that default text.
        if (Tools.isEmpty(titleStr)) {
            title = mContext.getString(R.string.error_no_koow);
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        // The message and OK button are set on the created CustomAlertDialog rather than on the
        // builder, so they are applied after creation.
        errDialog = builder.create();
        errDialog.setMessage(title);
        errDialog.setPositiveButton(mContext.getString(R.string.app_ok), null);
        Monitor.showDialog(errDialog);
        return errDialog;
    }
    
    
    public void showCustomToast(int iconId, int textId) {
    	if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-756525472,new Object[]{iconId,textId})) {
 	        $ledeIncementalChange.accessDispatch(this,-756525472,iconId,textId);
 	        return;
 	    }
        // Resolves textId through the resources and continues with the String form, which then
        // applies the short default duration.
        showCustomToast(iconId, mContext.getResources().getString(textId));
    }
    
    public void showCustomToast(int iconId, String msg) {
    	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-1086403571,new Object[]{iconId,msg})) {
   	        $ledeIncementalChange.accessDispatch(this,-1086403571,iconId,msg);
   	        return;
   	    }
        // The default duration is Toast.LENGTH_SHORT.
        showCustomToast(iconId, msg, Toast.LENGTH_SHORT);
    }
    
    /**
     * Same as the two-argument int form, but the caller passes the duration, usually
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void showCustomToast(int iconId, int textId,int duration) {
   	 if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,-1977423709,new Object[]{iconId,textId,duration})) {
	        $ledeIncementalChange.accessDispatch(this,-1977423709,iconId,textId,duration);
	        return;
	    }
       showCustomToast(iconId, mContext.getResources().getString(textId),duration);
   }
   
   public void showCustomToast(int iconId, String msg,int duration) {
	   if ($ledeIncementalChange!= null&&$ledeIncementalChange.isNeedPatch(this,681257110,new Object[]{iconId,msg,duration})) {
		   $ledeIncementalChange.accessDispatch(this,681257110,iconId,msg,duration);
		   return;
		}
       View view = LayoutInflater.from(mContext).inflate(R.layout.layout_commen_toast, null);
       ImageView iconImg = (ImageView) view.findViewById(R.id.iv_icon);
       // The icon and message are placed in the inflated layout_commen_toast view, which then
       // becomes the toast's whole content.
       iconImg.setImageResource(iconId);
       TextView textTv = (TextView) view.findViewById(R.id.tv_msg);
       textTv.setText(msg);

       // The toast is built on the application context, so it does not hold the Context passed to
       // this class.
       Toast toast = new Toast(mContext.getApplicationContext());
       // Centered with zero x and y offsets, so the custom view appears in the middle of the
       // screen.
       toast.setGravity(Gravity.CENTER, 0, 0);
       toast.setDuration(duration);
       toast.setView(view);
       Monitor.showToast(toast);
   }
    
}
