/*
 * Wraps one SharedPreferences file and one editor created up front. Getters read straight from the
 * preferences, while puts are buffered in the editor. Puts become visible only after commit, which
 * writes synchronously and returns whether the write succeeded.
 */
package com.dorbetro.thirdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedStore {
	private final SharedPreferences preferences;
	/**
	 * Because the editor is shared, every put since construction or the last commit is written
	 * together by the next commit.
	 */
	private final SharedPreferences.Editor editor;

	public SharedStore(Context context, String name, int mode) {
		preferences = context.getSharedPreferences(name, mode);
		editor = preferences.edit();
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public boolean commit() {
		return editor.commit();
	}
}
