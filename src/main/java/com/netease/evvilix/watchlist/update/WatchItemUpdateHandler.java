/*
 * Runs watch-list processing on the looper it is given, passing its own item list, the action code
 * and the callback handler to the WatchItemStore listener. A message with arg1 0 replaces the list
 * with the contents of msg.obj, and any other arg1 reuses the stored list. Non-zero actions repost
 * themselves after 1000 ms, so they repeat until a message with what -1, 3 or 4 clears the queue.
 */
package com.netease.evvilix.watchlist.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.watchlist.model.WatchItemStore;

import java.util.ArrayList;

public class WatchItemUpdateHandler extends Handler {
	private ArrayList<NPMWatchItem> items = null;

	private WatchItemStore listener;

	private Handler callbackHandler;

	public WatchItemUpdateHandler(Looper looper) {
		super(looper);
	}

	public void setCallbackHandler(Handler handler){
		this.callbackHandler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		int action;
		// Codes other than -1 to 4 fall back to 0, which processes once without repeating.
		switch (msg.what) {
		case 0:
			action = 0;
			break;
		case 3:
			action = 3;
			break;
		case 1:
			action = 1;
			break;
		case 2:
			action = 2;
			break;
		case 4:
			action = 4;
			break;
		case -1:
			action = -1;
			break;
		default:
			action = 0;
		}
		if (items == null) {
			items = new ArrayList<NPMWatchItem>();
		}
		if (msg.arg1 == 0) { // is new data
			items.clear();
			@SuppressWarnings("unchecked")
			ArrayList<NPMWatchItem> margeData = (ArrayList<NPMWatchItem>) msg.obj;
			if (margeData != null) {
				items.addAll(margeData);
			}
		}
		if (action == -1) { // clear msg
			removeCallbacksAndMessages(null);
		} else {
			// Code 3 drops the pending repeats and restarts as code 2, and code 4 drops them and
			// processes once as code 0.
			if (action == 3) {// clear msg show list
				removeCallbacksAndMessages(null);
				action = 2;
			} else if (action == 4) {// 取消模式
				removeCallbacksAndMessages(null);
				action = 0;
			}

			if (action != 0) { // msg should postDelayed
				if(listener != null){
					listener.processWatchItems(items, action,callbackHandler);
				}
					
				Message msg2=new Message();
				msg2.what = action;
				msg2.arg1 = 1; // type = old data
				msg2.obj = items;
				sendMessageDelayed(msg2,
						1000);
			} else {
				if(listener != null){
					listener.processWatchItems(items, action,callbackHandler);
				}
			}
		}
	}

	public void setListener(WatchItemStore listener) {
		this.listener = listener;
	}

}
