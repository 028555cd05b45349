/*
 * Resolves a string id by resource name; requires ResourceUtil.init first.
 */
package com.dorbetro.thirdsdk.res;

public class StringResource {
	public static int getString(String name) {
		return ResourceUtil.get(name, "string");
	}
}
