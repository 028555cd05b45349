/*
 * Persists the session string and a base-info-uploaded flag in the private preferences file s.p.
 * Each call opens a fresh SharedStore, and each write commits synchronously before returning.
 */
package com.dorbetro.thirdsdk.store;

import android.content.Context;

import com.dorbetro.thirdsdk.utils.SharedStore;

public class SessionStore {
	private static final String SESSION_FILE = "s.p";
	private static final String SESSION = "session";
	private static final String BASE_INFO_UPLOADED = "base_info_uploaded";

	private static SharedStore store(Context context) {
		return new SharedStore(context, SESSION_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null until a session has been saved.
	 */
	public static String getSession(Context context) {
		return store(context).getString(SESSION, null);
	}

	public static void saveSession(Context context, String session) {
		SharedStore store = store(context);
		store.putString(SESSION, session);
		store.commit();
	}

	public static boolean isBaseInfoUploaded(Context context) {
		return store(context).getBoolean(BASE_INFO_UPLOADED, false);
	}

	/**
	 * The flag can only be set to true here; nothing in this class clears it.
	 */
	public static void setBaseInfoUploaded(Context context) {
		SharedStore store = store(context);
		store.putBoolean(BASE_INFO_UPLOADED, true);
		store.commit();
	}
}
