/*
 * Holds a single integer fee type constant, FEE_TYPE_REGEDIT, equal to 1.
 */
package com.dorbetro.single.sdk.pay.type;

public class FeeType {
	public static final int FEE_TYPE_REGEDIT = 1;
}
