/*
 * Robolectric tests for the background actions: fetching a session and uploading base info once
 * against the stub server, storing nothing when the server is down, the five-hour throttle on
 * update checks, the install notification, and the log output of statistics calls. Thread classes
 * are invoked through run(), so their work happens synchronously on the test thread.
 */
package com.dorbetro.thirdsdk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dorbetro.thirdsdk.store.SessionStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.stream.Collectors;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Joins the messages logged under one tag, one per line, in logging order.
	 */
	private static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
	}

	@Test
	public void sessionIsFetchedStoredAndBaseInfoUploadedOnce() throws Exception {
		HttpServer server = PayServer.start(PayServer.PORT);
		try {
			// The first run must store a session and upload base info under it with type 2; after
			// the stub record is cleared, a second run must keep the same session and upload
			// nothing.
			new SessionThread(context).run();
			String session = SessionStore.getSession(context);
			assertEquals("2", PayServer.baseInfo.get(session).get("type"));
			assertTrue(SessionStore.isBaseInfoUploaded(context));
			PayServer.baseInfo.clear();
			new SessionThread(context).run();
			assertEquals(session, SessionStore.getSession(context));
			assertTrue(PayServer.baseInfo.isEmpty());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void serverDownStoresNoSession() {
		// No server is started here, so requests fail and return null, and nothing may be stored.
		new SessionThread(context).run();
		assertNull(SessionStore.getSession(context));
		assertFalse(SessionStore.isBaseInfoUploaded(context));
	}

	@Test
	public void updateCheckIsAllowedOncePerFiveHours() {
		SharedPreferences store = context.getSharedPreferences(UpdateApkThread.UPDATE_FILE, Context.MODE_PRIVATE);
		// The first run finds no stored time and allows the check; the second follows immediately,
		// far under 18000000 ms, so it is refused and leaves the stored time unchanged.
		new UpdateApkThread(context).run();
		long stored = store.getLong(UpdateApkThread.PREV_UPDATE_TIME, 0);
		assertTrue(stored > 0);
		new UpdateApkThread(context).run();
		assertEquals(stored, store.getLong(UpdateApkThread.PREV_UPDATE_TIME, 0));
		// One log line per run, in order: allowed, then refused.
		assertEquals("is Can update true\nis Can update false", logs("detectUpdate"));
	}

	@Test
	public void noticeInstallsTheDownloadedApk() {
		UpdateApkThread thread = new UpdateApkThread(context);
		File apk = new File(context.getCacheDir(), "update.apk");
		// setApkFile must come before showNotice, whose install intent data is built from that
		// file.
		UpdateApkThread.setApkFile(thread, apk);
		thread.showNotice();
		// The notification is looked up by the fixed id that showNotice uses.
		Notification notification = shadowOf((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(98740901);
		assertEquals("应用更新", shadowOf(notification).getContentTitle());
		Intent install = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void statisticsCallsLogWhatTheyGet() {
		UUCUNAction.onUserLogin("u1");
		UUCUNAction.onPayRequest("u1", 1L, "sword", "1", "200", "desc", "03", "order1");
		// Only the start and end of the joined TAG log are checked, so the lines for the other
		// arguments in between are not pinned.
		String logs = logs("TAG");
		assertTrue(logs.startsWith("onUserLogin.userId:u1\nonPayRequest.userId:u1"));
		assertTrue(logs.endsWith("onPayRequest.payType:03\nonPayRequest.orderId:order1"));
	}
}
