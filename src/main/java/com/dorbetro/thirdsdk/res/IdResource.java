/*
 * Resolves a view id by resource name; requires ResourceUtil.init first.
 */
package com.dorbetro.thirdsdk.res;

public class IdResource {
	public static int getId(String name) {
		return ResourceUtil.get(name, "id");
	}
}
