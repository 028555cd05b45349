/*
 * Resolves a layout id by resource name; requires ResourceUtil.init first.
 */
package com.dorbetro.thirdsdk.res;

public class LayoutResource {
	public static int getLayout(String name) {
		return ResourceUtil.get(name, "layout");
	}
}
