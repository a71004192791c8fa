/*
 * Keeps one process-wide list of open-account screens so the flow can be closed at once: push adds
 * a screen, remove drops one, and finishAll finishes whatever remains.
 */
package com.netease.evvilix.openaccount.helper;

import android.app.Activity;

import java.util.Stack;

public class OpenAccountActivityStack {

	private static OpenAccountActivityStack instance;
	private static Stack<Activity> activities;

	private OpenAccountActivityStack() { }

	public static OpenAccountActivityStack getInstance() {
		if (instance == null) {
			instance = new OpenAccountActivityStack();
		}
		return instance;
	}

	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<>();
		}
		activities.add(activity);
	}

	public void remove(Activity activity) {
		if (activities != null && activity != null) {
			activities.remove(activity);
		}
	}

	/**
	 * Finishes each screen in push order, skipping nulls, then clears the list so no Activity
	 * stays referenced.
	 */
	public void finishAll() {
		if (activities == null) {
			return;
		}
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
		activities.clear();
	}
}
