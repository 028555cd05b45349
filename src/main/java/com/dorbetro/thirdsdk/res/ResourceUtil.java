/*
 * Resolves resource ids by name and type in the package of the context stored by init; get needs
 * init to have run, or context is still null.
 */
package com.dorbetro.thirdsdk.res;

import android.content.Context;

public class ResourceUtil {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	static int get(String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
