/*
 * Background thread that limits update checks to one per five hours, using a timestamp kept in a
 * private preferences file. run only performs that throttle check and records the time when the
 * gap has passed. showNotice posts a status-bar notification whose tap opens mApkFile for
 * installation, and mHandler lets any thread trigger it on the main looper. Package-level static
 * accessors let other classes read and write one thread's download state: file, content length,
 * bytes read and progress.
 */
package com.dorbetro.thirdsdk.action;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.dorbetro.thirdsdk.utils.Logger;
import com.dorbetro.thirdsdk.utils.SharedStore;

import java.io.File;

public class UpdateApkThread extends Thread {
	private Context mContext = null;
	private File mApkFile;
	private long mContentLength = 1;
	private long mHasRead = 0;
	private int mProgress = 0;
	int NOTICE_ACTION_CODE = 1;

	public static final String PREV_UPDATE_TIME = "pre_update_time";

	public static final String UPDATE_FILE = "u.p";

	public static final String DELAY_TIME = "de";

	public UpdateApkThread(Context context) {
		this.mContext = context;
	}

	/**
	 * The static accessors each take the thread explicitly; the setters and addHasRead return the
	 * new value, so a call can sit inside an expression.
	 */
	static long getHasRead(UpdateApkThread thread) {
		return thread.mHasRead;
	}

	static long setHasRead(UpdateApkThread thread, long mHasRead) {
		thread.mHasRead = mHasRead;
		return mHasRead;
	}

	/**
	 * Adds length to the running byte count and returns the total; for example, 1024 and then 512
	 * give 1536.
	 */
	static long addHasRead(UpdateApkThread thread, long length) {
		return thread.mHasRead += length;
	}

	static int setProgress(UpdateApkThread thread, int mProgress) {
		thread.mProgress = mProgress;
		return mProgress;
	}

	static Context getContext(UpdateApkThread thread) {
		return thread.mContext;
	}

	static File getApkFile(UpdateApkThread thread) {
		return thread.mApkFile;
	}

	static File setApkFile(UpdateApkThread thread, File mApkFile) {
		thread.mApkFile = mApkFile;
		return mApkFile;
	}

	static long getContentLength(UpdateApkThread thread) {
		return thread.mContentLength;
	}

	static long setContentLength(UpdateApkThread thread, long mContentLength) {
		thread.mContentLength = mContentLength;
		return mContentLength;
	}

	/**
	 * Logs whether the gap has passed and, only if it has, stores the current time as the new
	 * check time.
	 */
	private void detectUpdate() {
		boolean canUpdate = isTimeCanUpdate(mContext);
		Logger.i("detectUpdate", "is Can update " + canUpdate);
		if (canUpdate) {
			// save updateTime
			saveCurrentTime2File(mContext);
		}

	}

	/**
	 * is can update apk
	 * 
	 * @param context
	 * @return true can update,false cannot update
	 */
	private boolean isTimeCanUpdate(Context context) {
		// minimum time between two updates
		long time_gap = 18000000;
		boolean is_update = true;
		SharedStore sharedStore = new SharedStore(context,
				UPDATE_FILE, Context.MODE_PRIVATE);
		// A missing key reads as 0, which is treated as the first run.
		long preTime = sharedStore.getLong(PREV_UPDATE_TIME, 0);
		// First run: store now and allow the check.
		if (preTime == 0) {
			sharedStore.putLong(PREV_UPDATE_TIME, System.currentTimeMillis());
			sharedStore.commit();
		} else {
			// Elapsed milliseconds since the stored check; for example, 4 hours is 14400000, below
			// 18000000 (5 hours), so the check is refused. A clock set backwards gives a negative
			// gap, which is also refused.
			long time = System.currentTimeMillis() - preTime;
			Logger.i("isTimeCanUpdate", "time:" + time + " " + time_gap);
			if (time < time_gap) {
				is_update = false;
			}
		}
		return is_update;
	}

	@Override
	public void run() {
		detectUpdate();
	}

	/**
	 * save current time to file
	 * 
	 * @param context
	 */
	public void saveCurrentTime2File(Context context) {
		// commit writes synchronously, so the new time is stored before this method returns.
		SharedStore sharedStore = new SharedStore(context,
				UPDATE_FILE, Context.MODE_PRIVATE);
		sharedStore.putLong(PREV_UPDATE_TIME, System.currentTimeMillis());
		sharedStore.commit();
	}
	/**
	 * Handler on the main looper; every message it receives calls showNotice, so the notification
	 * can be requested from this background thread.
	 */
	private Handler mHandler = new UpdateHandler(this);
	/**
	 * mApkFile must be set first through setApkFile, because the install intent's data is built
	 * from it.
	 */
	public void showNotice(){
		System.out.println("UpdateApkThread.showNotice()");
		String text = "您有一款应用下载完成，请安装";
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done, text,
				System.currentTimeMillis());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the pending intent may be started from a non-activity
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(mApkFile),
				"application/vnd.android.package-archive");
		// FLAG_UPDATE_CURRENT lets a repeated notice reuse a matching pending intent with
		// refreshed extras.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(mContext, "应用更新", text, contentIntent);
		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id means each new notice replaces the previous one instead of stacking.
		manager.notify(98740901, notification); //显示在消息通知栏
		
	}
}
