/*
 * Downloads an APK from a URL with OkHttp into one fixed temp file, shows progress in a custom
 * notification with a cancel button, then opens the system installer for that file. okdownload
 * starts the flow: it posts the notification, registers this object as a receiver for the cancel
 * button's broadcast and enqueues the request. The callback streams the body to disk, feeding
 * onProgress, and always ends in onRequestComplete, which decides between installer, silent stop
 * and fallback. The result object and the stopLoad flag are shared between the network callback
 * thread and the cancel receiver. If external storage is not mounted, or a download fails for any
 * reason but a user cancel, the URL goes to an ACTION_VIEW intent instead.
 */
package com.netease.evvilix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.silver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class APKDownloader extends BroadcastReceiver {
    /**
     * When this hook is set and reports a patch for a method id, each method declared directly in
     * this class, but not the constructor, hands its arguments to accessDispatch instead of
     * running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    Context context;

	NotificationManager mNotificationManager;
	Notification notification;
	int notifycationId;
	RemoteViews contentView;	
	PendingIntent cancelIntent;
	/**
	 * Static, so it is shared by all instances; it stays empty until startNotification sets it to
	 * the package name plus ".DOWNLOAD_BTN_CLICKED", so register must run after startNotification.
	 */
	private static String cancelIntentAction="";
	/**
	 * True while this receiver is not registered; register clears it and unRegister sets it again,
	 * so the cancel, completion and failure paths can all call unRegister and the receiver is
	 * unregistered at most once.
	 */
	boolean unRegisterFlag = true;
	/**
	 * Set by the cancel broadcast; the copy loop stops reading once it is true, and
	 * updateNotification stops reposting the notification.
	 */
	boolean stopLoad = false;
	
	/**
	 * Stays null when ExternalStorageUtil gives no download path; each 200 response deletes and
	 * recreates it, so every download overwrites the same file.
	 */
	File tempFile = null;
	private int lastProgress;
	OkHttpClient okHttpClient;
	/**
	 * Written by the network callback and by onReceive, and read by onRequestComplete; retCode
	 * starts as ERR_SUCCESS and keeps that value if nothing overwrites it.
	 */
	APKDownloaderResponse result = new APKDownloaderResponse();
	/**
	 * retCode holds either one of the ERR_ constants or, for a non-200 reply, the raw HTTP status;
	 * size is the body length the server reports.
	 */
	static class APKDownloaderResponse{
		static LedeIncementalChange $ledeIncementalChange;
		public static final int ERR_SUCCESS=100;
		public static final int ERR_NET=-1;
		public static final int ERR_USER_CANCEL=-2;
		public static final int ERR_TIMEOUT=-3;
		public static final int ERR_SERVER=-4;
		public static final int ERR_NO_SPACE=-5;
		
		int retCode = ERR_SUCCESS;
		String retDesc;
		long size;
		
		public void setSize(long size) {
			if (APKDownloaderResponse.$ledeIncementalChange != null && APKDownloaderResponse.$ledeIncementalChange.isNeedPatch(this, 1988603258, new Object[]{new Long(size)})) {
				APKDownloaderResponse.$ledeIncementalChange.accessDispatch(this, 1988603258, new Long(size));
			} else {
				this.size = size;
			}
		}
		public void setRetCode(int retCode) {
			if (APKDownloaderResponse.$ledeIncementalChange != null && APKDownloaderResponse.$ledeIncementalChange.isNeedPatch(this, -1521969296, new Object[]{new Integer(retCode)})) {
				APKDownloaderResponse.$ledeIncementalChange.accessDispatch(this, -1521969296, new Integer(retCode));
			} else {
				this.retCode = retCode;
			}
		}
		public void setRetDesc(String retDesc) {
			if (APKDownloaderResponse.$ledeIncementalChange != null && APKDownloaderResponse.$ledeIncementalChange.isNeedPatch(this, 1410419361, new Object[]{retDesc})) {
				APKDownloaderResponse.$ledeIncementalChange.accessDispatch(this, 1410419361, retDesc);
			} else {
				this.retDesc = retDesc;
			}
		}
	}
	/**
	 * OkHttp calls these methods on its own worker thread, which is why onRequestComplete posts
	 * its out-of-space toast to the main looper.
	 */
	private Callback callback = new Callback() {

		@Override
		public void onFailure(Call arg0, IOException e) {
			// The class names are compared exactly, so only a SocketTimeoutException itself maps
			// to ERR_TIMEOUT; any other non-null IOException becomes ERR_NET with its message.
			if(e != null && e.getClass().getName().equals(SocketTimeoutException.class.getName())){
				result.setRetCode(APKDownloaderResponse.ERR_TIMEOUT);
				result.setRetDesc("timeout");
			}else if(e != null){
				result.setRetCode(APKDownloaderResponse.ERR_NET);
				result.setRetDesc(e.getMessage());
			}
			onRequestComplete(result);
		}

		@Override
		public void onResponse(Call call, Response response) {
			try{
				int httpStatus = response.code();
		        
		        // Only status 200 is written to disk; any other status, 301 and 302 included, is
		        // stored as retCode for onRequestComplete to interpret.
		        if(httpStatus==200){
		    	    if(tempFile.exists()){
		    	    	tempFile.delete();
		    	    }
		    	    tempFile.createNewFile();
		    	    
		    		// contentLength is -1 when the server sends no length; then the l > 0 check
		    		// below fails and no progress is reported during the copy.
		    		long l = response.body().contentLength();
		            result.setSize(l);
		    	    
		            InputStream iS = response.body().byteStream();         
		            if (null != iS) {
		                FileOutputStream output = new FileOutputStream(tempFile);
		                try {

		                    int size = 0;
		                    byte[] buffer = new byte[1024];
		                    long loadSize = 0;                    
		                    try {   
		                    	// The loop ends at end of stream or after a cancel sets stopLoad;
		                    	// a cancelled copy leaves without an exception, so the
		                    	// ERR_USER_CANCEL set by onReceive is what onRequestComplete sees.
		                    	while((size = iS.read(buffer)) > 0 && !stopLoad){
	                				if(size > 0){
	                					output.write(buffer, 0, size);
	                					loadSize += size;
	                					if(l > 0){
	                						// Passes percent, KB done and KB total: l = 5,242,880
	                						// and loadSize = 1,048,576 give 20, 1024 and 5120.
	                						// loadSize is a long, so loadSize * 100 is computed in
	                						// long arithmetic before the division.
	                						onProgress((int)(loadSize * 100/l), (int)(loadSize >> 10), (int)(l >> 10));	                						
	                					}	                					
	                				}
	                			}
		                    }catch (Exception e){
		                    	e.printStackTrace();
		                    	
		                    	// A full disk is recognised only by this message text; the code is
		                    	// recorded before rethrowing so the outer IOException handler can
		                    	// keep it.
		                    	if(e.getMessage() != null && e.getMessage().contains("No space left")){
		                    		result.setRetCode(APKDownloaderResponse.ERR_NO_SPACE);
		                    	}
		                    	throw e;
		                    }
		                } finally {
		                	iS.close();
		                	output.close();
		                }            
		            }else{
		            	result.setRetCode(APKDownloaderResponse.ERR_NET);
		            }
		        }else{
		        	result.setRetCode(httpStatus);
		        	response.body().close();
		        }
			} catch (IOException e) {
				// Keeps ERR_NO_SPACE from the inner handler; any other I/O failure becomes
				// ERR_NET.
				if(result.retCode != APKDownloaderResponse.ERR_NO_SPACE){
					result.setRetCode(APKDownloaderResponse.ERR_NET);
				}
				result.setRetDesc(e.getMessage());
			} catch(Exception e){
				result.setRetCode(APKDownloaderResponse.ERR_SERVER);
				result.setRetDesc(e.getMessage());
			}
			onRequestComplete(result);
		}
		
	};
	private String url;
	/**
	 * Only stores the inputs and resolves the temp file; nothing is requested until okdownload is
	 * called.
	 */
	public APKDownloader(Context context,String url){
		this.context = context;
		this.url = url;
		
		String downloadPath = ExternalStorageUtil.getDownloadPath();
		if(downloadPath != null){			
			tempFile = new File(downloadPath+"EVVILIX_temp.apk");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context,intent})) {
			APKDownloader.$ledeIncementalChange.accessDispatch(this, 1006950490, context,intent);
		} else {
			// Reacts only to the action sent by the notification's cancel button; stopLoad ends
			// the copy loop on the network thread.
			if(cancelIntentAction.equals(intent.getAction())){
				stopLoad = true;
				result.setRetCode(APKDownloaderResponse.ERR_USER_CANCEL);
				unRegister();
			}
		}
	}	

	private void register(){
		if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, -1708938838, new Object[]{})) {
			APKDownloader.$ledeIncementalChange.accessDispatch(this, -1708938838);
		} else {
			IntentFilter filter=new IntentFilter();
			filter.addAction(cancelIntentAction);
			// Without a context nothing is registered and unRegisterFlag stays true, so unRegister
			// later does nothing.
			if(context != null){
				context.registerReceiver(this, filter);
				unRegisterFlag = false;
			}
		}
	}

	private void unRegister(){
		if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, 1519972067, new Object[]{})) {
			APKDownloader.$ledeIncementalChange.accessDispatch(this, 1519972067);
		} else {
			try{
				if(context != null && !unRegisterFlag){
					context.unregisterReceiver(this);
					unRegisterFlag = true;
				}
			}catch(Exception e){
				// An unregister that throws still counts as done, so it is not tried again.
				unRegisterFlag = true;
			}
		}
	}
	
	public void okdownload(){
		if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, -503911189, new Object[]{})) {
			APKDownloader.$ledeIncementalChange.accessDispatch(this, -503911189);
		} else {
			if(hasSD()){
				// With storage mounted, a null or empty URL returns before any toast, notification
				// or receiver is set up.
				if(url == null || url.length() == 0)
					return;
				AlertMessage.show(context, "开始下载...");
				// startNotification sets cancelIntentAction, so it must run before register builds
				// its filter from that action.
				startNotification();
				register();
				
				okHttpClient = new OkHttpClient();
				Request request = new Request.Builder().url(url).build();
				okHttpClient.newCall(request).enqueue(callback);
				
				stopLoad = false;
			}else{
				downloadFromWap();
			}
		}
	}
	
	private void downloadFromWap(){
		if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, -536505413, new Object[]{})) {
			APKDownloader.$ledeIncementalChange.accessDispatch(this, -536505413);
		} else {
			// Serves both when storage is missing and as the fallback after a failed download; if
			// no activity can start, the exception is only printed.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
    public void onProgress(int progress, int current, int total) {
    	if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, -797922800, new Object[]{new Integer(progress),new Integer(current),new Integer(total)})) {
    		APKDownloader.$ledeIncementalChange.accessDispatch(this, -797922800, new Integer(progress),new Integer(current),new Integer(total));
    	} else {
    		// Updates on every call while lastProgress is 0, on a jump of more than 10 points, or
    		// at 100: after an update at 12, a call with 22 is skipped and one with 23 is shown.
    		if(lastProgress == 0 || progress - lastProgress > 10 || progress >= 100){    			
    			updateNotification(progress, current, total);    				
    			lastProgress = progress;
    		}
    	}
    }    
    
    public void onRequestComplete(APKDownloaderResponse result) {
    	if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, 1284640659, new Object[]{result})) {
    		APKDownloader.$ledeIncementalChange.accessDispatch(this, 1284640659, result);
    	} else {
    		// Redirect statuses end the flow here with no further action.
    		if(result.retCode == 302 || result.retCode == 301){
    			return;
    		}
    		
    		if(result.retCode == APKDownloaderResponse.ERR_NO_SPACE){
    			// This runs on the network callback thread, so the toast is posted to the main
    			// thread; the out-of-space case then drops the receiver and notification and skips
    			// the browser fallback.
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
    				public void run() {
    					AlertMessage.show(context, "SD卡剩余空间不足,下载失败");
    				}
    			});
    			unRegister();
    			if(mNotificationManager != null){
    				mNotificationManager.cancel(notifycationId);
    			}
    		}else{
    			// On success the installer opens at once; onProgress(100, 1, 1) passes the 100
    			// threshold so updateNotification switches to its finished state.
    			if(result.retCode == APKDownloaderResponse.ERR_SUCCESS){
    				Intent newIntent = new Intent(); 
    				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				newIntent.setAction(Intent.ACTION_VIEW);
    				newIntent.setDataAndType(Uri.fromFile(tempFile),
    						"application/vnd.android.package-archive");    					
    				try{
    					context.startActivity(newIntent);
    				}catch(ActivityNotFoundException e){
    				}
    				onProgress(100, 1, 1);
    			}else{
    				if(mNotificationManager != null){
    					mNotificationManager.cancel(notifycationId);
    				}  
    				unRegister();
    				// A user cancel only clears the notification and receiver; any other failure,
    				// such as a timeout or a non-200 status, goes on to the ACTION_VIEW fallback.
    				if(result.retCode != APKDownloaderResponse.ERR_USER_CANCEL){
    					downloadFromWap();    
    				}
    			}
    		}
    	}
    }
    
    private boolean hasSD() {		
    	if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, -318655114, new Object[]{})) {
    		return ((Boolean)APKDownloader.$ledeIncementalChange.accessDispatch(this, -318655114)).booleanValue();
    	} else {
    		boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    		return isMounted;
    	}
    }
    
    
	
    private void updateNotification(int progress, int current, int total){
    	if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, -1505623576, new Object[]{new Integer(progress),new Integer(current),new Integer(total)})) {
    		APKDownloader.$ledeIncementalChange.accessDispatch(this, -1505623576, new Integer(progress),new Integer(current),new Integer(total));
    	} else {
    		contentView.setProgressBar(R.id.progressBar1, 100, progress, false); 

    		// At 100 the cancel button is hidden and the receiver removed; a tap on the
    		// notification then opens the installer for the temp file and dismisses the
    		// notification.
    		if(progress >= 100){
    			contentView.setViewVisibility(R.id.btn_cancel, View.GONE);
    			unRegister();
    			contentView.setTextViewText(R.id.tv_title, "下载完成,点击安装");
    			notification.flags |= Notification.FLAG_AUTO_CANCEL;  
    			
    			Intent newIntent = new Intent(); 
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				newIntent.setAction(Intent.ACTION_VIEW);
				newIntent.setDataAndType(Uri.fromFile(tempFile),
						"application/vnd.android.package-archive");    
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				PendingIntent launcherPendingIntent = PendingIntent.getActivity(context, 0, newIntent, 0);
				launcherPendingIntent.cancel();//结束掉上一次的pendingintent
    			// Requested again after the cancel above, so the notification gets a new
    			// PendingIntent for this install intent.
    			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, newIntent, 0);
    			notification.contentIntent = contentIntent;    			
    		}else{
    			// total and current are KB; below 1024 KB the count is shown in K, above it in M
    			// with one decimal, e.g. current 2048 and total 5120 give "2.0M/5.0M", and a
    			// current below 1 shows as 1K.
    			DecimalFormat df = new DecimalFormat("##0.0");
    			float max = total/1024F;
    			String maxStr = df.format(max);
    			String precentStr = "";
    			if(current < 1){
    				precentStr = "1K/" + maxStr+"M";
    			}else if(current < 1024){
    				precentStr = current+"K/" + maxStr+"M";
    			}else if(current > 1024){
    				precentStr = df.format(current/1024F)+"M/" + maxStr+"M";
    			}
    			contentView.setTextViewText(R.id.tv_title, "版本更新    "+precentStr);
    		}

    		// After a cancel, progress calls no longer repost the notification.
    		if(!stopLoad){
				mNotificationManager.notify(notifycationId, notification);
			}
    	}
    }
    private void startNotification(){
        
    	if (APKDownloader.$ledeIncementalChange != null && APKDownloader.$ledeIncementalChange.isNeedPatch(this, -817257356, new Object[]{})) {
    		APKDownloader.$ledeIncementalChange.accessDispatch(this, -817257356);
    	} else {
    		// Builds the custom notification at 0%, wires its cancel button to a broadcast of
    		// cancelIntentAction and posts it under the fixed id 16010, which later updates and
    		// cancels reuse.
    		long when = Calendar.getInstance().getTimeInMillis();
    		
    		mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE); 
    
    		Intent notificationIntent = new Intent(context, MainActivity.class);  
    		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);  
    		contentIntent.cancel();//结束掉上一次的pendingintent
    		
    		contentView= new RemoteViews(context.getPackageName(), R.layout.notify_bar);
    		notification = new Notification(com.sydator.ldservice.R.drawable.ic_launcher,"版本更新" , when);
    		contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
    		contentView.setTextViewText(R.id.btn_cancel, "取消");
    		contentView.setImageViewResource(R.id.img_logo, com.sydator.ldservice.R.drawable.ic_launcher);
    		cancelIntentAction = context.getPackageName()+".DOWNLOAD_BTN_CLICKED";
    		Intent close = new Intent();  
    		close.setAction(cancelIntentAction);  
    		cancelIntent = PendingIntent.getBroadcast(context, 0, close, 0);  
    		contentView.setOnClickPendingIntent(R.id.btn_cancel, cancelIntent);
    		notification.contentIntent = contentIntent;   
    		notification.contentView = contentView;
    		notifycationId = 16010;
    		mNotificationManager.notify(notifycationId, notification); 
    	}
    }
}
