/*
 * One shared tracker; start and stop record nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Google Analytics tracker: no registry serves that library, so this plain
 * stand-in lets the screens run and records nothing.
 */
public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
