/*
 * Wraps a short toast with fixed text for the given activity as a Runnable, so whoever holds it
 * can show the toast later.
 */
package com.dorbetro.single.plugin.testMain;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
	private final MainActivity activity;
	private final String text;

	public ToastRunnable(MainActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public void run() {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
