/*
 * Main-looper handler that calls the thread's showNotice for every message, whatever its what
 * value, so the notice is built on the main thread.
 */
package com.dorbetro.thirdsdk.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UpdateHandler extends Handler {
	private final UpdateApkThread thread;

	public UpdateHandler(UpdateApkThread thread) {
		super(Looper.getMainLooper());
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		thread.showNotice();
	}
}
